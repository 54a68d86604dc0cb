/*
 * Carries a priority's id, title and color; exchange ignores its arguments and builds a Priority
 * from this model.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Priority;

import util.Exchangeable;

public class PriorityModel implements Exchangeable
{
    public int Id;
    public String title;
    public String color;

    public PriorityModel()
    {
    }

    @Override
    public Priority exchange(Object... parameter)
    {
        return new Priority(this);
    }
}
