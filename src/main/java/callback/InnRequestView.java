/*
 * Gives the welfare, mission and extra-work request tasks one callback type. The class is concrete
 * and every method, onExceptionOccurred too, has an empty body, so a plain instance ignores every
 * result and error. A subclass overrides only the events its screen needs.
 */
package callback;

import app.error.ErrorListener;
import app.extrawork.ExtraWorkStateCache;
import app.extrawork3.ExtraWorkReceiverToken;
import app.extrawork3.ReplyModelSnapshot;
import app.leave2.WorkflowConnectionListener;
import app.mission.MissionInfo;
import app.mission.MissionReply;
import app.mission.MissionSettings;
import app.welfare.inn.AttachmentTarget;
import app.welfare.inn.Coordinates;
import app.welfare.inn.InnRequest2;
import app.welfare.inn.InnRequestBankReceipt;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import error.ErrorInfo;

import extrawork.ExtraWorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's request callback base (welfare tasks report here: WelfareConfigTask, InnRequestLoader,
 * InnRequestActionLoader, ItemRequestTask, ApiRequestTask; so do the mission and extra-work
 * tasks). A callback overrides the events it takes; the others do nothing.
 */
public class InnRequestView implements ErrorListener {

    /**
     * Errors are dropped unless a subclass overrides this, so a screen that must show failures has
     * to override it.
     */
    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }

    // welfare configuration

    public void onRequestInitialized(ItemRequestLabels labels) {
    }

    public void showSendInnRequestByMissionDecreeStatus(Boolean status) {
    }

    /**
     * Raw ArrayList parameters carry no element type, so an override must cast each item to what
     * the task put in.
     */
    public void showRequestedInnInfo(ArrayList inns) {
    }

    public void showVehicles(ArrayList vehicles) {
    }

    public void showRelatedPersons(ArrayList persons) {
    }

    public void showFamilyRelations(ArrayList relations) {
    }

    public void showRelatedPersonFormData(ArrayList fieldStates) {
    }

    public void onBankAccountsLoaded(ArrayList accounts) {
    }

    // inn requests

    public void onCostVisibilityReceived(Boolean visible) {
    }

    public void onInnImagesReceived(ArrayList images) {
    }

    public void onInnPlacesReceived(ArrayList places) {
    }

    public void onCostCalculated(Coordinates cost) {
    }

    public void onInnRequestSaved() {
    }

    public void onRelatedPersonsSaved(ArrayList persons) {
    }

    public void onInnRequestsLoaded(int requestId, ArrayList requests) {
    }

    public void onInnRequestDetailReceived(InnRequest2 request) {
    }

    public void onPrintableFileReceived(String url) {
    }

    // mission events reported through ItemRequestTask

    public void onMissionFinalDecided() {
    }

    public void onMissionSaved() {
    }

    // bank receipts

    public void onBankReceiptsReceived(ArrayList receipts) {
    }

    public void onBankReceiptInitialized(AttachmentTarget target) {
    }

    public void onBankReceiptModified(InnRequestBankReceipt receipt) {
    }

    public void onBankReceiptDeleted(Boolean deleted, int position) {
    }

    // mission and extra-work requests

    public void onInitiationRequestInfoLoaded(WorkflowConnectionListener info) {
    }

    // mission configuration, detail and reply

    public void onMetadataLoaded(MissionSettings settings) {
    }

    public void onMissionStatesLoaded(ArrayList states) {
    }

    public void onMissionPlacesLoaded(ArrayList places) {
    }

    public void onOptionsLoaded(ArrayList targetOrganizations) {
    }

    public void onCandidatesLoaded(ArrayList types) {
    }

    public void onVehicleTypesLoaded(ArrayList vehicleTypes) {
    }

    /**
     * Takes a List rather than an ArrayList, so any List implementation may be passed.
     */
    public void onRecipientsLoaded(List receivers) {
    }

    public void onDetailRequestLoaded(MissionInfo mission) {
    }

    public void onDetailReceived(MissionInfo mission) {
    }

    /**
     * Despite their verb names, runDetailTask, runWorkflow, loadAttachments and runPlaceTask do
     * nothing here; a subclass decides what each one starts.
     */
    public void runDetailTask() {
    }

    public void runWorkflow() {
    }

    public void loadAttachments() {
    }

    public void runPlaceTask() {
    }

    public void onDecisionSuccess() {
    }

    /**
     * onDecisionResult and onReplyDecided take the same MissionReply type but are separate events;
     * overriding one does not handle the other.
     */
    public void onDecisionResult(MissionReply reply) {
    }

    public void onReplyDecided(MissionReply reply) {
    }

    // extra work

    public void onExtraWorkInfoLoaded(ExtraWorkInfo info) {
    }

    public void onAlertMarkedAsRead() {
    }

    /**
     * Unlike most methods here, this one and onReceiversReceived take typed lists, so no cast is
     * needed.
     */
    public void onExtraWorkStatesLoaded(ArrayList<ExtraWorkStateCache> states) {
    }

    public void onReceiversReceived(ArrayList<ExtraWorkReceiverToken> receivers) {
    }

    public void onDateAvailabilityConfirmed() {
    }

    public void onFinalDecideSaved() {
    }

    public void onReplyReceived(ReplyModelSnapshot reply) {
    }

    public void onSubmitRequested() {
    }

    public void onRequestSent(ReplyModelSnapshot reply) {
    }

    public void onReplySent() {
    }

    /**
     * onReplySent and onForwardSent take no arguments, so an override learns only that the event
     * happened.
     */
    public void onForwardSent() {
    }
}
