/*
 * Turns a custom time-range type into a ShiftPatternItem, with the numeric Id as the item's
 * sortOrder and Title as its label; params are not read.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.shift.ShiftPatternItem;

import util.Exchangeable;

public class CustomTimeRangeTypeModel implements Exchangeable {

    public int Id;

    public String Title;

    @Override
    public ShiftPatternItem exchange(Object... params) {
        final ShiftPatternItem item = new ShiftPatternItem();
        item.sortOrder = Id;
        item.label = Title;
        return item;
    }
}
