/*
 * Plain mutable holder bundling a personnel ID, a numeric report type, a working period, a year, a
 * user-report flag and a work section.
 */
package com.jaltetec.didgah.ess.report.model;

@SuppressWarnings({"CanBeFinal", "unused"})
public class ReportInfoModel {
    public String encPersonnelBaseID;
    public int ReportType;
    public WorkingPeriodModel workingPeriod;
    public int Year;
    public boolean UserReport;
    public WorkSectionModel workSection;
}
