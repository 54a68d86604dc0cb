/*
 * Binds staff lists to the generic cached-data callback. Data is delivered through
 * onStaffsFetched, and a refresh goes through Staff.requestStaffs.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import app.error.ErrorListener;

import java.util.List;

public final class StaffsCachedDataCallback extends CommonConfigurationClientCachedDataCallback
{
    public StaffsCachedDataCallback()
    {
    }

    @Override
    public final void onDataFetched(int requestId, ErrorListener callback, Object data)
    {
        ((Configuration.ConfigurationCallback) callback).onStaffsFetched(requestId, (List) data);
    }

    @Override
    public final void onRefreshData(int requestId, Application application, ErrorListener callback, Object... parameter)
    {
        // The refresh ignores the extra parameters and casts the listener to
        // ConfigurationCallback, so that must be the listener's real type.
        Staff.requestStaffs(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}
