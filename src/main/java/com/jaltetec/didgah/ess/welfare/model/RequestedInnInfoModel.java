package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.LocationChip;

import java.util.List;

import util.Exchangeable;
import util.ListUtils;

/**
 * Inn details for a request. exchange builds a LocationChip keyed by EncGuid.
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
        place.key = EncGuid;
        place.title = Title;
        place.isReadOnly = HasNormalDays;
        place.isSelected = HasSpecialDays;
        place.address = EntryTime;
        place.parentKey = ExitTime;
        place.isEnabled = HasImage;
        // SpecialDays models are exchanged one by one into subItems through
        // ListUtils.exchangeList.
        place.subItems = ListUtils.exchangeList(SpecialDays);
        return place;
    }
}
