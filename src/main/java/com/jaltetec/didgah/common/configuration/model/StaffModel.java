/*
 * Holds a staff entry's encId, title and default flag; exchange disregards its arguments and wraps
 * this model in a Staff.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Staff;

import util.Exchangeable;

public class StaffModel implements Exchangeable
{
    public String encId;
    public String title;
    public boolean isDefaultStaff;

    public StaffModel()
    {
    }

    @Override
    public Staff exchange(Object... parameter)
    {
        return new Staff(this);
    }
}
