/*
 * Builds a loan snapshot with final fields from a LoanDetailModel. Most values are copied straight
 * across. The payment date is parsed into a long by ListUtils.parseDate, the payment type is
 * looked up through PaymentType.getType, and the guarantor and collateral lists go through
 * ListUtils.convertList.
 */
package app.loan;

import com.jaltetec.didgah.ess.welfare.model.LoanDetailModel;

import java.util.ArrayList;

import app.model.PaymentType;
import util.ListUtils;

public final class LoanDetail {

    public final double remainingAmount;
    public final double paidInstallmentAmount;
    public final double loanAmount;
    public final double principalAmount;
    public final String loanTypeTitle;
    public final String statusTitle;

    public final ArrayList guarantors;
    public final ArrayList collaterals;

    public final int loanCode;
    public final int installmentCount;
    public final int remainingInstallmentCount;
    public final int delayedInstallmentCount;

    public final PaymentType installmentPaymentType;
    public final long paymentDate;

    public LoanDetail(LoanDetailModel loanDetailModel) {
        this.loanTypeTitle = loanDetailModel.LoanTypeTitle;
        LoanStatus.getStatus(loanDetailModel.LoanStatus);
        this.statusTitle = loanDetailModel.LoanStatusTitle;
        // The second argument is a fixed string naming this constructor and field.
        this.paymentDate = ListUtils.parseDate(loanDetailModel.PaymentDate, "LoanDetail.LoanDetail():paymentDate");
        this.loanCode = loanDetailModel.LoanCode;
        this.loanAmount = loanDetailModel.LoanAmount;
        this.principalAmount = loanDetailModel.LoanPrincipalAmount;
        this.remainingAmount = loanDetailModel.RemainingAmount;
        this.installmentCount = loanDetailModel.InstallmentCount;
        this.remainingInstallmentCount = loanDetailModel.RemainingInstallmentCount;
        this.paidInstallmentAmount = loanDetailModel.PaidInstallmentAmount;
        this.delayedInstallmentCount = loanDetailModel.DelayedInstallmentCount;
        // Uses the same PaymentType.getType lookup that the calculator dialog uses to turn a
        // spinner position into a type.
        this.installmentPaymentType = PaymentType.getType(loanDetailModel.InstallmentPaymentType);
        this.guarantors = ListUtils.convertList(loanDetailModel.LoanGuarantors);
        this.collaterals = ListUtils.convertList(loanDetailModel.LoanCollaterals);
    }
}
