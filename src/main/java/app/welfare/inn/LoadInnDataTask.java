/*
 * Fetches one of two lists from the welfare service, picked by requestType. sendRequest issues a
 * GET through the context's CookieHttpClient and passes this task twice. onResult caches the
 * returned array in a SettingsStore under a fixed key and gives it to the InnCallback as an
 * ArrayList. onError reports to the same callback with a code that tells the two requests apart.
 */
package app.welfare.inn;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import error.ErrorInfo;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import util.ListUtils;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.welfare.model.InnRequestStatusModel;
import com.jaltetec.didgah.ess.welfare.model.SimpleInnModel;

import java.util.ArrayList;

/**
 * Loads inn request statuses (request type 0) or the simple inn list (any other type) and caches the result.
 */
public final class LoadInnDataTask extends NetworkHandler {
    /**
     * Receives the list on success and onExceptionOccurred on failure.
     */
    public final InnCallback callback;
    public final Context context;
    public final int requestType;

    /**
     * The first activity goes to NetworkHandler, while the second is kept as the context for the
     * HTTP client and the cache.
     */
    public LoadInnDataTask(FragmentActivity fragmentActivity, FragmentActivity context, InnCallback innCallback, int requestType) {
        super(fragmentActivity);
        this.requestType = requestType;
        this.context = context;
        this.callback = innCallback;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.requestType) {
            case 0:
                InnRequestStatusModel[] statusModels = (InnRequestStatusModel[]) obj;
                ArrayList statuses = ListUtils.toArrayList(statusModels);
                // The raw array, not the ArrayList, is cached under key_inn_request_statuses, and
                // this happens before the callback runs.
                new SettingsStore(null, 10).putObject(this.context, "key_inn_request_statuses", statusModels);
                this.callback.populateSearchItems(statuses);
                break;
            default:
                SimpleInnModel[] innModels = (SimpleInnModel[]) obj;
                ArrayList inns = ListUtils.toArrayList(innModels);
                new SettingsStore(null, 10).putObject(this.context, "key_simple_inns", innModels);
                this.callback.onTokenItemsReceived(inns);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        int requestType = this.requestType;
        Context context = this.context;
        switch (requestType) {
            case 0:
                int statusDefaultValue = ApiUrls.DEFAULT_VALUE;
                // The response is parsed as an InnRequestStatusModel array, which is the type
                // onResult casts back for request type 0.
                String statusesUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Configuration/InnRequestStatus/GetInnRequestStatuses");
                CookieHttpClient.getInstanceForContext(context).get(statusesUrl, InnRequestStatusModel[].class, this, this);
                break;
            default:
                int innDefaultValue = ApiUrls.DEFAULT_VALUE;
                String innsUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Inn/Inn/GetInns");
                // The response is parsed as a SimpleInnModel array, which onResult caches under
                // key_simple_inns.
                CookieHttpClient.getInstanceForContext(context).get(innsUrl, SimpleInnModel[].class, this, this);
                break;
        }
    }

    @Override
    public final void onError(Exception exc) {
        switch (this.requestType) {
            case 0:
                // Status failures report code 1 and inn list failures code 0, the reverse of the
                // requestType values.
                this.callback.onExceptionOccurred(1, new ErrorInfo(exc));
                break;
            default:
                this.callback.onExceptionOccurred(0, new ErrorInfo(exc));
                break;
        }
    }
}
