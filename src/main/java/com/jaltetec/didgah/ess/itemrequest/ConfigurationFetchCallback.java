/*
 * Links a configuration fetch to ItemRequestViewModel2. On success it passes the stored
 * Application, the fetched configuration cast to PersonnelConfiguration, and the stored refresh
 * type to manager.load. On failure it hands state.g an error-only ItemRequestState and clears
 * pendingRefresh.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;

import app.access.ConfigurationCallbackAdapter;
import app.access.PersonnelConfiguration;
import com.jaltetec.didgah.common.configuration.Configuration;
import error.ErrorInfo;

public final class ConfigurationFetchCallback extends ConfigurationCallbackAdapter {

    public final ItemRequestViewModel2 manager;
    public final Application activity;
    public final String refreshType;

    public ConfigurationFetchCallback(ItemRequestViewModel2 manager, Application activity, String type) {
        this.manager = manager;
        this.activity = activity;
        this.refreshType = type;
    }

    @Override
    public final void onConfigurationFetched(int methodCode, Configuration configuration) {
        // The cast throws ClassCastException if the fetched Configuration is not a
        // PersonnelConfiguration. methodCode is not used by either override.
        this.manager.load(
                this.activity,
                (PersonnelConfiguration) configuration,
                this.refreshType
        );
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel2 manager = this.manager;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}
