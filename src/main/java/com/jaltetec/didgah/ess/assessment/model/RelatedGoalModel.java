/*
 * exchange builds a PersonnelOption from Guid as code and Description as label, ignoring its
 * params.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.assessment.event.PersonnelOption;

import util.Exchangeable;

public class RelatedGoalModel implements Exchangeable {

    public String Guid;

    public String Description;

    @Override
    public PersonnelOption exchange(Object... params) {
        PersonnelOption option = new PersonnelOption();
        option.code = Guid;
        option.label = Description;
        return option;
    }
}
