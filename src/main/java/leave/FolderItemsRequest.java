/*
 * Loads one page of cartable folder items, or of effective events, over HTTP and hands the parsed
 * items back to the screen that asked. The constructor fixes the kind of item in type, and
 * sendRequest picks the matching load method. That method builds the URL from the folder key or
 * the search criteria and gives this request to CookieHttpClient. onResult turns the returned
 * model array into list items for the owning controller, and onError reports failures. Both switch
 * on the same type value, so type, params and callback must agree for every request.
 */
package leave;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.assessment.model.DranoBexModel;
import com.jaltetec.didgah.ess.assessment.model.SearchDranoBexParametersModel;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkItemModel;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;
import com.jaltetec.didgah.ess.leave.model.LeaveItemModel;
import com.jaltetec.didgah.ess.mission.model.MissionItemModel;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkItemModel;

import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;
import app.dialog.JalteRelCallback;
import app.dranobex.CallbackAdapter;
import app.dranobex.SearchCriteria;
import app.extrawork2.ExtraWorkListDelegate;
import app.extrawork2.ExtraWorkStatusMap;
import app.extrawork2.ExtraWorkTaskCallback;
import jalterel.JalteRelController;
import app.jalterel.JalteRelStateSwitchMap;
import app.mission.MissionCallback;
import app.mission.MissionCartableController;
import app.mission.MissionStateSwitchMap;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.work.DranoBexListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import error.ErrorInfo;
import app.error.ErrorListener;
import remotework.RemoteWorkCallbacks;
import remotework.RemoteWorkCartableController;
import remotework.RemoteWorkStateSwitchMap;
import text.StringUtils;
import util.ListUtils;

import java.util.ArrayList;

public final class FolderItemsRequest extends NetworkHandler {

    // 0 leave, 1 mission, 2 effective events, 3 remote work, 4 extra work, otherwise forgotten log
    public final int    type;
    /**
     * Declared as ErrorListener, but onResult and onError cast it to the interface that matches
     * type, so the object passed must implement that interface.
     */
    public final ErrorListener callback;
    /**
     * Holds a FolderKey for every type except 2, where it holds the SearchCriteria that loadType2
     * reads.
     */
    public final Object params;
    public final int    pageNo;
    /**
     * Used only to look up the CookieHttpClient instance in each loader.
     */
    public final Context context;
    /**
     * Folder results are kept only while this still equals CartableFragment.refreshCount. Errors and
     * effective events carry it to the callback unchecked.
     */
    public final int    refreshId;

    /**
     * Folder constructor for every type but 2. params becomes the FolderKey, and type must match
     * the callback: for example, type 1 needs a MissionCallback, or the casts in onResult and
     * onError throw ClassCastException. Type 2 belongs to the other constructor, because loadType2
     * casts params to SearchCriteria. The activity goes to the superclass, and context is kept
     * separately for the HTTP client.
     */
    public FolderItemsRequest(FragmentActivity activity, FolderKey folderKey, int page,
                              FragmentActivity context, ErrorListener callback, int reloadId, int type) {
        super(activity);
        this.type = type;
        this.params = folderKey;
        this.pageNo = page;
        this.context = context;
        this.callback = callback;
        this.refreshId = reloadId;
    }

    /**
     * Effective-events constructor. Type is fixed at 2, and callback is later cast to
     * DranoBexListener, so it must implement that interface too.
     */
    public FolderItemsRequest(FragmentActivity activity, int page, FragmentActivity context, SearchCriteria criteria,
                              CallbackAdapter callback, int id) {
        super(activity);
        this.type = 2;
        this.pageNo = page;
        this.context = context;
        this.params = criteria;
        this.callback = callback;
        this.refreshId = id;
    }

    @Override
    public final void sendRequest() {
        // Picks the loader by the same type value that onResult and onError switch on. Any value
        // outside 0 to 4 goes to the forgotten-log loader, loadType5.
        switch (type) {
            case 0:
                loadType0();
                break;
            case 1:
                loadType1();
                break;
            case 2:
                loadType2();
                break;
            case 3:
                loadType3();
                break;
            case 4:
                loadType4();
                break;
            default:
                loadType5();
                break;
        }
    }

    @Override
    public final void onResult(Object object) {
        // Each array becomes list items tagged with the folder's cartable type. A folder page
        // reaches its controller only if no newer request has changed CartableFragment.refreshCount;
        // otherwise the page is dropped without notice.
        switch (type) {
            case 0: {
                LeaveItemModel[] leaveItemModels = (LeaveItemModel[]) object;
                LeaveCallback leaveCallback = (LeaveCallback) callback;
                // ListUtils.fromModels pairs the models with the folder's CartableType. The list
                // is built even when the page is then dropped by the refreshCount check.
                ArrayList list = ListUtils.fromModels(leaveItemModels, ((FolderKey) params).type);
                if (refreshId == CartableFragment.refreshCount) {
                    // The callback's owner is cast to the concrete controller, but only the
                    // CartableController fields callback and fragment are used afterwards.
                    CartableController controller = (LeaveCartableController) leaveCallback.owner;
                    controller.callback.f(controller, controller.fragment, list, false);
                }
                break;
            }
            case 1: {
                MissionItemModel[] missionItemModels = (MissionItemModel[]) object;
                MissionCallback missionCallback = (MissionCallback) callback;
                ArrayList list = ListUtils.fromModels(missionItemModels, ((FolderKey) params).type);
                if (refreshId == CartableFragment.refreshCount) {
                    // Mission and remote work callbacks keep their controller in target, while the
                    // other folder callbacks keep it in owner.
                    CartableController controller = (MissionCartableController) missionCallback.target;
                    controller.callback.f(controller, controller.fragment, list, false);
                }
                break;
            }
            case 2: {
                DranoBexModel[] dranoBexModels = (DranoBexModel[]) object;
                ((DranoBexListener) callback).onEffectiveEventsLoaded(refreshId, ListUtils.fromModels(dranoBexModels));
                break;
            }
            case 3: {
                RemoteWorkItemModel[] remoteWorkItemModels = (RemoteWorkItemModel[]) object;
                RemoteWorkCallbacks remoteWorkCallbacks = (RemoteWorkCallbacks) callback;
                ArrayList list = ListUtils.fromModels(remoteWorkItemModels, ((FolderKey) params).type);
                if (refreshId == CartableFragment.refreshCount) {
                    CartableController controller = (RemoteWorkCartableController) remoteWorkCallbacks.target;
                    controller.callback.f(controller, controller.fragment, list, false);
                }
                break;
            }
            case 4: {
                ExtraWorkItemModel[] extraWorkItemModels = (ExtraWorkItemModel[]) object;
                ExtraWorkTaskCallback extraWorkTaskCallback = (ExtraWorkTaskCallback) callback;
                ArrayList list = ListUtils.fromModels(extraWorkItemModels, ((FolderKey) params).type);
                if (refreshId == CartableFragment.refreshCount) {
                    CartableController controller = (ExtraWorkListDelegate) extraWorkTaskCallback.owner;
                    controller.callback.f(controller, controller.fragment, list, false);
                }
                break;
            }
            default: {
                // Any type outside 0 to 4 expects a JalteRelItemModel array, which is the class
                // loadType5 gives the client.
                JalteRelItemModel[] jalteRelItemModels = (JalteRelItemModel[]) object;
                JalteRelCallback jalteRelCallback = (JalteRelCallback) callback;
                ArrayList list = ListUtils.fromModels(jalteRelItemModels, ((FolderKey) params).type);
                if (refreshId == CartableFragment.refreshCount) {
                    CartableController controller = (JalteRelController) jalteRelCallback.owner;
                    controller.callback.f(controller, controller.fragment, list, false);
                }
                break;
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Every failure is wrapped in ErrorInfo and reported with refreshId. Unlike onResult,
        // there is no refreshCount check here, so errors from superseded requests are still
        // delivered.
        switch (type) {
            case 0:
                ((LeaveCallback) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
            case 1:
                ((MissionCallback) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
            case 2:
                ((DranoBexListener) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
            case 3:
                ((RemoteWorkCallbacks) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
            case 4:
                ((ExtraWorkTaskCallback) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
            default:
                ((JalteRelCallback) callback).onExceptionOccurred(refreshId, new ErrorInfo(exception));
                break;
        }
    }

    /**
     * Builds "<personnelSystemUrl>/Folder/Leave/<Folder>?encFolderID=<id>&pageNo=<n>&pageSize=20". For
     * example, page 3 of Incoming ends in
     * "/Folder/Leave/Incoming?encFolderID=<id>&pageNo=3&pageSize=20". Page size is fixed at 20 for
     * every type.
     */
    private void loadType0() {
        // url stays null unless the folder type is one of the five leave constants below.
        String url = null;
        String folderId = ((FolderKey) params).folderId;
        // This switches on the CartableType constants directly. The other folder loaders go
        // through a switch-map array indexed by ordinal.
        switch (((FolderKey) params).type) {

            case LEAVE_EXPIRED: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Leave/Expired?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            case LEAVE_FORWARDED: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Leave/forwarded?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            case LEAVE_ARCHIVED: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Leave/Archived?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            case LEAVE_INCOMING: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Leave/Incoming?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            case LEAVE_OUTGOING: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Leave/Outgoing?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            default:
                break;

        }
        // The class given here must match the cast in onResult case 0. This request is passed for
        // both listener parameters.
        CookieHttpClient.getInstanceForContext(context)
                .get(url,
                        LeaveItemModel[].class,
                        this,
                        this);
    }

    /**
     * Pages a mission folder on personnelSystemUrl. The folder's CartableType ordinal is looked up
     * in MissionStateSwitchMap, and the results 1 to 5 select Incoming, Outgoing, Forwarded,
     * Archived and Expired in that order; any other value leaves url null. For example, a type
     * that maps to 3, on page 1, gives
     * "<personnelSystemUrl>/Folder/Mission/Forwarded?encFolderID=<id>&pageNo=1&pageSize=20".
     */
    private void loadType1() {
        String url = null;
        String folderId = ((FolderKey) params).folderId;
        // The lookup is indexed by ordinal, so the array needs an entry for every CartableType
        // constant. Otherwise the access throws ArrayIndexOutOfBoundsException.
        switch (MissionStateSwitchMap.CARTABLE_TYPE_SWITCH_MAP[((FolderKey) params).type.ordinal()]) {

            case 1: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Mission/Incoming?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }
            case 2: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Mission/Outgoing?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }
            case 3: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Mission/Forwarded?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }
            case 4: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Mission/Archived?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }
            case 5: {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                        "/Folder/Mission/Expired?encFolderID=", folderId, "&pageNo=");
                url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
                break;
            }

            default:
                break;

        }
        // The response is parsed as MissionItemModel[], which is the cast in onResult case 1.
        CookieHttpClient.getInstanceForContext(context)
                .get(url,
                        MissionItemModel[].class,
                        this,
                        this);
    }

    /**
     * POSTs to assessmentBaseUrl with paging in the query string and filters in the body. For
     * example, page 2 gives
     * "<assessmentBaseUrl>/DranoBex/DranoBex/GetEffectiveEvents?pageNo=2&pageSize=20".
     */
    private void loadType2() {
        // pageNo is concatenated straight into the URL. No FolderKey or folder id is involved for
        // this type.
        String url = ServiceUrls.assessmentBaseUrl
                + "/DranoBex/DranoBex/GetEffectiveEvents?pageNo=" + pageNo + "&pageSize=20";
        CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
        SearchCriteria criteria = (SearchCriteria) params;
        SearchDranoBexParametersModel model = new SearchDranoBexParametersModel();
        // The boolean includeSubstitutes is copied unchanged into IsPersonal.
        model.IsPersonal = criteria.includeSubstitutes;
        SingleChip personnelBase = criteria.staffToken;
        // Both tokens are optional: a null chip or a null staff option gives a null ID instead of
        // a failure.
        model.PersonnelBaseID = personnelBase == null ? null : personnelBase.code;
        StaffOption staff = criteria.personnelToken;
        model.StaffID = staff == null ? null : staff.code;
        model.Title = criteria.title;
        model.EventImportanceGuid = criteria.eventImportanceGuid;
        model.PeriodGuid = criteria.periodGuid;
        // This is sent as the enum's ordinal, so reordering that enum changes the value posted.
        // effectiveType must not be null, or ordinal() throws NullPointerException.
        model.EffectiveType = criteria.effectiveType.ordinal();
        long fromOccurDate = criteria.fromDateMillis;
        // A millisecond value of 0 marks an unset bound and becomes null. Any other value is
        // formatted with ListUtils.formatDate(true, ...), and the to bound below follows the same
        // rule.
        model.FromOccurDate = fromOccurDate == 0L ? null : ListUtils.formatDate(true, fromOccurDate);
        long toOccurDate = criteria.toDateMillis;
        model.ToOccurDate = toOccurDate != 0L ? ListUtils.formatDate(true, toOccurDate) : null;
        model.RelatedGoalGuid = criteria.relatedGoalGuid;
        // Unlike the folder loaders, this POSTs the model as JSON. The response is parsed as
        // DranoBexModel[] for onResult case 2.
        client.postJson(url,
                        model,
                        DranoBexModel[].class,
                        this,
                        this);
    }

    /**
     * Remote work and forgotten log use secondaryBaseUrl, while leave, mission and extra work use
     * personnelSystemUrl.
     */
    private void loadType3() {
        String folderId = ((FolderKey) params).folderId;

        // RemoteWorkStateSwitchMap turns the CartableType ordinal into 1 to 5, which select
        // Incoming, Outgoing, Forwarded, Archived and Expired. Any other value leaves url null.
        int i = RemoteWorkStateSwitchMap.$SwitchMap$cartable$CartableType[((FolderKey) params).type.ordinal()];
        String url = null;
        if (i == 1) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/RemoteWork/Incoming?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 2) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/RemoteWork/Outgoing?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 3) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/RemoteWork/Forwarded?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 4) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/RemoteWork/Archived?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 5) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/RemoteWork/Expired?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        }
        // The response is parsed as RemoteWorkItemModel[], matching the cast in onResult case 3.
        CookieHttpClient.getInstanceForContext(context).get(url, RemoteWorkItemModel[].class, this, this);
    }

    /**
     * Extra work folders are paged on personnelSystemUrl with the same 1 to 5 folder mapping.
     */
    private void loadType4() {
        String folderId = ((FolderKey) params).folderId;
        // This uses the same lookup pattern as loadType3, but through ExtraWorkStatusMap, so each
        // map decides on its own which CartableType gets which folder.
        int i = ExtraWorkStatusMap.$SwitchMap$cartable$CartableType[((FolderKey) params).type.ordinal()];
        String url = null;
        if (i == 1) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                    "/Folder/ExtraWork/Incoming?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 2) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                    "/Folder/ExtraWork/Outgoing?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 3) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                    "/Folder/ExtraWork/Forwarded?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 4) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                    "/Folder/ExtraWork/Archived?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 5) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.personnelSystemUrl,
                    "/Folder/ExtraWork/Expired?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        }
        // The response is parsed as ExtraWorkItemModel[], which is the cast in onResult case 4.
        CookieHttpClient.getInstanceForContext(context)
                .get(url, ExtraWorkItemModel[].class, this, this);
    }

    /**
     * Pages a forgotten-log folder for any type outside 0 to 4, on secondaryBaseUrl.
     * JalteRelStateSwitchMap maps the CartableType ordinal to 1 to 5 for Incoming, Outgoing,
     * Forwarded, Archived and Expired; any other value leaves url null. For example, a type mapped
     * to 5, on page 2, gives
     * "<secondaryBaseUrl>/Folder/JalteRel/Expired?encFolderID=<id>&pageNo=2&pageSize=20".
     */
    private void loadType5() {
        String folderId = ((FolderKey) params).folderId;

        int i = JalteRelStateSwitchMap.$SwitchMap$cartable$CartableType[((FolderKey) params).type.ordinal()];
        String url = null;
        if (i == 1) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/JalteRel/Incoming?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 2) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/JalteRel/Outgoing?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 3) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/JalteRel/Forwarded?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 4) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/JalteRel/Archived?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        } else if (i == 5) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendAll(builder, ServiceUrls.secondaryBaseUrl,
                    "/Folder/JalteRel/Expired?encFolderID=", folderId, "&pageNo=");
            url = StringUtils.appendAndBuild(builder, pageNo, "&pageSize=20");
        }
        // The response is parsed as JalteRelItemModel[], the array type that the default branch of
        // onResult expects.
        CookieHttpClient.getInstanceForContext(context).get(url, JalteRelItemModel[].class, this, this);
    }

}
