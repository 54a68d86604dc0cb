/*
 * Holds a special day's encrypted guid and title; RequestedInnInfoModel exchanges a list of these
 * into SpecialDay objects through ListUtils.
 */
package com.jaltetec.didgah.ess.welfare.model;

import welfare.SpecialDay;

import util.Exchangeable;

public class SpecialDayModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public SpecialDay exchange(Object... args) {
        SpecialDay specialDay = new SpecialDay();
        specialDay.encGuid = EncGuid;
        specialDay.title = Title;
        return specialDay;
    }
}
