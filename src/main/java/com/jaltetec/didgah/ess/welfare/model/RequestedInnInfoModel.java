package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.LocationChip;

import java.util.List;

import util.Exchangeable;
import util.ListUtils;

/**
 * Inn details for a request. exchange builds a LocationChip identified by EncGuid.
 */
public class RequestedInnInfoModel implements Exchangeable {

    public String EncGuid;
    public String Title;
    public boolean HasNormalDays;
    public boolean HasSpecialDays;
    public String EntryTime;
    public String ExitTime;
    public boolean HasImage;
    public List<SpecialDayModel> SpecialDays;

    @Override
    public LocationChip exchange(Object... args) {
        LocationChip place = new LocationChip();
        place.encGuid = EncGuid;
        place.title = Title;
        place.normalDaysEnabled = HasNormalDays;
        place.specialDaysEnabled = HasSpecialDays;
        place.entryTime = EntryTime;
        place.exitTime = ExitTime;
        place.hasImages = HasImage;
        // SpecialDays models are exchanged one by one into specialDays through
        // ListUtils.exchangeList.
        place.specialDays = ListUtils.exchangeList(SpecialDays);
        return place;
    }
}
