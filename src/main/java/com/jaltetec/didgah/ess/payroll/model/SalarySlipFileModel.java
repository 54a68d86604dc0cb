/*
 * Holds the identifier returned for a salary slip file.
 */
package com.jaltetec.didgah.ess.payroll.model;

public class SalarySlipFileModel {
    public String EncID;
}
