/*
 * Holds a family relation's encrypted id and title, and becomes a FamilyRelationItem through that
 * item's constructor, which RelatedPersonModel also calls directly.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.FamilyRelationItem;

import util.Exchangeable;

public class FamilyRelationModel implements Exchangeable {

    public String EncId;
    public String Title;

    @Override
    public FamilyRelationItem exchange(Object... args) {
        return new FamilyRelationItem(this);
    }
}
