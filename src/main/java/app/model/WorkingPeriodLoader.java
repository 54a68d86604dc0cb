/*
 * Issues one GET to the welfare service and hands the parsed reply or the failure to the
 * callbacks. mType chooses the endpoint, the expected reply class and how the reply is converted.
 * sendRequest passes this loader as both listeners of the HTTP client, so onResult or onError
 * later receives the outcome. The three switch statements must keep their cases in step, since
 * onResult casts to the class that sendRequest asked for.
 */
package app.model;

import android.content.Context;
import android.support.v4.media.session.g_2;

import androidx.appcompat.app.k_2;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.welfare.model.CurrentDateModel;
import com.jaltetec.didgah.ess.welfare.model.WorkingPeriodModel;

import java.util.ArrayList;
import java.util.Arrays;

import error.ErrorInfo;
import app.loan.CalculatorCallbacks;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import util.ListUtils;

/**
 * Loads from the API, depending on the type: 0 the working periods, 1 the current date,
 * otherwise the loan years
 */
public final class WorkingPeriodLoader extends NetworkHandler {

    public final int mType;
    public final g_2 mCallbacks;
    public final Context mContext;

    /**
     * The activity goes to the base NetworkHandler, while context is later used to get the
     * per-context HTTP client.
     */
    public WorkingPeriodLoader(FragmentActivity activity, FragmentActivity context, CalculatorCallbacks callbacks, int type) {
        super(activity);
        this.mType = type;
        this.mContext = context;
        this.mCallbacks = callbacks;
    }

    @Override
    public final void onResult(Object result) {
        // Notify the result to the callback listener
        switch (mType) {
            case 0: {
                // Type 0 replies arrive as an array and are converted to a list before being
                // handed on.
                ArrayList list = ListUtils.toList((WorkingPeriodModel[]) result);
                mCallbacks.n0(list);
                return;
            }
            case 1: {
                CurrentDateModel model = (CurrentDateModel) result;
                // The current-date reply is repacked: its Year goes into p, and the period's
                // encrypted id and title go into a WorkingPeriodOption stored in q.
                k_2 currentDate = new k_2();
                currentDate.p = model.Year;
                String encId = model.WorkingPeriodEncId;
                String title = model.WorkingPeriodTitle;
                WorkingPeriodOption option = new WorkingPeriodOption();
                option.encId = encId;
                option.title = title;
                currentDate.q = option;
                mCallbacks.X(currentDate);
                return;
            }
            default: {
                // Any type other than 0 or 1 expects an Integer array of years, wrapped as a
                // fixed-size list view by Arrays.asList.
                Integer[] years = (Integer[]) result;
                mCallbacks.o0(Arrays.asList(years));
                return;
            }
        }
    }

    @Override
    public final void sendRequest() {
        switch (mType) {
            case 0: {
                int t = ApiUrls.DEFAULT_VALUE;
                String requestUrl = f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Common/Configuration/GetWorkingPeriods");
                // The reply class given here must match the cast in onResult case 0; a mismatch
                // there throws ClassCastException.
                CookieHttpClient.getInstanceForContext(mContext).get(requestUrl, WorkingPeriodModel[].class, this, this);
                return;
            }
            case 1: {
                int t = ApiUrls.DEFAULT_VALUE;
                String requestUrl = f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Common/Configuration/GetCurrentDate");
                CookieHttpClient.getInstanceForContext(mContext).get(requestUrl, CurrentDateModel.class, this, this);
                return;
            }
            default: {
                int t = ApiUrls.DEFAULT_VALUE;
                String requestUrl = f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Loan/Loan/GetYears");
                CookieHttpClient.getInstanceForContext(mContext).get(requestUrl, Integer[].class, this, this);
                return;
            }
        }
    }

    /**
     * The error code passed on is not the type: type 0 reports 2, type 1 reports 0, and any other
     * type, such as 2, reports 1.
     */
    @Override
    public final void onError(Exception ex) {
        // Notify the exception to the callback listener
        switch (mType) {
            case 0:
                mCallbacks.onExceptionOccurred(2, new ErrorInfo(ex));
                return;
            case 1:
                mCallbacks.onExceptionOccurred(0, new ErrorInfo(ex));
                return;
            default:
                mCallbacks.onExceptionOccurred(1, new ErrorInfo(ex));
                return;
        }
    }
}
