/*
 * Serializable shift reference. From a DayShiftInfosModel it copies the calendar guid, shift guid
 * and display code. From a ShiftItem it maps description to shiftGuid and code to displayCode,
 * leaving calendarGuid null.
 */
package app.changeshift;

import com.jaltetec.didgah.ess.shift.model.DayShiftInfosModel;

import java.io.Serializable;

public final class ShiftInfo implements Serializable {
    public String calendarGuid;
    public final String shiftGuid;
    public final String displayCode;

    public ShiftInfo(DayShiftInfosModel model) {
        int shiftCode = model.ShiftCode;
        this.calendarGuid = model.WorkCalendarGuid;
        this.shiftGuid = model.WorkShiftGuid;
        this.displayCode = model.DisplayCode;
    }

    public ShiftInfo(ShiftItem model) {
        this.shiftGuid = model.description;
        this.displayCode = model.code;
    }
}
