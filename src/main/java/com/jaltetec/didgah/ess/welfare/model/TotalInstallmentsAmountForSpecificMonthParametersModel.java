/*
 * Query body: a year, an installment payment type code and a working period id.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class TotalInstallmentsAmountForSpecificMonthParametersModel {

    public int Year;
    public int InstallmentPaymentType;
    public String EncWorkingPeriodId;
}
