/*
 * Loads one piece of welfare configuration from the welfare service per task, chosen by taskType,
 * and hands it to an InnRequestView. sendRequest builds the URL and the expected response type for
 * the mode and issues a GET through the context's CookieHttpClient, passing this task as both
 * result and error handler. onResult casts the response to that same type, caches most kinds
 * through SettingsStore under a fixed key and calls the matching view method, while onError maps
 * each mode to an error code. The three switches must keep matching case sets, because a mode that
 * requests one type but casts to another fails with ClassCastException.
 */
package app.welfare.inn;

import android.content.Context;

import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import com.jaltetec.didgah.ess.welfare.model.BankAccountModel;
import com.jaltetec.didgah.ess.welfare.model.FamilyRelationModel;
import com.jaltetec.didgah.ess.welfare.model.RelatedPersonFormDataModel;
import com.jaltetec.didgah.ess.welfare.model.RelatedPersonModel;
import com.jaltetec.didgah.ess.welfare.model.RequestedInnInfoModel;
import com.jaltetec.didgah.ess.welfare.model.SaveInnRequestInitializeRequestModel;
import com.jaltetec.didgah.ess.welfare.model.VehicleModel;
import error.ErrorInfo;
import callback.InnRequestView;
import util.ListUtils;

import java.util.ArrayList;

// taskType selects which welfare configuration is requested; any unlisted value requests the vehicles.
public final class WelfareConfigTask extends NetworkHandler {

    /**
     * Used to get the HTTP client and as the context for every cache write; it is separate from
     * the appContext given to the handler.
     */
    public final Context context;
    public final InnRequestView callback;
    public final int taskType;

    public WelfareConfigTask(Context appContext, Context context, InnRequestView callback, int taskType) {
        super(appContext);
        this.taskType = taskType;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void sendRequest() {
        switch (taskType) {
            case 0:
                String url = ServiceUrls.welfareServiceUrl + "/Configuration/BankAccount/GetAllBankAccounts";
                // Mode 0: the response is parsed as an array of bank accounts.
                CookieHttpClient.getInstanceForContext(context).get(url, BankAccountModel[].class, this, this);
                break;
            // The default sits between cases but runs only when no case label matches, so it
            // covers every value outside 0 to 6, such as 7 or -1.
            default:
                String url_vehicles = ServiceUrls.welfareServiceUrl + "/Common/Configuration/GetVehicles";
                CookieHttpClient.getInstanceForContext(context).get(url_vehicles, VehicleModel[].class, this, this);
                break;
            case 1:
                String url_familyRelations = ServiceUrls.welfareServiceUrl + "/Common/Configuration/GetFamilyRelation";
                CookieHttpClient.getInstanceForContext(context).get(url_familyRelations, FamilyRelationModel[].class, this, this);
                break;
            case 3:
                String url_relatedPersons = ServiceUrls.welfareServiceUrl + "/Configuration/RelatedPerson/GetRelatedPersons";
                CookieHttpClient.getInstanceForContext(context).get(url_relatedPersons, RelatedPersonModel[].class, this, this);
                break;
            case 4:
                String url_relatedPersonFormData = ServiceUrls.welfareServiceUrl + "/Common/Configuration/GetFormData";
                CookieHttpClient.getInstanceForContext(context).get(url_relatedPersonFormData, RelatedPersonFormDataModel[].class, this, this);
                break;
            case 5:
                String url_requestedInnInfo = ServiceUrls.welfareServiceUrl + "/Inn/Inn/GetRequestedInnInfo";
                CookieHttpClient.getInstanceForContext(context).get(url_requestedInnInfo, RequestedInnInfoModel[].class, this, this);
                break;
            case 2:
                String url_sendInnRequestByMissionDecreeStatus = ServiceUrls.welfareServiceUrl + "/Configuration/SoftwareSettings/GetSendInnRequestByMissionDecreeStatus";
                // Mode 2 expects a single Boolean, not an array.
                CookieHttpClient.getInstanceForContext(context).get(url_sendInnRequestByMissionDecreeStatus, Boolean.class, this, this);
                break;
            case 6:
                String url_InnConfig = ServiceUrls.welfareServiceUrl + "/InnRequest/InnRequest/InitializeRequest";
                // Mode 6 expects one initialize-request object rather than an array.
                CookieHttpClient.getInstanceForContext(context).get(url_InnConfig, SaveInnRequestInitializeRequestModel.class, this, this);
                break;
        }
    }

    @Override
    public void onResult(Object result) {
        // Switches on the same taskType as sendRequest, so result has the type that mode asked the
        // client to parse.
        switch (taskType) {
            case 0:
                BankAccountModel[] bankAccountModels = (BankAccountModel[]) result;
                // The list goes to the view, while the raw array is what gets cached under
                // key_bank_accounts.
                ArrayList bankAccountItems = ListUtils.toList(bankAccountModels);
                // Each caching mode builds a new SettingsStore with the same arguments before
                // writing.
                SettingsStore settingsStore = new SettingsStore(null, 10);
                settingsStore.putObject(context, "key_bank_accounts", bankAccountModels);
                callback.onBankAccountsLoaded(bankAccountItems);
                break;
            // Must stay paired with the default in sendRequest, which requested VehicleModel[].
            default:
                VehicleModel[] vehicleModels = (VehicleModel[]) result;
                ArrayList vehicleModelsItems = ListUtils.toList(vehicleModels);
                SettingsStore settingsStoreV = new SettingsStore(null, 10);
                settingsStoreV.putObject(context, "key_vehicles", vehicleModels);
                callback.showVehicles(vehicleModelsItems);
                break;
            case 1:
                FamilyRelationModel[] familyRelationModels = (FamilyRelationModel[]) result;
                ArrayList familyRelationModelsItems = ListUtils.toList(familyRelationModels);
                SettingsStore settingsStoreF = new SettingsStore(null, 10);
                settingsStoreF.putObject(context, "key_family_relations", familyRelationModels);
                callback.showFamilyRelations(familyRelationModelsItems);
                break;
            case 3:
                RelatedPersonModel[] relatedPersonModels = (RelatedPersonModel[]) result;
                ArrayList relatedPersonModelsItems = ListUtils.toList(relatedPersonModels);
                // Related persons in mode 3 are shown but not cached; the same holds for requested
                // inn info in mode 5.
                callback.showRelatedPersons(relatedPersonModelsItems);
                break;
            case 4:
                RelatedPersonFormDataModel[] relatedPersonFormDataModels = (RelatedPersonFormDataModel[]) result;
                ArrayList relatedPersonFormDataModelsItems = ListUtils.toList(relatedPersonFormDataModels);
                SettingsStore settingsStorePF = new SettingsStore(null, 10);
                settingsStorePF.putObject(context, "key_related_person_form_data", relatedPersonFormDataModels);
                callback.showRelatedPersonFormData(relatedPersonFormDataModelsItems);
                break;
            case 5:
                RequestedInnInfoModel[] requestedInnInfoModelsItems = (RequestedInnInfoModel[]) result;
                ArrayList requestedInnInfoItems = ListUtils.toList(requestedInnInfoModelsItems);
                callback.showRequestedInnInfo(requestedInnInfoItems);
                break;
            case 2:
                // The Boolean is cached and shown as it came; a null body would be passed on as
                // null.
                Boolean status = (Boolean) result;
                SettingsStore settingsStoreSS = new SettingsStore(null, 10);
                settingsStoreSS.putObject(context, "key_send_inn_request_by_mission_decree_status", status);
                callback.showSendInnRequestByMissionDecreeStatus(status);
                break;
            case 6:
                SaveInnRequestInitializeRequestModel saveInnRequestInitializeRequestModel = (SaveInnRequestInitializeRequestModel) result;
                // A null body is reported through the error path with code 0, the same code as a
                // network failure in mode 6, instead of calling onRequestInitialized.
                if (saveInnRequestInitializeRequestModel == null) {
                    callback.onExceptionOccurred(0, new ErrorInfo("Initialize request response is null.", -1));
                } else {
                    // Only the two workflow GUIDs (titleA, titleB) and the page title (titleC) are carried into
                    // the labels.
                    ItemRequestLabels itemRequestLabels = new ItemRequestLabels();
                    itemRequestLabels.titleA = saveInnRequestInitializeRequestModel.EncWorkflowInstanceGuid;
                    itemRequestLabels.titleB = saveInnRequestInitializeRequestModel.EncWorkflowInstanceNodeGuid;
                    itemRequestLabels.titleC = saveInnRequestInitializeRequestModel.PageTitle;

                    callback.onRequestInitialized(itemRequestLabels);
                }
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        switch (taskType) {
            case 0:
            // Bank accounts, family relations and the initialize request all report code 0, so the
            // view cannot tell these failures apart by code.
            case 1:
                callback.onExceptionOccurred(0, new ErrorInfo(e));
                break;
            case 2:
            case 4:
                callback.onExceptionOccurred(1, new ErrorInfo(e));
                break;
            case 3:
                callback.onExceptionOccurred(7, new ErrorInfo(e));
                break;
            case 5:
                callback.onExceptionOccurred(2, new ErrorInfo(e));
                break;
            case 6:
                callback.onExceptionOccurred(0, new ErrorInfo(e));
                break;
            // Code 6 covers the vehicle request and any other unlisted mode.
            default:
                callback.onExceptionOccurred(6, new ErrorInfo(e));
                break;
        }

    }
}
