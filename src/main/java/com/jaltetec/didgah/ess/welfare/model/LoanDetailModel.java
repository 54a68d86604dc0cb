/*
 * Full detail of one loan: amounts, installment counts, status as both title and int, and lists of
 * SimpleCollateralModel and SimpleGuarantorModel entries, each able to exchange itself. Exchange
 * passes the whole model to LoanDetail's constructor, so any field mapping happens there.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.loan.LoanDetail;

import java.util.List;

import util.Exchangeable;

public class LoanDetailModel implements Exchangeable {

    public String LoanTypeTitle;

    public int LoanCode;

    public String LoanStatusTitle;

    public int LoanStatus;

    public String PaymentDate;

    public double LoanPrincipalAmount;

    public double LoanAmount;

    public double RemainingAmount;

    public double PaidInstallmentAmount;

    public int InstallmentCount;

    public int RemainingInstallmentCount;

    /**
     * Number of delayed installments
     */
    public int DelayedInstallmentCount;

    public int InstallmentPaymentType;

    public List<SimpleCollateralModel> LoanCollaterals;

    public List<SimpleGuarantorModel> LoanGuarantors;

    @Override
    public LoanDetail exchange(Object... args) {
        return new LoanDetail(this);
    }
}
