/*
 * Plain data holder for one guarantor's name, national id, phone and address.
 */
package app.loan;

public final class LoanGuarantor {
    public String name;
    public String nationalId;
    public String phone;
    public String address;
}
