/*
 * Pairs a list of per-day work circumstances with a list of work shift patterns; each element type
 * has its own exchange conversion.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused") public class DailyPersonnelWorkCircumstanceModel {
    public List<DailyPersonnelWorkCircumstanceInfoModel> DailyPersonnelsWorkCircumstanceInfo;

    public List<WorkShiftPatternModel> WorkShiftPatterns;
}
