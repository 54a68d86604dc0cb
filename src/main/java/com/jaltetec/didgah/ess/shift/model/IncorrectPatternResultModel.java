/*
 * Groups the result of a pattern check: detail entries for the previous and next dates, plus two
 * lists of date strings.
 */
package com.jaltetec.didgah.ess.shift.model;

import java.util.List;

@SuppressWarnings("unused") public class IncorrectPatternResultModel {
    public IncorrectPatternDetailModel NextDateInfo;

    public IncorrectPatternDetailModel PrevDateInfo;

    public List<String> DatesHasIncorrectPattern;

    public List<String> DatesNeedToEdit;
}
