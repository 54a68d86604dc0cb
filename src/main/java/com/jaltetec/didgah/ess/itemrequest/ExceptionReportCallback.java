package com.jaltetec.didgah.ess.itemrequest;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

import java.util.List;

/**
 * Handles only failures. On error, state gets an error-only ItemRequestState, then pendingRefresh
 * becomes false.
 */
public final class ExceptionReportCallback extends y3_2 {

    public final ItemRequestViewModel manager;
    public final PersonnelConfiguration configuration;
    public final List list;

    public ExceptionReportCallback(ItemRequestViewModel manager, PersonnelConfiguration configuration, List list) {
        this.manager = manager;
        this.configuration = configuration;
        this.list = list;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel manager = this.manager;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}
