/*
 * Turns an entry of the shift code list into a ShiftCodeEntry, copying DisplayCode to code and
 * Title to title; params are not read.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftCodeEntry;

import util.Exchangeable;

@SuppressWarnings("unused") public class ShiftInfosModel implements Exchangeable {
    public String DisplayCode;

    public String Title;

    @Override
    public ShiftCodeEntry exchange(Object... params) {
        final ShiftCodeEntry entry = new ShiftCodeEntry();
        entry.code = DisplayCode;
        entry.title = Title;
        return entry;
    }
}
