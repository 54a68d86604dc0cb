/*
 * Fetches the receiver list for one owner and duration type from the server and converts it to
 * tokens. It stores the raw response through SettingsStore.saveEncrypted and hands the tokens to
 * the callback. The storage key, ownerGuid + "_" + durationType value, is the same key that
 * ExtraWorkReceiverToken.loadReceivers reads, so a later load can be served from preferences.
 * Network failures go to callback.onExceptionOccurred with this task's requestId.
 */
package app.extrawork3;

import android.app.Application;
import android.net.Uri;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReceiverModel;

import java.util.ArrayList;

import app.extrawork.ExtraWorkDurationType;
import app.jalterel.PreferenceSaveErrorCallback;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import error.ErrorInfo;
import callback.InnRequestView;
import util.ListUtils;

public final class ExtraWorkReceiverListTask extends NetworkHandler
{
    public final ExtraWorkDurationType durationType;
    public final String ownerGuid;
    public final Application application;
    public final InnRequestView callback;
    public final int requestId;

    public ExtraWorkReceiverListTask(final Application networkContext, final ExtraWorkDurationType durationType, final String ownerGuid, final Application context, final InnRequestView callback, final int requestId)
    {
        super(networkContext);
        this.durationType = durationType;
        this.ownerGuid = ownerGuid;
        application = context;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void sendRequest()
    {
        // ownerGuid is URL-encoded. durationType must be non-null.
        final String url = ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/receiverlist?durationType="
                + durationType.getValue() + "&encOwnerGuid=" + Uri.encode(ownerGuid);

        // The response is parsed as an ExtraWorkReceiverModel array, and this task is registered
        // as both the result handler and the error handler.
        CookieHttpClient.getInstanceForContext(application).get(url, ExtraWorkReceiverModel[].class, this, this);
    }

    @Override
    public final void onResult(final Object result)
    {
        final ExtraWorkReceiverModel[] data = (ExtraWorkReceiverModel[]) result;
        final ArrayList<ExtraWorkReceiverToken> tokens = ListUtils.fromModels(data);

        // With no application, the cache is not written, but the tokens are still delivered.
        if (application != null)
        {
            final PreferenceSaveErrorCallback forwarder = new PreferenceSaveErrorCallback(4);
            // For example, owner "abc" with a duration value of 2 is stored under "abc_2".
            final String key = ownerGuid + "_" + durationType.getValue();
            new SettingsStore(null, 10).saveEncrypted(requestId, application, key, data, forwarder);
        }

        callback.onReceiversReceived(tokens);
    }

    @Override
    public final void onError(final Exception exception)
    {
        // The exception is wrapped so the callback gets the same ErrorInfo shape as other
        // failures.
        final ErrorInfo errorInfo = new ErrorInfo(exception);
        callback.onExceptionOccurred(requestId, errorInfo);
    }
}
