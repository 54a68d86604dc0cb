package payroll;

import android.app.Application;

import accounts.KeyProvider;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ServiceType;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.List;

/**
 * Controller of the payroll service's version; {@link #forApplication} picks the one matching the
 * version the account gives the app. Version 20231029 grants by commands, older ones by access
 * codes.
 */
public class PayrollCalculationVersionController {

    public final boolean usesCommands;

    public PayrollCalculationVersionController(boolean usesCommands) {
        this.usesCommands = usesCommands;
    }

    /**
     * A null application, or one without the PAYROLL service, gets the default controller; a
     * version not listed here throws IllegalArgumentException.
     */
    public static PayrollCalculationVersionController forApplication(Application application) {
        if (application == null)
            return new PayrollCalculationDefaultController();
        List<ServiceType> services = KeyProvider.getEnabledVersions(application, ((BaseApplication) application).getConfig());
        if (services == null || !services.contains(ServiceType.PAYROLL))
            return new PayrollCalculationDefaultController();
        String version = KeyProvider.getModuleVersion(application, ((BaseApplication) application).getConfig(), ServiceType.PAYROLL);
        if (version == null)
            return new PayrollCalculationVersionController(false);
        switch (version) {
            case "V20231029":
                return new PayrollCalculationVersionController(true);
            case "V20180915":
                return new PayrollCalculationVersionController(false);
            case "":
            case "C":
            case "S":
                return new PayrollCalculationDefaultController();
            default:
                throw new IllegalArgumentException("There is no payroll version controller for version: " + version);
        }
    }

    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return usesCommands
                ? new AccessCode.AccessCodeRequest(ServiceType.PAYROLL, ServiceUrls.payrollUrl + "/Configuration/Configuration/commands", true)
                : new AccessCode.AccessCodeRequest(ServiceType.PAYROLL, ServiceUrls.payrollUrl + "/Configuration/Configuration/AccessCodes");
    }
}
