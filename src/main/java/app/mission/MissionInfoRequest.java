/*
 * Mission request whose behaviour depends on a mode chosen by the constructor. Mode 0 fetches a
 * mission by workflow instance node guid, and mode 1 opens an alert by record guid. Both modes
 * expect a MissionInfoModel, wrap it in MissionInfo and hand it to different callback methods. The
 * second constructor fixes mode 2, which, like any other unmatched value, requests the
 * mark-alert-as-read URL as a plain string. Errors from every mode go to the same helper with a
 * number chosen per mode.
 */
package app.mission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.ess.mission.model.MissionInfoModel;

import callback.InnRequestView;

/**
 * Sends a mission request to the server: loads mission info or marks an alert as read.
 */
public final class MissionInfoRequest extends NetworkHandler {

    public final InnRequestView callback;
    /**
     * Holds a different id per mode: a workflow instance node guid for mode 0, a record guid for
     * mode 1, and a mission guid when marking an alert read.
     */
    public final String guid;
    public final Context context;
    public final int mode10;

    /**
     * This constructor leaves the mode to the caller, and values other than 0 and 1 behave like
     * the mark-as-read mode.
     */
    public MissionInfoRequest(Context containerContext, String workflowInstanceNodeGuid, Context context, InnRequestView callback, int mode) {
        super(containerContext);
        mode10 = mode;
        this.guid = workflowInstanceNodeGuid;
        this.context = context;
        this.callback = callback;
    }

    /**
     * The MissionCallback is stored in the InnRequestView field, so it must be one.
     */
    public MissionInfoRequest(FragmentActivity activity, @NonNull MissionCallback callback, String missionGuid, FragmentActivity appContext) {
        super(activity);
        mode10 = 2;
        this.callback = callback;
        guid = missionGuid;
        context = appContext;
    }

    @Override
    public void onResult(Object result) {
        switch (mode10) {
            case 0:
                {
                    MissionInfoModel missionInfoModel = (MissionInfoModel) result;
                    MissionInfo model = new MissionInfo(missionInfoModel);
                    callback.onDetailRequestLoaded(model);
                    break;
                }
            case 1:
                {
                    MissionInfoModel missionInfoModel = (MissionInfoModel) result;
                    MissionInfo model = new MissionInfo(missionInfoModel);
                    callback.onDetailReceived(model);
                    break;
                }
            default:
                // Nothing to do once the alert has been marked as read.
                String missionGuid = (String) result;
        }
    }

    @Override
    public void sendRequest() {
        switch (mode10) {
            case 0:
                StringBuilder url = new StringBuilder();
                url.append(ApiUrls.getMissionUrl());
                url.append("/Mission/Get");
                url.append("?encWorkflowInstanceNodeGuid=");
                url.append(guid);

                // Modes 0 and 1 differ only in path and query name. Both ask the client to parse
                // the reply into MissionInfoModel, which onResult then casts.
                CookieHttpClient.getInstanceForContext(context).get(url.toString(), MissionInfoModel.class, this, this);
                break;
            case 1:
                url = new StringBuilder();
                url.append(ApiUrls.getMissionUrl());
                url.append("/Mission/OpenAlert");
                url.append("?encRecordGuid=");
                url.append(guid);

                CookieHttpClient.getInstanceForContext(context).get(url.toString(), MissionInfoModel.class, this, this);
                break;
            default:
                String markAsReadUrl = ApiUrls.getMarkAlertAsReadUrl(guid);
                CookieHttpClient.getInstanceForContext(context).getString(markAsReadUrl, this, this);
        }
    }

    @Override
    public void onError(Exception e) {
        switch (mode10) {
            case 0:
                androidx.datastore.preferences.protobuf.f_2.B(e, callback, 3);
                break;
            case 1:
                androidx.datastore.preferences.protobuf.f_2.B(e, callback, 9);
                break;
            default:
                androidx.datastore.preferences.protobuf.f_2.B(e, callback, 16);
        }
    }
}
