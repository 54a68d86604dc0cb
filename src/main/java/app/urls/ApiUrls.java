/*
 * Builds the request URLs of the personnel services as static strings. The Decree, Leave, Mission
 * and Report bases start from personnelSystemUrl, while the alert URL starts from commonUrl. The
 * leave checks append an action path and a query to the Leave base.
 */
package app.urls;

import androidx.datastore.preferences.protobuf.f_2;

import com.jaltetec.didgah.common.version.ServiceUrls;

public abstract class ApiUrls extends ServiceUrls {
    /**
     * All three version constants below equal this value, 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /** The API version the requests are written for; callers read it before building a URL. */
    public static final int apiVersion = DEFAULT_VALUE;
    public static final int version = apiVersion;
    public static final int serverVersion = apiVersion;

    /** The service the mission requests go to. */
    public static String getServiceUrl() {
        return getMissionUrl();
    }

    public static String getDecreeUrl() {
        return f_2.r(new StringBuilder(), ServiceUrls.personnelSystemUrl, "/Decree");
    }

    public static String getLeaveUrl() {
        return f_2.r(new StringBuilder(), ServiceUrls.personnelSystemUrl, "/Leave");
    }

    public static String getMissionUrl() {
        return f_2.r(new StringBuilder(), ServiceUrls.personnelSystemUrl, "/Mission");
    }

    public static String getReportUrl() {
        return f_2.r(new StringBuilder(), ServiceUrls.personnelSystemUrl, "/Report");
    }

    /**
     * The query orders durationType, startDate, endDate, unlike the parameters, so a call must
     * pass startDate first and durationType second.
     */
    public static String getConfirmExistTimeRecordsUrl(String startDate, int durationType, String endDate) {
        return f_2.r(new StringBuilder().append(getLeaveUrl()).append("/Leave/ConfirmExistTimeRecords?durationType=").append(durationType)
                .append("&startDate=").append(startDate), "&endDate=", endDate);
    }

    public static String getConfirmDateAvailableUrl(String encPersonnelBaseId, String startDate) {
        // Built by plain concatenation: for id X and start S it gives the Leave base followed by
        // /Leave/ConfirmIsDateAvailableForRequestConfirmation?encPersonnelBaseID=X&startDate=S.
        return getLeaveUrl() + "/Leave/ConfirmIsDateAvailableForRequestConfirmation?encPersonnelBaseID=" + encPersonnelBaseId + "&startDate=" + startDate;
    }

    public static String getConfirmLeaveRequestForNextYearUrl(String startDate, int durationType, String endDate) {
        return f_2.r(new StringBuilder().append(getLeaveUrl()).append("/Leave/ConfirmLeaveRequestForNextYear?durationType=")
                .append(durationType).append("&startDate=").append(startDate), "&endDate=", endDate);
    }

    public static String getMarkAlertAsReadUrl(String encAlertId) {
        return f_2.s(new StringBuilder(), ServiceUrls.commonUrl, "/alert/alert/markasread?encAlertID=", encAlertId);
    }
}
