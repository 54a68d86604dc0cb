/*
 * Holds one day's shift assignment (calendar GUID, shift GUID, numeric ShiftCode, DisplayCode);
 * exchange passes the whole object to the ShiftInfo constructor, so that constructor decides which
 * fields are used.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftInfo;

import util.Exchangeable;

@SuppressWarnings("unused")
public class DayShiftInfosModel implements Exchangeable {

    public String WorkCalendarGuid;

    public String WorkShiftGuid;

    public int ShiftCode;

    public String DisplayCode;

    @Override
    public ShiftInfo exchange(Object... params) {
        return new ShiftInfo(this);
    }
}
