/*
 * Checks stored cache headers with the server and tells the callback which keys changed.
 * sendRequest posts the model of each header in headerMap to the ValidateCachedData endpoint and
 * expects an array of key strings back. On success, the keys and headers go to
 * ClientCachedData.clearMatchingCache, and its result is reported. On failure, the error is logged
 * and then, depending on useCachedList, either every cached key is cleared and reported as changed
 * or null is reported.
 */
package app.configcache;

import android.app.Application;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.version.ServiceUrls;

import error.ErrorInfo;
import logging.AppLogger;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ValidateCacheTask extends NetworkHandler {

    public final Application application;
    public final CacheCallback callback;
    public final HashMap headerMap;
    public final int requestCode;
    public final boolean useCachedList;
    public final String[] cachedKeys;

    public ValidateCacheTask(
            Application context,
            Application application,
            CacheCallback callback,
            HashMap headerMap,
            int requestCode,
            boolean useCachedList,
            String[] cachedKeys) {

        super(context);

        this.application = application;
        this.callback = callback;
        this.headerMap = headerMap;
        this.requestCode = requestCode;
        this.useCachedList = useCachedList;
        this.cachedKeys = cachedKeys;
    }

    @Override
    public final void sendRequest() {

        String url = ServiceUrls.kernelUrl + "/mobile/Validator/ValidateCachedData";
        ArrayList list = new ArrayList();

        // Only the map's keys are sent. The whole map is passed to clearMatchingCache on success.
        Set<ClientCacheDataHeader> clientCacheDataHeaders = headerMap.keySet();
        for (ClientCacheDataHeader clientCacheDataHeader : clientCacheDataHeaders) {
            list.add(clientCacheDataHeader.getModel());
        }

        // This task is passed twice, as both the result and the error listener, so the response
        // comes back to onResult or onError below.
        CookieHttpClient
                .getInstanceForContext(application)
                .postJson(url, list, String[].class, this, this);
    }

    @Override
    public final void onResult(Object result) {
        String[] keys = (String[]) result;

        List<String> changedKeys =
                ClientCachedData.clearMatchingCache(
                        application,
                        callback,
                        headerMap,
                        keys);

        // The list from clearMatchingCache is reported as returned, without a null check.
        callback.onCacheHeadersValidated(requestCode, changedKeys);
    }

    @Override
    public final void onError(Exception exc) {
        AppLogger.getInstance().logError("ClientCachedData.validateCache()", new ErrorInfo(exc));

        // With useCachedList and, for example, cachedKeys {key_staffs}, key_staffs is cleared and
        // reported as changed, so the callback refetches it. Without useCachedList, null is
        // reported, and callers such as KeyedRefreshCallback treat every key as unchanged.
        if (useCachedList) {
            ClientCachedData.clearCacheKeys(application, callback, cachedKeys);
            callback.onCacheHeadersValidated(requestCode, Arrays.asList(cachedKeys));
        } else {
            callback.onCacheHeadersValidated(requestCode, null);
        }
    }
}
