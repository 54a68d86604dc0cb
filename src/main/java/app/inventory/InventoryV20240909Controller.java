/*
 * Supplies the access-code request for the inventory service once
 * InventoryVersionController.forApplication has matched the reported version V20240909. The
 * request names ServiceType.INVENTORY, a URL formed by f_2.r from ServiceUrls.inventoryUrl and
 * "/configuration/configuration/commands", and the flag true.
 */
package app.inventory;

import androidx.datastore.preferences.protobuf.f_2;

import app.urls.ApiUrls;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceType;
import com.jaltetec.didgah.common.version.ServiceUrls;

/**
 * Controller for version 20240909 of the inventory service.
 */
public final class InventoryV20240909Controller extends InventoryVersionController {

    @Override
    public final AccessCode.AccessCodeRequest getAccessCodeRequest() {
        int apiVersion = ApiUrls.apiVersion;
        return new AccessCode.AccessCodeRequest(ServiceType.INVENTORY, f_2.r(new StringBuilder(), ServiceUrls.inventoryUrl, "/configuration/configuration/commands"), true);
    }
}
