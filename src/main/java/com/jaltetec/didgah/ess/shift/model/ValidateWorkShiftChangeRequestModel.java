/*
 * Holds the result of validating a shift change request: an int ErrorMessage, a ValidateResult
 * flag and per-request Details, each of which converts to a ShiftRequestFilter.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused")
public class ValidateWorkShiftChangeRequestModel {

    public int ErrorMessage;

    public List<ValidateWorkShiftChangeRequestDetailModel> Details;

    public boolean ValidateResult;
}
