/*
 * Holds the result of an effective date check: an int ErrorMessage, the EffectiveDate string and a
 * ValidateResult flag.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused")
public class ValidateEffectiveDateWorkShiftChangeRequestModel {

    public int ErrorMessage;

    public String EffectiveDate;

    public boolean ValidateResult;
}
