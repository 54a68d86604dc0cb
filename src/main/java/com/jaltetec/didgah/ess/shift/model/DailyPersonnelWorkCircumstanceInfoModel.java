/*
 * Turns one day's work circumstance into an ItemOption whose id is the parsed Date, whose name is
 * ShiftCode and whose code is Title.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.itemrequest.ui.ItemOption;

import util.Exchangeable;
import util.ListUtils;

@SuppressWarnings("unused")
public class DailyPersonnelWorkCircumstanceInfoModel implements Exchangeable {
    public String ShiftCode;

    public String Date;

    public boolean IsOff;

    public String Title;

    @Override
    public ItemOption exchange(Object... params) {
        final ItemOption option = new ItemOption();
        // The second argument is a fixed label string passed to ListUtils.parseDate with the date
        // text; IsOff is not carried into the option.
        option.id = ListUtils.parseDate(Date, "DailyPersonnelWorkCircumstanceInfo.DailyPersonnelWorkCircumstanceInfo()");
        option.name = ShiftCode;
        option.code = Title;
        return option;
    }
}
