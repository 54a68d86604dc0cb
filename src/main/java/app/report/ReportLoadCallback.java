/*
 * Sends one of two report requests and hands the reply to the ReportFragment held as the
 * ModeDispatcher's target. Mode 0 posts the ReportInfoModel to the data-recalculation service and
 * shows the returned last calculation date. Any other mode posts it as JSON to GetReport, then
 * queues the report named by the returned GUID for download as report.pdf in the external cache
 * directory. Errors go to the dispatcher as code 5 or 6 by mode.
 */
package app.report;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.cartable.CartableDispatcher;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import error.ErrorInfo;
import remotework.ModeDispatcher;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;
import com.jaltetec.didgah.ess.report.model.GetReportOutputModel;
import com.jaltetec.didgah.ess.report.model.ReportInfoModel;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.io.File;

public final class ReportLoadCallback extends NetworkHandler {

    public final int mode;

    public final Context context;

    public final ReportInfoModel reportInfo;

    public final ModeDispatcher listener;

    /**
     * context is handed to NetworkHandler; context2 is the one used for HTTP calls.
     */
    public ReportLoadCallback(Context context, Context context2, ReportInfoModel reportInfoModel, ModeDispatcher reportSavedCallback, int mode) {
        super(context);

        this.mode = mode;
        this.context = context2;
        this.reportInfo = reportInfoModel;
        this.listener = reportSavedCallback;
    }

    @Override
    public final void onResult(Object object) {
        switch (mode) {
            case 0: {
                final String lastCalculateDate = (String) object;
                // listener.target must be the ReportFragment in both result cases. The content
                // view is revealed only after the date is applied and the progress bar hidden.
                final ReportFragment _f = (ReportFragment) listener.target;
                _f.lastCalculateDate = lastCalculateDate;
                _f.setupLastCalculateView();
                _f.progressBar.hide();
                _f.contentView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                final GetReportOutputModel currModel = (GetReportOutputModel) object;
                String reportUrl = null;
                SettingsStore tempPref = null;
                // A null reply leaves the URL null: the progress dialog still gets G0, but no
                // download starts.
                if (currModel != null) {
                    tempPref = new SettingsStore(11);
                    tempPref.prefsName = currModel.reportGuid;
                }
                final ReportFragment _f = (ReportFragment) listener.target;
                if (_f.E() != null) {
                    if (_f.progressDialog != null) {
                        try {
                            // Exceptions from G0 are ignored so they cannot block the download.
                            _f.progressDialog.G0(false, false);
                        } catch (Exception e) {
                            // Ignored
                        }
                    }
                    if (tempPref != null) {
                        // The GUID is appended as is, so a GUID of abc ends the URL with
                        // encReportGuid=abc.
                        reportUrl = ServiceUrls.reportBaseUrl + "/report/crystalreport?encReportGuid=" + tempPref.prefsName;
                    }
                    _f.reportPeriodText = reportUrl;
                    if (_f.reportPeriodText != null) {
                        final Context _a = _f.E();
                        if ((_a != null) && (!TextUtils.isEmpty(_f.reportPeriodText))) {
                            // Without an http prefix, the value is treated as relative and
                            // prefixed with ServiceUrls.baseUrl and a slash.
                            if (!_f.reportPeriodText.startsWith("http"))
                                _f.reportPeriodText = ServiceUrls.baseUrl + "/" + _f.reportPeriodText;
                            final CartableDispatcher downloadHelper = new CartableDispatcher(19);
                            final FragmentActivity activity = _f.E();
                            // Double quotes are stripped before the URL is queued.
                            final String downloadUrl = _f.reportPeriodText.replace("\"", "");
                            final File externalCacheDir = _f.E().getExternalCacheDir();
                            // The client for this activity is obtained first and discarded. The
                            // cookie header is then read statically and sent with the download.
                            CookieHttpClient.getInstanceForContext(_f.E());
                            final String cookieHeader = CookieHttpClient.getCookieHeader();
                            downloadHelper.enqueueDownload(activity, new CachedValue(downloadUrl, "report.pdf", externalCacheDir, cookieHeader, false, true, false));
                            Toast.makeText(_f.E(), R.string.fragment_report__report_download_started, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void sendRequest() {
        switch (mode) {
            case 0: {
                final String serviceUrl = ServiceUrls.dataRecalculationBaseUrl + "/DataRecalculation/DataRecalculation/LastCalculateDate";
                // Mode 0 uses post with no result class, while GetReport uses postJson with
                // GetReportOutputModel.
                CookieHttpClient.getInstanceForContext(context).post(serviceUrl, reportInfo, this, this);
                break;
            }
            default: {
                final String serviceUrl = ApiUrls.getReportUrl() + "/Report/GetReport";
                CookieHttpClient.getInstanceForContext(context).postJson(serviceUrl, reportInfo, GetReportOutputModel.class, this, this);
                break;
            }
        }
    }

    @Override
    public final void onError(Exception ex) {
        switch (mode) {
            case 0:
                listener.onExceptionOccurred(5, new ErrorInfo(ex));
                break;
            default:
                listener.onExceptionOccurred(6, new ErrorInfo(ex));
                break;
        }
    }
}
