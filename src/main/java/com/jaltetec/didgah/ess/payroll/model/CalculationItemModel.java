/*
 * Converts one payroll calculation line into a CalculationItem, translating the numeric nature
 * code into a CalculationNature.
 */
package com.jaltetec.didgah.ess.payroll.model;

import payroll.calculation.CalculationItem;
import payroll.calculation.CalculationNature;

import util.Exchangeable;

public class CalculationItemModel implements Exchangeable {
    public String Caption;
    public double Amount;
    public int Nature;
    public int OrderIndex;
    public boolean Summarize;
    public boolean DisplayAsTime;
    public boolean IsBackpay;

    @Override
    public CalculationItem exchange(Object... objs) {
        CalculationItem calculationItem = new CalculationItem();

        calculationItem.title = Caption;
        calculationItem.amount = Amount;
        // The integer code is mapped by CalculationNature.getNature, so codes it doesn't know give
        // whatever that method returns.
        calculationItem.nature = CalculationNature.getNature(Nature);
        calculationItem.summarized = Summarize;
        // The item's expanded flag is filled from DisplayAsTime, and summarized is filled from
        // Summarize.
        calculationItem.expanded = DisplayAsTime;

        return calculationItem;
    }
}
