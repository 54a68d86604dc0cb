/*
 * Request body for editing an inn request's bank receipt; Amount is a nullable Double here, and
 * both file lists hold strings.
 */
package com.jaltetec.didgah.ess.welfare.model;

import java.util.List;

public class InnRequestBankReceiptModificationModel {

    public String EncGuid;
    public String InnRequestEncGuid;
    public BankAccountModel BankAccount;
    public String Date;
    public String Number;
    public Double Amount;
    public String Description;
    public List<String> FileEncIDs;
    public List<String> Attachments;
}
