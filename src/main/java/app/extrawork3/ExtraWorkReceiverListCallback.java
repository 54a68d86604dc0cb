/*
 * Receives the result of the cached receiver lookup that ExtraWorkReceiverToken.loadReceivers
 * starts. Usable tokens go straight to the callback. An unusable result or a failed read starts an
 * ExtraWorkReceiverListTask instead, and that task fetches from the server and refreshes the
 * cache.
 */
package app.extrawork3;

import android.app.Application;

import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReceiverModel;

import java.util.ArrayList;

import app.extrawork.ExtraWorkDurationType;
import base.ViewFinder;
import error.ErrorInfo;
import logging.AppLogger;
import callback.InnRequestView;
import util.ListUtils;

public final class ExtraWorkReceiverListCallback extends ViewFinder
{
    public final InnRequestView callback;
    public final Application application;
    public final String ownerGuid;
    public final ExtraWorkDurationType durationType;

    public ExtraWorkReceiverListCallback(final InnRequestView callback, final Application application, final String ownerGuid, final ExtraWorkDurationType durationType)
    {
        super(10);
        this.callback = callback;
        this.application = application;
        this.ownerGuid = ownerGuid;
        this.durationType = durationType;
    }

    @Override
    public final void onResponse(final int requestId, final Object result)
    {
        // The result is cast to a receiver-model array, so the lookup must deliver that type or
        // null.
        final ExtraWorkReceiverModel[] data = (ExtraWorkReceiverModel[]) result;
        final ArrayList<ExtraWorkReceiverToken> tokens = ListUtils.fromModels(data);

        // An empty result, or a first token whose staffGuid is null, counts as unusable, and the
        // network fetch then reuses the same requestId.
        if (ListUtils.isEmpty(tokens) || tokens.get(0).staffGuid == null)
        {
            // application is passed both as the network context and as the context for saving the
            // cache.
            new ExtraWorkReceiverListTask(application, durationType, ownerGuid, application, callback, requestId).start();
        }
        else
        {
            callback.onReceiversReceived(tokens);
        }
    }

    @Override
    public final void onExceptionOccurred(final int requestId, final ErrorInfo errorInfo)
    {
        // A failed cache read is logged and also falls back to the network, with the request id
        // fixed at 1.
        AppLogger.getInstance().logError("ExtraWorkReceiver.getExtraWorkReceiverList()", errorInfo);
        new ExtraWorkReceiverListTask(application, durationType, ownerGuid, application, callback, 1).start();
    }
}
