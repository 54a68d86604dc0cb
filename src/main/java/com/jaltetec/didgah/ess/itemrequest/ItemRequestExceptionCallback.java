package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

/**
 * Handles only failures. Its stored fields are set in the constructor and nothing else here reads
 * them.
 */
public final class ItemRequestExceptionCallback extends y3_2 {

    public final ItemRequestViewModel manager;
    public final Application activity;
    public final PersonnelConfiguration configuration;
    public final String refreshType;

    public ItemRequestExceptionCallback(ItemRequestViewModel manager, Application activity,
                                        PersonnelConfiguration configuration, String refreshType) {
        this.manager = manager;
        this.activity = activity;
        this.configuration = configuration;
        this.refreshType = refreshType;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        // The state is set to an error-only state before pendingRefresh is cleared, the same order
        // the other callbacks use.
        ItemRequestViewModel manager = this.manager;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}
