/*
 * Maps a short decree entry to a SortableItem, setting guid and title, storing the ladder flag as
 * archived, and parsing the effective date string.
 */
package com.jaltetec.didgah.ess.decree.model;

import java.text.ParseException;

import logging.AppLogger;

import app.approval.SortableItem;

import util.Exchangeable;
import util.ListUtils;

public class SimpleDecreeModel implements Exchangeable
{
    public String Guid;
    public String Title;
    public boolean IsLadderDecree;
    public String EffectiveDate;

    @Override
    public SortableItem exchange(Object... params)
    {
        SortableItem result = new SortableItem();

        result.guid = Guid;
        result.title = Title;
        result.archived = IsLadderDecree;

        // An unparsable date is logged under "SimpleDecree" and effectiveDate keeps whatever a new
        // SortableItem holds, so the item is still returned.
        try {
            result.effectiveDate = ListUtils.parseDate(EffectiveDate);
        } catch (ParseException e) {
            AppLogger.getInstance().logException("SimpleDecree", e);
        }

        return result;
    }
}
