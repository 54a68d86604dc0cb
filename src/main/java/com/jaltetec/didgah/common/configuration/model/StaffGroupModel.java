/*
 * Holds a staff group's encID and Title; exchange disregards its arguments and wraps this model in
 * a new StaffGroup.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.StaffGroup;

import util.Exchangeable;

public class StaffGroupModel implements Exchangeable
{
    public String encID;
    public String Title;

    public StaffGroupModel()
    {
    }

    @Override
    public StaffGroup exchange(Object... parameter)
    {
        return new StaffGroup(this);
    }
}
