/*
 * Turns one row of a work shift pattern definition into a ShiftPatternDetail by copying each of
 * its seven fields, unchanged, into one fixed target field; params are not read.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.shift.ShiftPatternDetail;

import util.Exchangeable;

@SuppressWarnings("unused")
public class WorkShiftPatternDefModel implements Exchangeable {

    public int Order;

    public int StartDayIndex;

    public String StartTime;

    public String EndTime;

    public int EndDayIndex;

    public int CustomTimeRangeTypeID;

    public int OffCustomTimeRangeTypeID;

    @Override
    public ShiftPatternDetail exchange(Object... params) {
        final ShiftPatternDetail detail = new ShiftPatternDetail();
        // The copy goes field to field: Order to sortKey, StartDayIndex to index, StartTime to
        // description, EndDayIndex to count, EndTime to note, CustomTimeRangeTypeID to startMinute
        // and OffCustomTimeRangeTypeID to endMinute.
        detail.sortKey = Order;
        detail.index = StartDayIndex;
        detail.description = StartTime;
        detail.count = EndDayIndex;
        detail.note = EndTime;
        detail.startMinute = CustomTimeRangeTypeID;
        detail.endMinute = OffCustomTimeRangeTypeID;
        return detail;
    }
}
