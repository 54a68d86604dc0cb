/*
 * Receives the cached receiver list read by ReceiverChip.loadCachedReceivers and decides whether
 * it can be used. A non-empty list whose first chip has an encStaffId goes to the listener; an
 * empty or unusable list, or a cache error, starts ReceiverListLoader to fetch the list over the
 * network.
 */
package leave;

import android.app.Application;

import com.jaltetec.didgah.ess.leave.model.LeaveReceiverModel;

import base.ViewFinder;
import error.ErrorInfo;
import logging.AppLogger;
import settings.AppSettingsProvider;
import util.ListUtils;

import java.util.ArrayList;

public final class ReceiverListCallback extends ViewFinder {

    public final Application application;
    public final LeaveView listener;
    public final int standardLeaveType;
    public final int durationType;
    public final int requestCode;
    public final String ownerGuid;

    public ReceiverListCallback(int standardLeaveType, int durationType, int requestCode, Application application,
                                LeaveView listener, String ownerGuid) {
        super(10);
        this.listener = listener;
        this.application = application;
        this.standardLeaveType = standardLeaveType;
        this.durationType = durationType;
        this.ownerGuid = ownerGuid;
        this.requestCode = requestCode;
    }

    @Override
    public final void onExceptionOccurred(int code, ErrorInfo errorInfo) {
        // Cache errors are logged and replaced by a network fetch that uses the stored request
        // code.
        AppLogger.getInstance().logException("LeaveReceiver.getLeaveReceiverList()", errorInfo);
        (new ReceiverListLoader(this.application, this.ownerGuid, this.standardLeaveType, this.durationType, this.application, this.listener, this.requestCode)).start();
    }

    @Override
    public final void onResponse(int requestCode, Object result) {
        ArrayList receivers = ListUtils.fromModels((LeaveReceiverModel[]) result);
        // fromModels yields ReceiverChip items; with no application the listener receives null
        // instead of the list, and the fallback fetch uses the requestCode passed in here rather
        // than the field.
        if (!ListUtils.isEmpty(receivers) && ((ReceiverChip) receivers.get(0)).encStaffId != null) {
            if (this.application == null) receivers = null;
            else AppSettingsProvider.prepare(this.application);
            this.listener.showLeaveTypes(receivers);
        } else {
            (new ReceiverListLoader(this.application, this.ownerGuid, this.standardLeaveType, this.durationType, this.application, this.listener, requestCode)).start();
        }
    }
}
