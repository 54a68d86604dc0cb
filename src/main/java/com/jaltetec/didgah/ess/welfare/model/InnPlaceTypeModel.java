/*
 * Holds a place type's encrypted guid and title; InnPlaceModel converts it through
 * InnPlaceTypeItem's constructor, the same call exchange makes.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.InnPlaceTypeItem;

import util.Exchangeable;

public class InnPlaceTypeModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public InnPlaceTypeItem exchange(Object... args) {
        return new InnPlaceTypeItem(this);
    }
}
