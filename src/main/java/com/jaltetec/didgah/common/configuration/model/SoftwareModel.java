/*
 * Carries a software's guid and title; exchange ignores its arguments and returns a Software built
 * from this model.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.Software;

import util.Exchangeable;

public class SoftwareModel implements Exchangeable
{
    public String guid;
    public String title;

    public SoftwareModel()
    {
    }

    @Override
    public Software exchange(Object... parameter)
    {
        return new Software(this);
    }
}
