/*
 * Loads one kind of lookup data from the server and delivers it to the waiting screen. The kind
 * chosen at construction decides three things together: the URL and response class in sendRequest,
 * how onResult caches and hands over the reply, and which callback type onError casts to. Arrays
 * are turned into lists with ListUtils.toList and most are also stored under a fixed preferences
 * key, so the screen and the cache receive the same reply. Failures are wrapped in ErrorInfo and
 * reported with the caller's requestId.
 */
package leave;

import android.app.Application;
import android.content.Context;

import app.decree.signature.SignatureListCallback;
import error.ErrorInfo;
import app.error.ErrorListener;
import app.jalterel.PreferenceSaveErrorCallback;
import db.JsonParser;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import provider.ProviderContract;
import app.report.ReportFragment;
import remotework.ModeDispatcher;
import app.urls.ApiUrls;
import util.ListUtils;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.signature.model.SignatureModel;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelStateModel;
import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkStateModel;
import com.jaltetec.didgah.ess.report.model.PersonnelModel;
import com.jaltetec.didgah.ess.welfare.model.SimpleLoanModel;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;
import java.util.List;

public final class ModelLoadCallback extends NetworkHandler
{
    /**
     * Values 0 to 4 each have a branch, and every other value shares the default branch in all
     * three methods, so adding a kind means changing all three switches in step. The callback must
     * be of the type that the kind's branch casts to, or a ClassCastException is thrown.
     */
    private final int kind;
    /**
     * Holds the second constructor context, which is used for the HTTP client and the cache. The
     * first context goes only to the superclass.
     */
    private final Context context;
    private final ErrorListener callback;
    /**
     * Passed back unchanged in error reports, to the case 1 callback and to the encrypted save in
     * case 3.
     */
    private final int requestId;

    public ModelLoadCallback(Context context, Context context1, ErrorListener callback, int requestId, int kind)
    {
        super(context);
        this.kind = kind;
        this.context = context1;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(Object object)
    {
        switch (kind)
        {
            case 0:
            {
                LeaveTypeModel[] leaveTypeModelArray = (LeaveTypeModel[]) object;
                ArrayList leaveTypeList = ListUtils.toList(leaveTypeModelArray);
                // The array is cached under key_leave_types before the list reaches the view, so
                // the stored copy matches what is shown.
                new SettingsStore(null, 10).putObject(context, "key_leave_types", leaveTypeModelArray);
                ((LeaveView) callback).showAttachments(leaveTypeList);
                break;
            }
            case 1:
            {
                SimpleLoanModel[] simpleLoanModelArray = (SimpleLoanModel[]) object;
                android.support.v4.media.session.g_2 loanFragment = (android.support.v4.media.session.g_2) callback;
                ArrayList loanList = ListUtils.toList(simpleLoanModelArray);
                loanFragment.l0(requestId, loanList);
                break;
            }
            case 2:
            {
                RemoteWorkStateModel[] remoteWorkStateModelArray = (RemoteWorkStateModel[]) object;
                y3_2 remoteWorkFragment = (y3_2) callback;
                ArrayList remoteWorkList = ListUtils.toList(remoteWorkStateModelArray);
                new SettingsStore(null, 10).putObject(context, "key_remote_work_states", remoteWorkStateModelArray);
                remoteWorkFragment.x0(remoteWorkList);
                break;
            }
            case 3:
            {
                PersonnelModel[] personnelModelArray = (PersonnelModel[]) object;
                ArrayList personnelList = ListUtils.toList(personnelModelArray);
                Application application = (Application) context;
                // Caching is skipped when the context is null, but the reply is still handed to
                // the report fragment below.
                if (application != null)
                    new SettingsStore(null, 10).saveEncrypted(requestId, application, "key_report_work_sections_personnel", personnelModelArray, new PreferenceSaveErrorCallback(3));
                ReportFragment reportFragment = (ReportFragment) ((ModeDispatcher) callback).target;
                // Falling back to an empty list means setupViews always receives a non-null
                // personnelList.
                reportFragment.personnelList = personnelList != null ? personnelList : new ArrayList<>();
                reportFragment.setupViews();
                break;
            }
            case 4:
            {
                ClientCachedDataModel clientCachedDataModel = (ClientCachedDataModel) object;
                Application application = (Application) context;
                SignatureListCallback signatureFragment = (SignatureListCallback) callback;
                // A null reply clears the fragment's signatures and saves nothing, so earlier
                // cached signatures and header are left as they were.
                if (clientCachedDataModel == null)
                    signatureFragment.setSignatures(null);
                else
                {
                    ClientCachedData clientCachedData = Signature.getClientCachedData(clientCachedDataModel);
                    // Data is serialised with JsonParser and parsed back with Gson into a
                    // SignatureModel array, so the provider stores typed signatures; a null Data
                    // saves null.
                    ProviderContract.saveSignatures(application, clientCachedDataModel.Data != null ? new com.google.gson.Gson().fromJson(new JsonParser().toJson(clientCachedDataModel.Data), SignatureModel[].class) : null);
                    ProviderContract.saveHeader(application, "header_key_signatures", clientCachedData.header);
                    // The fragment gets the list taken from the ClientCachedData built above, not
                    // the SignatureModel array that was saved.
                    signatureFragment.setSignatures((List) clientCachedData.data);
                }
                break;
            }
            default:
            {
                JalteRelStateModel[] jalteRelStateModelArray = (JalteRelStateModel[]) object;
                android.support.v4.media.session.g_2 logFragment = (android.support.v4.media.session.g_2) callback;
                ArrayList logStateList = ListUtils.toList(jalteRelStateModelArray);
                new SettingsStore(null, 10).putObject(context, "key_forgotten_log_states", jalteRelStateModelArray);
                logFragment.c0(logStateList);
                break;
            }
        }
    }

    @Override
    public final void sendRequest()
    {
        int kind = this.kind;
        Context context1 = this.context;
        String wage;
        switch (kind)
        {
            case 0:
                // Unlike cases 1, 2 and 4, no service base URL is passed into the builder here;
                // only the path is appended.
                wage = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/LeaveTypes");
                // The handler itself is passed as both listener arguments of get.
                CookieHttpClient.getInstanceForContext(context1).get(wage, LeaveTypeModel[].class, this, this);
                break;

            case 1:
                String welfare = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/Loan/Loan/GetPersonalLoans");
                CookieHttpClient.getInstanceForContext(context1).get(welfare, SimpleLoanModel[].class, this, this);
                break;

            case 2:
                String remote = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/RemoteWork/RemoteWork/RemoteWorkStates");
                CookieHttpClient.getInstanceForContext(context1).get(remote, RemoteWorkStateModel[].class, this, this);
                break;

            case 3:
                // The report base URL comes from ApiUrls rather than ServiceUrls.
                String report = ApiUrls.getReportUrl() + "/Configuration/WorkSectionPersonnel";
                // Kinds 3 and 4 cast the stored context to Application, so for these kinds the
                // second constructor context must be an Application.
                CookieHttpClient.getInstanceForContext((Application) context1).get(report, PersonnelModel[].class, this, this);
                break;

            case 4:
                wage = ServiceUrls.commonUrl;
                String commonUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.configurationUrl, "/configuration/configuration/signature");
                CookieHttpClient.getInstanceForContext((Application) context1).get(commonUrl, ClientCachedDataModel.class, this, this);
                break;

            default:
                wage = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/JalteRel/JalteRel/JalteRelStates");
                CookieHttpClient.getInstanceForContext(context1).get(wage, JalteRelStateModel[].class, this, this);
                break;
        }
    }

    @Override
    public final void onError(Exception e)
    {
        // Each case casts to the same callback type that onResult uses for that kind, so both
        // methods fail the same way when the wrong callback is given.
        switch (kind)
        {
            case 0:
                ((LeaveView) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;

            case 1:
                ((android.support.v4.media.session.g_2) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;

            case 2:
                ((y3_2) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;

            case 3:
                ((ModeDispatcher) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;

            case 4:
                ((SignatureListCallback) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;

            default:
                ((android.support.v4.media.session.g_2) callback).onExceptionOccurred(requestId, new ErrorInfo(e));
                break;
        }
    }
}
