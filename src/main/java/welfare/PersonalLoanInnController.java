package welfare;

import android.app.Application;

import accounts.KeyProvider;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceType;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.List;

/**
 * Controller of the welfare service's version (personal loans and inn requests);
 * {@link #forApplication} picks the one matching the version the account gives the app. Versions
 * from 20231029 grant by commands, the older one by access codes.
 */
public class PersonalLoanInnController {

    public final boolean usesCommands;

    public PersonalLoanInnController(boolean usesCommands) {
        this.usesCommands = usesCommands;
    }

    /**
     * A null application, or one without the WELFARE service, gets the default controller; a
     * version not listed here throws IllegalArgumentException.
     */
    public static PersonalLoanInnController forApplication(Application application) {
        if (application == null)
            return new PersonalLoanInnDefaultController();
        List<ServiceType> services = KeyProvider.getEnabledVersions(application, ((BaseApplication) application).getConfig());
        if (services == null || !services.contains(ServiceType.WELFARE))
            return new PersonalLoanInnDefaultController();
        String version = KeyProvider.getModuleVersion(application, ((BaseApplication) application).getConfig(), ServiceType.WELFARE);
        if (version == null)
            return new PersonalLoanInnController(false);
        switch (version) {
            case "V20231029":
            case "V20260606":
                return new PersonalLoanInnController(true);
            case "V20190607":
                return new PersonalLoanInnController(false);
            case "":
            case "C":
            case "S":
                return new PersonalLoanInnDefaultController();
            default:
                throw new IllegalArgumentException("There is no welfare version controller for version: " + version);
        }
    }

    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return usesCommands
                ? new AccessCode.AccessCodeRequest(ServiceType.WELFARE, ServiceUrls.welfareUrl + "/Configuration/Configuration/commands", true)
                : new AccessCode.AccessCodeRequest(ServiceType.WELFARE, ServiceUrls.welfareUrl + "/Configuration/Configuration/AccessCodes");
    }
}
