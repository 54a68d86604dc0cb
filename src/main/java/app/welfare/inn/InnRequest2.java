/*
 * Holds one inn request's details for the detail screen, and restores whether requests may be sent
 * by mission decree.
 */
package app.welfare.inn;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.model.RequestType;
import db.JsonException;
import db.JsonParser;
import callback.InnRequestView;

import java.util.ArrayList;

public final class InnRequest2 {
    public static final int VALUE = 0;
    public String requestNumber;
    public long requestDate;
    public long useStartDate;
    public long useEndDate;
    public RequestType status;
    public String requestStatus;
    public String selectionStatus;
    public double firstTotalCost;
    public double totalCost;
    public int requestType;
    public int presenceCount;
    /**
     * The listed people; bindRequestDetail counts and lists them, so this must not be null when
     * the request is bound.
     */
    public ArrayList relatedPersons;
    public boolean canPrint;
    public boolean canViewBankReceipts;
    public String guid;

    /**
     * Reads the cached flag as JSON from the default shared preferences and, when it parses to a
     * Boolean, shows it directly. A missing value, a null activity or unparsable JSON instead
     * starts WelfareConfigTask with type 2 for the same view.
     */
    public static void restoreSendRequestStatus(final FragmentActivity activity, final InnRequestView innRequestView) {
        String jsonString = null;
        if (activity != null) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

            jsonString = preferences.getString("key_send_inn_request_by_mission_decree_status", null);
        }

        Boolean sendRequestStatus = null;
        if (jsonString != null) {
            try {
                final JsonParser parser = new JsonParser();

                sendRequestStatus = parser.parse(Boolean.class, jsonString);
            } catch (JsonException ignored) {
            }
        }

        if (sendRequestStatus != null) {
            innRequestView.showSendInnRequestByMissionDecreeStatus(sendRequestStatus);
        } else {
            final WelfareConfigTask loader = new WelfareConfigTask(activity, activity, innRequestView, 2);
            loader.start();
        }
    }
}
