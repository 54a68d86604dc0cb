/*
 * Holds the app's service URLs as shared static strings, built from the signed-in account.
 * initialize and available both run initServerUrls, which reads the host and SSL flag from the
 * account, sets the scheme and rebuilds the base paths. It then calls refreshVersionUrls, which
 * appends a version path to each module URL and ends with setAliases. Until that runs, the fields
 * hold relative paths with no host and baseUrl is null, so callers read URLs after initialization.
 */
package com.jaltetec.didgah.common.version;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.support.v4.media.session.g_2;
import android.text.TextUtils;

import accounts.KeyProvider;

import java.util.ArrayList;

import text.StringUtils;

public abstract class ServiceUrls {

    /**
     * Holds the scheme plus host from initServerUrls; it is null before the first call.
     */
    public static String baseUrl;

    /**
     * Starts as a relative path; initServerUrls replaces it with one prefixed by the server, and
     * the three paths below are rebuilt from it.
     */
    public static String apiBasePath = "/api/didgah";
    public static String corePath = apiBasePath + "/core";
    public static String humanResourcesPath = apiBasePath + "/HumanResources";
    public static String logisticsPath = apiBasePath + "/Logistics";

    /**
     * Each holds either "" or "/Version/" plus the value from getVersionPath, and is appended to
     * the matching module URL.
     */
    public static String kernelVersion = "";
    public static String commonVersion = "";
    public static String personnelSystemVersion = "";
    public static String timeKeeperVersion = "";
    public static String assessmentVersion = "";
    public static String payrollVersion = "";
    public static String inventoryVersion = "";
    public static String welfareVersion = "";

    /**
     * These are defaults with no host or version; refreshVersionUrls overwrites them from the
     * current paths plus versions.
     */
    public static String kernelUrl = corePath + "/kernel";
    public static String commonUrl = corePath + "/common";
    public static String personnelSystemUrl = humanResourcesPath + "/PersonnelSystem";
    public static String timeKeeperUrl = humanResourcesPath + "/TimeKeeper";
    public static String assessmentUrl = humanResourcesPath + "/Assessment";
    public static String payrollUrl = humanResourcesPath + "/Payroll";
    public static String inventoryUrl = logisticsPath + "/Inventory";
    public static String welfareUrl = humanResourcesPath + "/Welfare";

    // Other names the callers use for the server and the service bases above; setAliases keeps
    // them in step.
    public static String serverUrl;
    /**
     * These start from the default URLs, so until setAliases runs they carry no host.
     */
    public static String apiUrl = kernelUrl;
    public static String configurationUrl = commonUrl;
    public static String commonServiceUrl = commonUrl;
    public static String personnelUrl = commonUrl;
    public static String essUrl = timeKeeperUrl;
    public static String secondaryBaseUrl = timeKeeperUrl;
    public static String dataRecalculationBaseUrl = timeKeeperUrl;
    public static String leaveBaseUrl = personnelSystemUrl + "/Leave";
    public static String reportBaseUrl = personnelSystemUrl + "/Report";
    public static String assessmentBaseUrl = assessmentUrl;
    public static String welfareBaseUrl = welfareUrl;
    public static String welfareServiceUrl = welfareUrl;
    public static String itemRequestBaseUrl = inventoryUrl;
    public static String itemRequestUrl = inventoryUrl;

    /**
     * Origin of the app-update service. A setting (system property didgah.update.origin) points it
     * at this machine in runs and tests, so no run reaches the fixed address.
     */
    public static String updateOrigin = System.getProperty("didgah.update.origin", "https://www.updates.example");

    /**
     * Each alias copies the value at call time and does not follow later changes, so this must run
     * after the module URLs are final; refreshVersionUrls calls it last.
     */
    private static void setAliases() {
        serverUrl = baseUrl;
        apiUrl = kernelUrl;
        configurationUrl = commonUrl;
        commonServiceUrl = commonUrl;
        personnelUrl = commonUrl;
        essUrl = timeKeeperUrl;
        secondaryBaseUrl = timeKeeperUrl;
        dataRecalculationBaseUrl = timeKeeperUrl;
        leaveBaseUrl = personnelSystemUrl + "/Leave";
        reportBaseUrl = personnelSystemUrl + "/Report";
        assessmentBaseUrl = assessmentUrl;
        welfareBaseUrl = welfareUrl;
        welfareServiceUrl = welfareUrl;
        itemRequestBaseUrl = inventoryUrl;
        itemRequestUrl = inventoryUrl;
    }

    /** Sets every URL up from the signed-in account (the session start calls this). */
    public static void initialize(Application application) {
        initServerUrls(application);
    }

    /**
     * After a new sign-in the account may hold other module versions: every URL is rebuilt, since
     * versions appended to the current URLs would stack.
     */
    public static void available(Application application) {
        initServerUrls(application);
    }


    /**
     * encodedFileId is appended without URL encoding, so the caller passes a value already fit for
     * a query string; the result follows commonUrl, including its version path.
     */
    public static String getDownloadUrl(String encodedFileId) {
        return commonUrl + "/file/download/download?encFileID=" + encodedFileId;
    }

    public static String getDownloadPdfUrl(String encodedFileId) {
        return commonUrl + "/file/download/downloadPdfFile?encFileID=" + encodedFileId;
    }

    /**
     * For example, "7" gives "/Version/7", while null or "" gives "", so an unversioned module
     * keeps its bare URL.
     */
    public static String getVersionPath(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        return "/Version/" + version;
    }

    /**
     * Rebuilds each module URL from the current base path plus its version instead of appending to
     * the old URL, so repeated calls never stack version segments. It reads corePath and the other
     * bases, so initServerUrls must set them first for the URLs to be absolute.
     */
    public static void refreshVersionUrls(Application application) {

        kernelVersion = getVersionPath(g_2.O(application, ServiceType.KERNEL));
        commonVersion = getVersionPath(g_2.O(application, ServiceType.COMMON));
        getVersionPath(g_2.O(application, ServiceType.DOCUMENT_MANAGER));
        personnelSystemVersion = getVersionPath(g_2.O(application, ServiceType.PERSONNEL_SYSTEM));
        getVersionPath(g_2.O(application, ServiceType.FIXED_ASSETS));
        getVersionPath(g_2.O(application, ServiceType.ORGANIZER));
        getVersionPath(g_2.O(application, ServiceType.FILE_MANAGEMENT_SYSTEM));
        timeKeeperVersion = getVersionPath(g_2.O(application, ServiceType.TIME_KEEPER));
        getVersionPath(g_2.O(application, ServiceType.JALTETEC_SUPPORT));
        assessmentVersion = getVersionPath(g_2.O(application, ServiceType.ASSESSMENT));
        payrollVersion = getVersionPath(g_2.O(application, ServiceType.PAYROLL));
        inventoryVersion = getVersionPath(g_2.O(application, ServiceType.INVENTORY));
        welfareVersion = getVersionPath(g_2.O(application, ServiceType.WELFARE));
        getVersionPath(g_2.O(application, ServiceType.TASK_MANAGER));
        getVersionPath(g_2.O(application, ServiceType.BPMS));
        getVersionPath(g_2.O(application, ServiceType.EDMS));
        getVersionPath(g_2.O(application, ServiceType.LOGISTICS_COMMON));

        // rebuild service URLs with their version paths
        kernelUrl = corePath + "/kernel" + kernelVersion;
        commonUrl = corePath + "/common" + commonVersion;

        personnelSystemUrl = humanResourcesPath + "/PersonnelSystem" + personnelSystemVersion;
        timeKeeperUrl = humanResourcesPath + "/TimeKeeper" + timeKeeperVersion;
        assessmentUrl = humanResourcesPath + "/Assessment" + assessmentVersion;
        payrollUrl = humanResourcesPath + "/Payroll" + payrollVersion;
        inventoryUrl = logisticsPath + "/Inventory" + inventoryVersion;
        welfareUrl = humanResourcesPath + "/Welfare" + welfareVersion;
        setAliases();
    }

    /**
     * Builds every URL from the signed-in account; with a null application there is no account to
     * read and the ssl flag is false.
     */
    public static void initServerUrls(Application application) {
        String serverName = application != null ? KeyProvider.getAccountName(application) : null;
        if (application == null) {
            ArrayList items = KeyProvider.items;
        }
        // The account name from KeyProvider only locates the account; the host itself comes from
        // its serverName user data.
        if (serverName != null) {
            Account account = new Account(serverName, "ir.jaltetec.didgah");
            AccountManager accountManager = AccountManager.get(application);
            serverName = accountManager.getUserData(account, "serverName");
        }
        // Boolean.parseBoolean is true only for "true" in any case, so a missing value gives false
        // and the scheme falls back to http.
        boolean ssl = application != null && Boolean.parseBoolean(AccountManager.get(application).getUserData(new Account(KeyProvider.getAccountName(application), "ir.jaltetec.didgah"), "ssl"));
        serverName = serverName.toLowerCase();

        // Any scheme already stored with the name is dropped, so the ssl flag alone decides it.
        if (serverName.startsWith("http://")) {
            serverName = serverName.replace("http://", "");
        }

        if (serverName.startsWith("https://")) {
            serverName = serverName.replace("https://", "");
        }

        if (ssl) {
            serverName = "https://" + serverName;
        } else {
            serverName = "http://" + serverName;
        }

        // The base paths are rebuilt from the host first and the module URLs from them, so every
        // later URL carries the host.
        baseUrl = serverName;
        apiBasePath = StringUtils.concat(serverName, "/api/didgah");
        corePath = apiBasePath + "/core";
        humanResourcesPath = apiBasePath + "/HumanResources";
        logisticsPath = apiBasePath + "/Logistics";

        kernelUrl = corePath + "/kernel";
        commonUrl = corePath + "/common";
        personnelSystemUrl = humanResourcesPath + "/PersonnelSystem";
        timeKeeperUrl = humanResourcesPath + "/TimeKeeper";
        assessmentUrl = humanResourcesPath + "/Assessment";
        payrollUrl = humanResourcesPath + "/Payroll";
        inventoryUrl = logisticsPath + "/Inventory";
        welfareUrl = humanResourcesPath + "/Welfare";

        refreshVersionUrls(application);
    }

}
