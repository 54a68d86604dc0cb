/*
 * Holds a start and an end shift effective date as plain strings.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused") public class ShiftEffectiveDateInfoModel {
    public String EndShiftEffectiveDate;

    public String StartShiftEffectiveDate;
}
