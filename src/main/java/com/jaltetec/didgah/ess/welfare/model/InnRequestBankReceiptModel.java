/*
 * Describes a bank receipt attached to an inn request: bank account, string date and number,
 * amount, description and attached files. Exchange passes the whole model to
 * InnRequestBankReceipt's constructor, so any field mapping happens there.
 */
package com.jaltetec.didgah.ess.welfare.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import app.welfare.inn.InnRequestBankReceipt;

import java.util.List;

import util.Exchangeable;

public class InnRequestBankReceiptModel implements Exchangeable {

    public String EncGuid;
    public String Description;
    public String InnRequestEncGuid;
    public BankAccountModel BankAccount;
    public String Date;
    public String Number;
    public double Amount;
    public List<FileModel> Attachments;

    @Override
    public InnRequestBankReceipt exchange(Object... args) {
        return new InnRequestBankReceipt(this);
    }
}
