/*
 * Sends one of many requests to the item-request, leave, welfare inn, loan, mission and DranoBex
 * endpoints from a single NetworkHandler subclass, with the int kind choosing the branch in
 * sendRequest, onResult and onError. sendRequest turns the payload or listener2 object into a
 * request model and starts it on the CookieHttpClient for appContext, passing this task as both
 * trailing listener arguments. onResult and onError then hand the outcome to a callback cast from
 * payload or listener2. All three switches must agree on kind, because each branch casts those
 * objects to the types it expects, and a mismatch throws ClassCastException. Which object sits in
 * payload and which in listener2 depends on the constructor used.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.work.DranoBexListener;
import callback.InnRequestView;
import com.jaltetec.didgah.common.network.model.FileTokenModel;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.assessment.model.DranoBexDeleteParametersModel;
import com.jaltetec.didgah.ess.assessment.model.DranoBexDetailModel;
import com.jaltetec.didgah.ess.assessment.model.DranoBexDetailParametersModel;
import com.jaltetec.didgah.ess.assessment.model.DranoBexInitialDataModel;
import com.jaltetec.didgah.ess.assessment.model.DranoBexInitialDataRequestModel;
import com.jaltetec.didgah.ess.itemrequest.model.DepartmentModel;
import com.jaltetec.didgah.ess.itemrequest.model.FinishWorkflowRequestModel;
import com.jaltetec.didgah.ess.itemrequest.model.GetItemStockRequestModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestDetailInsertSaveModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestFullModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestResumeWorkflowRequestModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestSaveFullModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestSaveModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestWorkFlowResumeResponseModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemSearchByKeywordRequestModel;
import com.jaltetec.didgah.ess.itemrequest.model.LoadWorkFlowViewModel;
import com.jaltetec.didgah.ess.itemrequest.model.TransfereeModel;
import com.jaltetec.didgah.ess.itemrequest.model.WorkFlowAccessModel;
import com.jaltetec.didgah.ess.itemrequest.model.WorkFlowRequestModel;
import com.jaltetec.didgah.ess.leave.model.ConfirmUseFromPreusableRemainingModel;
import com.jaltetec.didgah.ess.leave.model.LeaveFinalDecideModel;
import com.jaltetec.didgah.ess.leave.model.LeaveLiteModel;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;
import com.jaltetec.didgah.ess.leave.model.LeaveRemainingInfoModel;
import com.jaltetec.didgah.ess.leave.model.LeaveRemainingModel;
import com.jaltetec.didgah.ess.leave.model.LeaveReplyModel;
import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;
import com.jaltetec.didgah.ess.leave.model.ShiftBaseLeaveModel;
import com.jaltetec.didgah.ess.leave.model.ShiftBasedLeaveRequestModel;
import com.jaltetec.didgah.ess.welfare.model.BankAccountModel;
import com.jaltetec.didgah.ess.welfare.model.BankReceiptInitialDataModel;
import com.jaltetec.didgah.ess.welfare.model.BankReceiptInitialDataRequestModel;
import com.jaltetec.didgah.ess.welfare.model.CalculateInnRequestCostModel;
import com.jaltetec.didgah.ess.welfare.model.CalculateInnRequestCostVisibilityRequestModel;
import com.jaltetec.didgah.ess.welfare.model.FamilyRelationModel;
import com.jaltetec.didgah.ess.welfare.model.InnImageModel;
import com.jaltetec.didgah.ess.welfare.model.InnImageRequestModel;
import com.jaltetec.didgah.ess.welfare.model.InnPlaceModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestBankReceiptModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestBankReceiptModificationModel;
import com.jaltetec.didgah.ess.welfare.model.LoanDetailModel;
import com.jaltetec.didgah.ess.welfare.model.LoanDetailParameterModel;
import com.jaltetec.didgah.ess.welfare.model.RelatedPersonModel;
import com.jaltetec.didgah.ess.welfare.model.RequestedPlaceInfoModel;
import com.jaltetec.didgah.ess.welfare.model.SaveInnRequestModel;
import com.jaltetec.didgah.ess.welfare.model.TotalInstallmentsAmountForSpecificMonthParametersModel;
import com.google.android.gms.internal.measurement.y3_2;

import app.model.PaymentType;
import app.model.SettingsStore;
import app.model.WorkingPeriodOption;
import app.dranobex.DranoBexDetail;
import app.dranobex.Polarity;
import error.ErrorInfo;
import app.error.ErrorListener;
import app.file.AttachmentType;
import leave.LeaveDetail;
import leave.LeaveDurationInfo;
import leave.LeaveRemainingData;
import leave.LeaveRequestDraft2;
import leave.LeaveRequestState;
import leave.LeaveTypeEntry;
import leave.LeaveView;
import leave.ReceiverToken;
import app.leave2.LeaveCallback;
import app.leave2.LeaveDecisionBuilder;
import app.leave2.LeaveDetailFragment;
import app.leave2.TimeRange;
import app.leave2.WorkflowLeaveInfo;
import app.leave2.WorkflowLeaveReply;
import app.loan.LoanDetail;
import app.mission.MissionFinalDecideParams;
import app.mission.MissionRequestData;
import app.network.handler.CookieHttpClient;
import app.network.handler.FileToken;
import app.network.handler.NetworkHandler;
import app.network.handler.ProgressMode;
import app.data.DataTriple;
import app.urls.ApiUrls;
import util.ListUtils;
import app.welfare.inn.AttachmentTarget;
import app.welfare.inn.BankAccountItem;
import app.welfare.inn.Coordinates;
import app.welfare.inn.FamilyRelationItem;
import app.welfare.inn.InnFilter;
import app.welfare.inn.InnRequest;
import app.welfare.inn.InnRequestBankReceipt;
import app.welfare.inn.InnRequestReceipt;
import app.welfare.inn.PersonChip;
import welfare.SpecialDay;
import welfare.Vehicle;
import workflow.SubmitData;

import java.util.ArrayList;
import java.util.List;

// Runs one of several ESS requests; kind selects the request, its result handling and its error code.
public final class ItemRequestTask extends NetworkHandler {

    /**
     * Selects the branch in all three switch statements; values 0 to 28 have their own branch, and
     * any other value falls to the default branch, which runs the DranoBex initialization request.
     */
    public final int kind;
    /**
     * Request input for most kinds, but with the paramsObject-first constructor it holds the
     * ErrorListener, which kinds 7, 8, 9, 21, 23, 25 and 26 cast to LeaveView, LeaveCallback or
     * InnRequestView to report results and errors.
     */
    public final Object payload;
    /**
     * Context given to CookieHttpClient.getInstanceForContext; kinds 21, 25 and 26 cast it to
     * FragmentActivity, so tasks of those kinds need an activity here.
     */
    public final Context appContext;
    /**
     * Callback that onResult and onError cast per kind; with the paramsObject-first constructor it
     * instead holds the request input (LeaveRequestState, LeaveRequestDraft2, LeaveDetail,
     * LeaveDecisionBuilder, WorkflowLeaveInfo, MissionFinalDecideParams or MissionRequestData)
     * that sendRequest reads.
     */
    public final Object listener2;

    /**
     * Plain form: payload is the request input and the ErrorListener becomes listener2, which
     * later branches cast to the callback type of the chosen kind; only the context goes to the
     * super constructor.
     */
    public ItemRequestTask(Context context, Context appContext, Object payload, ErrorListener errorListener, int kind) {
        super(context);
        this.kind = kind;
        this.appContext = appContext;
        this.payload = payload;
        this.listener2 = errorListener;
    }

    /**
     * Maps the parsed response to the callback of the current kind. The runtime type of result
     * follows the class given to the client in sendRequest for the same kind, so every cast here
     * relies on that pairing; kinds sent with post, put or getString, and kind 27, ignore result
     * and only notify.
     */
    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                ((y3_2) listener2).C0();
                break;
            case 1:
                ((y3_2) listener2).q0(ListUtils.toList((ItemModel[]) result), ((DepartmentItem) payload).title);
                break;
            case 2: {
                // A null stock from the server is reported as 0.0; unboxing the null instead would
                // throw NullPointerException.
                Double stock = (Double) result;
                ((y3_2) listener2).h0(stock != null ? stock.doubleValue() : 0.0);
                break;
            }
            case 3: {
                ItemRequestWorkFlowResumeResponseModel model = (ItemRequestWorkFlowResumeResponseModel) result;
                y3_2 callback = (y3_2) listener2;
                // Copies the resume response into ItemRequestOptions field by field;
                // AllowedReceivers passes through ListUtils.convertList before reaching the
                // callback.
                ItemRequestOptions options = new ItemRequestOptions();
                options.recordGuid = model.RecordGuid;
                options.pageTitle = model.PageTitle;
                options.receiversType = model.ReceiversType;
                options.showForwardCommand = model.ShowForwardCommand;
                options.showCommentBox = model.ShowCommentBox;
                options.completed = model.Completed;
                options.allowedReceivers = ListUtils.convertList(model.AllowedReceivers);
                callback.m0(options);
                break;
            }
            case 4:
                ((y3_2) listener2).p0();
                break;
            case 5: {
                LoadWorkFlowViewModel model = (LoadWorkFlowViewModel) result;
                SwitchableExceptionCallback holder = (SwitchableExceptionCallback) listener2;
                // first holds the workflow request info, second the access flags and third the
                // full request, and each may be null.
                DataTriple dataHolder = new DataTriple();
                WorkflowRequestInfo requestInfo;
                // Each workflow slot depends on its own model being present. When the server omits
                // one, that slot of the holder stays null, and without the request model the
                // receivers filter gets null.
                WorkFlowRequestModel requestModel = model.WorkFlowRequestModel;
                if (requestModel != null) {
                    requestInfo = new WorkflowRequestInfo();
                    requestInfo.allowedReceivers = ListUtils.convertList(requestModel.AllowedReceivers);
                    requestInfo.selectableStateGuids = requestModel.SelectableStateGuids;
                    requestInfo.workflowInstanceNodeGuid = requestModel.WorkflowInstanceNodeGuid;
                    requestInfo.pageTitle = requestModel.PageTitle;
                    requestInfo.showForwardCommand = requestModel.ShowForwardCommand;
                    requestInfo.showCommentBox = requestModel.ShowCommentBox;
                    requestInfo.receiversType = requestModel.ReceiversType;
                } else {
                    requestInfo = null;
                }
                dataHolder.first = requestInfo;
                WorkFlowAccessModel accessModel = model.WorkFlowAccessModel;
                ItemRequestSettings access;
                if (accessModel != null) {
                    // Each access flag is copied under a new name; SetPurchaseAndDelivery becomes
                    // automaticCalculation, AddItem becomes addItemAllowed and CanSign becomes
                    // signatureRequired, so a flag is traced by its model name, not its field
                    // name.
                    access = new ItemRequestSettings();
                    access.showStocks = accessModel.ShowStocks;
                    access.canEditAmount = accessModel.CanEditAmount;
                    access.approveItems = accessModel.ApproveItems;
                    access.automaticCalculation = accessModel.SetPurchaseAndDelivery;
                    access.canChangeItems = accessModel.CanChangeItems;
                    access.addItemAllowed = accessModel.AddItem;
                    access.descriptionEditable = accessModel.CanEditDescription;
                    access.showDestinationStocks = accessModel.ShowDestinationStocks;
                    access.canDeleteItemRow = accessModel.CanDeleteItemRow;
                    access.priorityEditable = accessModel.CanEditPriority;
                    access.signatureRequired = accessModel.CanSign;
                } else {
                    access = null;
                }
                dataHolder.second = access;
                ItemRequestFullModel fullModel = model.Model;
                dataHolder.third = fullModel != null ? new ItemRequestFull(fullModel) : null;
                ItemRequestViewModel2 loadListener = holder.listener;
                // The saved receiver cards are filtered before the request itself is published,
                // so the reply screen finds them ready.
                loadListener.filterVisibleItems(holder.tag, requestInfo != null ? requestInfo.allowedReceivers : null);
                // loadSignatures receives the filled holder together with the tag, source, target
                // and text stored on the SwitchableExceptionCallback; text is cast to List, so it
                // must hold a List or null.
                loadListener.loadSignatures(holder.tag, holder.source, dataHolder, holder.target, (List) holder.text);
                break;
            }
            case 6: {
                DepartmentModel model = (DepartmentModel) result;
                ((y3_2) listener2).A0(model != null ? new DepartmentItem(model) : null);
                break;
            }
            case 7:
                ((LeaveView) payload).showLoadingFinished();
                break;
            case 8:
                ((LeaveView) payload).showRefresh();
                break;
            case 9:
                ((LeaveView) payload).showLoadingStarted();
                break;
            case 10: {
                ShiftBaseLeaveModel model = (ShiftBaseLeaveModel) result;
                LeaveView leaveView = (LeaveView) listener2;
                // The shift count is taken from the same ReceiverToken that built the request, not
                // from the response, and is passed beside the computed duration.
                int shiftCount = ((ReceiverToken) payload).shiftCount;
                // Only the real end date and the day and minute lengths of the response are
                // carried into LeaveDurationInfo.
                LeaveDurationInfo durationInfo = new LeaveDurationInfo();
                durationInfo.realEndDate = ListUtils.parseDate(model.RealEndDate, "s0".concat(".ShiftBaseLeave()"));
                durationInfo.lengthDays = model.LengthDays;
                durationInfo.lengthMins = model.LengthMins;
                leaveView.showBalance(shiftCount, durationInfo);
                break;
            }
            case 11: {
                LeaveRemainingInfoModel model = (LeaveRemainingInfoModel) result;
                LeaveView leaveView = (LeaveView) listener2;
                // Every remaining-balance field is copied one for one, including both the
                // encrypted and the plain leave type id, before the data goes to showApprover.
                LeaveRemainingData remainingData = new LeaveRemainingData();
                remainingData.encLeaveTypeId = model.encLeaveTypeID;
                remainingData.leaveTypeId = model.LeaveTypeID;
                remainingData.predefinedRemaining = model.PredefinedRemaining;
                remainingData.usableDays = model.UsableDays;
                remainingData.usableMins = model.UsableMins;
                remainingData.savingDays = model.SavingDays;
                remainingData.savingMins = model.SavingMins;
                remainingData.currentDays = model.CurrentDays;
                remainingData.currentMins = model.CurrentMins;
                remainingData.nextYearUsableDays = model.NextYearUsableDays;
                remainingData.nextYearUsableMins = model.NextYearUsableMins;
                remainingData.yearLimitRemainingDays = model.YearLimitRemainingDays;
                remainingData.yearLimitRemainingMins = model.YearLimitRemainingMins;
                leaveView.showApprover(remainingData);
                break;
            }
            case 12: {
                BankReceiptInitialDataModel model = (BankReceiptInitialDataModel) result;
                InnRequestView innRequestView = (InnRequestView) listener2;
                // target stays null when the response is null; when the response has no FileToken,
                // a target is still sent but its item is left unset.
                AttachmentTarget target = null;
                if (model != null) {
                    target = new AttachmentTarget();
                    FileTokenModel fileTokenModel = model.FileToken;
                    if (fileTokenModel != null) {
                        target.item = new FileToken(fileTokenModel);
                    }
                }
                innRequestView.onBankReceiptInitialized(target);
                break;
            }
            case 13:
                ((InnRequestView) listener2).onCostVisibilityReceived((Boolean) result);
                break;
            case 14:
                ((InnRequestView) listener2).onInnImagesReceived(ListUtils.toList((InnImageModel[]) result));
                break;
            case 15:
                ((InnRequestView) listener2).onInnPlacesReceived(ListUtils.toList((InnPlaceModel[]) result));
                break;
            case 16:
                ((InnRequestView) listener2).onBankReceiptModified(new InnRequestBankReceipt((InnRequestBankReceiptModel) result));
                break;
            case 17:
                ((InnRequestView) listener2).onRelatedPersonsSaved(ListUtils.toList((RelatedPersonModel[]) result));
                break;
            case 18: {
                CalculateInnRequestCostModel model = (CalculateInnRequestCostModel) result;
                InnRequestView innRequestView = (InnRequestView) listener2;
                // The same SaveInnRequest endpoint serves two uses: the payload's
                // isCostCalculation flag, also sent as IsCostCalculation, decides whether the
                // response is a cost to show or just confirms a save. With the flag true and a
                // response of cost 500 and personnel percent 20, the view gets Coordinates holding
                // 500, 20 and the request guid; with it false the response is not read.
                if (((InnRequest) payload).isCostCalculation) {
                    Coordinates cost = null;
                    if (model != null) {
                        cost = new Coordinates();
                        cost.innRequestEncGuid = model.InnRequestEncGuid;
                        cost.cost = model.Cost;
                        cost.personnelPercentCost = model.PersonnelPercentCost;
                    }
                    innRequestView.onCostCalculated(cost);
                } else {
                    innRequestView.onInnRequestSaved();
                }
                break;
            }
            case 19:
                ((android.support.v4.media.session.g_2) listener2).k0(new LoanDetail((LoanDetailModel) result));
                break;
            case 20:
                ((android.support.v4.media.session.g_2) listener2).m0((Double) result);
                break;
            case 21:
                ((LeaveCallback) payload).showRefresh();
                break;
            case 22:
                // Exceptions thrown while wrapping the LeaveRemainingModel or inside showRemaining
                // go to handleError instead of escaping onResult; no other branch of onResult
                // guards its callback this way.
                try {
                    ((LeaveCallback) listener2).showRemaining(new LeaveRemaining((LeaveRemainingModel) result));
                } catch (Exception e) {
                    handleError(e);
                }
                break;
            case 23:
                ((LeaveCallback) payload).showLoadingStarted();
                break;
            case 24: {
                LeaveCallback leaveCallback = (LeaveCallback) listener2;
                // The reply is wrapped before the action check, so it is built even when the
                // action is not 1 and then goes nowhere.
                WorkflowLeaveReply reply = new WorkflowLeaveReply((LeaveReplyModel) result);
                // Only action 1, where target is a LeaveDetailFragment, does anything; any other
                // action leaves the reply unused.
                switch (leaveCallback.action) {
                    case 1: {
                        LeaveDetailFragment fragment = (LeaveDetailFragment) leaveCallback.target;
                        // When fragment.E() returns null the reply is not stored and no UI call
                        // runs.
                        if (fragment.E() == null) {
                            break;
                        }
                        // The reply is stored before the branches, so the fragment holds the
                        // latest reply on every path below.
                        fragment.leaveReply = reply;
                        // Three outcomes in order of precedence: a completed reply shows the
                        // success toast and finishes the decision; otherwise a forward command
                        // sets the title when present and shows the forward button; otherwise the
                        // reply screen opens. A reply with completed and showForwardCommand both
                        // true takes only the completed path.
                        if (reply.completed) {
                            Toast.makeText(fragment.E(), R.string.fragment_mission_detail__successful_final_decide, Toast.LENGTH_SHORT)
                                    .show();
                            fragment.onDecideFinished(fragment.E() != null);
                            break;
                        }
                        if (reply.showForwardCommand) {
                            // A null or empty page title leaves the current title untouched.
                            if (!TextUtils.isEmpty(reply.pageTitle)) {
                                fragment.presenter.setTitle(reply.pageTitle);
                            }
                            fragment.showForwardButton();
                            fragment.hideProgress();
                            break;
                        }
                        // Progress is hidden before the reply activity opens, matching the forward
                        // path, which also hides it.
                        fragment.hideProgress();
                        fragment.openReplyActivity();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 25:
                ((InnRequestView) payload).onMissionFinalDecided();
                break;
            case 26:
                ((InnRequestView) payload).onMissionSaved();
                break;
            case 27:
                ((DranoBexListener) listener2).onEventDeleted();
                break;
            case 28: {
                DranoBexDetailModel model = (DranoBexDetailModel) result;
                DranoBexListener eventListener = (DranoBexListener) listener2;
                DranoBexDetail detail = new DranoBexDetail();
                // Guids and titles are copied one to one into DranoBexDetail; only OccurDate is
                // parsed into the detail.
                detail.guid = model.Guid;
                detail.title = model.Title;
                detail.description = model.Description;
                detail.eventImportanceGuid = model.EventImportanceGuid;
                detail.eventImportanceTitle = model.EventImportanceTitle;
                detail.relatedGoalGuid = model.RelatedGoalGuid;
                detail.relatedGoalTitle = model.RelatedGoalTitle;
                detail.periodGuid = model.PeriodGuid;
                detail.periodTitle = model.PeriodTitle;
                detail.personnelBaseId = model.PersonnelBaseID;
                detail.personnelTitle = model.PersonnelTitle;
                detail.staffId = model.StaffID;
                detail.staffTitle = model.StaffTitle;
                detail.occurDate = ListUtils.parseDate(model.OccurDate, "DranoBexDetail.DranoBexDetail():occurDate");
                ListUtils.parseDate(model.CreationDate, "DranoBexDetail.DranoBexDetail():creationDate");
                // The server value is used directly as an ordinal. It must lie between zero and
                // Polarity.values().length minus one, or this throws
                // ArrayIndexOutOfBoundsException.
                detail.effectiveType = Polarity.values()[model.EffectiveType];
                // Attachments are converted with AttachmentType.ATTACHMENT given as the type
                // argument.
                detail.attachments = ListUtils.convertList(model.Attachments, AttachmentType.ATTACHMENT);
                eventListener.onEventDetailReceived(detail);
                break;
            }
            default: {
                DranoBexInitialDataModel model = (DranoBexInitialDataModel) result;
                DranoBexListener eventListener = (DranoBexListener) listener2;
                // Every kind without its own branch, not only 29, ends here and reads result as
                // DranoBex initial data; null handling of the response and its FileToken is the
                // same as in kind 12.
                AttachmentTarget target = null;
                if (model != null) {
                    target = new AttachmentTarget();
                    FileTokenModel fileTokenModel = model.FileToken;
                    if (fileTokenModel != null) {
                        target.item = new FileToken(fileTokenModel);
                    }
                }
                eventListener.onInitialDataReceived(target);
                break;
            }
        }
    }

    /**
     * Builds the request body for the current kind and starts it on the CookieHttpClient for
     * appContext, with this task passed as both trailing listener arguments. Each branch picks a
     * base url from ServiceUrls or a path from ApiUrls, then calls postJson with an expected
     * response class, or post, put, get or getString.
     */
    @Override
    public void sendRequest() {
        switch (kind) {
            case 0: {
                int apiVersion = ApiUrls.apiVersion;
                // The base url and path are given to f_2.r, and its return value is used as the
                // request URL; most branches below follow this pattern.
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/ItemRequest/Default/FinishWorkflowRequest");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                // The payload fields p, q, r and s supply the record guid, state guid, node guid
                // and receivers list in that order; the casts throw ClassCastException if they
                // hold other types.
                androidx.fragment.app.g_2 param2 = (androidx.fragment.app.g_2) payload;
                FinishWorkflowRequestModel paramModel = new FinishWorkflowRequestModel();
                paramModel.RecordGuid = (String) param2.p;
                paramModel.StateGuid = (String) param2.q;
                paramModel.WorkflowInstanceNodeGuid = (String) param2.r;
                // Comments is sent null for this request whatever the caller holds.
                paramModel.Comments = null;
                paramModel.Receivers = ListUtils.convertList((ArrayList) param2.s);
                // post is used with no response class, and onResult for kind 0 ignores the result.
                client.post(url, paramModel, this, this);
                break;
            }
            case 1: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/ItemRequestFlowProcess/Default/ItemSearchByKeyword");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                DepartmentItem searchItem = (DepartmentItem) payload;
                ItemSearchByKeywordRequestModel paramModel = new ItemSearchByKeywordRequestModel();
                paramModel.ItemRequestFlowProcessGuid = searchItem.guid;
                // The search is by title only: ItemFullCode is sent null and the payload's title
                // goes out as ItemTitle.
                paramModel.ItemFullCode = null;
                paramModel.ItemTitle = searchItem.title;
                // The expected ItemModel array is turned into a list in onResult kind 1.
                client.postJson(url, paramModel, ItemModel[].class, this, this);
                break;
            }
            case 2: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/ItemRequest/Default/GetItemStock");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                ItemRequestLabels labels = (ItemRequestLabels) payload;
                GetItemStockRequestModel paramModel = new GetItemStockRequestModel();
                // titleA, titleB and titleC of the labels are sent as the item, warehouse and flow
                // process guids respectively.
                paramModel.ItemGuid = labels.titleA;
                paramModel.WarehouseGuid = labels.titleB;
                paramModel.FlowProcessGuid = labels.titleC;
                // Double.class here pairs with the null check in onResult kind 2.
                client.postJson(url, paramModel, Double.class, this, this);
                break;
            }
            case 3: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/ItemRequest/Default/ResumeWorkflowRequest");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SubmitData submitData = (SubmitData) payload;
                ItemRequestResumeWorkflowRequestModel paramModel = new ItemRequestResumeWorkflowRequestModel();
                paramModel.RecordGuid = (String) submitData.recordGuid;
                // A missing state leaves StateGuid at the model's default instead of sending a
                // guid.
                StringPair state = (StringPair) submitData.state;
                if (state != null) {
                    paramModel.StateGuid = state.guid;
                }
                paramModel.WorkflowInstanceNodeGuid = (String) submitData.workflowInstanceNodeGuid;
                paramModel.Comments = (String) submitData.comments;
                // The save data nested in submitData carries the detail rows, encrypted signature
                // id, description and priority in p, q, r and s; a null priority sends a null
                // PriorityGuid.
                androidx.fragment.app.g_2 saveData = (androidx.fragment.app.g_2) submitData.saveData;
                ItemRequestSaveModel saveModel = new ItemRequestSaveModel();
                saveModel.ItemRequestDetailSaveModels = ListUtils.convertList((ArrayList) saveData.p);
                saveModel.EncryptedSignatureId = (String) saveData.q;
                saveModel.Description = (String) saveData.r;
                PriorityItem priority = (PriorityItem) saveData.s;
                saveModel.PriorityGuid = priority != null ? priority.guid : null;
                paramModel.Model = saveModel;
                client.postJson(url, paramModel, ItemRequestWorkFlowResumeResponseModel.class, this, this);
                break;
            }
            case 4: {
                int index = 0;
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/ItemRequest/Default/Insert");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                // Builds the full insert model: each optional chip (flow process, department,
                // project, cost center, priority) contributes its guid, or null when absent.
                ItemRequestPayload requestPayload = (ItemRequestPayload) payload;
                ArrayList details = requestPayload.details;
                ItemRequestSaveFullModel paramModel = new ItemRequestSaveFullModel();
                WarehouseChipItem flowProcess = requestPayload.flowProcess;
                paramModel.FlowProcessGuid = flowProcess != null ? flowProcess.guid : null;
                paramModel.Description = requestPayload.description;
                paramModel.Subject = requestPayload.subject;
                DepartmentItem department = requestPayload.department;
                paramModel.Department = department != null ? department.guid : null;
                ProjectChip project = requestPayload.project;
                paramModel.ProjectGuid = project != null ? project.guid : null;
                CostCenterChip costCenter = requestPayload.costCenter;
                paramModel.CostCenterGuid = costCenter != null ? costCenter.guid : null;
                PriorityItem priority = requestPayload.priority;
                paramModel.PriorityGuid = priority != null ? priority.guid : null;
                TransfereeChip transferee = requestPayload.transferee;
                TransfereeModel transfereeModel;
                if (transferee != null) {
                    transfereeModel = new TransfereeModel();
                    transfereeModel.Guid = transferee.guid;
                    TransfereeType transfereeType = transferee.type;
                    // A transferee without a type is sent with TransfereeType 0.
                    transfereeModel.TransfereeType = transfereeType != null ? transfereeType.getValue() : 0;
                } else {
                    transfereeModel = null;
                }
                paramModel.Transferee = transfereeModel;
                // When details is null, ItemRequestDetailSaveModels is not assigned and keeps the
                // model's default; otherwise a fresh list gets one entry per detail, in order.
                if (details != null) {
                    paramModel.ItemRequestDetailSaveModels = new ArrayList<>();
                    int size = details.size();
                    // Index-based loop over the details: with two rows, the first becomes entry 0
                    // and the second entry 1, each with its item guid, value and description, and
                    // a row without an item gets a null ItemGuid.
                    while (index < size) {
                        Object element = details.get(index);
                        index++;
                        ItemRequestDetail detail = (ItemRequestDetail) element;
                        List<ItemRequestDetailInsertSaveModel> detailModels = paramModel.ItemRequestDetailSaveModels;
                        ItemRequestDetailInsertSaveModel detailModel = new ItemRequestDetailInsertSaveModel();
                        ItemChip item = detail.item;
                        detailModel.ItemGuid = item != null ? item.guid : null;
                        detailModel.Value = detail.value;
                        detailModel.Description = detail.description;
                        detailModels.add(detailModel);
                    }
                }
                // The insert response is not parsed; onResult kind 4 only notifies.
                client.post(url, paramModel, this, this);
                break;
            }
            case 5: {
                // The payload is the encrypted workflow instance node guid text from the
                // Application-based constructor, given as the query value of a GET whose response
                // is a LoadWorkFlowViewModel.
                String encWorkflowInstanceNodeGuid = (String) payload;
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl,
                        "/ItemRequest/Default/LoadWorkflowRequest?encWorkflowInstanceNodeGuid=", encWorkflowInstanceNodeGuid);
                CookieHttpClient.getInstanceForContext(appContext).get(url, LoadWorkFlowViewModel.class, this, this);
                break;
            }
            case 6: {
                // The staff guid comes from the chip given to the TransfereeChip constructor and
                // is sent as the staffGuid query value.
                String staffGuid = ((TransfereeChip) payload).guid;
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.s(new StringBuilder(),
                        ServiceUrls.itemRequestBaseUrl, "/Common/Personnel/GetStaffDepartment?staffGuid=",
                        staffGuid);
                CookieHttpClient.getInstanceForContext(appContext).get(url, DepartmentModel.class, this, this);
                break;
            }
            case 7: {
                int apiVersion = ApiUrls.apiVersion;
                // Leave endpoints built with f_2.q receive only the path, with no ServiceUrls base
                // url passed alongside.
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(),
                        "/Leave/ConfirmUseFromPreusableRemaining");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                // For kinds 7, 8 and 9 the request input is read from listener2, where the
                // paramsObject-first constructor stores it.
                LeaveRequestState state = (LeaveRequestState) listener2;
                ConfirmUseFromPreusableRemainingModel paramModel = new ConfirmUseFromPreusableRemainingModel();
                paramModel.LeaveTypeID = state.leaveTypeId;
                paramModel.DurationType = state.durationType;
                // Start and end dates are formatted with the flag true, as in kinds 10, 17, 18, 22
                // and 23, while kinds 9 and 16 pass false.
                paramModel.StartDate = ListUtils.formatDate(true, state.startDate);
                paramModel.EndDate = ListUtils.formatDate(true, state.endDate);
                paramModel.Duration = state.duration;
                LeaveTypeEntry leaveType = state.leaveType;
                // Leave type and remaining info are sent as nested models built by their toModel
                // methods, or null when the state lacks them.
                paramModel.leaveType = leaveType != null ? leaveType.toModel() : null;
                LeaveRemainingData remainingInfo = state.remainingInfo;
                paramModel.leaveRemainingInfo = remainingInfo != null ? remainingInfo.toModel() : null;
                client.post(url, paramModel, this, this);
                break;
            }
            case 8: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/FinalDecide");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                LeaveRequestDraft2 draft = (LeaveRequestDraft2) listener2;
                LeaveFinalDecideModel paramModel = new LeaveFinalDecideModel();
                paramModel.encLeaveID = draft.encLeaveId;
                paramModel.encLeaveTypeID = draft.encLeaveTypeId;
                paramModel.DurationType = draft.durationType;
                paramModel.StateID = draft.stateId;
                // Receivers are converted with ListUtils.convertList, while the registrar and last
                // flow ids are copied as given.
                paramModel.Receivers = ListUtils.convertList(draft.receivers);
                paramModel.Comments = draft.comments;
                paramModel.encRegisterarStaffID = draft.encRegistrarStaffId;
                paramModel.encLastFlowID = draft.encLastFlowId;
                client.post(url, paramModel, this, this);
                break;
            }
            case 9: {
                LeaveDetail leaveDetail = (LeaveDetail) listener2;
                // The confirm-date URL comes from ApiUrls with the encrypted personnel id and the
                // start date formatted with false; kind 23 builds the same URL with true.
                String url = ApiUrls.getConfirmDateAvailableUrl(leaveDetail.encPersonnelBaseId,
                        ListUtils.formatDate(false, leaveDetail.startDate));
                // The response is read as a plain string, and onResult kind 9 does not use it.
                CookieHttpClient.getInstanceForContext(appContext).getString(url, this, this);
                break;
            }
            case 10: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.leaveBaseUrl, "/Leave/Leave/GetShiftBaseLeaveInfo");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                // The same ReceiverToken is read again in onResult for its shiftCount.
                ReceiverToken token = (ReceiverToken) payload;
                ShiftBasedLeaveRequestModel paramModel = new ShiftBasedLeaveRequestModel();
                paramModel.StartDate = ListUtils.formatDate(true, token.startDate);
                paramModel.LeaveTypeId = token.leaveTypeId;
                paramModel.ShiftCount = token.shiftCount;
                client.postJson(url, paramModel, ShiftBaseLeaveModel.class, this, this);
                break;
            }
            case 11: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(),
                        "/Leave/RemainingInfo");
                // The LeaveTypeModel payload is posted as it stands, with no copy into a new
                // model.
                CookieHttpClient.getInstanceForContext(appContext).postJson(url, (LeaveTypeModel) payload, LeaveRemainingInfoModel.class, this, this);
                break;
            }
            case 12: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/InnRequest/BankReceipt/Initialize");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                BankReceiptInitialDataRequestModel paramModel = new BankReceiptInitialDataRequestModel();
                // The SettingsStore payload's prefsName is the guid sent; kinds 14, 19, 27, 28 and
                // the default branch read the same field.
                paramModel.EncGuid = store.prefsName;
                client.postJson(url, paramModel, BankReceiptInitialDataModel.class, this, this);
                break;
            }
            case 13: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl,
                        "/Configuration/Configuration/GetCalculateInnRequestCostVisibility");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                String encWorkflowInstanceNodeGuid = (String) payload;
                CalculateInnRequestCostVisibilityRequestModel paramModel = new CalculateInnRequestCostVisibilityRequestModel();
                paramModel.EncWorkflowInstanceNodeGuid = encWorkflowInstanceNodeGuid;
                client.postJson(url, paramModel, Boolean.class, this, this);
                break;
            }
            case 14: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/Inn/Inn/GetInnImages");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                InnImageRequestModel paramModel = new InnImageRequestModel();
                paramModel.EncGuid = store.prefsName;
                client.postJson(url, paramModel, InnImageModel[].class, this, this);
                break;
            }
            case 15: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/Inn/Inn/GetInnPlaces");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                InnFilter filter = (InnFilter) payload;
                RequestedPlaceInfoModel paramModel = new RequestedPlaceInfoModel();
                // Entry and exit dates use formatShortDate, unlike the formatDate calls elsewhere;
                // a missing special day sends null.
                paramModel.InnEncGuid = filter.innEncGuid;
                paramModel.EntryDate = ListUtils.formatShortDate(filter.entryDate);
                paramModel.ExitDate = ListUtils.formatShortDate(filter.exitDate);
                SpecialDay specialDay = filter.specialDay;
                paramModel.SpecialDayEncGuid = specialDay != null ? specialDay.encGuid : null;
                // The expected array of places is converted to a list in onResult kind 15.
                client.postJson(url, paramModel, InnPlaceModel[].class, this, this);
                break;
            }
            case 16: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/InnRequest/BankReceipt/BankReceiptModification");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                InnRequestReceipt receipt = (InnRequestReceipt) payload;
                InnRequestBankReceiptModificationModel paramModel = new InnRequestBankReceiptModificationModel();
                paramModel.EncGuid = receipt.encGuid;
                paramModel.InnRequestEncGuid = receipt.innRequestEncGuid;
                paramModel.Number = receipt.number;
                paramModel.Date = ListUtils.formatDate(false, receipt.date);
                paramModel.Amount = receipt.amount;
                paramModel.Description = receipt.description;
                // bankAccount is dereferenced with no null check, so the receipt must carry one;
                // only its encGuid and title are sent.
                BankAccountItem bankAccount = receipt.bankAccount;
                BankAccountModel bankAccountModel = new BankAccountModel();
                bankAccountModel.EncGuid = bankAccount.encGuid;
                bankAccountModel.Title = bankAccount.title;
                paramModel.BankAccount = bankAccountModel;
                // Attachments and file ids are passed through from the receipt as they are.
                paramModel.Attachments = receipt.attachments;
                paramModel.FileEncIDs = receipt.fileEncIds;
                client.postJson(url, paramModel, InnRequestBankReceiptModel.class, this, this);
                break;
            }
            case 17: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/Configuration/RelatedPerson/SaveRelatedPersons");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                PersonChip person = (PersonChip) payload;
                RelatedPersonModel paramModel = new RelatedPersonModel();
                paramModel.EncGuid = person.encGuid;
                paramModel.FirstName = person.firstName;
                paramModel.LastName = person.lastName;
                paramModel.FatherName = person.fatherName;
                paramModel.IDNumber = person.idNumber;
                paramModel.SSN = person.ssn;
                paramModel.BirthDate = ListUtils.formatDate(true, person.birthDate);
                FamilyRelationItem familyRelation = person.familyRelation;
                FamilyRelationModel familyRelationModel = null;
                // Only a present family relation is converted; otherwise FamilyRelation is sent
                // null.
                if (familyRelation != null) {
                    familyRelationModel = new FamilyRelationModel();
                    familyRelationModel.EncId = familyRelation.encId;
                    familyRelationModel.Title = familyRelation.title;
                }
                paramModel.FamilyRelation = familyRelationModel;
                paramModel.IsDependant = person.isDependant;
                paramModel.Description = person.description;
                // The reply is an array of RelatedPersonModel, which onResult kind 17 converts to
                // a list.
                client.postJson(url, paramModel, RelatedPersonModel[].class, this, this);
                break;
            }
            case 18: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/InnRequest/InnRequest/SaveInnRequest");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                InnRequest innRequest = (InnRequest) payload;
                SaveInnRequestModel paramModel = new SaveInnRequestModel();
                paramModel.EncGuid = innRequest.encGuid;
                // innRequest.inn is dereferenced with no null check, so the request must have an
                // inn.
                paramModel.InnEncGuid = innRequest.inn.encGuid;
                SpecialDay specialDay = innRequest.specialDay;
                paramModel.SpecialDayEncGuid = specialDay == null ? null : specialDay.encGuid;
                long entryDate = innRequest.entryDate;
                // A zero timestamp means no date: an entry or exit of 0 sends null instead of a
                // formatted date.
                paramModel.EntryDate = entryDate == 0L ? null : ListUtils.formatDate(true, entryDate);
                long exitDate = innRequest.exitDate;
                paramModel.ExitDate = exitDate == 0L ? null : ListUtils.formatDate(true, exitDate);
                List places = innRequest.places;
                // Null places and null related persons are sent as empty lists instead of null.
                paramModel.Places = places == null ? new ArrayList<>() : ListUtils.convertList(places, new Object[0]);
                // requestType is read without a null check and sent as its getValue number.
                paramModel.RequestType = innRequest.requestType.getValue();
                paramModel.PhoneNumber = innRequest.phoneNumber;
                Vehicle vehicle = innRequest.vehicle;
                paramModel.VehicleEncGuid = vehicle == null ? null : vehicle.encGuid;
                paramModel.VehicleNumber = innRequest.vehicleNumber;
                ArrayList relatedPersons = innRequest.relatedPersons;
                paramModel.RelatedPersonsEncGuid = relatedPersons == null ? new ArrayList<>() : ListUtils.convertList(relatedPersons, new Object[0]);
                paramModel.RequesterPresence = innRequest.requesterPresence;
                paramModel.EncWorkflowInstanceGuid = innRequest.encWorkflowInstanceGuid;
                paramModel.EncWorkflowInstanceNodeGuid = innRequest.encWorkflowInstanceNodeGuid;
                // EncStateGuid is sent null for every inn request.
                paramModel.EncStateGuid = null;
                paramModel.IsCostCalculation = innRequest.isCostCalculation;
                Coordinates calculatedCost = innRequest.calculatedCost;
                // A cost from an earlier calculation, if present, is sent as Cost and
                // PersonnelPercentCost; without one those fields keep the model defaults.
                if (calculatedCost != null) {
                    paramModel.Cost = calculatedCost.cost;
                    paramModel.PersonnelPercentCost = calculatedCost.personnelPercentCost;
                }
                client.postJson(url, paramModel, CalculateInnRequestCostModel.class, this, this);
                break;
            }
            case 19: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl, "/Loan/Loan/GetLoanDetails");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                LoanDetailParameterModel paramModel = new LoanDetailParameterModel();
                paramModel.EncLoanGuid = store.prefsName;
                client.postJson(url, paramModel, LoanDetailModel.class, this, this);
                break;
            }
            case 20: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.welfareBaseUrl,
                        "/Loan/Loan/GetTotalInstallmentsAmountForSpecificMonth");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                androidx.appcompat.widget.b0_2 monthParams = (androidx.appcompat.widget.b0_2) payload;
                TotalInstallmentsAmountForSpecificMonthParametersModel paramModel = new TotalInstallmentsAmountForSpecificMonthParametersModel();
                // The payload's a, b and c hold the year, the working period option and the
                // payment type; the last two are cast and turned into the encrypted period id and
                // the payment type number.
                paramModel.Year = monthParams.a;
                paramModel.EncWorkingPeriodId = ((WorkingPeriodOption) monthParams.b).encId;
                paramModel.InstallmentPaymentType = ((PaymentType) monthParams.c).getValue();
                // The Double result is handed to the callback unchanged in onResult kind 20.
                client.postJson(url, paramModel, Double.class, this, this);
                break;
            }
            case 21: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/FinalDecide");
                // Posts to the same FinalDecide path as kind 8 but takes the body from the
                // LeaveDecisionBuilder in listener2; appContext must be a FragmentActivity for
                // this cast.
                CookieHttpClient.getInstanceForContext((FragmentActivity) appContext)
                        .post(url, ((LeaveDecisionBuilder) listener2).toModel(), this, this);
                break;
            }
            case 22: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/Duration");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                TimeRange timeRange = (TimeRange) payload;
                LeaveLiteModel paramModel = new LeaveLiteModel();
                // The TimeRange label is sent as the leave type id, with start and end times
                // formatted as dates.
                paramModel.LeaveTypeID = timeRange.label;
                paramModel.startDate = ListUtils.formatDate(true, timeRange.startTime);
                paramModel.endDate = ListUtils.formatDate(true, timeRange.endTime);
                client.postJson(url, paramModel, LeaveRemainingModel.class, this, this);
                break;
            }
            case 23: {
                WorkflowLeaveInfo leaveInfo = (WorkflowLeaveInfo) listener2;
                // Unlike kind 9, the start date is formatted with true, and the personnel id comes
                // from WorkflowLeaveInfo.
                String url = ApiUrls.getConfirmDateAvailableUrl(leaveInfo.personnelBaseId,
                        ListUtils.formatDate(true, leaveInfo.startDate));
                CookieHttpClient.getInstanceForContext(appContext).getString(url, this, this);
                break;
            }
            case 24: {
                int apiVersion = ApiUrls.apiVersion;
                // The reply body comes from the LeaveDecisionBuilder in payload; the
                // LeaveReplyModel response drives the action branch in onResult kind 24.
                String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/Reply");
                CookieHttpClient.getInstanceForContext(appContext)
                        .postJson(url, ((LeaveDecisionBuilder) payload).toModel(), LeaveReplyModel.class, this, this);
                break;
            }
            case 25: {
                int apiVersion = ApiUrls.apiVersion;
                // Mission endpoints join ApiUrls.getServiceUrl and the path by plain string
                // concatenation.
                String url = ApiUrls.getServiceUrl() + "/Mission/FinalDecide";
                CookieHttpClient.getInstanceForContext((FragmentActivity) appContext)
                        .post(url, ((MissionFinalDecideParams) listener2).toModel(), this, this);
                break;
            }
            case 26: {
                int apiVersion = ApiUrls.apiVersion;
                String url = ApiUrls.getServiceUrl() + "/Mission/Save";
                // Saving a mission uses put rather than post, with the body from
                // MissionRequestData.toRequestInfoModel.
                CookieHttpClient.getInstanceForContext((FragmentActivity) appContext)
                        .put(url, ((MissionRequestData) listener2).toRequestInfoModel(), this, this);
                break;
            }
            case 27: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.assessmentBaseUrl,
                        "/DranoBex/DranoBex/DeleteDranoBex");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                DranoBexDeleteParametersModel paramModel = new DranoBexDeleteParametersModel();
                // The SettingsStore prefsName is sent as the DranoBex guid; the String response is
                // not read by onResult.
                paramModel.DranoBexGuid = store.prefsName;
                client.postJson(url, paramModel, String.class, this, this);
                break;
            }
            case 28: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.assessmentBaseUrl,
                        "/DranoBex/DranoBex/GetDranoBexDetail");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                DranoBexDetailParametersModel paramModel = new DranoBexDetailParametersModel();
                paramModel.DranoBexGuid = store.prefsName;
                client.postJson(url, paramModel, DranoBexDetailModel.class, this, this);
                break;
            }
            // Kind 29 and any other unlisted value request DranoBex initial data, matching the
            // default branches of onResult and onError.
            default: {
                int apiVersion = ApiUrls.apiVersion;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(),
                        ServiceUrls.assessmentBaseUrl, "/DranoBex/DranoBex/Initialize");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(appContext);
                SettingsStore store = (SettingsStore) payload;
                DranoBexInitialDataRequestModel paramModel = new DranoBexInitialDataRequestModel();
                paramModel.EncGuid = store.prefsName;
                client.postJson(url, paramModel, DranoBexInitialDataModel.class, this, this);
                break;
            }
        }
    }

    /**
     * Forwards the failure to the receiver for the kind, together with a fixed code. Codes are
     * reused across kinds, for example 0 for kinds 0, 1 and 3 and 4 for kinds 12 and 18, so the
     * code alone does not identify the request.
     */
    @Override
    public void onError(Exception e) {
        switch (kind) {
            case 0:
                ((y3_2) listener2).onExceptionOccurred(0, new ErrorInfo(e));
                break;
            case 1:
                ((y3_2) listener2).onExceptionOccurred(0, new ErrorInfo(e));
                break;
            case 2:
                ((y3_2) listener2).onExceptionOccurred(1, new ErrorInfo(e));
                break;
            case 3:
                ((y3_2) listener2).onExceptionOccurred(0, new ErrorInfo(e));
                break;
            case 4:
                ((y3_2) listener2).onExceptionOccurred(1, new ErrorInfo(e));
                break;
            case 5:
                ((SwitchableExceptionCallback) listener2).onExceptionOccurred(1, new ErrorInfo(e));
                break;
            case 6:
                ((y3_2) listener2).onExceptionOccurred(2, new ErrorInfo(e));
                break;
            case 7:
                ((LeaveView) payload).onExceptionOccurred(28, new ErrorInfo(e));
                break;
            case 8:
                ((LeaveView) payload).onExceptionOccurred(7, new ErrorInfo(e));
                break;
            case 9:
                ((LeaveView) payload).onExceptionOccurred(6, new ErrorInfo(e));
                break;
            case 10:
                ((LeaveView) listener2).onExceptionOccurred(34, new ErrorInfo(e));
                break;
            case 11:
                ((LeaveView) listener2).onExceptionOccurred(25, new ErrorInfo(e));
                break;
            case 12:
                // Kinds 12 to 18 pass the exception, the InnRequestView and a code to f_2.x
                // instead of building ErrorInfo here.
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 4);
                break;
            case 13:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 8);
                break;
            case 14:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 10);
                break;
            case 15:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 3);
                break;
            case 16:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 1);
                break;
            case 17:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 0);
                break;
            case 18:
                androidx.datastore.preferences.protobuf.f_2.x(e, (InnRequestView) listener2, 4);
                break;
            case 19:
                ((android.support.v4.media.session.g_2) listener2).onExceptionOccurred(0, new ErrorInfo(e));
                break;
            case 20:
                ((android.support.v4.media.session.g_2) listener2).onExceptionOccurred(3, new ErrorInfo(e));
                break;
            case 21:
                ((LeaveCallback) payload).onExceptionOccurred(3, new ErrorInfo(e));
                break;
            case 22:
                ((LeaveCallback) listener2).onExceptionOccurred(24, new ErrorInfo(e));
                break;
            case 23:
                ((LeaveCallback) payload).onExceptionOccurred(4, new ErrorInfo(e));
                break;
            case 24:
                ((LeaveCallback) listener2).onExceptionOccurred(9, new ErrorInfo(e));
                break;
            case 25:
                // Mission kinds 25 and 26 pass the exception, the InnRequestView from payload and
                // a code to f_2.B.
                androidx.datastore.preferences.protobuf.f_2.B(e, (InnRequestView) payload, 3);
                break;
            case 26:
                androidx.datastore.preferences.protobuf.f_2.B(e, (InnRequestView) payload, 2);
                break;
            case 27:
                ((DranoBexListener) listener2).onExceptionOccurred(1, new ErrorInfo(e));
                break;
            case 28:
                ((DranoBexListener) listener2).onExceptionOccurred(2, new ErrorInfo(e));
                break;
            default:
                ((DranoBexListener) listener2).onExceptionOccurred(9, new ErrorInfo(e));
                break;
        }
    }

    /**
     * Same field layout as the ErrorListener form, but listener2 is typed InnRequestView, as kinds
     * 12 to 18 expect, and super gets 0 as its second argument.
     */
    public ItemRequestTask(Context context, Context appContext, Object payload, InnRequestView innRequestView, int kind) {
        super(context, 0);
        this.kind = kind;
        this.appContext = appContext;
        this.payload = payload;
        this.listener2 = innRequestView;
    }

    /**
     * Activity-based form that passes a ProgressMode to super along with a null second argument;
     * listener2 is the y3_2 callback that kinds 0 to 4 and 6 cast to.
     */
    public ItemRequestTask(FragmentActivity activity, ProgressMode progressMode, FragmentActivity appContext, Object payload, y3_2 callback, int kind) {
        super(activity, null, progressMode);
        this.kind = kind;
        this.appContext = appContext;
        this.payload = payload;
        this.listener2 = callback;
    }

    /**
     * Swaps the usual roles: paramsObject, the request input, goes to listener2 and the
     * ErrorListener goes to payload. Kinds 7, 8, 9, 21, 23, 25 and 26 rely on this, reading their
     * input from listener2 and reporting to payload.
     */
    public ItemRequestTask(Object paramsObject, Context context, Context appContext, ErrorListener errorListener, int kind) {
        super(context);
        this.kind = kind;
        this.listener2 = paramsObject;
        this.appContext = appContext;
        this.payload = errorListener;
    }

    /**
     * Fixes kind at 5: text is the encrypted workflow instance node guid for the GET, and the
     * holder supplies both the load listener used on success and the error callback.
     */
    public ItemRequestTask(Application application, String text, Application appContext, SwitchableExceptionCallback holder) {
        super(application);
        this.kind = 5;
        this.payload = text;
        this.appContext = appContext;
        this.listener2 = holder;
    }

    /**
     * Fixes kind at 6: the chip's guid is sent as staffGuid, and the department found goes to the
     * y3_2 listener.
     */
    public ItemRequestTask(TransfereeChip chip, FragmentActivity activity, ProgressMode progressMode, FragmentActivity fragmentActivity2, y3_2 itemRequestListener) {
        super(activity, null, progressMode);
        this.kind = 6;
        this.payload = chip;
        this.appContext = fragmentActivity2;
        this.listener2 = itemRequestListener;
    }
}
