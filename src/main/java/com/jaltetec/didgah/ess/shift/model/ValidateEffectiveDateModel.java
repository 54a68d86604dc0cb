/*
 * Holds the input for an effective date check: start and end date strings plus
 * encSubstitutePersonnelBaseId.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused")
public class ValidateEffectiveDateModel {

    public String StartDate;

    public String EndDate;

    public String encSubstitutePersonnelBaseId;
}
