/*
 * Holds one collateral of a loan, as listed in LoanDetailModel.LoanCollaterals, and maps it onto a
 * generic LoanListItem.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.loan.LoanListItem;

import util.Exchangeable;
import util.ListUtils;

public class SimpleCollateralModel implements Exchangeable {

    public String CollateralTypeTitle;
    public String CollateralStatusTitle;

    public String FromNumber;
    public String ToNumber;

    public int Quantity;
    public double Amount;

    public String ReleaseDate;

    public int Order;

    @Override
    public LoanListItem exchange(Object... args) {
        LoanListItem collateral = new LoanListItem();
        // Each source field lands in exactly one LoanListItem field, under a different name. For
        // example, Order arrives in status, Quantity in installmentCount and Amount in
        // remainingAmount, so readers of the item must follow this mapping.
        collateral.status = Order;
        collateral.title = CollateralTypeTitle;
        collateral.code = FromNumber;
        collateral.paymentDate = ToNumber;
        collateral.installmentCount = Quantity;
        collateral.remainingAmount = Amount;
        // ReleaseDate is the only field parsed, through ListUtils.parseDate; the others are copied
        // as they are.
        collateral.amount = ListUtils.parseDate(ReleaseDate, "SimpleCollateral.SimpleCollateral()");
        collateral.category = CollateralStatusTitle;
        return collateral;
    }
}
