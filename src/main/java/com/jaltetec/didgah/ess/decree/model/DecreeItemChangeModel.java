/*
 * Copies one decree item change row (index, title, current, last approved and difference amounts)
 * into a DecreeItemChange; params are ignored.
 */
package com.jaltetec.didgah.ess.decree.model;

import app.approval.DecreeItemChange;

import util.Exchangeable;

public class DecreeItemChangeModel implements Exchangeable
{
    public int Index;
    public String ItemTitle;
    public double CurrentValue;
    public double LastApprovedDecreeAmount;
    public double DifferenceAmount;

    @Override
    public DecreeItemChange exchange(Object... params)
    {
        DecreeItemChange item = new DecreeItemChange();

        item.itemNumber = Index;
        item.itemName = ItemTitle;
        item.amount = CurrentValue;
        item.lastApprovedAmount = LastApprovedDecreeAmount;
        // DifferenceAmount is copied as received and is not recomputed from the other two amounts.
        item.differenceAmount = DifferenceAmount;

        return item;
    }
}
