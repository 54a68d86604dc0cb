package datepicker;

/**
 * Receives the day picked in a DatePickerDialog as a Gregorian year, 0-based month and day of
 * month, whatever calendar the dialog showed.
 */
public interface DatePickerListener {
    void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
}
