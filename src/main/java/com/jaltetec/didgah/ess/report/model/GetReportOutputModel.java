/*
 * Carries a single report GUID string in a public, mutable field.
 */
package com.jaltetec.didgah.ess.report.model;

@SuppressWarnings("CanBeFinal")
public class GetReportOutputModel {
    public String reportGuid;
}
