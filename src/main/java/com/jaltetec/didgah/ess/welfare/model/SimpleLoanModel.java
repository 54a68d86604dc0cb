/*
 * Summary of one loan that exchanges into a LoanIdentifier.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.loan.LoanIdentifier;

import util.Exchangeable;
import util.ListUtils;

public class SimpleLoanModel implements Exchangeable {

    public String LoanTypeTitle;
    public int LoanCode;
    public String EncLoanGuid;
    public int LoanStatus;
    public String PaymentDate;

    public double LoanAmount;


    public double RemainingAmount;

    @Override
    public LoanIdentifier exchange(Object... args) {
        LoanIdentifier identifier = new LoanIdentifier();
        // Names differ between the two types: LoanCode goes to loanId and LoanTypeTitle to
        // loanCode. Further down, LoanAmount goes to principalAmount and RemainingAmount to
        // interestRate.
        identifier.guid = EncLoanGuid;
        identifier.loanId = LoanCode;
        identifier.loanCode = LoanTypeTitle;
        // The LoanStatus int is resolved through LoanStatus.getStatus, and the raw int is not
        // kept.
        identifier.loanStatus = app.loan.LoanStatus.getStatus(LoanStatus);
        // PaymentDate feeds createdTime through ListUtils.parseDate.
        identifier.createdTime = ListUtils.parseDate(PaymentDate, "SimpleLoan.SimpleLoan()");
        identifier.principalAmount = LoanAmount;
        identifier.interestRate = RemainingAmount;
        return identifier;
    }
}
