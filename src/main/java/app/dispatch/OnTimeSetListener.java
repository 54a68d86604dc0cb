package app.dispatch;

/**
 * Receives the time picked in a TimePickerDialog, hourOfDay 0 to 23.
 */
public interface OnTimeSetListener {
    void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute);
}
