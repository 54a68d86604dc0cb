package androidx.datastore.preferences.protobuf;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;

/**
 * The app's request base (NetworkHandler extends it), under the shrunk name it is imported by: the
 * request's context q and id p, sendRequest() sends the request and onError() takes its failure.
 */
public abstract class k_2 {
    public Context q;
    public long p;

    public abstract void sendRequest();

    public abstract void onError(Exception error);

    /** The application of the request's context, or null without a context. */
    public final Application d() {
        return q == null ? null : (Application) q.getApplicationContext();
    }

    /**
     * True when a reply carries a cache time that differs from the one stored for the signed-in
     * account, i.e. the server's cached configuration changed since sign-in.
     */
    public final boolean f(String serverCacheTime) {
        Application application = d();
        if (TextUtils.isEmpty(serverCacheTime) || !(application instanceof BaseApplication)) {
            return false;
        }
        String stored = ((BaseApplication) application).cacheTime;
        return !TextUtils.isEmpty(stored) && !serverCacheTime.equals(stored);
    }
}
