/*
 * Groups error message strings, the dated personnel shift records and the list of shift codes.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused") public class SummeryPersonnelShiftInfosModel {
    public List<String> ErrorMessage;

    public List<PersonnelShiftInfoModel> PersonnelShiftInfos;

    public List<ShiftInfosModel> ShiftInfos;
}
