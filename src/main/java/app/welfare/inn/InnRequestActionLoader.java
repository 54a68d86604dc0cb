/*
 * Runs one of two network actions on an inn request, chosen by type: 0 deletes a bank receipt, and
 * any other value fetches the request's printable file. sendRequest posts the request's prefsName
 * as EncGuid to a welfare-service URL through the context's CookieHttpClient, passing this loader
 * as the last two arguments. onResult and onError then route the reply to the InnRequestView
 * through the same type switch, so the reply's class has to match what that type asked for.
 */
package app.welfare.inn;

import android.content.Context;

import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import callback.InnRequestView;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.welfare.model.GenericGuidParameterModel;

public final class InnRequestActionLoader
        extends NetworkHandler {
    /**
     * Chooses the request sent, how the result is cast and how errors are reported; only 0 is
     * distinguished, every other value takes the default branch.
     */
    public final int type;
    public final Context context;
    public final SettingsStore request;
    public final InnRequestView view;
    /**
     * List position handed back with a delete result, and passed to f_2.x on errors of the
     * non-zero type.
     */
    public final int position;

    public InnRequestActionLoader(Context networkViewCaller2, Context context, SettingsStore request, InnRequestView view, int position, int type) {
        super(networkViewCaller2);
        this.type = type;
        this.context = context;
        this.request = request;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onResult(Object result_media) {
        switch (this.type) {
            case 0: {
                // Boolean because type 0 asks postJson for Boolean.class.
                Boolean success = (Boolean) result_media;
                this.view.onBankReceiptDeleted(success, this.position);
                break;
            }
            default: {
                // The default request uses post without a result class; any reply that isn't a
                // String throws ClassCastException here.
                String strResult = (String) result_media;
                this.view.onPrintableFileReceived(strResult);
                break;
            }
        }
    }

    @Override
    public void sendRequest() {
        int type = this.type;
        SettingsStore request = this.request;
        Context context = this.context;
        switch (type) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/InnRequest/BankReceipt/DeleteBankReceipt");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
                GenericGuidParameterModel model = new GenericGuidParameterModel();
                model.EncGuid = request.prefsName;
                client.postJson(url, model, Boolean.class, this, this);
                break;
            }
            default: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/InnRequest/InnRequest/GetInnRequestPrintableFile");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
                GenericGuidParameterModel model = new GenericGuidParameterModel();
                model.EncGuid = request.prefsName;
                client.post(url, model, this, this);
                break;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        switch (this.type) {
            case 0: {
                // Delete errors pass the constant 1 rather than position.
                androidx.datastore.preferences.protobuf.f_2.x(e, this.view, 1);
                break;
            }
            default: {
                androidx.datastore.preferences.protobuf.f_2.x(e, this.view, this.position);
                break;
            }
        }
    }
}
