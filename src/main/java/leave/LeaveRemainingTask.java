/*
 * Asks the leave service how much leave of one type remains for a date range and shows it as a
 * LeaveRemaining. The range is kept as long timestamps and formatted only when the URL is built;
 * any failure reports code 24.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;
import error.ErrorInfo;
import util.ListUtils;

public final class LeaveRemainingTask extends NetworkHandler {

    public final String encLeaveTypeId;
    public final long startDate;
    public final long endDate;
    public final Context context;
    public final LeaveView leaveView;

    public LeaveRemainingTask(FragmentActivity fragmentActivity, String encLeaveTypeId, long startDate, long endDate,
                              FragmentActivity context, LeaveCallback callback) {
        super(fragmentActivity);

        this.encLeaveTypeId = encLeaveTypeId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.context = context;
        this.leaveView = callback;
    }

    @Override
    public void sendRequest() {
        // Both dates go through ListUtils.formatDate with the same true flag, so they share one
        // format in the query.
        String startDate = ListUtils.formatDate(true, this.startDate);
        String endDate = ListUtils.formatDate(true, this.endDate);

        String url = ApiUrls.getLeaveUrl()
                + "/Leave/duration?encLeaveTypeID="
                + encLeaveTypeId
                + "&startDate="
                + startDate
                + "&endDate="
                + endDate;

        CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
    }

    @Override
    public void onResult(Object result) {
        // The reply is plain text holding an integer: "12" becomes LeaveRemaining(12), while
        // "12.5" or an empty body throws and goes to handleError instead of the view; an exception
        // thrown by showRemaining is handled the same way.
        String s = (String) result;
        try {
            this.leaveView.showRemaining(new LeaveRemaining(Integer.parseInt(s)));
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorInfo errorInfo = new ErrorInfo(e);
        leaveView.onExceptionOccurred(24, errorInfo);
    }
}
