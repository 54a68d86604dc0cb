/*
 * Holds one person named on an inn request, as listed in InnRequestViewDetailModel.RelatedPersons,
 * and copies each field unchanged into a new InnRelatedPerson.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.InnRelatedPerson;

import util.Exchangeable;

public class InnRequestRelatedPersonModel implements Exchangeable {

    public String RelatedFirstName;
    public String RelatedLastName;
    public String RelatedSSN;
    public String RelatedRelation;
    public int RelatedAge;

    @Override
    public InnRelatedPerson exchange(Object... args) {
        // args are ignored, and relation stays a plain string rather than becoming a
        // FamilyRelationItem.
        InnRelatedPerson person = new InnRelatedPerson();
        person.firstName = RelatedFirstName;
        person.lastName = RelatedLastName;
        person.ssn = RelatedSSN;
        person.relation = RelatedRelation;
        person.age = RelatedAge;
        return person;
    }
}
