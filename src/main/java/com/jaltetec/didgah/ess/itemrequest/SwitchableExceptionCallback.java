/*
 * Holds the arguments of one of the two loads, picked by type. Only failure is handled here, with
 * the type choosing the switch branch.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;

import app.access.PersonnelConfiguration;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;

import java.util.List;

/**
 * Type 0 takes the priorities (MultiRequestTask kind 3), type 1 the loaded workflow request
 * (ItemRequestTask kind 5). Every type fails the same way: the state gets an error-only
 * ItemRequestState and pendingRefresh is cleared.
 */
public final class SwitchableExceptionCallback extends y3_2 {

    public final int type;
    public final ItemRequestViewModel2 listener;
    public final Application tag;
    public final PersonnelConfiguration source;
    public final List target;
    /**
     * Typed as Object, so it can hold either load's payload.
     */
    public final Object text;

    public SwitchableExceptionCallback(ItemRequestViewModel2 manager, Application activity,
                                       PersonnelConfiguration configuration, List list, Object data, int type) {
        this.type = type;
        this.listener = manager;
        this.tag = activity;
        this.source = configuration;
        this.target = list;
        this.text = data;
    }

    @Override
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        // Any type other than 0 falls to the default branch, so an unknown type is handled the
        // same way as type 1.
        switch (this.type) {
            case 0:
                ItemRequestViewModel2 manager = this.listener;
                manager.state.g(new ItemRequestState(errorInfo));
                manager.pendingRefresh = false;
                break;
            default:
                ItemRequestViewModel2 manager2 = this.listener;
                manager2.state.g(new ItemRequestState(errorInfo));
                manager2.pendingRefresh = false;
                break;
        }
    }
}
