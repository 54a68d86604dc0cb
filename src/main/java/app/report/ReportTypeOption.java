package app.report;

/**
 * A named report-type entry used to populate the "report type" picker.
 */
public final class ReportTypeOption {

    /** The report type identifier. */
    public ReportType type;

    /** Display name shown in the picker. */
    public String title;
}
