/*
 * Holds the view model, Application, configuration and refresh type for one load. Only
 * onExceptionOccurred is overridden here: it gives state.g an error-only ItemRequestState and
 * clears pendingRefresh.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

/**
 * Handles the loaded workflow states (MultiRequestTask kind 1 hands listener, tag, source and
 * extra on to the view model) and their failure.
 */
public final class ItemRequestExceptionCallback extends y3_2 {

    public final ItemRequestViewModel2 listener;
    public final Application tag;
    public final PersonnelConfiguration source;
    public final String extra;

    public ItemRequestExceptionCallback(ItemRequestViewModel2 manager, Application activity,
                                        PersonnelConfiguration configuration, String refreshType) {
        this.listener = manager;
        this.tag = activity;
        this.source = configuration;
        this.extra = refreshType;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel2 manager = this.listener;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}
