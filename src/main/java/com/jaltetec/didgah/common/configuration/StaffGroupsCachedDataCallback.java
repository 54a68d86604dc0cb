/*
 * Plugs staff groups into the generic cached-data callback. onDataFetched forwards the list to
 * onStaffGroupsFetched, and onRefreshData asks StaffGroup.requestStaffGroups for fresh data.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import app.error.ErrorListener;

import java.util.List;

public final class StaffGroupsCachedDataCallback extends CommonConfigurationClientCachedDataCallback
{
    public StaffGroupsCachedDataCallback()
    {
    }

    /**
     * The data is cast to a raw List without a check, so element types are not verified here.
     */
    @Override
    public final void onDataFetched(int requestId, ErrorListener callback, Object data)
    {
        ((Configuration.ConfigurationCallback) callback).onStaffGroupsFetched(requestId, (List) data);
    }

    @Override
    public final void onRefreshData(int requestId, Application application, ErrorListener callback, Object... parameter)
    {
        StaffGroup.requestStaffGroups(requestId, application, (Configuration.ConfigurationCallback) callback);
    }
}
