/*
 * Request body holding one encrypted guid for fetching bank-receipt initial data.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class BankReceiptInitialDataRequestModel {

    public String EncGuid;
}
