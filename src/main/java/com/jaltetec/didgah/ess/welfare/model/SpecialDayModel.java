package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.LookupItem;

import app.util.Exchangeable;

public class SpecialDayModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public LookupItem exchange(Object... args) {
        LookupItem specialDay = new LookupItem();
        specialDay.id = EncGuid;
        specialDay.name = Title;
        return specialDay;
    }
}
