/*
 * Cost center record with an id and title; exchange wraps it in a CostCenterChip and ignores any
 * arguments.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.CostCenterChip;

import util.Exchangeable;

public class CostCenterModel implements Exchangeable
{
    public String Guid;
    public String Title;

    @Override
    public CostCenterChip exchange(Object... args)
    {
        return new CostCenterChip(this);
    }
}
