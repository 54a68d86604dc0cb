package calendar;

/**
 * A day in the calendar a DatePickerFormatter shows (Jalali or Gregorian); month runs 0 to 11.
 */
public final class CalendarDate implements Comparable<CalendarDate> {
    public int year;
    public int month;
    public int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public int compareTo(CalendarDate other) {
        if (year != other.year) {
            return year - other.year;
        }
        return month != other.month ? month - other.month : day - other.day;
    }
}
