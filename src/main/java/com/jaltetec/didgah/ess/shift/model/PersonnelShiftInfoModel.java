/*
 * Turns one dated shift record into a ShiftDayEntry: the Date string is parsed into entry.date and
 * the nested DayShiftInfosModel becomes a ShiftInfo.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftDayEntry;
import app.changeshift.ShiftInfo;

import util.Exchangeable;
import util.ListUtils;

@SuppressWarnings("unused")
public class PersonnelShiftInfoModel implements Exchangeable {

    public String Date;

    public DayShiftInfosModel Detail;

    @Override
    public ShiftDayEntry exchange(Object... params) {
        final ShiftDayEntry entry = new ShiftDayEntry();
        entry.date = ListUtils.parseDate(Date, "PersonnelShiftInfo.PersonnelShiftInfo()");
        // Builds the ShiftInfo straight from Detail with the same constructor that
        // DayShiftInfosModel.exchange uses, so both paths give the same shift data.
        entry.shiftInfo = new ShiftInfo(Detail);
        return entry;
    }
}
