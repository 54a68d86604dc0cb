/*
 * Sends one of eleven different HTTP requests and routes each reply back to a caller, with `mode3`
 * choosing the branch. The constructors fix `mode3` and put their arguments into the shared
 * `data`, `context`, `callback` and `index` fields. What each of those fields holds depends on the
 * mode. `sendRequest` builds the URL and body for the mode and calls `CookieHttpClient`, passing
 * this task as the handler. `onResult` casts the parsed array to the type that mode requested and
 * hands a converted list to the listener, while `onError` wraps the exception in an `ErrorInfo`.
 * Every mode outside 0–9 runs the app-update check, which also writes timestamps and versions to
 * the "client_config" preferences.
 */
package app.jalterel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.assessment.model.PersonnelModel;
import com.jaltetec.didgah.ess.assessment.model.RelatedGoalModel;
import com.jaltetec.didgah.ess.assessment.model.SearchPersonnelParametersModel;
import com.jaltetec.didgah.ess.assessment.model.SearchRelatedGoalParametersModel;
import com.jaltetec.didgah.ess.decree.model.BatchDecreeModel;
import com.jaltetec.didgah.ess.decree.model.DecreeBatchActionRequestModel;
import com.jaltetec.didgah.ess.decree.model.SimpleDecreeModel;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelReceiverModel;
import com.jaltetec.didgah.ess.payroll.model.SimpleCalculationModel;
import com.jaltetec.didgah.ess.shift.model.SubstituteIncorrectPatternResultModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestParametersModel;
import com.jaltetec.didgah.ess.welfare.model.SimpleInnRequestModel;

import app.approval.ChipItem;
import app.changeshift.WorkShiftChangeRequestBuilder;
import app.decree.DecreePresenter;
import error.ErrorInfo;
import app.error.ErrorListener;
import app.assessment.event.AssessmentSelection;
import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.welfare.inn.InnRequestData;
import app.welfare.inn.NamedItem;
import app.welfare.inn.SelectionStatus;
import app.welfare.inn.SimpleLocationChip;
import app.leave2.LeaveCallback;
import app.leave2.LeaveRequest;
import app.model.SettingsStore;
import payroll.ConfigValue;
import payroll.PersonnelOption;
import app.permission.PermissionChecker;
import remotework.ModeDispatcher;
import text.StringUtils;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.AppUpdateRelease;
import update.ClientType;
import app.urls.ApiUrls;
import util.ListUtils;
import callback.InnRequestView;
import app.work.DranoBexListener;

import java.util.ArrayList;

// mode3 selects the request this task sends and how its result is delivered
public final class ApiRequestTask extends NetworkHandler {
    /**
     * Request code echoed back to listeners in most modes; in the update-check mode it carries the
     * installed version number instead.
     */
    public final int index;
    /**
     * Untyped holder whose real type depends on `mode3`: a listener in most modes, the
     * `LeaveRequest` in mode 2 and the `ClientType` in the update mode.
     */
    public final Object callback;
    /**
     * Untyped holder whose type depends on `mode3`: a parameter object, an `Application`, a
     * `Context`, or in mode 2 the `LeaveCallback`.
     */
    public final Object context;
    /**
     * Untyped holder whose type depends on `mode3`: usually the `Context` given to
     * `CookieHttpClient`, but a `String` id in modes 0, 5 and 8 and the `AppUpdateCallback` in the
     * update mode.
     */
    public final Object data;

    /**
     * Branch selector read by `sendRequest`, `onResult` and `onError`, so all three must agree on
     * how each mode casts the shared fields.
     */
    public final int mode3;

    /**
     * General constructor used with an explicit mode; for example `JalteRelReceiverCallback`
     * passes `(application, ownerId, application, callback, code, 0)`, giving `data` = owner id
     * and `context` = `Application`.
     */
    public ApiRequestTask(Context context, Object obj, Object obj2, ErrorListener errorListener, int requestHashCode, int mode) {
        super(context);
        this.mode3 = mode;
        this.data = obj;
        this.context = obj2;
        this.index = requestHashCode;
        this.callback = errorListener;
    }

    /**
     * Mode 2 stores the `LeaveRequest` in `callback` and the `LeaveCallback` in `context`, swapped
     * relative to the field names; `sendRequest` and `onResult` cast with that same swap, so both
     * must change together.
     */
    public ApiRequestTask(LeaveRequest leaveRequest, Context context, Context context2, LeaveCallback callback, int requestHashCode) {
        super(context);
        this.mode3 = 2;
        this.callback = leaveRequest;
        this.data = context2;
        this.context = callback;
        this.index = requestHashCode;
    }

    /**
     * Mode 9 also passes a `ProgressMode` to the superclass; the activity later serves as the
     * `Context` for `CookieHttpClient`.
     */
    public ApiRequestTask(FragmentActivity context, ProgressMode progressMode, FragmentActivity activity, WorkShiftChangeRequestBuilder requestBuilder, PermissionChecker callback, int requestHashCode) {
        super(context, null, progressMode);
        this.mode3 = 9;
        this.data = activity;
        this.context = requestBuilder;
        this.callback = callback;
        this.index = requestHashCode;
    }

    /**
     * Mode 10 has no case of its own and falls through to the `default` branches, which run the
     * update check; `i` is sent as `CurrentVersionNumber`.
     */
    public ApiRequestTask(Application application, Application application2, AppUpdateCallback updateCallback, int i, ClientType applicationIdentifier) {
        super(application);
        this.mode3 = 10;
        this.context = application2;
        this.data = updateCallback;
        this.index = i;
        this.callback = applicationIdentifier;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode3) {
            case 0:
                JalteRelReceiverModel[] jalteRelReceiverModelArr = (JalteRelReceiverModel[]) obj;
                ArrayList<JalteRelReceiverChip> receivers = ListUtils.fromModels(jalteRelReceiverModelArr);
                // Saves the raw model array under the owner id held in `data` before the chips
                // reach the listener; save failures go to `PreferenceSaveErrorCallback` mode 0,
                // which logs them.
                new SettingsStore(null, 10).saveEncrypted(this.index, (Application) this.context, (String) this.data, jalteRelReceiverModelArr, new PreferenceSaveErrorCallback(0));
                ((android.support.v4.media.session.g_2) this.callback).h0(receivers);
                break;
            case 1:
                ((InnRequestView) this.callback).onInnRequestsLoaded(this.index, ListUtils.fromModels((SimpleInnRequestModel[]) obj));
                break;
            // The response body is ignored in mode 2; on success only the listener's progress
            // indicator is hidden.
            case 2:
                ((LeaveCallback) this.context).hideProgress();
                break;
            // Also returns `prefsName`, the same value `sendRequest` sent as the search keyword.
            case 3:
                ((DranoBexListener) this.callback).onPersonnelLoaded(ListUtils.fromModels((PersonnelModel[]) obj), ((SettingsStore) this.context).prefsName);
                break;
            case 4:
                ((DranoBexListener) this.callback).onRelatedGoalsLoaded(ListUtils.fromModels((RelatedGoalModel[]) obj));
                break;
            // The server returns bare `Integer`s here, so `ConfigValue.fromIntegers` converts them
            // instead of `ListUtils.fromModels`.
            case 5:
                ((PermissionChecker) this.callback).onCalculationYearsLoaded(ConfigValue.fromIntegers((Integer[]) obj));
                break;
            case 6:
                ((PermissionChecker) this.callback).onCalculationsLoaded(this.index, ListUtils.fromModels((SimpleCalculationModel[]) obj));
                break;
            case 7:
                ((DecreePresenter) this.callback).onDecreesLoaded(this.index, ListUtils.fromModels((BatchDecreeModel[]) obj));
                break;
            case 8:
                ((DecreePresenter) this.callback).onDecreesLoaded(this.index, ListUtils.fromModels((SimpleDecreeModel[]) obj));
                break;
            // Returns the same `WorkShiftChangeRequestBuilder` whose info model was posted, along
            // with the converted results.
            case 9:
                ((PermissionChecker) this.callback).onSubstituteResultsLoaded((WorkShiftChangeRequestBuilder) this.context, ListUtils.fromModels((SubstituteIncorrectPatternResultModel[]) obj), this.index);
                break;
            default:
                AppUpdateModel appUpdateModel = (AppUpdateModel) obj;
                AppUpdateCallback appUpdateCallback = (AppUpdateCallback) this.data;
                Application application = (Application) this.context;
                // commit() writes synchronously.
                if (application != null) {
                    // The check time is stamped before the model is inspected, so a null reply and
                    // the error path in `onError` both record it too.
                    SharedPreferences preferences = application.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                    preferences.edit().putLong("last_check_update", System.currentTimeMillis()).commit();
                }
                // A null model means no update information; the callback then receives null and no
                // version is stored.
                if (appUpdateModel != null) {
                    try {
                        // Builds the update info against the `versionCode` that `PackageManager`
                        // reports for this app's own package.
                        AppUpdateInfo appUpdateInfo = new AppUpdateInfo(appUpdateModel, application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode);
                        if (appUpdateInfo.forceUpdate) {
                            // Resets the last check time
                            SharedPreferences preferences = application.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                            // Overwrites the current time stamped just above with 0.
                            preferences.edit().putLong("last_check_update", 0L).commit();
                        }
                        ArrayList<AppUpdateRelease> arrayList = appUpdateInfo.releases;
                        // Takes the first release's `versionCode`, or -1 when `ListUtils.isEmpty`
                        // reports the list empty; for releases `[120, 118]` it stores 120.
                        int latestVersion = ListUtils.isEmpty(arrayList) ? -1 : arrayList.get(0).versionCode;
                        SharedPreferences clientConfig = application.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                        clientConfig.edit().putInt("key_latest_version", latestVersion).commit();
                        appUpdateCallback.onUpdateChecked(appUpdateInfo);
                        // Leaves the switch only after the version is stored and the callback is
                        // notified.
                        break;
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package lookup failure is reported with code 0, and `onUpdateChecked`
                        // is not called.
                        appUpdateCallback.onExceptionOccurred(0, new ErrorInfo(e));
                    }
                } else {
                    appUpdateCallback.onUpdateChecked(null);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onError(Exception exc) {
        // Most modes report through the same listener as `onResult` with `index`; modes 1, 9 and
        // the default branch differ.
        switch (this.mode3) {
            case 0:
                ((android.support.v4.media.session.g_2) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 1:
                // Mode 1 passes the exception, view and index to a helper rather than calling the
                // view directly.
                androidx.datastore.preferences.protobuf.f_2.x(exc, (InnRequestView) this.callback, this.index);
                break;
            case 2:
                ((LeaveCallback) this.context).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 3:
                ((DranoBexListener) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 4:
                ((DranoBexListener) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 5:
                ((PermissionChecker) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 6:
                ((PermissionChecker) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 7:
                ((DecreePresenter) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 8:
                ((DecreePresenter) this.callback).onExceptionOccurred(this.index, new ErrorInfo(exc));
                break;
            case 9:
                ((PermissionChecker) this.callback).onExceptionOccurred(1, new ErrorInfo(exc));
                break;
            default:
                // A failed update check still stamps `last_check_update`, the same as a completed
                // one.
                Application application = (Application) this.context;
                if (application != null) {
                    SharedPreferences preferences = application.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                    preferences.edit().putLong("last_check_update", System.currentTimeMillis()).commit();
                }
                ((AppUpdateCallback) this.data).onExceptionOccurred(0, new ErrorInfo(exc));
                break;
        }
    }

    @Override
    public final void sendRequest() {
        // Each case must request the array type that the matching `onResult` case casts to; a
        // mismatch fails only when the reply arrives.
        switch (this.mode3) {
            case 0:
                // data holds the owner id here, sent encoded as encOwnerID.
                String receiverListUrl = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(), ServiceUrls.timeKeeperUrl,
                        "/JalteRel/JalteRel/ReceiverList?encOwnerID=", Uri.encode((String) this.data));
                // Parses the body as `JalteRelReceiverModel[]`, the type the mode 0 branch of
                // `onResult` expects.
                CookieHttpClient.getInstanceForContext((Application) this.context).get(receiverListUrl, JalteRelReceiverModel[].class, this, this);
                break;
            case 1:
                String urlForAPICall = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/InnRequest/InnRequest/GetPersonalInnRequests");
                InnRequestData innRequestData = (InnRequestData) this.context;
                InnRequestParametersModel innRequestParametersModel = new InnRequestParametersModel();
                SimpleLocationChip simpleLocationChip = innRequestData.placeInfo;
                String useDateTo = null;
                // Null chips and items leave the matching filter field null.
                innRequestParametersModel.InnEncGuid = simpleLocationChip == null ? null : simpleLocationChip.key;
                NamedItem namedItem = innRequestData.requestDetail;
                innRequestParametersModel.RequestStatusEncGuid = namedItem == null ? null : namedItem.code;
                SelectionStatus selectionStatus = innRequestData.owner;
                // With no owner selection the status filter is sent as 0.
                innRequestParametersModel.SelectionStatus = selectionStatus != null ? selectionStatus.getValue() : 0;
                long requestDateFrom = innRequestData.startTime;
                // A timestamp of 0 means no bound, so the field is sent as null instead of a
                // formatted date; the same rule applies to the three other date fields.
                innRequestParametersModel.RequestDateFrom = requestDateFrom == 0 ? null : ListUtils.formatDate(true, requestDateFrom);
                long requestDateTo = innRequestData.endTime;
                innRequestParametersModel.RequestDateTo = requestDateTo == 0 ? null : ListUtils.formatDate(true, requestDateTo);
                long useDateFrom = innRequestData.createdTime;
                innRequestParametersModel.UseDateFrom = useDateFrom == 0 ? null : ListUtils.formatDate(true, useDateFrom);
                long useDateToTime = innRequestData.updatedTime;
                if (useDateToTime != 0) {
                    useDateTo = ListUtils.formatDate(true, useDateToTime);
                }
                innRequestParametersModel.UseDateTo = useDateTo;
                // Paging comes from the `status` and `version` fields of `InnRequestData`.
                innRequestParametersModel.PageNo = innRequestData.status;
                innRequestParametersModel.PageSize = innRequestData.version;
                CookieHttpClient.getInstanceForContext((Context) this.data).postJson(urlForAPICall, innRequestParametersModel, SimpleInnRequestModel[].class, this, this);
                break;
            case 2:
                String leaveSaveUrl = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/Save");
                // Saves with a PUT whose body comes from the `LeaveRequest` stored in `callback`.
                CookieHttpClient.getInstanceForContext((Context) this.data).put(leaveSaveUrl, ((LeaveRequest) this.callback).toRequestInfoModel(), this, this);
                break;
            case 3:
                String urlForAPICall2 = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/Personnel/Personnel/GetPersonnel");
                SettingsStore settingsStore = (SettingsStore) this.context;
                SearchPersonnelParametersModel searchPersonnelParametersModel = new SearchPersonnelParametersModel();
                // The search keyword is the store's `prefsName`, which `onResult` returns with the
                // results.
                searchPersonnelParametersModel.keyword = settingsStore.prefsName;
                CookieHttpClient.getInstanceForContext((Context) this.data).postJson(urlForAPICall2, searchPersonnelParametersModel, PersonnelModel[].class, this, this);
                break;
            case 4:
                String urlForAPICall3 = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/DranoBex/DranoBex/GetRelatedGoals");
                AssessmentSelection assessmentSelection = (AssessmentSelection) this.context;
                SearchRelatedGoalParametersModel searchRelatedGoalParametersModel = new SearchRelatedGoalParametersModel();
                // When the goals are personal, `PersonnelBaseID` and `StaffID` stay unset; only
                // otherwise are they copied from the selected chip and staff.
                boolean isPersonal = assessmentSelection.selected;
                searchRelatedGoalParametersModel.IsPersonal = isPersonal;
                // `period` is dereferenced without a null check, so a selection must carry a
                // period before this mode runs.
                searchRelatedGoalParametersModel.PeriodGuid = assessmentSelection.period.code;
                if (!isPersonal) {
                    SingleChip singleChip = assessmentSelection.chip;
                    searchRelatedGoalParametersModel.PersonnelBaseID = singleChip == null ? null : singleChip.code;
                    StaffOption staffOption = assessmentSelection.staff;
                    searchRelatedGoalParametersModel.StaffID = staffOption != null ? staffOption.code : null;
                }
                CookieHttpClient.getInstanceForContext((Context) this.data).postJson(urlForAPICall3, searchRelatedGoalParametersModel, RelatedGoalModel[].class, this, this);
                break;
            case 5:
                String yearsUrl = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(), ServiceUrls.payrollUrl,
                        "/PayrollCalculation/PayrollCalculation/GetExistingYearsForCalculations?encPersonnelBaseID=",
                        (String) this.data);
                // In modes 5, 6 and 8 the roles flip: `data` holds the id or selection, and
                // `context` holds the `Context`.
                CookieHttpClient.getInstanceForContext((Context) this.context).get(yearsUrl, Integer[].class, this, this);
                break;
            case 6:
                androidx.appcompat.widget.a_2 selection = (androidx.appcompat.widget.a_2) this.data;
                // `personnelBaseId` is null whenever `selection.p` is true; otherwise it is the id
                // of `selection.r` cast to `PersonnelOption`.
                String personnelBaseId = !selection.p ? ((PersonnelOption) selection.r).id : null;
                int year = selection.q;
                StringBuilder calculationsUrl = new StringBuilder();
                StringUtils.appendAll(calculationsUrl, ServiceUrls.payrollUrl,
                        "/PayrollCalculation/PayrollCalculation/GetCalculations?encPersonnelBaseID=", personnelBaseId, "&year=");
                // The year from `selection.q` is added last with `append(int)`, so it needs no
                // string conversion.
                String urlForAPICall4 = calculationsUrl.append(year).toString();
                CookieHttpClient.getInstanceForContext((Context) this.context).get(urlForAPICall4, SimpleCalculationModel[].class, this, this);
                break;
            case 7:
                String batchDecreeUrl = ApiUrls.getDecreeUrl() + "/Decree/GetBatchDecreeActionDataSource";
                CookieHttpClient instanceForContext = CookieHttpClient.getInstanceForContext((Context) this.data);
                ModeDispatcher modeDispatcher = (ModeDispatcher) this.context;
                DecreeBatchActionRequestModel decreeBatchActionRequestModel = new DecreeBatchActionRequestModel();
                ChipItem chipItem = (ChipItem) modeDispatcher.target;
                // A null target sends a null `encPersonnelBaseId` in the request body.
                decreeBatchActionRequestModel.encPersonnelBaseId = chipItem != null ? chipItem.key : null;
                instanceForContext.postJson(batchDecreeUrl, decreeBatchActionRequestModel, BatchDecreeModel[].class, this, this);
                break;
            case 8:
                String encPersonnelBaseId = (String) this.data;
                // For id "X" the URL ends "?encPersonnelBaseId=X"; for a null id it ends
                // "?encPersonnelBaseId" with no "=".
                String decreesUrl = new StringBuilder().append(ApiUrls.getDecreeUrl()).append("/Decree/GetDecrees?encPersonnelBaseId")
                        .append(encPersonnelBaseId != null ? "=".concat(encPersonnelBaseId) : "").toString();
                CookieHttpClient.getInstanceForContext((Context) this.context).get(decreesUrl, SimpleDecreeModel[].class, this, this);
                break;
            case 9:
                String urlForAPICall5 = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl,
                        "/WorkShiftChange/WorkShiftChange/GetWithSubstituteImpermissibleDatesInfo");
                // Posts the builder's info model with `false` passed to `toInfoModel`.
                CookieHttpClient.getInstanceForContext((Context) this.data).postJson(urlForAPICall5, ((WorkShiftChangeRequestBuilder) this.context).toInfoModel(false), SubstituteIncorrectPatternResultModel[].class, this, this);
                break;
            default:
                Application application = (Application) this.context;
                // Stays empty when there is no `Application`, when `ANDROID_ID` is null, or when
                // the lookup throws.
                String deviceId = "";
                if (application != null) {
                    try {
                        String string = Settings.Secure.getString(application.getContentResolver(), "android_id");
                        if (string != null) {
                            deviceId = string;
                        }
                    } catch (Exception unused) {
                    }
                }
                // `ApplicationIdentifier` is the enum's `ordinal()`, so reordering `ClientType`
                // constants changes the value sent.
                StringBuilder updateUrl = new StringBuilder(ServiceUrls.updateOrigin + "/wp-content/apps/api/android/v2/versions?CurrentVersionNumber=")
                        .append(this.index).append("&ApplicationIdentifier=").append(((ClientType) this.callback).ordinal())
                        .append("&DeviceOSVersion=").append(Build.VERSION.SDK_INT).append("&DeviceIdentifier=");
                CookieHttpClient.getInstanceForContext(application).request(androidx.datastore.preferences.protobuf.f_2.s(updateUrl, deviceId, "&DeviceModelName=", CookieHttpClient.deviceModelName), AppUpdateModel.class, this, this, false, 15000);
                break;
        }
    }
}
