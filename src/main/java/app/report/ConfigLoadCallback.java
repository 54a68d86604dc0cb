/*
 * Loads one kind of report configuration from the report service and caches it, the mode naming
 * the kind: 0 working years, 1 report types, 2 work sections, any other value working periods.
 * sendRequest issues a GET to the matching Configuration path with this object as both result and
 * error handler. The reply therefore returns through onResult or onError under the same mode.
 * Results are saved under a mode-specific settings key, then passed to the ModeDispatcher.
 */
package app.report;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import error.ErrorInfo;
import remotework.ModeDispatcher;
import util.ListUtils;

import com.jaltetec.didgah.ess.report.model.ReportTypeModel;
import com.jaltetec.didgah.ess.report.model.WorkSectionModel;
import com.jaltetec.didgah.ess.report.model.WorkingPeriodModel;

import java.util.ArrayList;

public final class ConfigLoadCallback extends NetworkHandler {

    /**
     * All three methods switch on it, so it fixes the URL, expected array class, cache key,
     * listener method and error code together.
     */
    public final int mode;

    public final Context context;

    public final ModeDispatcher listener;

    /**
     * fragmentActivity goes to NetworkHandler; activity is kept as the context for HTTP and
     * settings calls.
     */
    public ConfigLoadCallback(FragmentActivity fragmentActivity, FragmentActivity activity, ModeDispatcher listener, int mode) {
        super(fragmentActivity);

        this.mode = mode;
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object object) {
        switch (mode) {
            case 0:
                // Each cast matches the array class requested for the same mode in sendRequest.
                // Years reach the listener as the int array itself; the other modes pass an
                // ArrayList but cache the original array.
                final int[] years = (int[]) object;
                new SettingsStore(null, 10).putObject(context, "key_report_working_years", years);
                listener.onWorkingYearsLoaded(years);
                break;
            case 1:
                final ReportTypeModel[] reportTypes = (ReportTypeModel[]) object;
                ArrayList reportTypeList = ListUtils.toArrayList(reportTypes);
                new SettingsStore(null, 10).putObject(context, "key_report_types", reportTypes);
                listener.onReportTypesLoaded(reportTypeList);
                break;
            case 2:
                WorkSectionModel[] workSections = (WorkSectionModel[]) object;
                ArrayList workSectionList = ListUtils.toArrayList(workSections);
                new SettingsStore(null, 10).putObject(context, "key_report_work_sections", workSections);
                listener.onWorkSectionsLoaded(workSectionList);
                break;
            default:
                final WorkingPeriodModel[] periods = (WorkingPeriodModel[]) object;
                ArrayList periodList = ListUtils.toArrayList(periods);
                new SettingsStore(null, 10).putObject(context, "key_report_working_periods", periods);
                listener.onWorkingPeriodsLoaded(periodList);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0:
                final String yearUrl = ApiUrls.getReportUrl() + "/Configuration/Years";
                CookieHttpClient.getInstanceForContext(context).get(yearUrl, int[].class, this, this);
                break;
            case 1:
                final String typeUrl = ApiUrls.getReportUrl() + "/Configuration/ReportTypes";
                CookieHttpClient.getInstanceForContext(context).get(typeUrl, ReportTypeModel[].class, this, this);
                break;
            case 2:
                final String sectionUrl = ApiUrls.getReportUrl() + "/Configuration/WorkSections";
                CookieHttpClient.getInstanceForContext(context).get(sectionUrl, WorkSectionModel[].class, this, this);
                break;
            default:
                final String periodUrl = ApiUrls.getReportUrl() + "/Configuration/WorkingPeriods";
                CookieHttpClient.getInstanceForContext(context).get(periodUrl, WorkingPeriodModel[].class, this, this);
                break;
        }
    }

    @Override
    public final void onError(Exception ex) {
        // The codes do not follow the mode numbers: 0 reports 2, 1 reports 0, 2 reports 3 and any
        // other mode reports 1.
        switch (mode) {
            case 0:
                listener.onExceptionOccurred(2, new ErrorInfo(ex));
                break;
            case 1:
                listener.onExceptionOccurred(0, new ErrorInfo(ex));
                break;
            case 2:
                listener.onExceptionOccurred(3, new ErrorInfo(ex));
                break;
            default:
                listener.onExceptionOccurred(1, new ErrorInfo(ex));
                break;
        }
    }
}
