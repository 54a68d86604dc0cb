/*
 * Describes one place entry of an inn request, as listed in SaveInnRequestModel.Places, and
 * converts it into an InnPlaceParameter.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.InnPlaceParameter;
import app.welfare.inn.InnPlaceTypeItem;

import util.Exchangeable;

public class InnPlaceModel implements Exchangeable {

    public InnPlaceTypeModel PlaceType;
    public String PlaceTypeEncGuid;
    public int Count;
    public Integer RequestedCount;
    public Integer RemainingCount;

    @Override
    public InnPlaceParameter exchange(Object... args) {
        InnPlaceParameter parameter = new InnPlaceParameter();
        // A null PlaceType leaves placeType untouched; PlaceTypeEncGuid and Count are not copied.
        if (PlaceType != null)
            parameter.placeType = new InnPlaceTypeItem(PlaceType);
        parameter.pageIndex = RemainingCount;
        parameter.pageSize = RequestedCount;
        return parameter;
    }
}
