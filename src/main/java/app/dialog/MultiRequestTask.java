/*
 * Runs one of twelve GET requests, chosen by taskType, against JalteRel, item-request, file,
 * mission, remote-work, shift and personnel endpoints, and converts each reply into what its
 * callback expects. The payload and callback fields are untyped, and each branch casts them, so a
 * caller must pair the task type with the matching callback type and payload: a Context or
 * activity for most types, a String file id for type 4. sendRequest builds the URL and issues the
 * GET with this task as both listener arguments; onResult and onError then switch on the same
 * taskType. Any value outside 0 to 10 falls into the custom time range branch.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.widget.b0_2;
import androidx.lifecycle.a0_2;

import app.changeshift.ChangeShiftCallback;
import app.changeshift.IncorrectPatternState;
import app.changeshift.ChangeShiftRequestViewModel;
import app.compat2.PersonnelSearchThreshold;
import app.decree.DecreePresenter;
import editor.EditorContent;
import editor.EditorContentHolder;
import editor.EditorContentLoader;
import error.ErrorInfo;
import app.error.ErrorListener;
import app.leave2.WorkflowConnectionListener;
import app.logging.AppLogger;
import callback.InnRequestView;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.FileToken;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.permission.PermissionChecker;
import app.shift.ShiftEffectiveDateInfo;
import itemrequest.ItemDetailViewModel;
import itemrequest.ShiftState;
import app.itemrequest.ui.WorkCircumstanceCallback;
import app.urls.ApiUrls;
import util.ListUtils;

import com.jaltetec.didgah.common.network.model.FileTokenModel;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.decree.model.PersonnelSearchConfigurationModel;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelInitiationRequestInfoModel;
import com.jaltetec.didgah.ess.itemrequest.ExceptionReportCallback;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestExceptionCallback;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestFull;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestState;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestViewModel2;
import com.jaltetec.didgah.ess.itemrequest.SwitchableExceptionCallback;
import com.jaltetec.didgah.ess.itemrequest.model.DynamicWorkflowUseCaseStateModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestFullModel;
import com.jaltetec.didgah.ess.itemrequest.model.PriorityModel;
import com.jaltetec.didgah.ess.mission.model.MissionInitiationRequestInfoModel;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkInitiationRequestInfoModel;
import com.jaltetec.didgah.ess.shift.ShiftActivity;
import com.jaltetec.didgah.ess.shift.changeshift.ChangeShiftActivity;
import com.jaltetec.didgah.ess.shift.model.ChangeShiftConfigurationModel;
import com.jaltetec.didgah.ess.shift.model.ChangeShiftInitiationRequestInfoModel;
import com.jaltetec.didgah.ess.shift.model.CustomTimeRangeTypeModel;
import com.jaltetec.didgah.ess.shift.model.ShiftEffectiveDateInfoModel;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class MultiRequestTask extends NetworkHandler {

    /**
     * Read by all three switch statements; values 0 to 10 have their own branches and every other
     * value takes the default one.
     */
    public final int taskType;
    /**
     * Cast per branch: a context in most types (ShiftActivity for 7, Activity for 8,
     * ChangeShiftActivity for 9), a String file id for 4; for type 8 the same Activity is reused
     * in onResult to store the configuration.
     */
    public final Object payload;
    /**
     * Declared as ErrorListener but each branch casts it to a narrower type; an object of the
     * wrong type throws ClassCastException only when the result or error arrives.
     */
    public final ErrorListener callback;

    /**
     * General constructor: the caller chooses taskType and must supply the payload and callback
     * types that the chosen branch casts to.
     */
    public MultiRequestTask(ContextWrapper context, Object payload, ErrorListener callback, int taskType) {
        super(context);
        this.taskType = taskType;
        this.payload = payload;
        this.callback = callback;
    }

    /**
     * Fixes the task to type 10, the change-shift initialization call, with requestContext as
     * payload, and uses the three-argument superclass constructor with null and the progress mode
     * instead of the one-argument form above.
     */
    public MultiRequestTask(Context context, ProgressMode listener, Context requestContext, PermissionChecker receiver) {
        super(context, null, listener);
        this.taskType = 10;
        this.payload = requestContext;
        this.callback = receiver;
    }

    @Override
    public final void onResult(Object data) {
        switch (taskType) {
            case 0: {
                // Copies the JalteRel initialization reply field by field into a new
                // JalteRelSaveParams before handing it to the callback.
                JalteRelInitiationRequestInfoModel model = (JalteRelInitiationRequestInfoModel) data;
                android.support.v4.media.session.g_2 jalteRelCallback = (android.support.v4.media.session.g_2) callback;
                JalteRelSaveParams params = new JalteRelSaveParams();
                params.encWorkflowInstanceGuid = model.encWorkflowInstanceGuid;
                params.encWorkflowInstanceNodeGuid = model.encWorkflowInstanceNodeGuid;
                params.encSelectableStateGuids = model.encSelectableStateGuids;
                params.pageTitle = model.PageTitle;
                params.isAdhoc = model.IsAdhoc;
                jalteRelCallback.g0(params);
                break;
            }
            case 1: {
                // The levels arrive as an array, are turned into an ArrayList, and are forwarded
                // with the tag, source and extra values stored on the callback object.
                DynamicWorkflowUseCaseStateModel[] levelsArray = (DynamicWorkflowUseCaseStateModel[]) data;
                ItemRequestExceptionCallback statesCallback = (ItemRequestExceptionCallback) callback;
                ArrayList levels = ListUtils.toArrayList(levelsArray);
                statesCallback.listener.loadDetails(statesCallback.tag, statesCallback.source, levels,
                        statesCallback.extra);
                break;
            }
            case 2: {
                // Wraps the model in ItemRequestFull and publishes it with the callback's tag and
                // extra; pendingRefresh is cleared only after the new state has been set.
                ItemRequestFullModel model = (ItemRequestFullModel) data;
                ExceptionReportCallback requestCallback = (ExceptionReportCallback) callback;
                ItemRequestFull response = new ItemRequestFull(model);
                ItemRequestViewModel2 viewModel = requestCallback.viewModel;
                viewModel.state.g(new ItemRequestState(requestCallback.tag, response, requestCallback.extra));
                viewModel.pendingRefresh = false;
                break;
            }
            case 3: {
                // Priorities go from array to list and are passed with the tag, source, target and
                // text kept on the callback; text must be a String for the cast.
                PriorityModel[] prioritiesArray = (PriorityModel[]) data;
                SwitchableExceptionCallback prioritiesCallback = (SwitchableExceptionCallback) callback;
                ArrayList prio = ListUtils.toArrayList(prioritiesArray);
                prioritiesCallback.listener.loadRequestData(prioritiesCallback.tag, prioritiesCallback.source,
                        prioritiesCallback.target, (String) prioritiesCallback.text, prio);
                break;
            }
            case 4: {
                // The body is plain HTML because sendRequest asked for String.class; it is marked
                // loaded and set on the holder's content.
                String html = (String) data;
                a0_2 content = (((EditorContentLoader) callback).holder).content;
                EditorContent editorContent = new EditorContent();
                editorContent.loaded = true;
                editorContent.html = html;
                content.g(editorContent);
                break;
            }
            case 5: {
                // Builds a WorkflowConnectionListener from the mission reply; fileToken is set
                // only when the reply carries one, otherwise it keeps whatever the new object
                // starts with.
                MissionInitiationRequestInfoModel b = (MissionInitiationRequestInfoModel) data;
                InnRequestView missionCallback = (InnRequestView) callback;
                WorkflowConnectionListener initiationRequestInfo = new WorkflowConnectionListener();
                initiationRequestInfo.workflowInstanceGuid = b.encWorkflowInstanceGuid;
                initiationRequestInfo.workflowInstanceNodeGuid = b.encWorkflowInstanceNodeGuid;
                initiationRequestInfo.selectableStateGuids = b.encSelectableStateGuids;
                initiationRequestInfo.pageTitle = b.PageTitle;
                initiationRequestInfo.adhoc = b.IsAdhoc;
                FileTokenModel fileTokenModel = b.FileToken;
                if (fileTokenModel != null)
                    initiationRequestInfo.fileToken = new FileToken(fileTokenModel);
                missionCallback.onInitiationRequestInfoLoaded(initiationRequestInfo);
                break;
            }
            case 6: {
                // A null reply is passed on as null rather than as an empty object, so the
                // callback receives null when there is no result.
                RemoteWorkInitiationRequestInfoModel model = (RemoteWorkInitiationRequestInfoModel) data;
                y3_2 remoteWorkCallback = (y3_2) callback;
                androidx.fragment.app.g_2 requestInfo;
                if (model != null) {
                    requestInfo = new androidx.fragment.app.g_2();
                    requestInfo.p = model.encWorkflowInstanceGuid;
                    requestInfo.q = model.encWorkflowInstanceNodeGuid;
                    requestInfo.r = model.encSelectableStateGuids;
                    requestInfo.s = model.PageTitle;
                } else {
                    requestInfo = null;
                }
                remoteWorkCallback.k0(requestInfo);
                break;
            }
            case 7: {
                // With a null reply info stays null, yet a ShiftState is still published and
                // loading is cleared, so the view model is updated either way.
                ShiftEffectiveDateInfoModel model = (ShiftEffectiveDateInfoModel) data;
                WorkCircumstanceCallback shiftCallback = (WorkCircumstanceCallback) callback;
                ShiftEffectiveDateInfo shiftEffectiveDateInfo;
                if (model != null) {
                    // Start and end are parsed from the model's date strings and used below as
                    // epoch milliseconds.
                    shiftEffectiveDateInfo = new ShiftEffectiveDateInfo();
                    shiftEffectiveDateInfo.start = ListUtils.parseDate(model.StartShiftEffectiveDate,
                            "ShiftEffectiveDateInfo.ShiftEffectiveDateInfo().start");
                    shiftEffectiveDateInfo.end = ListUtils.parseDate(model.EndShiftEffectiveDate,
                            "ShiftEffectiveDateInfo.ShiftEffectiveDateInfo().end");
                } else {
                    shiftEffectiveDateInfo = null;
                }
                ItemDetailViewModel viewModel = (ItemDetailViewModel) shiftCallback.owner;
                ShiftState state = new ShiftState(0);
                state.info = shiftEffectiveDateInfo;
                if (shiftEffectiveDateInfo != null) {
                    long start = shiftEffectiveDateInfo.start;
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so modulo 7 gives the
                    // days since Saturday: a Tuesday start (3) moves back 3 days, a Saturday (7 %
                    // 7 = 0) stays; the raw zone offset is added before the UTC start-of-day step.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(start);
                    // Step back to the Saturday that opens the week of the start date.
                    state.firstWeekStart = ListUtils.toStartOfDay(
                            start - calendar.get(Calendar.DAY_OF_WEEK) % 7 * 86400000L + calendar.get(Calendar.ZONE_OFFSET), TimeZone.getTimeZone("UTC"));
                    // Computed after firstWeekStart has been set on the same state; the end is
                    // passed through the same UTC start-of-day step as the start.
                    state.weekCount = state.getPosition(
                            ListUtils.toStartOfDay(shiftEffectiveDateInfo.end, TimeZone.getTimeZone("UTC"))) + 1;
                }
                // The current time gets the zone offset added before the UTC start-of-day step,
                // the same way as the week start, so today and firstWeekStart are compared on one
                // day grid.
                long today = ListUtils.toStartOfDay(System.currentTimeMillis() + Calendar.getInstance().get(Calendar.ZONE_OFFSET),
                        TimeZone.getTimeZone("UTC"));
                viewModel.selectedDate = today;
                // Keep the selected date inside the effective range.
                long firstWeekStart = state.firstWeekStart;
                // When info is null, firstWeekStart was not set above, so only the value
                // ShiftState(0) starts with bounds today from below and no upper bound applies.
                if (today < firstWeekStart) {
                    viewModel.selectedDate = firstWeekStart;
                } else if (shiftEffectiveDateInfo != null) {
                    long end = shiftEffectiveDateInfo.end;
                    // today is compared with the raw end time, but the stored date is the end
                    // passed through the UTC start-of-day step, so a past end gives selectedDate
                    // on the end's day.
                    if (today > end) {
                        viewModel.selectedDate = ListUtils.toStartOfDay(end, TimeZone.getTimeZone("UTC"));
                    }
                }
                // The new state is published before loading is cleared, matching the order used in
                // the change-shift branch.
                viewModel.state.g(state);
                viewModel.loading = false;
                break;
            }
            case 8: {
                // The raw configuration is stored under key_personnel_search_configuration through
                // the payload Activity before the presenter receives the threshold built from it.
                PersonnelSearchConfigurationModel model = (PersonnelSearchConfigurationModel) data;
                PersonnelSearchThreshold psThreshold = new PersonnelSearchThreshold(model);
                Activity activity = (Activity) payload;
                new SettingsStore(null, 10).putObject(activity, "key_personnel_search_configuration", model);
                ((DecreePresenter) callback).setSearchThreshold(psThreshold);
                break;
            }
            case 9: {
                // Copies three configuration values into the details object, converting the
                // alternative authorized shift settings to an array, then publishes them in an
                // IncorrectPatternState and clears loading.
                ChangeShiftConfigurationModel sce = (ChangeShiftConfigurationModel) data;
                ChangeShiftCallback changeShiftCallback = (ChangeShiftCallback) callback;
                b0_2 details = new b0_2();
                details.b = ListUtils.toArray(sce.AlternativeAuthorizedShiftsSettingInfo);
                details.a = sce.CountDateRange;
                details.c = sce.UnauthorizedShiftPatternsInfo;
                ChangeShiftRequestViewModel viewModel = (ChangeShiftRequestViewModel) changeShiftCallback.target;
                a0_2 configuration = viewModel.getPatternResult();
                IncorrectPatternState state = new IncorrectPatternState(0);
                state.patternDetails = details;
                configuration.g(state);
                viewModel.loading = false;
                break;
            }
            case 10: {
                // A null reply sets the logger to null; otherwise a new AppLogger built with 18
                // carries the workflow instance guid, node guid and selectable states.
                ChangeShiftInitiationRequestInfoModel model = (ChangeShiftInitiationRequestInfoModel) data;
                PermissionChecker receiver = (PermissionChecker) callback;
                AppLogger appLogger;
                if (model != null) {
                    appLogger = new AppLogger(18);
                    appLogger.workflowInstanceGuid = model.WorkflowInstanceGuid;
                    appLogger.workflowInstanceNodeGuid = model.WorkflowInstanceNodeGuid;
                    appLogger.selectableStateGuids = model.SelectableStateGuids;
                } else {
                    appLogger = null;
                }
                receiver.setLogger(appLogger);
                break;
            }
            default: {
                // Reached for any taskType outside 0 to 10; the custom time range types are handed
                // over as a list.
                CustomTimeRangeTypeModel[] customTimeRanges = (CustomTimeRangeTypeModel[]) data;
                ((WorkCircumstanceCallback) callback).setTimeRanges(ListUtils.toArrayList(customTimeRanges));
                break;
            }
        }
    }

    @Override
    public final void onError(Exception ex) {
        // Each branch casts the callback to the same type its onResult branch uses and passes a
        // code fixed per task type; types 4, 7 and the default all pass 0.
        switch (taskType) {
            case 0:
                ((android.support.v4.media.session.g_2) callback).onExceptionOccurred(4, new ErrorInfo(ex));
                break;
            case 1:
                ((ItemRequestExceptionCallback) callback).onExceptionOccurred(4, new ErrorInfo(ex));
                break;
            case 2:
                ((ExceptionReportCallback) callback).onExceptionOccurred(2, new ErrorInfo(ex));
                break;
            case 3:
                ((SwitchableExceptionCallback) callback).onExceptionOccurred(3, new ErrorInfo(ex));
                break;
            case 4:
                ((EditorContentLoader) callback).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
            case 5:
                androidx.datastore.preferences.protobuf.f_2.B(ex, (InnRequestView) callback, 17);
                break;
            case 6:
                ((y3_2) callback).onExceptionOccurred(4, new ErrorInfo(ex));
                break;
            case 7:
                ((WorkCircumstanceCallback) callback).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
            case 8:
                ((DecreePresenter) callback).onExceptionOccurred(1, new ErrorInfo(ex));
                break;
            case 9:
                ((ChangeShiftCallback) callback).onExceptionOccurred(1, new ErrorInfo(ex));
                break;
            case 10:
                ((PermissionChecker) callback).onExceptionOccurred(3, new ErrorInfo(ex));
                break;
            default:
                ((WorkCircumstanceCallback) callback).onExceptionOccurred(0, new ErrorInfo(ex));
                break;
        }
    }

    @Override
    public final void sendRequest() {
        // In each branch the reply class given to get is the type the same-numbered onResult
        // branch casts to, so a change to one must be mirrored in the other.
        switch (taskType) {
            case 0: {
                int apiVersion = ApiUrls.apiVersion;
                String jalteRelInitializeRequestInfoGetUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/JalteRel/JalteRel/InitializeRequest");
                CookieHttpClient.getInstanceForContext((Context) payload).get(jalteRelInitializeRequestInfoGetUrl,
                        JalteRelInitiationRequestInfoModel.class, this, this);
                break;
            }
            case 1: {
                int apiVersion = ApiUrls.apiVersion;
                String levelsUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestUrl, "/DynamicWorkflowUseCaseStates/Default/GetAll");
                CookieHttpClient.getInstanceForContext((Context) payload).get(levelsUrl,
                        DynamicWorkflowUseCaseStateModel[].class, this, this);
                break;
            }
            case 2: {
                int apiVersion = ApiUrls.apiVersion;
                String responseUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestUrl, "/ItemRequest/Default/InitializeItemRequest");
                CookieHttpClient.getInstanceForContext((Context) payload).get(responseUrl, ItemRequestFullModel.class,
                        this, this);
                break;
            }
            case 3: {
                int apiVersion = ApiUrls.apiVersion;
                String priorityUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestUrl, "/ItemRequestFlowProcess/Default/GetPriorities");
                CookieHttpClient.getInstanceForContext((Context) payload).get(priorityUrl, PriorityModel[].class,
                        this, this);
                break;
            }
            case 4: {
                // For this type the payload is the file id, passed with the GetSmartHtmlContent
                // path on commonUrl; no other type uses commonUrl.
                String photoFileId = (String) payload;
                String serverAddress = ServiceUrls.baseUrl;
                String htmlUrl = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(),
                        ServiceUrls.commonUrl, "/File/SmartFile/GetSmartHtmlContent?encFileID=", photoFileId);
                // The payload holds the file id here, so the handler's own context is used.
                CookieHttpClient.getInstanceForContext(q).get(htmlUrl, String.class, this, this);
                break;
            }
            case 5: {
                int apiVersion = ApiUrls.apiVersion;
                // Unlike the other branches, the mission URL is built from ApiUrls.getServiceUrl()
                // by plain concatenation.
                String missionInitializeRequestInfoGetUrl = ApiUrls.getServiceUrl() + "/Mission/InitializeRequest";
                CookieHttpClient.getInstanceForContext((Context) payload).get(missionInitializeRequestInfoGetUrl,
                        MissionInitiationRequestInfoModel.class, this, this);
                break;
            }
            case 6: {
                int apiVersion = ApiUrls.apiVersion;
                String remoteWorkInitializeRequestInfoGetUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/RemoteWork/RemoteWork/InitializeRequest");
                CookieHttpClient.getInstanceForContext((Context) payload).get(remoteWorkInitializeRequestInfoGetUrl,
                        RemoteWorkInitiationRequestInfoModel.class, this, this);
                break;
            }
            case 7: {
                int apiVersion = ApiUrls.apiVersion;
                String effectiveDateUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.essUrl,
                        "/DailyPersonnelWorkCircumstance/DailyPersonnelWorkCircumstance/GetShiftEffectiveDateInfo");
                // Type 7 expects a ShiftActivity payload and type 9 a ChangeShiftActivity; a plain
                // context of another kind fails these casts.
                CookieHttpClient.getInstanceForContext((ShiftActivity) payload).get(effectiveDateUrl,
                        ShiftEffectiveDateInfoModel.class, this, this);
                break;
            }
            case 8: {
                int apiVersion = ApiUrls.apiVersion;
                String personnelUrl = ServiceUrls.personnelUrl + "/Personnel";
                String searchConfigurationUrl = personnelUrl + "/Configuration";
                // The Activity sent here is the same payload object onResult casts again to store
                // the configuration.
                CookieHttpClient.getInstanceForContext((Activity) payload).get(searchConfigurationUrl,
                        PersonnelSearchConfigurationModel.class, this, this);
                break;
            }
            case 9: {
                int apiVersion = ApiUrls.apiVersion;
                String changeShiftConfigUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.essUrl, "/WorkShiftChange/WorkShiftChange/GetConfiguration");
                CookieHttpClient.getInstanceForContext((ChangeShiftActivity) payload).get(changeShiftConfigUrl,
                        ChangeShiftConfigurationModel.class, this, this);
                break;
            }
            case 10: {
                int apiVersion = ApiUrls.apiVersion;
                String shiftInitializeRequestInfoGetUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/WorkShiftChange/WorkShiftChange/InitializeRequest");
                // Requests the change-shift initialization info, whose reply is read as
                // ChangeShiftInitiationRequestInfoModel and may be null, which onResult passes on
                // as a null logger.
                CookieHttpClient.getInstanceForContext((Context) payload).get(shiftInitializeRequestInfoGetUrl,
                        ChangeShiftInitiationRequestInfoModel.class, this, this);
                break;
            }
            default: {
                int apiVersion = ApiUrls.apiVersion;
                String timeRangeTypesUrl = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.essUrl,
                        "/DailyPersonnelWorkCircumstance/DailyPersonnelWorkCircumstance/GetCustomTimeRangeTypes");
                CookieHttpClient.getInstanceForContext((Context) payload).get(timeRangeTypesUrl,
                        CustomTimeRangeTypeModel[].class, this, this);
                break;
            }
        }
    }
}
