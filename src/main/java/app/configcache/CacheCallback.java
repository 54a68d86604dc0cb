/*
 * Contract between cached data and the code that owns it. The owner says for each key whether it
 * uses custom storage, and it supplies and clears the stored header. After validation it learns
 * which keys changed, then either refreshes the data or receives the cached data.
 */
package app.configcache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.error.ErrorListener;

import java.util.List;

public interface CacheCallback extends ErrorListener {
    boolean isUsingCustomStorage(String cacheKey);

    void onRefreshData(int requestCode, Application application, ErrorListener errorListener, Object... params);

    void onDataFetched(int requestCode, ErrorListener errorListener, Object data);

    void onCacheHeadersValidated(int requestCode, List<String> changedKeys);

    ClientCacheDataHeader getHeader(Context context, String cacheKey);

    void clearCache(Context context, String cacheKey);
}
