/*
 * Runs one of several HTTP calls against the service base URLs and sends the outcome back to a
 * handler supplied by the caller. The integer kind, fixed at construction, picks the call. Each
 * constructor stores a context, a request payload and a listener in final fields. sendRequest uses
 * kind to cast data to the payload type, build the request body, and post or get it through the
 * CookieHttpClient for that context, passing this object as both callbacks. onResult and onError
 * switch on the same kind and cast the response and listener to the types that kind expects. They
 * then either update the waiting screen or report the exception with a numeric code.
 */
package app.dranobex;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.assessment.model.DranoBexSaveModel;
import com.jaltetec.didgah.ess.decree.model.DecreeBatchActionModel;
import com.jaltetec.didgah.ess.decree.model.DecreeModel;
import com.jaltetec.didgah.ess.decree.model.PersonnelSearchRequestModel;
import com.jaltetec.didgah.ess.decree.model.SimplePersonnelModel;
import com.jaltetec.didgah.ess.payroll.model.CalculationModel;
import com.jaltetec.didgah.ess.payroll.model.PersonnelModel;
import com.jaltetec.didgah.ess.payroll.model.PersonnelParametersModel;
import com.jaltetec.didgah.ess.payroll.model.SalarySlipFileModel;
import com.jaltetec.didgah.ess.payroll.model.SalarySlipFileParametersModel;
import com.jaltetec.didgah.ess.report.model.ReportInfoModel;
import com.jaltetec.didgah.ess.shift.model.DailyPersonnelWorkCircumstanceModel;
import com.jaltetec.didgah.ess.shift.model.DailyPersonnelWorkCircumstanceRequestModel;
import com.jaltetec.didgah.ess.shift.model.ValidateEffectiveDateModel;
import com.jaltetec.didgah.ess.shift.model.ValidateEffectiveDateWorkShiftChangeRequestModel;
import com.jaltetec.didgah.ess.timerecord.model.TimeRecordRequestModel;

import app.work.DranoBexListener;
import app.network.handler.NetworkHandler;
import app.network.handler.CookieHttpClient;
import app.network.handler.ProgressMode;
import app.network.handler.ResultHolder;
import app.dialog.JalteRelSaveParams;
import app.model.SettingsStore;
import app.leave2.TimeRange;
import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;
import app.urls.ApiUrls;
import app.report.ReportFragment;
import app.report.ReportLoadCallback;
import app.core.TaggedHolder;
import app.itemrequest.ui.DateRange;
import app.itemrequest.ui.WorkCircumstanceCallback;
import app.itemrequest.ui.LoadState;
import app.itemrequest.ui.DailyWorkCircumstancesViewModel;
import app.approval.DecreeResult;
import app.approval.DecreeReferType;
import app.changeshift.ViewState;
import app.changeshift.ChangeShiftCallback;
import payroll.calculation.PayrollArchiveSearchFragment;
import remotework.ModeDispatcher;
import app.decree.DecreePresenter;
import app.permission.PermissionChecker;
import util.ListUtils;
import app.timerecord.TimeRecordData;
import app.error.ErrorListener;
import error.ErrorInfo;
import cartable.CartableCallback;
import timerecord.TimeRecorderCallback;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Network request that performs one of several API calls, selected by [kind],
 * and delivers the result or the failure to the listener of that call.
 */
public final class ApiCallback extends NetworkHandler {

    /**
     * Selects the branch in sendRequest, onResult and onError. Values 0 to 10 each have their own
     * case; every other value, including the 11 set by the last constructor, runs the time-record
     * save.
     */
    public final int kind;
    /**
     * Context used to obtain the CookieHttpClient for the request. For kind 4 it is cast to
     * FragmentActivity, so that kind needs an activity here.
     */
    public final Context activity;
    /**
     * Request payload, cast per kind in sendRequest, for example a String id for kinds 2 and 6 or
     * a DateRange for kind 5. Kinds 1, 8 and 9 read it again in onResult to pass the searched
     * keyword along with the results. For kind 11 it holds the TimeRecorderCallback instead.
     */
    public final Object data;
    /**
     * Receiver of results and errors, cast to the type each kind expects. For kind 11 it holds the
     * TimeRecordData payload instead.
     */
    public final Object listener;

    public ApiCallback(Context context, Context requestContext,
                       Object requestData, ErrorListener resultListener,
                       int requestKind) {
        // Passes 0 as the second base-constructor argument. The next overload differs only by
        // calling super(context) alone; its trailing boolean is not stored.
        super(context, 0);
        this.kind = requestKind;
        this.activity = requestContext;
        this.data = requestData;
        this.listener = resultListener;
    }

    public ApiCallback(Context context, Context requestContext,
                       Object requestData, ErrorListener resultListener,
                       int requestKind, boolean unused) {
        super(context);
        this.kind = requestKind;
        this.activity = requestContext;
        this.data = requestData;
        this.listener = resultListener;
    }

    /**
     * Takes the payload as a String, as kinds 2 and 6 cast it, and both activities as
     * FragmentActivity. host goes to the base class, while requestActivity becomes the context
     * used for the client.
     */
    public ApiCallback(FragmentActivity host, String requestData,
                       FragmentActivity requestActivity, ErrorListener resultListener,
                       int requestKind) {
        super(host);
        this.kind = requestKind;
        this.data = requestData;
        this.activity = requestActivity;
        this.listener = resultListener;
    }

    // kind=10: CheckEffectiveDate
    public ApiCallback(FragmentActivity host, ProgressMode progressMode,
                       FragmentActivity requestActivity, TimeRange timeRange,
                       ChangeShiftCallback callback) {
        // Fixes kind at 10, so the TimeRange is posted to the effective-date check. The null
        // second argument and progressMode go to the base class.
        super(host, null, progressMode);
        this.kind = 10;
        this.activity = requestActivity;
        this.data = timeRange;
        this.listener = callback;
    }

    // kind=11: TimeRecord Save
    public ApiCallback(TimeRecordData timeRecordData, FragmentActivity host,
                       ProgressMode progressMode, FragmentActivity requestActivity,
                       TimeRecorderCallback callback) {
        // Fixes kind at 11 and stores the TimeRecordData in listener and the callback in data, the
        // reverse of the other constructors. The default branches of sendRequest, onResult and
        // onError read the fields in this swapped order, so the assignments here and those reads
        // must change together.
        super(host, null, progressMode);
        this.kind = 11;
        this.listener = timeRecordData;
        this.activity = requestActivity;
        this.data = callback;
    }

    /**
     * Wraps the exception in an ErrorInfo and hands it to the listener cast for this kind. The
     * integer first argument differs by kind: 7 for kinds 0 and 4, 1 for kinds 2, 7, 10 and the
     * default, and so on. The default case reads its callback from data because the kind-11
     * constructor stores it there.
     */
    @Override
    public final void onError(Exception exception) {
        switch (kind) {
            case 0:
                ((DranoBexListener) listener).onExceptionOccurred(7, new ErrorInfo(exception));
                break;
            case 1:
                ((CartableCallback) listener).onExceptionOccurred(0, new ErrorInfo(exception));
                break;
            case 2:
                ((PermissionChecker) listener).onExceptionOccurred(1, new ErrorInfo(exception));
                break;
            case 3:
                ((PermissionChecker) listener).onExceptionOccurred(2, new ErrorInfo(exception));
                break;
            case 4:
                ((ModeDispatcher) listener).onExceptionOccurred(7, new ErrorInfo(exception));
                break;
            case 5:
                ((WorkCircumstanceCallback) listener).onExceptionOccurred(0, new ErrorInfo(exception));
                break;
            case 6:
                ((DecreePresenter) listener).onExceptionOccurred(0, new ErrorInfo(exception));
                break;
            case 7:
                ((DecreePresenter) listener).onExceptionOccurred(1, new ErrorInfo(exception));
                break;
            case 8:
                ((DecreePresenter) listener).onExceptionOccurred(0, new ErrorInfo(exception));
                break;
            case 9:
                ((PermissionChecker) listener).onExceptionOccurred(4, new ErrorInfo(exception));
                break;
            case 10:
                ((PermissionChecker) listener).onExceptionOccurred(1, new ErrorInfo(exception));
                break;
            // Any kind outside 0 to 10 lands here and expects a TimeRecorderCallback in data.
            default:
                ((TimeRecorderCallback) data).onExceptionOccurred(1, new ErrorInfo(exception));
                break;
        }
    }

    /**
     * Builds and sends the request for this kind. Each branch takes a CookieHttpClient for
     * activity and passes this object twice as the callbacks, so the reply arrives in onResult or
     * onError of the same instance. postJson is given a response class to map the reply to; the
     * post calls for kinds 4, 7 and the default pass none, and onResult reads their replies as
     * String.
     */
    @Override
    public final void sendRequest() {
        int id = ApiUrls.DEFAULT_VALUE;
        switch (kind) {
            case 0: {
                // Saves a DranoBex entry by copying the form state field by field into
                // DranoBexSaveModel. onResult reads the reply as a String.
                String url = ServiceUrls.assessmentUrl + "/DranoBex/DranoBex/SaveDranoBex";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                DranoBexFormState saveEventModel = (DranoBexFormState) data;
                DranoBexSaveModel body = new DranoBexSaveModel();
                body.Guid = saveEventModel.id;
                body.Title = saveEventModel.title;
                body.Description = saveEventModel.description;
                body.EventImportanceGuid = saveEventModel.importanceCode;
                body.RelatedGoalGuid = saveEventModel.relatedGoalCode;
                body.PeriodGuid = saveEventModel.evaluationPeriodCode;
                body.IsPersonal = saveEventModel.personal;
                SingleChip personnel = saveEventModel.personnel;
                // Personnel and staff are optional chips. When either is null, PersonnelBaseID or
                // StaffID is sent as null instead of dereferencing it.
                body.PersonnelBaseID = personnel == null ? null : personnel.code;
                StaffOption staff = saveEventModel.staff;
                body.StaffID = staff == null ? null : staff.code;
                body.OccurDate = ListUtils.formatDate(true, saveEventModel.occurDate);
                // Polarity is sent as its enum ordinal, so reordering that enum's constants
                // changes the number the server receives.
                body.EffectiveType = saveEventModel.polarity.ordinal();
                body.Attachments = saveEventModel.attachments;
                body.EncFileIDs = saveEventModel.attachmentIds;
                client.postJson(url, body, String.class, this, this);
                break;
            }
            case 1: {
                String url = ServiceUrls.payrollUrl + "/Personnel/Personnel/SearchPersonnel";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                SettingsStore searchModel = (SettingsStore) data;
                PersonnelParametersModel params = new PersonnelParametersModel();
                params.Keyword = searchModel.prefsName;
                // The payroll personnel search sends CheckSubsetPermission false, while the
                // timekeeper search in kind 9 sends true.
                params.CheckSubsetPermission = false;
                client.postJson(url, params, PersonnelModel[].class, this, this);
                break;
            }
            case 2: {
                String calculationId = (String) data;
                // The calculation id from data is concatenated into the query string directly,
                // exactly as given.
                String url = ServiceUrls.payrollUrl + "/PayrollCalculation/PayrollCalculation/GetCalculationDetails?encCalculationId=" + calculationId;
                CookieHttpClient.getInstanceForContext(activity)
                        .get(url, CalculationModel.class, this, this);
                break;
            }
            case 3: {
                String url = ServiceUrls.payrollUrl + "/PayrollCalculation/PayrollCalculation/GetSalarySlipFile";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                // ResultHolder supplies the calculation id in text and the whole-working-period
                // switch in flag.
                ResultHolder str = (ResultHolder) data;
                SalarySlipFileParametersModel params = new SalarySlipFileParametersModel();
                params.EncCalculationId = str.text;
                params.WholeWorkingPeriod = str.flag;
                client.postJson(url, params, SalarySlipFileModel.class, this, this);
                break;
            }
            case 4: {
                String url = ServiceUrls.personnelSystemUrl + "/DataRecalculation/DataRecalculation/Calculate";
                // Only this branch casts activity to FragmentActivity before getting the client,
                // so constructing kind 4 with a plain Context throws ClassCastException here.
                CookieHttpClient.getInstanceForContext((FragmentActivity) activity)
                        .post(url, (ReportInfoModel) data, this, this);
                break;
            }
            case 5: {
                String url = ServiceUrls.timeKeeperUrl + "/DailyPersonnelWorkCircumstance/DailyPersonnelWorkCircumstance/DailyPersonnelWorkCircumstanceInfo";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                DateRange model = (DateRange) data;
                DailyPersonnelWorkCircumstanceRequestModel requestModel = new DailyPersonnelWorkCircumstanceRequestModel();
                // Both ends of the DateRange are millisecond values, turned into server date
                // strings by ListUtils.toServerDate.
                requestModel.FromDate = ListUtils.toServerDate(model.startMillis);
                requestModel.ToDate = ListUtils.toServerDate(model.endMillis);
                client.postJson(url, requestModel, DailyPersonnelWorkCircumstanceModel.class, this, this);
                break;
            }
            case 6: {
                String encDecreeGuid = (String) data;
                // The decree id from data is appended to the query string as given, the same way
                // kind 2 builds its URL.
                String url = ApiUrls.getDecreeUrl() + "/Decree/GetDecreeDetails?encDecreeGuid=" + encDecreeGuid;
                CookieHttpClient.getInstanceForContext(activity)
                        .get(url, DecreeModel.class, this, this);
                break;
            }
            case 7: {
                String url = ApiUrls.getDecreeUrl() + "/Decree/ExecuteDecreeBatchAction";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                // The batch-action payload arrives as a g_2. Its fields p, q and r are cast to
                // String, and s is cast to DecreeReferType and sent as its getValue(). Whoever
                // builds the holder must fill those fields in that order and with those types.
                androidx.fragment.app.g_2 b = (androidx.fragment.app.g_2) data;
                DecreeBatchActionModel model = new DecreeBatchActionModel();
                model.encDecreeGuid = (String) b.p;
                model.ActionComment = (String) b.q;
                model.encSignatureID = (String) b.r;
                model.DecreeReferType = ((DecreeReferType) b.s).getValue();
                client.post(url, model, this, this);
                break;
            }
            case 8: {
                String url = ServiceUrls.personnelSystemUrl + "/Personnel";
                // The URL is built in two steps, the base plus /Personnel and then
                // /Personnel/SearchPersonnel. The result is
                // .../Personnel/Personnel/SearchPersonnel, the same shape as the other search
                // endpoints.
                String v = url + "/Personnel/SearchPersonnel";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                ResultHolder response = (ResultHolder) data;
                PersonnelSearchRequestModel requestModel = new PersonnelSearchRequestModel();
                requestModel.keyword = response.text;
                requestModel.checkSubset = response.flag;
                client.postJson(v, requestModel, SimplePersonnelModel[].class, this, this);
                break;
            }
            case 9: {
                String url = ServiceUrls.timeKeeperUrl + "/Personnel/Personnel/SearchPersonnel";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                SettingsStore searchModel = (SettingsStore) data;
                // Uses the shift-model PersonnelSearchRequestModel and SimplePersonnelModel by
                // full name, since the simple names are already taken by the decree-model imports.
                com.jaltetec.didgah.ess.shift.model.PersonnelSearchRequestModel requestModel =
                        new com.jaltetec.didgah.ess.shift.model.PersonnelSearchRequestModel();
                requestModel.Keyword = searchModel.prefsName;
                requestModel.CheckSubsetPermission = true;
                client.postJson(url, requestModel, com.jaltetec.didgah.ess.shift.model.SimplePersonnelModel[].class, this, this);
                break;
            }
            case 10: {
                String url = ServiceUrls.timeKeeperUrl + "/WorkShiftChange/WorkShiftChange/CheckEffectiveDate";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                TimeRange params = (TimeRange) data;
                ValidateEffectiveDateModel requestModel = new ValidateEffectiveDateModel();
                // The TimeRange's startTime, endTime and label become the start date, end date and
                // substitute personnel id of the check.
                requestModel.StartDate = ListUtils.toServerDate(params.startTime);
                requestModel.EndDate = ListUtils.toServerDate(params.endTime);
                requestModel.encSubstitutePersonnelBaseId = params.label;
                client.postJson(url, requestModel, ValidateEffectiveDateWorkShiftChangeRequestModel.class, this, this);
                break;
            }
            default: {
                String url = ServiceUrls.timeKeeperUrl + "/TimeRecord/TimeRecord/Save";
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(activity);
                // The default branch reads the TimeRecordData from listener, where the kind-11
                // constructor put it.
                TimeRecordData v = (TimeRecordData) listener;

                // Coordinates are sent with at most five decimal places
                DecimalFormat f = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                // Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the
                // formatted text back. With '#.#####', trailing zeros are dropped: 35.6891975
                // rounds to 35.68920 and is written as "35.6892".
                f.applyPattern("#.#####");

                TimeRecordRequestModel requestModel = new TimeRecordRequestModel();
                requestModel.LatitudePoint = Float.parseFloat(f.format(v.latitude));
                requestModel.LongitudePoint = Float.parseFloat(f.format(v.longitude));
                requestModel.WifiSSID = v.wifiSsid;
                requestModel.AccuracyDistance = v.accuracyDistance;
                client.post(url, requestModel, this, this);
                break;
            }
        }
    }

    /**
     * Runs after a successful reply. obj is cast to the response class requested for this kind in
     * sendRequest, and listener to the type that kind expects, so kind, constructor arguments and
     * response class must stay in step.
     */
    @Override
    public final void onResult(Object obj) {
        switch (kind) {
            case 0: {
                String currentGuid = (String) obj;
                ((DranoBexListener) listener).onDranoBexSaved();
                break;
            }
            case 1: {
                PersonnelModel[] s = (PersonnelModel[]) obj;
                CartableCallback cartableCallback = (CartableCallback) listener;
                // Suggestions go straight into the PayrollArchiveSearchFragment reached through
                // cartableCallback.target, so for kind 1 that target must be that fragment. They
                // are stored under the keyword that was searched.
                ArrayList personnelList = ListUtils.toArrayList(s);
                String cacheKey = ((SettingsStore) data).prefsName;
                ((PayrollArchiveSearchFragment) cartableCallback.target).searchView.setSuggestions(cacheKey, personnelList);
                break;
            }
            case 2: {
                CalculationModel r0 = (CalculationModel) obj;
                PermissionChecker g0Var = (PermissionChecker) listener;
                JalteRelSaveParams details = new JalteRelSaveParams();
                // On a null reply the listener still receives an empty JalteRelSaveParams.
                // Otherwise the calculation fields are copied into it as listed, for example
                // FullName into encWorkflowInstanceGuid and Items into encSelectableStateGuids.
                if (r0 != null) {
                    details.encWorkflowInstanceGuid = r0.FullName;
                    details.encWorkflowInstanceNodeGuid = r0.DecreeNo;
                    details.pageTitle = r0.DecreeEffectiveDate;
                    details.isAdhoc = r0.HasPrintableFile;
                    details.encSelectableStateGuids = ListUtils.toList(r0.Items);
                }
                g0Var.onCalculationDetailsLoaded(details);
                break;
            }
            case 3: {
                SalarySlipFileModel s = (SalarySlipFileModel) obj;
                PermissionChecker g0Var = (PermissionChecker) listener;
                // The SettingsStore(9) carries the slip file's EncID in prefsName. On a null
                // reply, prefsName keeps whatever the constructor set.
                SettingsStore prefs = new SettingsStore(9);
                if (s != null) {
                    prefs.prefsName = s.EncID;
                }
                g0Var.onSalarySlipFileLoaded(prefs);
                break;
            }
            case 4: {
                String result = (String) obj;
                ReportFragment reportFragment = (ReportFragment) ((ModeDispatcher) listener).target;
                // After a successful recalculation, the report is reloaded by starting a new
                // ReportLoadCallback of kind 1 built from the fragment's current filter and
                // dispatcher. This happens only while E() returns non-null.
                if (reportFragment.E() != null) {
                    FragmentActivity hostActivity = reportFragment.E();
                    new ReportLoadCallback(hostActivity, hostActivity, reportFragment.reportFilter.toReportInfoModel(),
                            reportFragment.dispatcher, 1).start();
                }
                break;
            }
            case 5: {
                DailyPersonnelWorkCircumstanceModel s = (DailyPersonnelWorkCircumstanceModel) obj;
                WorkCircumstanceCallback viewModelCallback = (WorkCircumstanceCallback) listener;
                // h stays null on a null reply, so the LoadState published to the view model then
                // carries a null result rather than empty lists.
                TaggedHolder h = null;
                if (s != null) {
                    h = new TaggedHolder(7, false);
                    h.first = ListUtils.toList(s.DailyPersonnelsWorkCircumstanceInfo);
                    h.second = ListUtils.toList(s.WorkShiftPatterns);
                }
                DailyWorkCircumstancesViewModel viewModel = (DailyWorkCircumstancesViewModel) viewModelCallback.owner;
                androidx.lifecycle.a0_2 state = viewModel.state;
                // The LoadState(0) holding the lists is passed to state.g, and loading is cleared
                // only after that. The error branch for kind 5 does not touch loading.
                LoadState loadState = new LoadState(0);
                loadState.result = h;
                state.g(loadState);
                viewModel.loading = false;
                break;
            }
            case 6: {
                DecreeModel a = (DecreeModel) obj;
                DecreePresenter presenter = (DecreePresenter) listener;
                DecreeResult result = new DecreeResult();
                result.fullName = a.FullName;
                result.personnelNo = a.PersonnelNo;
                result.title = a.Title;
                result.decreeNo = a.DecreeNo;
                // The three dates are parsed with ListUtils.parseDate, each passing its own tag
                // string as the second argument.
                result.drawDate = ListUtils.parseDate(a.DrawDate, "Decree.Decree():drawDate");
                result.effectiveDate = ListUtils.parseDate(a.EffectiveDate, "Decree.Decree():effectiveDate");
                result.validityDate = ListUtils.parseDate(a.ValidityDate, "Decree.Decree():validityDate");
                result.responsibleFullTitle = a.ResponsibleFullTitle;
                result.confirmerFullTitle = a.ConfirmerFullTitle;
                result.comments = a.Comments;
                result.workingPeriodStandardLength = a.WorkingPeriodStandardLength;
                result.currentDecreeSum = a.CurrentDecreeSum;
                result.lastApprovedDecreeSum = a.LastApprovedDecreeSum;
                result.differenceSum = a.DifferenceSum;
                result.ladderDecreeItemsHtml = a.LadderDecreeItemsHtml;
                // The decree's item and item-change arrays are converted to lists before the
                // result is shown.
                result.items = ListUtils.toList(a.Items);
                result.itemChanges = ListUtils.toList(a.ItemChanges);
                presenter.showDecree(result);
                break;
            }
            case 7: {
                String response = (String) obj;
                ((DecreePresenter) listener).onBatchActionExecuted();
                break;
            }
            case 8: {
                SimplePersonnelModel[] r = (SimplePersonnelModel[]) obj;
                DecreePresenter presenter = (DecreePresenter) listener;
                ArrayList personnel = ListUtils.toArrayList(r);
                // The keyword the search was made with is read back from data and handed to the
                // presenter alongside the results.
                ResultHolder resultHolder = (ResultHolder) data;
                presenter.showPersonnelSearchResults(personnel, resultHolder.text);
                break;
            }
            case 9: {
                com.jaltetec.didgah.ess.shift.model.SimplePersonnelModel[] s = (com.jaltetec.didgah.ess.shift.model.SimplePersonnelModel[]) obj;
                PermissionChecker g0Var = (PermissionChecker) listener;
                ArrayList personnel = ListUtils.toArrayList(s);
                String cacheKey = ((SettingsStore) data).prefsName;
                g0Var.onPersonnelSearched(personnel, cacheKey);
                break;
            }
            case 10: {
                ValidateEffectiveDateWorkShiftChangeRequestModel r = (ValidateEffectiveDateWorkShiftChangeRequestModel) obj;
                PermissionChecker g0Var = (PermissionChecker) listener;
                // state stays null on a null reply. Otherwise ValidateResult sets visible,
                // EffectiveDate is parsed as a date-time, and ErrorMessage is copied.
                ViewState state = null;
                if (r != null) {
                    state = new ViewState();
                    state.visible = r.ValidateResult;
                    state.timestamp = ListUtils.parseDateTime(r.EffectiveDate,
                            "ValidateEffectiveDateWorkShiftChangeRequestValidateEffectiveDateWorkShiftChangeRequest()");
                    state.errorMessage = r.ErrorMessage;
                }
                g0Var.onEffectiveDateValidated(state);
                break;
            }
            default: {
                String response = (String) obj;
                // The callback is read from data because the kind-11 constructor stores it there.
                androidx.fragment.app.y_2 fragment = ((TimeRecorderCallback) data).fragment;
                // Both the toast and finish need E() to be non-null. It is checked again before
                // finish, after the toast has been shown.
                if (fragment.E() != null) {
                    Toast.makeText(fragment.E(), R.string.fragment_time_record_create__time_record_successful, Toast.LENGTH_SHORT).show();
                    if (fragment.E() != null) {
                        fragment.E().finish();
                    }
                }
                break;
            }
        }
    }
}
