/*
 * Loads workflow leave configuration from the server and caches it: mode 0 GETs the leave-state
 * list, and any other mode GETs the leave-type list. Each request goes through the per-context
 * CookieHttpClient, with this task registered as both the result and the error listener. onResult
 * casts the response to the model array for the chosen mode, stores that raw array in a
 * SettingsStore under a mode-specific key, converts it to LeaveState or LeaveType objects and
 * passes the list to the callback. Failures in either mode go to onExceptionOccurred with the
 * caller-supplied errorCode.
 */
package app.leave2;

import android.content.Context;

import com.jaltetec.didgah.ess.leave.model.LeaveStateModel;
import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;

import error.ErrorInfo;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import java.util.ArrayList;

/**
 * Fetches the leave states (mode 0) or the leave types and caches them in the settings.
 */
public final class LeaveConfigTask extends NetworkHandler {

    /**
     * Used to look up the HTTP client and to write the cache; the separate appContext only goes to
     * the superclass.
     */
    public final Context context;
    /**
     * Passed back unchanged with every failure, so the caller can tell which load failed.
     */
    public final int errorCode;
    public final LeaveCallback callback;

    public LeaveConfigTask(Context appContext, Context context, LeaveCallback callback, int errorCode, int mode) {
        super(appContext);
        this.mode = mode;
        this.context = context;
        this.callback = callback;
        this.errorCode = errorCode;
    }

    /**
     * 0 selects leave states and every other value selects leave types, in sendRequest and
     * onResult alike.
     */
    public final int mode;
    @Override 
    public final void sendRequest() {
        switch (mode) {
            case 0:
                int stateValue = ApiUrls.DEFAULT_VALUE;
                String stateUrl = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/LeaveState");
                // The response is parsed into LeaveStateModel[], which onResult relies on when it
                // casts the result in mode 0.
                CookieHttpClient.getInstanceForContext(context).get(stateUrl, LeaveStateModel[].class, LeaveConfigTask.this, LeaveConfigTask.this);
                return;
            default:
                int typeValue = ApiUrls.DEFAULT_VALUE;
                String typeUrl = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/LeaveTypes");
                CookieHttpClient.getInstanceForContext(context).get(typeUrl, LeaveTypeModel[].class, LeaveConfigTask.this, LeaveConfigTask.this);
        }
    }

    @Override
    public final void onError(Exception e) {
        if (mode == 0) {
            callback.onExceptionOccurred(this.errorCode, new ErrorInfo(e));
        } else {
            callback.onExceptionOccurred(this.errorCode, new ErrorInfo(e));
        }
    }

    @Override
    public final void onResult(Object result) {
        if (mode == 0) {
            LeaveStateModel[] models = (LeaveStateModel[]) result;
            // toStateList returns null for a null response, and that null is what onItemsLoaded
            // receives.
            ArrayList states = LeaveState.toStateList(models);
            SettingsStore store = new SettingsStore(null, 10);
            // The raw model array is cached, not the converted list, under the same key that
            // LeaveState.load reads back from its preferences.
            store.putObject(context, "key_workflow_leave_states", models);
            callback.onItemsLoaded(states);
        } else {
            LeaveTypeModel[] models = (LeaveTypeModel[]) result;
            ArrayList items;
            // A null response gives a null list rather than an empty one; an empty array gives an
            // empty list.
            if (models == null) {
                items = null;
            } else {
                items = new ArrayList();
                for (LeaveTypeModel m : models) {
                    items.add(new LeaveType(m));
                }
            }
            SettingsStore store = new SettingsStore(null, 10);
            store.putObject(context, "key_workflow_leave_types", models);
            callback.onTypesLoaded(items);
        }
    }
}
