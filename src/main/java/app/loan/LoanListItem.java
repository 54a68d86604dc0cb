/*
 * Plain mutable data holder for one loan row: status code, texts, installment count and amounts.
 */
package app.loan;

public final class LoanListItem {

    public int status;

    public String title;

    public String category;

    public String code;

    public int installmentCount;

    public double remainingAmount;

    public long amount;

    public String paymentDate;

}
