/*
 * Converts a personnel search result into a PersonnelOption.
 */
package com.jaltetec.didgah.ess.payroll.model;

import payroll.PersonnelOption;

import util.Exchangeable;

public class PersonnelModel implements Exchangeable {
    public String EncPersonnelBaseId;
    public String Title;
    public String PersonnelNo;
    public String FullName;

    /**
     * Only the identifier and Title are carried over; PersonnelNo and FullName stay on the model.
     */
    @Override
    public PersonnelOption exchange(Object... objs) {
        PersonnelOption personnelItem = new PersonnelOption();

        personnelItem.id = EncPersonnelBaseId;
        personnelItem.title = Title;
        return personnelItem;
    }
}
