package com.jaltetec.didgah.common.configuration;

import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.configcache.DefaultCacheCallback;
import provider.ProviderContract;

/**
 * Cache callback of the configuration's parts: their headers are kept in the provider (under
 * "header_" + key) rather than in the shared preferences.
 */
public abstract class CommonConfigurationClientCachedDataCallback extends DefaultCacheCallback {

    @Override
    public boolean isUsingCustomStorage(String cacheKey) {
        return true;
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String cacheHeaderKey) {
        return ProviderContract.getHeader(context, cacheHeaderKey);
    }

    @Override
    public void clearCache(Context context, String cacheKey) {
        ProviderContract.putHeaderValue(context, "header_" + cacheKey, null);
    }
}
