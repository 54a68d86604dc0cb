package app.network.handler;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;

import com.jaltetec.didgah.common.BaseApplication;

import util.ListUtils;

/**
 * Runs once the account is removed on a logout the server asked for (remote wipe, cause 1; with
 * files cleared first, cause 2): the app's data goes and the launcher screen opens for a new
 * sign-in.
 */
public final class LogoutAccountManagerCallback implements AccountManagerCallback<Boolean>
{
    public final Context context;
    public final int logoutCause;

    public LogoutAccountManagerCallback(Context context, int logoutCause)
    {
        this.context = context;
        this.logoutCause = logoutCause;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future)
    {
        ((BaseApplication) context.getApplicationContext()).clearData(true);
        context.startActivity(ListUtils.createLoginIntent(context));
        if (context instanceof Activity)
            ((Activity) context).finish();
    }
}
