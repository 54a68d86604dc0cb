/*
 * Loads staff entries from the userStaffs endpoint and passes them to a ConfigurationCallback with
 * the caller's requestId. The loader is its own result and error handler for the cookie client's
 * GET. On success, Staff converts the model, the header is saved under "header_key_staffs", and
 * only then is the list delivered.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServiceUrls;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

import error.ErrorInfo;

import provider.ProviderContract;

import java.util.List;

public final class StaffsLoader extends NetworkHandler
{
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;
    public final Application application;

    /**
     * contextApp goes to the superclass, while resultReceiverApp is kept for the HTTP client
     * lookup and for header storage.
     */
    public StaffsLoader(Application contextApp, Application resultReceiverApp, Configuration.ConfigurationCallback callback, int requestId)
    {
        super(contextApp);

        this.application = resultReceiverApp;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest()
    {
        final String serverUrl = ServiceUrls.baseUrl;
        // api url followed by the user staffs path
        final String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                ServiceUrls.commonUrl, "/Configuration/Configuration/userStaffs");
        CookieHttpClient.getInstanceForContext(application).get(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onResult(Object response)
    {
        final ClientCachedDataModel model = (ClientCachedDataModel) response;
        // A null response yields onStaffsFetched with a null list.
        if (model != null)
        {
            final ClientCachedData result = Staff.getClientCachedData(model);
            // The header is written first, so the listener notified below already finds it stored.
            ProviderContract.saveHeader(application, "header_key_staffs", result.header);
            callback.onStaffsFetched(requestId, (List) result.data);
        }
        else
        {
            callback.onStaffsFetched(requestId, null);
        }
    }

    @Override
    public final void onError(Exception error)
    {
        // Failures are reported only through onExceptionOccurred, as an ErrorInfo.
        callback.onExceptionOccurred(requestId, new ErrorInfo(error));
    }
}
