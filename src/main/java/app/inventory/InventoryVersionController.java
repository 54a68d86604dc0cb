/*
 * Picks the controller for the inventory service. A null application, or one where INVENTORY is
 * not among the enabled versioned services, gets InventoryLegacyController. A missing version
 * value gets this base class, whose request is null, and V20240909 gets its own subclass.
 */
package app.inventory;

import android.app.Application;
import android.support.v4.media.session.g_2;

import accounts.KeyProvider;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceType;

import java.util.List;

/**
 * Base controller for the inventory service versions; {@link #forApplication} picks the one
 * matching the inventory version the application reports.
 */
public class InventoryVersionController {

    /**
     * Callers holding the base controller get null here and must check for it.
     */
    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return null;
    }

    public static InventoryVersionController forApplication(Application application) {
        if (application == null) {
            return new InventoryLegacyController();
        }

        // The cast throws ClassCastException if the application is not a BaseApplication. A null
        // list is handled the same way as a list without INVENTORY.
        List<ServiceType> versionedServices = KeyProvider.getEnabledVersions(application, ((BaseApplication)application).getConfig());
        if (versionedServices != null && versionedServices.contains(ServiceType.INVENTORY)) {
            String value = g_2.O(application, ServiceType.INVENTORY);
            // This check comes first because a switch on a null String throws
            // NullPointerException.
            if (value == null) {
                return new InventoryVersionController();
            }

            // "C", "S" and the empty string all map to the legacy controller. Any other value,
            // such as "V2", throws, so each new version needs a case here.
            switch (value) {
                case "V20240909":
                    return new InventoryV20240909Controller();
                case "C":
                case "S":
                case "":
                    return new InventoryLegacyController();
                default:
                    throw new IllegalArgumentException("There is no inventory version controller for version: " + value);
            }
        } else {
            return new InventoryLegacyController();
        }
    }
}
