/*
 * Priority option with id and title; exchange wraps it in a PriorityItem and ignores any
 * arguments.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.PriorityItem;

import util.Exchangeable;

public class PriorityModel implements Exchangeable
{
    public String Guid;

    public String Title;

    @Override
    public PriorityItem exchange(Object... args)
    {
        return new PriorityItem(this);
    }
}
