/*
 * On each exchange call, builds a new EventImportance by copying Guid into code and Title into
 * label; the params are ignored.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.assessment.event.EventImportance;

import util.Exchangeable;

public class EventImportanceModel implements Exchangeable {

    public String Guid;

    public String Title;

    @Override
    public EventImportance exchange(Object... params) {
        EventImportance importance = new EventImportance();
        importance.code = Guid;
        importance.label = Title;
        return importance;
    }
}
