/*
 * Holds one alternative shift setting and turns it into a ShiftItem, with DisplayCode as code,
 * Title as title and WorkShiftGuid as description; the params argument is not read.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftItem;

import util.Exchangeable;

@SuppressWarnings("unused")
public class AlternativeAuthorizedShiftsSettingInfoModel implements Exchangeable {

    public String WorkShiftGuid;

    public String Title;

    public String DisplayCode;

    @Override
    public ShiftItem exchange(Object... params) {
        ShiftItem item = new ShiftItem();
        item.code = DisplayCode;
        item.title = Title;
        item.description = WorkShiftGuid;
        return item;
    }
}
