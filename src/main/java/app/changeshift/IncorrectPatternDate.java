/*
 * Wraps one incorrect-pattern day as a time value that ListUtils.parseDate reads from the model's
 * Date text.
 */
package app.changeshift;

import com.jaltetec.didgah.ess.shift.model.IncorrectPatternDetailModel;

import util.ListUtils;

public final class IncorrectPatternDate {
    public final long date;

    public IncorrectPatternDate(IncorrectPatternDetailModel model) {
        this.date =
                ListUtils.parseDate(model.Date, "IncorrectPatternDetail.IncorrectPatternDetail()");
    }
}
