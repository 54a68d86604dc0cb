/*
 * Loads inn request data from the welfare service, chosen by type: 0 fetches the request's bank
 * receipts, and any other value fetches its full detail. sendRequest posts the request's prefsName
 * as EncGuid with postJson, naming the class the reply should be read into. onResult casts to that
 * same class: the receipt array becomes a list for onBankReceiptsReceived, while the detail model
 * is copied into an InnRequest2 and passed to onInnRequestDetailReceived. Errors go to f_2.x with
 * code 1 for receipts and 2 for detail.
 */
package app.welfare.inn;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.model.RequestType;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import callback.InnRequestView;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.welfare.model.GenericGuidParameterModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestBankReceiptModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestViewDetailModel;

import java.text.ParseException;

import logging.AppLogger;
import util.ListUtils;

public final class InnRequestLoader
        extends NetworkHandler {
    /**
     * Only 0 is distinguished; every other value takes the detail branch in all three methods.
     */
    public final int type;

    public final Context context;
    public final SettingsStore request;
    public final InnRequestView view;

    public InnRequestLoader(FragmentActivity networkViewCaller2, FragmentActivity context, SettingsStore request, InnRequestView view, int type) {
        super(networkViewCaller2);
        this.type = type;
        this.context = context;
        this.request = request;
        this.view = view;

    }

    @Override
    public void sendRequest() {
        int type = this.type;
        SettingsStore request = this.request;
        Context context = this.context;
        switch (type) {
            case 0: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/InnRequest/InnRequest/GetInnRequestBankReceipts");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
                GenericGuidParameterModel model = new GenericGuidParameterModel();
                model.EncGuid = request.prefsName;
                // Asks for an array class, so onResult receives an array and turns it into a list.
                client.postJson(url, model, InnRequestBankReceiptModel[].class, this, this);
                break;
            }
            default: {
                int defaultValue = ApiUrls.DEFAULT_VALUE;
                String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder(), ServiceUrls.welfareUrl, "/InnRequest/InnRequest/GetInnRequestViewDetail");
                CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
                GenericGuidParameterModel model = new GenericGuidParameterModel();
                model.EncGuid = request.prefsName;
                client.postJson(url, model, InnRequestViewDetailModel.class, this, this);
                break;
            }
        }
    }

    @Override
    public void onResult(Object result_media) {
        int type = this.type;
        InnRequestView inn_request_view = this.view;
        switch (type) {
            case 0: {
                InnRequestBankReceiptModel[] inrMs = (InnRequestBankReceiptModel[]) result_media;
                inn_request_view.onBankReceiptsReceived(ListUtils.toList(inrMs));
                break;
            }
            default: {
                InnRequestViewDetailModel innRequestViewDetailModel = (InnRequestViewDetailModel) result_media;

                // The view model is filled by copying fields from the server model; the request
                // type is converted through RequestType.getType.
                InnRequest2 innRequest = new InnRequest2();
                innRequest.guid = innRequestViewDetailModel.EncGuid;
                innRequest.requestNumber = innRequestViewDetailModel.InnTitle;
                innRequest.requestType = innRequestViewDetailModel.RequestNo;
                innRequest.status = RequestType.getType(innRequestViewDetailModel.RequestType);
                innRequest.requestStatus = innRequestViewDetailModel.RequestStatusTitle;
                innRequest.selectionStatus = innRequestViewDetailModel.SelectionStatusTitle;
                innRequest.firstTotalCost = innRequestViewDetailModel.FirstTotalCost;
                innRequest.totalCost = innRequestViewDetailModel.TotalCost;
                innRequest.presenceCount = innRequestViewDetailModel.PresenceCount;

                // All three dates share one try. If RequestDate fails to parse, the two use dates
                // are not assigned either; the error is logged and the detail is still delivered.
                try {
                    innRequest.requestDate = ListUtils.parseDate(innRequestViewDetailModel.RequestDate);
                    innRequest.useStartDate = ListUtils.parseDate(innRequestViewDetailModel.RealUseStartDate);
                    innRequest.useEndDate = ListUtils.parseDate(innRequestViewDetailModel.RealUseEndDate);
                } catch (ParseException ex) {
                    AppLogger.getInstance().logError("o0" + ".InnRequestViewDetail()", ex);
                }

                // These server flags decide whether the view may offer bank receipts and printing.
                innRequest.canViewBankReceipts = innRequestViewDetailModel.HasBankReceipt;
                innRequest.canPrint = innRequestViewDetailModel.HasPrintableFile;
                innRequest.relatedPersons = ListUtils.toRelatedPersonList(innRequestViewDetailModel.RelatedPersons);

                inn_request_view.onInnRequestDetailReceived(innRequest);
                break;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        switch (this.type) {
            case 0: {
                // Receipt errors report code 1 and detail errors code 2, so the view can tell the
                // two loads apart.
                androidx.datastore.preferences.protobuf.f_2.x(e, this.view, 1);
                break;
            }
            default: {
                androidx.datastore.preferences.protobuf.f_2.x(e, this.view, 2);
                break;
            }
        }
    }
}
