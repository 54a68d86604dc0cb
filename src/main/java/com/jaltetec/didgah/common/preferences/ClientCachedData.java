/*
 * Holds cached server data and decides, per cache key, whether that data can be used as is, must
 * be refreshed, or must be checked with the server. Each key has a header stored in the
 * common_config preferences or, for keys the callback claims, in the callback's own storage. A
 * missing header leads to a refresh, and in batch validation the entry is cleared. A header not
 * marked frequentlyCheck lets cached data be used directly. Frequently checked headers go to
 * ValidateCacheTask. Subclasses turn the parsed model into data through parseData.
 */
package com.jaltetec.didgah.common.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.datastore.preferences.protobuf.f_2;

import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import app.error.ErrorListener;

import db.JsonException;
import db.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.configcache.CacheCallback;
import app.configcache.KeyedRefreshCallback;
import app.configcache.ValidateCacheTask;

/**
 * Handles validation and refresh of data cached on the client.
 */
public abstract class ClientCachedData<D, M> {

    private static final String LOGGER_TAG = "ClientCachedData";
    public ClientCacheDataHeader header;
    public D data;

    /**
     * With a null model, header and data both stay null. model.Data is written back to JSON and
     * reparsed as modelClass, which turns the untyped data into a typed model before parseData.
     */
    public ClientCachedData(ClientCachedDataModel model, Class<M> modelClass) {
        if (model != null) {
            this.header = new ClientCacheDataHeader(model.Header, model.FrequentlyCheck);
            this.data = this.parseData(new JsonParser().parse(modelClass, new JsonParser().toJson(model.Data)));
        }
    }

    /**
     * Returns the cache keys that were actually cleared, or null when any input is null.
     */
    public static List clearMatchingCache(Context context, CacheCallback callback, HashMap caches, String[] cacheKeys) {
        return clearCache(context, callback, caches, cacheKeys);
    }

    public static void clearCacheKeys(Context context, CacheCallback callback, String[] cacheKeys) {
        clearCache(context, callback, cacheKeys);
    }

    private static void clearCache(Context context, CacheCallback callback, String... cacheKeys) {
        if (context == null || cacheKeys == null)
            return;
        for (String cacheKey : cacheKeys) {
            // Keys that the callback stores itself are cleared through the callback; the rest are
            // removed from preferences directly.
            if (callback.isUsingCustomStorage(cacheKey)) {
                callback.clearCache(context, cacheKey);
            } else {
                String cacheHeaderKey = f_2.o("header_", cacheKey);
                // The header is removed from the common_config file that getHeader reads, and the
                // data entry from the default shared preferences.
                SharedPreferences sharedPref = context.getSharedPreferences("common_config", Context.MODE_PRIVATE);
                // commit writes synchronously, so the header is gone before a later getHeader call
                // reads it.
                sharedPref.edit().remove(cacheHeaderKey).commit();
                sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                sharedPref.edit().remove(cacheKey).commit();
            }
        }
    }

    /**
     * Returns null when there is no context, no stored header, or the stored JSON fails to parse,
     * so a corrupt header is treated like a missing one.
     */
    private static ClientCacheDataHeader getHeader(Context context, String cacheKey) {
        String cacheHeaderKey = f_2.o("header_", cacheKey);
        if (context == null)
            return null;
        String cacheHeader = context.getSharedPreferences("common_config", Context.MODE_PRIVATE).getString(cacheHeaderKey, null);
        ClientCacheDataHeader header = null;
        if (cacheHeader != null) {
            try {
                header = new JsonParser().parse(ClientCacheDataHeader.class, cacheHeader);
            } catch (JsonException ignored) {
                //ignored
            }
        }
        return header;
    }

    public static <D> void validateCache(final int requestCode, Application context, CacheCallback callback, ErrorListener
            errorListener, String cacheKey, D data) {
        validateCache(requestCode, context, callback, errorListener, cacheKey, true, data);
    }

    public static <D> void validateCache(final int requestCode, Application context, CacheCallback callback, ErrorListener
            errorListener, String cacheKey, boolean useSpecifiedData, D data, Object... objectsToTransfer) {
        // Null data always triggers a refresh; when useSpecifiedData is false, any non-null data
        // is delivered without consulting the header.
        if (data == null) {
            callback.onRefreshData(requestCode, context, errorListener, objectsToTransfer);
        } else if (!useSpecifiedData) {
            callback.onDataFetched(requestCode, errorListener, data);
        } else {
            ClientCacheDataHeader header;
            if (callback.isUsingCustomStorage(cacheKey)) {
                String cacheHeaderKey = "header_" + cacheKey;
                header = callback.getHeader(context, cacheHeaderKey);
            } else {
                header = getHeader(context, cacheKey);
            }
            // For example, a header with frequentlyCheck false delivers the given data directly,
            // while true wraps the callback in a KeyedRefreshCallback and runs batch validation
            // for this one key.
            if (header == null)
                callback.onRefreshData(requestCode, context, errorListener, objectsToTransfer);
            else if (!header.frequentlyCheck)
                callback.onDataFetched(requestCode, errorListener, data);
            else
                validateCache(requestCode, context, new KeyedRefreshCallback(cacheKey, callback, context, errorListener,
                        objectsToTransfer, data), cacheKey);
        }
    }

    public static void validateCache(int requestCode, Application application, CacheCallback callback, String... cacheKeys) {
        validateCache(requestCode, application, callback, false, cacheKeys);
    }

    /**
     * A null or empty key list reports null to the callback, not an empty list.
     */
    public static void validateCache(int requestCode, Application application, CacheCallback callback, boolean useSpecifiedData, String... cacheKeys) {
        if (cacheKeys == null || cacheKeys.length == 0) {
            callback.onCacheHeadersValidated(requestCode, null);
            return;
        }
        // Keyed by header so that an outdated header reported later can be mapped back to its
        // cache key.
        HashMap<ClientCacheDataHeader, String> cacheKeysWithHeaders = new HashMap<>();
        for (String cacheKey : cacheKeys) {
            ClientCacheDataHeader cacheHeader;
            if (callback.isUsingCustomStorage(cacheKey)) {
                String cacheHeaderKey = "header_" + cacheKey;
                cacheHeader = callback.getHeader(application, cacheHeaderKey);
            } else {
                cacheHeader = getHeader(application, cacheKey);
            }
            if (cacheHeader == null) {
                // remove cache if there is no header.
                clearCache(application, callback, cacheKey);
            } else if (cacheHeader.frequentlyCheck) {
                // Headers without frequentlyCheck are left out and never sent for validation.
                cacheKeysWithHeaders.put(cacheHeader, cacheKey);
            }
        }
        // When no key needs checking, validation completes at once with an empty list.
        if (cacheKeysWithHeaders.isEmpty())
            callback.onCacheHeadersValidated(requestCode, new ArrayList<>());
        else {
            new ValidateCacheTask(application, application, callback, cacheKeysWithHeaders, requestCode, useSpecifiedData, cacheKeys).start();
        }
    }

    private static List<String> clearCache(Context context, CacheCallback callback, Map<ClientCacheDataHeader, String> otherCacheHeaders, String... outdatedHeaderKeys) {
        if (context == null || outdatedHeaderKeys == null || otherCacheHeaders == null)
            return null;
        ArrayList<String> clearedConfigsKeys = new ArrayList<>();
        for (String outdatedHeaderKey : outdatedHeaderKeys) {
            // The lookup depends on ClientCacheDataHeader equality treating a header built from
            // only this key as equal to the stored header.
            ClientCacheDataHeader dummyHeader = new ClientCacheDataHeader(outdatedHeaderKey);
            String cacheKey = otherCacheHeaders.get(dummyHeader);
            if (cacheKey != null) {
                clearCache(context, callback, cacheKey);
                clearedConfigsKeys.add(cacheKey);
            }
        }
        // Holds only the keys that were found and cleared; outdated keys with no match are
        // skipped.
        return clearedConfigsKeys;
    }

    /**
     * Converts the typed model produced by the constructor into the cached data value.
     */
    public abstract D parseData(M data);
}
