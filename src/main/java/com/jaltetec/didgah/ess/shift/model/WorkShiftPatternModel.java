/*
 * Turns a work shift pattern into a WorkShiftPattern, with ShiftCode as title, Title as subtitle,
 * and its definition rows converted together into items.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

import app.shift.WorkShiftPattern;

import util.Exchangeable;
import util.ListUtils;

@SuppressWarnings("unused") public class WorkShiftPatternModel implements Exchangeable {
    public List<WorkShiftPatternDefModel> WorkShiftPatternDef;

    public String ShiftCode;

    public String Title;

    @Override
    public WorkShiftPattern exchange(Object... params) {
        final WorkShiftPattern pattern = new WorkShiftPattern();
        pattern.title = ShiftCode;
        pattern.subtitle = Title;
        // The definition rows are passed to ListUtils.exchangeAll; each row's own conversion is
        // WorkShiftPatternDefModel.exchange, which yields a ShiftPatternDetail.
        pattern.items = ListUtils.exchangeAll(WorkShiftPatternDef);
        return pattern;
    }
}
