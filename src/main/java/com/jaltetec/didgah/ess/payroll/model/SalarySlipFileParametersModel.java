/*
 * Parameters for requesting a salary slip file for one calculation, optionally covering the whole
 * working period.
 */
package com.jaltetec.didgah.ess.payroll.model;

public class SalarySlipFileParametersModel {
    public String EncCalculationId;
    public boolean WholeWorkingPeriod;
}
