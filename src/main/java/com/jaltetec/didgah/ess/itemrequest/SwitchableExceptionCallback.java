package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

import java.util.List;

/**
 * Every type value ends the same way. The state gets an error-only ItemRequestState and
 * pendingRefresh is cleared.
 */
public final class SwitchableExceptionCallback extends y3_2 {

    public final int type;
    public final ItemRequestViewModel manager;
    public final Application activity;
    public final PersonnelConfiguration configuration;
    public final List list;
    public final Object data;

    public SwitchableExceptionCallback(ItemRequestViewModel manager, Application activity,
                                       PersonnelConfiguration configuration, List list, Object data, int type) {
        this.type = type;
        this.manager = manager;
        this.activity = activity;
        this.configuration = configuration;
        this.list = list;
        this.data = data;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        // Case 0 and the default branch run identical steps.
        switch (this.type) {
            case 0:
                ItemRequestViewModel manager = this.manager;
                manager.state.g(new ItemRequestState(errorInfo));
                manager.pendingRefresh = false;
                break;
            default:
                ItemRequestViewModel manager2 = this.manager;
                manager2.state.g(new ItemRequestState(errorInfo));
                manager2.pendingRefresh = false;
                break;
        }
    }
}
