/*
 * Adapts the generic cached-data callback to software lists. Fetched data goes to
 * onSoftwaresFetched, and a refresh starts a new request through Software.requestSoftwares.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import app.error.ErrorListener;

import java.util.List;

public final class SoftwaresCachedDataCallback extends CommonConfigurationClientCachedDataCallback
{
    public SoftwaresCachedDataCallback()
    {
    }

    @Override
    public final void onDataFetched(int requestId, ErrorListener callback, Object data)
    {
        ((Configuration.ConfigurationCallback) callback).onSoftwaresFetched(requestId, (List) data);
    }

    @Override
    public final void onRefreshData(int requestId, Application application, ErrorListener callback, Object... parameter)
    {
        // The listener must really be a ConfigurationCallback, or the cast throws
        // ClassCastException. Any extra parameters are ignored.
        Software.requestSoftwares(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}
