/*
 * exchange builds a new StaffOption from Id as code and Title as label, ignoring its params.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.assessment.event.StaffOption;

import util.Exchangeable;

public class StaffModel implements Exchangeable {

    public String Id;

    public String Title;

    @Override
    public StaffOption exchange(Object... params) {
        StaffOption option = new StaffOption();
        option.code = Id;
        option.label = Title;
        return option;
    }
}
