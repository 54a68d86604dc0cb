/*
 * Gives every CacheCallback method a do-nothing default, so subclasses override only the steps
 * they need. By default no key uses custom storage and getHeader returns null.
 */
package app.configcache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import error.ErrorInfo;
import app.error.ErrorListener;

import java.util.List;

public abstract class DefaultCacheCallback implements CacheCallback {
    @Override
    public boolean isUsingCustomStorage(String cacheKey) {
        // Returns false for every key; a subclass overrides this to report custom storage for
        // chosen keys.
        return false;
    }

    @Override
    public void onRefreshData(int requestCode, Application application, ErrorListener errorListener, Object... params) {

    }

    @Override
    public void onDataFetched(int requestCode, ErrorListener errorListener, Object data) {

    }

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {

    }

    @Override
    public void onCacheHeadersValidated(int requestCode, List<String> changedKeys) {

    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String cacheKey) {
        return null;
    }

    @Override
    public void clearCache(Context context, String cacheKey) {

    }
}
