package callback;

import app.error.ErrorListener;
import app.welfare.inn.AttachmentTarget;
import app.welfare.inn.Coordinates;
import app.welfare.inn.InnRequest2;
import app.welfare.inn.InnRequestBankReceipt;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import error.ErrorInfo;

import java.util.ArrayList;

/**
 * The app's request callback base (welfare tasks report here: WelfareConfigTask, InnRequestLoader,
 * InnRequestActionLoader, ItemRequestTask, ApiRequestTask). A callback overrides the events it
 * takes; the others do nothing.
 */
public class InnRequestView implements ErrorListener {

    @Override
    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }

    // welfare configuration

    public void onRequestInitialized(ItemRequestLabels labels) {
    }

    public void showSendInnRequestByMissionDecreeStatus(Boolean status) {
    }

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

    // bank receipts

    public void onBankReceiptsReceived(ArrayList receipts) {
    }

    public void onBankReceiptInitialized(AttachmentTarget target) {
    }

    public void onBankReceiptModified(InnRequestBankReceipt receipt) {
    }

    public void onBankReceiptDeleted(Boolean deleted, int position) {
    }
}
