package settings;

import android.app.Application;

import accounts.KeyProvider;
import app.access.PersonnelAccessPolicy;
import app.access.PersonnelConfiguration;
import app.assessment.AssessmentVersionController;
import app.inventory.InventoryVersionController;
import app.timekeeper.TimeKeeperController;
import payroll.PayrollCalculationVersionController;
import welfare.PersonalLoanInnController;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.ServiceType;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller of the personnel-system service's version, and the app's configuration settings: which
 * grants to load (this service's and the other services' controllers') and how to read the loaded
 * configuration. Version 20231029 grants by commands, read with the subscription rules
 * (PersonnelAccessPolicy); older versions grant by access codes (PersonnelConfiguration).
 */
public class AppSettingsProvider {

    private static AppSettingsProvider instance;

    public final boolean usesCommands;

    public AppSettingsProvider(boolean usesCommands) {
        this.usesCommands = usesCommands;
    }

    /**
     * A null application, or one without the PERSONNEL_SYSTEM service, gets the default provider;
     * a version not listed here throws IllegalArgumentException.
     */
    public static AppSettingsProvider forApplication(Application application) {
        if (application == null)
            return new AppSettingsDefaultProvider();
        List<ServiceType> services = KeyProvider.getEnabledVersions(application, ((BaseApplication) application).getConfig());
        if (services == null || !services.contains(ServiceType.PERSONNEL_SYSTEM))
            return new AppSettingsDefaultProvider();
        String version = KeyProvider.getModuleVersion(application, ((BaseApplication) application).getConfig(), ServiceType.PERSONNEL_SYSTEM);
        if (version == null)
            return new AppSettingsProvider(false);
        switch (version) {
            case "V20231029":
                return new AppSettingsProvider(true);
            case "V20220813":
            case "V20230711":
                return new AppSettingsProvider(false);
            case "":
            case "C":
            case "S":
                return new AppSettingsDefaultProvider();
            default:
                throw new IllegalArgumentException("There is no personnel system version controller for version: " + version);
        }
    }

    /**
     * The provider of the running process, made on first use.
     */
    public static synchronized AppSettingsProvider getInstance(Application application) {
        if (instance == null)
            instance = forApplication(application);
        return instance;
    }

    public static AppSettingsProvider get(Application application) {
        return getInstance(application);
    }

    public static AppSettingsProvider getSettings(Application application) {
        return getInstance(application);
    }

    public static AppSettingsProvider prepare(Application application) {
        return getInstance(application);
    }

    /**
     * Makes the provider anew, after the account's versions changed.
     */
    public static synchronized AppSettingsProvider refresh(Application application) {
        instance = forApplication(application);
        return instance;
    }

    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return usesCommands
                ? new AccessCode.AccessCodeRequest(ServiceType.PERSONNEL_SYSTEM, ServiceUrls.personnelSystemUrl + "/Configuration/Configuration/commands", true)
                : new AccessCode.AccessCodeRequest(ServiceType.PERSONNEL_SYSTEM, ServiceUrls.personnelSystemUrl + "/Configuration/Configuration/AccessCodes");
    }

    /**
     * The grants the configuration loads: this service's and those of every other service the
     * app supports in the account's versions.
     */
    public AccessCode.AccessCodeRequest[] getAccessCodeRequests(Application application) {
        List<AccessCode.AccessCodeRequest> requests = new ArrayList<>();
        for (AccessCode.AccessCodeRequest request : new AccessCode.AccessCodeRequest[]{
                getAccessCodeRequest(),
                TimeKeeperController.forApplication(application).getAccessCodeRequest(),
                AssessmentVersionController.create(application).getAccessCodeRequest(),
                PayrollCalculationVersionController.forApplication(application).getAccessCodeRequest(),
                PersonalLoanInnController.forApplication(application).getAccessCodeRequest(),
                InventoryVersionController.forApplication(application).getAccessCodeRequest()})
            if (request != null)
                requests.add(request);
        return requests.toArray(new AccessCode.AccessCodeRequest[0]);
    }

    public AccessCode.AccessCodeRequest[] getConfigurationParam(Application application) {
        return getAccessCodeRequests(application);
    }

    /**
     * The loaded configuration, read with this version's access rules.
     */
    public PersonnelConfiguration map(Configuration configuration) {
        if (configuration == null)
            return null;
        return usesCommands ? new PersonnelAccessPolicy(configuration) : new PersonnelConfiguration(configuration);
    }
}
