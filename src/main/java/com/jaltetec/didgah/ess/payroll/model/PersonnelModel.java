package com.jaltetec.didgah.ess.payroll.model;

import payroll.PersonnelItem;

import util.Exchangeable;

public class PersonnelModel implements Exchangeable {
    public String EncPersonnelBaseId;
    public String Title;
    public String PersonnelNo;
    public String FullName;

    @Override
    public PersonnelItem exchange(Object... objs) {
        PersonnelItem personnelItem = new PersonnelItem();

        personnelItem.encPersonnelBaseId = EncPersonnelBaseId;
        personnelItem.title = Title;
        return personnelItem;
    }
}
