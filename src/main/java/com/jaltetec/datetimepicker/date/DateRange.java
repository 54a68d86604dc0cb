package com.jaltetec.datetimepicker.date;

import calendar.CalendarDate;

/**
 * The first and last selectable days of a date picker, both included.
 */
public final class DateRange {
    private final CalendarDate startDate;
    private final CalendarDate endDate;

    public DateRange(CalendarDate startDate, CalendarDate endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public CalendarDate getStartDate() {
        return startDate;
    }

    public CalendarDate getEndDate() {
        return endDate;
    }

    public boolean isOutOfRange(CalendarDate date) {
        return date.compareTo(startDate) < 0 || date.compareTo(endDate) > 0;
    }

    /**
     * A day outside the range moves to the nearer end; a day inside is returned as it is.
     */
    public CalendarDate clamp(CalendarDate date) {
        if (date.compareTo(startDate) < 0) {
            return new CalendarDate(startDate.year, startDate.month, startDate.day);
        }
        if (date.compareTo(endDate) > 0) {
            return new CalendarDate(endDate.year, endDate.month, endDate.day);
        }
        return date;
    }
}
