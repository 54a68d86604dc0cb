/*
 * Picks a time-keeper controller from the version string returned for the TIME_KEEPER service
 * module, and supplies defaults for location accuracy, auto sync and the access-code request that
 * the versioned subclasses override.
 */
package app.timekeeper;

import android.app.Application;
import android.location.Location;
import android.support.v4.media.session.g_2;

import androidx.annotation.Nullable;

import accounts.KeyProvider;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceModule;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.List;

public class TimeKeeperController {

    public static TimeKeeperController forApplication(@Nullable Application application) {
        //noinspection DataFlowIssue
        if (application == null) return new TimeKeeperDefaultController();
        // The application is cast to BaseApplication, so any other Application type throws here.
        List<ServiceModule> serviceModules = KeyProvider.getServiceModules(application, ((BaseApplication) application).getConfig());
        if (serviceModules != null && serviceModules.contains(ServiceModule.TIME_KEEPER)) {
            // A null version gives the plain TimeKeeperController, which, unlike
            // TimeKeeperDefaultController, counts as versioned and supported.
            String version = g_2.O(application, ServiceModule.TIME_KEEPER);
            //noinspection DataFlowIssue
            if (version == null) return new TimeKeeperController();

            switch (version) {
                case "V20231029":
                    return new TimeKeeperV20231029Controller();
                case "V20221225":
                    return new TimeKeeperV20221225Controller();
                case "V20220924":
                    return new TimeKeeperV20220924Controller();
                case "V20210401":
                    return new TimeKeeperV20210401Controller();
                case "":
                case "C":
                case "S":
                    return new TimeKeeperDefaultController();
                // An unlisted version string throws instead of falling back to the default
                // controller.
                default:
                    throw new IllegalArgumentException("There is no timeKeeper version controller for version: " + version);
            }
        }

        return new TimeKeeperDefaultController();
    }

    /**
     * isVersioned and isSupported always agree: both are false only for
     * TimeKeeperDefaultController.
     */
    public boolean isVersioned() {
        return !(this instanceof TimeKeeperDefaultController);
    }

    public boolean isSupported() {
        return !(this instanceof TimeKeeperDefaultController);
    }

    public boolean isAccurate(Location location) {
        // Location.getAccuracy is in metres, so 30.0 passes and 30.5 fails.
        return location.getAccuracy() <= 30;
    }

    public boolean usesAutoSync() {
        return false;
    }

    @Nullable
    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        // Builds the request for the accesscodes path under ServiceUrls.timeKeeperUrl; subclasses
        // may return null or use another path.
        return new AccessCode.AccessCodeRequest(ServiceModule.TIME_KEEPER, ServiceUrls.timeKeeperUrl + "/configuration/configuration/accesscodes");
    }
}
