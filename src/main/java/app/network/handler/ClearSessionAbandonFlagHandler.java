/*
 * Follow-up request that calls the kernel's ClearSessionAbandonFlag endpoint on behalf of a parent
 * handler, using the parent's context. On success it either sends the user to the login screen or
 * replays the parent's request; on failure it logs and passes the error to the parent's onError.
 */
package app.network.handler;

import android.app.Activity;
import android.content.Context;

import com.jaltetec.didgah.common.version.ServiceUrls;

import logging.AppLogger;

import util.ListUtils;

public final class ClearSessionAbandonFlagHandler extends NetworkHandler {
    public final NetworkHandler parent;

    public ClearSessionAbandonFlagHandler(NetworkHandler parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        Context context = q;
        // NetworkHandler's constructor sets redirectOnError to true, so for any shown handler the
        // login path is taken and sendRequest on the parent is not reached.
        if (parent.redirectOnError) {
            context.startActivity(ListUtils.createLoginIntent(context));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        parent.sendRequest();
    }

    @Override
    public final void sendRequest() {
        String url = ServiceUrls.kernelUrl + "/mobile/authentication/ClearSessionAbandonFlag";
        CookieHttpClient handler = CookieHttpClient.getInstanceForContext(q);
        // This handler is passed as both listener arguments, so its inherited onResponse and
        // onErrorResponse receive the reply.
        handler.getText(url, this, this);
    }

    @Override
    public final void onError(Exception error) {
        AppLogger.getInstance().logError("NetworkHandlerAsync.clearSessionAbandonFlag()", "Failed to clear session abandon flag.");
        parent.onError(error);
    }
}
