/*
 * Holds a bank account's title and encrypted guid, and becomes a BankAccountItem by passing itself
 * to that item's constructor.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.BankAccountItem;

import util.Exchangeable;

public class BankAccountModel implements Exchangeable {

    public String Title;
    public String EncGuid;

    @Override
    public BankAccountItem exchange(Object... args) {
        return new BankAccountItem(this);
    }
}
