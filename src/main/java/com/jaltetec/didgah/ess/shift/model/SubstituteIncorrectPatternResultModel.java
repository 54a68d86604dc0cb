/*
 * Turns the result of a substitute pattern check into a ShiftPeriod. The single incorrect date
 * becomes the timestamp, and the previous and next date details become the period's start and end
 * when they are present.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.IncorrectPatternDate;
import app.changeshift.ShiftPeriod;

import util.Exchangeable;
import util.ListUtils;

@SuppressWarnings("unused") public class SubstituteIncorrectPatternResultModel implements Exchangeable {
    public IncorrectPatternDetailModel NextDateInfo;

    public IncorrectPatternDetailModel PrevDateInfo;

    public String DateHasIncorrectPattern;

    @Override
    public ShiftPeriod exchange(Object... params) {
        final ShiftPeriod period = new ShiftPeriod();
        period.timestamp = ListUtils.parseDate(DateHasIncorrectPattern, "SubstituteIncorrectPatternResult.SubstituteIncorrectPatternResult()");

        // Each side is checked on its own, so a result that has only PrevDateInfo gives a period
        // with start set and end left at whatever ShiftPeriod holds by default.
        if (PrevDateInfo != null) {
            period.start = new IncorrectPatternDate(PrevDateInfo);
        }
        if (NextDateInfo != null) {
            period.end = new IncorrectPatternDate(NextDateInfo);
        }

        return period;
    }
}
