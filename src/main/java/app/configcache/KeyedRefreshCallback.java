/*
 * Ties one cache key to a choice made after validation. If the changed keys include this key, it
 * asks the delegate to refresh the data with the stored arguments. Otherwise it hands the delegate
 * the data it already holds. The data listener goes to the delegate on both paths.
 */
package app.configcache;

import android.app.Application;

import app.error.ErrorListener;

import java.util.List;

public final class KeyedRefreshCallback extends DefaultCacheCallback {

    public final String key;
    public final CacheCallback delegate;
    public final Application application;
    public final ErrorListener dataListener;
    public final Object[] refreshArgs;
    public final Object data;

    public KeyedRefreshCallback(
            String key,
            CacheCallback cacheCallback,
            Application application,
            ErrorListener dataListener,
            Object[] refreshArgs,
            Object data) {

        this.key = key;
        this.delegate = cacheCallback;
        this.application = application;
        this.dataListener = dataListener;
        this.refreshArgs = refreshArgs;
        this.data = data;
    }

    @Override
    public final void onCacheHeadersValidated(int requestCode, List<String> changedKeys) {
        // A null list counts as unchanged. For example, ValidateCacheTask reporting null after an
        // error without useCachedList delivers the held data.
        if (changedKeys != null && changedKeys.contains(key)) {
            delegate.onRefreshData(requestCode, application, dataListener, refreshArgs);

        } else {
            delegate.onDataFetched(requestCode, dataListener, data);
        }
    }
}
