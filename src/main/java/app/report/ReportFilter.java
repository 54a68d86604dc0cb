package app.report;

import com.jaltetec.didgah.ess.report.model.ReportInfoModel;
import com.jaltetec.didgah.ess.report.model.WorkSectionModel;
import com.jaltetec.didgah.ess.report.model.WorkingPeriodModel;

/**
 * Mutable filter object that holds the user's report selections
 * and converts them to the request model.
 */
public final class ReportFilter {

    /** Selected report type, or {@code null} when none chosen. */
    public ReportTypeOption reportType;

    /** Selected year. */
    public int year;

    /** Selected working period, or {@code null} when none chosen. */
    public WorkingPeriodOption workingPeriod;

    /** Selected work-section chip. */
    public WorkSectionChip workSection;

    /** Encrypted personnel-base ID. */
    public String personnelId;

    /** {@code true} when the current user (private) scope is selected. */
    public boolean userReport;

    /**
     * Converts this filter to a {@link ReportInfoModel}.
     *
     * @return populated model
     */
    public final ReportInfoModel toReportInfoModel() {
        ReportInfoModel model = new ReportInfoModel();

        // Without a type, -1 is sent; otherwise its numeric value, for example RANGE_STATISTICS
        // gives 2.
        model.ReportType = reportType != null ? reportType.type.getValue() : -1;
        model.Year       = year;

        // An unset period or work section is sent as a null model rather than an empty one.
        WorkingPeriodModel wpModel = null;
        if (workingPeriod != null) {
            wpModel = new WorkingPeriodModel();
            wpModel.encWorkingPeriodID = workingPeriod.encWorkingPeriodId;
            wpModel.Title              = workingPeriod.title;
        }
        model.workingPeriod        = wpModel;

        WorkSectionModel wsModel = null;
        if (workSection != null) {
            wsModel = new WorkSectionModel();
            wsModel.encWorkSectionID = workSection.encWorkSectionId;
            wsModel.Title            = workSection.title;
        }
        model.workSection        = wsModel;

        // The personnel ID and scope flag are copied as they are; null means no person was chosen.
        model.encPersonnelBaseID = personnelId;
        model.UserReport         = userReport;

        return model;
    }
}
