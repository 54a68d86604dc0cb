/*
 * Fetches the receiver list for a leave type, duration type and owner from the personnel service,
 * stores it encrypted in preferences, then hands it to the listener as a list. The stored copy is
 * what ReceiverChip.loadCachedReceivers reads back on a later request. Failures are wrapped in
 * ErrorInfo and reported to the listener with the loader's request code.
 */
package leave;

import android.app.Application;
import android.net.Uri;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.leave.model.LeaveReceiverModel;

import java.util.ArrayList;

import app.jalterel.PreferenceSaveErrorCallback;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import error.ErrorInfo;
import settings.AppSettingsProvider;
import util.ListUtils;

public final class ReceiverListLoader extends NetworkHandler {

    public final Application application;
    public final LeaveView listener;
    public final int durationType;
    public final int standardLeaveType;
    public final String ownerGuid;
    public final int requestCode;

    /**
     * The first application goes to the network handler base; the second is kept for the HTTP
     * client, cache writes and settings.
     */
    public ReceiverListLoader(Application application, String encOwnerGuid, int standardLeaveType,
                              int durationType, Application application2, LeaveView view, int requestCode) {
        super(application);
        this.ownerGuid = encOwnerGuid;
        this.standardLeaveType = standardLeaveType;
        this.durationType = durationType;
        this.application = application2;
        this.listener = view;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResult(Object result) {

        LeaveReceiverModel[] models = (LeaveReceiverModel[]) result;
        ArrayList receivers = ListUtils.fromModels(models);
        // The empty string forces text concatenation, so type 2 and duration 1 give "21" rather
        // than 3, matching the key built in ReceiverChip.
        String postFix =  this.standardLeaveType + "" + this.durationType ;
        PreferenceSaveErrorCallback saveErrorCallback = new PreferenceSaveErrorCallback(1);

        (new SettingsStore(null, 10)).saveEncrypted(requestCode, this.application, "LEAVE_RECEIVER_LIST_" + postFix, models, saveErrorCallback);
        if (this.application == null) {
            receivers = null;
        } else {
            AppSettingsProvider.prepare(this.application);
        }

        this.listener.showLeaveTypes(receivers);

    }

    @Override
    public final void sendRequest() {
        int apiVersion = ApiUrls.version;
        String url = ServiceUrls.personnelSystemUrl + "/Leave/Leave/RecevierList?standardLeaveType=" + this.standardLeaveType
                + "&durationType=" + this.durationType + "&encOwnerGuid=" + Uri.encode(this.ownerGuid);
        CookieHttpClient.getInstance(this.application).get(url, LeaveReceiverModel[].class, this, this);
    }

    @Override
    public final void onError(Exception exception) {
        ErrorInfo errorInfo = new ErrorInfo(exception);
        this.listener.onExceptionOccurred(this.requestCode, errorInfo);
    }
}
