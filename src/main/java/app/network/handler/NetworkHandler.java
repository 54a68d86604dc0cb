/*
 * Base class for one network call. Subclasses supply sendRequest, onResult and onError, while this
 * class shows and hides a progress dialog, prepares the session and filters every reply before the
 * subclass sees it. Each instance gets a sequential request id, stored in p, and stays in the
 * static pendingHandlers map until a reply or error removes it. Callers run start(), which shows
 * the dialog as the ProgressMode says, sets up server URLs or the session, then calls sendRequest.
 * Replies come back through the Volley listener methods, which check the remote-wipe, clear-cache
 * and cache-time signals, resend on 408, log in again on 401, and otherwise hand the error on.
 */
package app.network.handler;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.LongSparseArray;
import androidx.datastore.preferences.protobuf.k_2;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import accounts.KeyProvider;

import app.attachment.ProgressDialogFragment;
import app.cartable.CartableDispatcher;
import app.dispatch.TaskRunner;

import app.error.ErrorListener;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServiceUrls;

import provider.ProviderContract;

import resources.ResStrings;

import util.ListUtils;

import java.util.Map;

public abstract class NetworkHandler extends k_2 implements Response.Listener, Response.ErrorListener
{

    /**
     * Each handler is registered here under its request id, and onResponse() and onErrorResponse() mark that entry when a
     * reply arrives.
     */
    public static final LongSparseArray pendingHandlers = new LongSparseArray();
    /**
     * Each constructor takes the current value as its id and increments it, so ids start at 0 and
     * rise by one per handler.
     */
    public static int nextRequestId = 0;
    public ProgressDialogFragment progressDialog;
    public ProgressMode mode;
    /**
     * All four flags are final and set to true by the only constructor that assigns them, so every
     * shown handler runs the remote-wipe, clear-cache, 401 re-login and redirect paths.
     */
    public final boolean clearCacheEnabled;
    public final boolean loginRetryEnabled;
    public final boolean redirectOnError;
    public ErrorListener listener;
    public final boolean remoteWipeEnabled;

    public NetworkHandler(Context context)
    {
        this(context, null, ProgressMode.DO_NOTHING);
    }

    public NetworkHandler(Context context, int mode)
    {
        // The int argument is ignored; this overload always uses DISMISS_AUTOMATICALLY and no
        // error listener.
        this(context, null, ProgressMode.DISMISS_AUTOMATICALLY);
    }

    public NetworkHandler(Context context, ErrorListener handler, ProgressMode mode)
    {
        this.q = context;
        this.clearCacheEnabled = true;
        this.loginRetryEnabled = true;
        this.redirectOnError = true;
        this.listener = handler;
        this.remoteWipeEnabled = true;
        this.mode = mode;
        this.p = nextRequestId++;
        // A null mode falls back to DO_NOTHING, so the later mode checks never see null.
        if (this.mode == null)
        {
            this.mode = ProgressMode.DO_NOTHING;
        }
        // Registration happens in the constructor, so a handler that never gets a reply stays in
        // the map.
        pendingHandlers.put(this.p, this);
    }

    public static void dismissProgressDialog(FragmentActivity activity)
    {
        // Looks up the fragment under the shared tag and calls G0 on it; a null activity, a
        // missing fragment or an exception from G0 are all ignored.
        if (activity != null)
        {
            ProgressDialogFragment dialogFragment = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_network_handler_progress_dialog");
            if (dialogFragment != null)
            {
                try
                {
                    dialogFragment.G0(false, false);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    public static ProgressDialogFragment showProgressDialog(final Context context)
    {
        // Only a FragmentActivity context gets a dialog; others return null, and dismissProgress
        // then has nothing of its own to close.
        if (context instanceof FragmentActivity)
        {
            FragmentActivity activity = (FragmentActivity) context;
            ProgressDialogFragment dialogFragment = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag_network_handler_progress_dialog");
            // A dialog already showing under the shared tag is reused, so overlapping requests
            // share one dialog.
            if (dialogFragment != null && dialogFragment.isShowing())
            {
                return dialogFragment;
            }
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            progressDialogFragment.setMessage(context.getString(ResStrings.progress_dialog_title));
            try
            {
                progressDialogFragment.J0(activity.getSupportFragmentManager(), "tag_network_handler_progress_dialog");
            }
            catch (Exception e)
            {

            }
            // The new fragment is returned even if J0 threw.
            return progressDialogFragment;
        }
        return null;
    }

    /**
     * This request's own dialog is closed first. Without one, a FragmentActivity context falls back to
     * the shared-tag lookup.
     */
    public final void dismissProgress()
    {
        if (progressDialog != null)
        {
            try
            {
                progressDialog.G0(false, false);
            }
            catch (Exception e)
            {

            }
        }
        else if (q instanceof FragmentActivity)
        {
            Activity activity = (Activity) q;
            dismissProgressDialog((FragmentActivity) activity);
        }
    }

    public final void start()
    {
        Context context = q;
        if (context == null)
        {
            return;
        }

        if (mode.shouldShowProgress())
        {
            progressDialog = showProgressDialog(context);
        }

        // While a login is in progress, only the server URLs are set up, and only if unset, so the
        // session is not re-created mid-login. Otherwise the session is initialised before sendRequest()
        // runs.
        Account activeAccount = KeyProvider.getAccount(context);
        if (activeAccount != null)
        {
            AccountManager accountManager = AccountManager.get(context);
            String loginInProgress = accountManager.getUserData(activeAccount, "login_in_progress");
            if (Boolean.parseBoolean(loginInProgress))
            {
                if (ServiceUrls.baseUrl == null)
                {
                    ServiceUrls.initServerUrls((Application) context.getApplicationContext());
                }
            }
            else
            {
                BaseApplication.initSession((Application) context.getApplicationContext());
            }
        }
        else
        {
            BaseApplication.initSession((Application) context.getApplicationContext());
        }
        sendRequest();
    }

    public abstract void onResult(Object result);

    public final void forceLogout()
    {
        Context context = q;
        // If d() returns null, nothing is cleared and no login screen is started.
        Application app = d();
        if (app != null)
        {
            BaseApplication baseApplication = (BaseApplication) app;
            baseApplication.clearData(true);
            KeyProvider.saveReinitCause(app, "force_logout", baseApplication.getConfig());
            if (context != null)
            {
                context.startActivity(ListUtils.createLoginIntent(context));
            }
            if (context instanceof Activity)
            {
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    }

    public final void handleResponse(Object result)
    {
        // Success replies are checked against shared state in CookieHttpClient first. A
        // remote-wipe flag logs out with cause 1, and a cacheTime for which f() returns true
        // forces logout. Only when neither applies does onResult see the result.
        if (remoteWipeEnabled && CookieHttpClient.remoteWipe)
        {
            logout(1);
        }
        else if (f(CookieHttpClient.cacheTime))
        {
            forceLogout();
        }
        else
        {
            onResult(result);
        }
    }

    public final void handleError(Exception error)
    {
        // The dialog is hidden only if the mode asks for it on error, but onError is always
        // called.
        if (mode.shouldHideProgressOnError())
        {
            dismissProgress();
        }
        onError(error);
    }

    public final void logout(int logoutCause)
    {
        Context context = q;
        if (context == null)
            return;

        // Cause 2 also clears stored files through the provider. Any cause removes the active
        // account, and LogoutAccountManagerCallback receives the cause when AccountManager
        // finishes. With no account, only the cause-2 file clear runs.
        if (logoutCause == 2)
        {
            context.getContentResolver().insert(ProviderContract.CONTENT_CLEAR_FILES_URI, new ContentValues());
        }
        AccountManager accountManager = AccountManager.get(context);
        Account account = KeyProvider.getAccount(context);
        if (account != null)
        {

            ContentValues values = new ContentValues();
            values.put("account", 1);
            context.getContentResolver().insert(ProviderContract.CONTENT_ACCOUNT_URI, values);

            LogoutAccountManagerCallback callback = new LogoutAccountManagerCallback(context, logoutCause);
            accountManager.removeAccount(account, callback, null);
        }
    }

    @Override
    public final void onResponse(Object obj)
    {
        // Remove this request from the pending handlers
        pendingHandlers.remove(this.p);
        // A handler without a context drops the reply, after it has already been removed from
        // pendingHandlers.
        if (q == null)
        {
            return;
        }
        // With DO_NOTHING, DISMISS_NEVER or either ONLY_ON_ERROR mode, handleResponse runs at once
        // instead of after the 500 ms delay.
        if (mode.shouldHideProgressOnOk())
        {
            // Handled after a short delay on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(18, this, obj), 500);
        }
        else
        {
            handleResponse(obj);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        // Remove this request from the pending handlers
        pendingHandlers.remove(this.p);
        if (q == null)
        {
            return;
        }

        // The checks run in a fixed order, remote wipe, then ClearCache, then CacheTime, then the
        // status code, and the first match returns.
        if (remoteWipeEnabled && error != null && error.networkResponse != null && error.networkResponse.headers != null)
        {
            String remoteWipe = error.networkResponse.headers.get("remote-wipe");
            // contains is used rather than equals, so any header value holding "true" triggers the
            // wipe.
            if (remoteWipe != null && remoteWipe.contains("true"))
            {
                dismissProgress();
                logout(1);
                return;
            }
        }

        if (clearCacheEnabled && error != null && error.networkResponse != null && error.networkResponse.headers != null)
        {
            String clearCache = error.networkResponse.headers.get("ClearCache");
            if (clearCache != null && clearCache.contains("true"))
            {
                dismissProgress();
                Application app = d();
                if (app == null)
                    return;
                BaseApplication baseApplication = (BaseApplication) app;
                baseApplication.clearAppData(false, true);
                KeyProvider.saveReinitCause(app, "config_changed", baseApplication.getConfig());
                // After app data is cleared, the flag-clearing request runs with this handler as
                // its parent, and that handler's onResult then decides between the login screen
                // and resending.
                new ClearSessionAbandonFlagHandler(this, q).start();
                return;
            }
        }

        boolean cacheExpired = false;
        if (error != null && error.networkResponse != null && error.networkResponse.headers != null)
        {
            Map headers = error.networkResponse.headers;
            // A missing CacheTime header passes null to f().
            cacheExpired = f((String) headers.get("CacheTime"));
        }
        if (cacheExpired)
        {
            dismissProgress();
            forceLogout();
            return;
        }

        if (error != null && error.networkResponse != null)
        {
            NetworkResponse response = error.networkResponse;
            // Every 408 runs sendRequest() again directly, without going through start().
            if (response.statusCode == 408)
            {
                sendRequest();
                return;
            }

            if (loginRetryEnabled && response.statusCode == 401)
            {
                Context context = this.q;
                final String accountName = KeyProvider.getAccountName(context);
                if (accountName != null)
                {
                    // Re-login is handed to KeyProvider with a CartableDispatcher wrapping this
                    // handler, and this method does nothing further.
                    KeyProvider.login(
                            context,
                            accountName,
                            new CartableDispatcher(20, this)
                    );
                }
                else
                {
                    // Without an account name, the 401 becomes an IllegalStateException and goes
                    // through the normal error path.
                    handleError(new IllegalStateException("There is no account name. Cannot login."));
                }
            }
            else
            {
                // Any other status, and errors with no response, hide the dialog by mode and go to
                // onError().
                handleError(error);
            }
        }
        else
        {
            handleError(error);
        }
    }
}
