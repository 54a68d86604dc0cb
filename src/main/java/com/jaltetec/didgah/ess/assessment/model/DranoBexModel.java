/*
 * List-row data that exchange turns into a new EventFilter. Each field is copied straight across,
 * the ignored params aside, and OccurDate is parsed through ListUtils.parseDate with a fixed tag
 * string.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.dranobex.EventFilter;
import app.dranobex.Polarity;

import util.ListUtils;
import util.Exchangeable;

public class DranoBexModel implements Exchangeable {

    public String Guid;

    public String Title;

    public String OccurDate;

    public String CreatorTitle;

    public String AssesseeTitle;

    public int EffectiveType;

    public boolean HasAttachment;

    public boolean IsDeletable;

    public boolean IsEditable;

    @Override
    public EventFilter exchange(Object... params) {
        EventFilter eventFilter = new EventFilter();

        eventFilter.keyword = Guid;
        eventFilter.staffName = Title;
        eventFilter.personnelName = AssesseeTitle;
        eventFilter.eventTypeName = CreatorTitle;
        eventFilter.timestamp = ListUtils.parseDate(OccurDate, "DranoBex.DranoBex()");
        // EffectiveType is used as an index into Polarity.values(), so 1 picks the second
        // constant. A negative value or one past the last constant throws
        // ArrayIndexOutOfBoundsException.
        eventFilter.polarity = Polarity.values()[EffectiveType];
        eventFilter.includePersonal = HasAttachment;
        eventFilter.includePublic = IsDeletable;
        eventFilter.includeArchived = IsEditable;

        return eventFilter;
    }
}
