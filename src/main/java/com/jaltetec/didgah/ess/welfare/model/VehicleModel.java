package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.NamedItem2;

import app.util.Exchangeable;

public class VehicleModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public NamedItem2 exchange(Object... args) {
        NamedItem2 item = new NamedItem2();
        item.id = EncGuid;
        item.name = Title;
        return item;
    }
}
