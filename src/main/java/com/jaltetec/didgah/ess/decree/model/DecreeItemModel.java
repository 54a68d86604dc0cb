/*
 * Maps one decree item to a DecreeSummary with its title and amount, storing SummarizeInSalary as
 * approved. The rounding fields are not carried over.
 */
package com.jaltetec.didgah.ess.decree.model;

import app.approval.DecreeSummary;

import util.Exchangeable;

public class DecreeItemModel implements Exchangeable
{
    public String ItemTitle;
    public boolean SummarizeInSalary;
    public double Amount;
    public int RoundedDigitsNumber;
    public boolean RoundInCalculations;

    @Override
    public DecreeSummary exchange(Object... params)
    {
        DecreeSummary summary = new DecreeSummary();

        summary.title = ItemTitle;
        summary.approved = SummarizeInSalary;
        summary.amount = Amount;

        return summary;
    }
}
