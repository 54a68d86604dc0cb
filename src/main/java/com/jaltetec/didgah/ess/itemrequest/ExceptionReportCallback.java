package com.jaltetec.didgah.ess.itemrequest;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

import java.util.List;

/**
 * Takes the new request that InitializeItemRequest returns (MultiRequestTask kind 2 publishes it
 * with tag and extra). On error, state gets an error-only ItemRequestState, then pendingRefresh
 * becomes false.
 */
public final class ExceptionReportCallback extends y3_2 {

    public final ItemRequestViewModel2 viewModel;
    public final PersonnelConfiguration tag;
    public final List extra;

    public ExceptionReportCallback(ItemRequestViewModel2 manager, PersonnelConfiguration configuration, List list) {
        this.viewModel = manager;
        this.tag = configuration;
        this.extra = list;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel2 manager = this.viewModel;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}
