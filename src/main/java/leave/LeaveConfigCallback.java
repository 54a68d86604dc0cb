/*
 * Loads one leave configuration list from the server and hands it to a leave view. kind selects
 * the endpoint and the expected result type: 0 fetches leave states, 1 fetches statuses, and any
 * other value fetches available leave types as strings. sendRequest issues a GET with this object
 * as both listeners. On success, arrays for kinds 0 and 1 are cached in SettingsStore before being
 * passed on. On failure the view gets a kind-specific error code.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.leave.model.LeaveStateModel;
import com.jaltetec.didgah.ess.leave.model.LeaveStatusModel;

import java.util.ArrayList;
import java.util.Arrays;

import error.ErrorInfo;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import util.ListUtils;

public final class LeaveConfigCallback extends NetworkHandler {
    public final int kind;
    public final Context mContext;
    /**
     * The view that receives results. The constructor accepts a LeaveCallback here, so
     * LeaveCallback must be assignable to LeaveView.
     */
    public final LeaveView mCallback;

    public LeaveConfigCallback(FragmentActivity activity, FragmentActivity context, LeaveCallback callback, int kind) {
        // activity goes to the base handler, while context is kept for the HTTP client and the
        // settings store.
        super(activity);

        this.kind = kind;
        mContext = context;
        mCallback = callback;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0:
                final LeaveStateModel[] states = (LeaveStateModel[]) result;
                final ArrayList data = ListUtils.toArrayList(states);
                // The raw array, not the list, is cached under key_leave_states, so readers of
                // that key get a LeaveStateModel[].
                new SettingsStore(null, 10).putObject(mContext, "key_leave_states", states);
                mCallback.showPassedFlow(data);
                break;
            case 1:
                final LeaveStatusModel[] statuses = (LeaveStatusModel[]) result;
                final ArrayList data2 = ListUtils.toArrayList(statuses);
                new SettingsStore(null, 10).putObject(mContext, "key_leave_status", statuses);
                mCallback.showReceivers(data2);
                break;
            default:
                final String[] leaveTypes = (String[]) result;
                // Leave types are not cached. Arrays.asList wraps the array as a fixed-size list.
                mCallback.showStates(Arrays.asList(leaveTypes));
                break;
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (kind) {

            case 0:
                mCallback.onExceptionOccurred(4, new ErrorInfo(exception));
                return;

            case 1:
                mCallback.onExceptionOccurred(2, new ErrorInfo(exception));
                return;

            default:
                mCallback.onExceptionOccurred(23, new ErrorInfo(exception));
        }
    }

    @Override
    public final void sendRequest() {

        switch (kind) {
            case 0:
                String url4 = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/LeaveState");
                CookieHttpClient.getInstanceForContext(mContext).get(url4, LeaveStateModel[].class, this, this);
            return;

            case 1:

                String url5 = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/Status");
                CookieHttpClient.getInstanceForContext(mContext).get(url5, LeaveStatusModel[].class, this, this);
            return;

            default:

                String url6 = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/AvailableLeaveTypes");
                CookieHttpClient.getInstanceForContext(mContext).get(url6, String[].class, this, this);
        }
    }
}
