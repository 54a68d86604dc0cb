/*
 * Transferee with title, id, guid and integer type; exchange wraps it in a TransfereeChip.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.TransfereeChip;

import util.Exchangeable;

public class TransfereeModel implements Exchangeable
{
    public String FullTitle;

    /**
     * ID is a boxed Integer, so it may be null when absent.
     */
    public Integer ID;

    public String Guid;

    public int TransfereeType;

    @Override
    public TransfereeChip exchange(Object... args)
    {
        return new TransfereeChip(this);
    }
}
