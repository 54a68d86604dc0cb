/*
 * Holds one loan guarantor, as listed in LoanDetailModel.LoanGuarantors, and copies its four
 * strings into a LoanGuarantor.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.loan.LoanGuarantor;

import util.Exchangeable;

public class SimpleGuarantorModel implements Exchangeable {

    public String GuarantorFullName;
    public String OccupationTypeTitle;
    public String EmploymentTypeTitle;

    public String PersonnelNo;

    @Override
    public LoanGuarantor exchange(Object... args) {
        LoanGuarantor loanGuarantor = new LoanGuarantor();
        // Each string goes to one target field as assigned below; for example, PersonnelNo goes
        // into name and GuarantorFullName into nationalId.
        loanGuarantor.name = PersonnelNo;
        loanGuarantor.nationalId = GuarantorFullName;
        loanGuarantor.phone = OccupationTypeTitle;
        loanGuarantor.address = EmploymentTypeTitle;
        return loanGuarantor;
    }
}
