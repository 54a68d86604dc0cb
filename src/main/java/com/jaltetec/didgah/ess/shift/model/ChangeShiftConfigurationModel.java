/*
 * Groups the change-shift settings: the int CountDateRange, a list of alternative shift settings
 * and a list of pattern strings, with no behavior of its own.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused")
public class ChangeShiftConfigurationModel {

    public int CountDateRange;

    public List<AlternativeAuthorizedShiftsSettingInfoModel> AlternativeAuthorizedShiftsSettingInfo;

    public List<String> UnauthorizedShiftPatternsInfo;
}
