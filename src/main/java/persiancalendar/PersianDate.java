/*
 * Mutable Jalali day, month and year; both constructors leave them at 0.
 */
package persiancalendar;

public final class PersianDate {

    public int day = 0;
    public int month = 0;
    public int year = 0;

    public PersianDate() {

    }

    public PersianDate(int ignored) {

    }
}
