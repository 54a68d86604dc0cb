/*
 * Request body holding one loan's encrypted guid for fetching loan details.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class LoanDetailParameterModel {

    public String EncLoanGuid;
}
