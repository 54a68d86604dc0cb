/*
 * Adapts the cached configuration callback to signature lists. Fetched data is cast to a Signature
 * list and handed to the listener, and a refresh asks the server for signatures on behalf of the
 * same listener. The listener must implement SignatureListCallback, or the casts throw
 * ClassCastException.
 */
package app.decree.signature;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.didgah.common.signature.Signature;

import app.error.ErrorListener;

import java.util.List;

public final class SignatureDataCallback extends CommonConfigurationClientCachedDataCallback {
    @Override
    public final void onDataFetched(int i, ErrorListener errorListener, Object obj) {
        List<Signature> list = (List<Signature>) obj;
        ((SignatureListCallback) errorListener).setSignatures(list);
    }

    @Override
    public final void onRefreshData(int i, Application application, ErrorListener errorListener, Object... objArr) {
        Signature.getSignaturesFromServer(i, application, (SignatureListCallback) errorListener);
    }
}
