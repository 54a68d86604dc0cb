/*
 * Runs one keyword search against the inventory service and returns the matches to an
 * ItemRequestCallback, with type choosing the endpoint, the model array class and the callback
 * method: cost centers, item request flow processes, projects or personnel. sendRequest builds the
 * URL from ServiceUrls.inventoryUrl and issues a GET through the context's CookieHttpClient,
 * passing this task for the response. onResult turns the returned array into an ArrayList and
 * passes it with the original keyword, and onError wraps the exception in ErrorInfo and reports it
 * with a numeric code.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.itemrequest.model.CostCenterModel;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestFlowProcessModel;
import com.jaltetec.didgah.ess.itemrequest.model.ProjectModel;
import com.jaltetec.didgah.ess.itemrequest.model.TransfereeModel;
import com.google.android.gms.internal.measurement.y3_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import error.ErrorInfo;
import app.network.handler.NetworkHandler;
import app.network.handler.CookieHttpClient;
import app.urls.ApiUrls;
import util.ListUtils;

public final class ItemRequestSearchTask extends NetworkHandler {
    /**
     * Sent URL-encoded and handed back unchanged to the callback beside the results.
     */
    public final String keyword;
    public final ItemRequestCallback callback;
    public final Context context;
    /**
     * sendRequest, onResult and onError must agree on its meaning, since onResult casts the
     * response to the array type that sendRequest asked for.
     */
    public final int type;

    /**
     * The first activity goes to NetworkHandler; the second only selects the CookieHttpClient
     * instance.
     */
    public ItemRequestSearchTask(FragmentActivity activity, String str, FragmentActivity context, ItemRequestCallback callback, int i) {
        super(activity);
        this.type = i;
        keyword = str;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object obj) {
        ArrayList arrayList;
        switch (type) {
            case 0:
                arrayList = ListUtils.toArrayList((CostCenterModel[]) obj);
                callback.g0(arrayList, keyword);
                return;
            case 1:
                arrayList = ListUtils.toArrayList((ItemRequestFlowProcessModel[]) obj);
                callback.z0(arrayList, keyword);
                return;
            case 2:
                arrayList = ListUtils.toArrayList((ProjectModel[]) obj);
                callback.i0(arrayList, keyword);
                return;
            default:
                arrayList = ListUtils.toArrayList((TransfereeModel[]) obj);
                callback.B0(arrayList, keyword);
                return;
        }
    }

    @Override
    public final void sendRequest() {
        String url;
        int value;
        switch (type) {
            case 0:
                value = ApiUrls.apiVersion;
                try {
                    // UTF-8 is a charset every Java platform must support, so the unencoded
                    // fallback is not reached in practice; the keyword "a b&c" is sent as a+b%26c.
                    url = ServiceUrls.inventoryUrl + "/General/CostCenter/GetCostCentersByKeyword?keyword=" + URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    url = ServiceUrls.inventoryUrl + "/General/CostCenter/GetCostCentersByKeyword?keyword=" + keyword;
                }

                CookieHttpClient.getInstanceForContext(context).get(url, CostCenterModel[].class, this, this);
                return;
            case 1:
                value = ApiUrls.apiVersion;
                try {
                    url = ServiceUrls.inventoryUrl + "/ItemRequestFlowProcess/Default/SearchStaffItemRequestFlowProcessByKeyword?keyword=" + URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    url = ServiceUrls.inventoryUrl + "/ItemRequestFlowProcess/Default/SearchStaffItemRequestFlowProcessByKeyword?keyword=" + keyword;
                }

                CookieHttpClient.getInstanceForContext(context).get(url, ItemRequestFlowProcessModel[].class, this, this);
                return;
            case 2:
                value = ApiUrls.apiVersion;
                try {
                    url = ServiceUrls.inventoryUrl + "/General/Project/GetProjectsByKeyword?keyword=" + URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    url = ServiceUrls.inventoryUrl + "/General/Project/GetProjectsByKeyword?keyword=" + keyword;
                }

                CookieHttpClient.getInstanceForContext(context).get(url, ProjectModel[].class, this, this);
                return;
            // Every type other than 0, 1 and 2 searches personnel and expects TransfereeModel
            // items.
            default:
                value = ApiUrls.apiVersion;
                try {
                    url = ServiceUrls.inventoryUrl + "/Common/Personnel/SearchPersonnel?keyword=" + URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    url = ServiceUrls.inventoryUrl + "/Common/Personnel/SearchPersonnel?keyword=" + keyword;
                }

                CookieHttpClient.getInstanceForContext(context).get(url, TransfereeModel[].class, this, this);
        }
    }

    @Override
    public final void onError(Exception exception) {
        int i;

        // Types 0, 1 and 2 all report code 1 and the personnel search reports 0, so the code alone
        // separates only personnel errors from the rest.
        switch (type) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 1;
                break;
            case 2:
                i = 1;
                break;
            default:
                i = 0;
        }
        ErrorInfo errorInfo = new ErrorInfo(exception);
        callback.onExceptionOccurred(i, errorInfo);
    }
}
