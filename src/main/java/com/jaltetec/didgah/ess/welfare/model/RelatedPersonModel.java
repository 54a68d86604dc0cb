/*
 * Holds one related person's identity data and converts it into a PersonChip, copying most fields
 * unchanged.
 */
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
        person.encGuid = EncGuid;
        person.firstName = FirstName;
        person.lastName = LastName;
        person.fatherName = FatherName;
        person.idNumber = IDNumber;
        person.ssn = SSN;
        // BirthDate is the only field passed through ListUtils.parseDate instead of being copied;
        // the second argument is a constant label built from two literals.
        person.birthDate = ListUtils.parseDate(BirthDate, "c1" + ".RelatedPerson()");
        // A missing FamilyRelation gives a null familyRelation instead of calling the item
        // constructor on null.
        person.familyRelation = FamilyRelation == null ? null : new FamilyRelationItem(FamilyRelation);
        person.isDependant = IsDependant;
        person.description = Description;
        return person;
    }
}
