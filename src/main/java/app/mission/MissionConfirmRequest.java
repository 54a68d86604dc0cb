/*
 * Network request for one mission, working in one of two modes fixed at construction. Mode 0 asks
 * the mission service whether the mission's start date is available for request confirmation, and
 * on a reply tells the callback to run its detail task. Any other mode asks the service to set the
 * mission to the denied-of-locked state and end its workflow, then reports a successful decision.
 * Both modes build a URL from ApiUrls.getMissionUrl plus query values from the MissionInfo and
 * send it through the CookieHttpClient for the stored context. Errors go to one helper with a
 * mode-specific number.
 */
package app.mission;

import android.content.Context;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import callback.InnRequestView;

import util.ListUtils;

public final class MissionConfirmRequest extends NetworkHandler {

    public final MissionInfo model;
    public final Context context;
    public final InnRequestView callback;
    /**
     * 0 selects the date check; every other value selects the deny-and-terminate call, in all
     * three switches.
     */
    public final int mode11;

    public MissionConfirmRequest(MissionInfo model, Context containerContext, Context context, InnRequestView callback, int mode) {
        // The super constructor gets containerContext, while the HTTP calls use the separate
        // context field.
        super(containerContext);
        mode11 = mode;
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        switch (mode11) {
            case 0:
                String missionGuid = (String) result;
                callback.runDetailTask();
                break;
            default:
                String record = (String) result;

                callback.onDecisionSuccess();
        }
    }

    @Override
    public void sendRequest() {
        switch (mode11) {
            case 0:
                String personnelBaseID = model.personnelBaseId;
                // The start date is formatted with the false flag here, while
                // MissionFinalDecideParams passes true for its date.
                String date = ListUtils.formatDate(false, model.startDate);

                StringBuilder confirmIsDateAvailableForRequestConfirmationUrl = new StringBuilder();
                confirmIsDateAvailableForRequestConfirmationUrl.append(ApiUrls.getMissionUrl());
                confirmIsDateAvailableForRequestConfirmationUrl.append("/Mission/ConfirmIsDateAvailableForRequestConfirmation");
                confirmIsDateAvailableForRequestConfirmationUrl.append("?encPersonnelBaseID=");
                confirmIsDateAvailableForRequestConfirmationUrl.append(personnelBaseID);
                confirmIsDateAvailableForRequestConfirmationUrl.append("&startDate=");
                confirmIsDateAvailableForRequestConfirmationUrl.append(date);

                CookieHttpClient.getInstanceForContext(context).getString(confirmIsDateAvailableForRequestConfirmationUrl.toString(), this, this);
                break;
            default:
                String missionGuid = model.missionGuid;

                StringBuilder url = new StringBuilder();
                url.append(ApiUrls.getMissionUrl());
                url.append("/Mission/SetMissionStateToDeniedOfLockedAndTeminateFlow");
                url.append("?encMissionGuid=");
                url.append(missionGuid);

                CookieHttpClient.getInstanceForContext(context).getString(url.toString(), this, this);
        }
    }

    @Override
    public void onError(Exception e) {
        switch (mode11) {
            case 0:
                androidx.datastore.preferences.protobuf.f_2.B(e, callback, 6);
                break;
            default:
                androidx.datastore.preferences.protobuf.f_2.B(e, callback, 8);
        }
    }
}
