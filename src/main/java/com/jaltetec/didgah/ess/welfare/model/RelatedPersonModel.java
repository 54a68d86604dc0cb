package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.FamilyRelationItem;
import app.welfare.inn.PersonChip;

import util.Exchangeable;
import util.ListUtils;

public class RelatedPersonModel implements Exchangeable {

    public String EncGuid;
    public FamilyRelationModel FamilyRelation;
    public String FirstName;
    public String LastName;
    public String FatherName;

    public String IDNumber;

    public String SSN;
    public String BirthDate;
    public String Description;
    public boolean IsDependant;

    @Override
    public PersonChip exchange(Object... args) {
        PersonChip person = new PersonChip();
        person.key = EncGuid;
        person.firstName = FirstName;
        person.lastName = LastName;
        person.subtitle = FatherName;
        person.position = IDNumber;
        person.photoUrl = SSN;
        // BirthDate arrives as a string and is turned into the timestamp by ListUtils.parseDate.
        person.timestamp = ListUtils.parseDate(BirthDate, "c1" + ".RelatedPerson()");
        // FamilyRelation is optional. When it is null, group is left null and nothing is wrapped.
        person.group = FamilyRelation == null ? null : new FamilyRelationItem(FamilyRelation);
        person.selected = IsDependant;
        person.note = Description;
        return person;
    }
}
