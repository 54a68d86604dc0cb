/*
 * Represents one possible receiver of a leave request as a single-select chip labelled with the
 * staff title, converting to and from LeaveReceiverModel field by field. loadCachedReceivers reads
 * the receiver list cached in default shared preferences for a leave type and duration type. A
 * missing entry goes straight to the callback as null, while a present one is first passed through
 * a DecryptTask. Either way the result reaches ReceiverListCallback, which falls back to
 * ReceiverListLoader and its network request when the cache is unusable.
 */
package leave;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.leave.model.LeaveReceiverModel;
import com.google.android.gms.internal.measurement.c5_2;

import app.configcache.CacheExceptionForwarder;
import app.configcache.DataResponseCallback;
import storage.crypto.CipherType;
import storage.crypto.DecryptTask;
import util.Exchangeable;

public final class ReceiverChip extends ChipToken implements Exchangeable {

    public String comments;
    public final String encStaffId;
    public final int availableForLeaveTypes;
    public final String staffGuid;
    public final int availableForReceiverStaffTypes;
    public final String staffTitle;

    public int receiverStaffType;

    public ReceiverChip(LeaveReceiverModel model) {
        this.staffGuid = model.StaffGuid;
        this.encStaffId = model.encStaffID;
        this.staffTitle = model.StaffTitle;
        this.availableForReceiverStaffTypes = model.AvailableForReceiverStaffTypes;
        this.availableForLeaveTypes = model.AvailableForStandardLeaveTypeAndDurationType;
        this.receiverStaffType = model.ReceiverStaffType;
        this.comments = model.Comments;
    }

    /**
     * Copy constructor; the strings are shared, not duplicated, and receiverStaffType and comments
     * can then change on the copy alone.
     */
    public ReceiverChip(ReceiverChip other) {
        this.staffGuid = other.staffGuid;
        this.encStaffId = other.encStaffId;
        this.staffTitle = other.staffTitle;
        this.availableForReceiverStaffTypes = other.availableForReceiverStaffTypes;
        this.availableForLeaveTypes = other.availableForLeaveTypes;
        this.receiverStaffType = other.receiverStaffType;
        this.comments = other.comments;
    }

    public static void loadCachedReceivers(int requestCode, int standardLeaveType, int durationType, Application application, LeaveView listener, String ownerGuid) {
        ReceiverListCallback callback = new ReceiverListCallback(standardLeaveType, durationType, requestCode, application, listener, ownerGuid);
        // With no application nothing is read and the listener is never called.
        if (application != null) {
            // The key appends both numbers with no separator, e.g. type 2 and duration 1 give
            // LEAVE_RECEIVER_LIST_21; ReceiverListLoader saves under the same concatenation, so
            // the two must stay in step.
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("LEAVE_RECEIVER_LIST_");
            keyBuilder.append(standardLeaveType);
            keyBuilder.append(durationType);
            String key = keyBuilder.toString();

            DataResponseCallback responseCallback = new DataResponseCallback(0, callback, LeaveReceiverModel[].class);
            String cached = PreferenceManager.getDefaultSharedPreferences(application).getString(key, null);
            // TextUtils.equals with null is true only when no value is stored under the key.
            if (TextUtils.equals(cached, null)) {
                responseCallback.deliverResult(null, requestCode);
            } else {
                c5_2 cipher = c5_2.C(CipherType.AES);
                CacheExceptionForwarder forwarder = new CacheExceptionForwarder(responseCallback);
                (new DecryptTask(cipher, (BaseApplication) application, forwarder, requestCode, application, cached, forwarder, requestCode)).start();
            }
        }
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return this.staffTitle;
    }

    @Override
    public final boolean equals(Object other) {
        // Receivers match on staffGuid when this one has it; otherwise they match on encStaffId,
        // which must then be non-null or the call throws NullPointerException.
        String guid = this.staffGuid;
        if (guid != null) {
            return other instanceof ReceiverChip && guid.equals(((ReceiverChip)other).staffGuid);
        } else {
            if (other instanceof ReceiverChip) {
                String otherEncStaffId = ((ReceiverChip)other).encStaffId;
                if (this.encStaffId.equals(otherEncStaffId)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final Object exchange(Object[] args) {
        return this.toModel();
    }

    public final LeaveReceiverModel toModel() {
        LeaveReceiverModel model = new LeaveReceiverModel();
        model.StaffGuid = this.staffGuid;
        model.encStaffID = this.encStaffId;
        model.StaffTitle = this.staffTitle;
        model.AvailableForReceiverStaffTypes = this.availableForReceiverStaffTypes;
        model.AvailableForStandardLeaveTypeAndDurationType = this.availableForLeaveTypes;
        model.ReceiverStaffType = this.receiverStaffType;
        model.Comments = this.comments;
        return model;
    }
}
