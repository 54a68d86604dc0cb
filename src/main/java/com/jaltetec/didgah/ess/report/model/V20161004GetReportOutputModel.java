/*
 * Carries a single report GUID string, with no behaviour of its own.
 */
package com.jaltetec.didgah.ess.report.model;

public class V20161004GetReportOutputModel {
    public String reportGuid;
}
