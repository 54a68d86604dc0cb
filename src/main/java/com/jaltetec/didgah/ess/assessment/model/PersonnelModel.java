/*
 * exchange builds a SingleChip from Id as code and Title as label. FullName and PersonnelNo are
 * not carried over, and the params are ignored.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.assessment.event.SingleChip;

import util.Exchangeable;

public class PersonnelModel implements Exchangeable {

    public String Id;

    public String Title;

    public String FullName;

    public String PersonnelNo;

    @Override
    public SingleChip exchange(Object... params) {
        SingleChip chip = new SingleChip();
        chip.code = Id;
        chip.label = Title;
        return chip;
    }
}
