/*
 * Newest controller; it inherits auto sync and unconditional location acceptance, but points its
 * access-code request at the commands path with an extra true argument.
 */
package app.timekeeper;

import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceModule;
import com.jaltetec.didgah.common.version.ServiceUrls;

public final class TimeKeeperV20231029Controller extends TimeKeeperV20221225Controller {

    @Nullable
    @Override
    public final AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return new AccessCode.AccessCodeRequest(ServiceModule.TIME_KEEPER, ServiceUrls.timeKeeperUrl + "/configuration/configuration/commands", true);
    }
}
