/*
 * Fetches one piece of assessment configuration and hands it to a DranoBexListener, with
 * requestType choosing the piece: 0 assessee type, 1 event importances, 2 evaluation periods, and
 * any other value staffs. sendRequest appends a path to ServiceUrls.assessmentUrl and issues a GET
 * through the context's CookieHttpClient, giving this task as both of the last two arguments.
 * onResult then casts the reply to the class named in the same branch, and onError reports
 * failures. For the three list kinds, the raw array is also written to settings under the key
 * names that EventImportance, EvaluationPeriod and StaffOption look up before they fetch.
 */
package app.assessment.event;

import android.content.Context;

import androidx.datastore.preferences.protobuf.f_2;

import app.cartable.CartableDispatcher;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import app.work.DranoBexListener;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.assessment.model.AssesseeTypeModel;
import com.jaltetec.didgah.ess.assessment.model.EventImportanceModel;
import com.jaltetec.didgah.ess.assessment.model.PeriodModel;
import com.jaltetec.didgah.ess.assessment.model.StaffModel;

import error.ErrorInfo;

import util.ListUtils;

import java.util.ArrayList;

public final class ConfigurationFetchTask extends NetworkHandler {
    /**
     * Chooses the endpoint, the response class and the callback. It is fixed at construction and
     * read by all three overridden methods.
     */
    public final int requestType;
    public final Context context;
    public final DranoBexListener callback;
    /**
     * Passed back to the callback with staff results and with every error.
     */
    public final int requestId;

    public ConfigurationFetchTask(
            Context handlerContext,
            Context context,
            DranoBexListener listener,
            int requestId,
            int requestType) {
        // handlerContext goes to the NetworkHandler base, and context is kept for the HTTP client
        // and the settings writes. The load methods pass the same activity for both.
        super(handlerContext);
        this.context = context;
        this.callback = listener;
        this.requestId = requestId;
        this.requestType = requestType;
    }

    @Override
    public final void onResult(Object obj) {
        // The cast in each branch must match the class passed to get in the matching branch of
        // sendRequest, or a ClassCastException is thrown.
        switch (this.requestType) {
            case 0: {
                AssesseeTypeModel assesseeTypeModel = (AssesseeTypeModel) obj;
                CartableDispatcher dispatcher = new CartableDispatcher(9);
                // getType returns null for an unknown Type code, so the dispatcher target can be
                // null.
                dispatcher.target = AssesseeType.getType(assesseeTypeModel.Type);
                this.callback.onAssesseeTypeFetched(dispatcher);
                return;
            }
            case 1: {
                EventImportanceModel[] eventImportanceModelArr = (EventImportanceModel[]) obj;
                // The listener gets the mapped list, while the model array itself is what gets
                // persisted.
                ArrayList list = ListUtils.mapToList(eventImportanceModelArr);
                SettingsStore settingsStore = new SettingsStore(null, 10);
                Context context = this.context;
                // EventImportance.loadEventImportances looks up this key name before it starts a
                // fetch.
                settingsStore.putObject(context, "key_effective_event_importances", eventImportanceModelArr);
                this.callback.onEventImportancesFetched(list);
                return;
            }
            case 2: {
                PeriodModel[] periodModelArr = (PeriodModel[]) obj;
                ArrayList list = ListUtils.mapToList(periodModelArr);
                SettingsStore settingsStore2 = new SettingsStore(null, 10);
                Context context2 = this.context;
                // EvaluationPeriod.loadEvaluationPeriods looks up this key name before it starts a
                // fetch.
                settingsStore2.putObject(context2, "key_effective_event_evaluation_periods", periodModelArr);
                this.callback.onPeriodsFetched(list);
                return;
            }
            // Any requestType outside 0 to 2 lands here; StaffOption.loadStaffs uses 3.
            default: {
                StaffModel[] staffModelArr = (StaffModel[]) obj;
                ArrayList list = ListUtils.mapToList(staffModelArr);
                SettingsStore settingsStore3 = new SettingsStore(null, 10);
                Context context3 = this.context;
                settingsStore3.putObject(context3, "key_effective_event_staffs", staffModelArr);
                // Only the staff callback receives requestId on success.
                this.callback.onStaffsFetched(this.requestId, list);
                return;
            }
        }
    }

    @Override
    public final void sendRequest() {
        // Each branch joins its path onto the service base URL and names the class the response
        // body is parsed into.
        switch (this.requestType) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/DranoBex/Configuration/GetAssesseeType");
                CookieHttpClient.getInstanceForContext(this.context).get(url, AssesseeTypeModel.class, this, this);
                return;
            }
            case 1: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/DranoBex/Configuration/GetEventImportances");
                CookieHttpClient.getInstanceForContext(this.context).get(url, EventImportanceModel[].class, this, this);
                return;
            }
            case 2: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/DranoBex/Configuration/GetPeriods");
                CookieHttpClient.getInstanceForContext(this.context).get(url, PeriodModel[].class, this, this);
                return;
            }
            default: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/Staff/Staff/GetStaffs");
                CookieHttpClient.getInstanceForContext(this.context).get(url, StaffModel[].class, this, this);
                return;
            }
        }
    }

    @Override
    public final void onError(Exception exc) {
        // All branches do the same thing: wrap the exception in ErrorInfo and report it together
        // with requestId.
        switch (this.requestType) {
            case 0:
                this.callback.onExceptionOccurred(this.requestId, new ErrorInfo(exc));
                return;
            case 1:
                this.callback.onExceptionOccurred(this.requestId, new ErrorInfo(exc));
                return;
            case 2:
                this.callback.onExceptionOccurred(this.requestId, new ErrorInfo(exc));
                return;
            default:
                this.callback.onExceptionOccurred(this.requestId, new ErrorInfo(exc));
                return;
        }
    }
}
