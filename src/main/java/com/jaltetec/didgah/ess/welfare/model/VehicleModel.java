/*
 * Copies a vehicle's encrypted guid and title into a new Vehicle; SaveInnRequestModel refers to a
 * vehicle by VehicleEncGuid.
 */
package com.jaltetec.didgah.ess.welfare.model;

import welfare.Vehicle;

import util.Exchangeable;

public class VehicleModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public Vehicle exchange(Object... args) {
        Vehicle item = new Vehicle();
        item.encGuid = EncGuid;
        item.title = Title;
        return item;
    }
}
