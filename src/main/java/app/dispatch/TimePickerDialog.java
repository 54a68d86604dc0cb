/*
 * Built through newInstance, which stores the listener, start time and formatter before the dialog
 * is shown. onCreateView then initializes the radial picker with those values and sends clicks on
 * the header, the AM/PM text and both buttons to onClick. The picker reports each change through
 * onValueSelected, and from then on updateHeader and OK read the time back from the picker rather
 * than from initialHour and initialMinute.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaltetec.datetimepicker.time.AmPmCirclesView;
import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.ess.R;

import java.util.Locale;

import datepicker.AmPmFormatter;

/**
 * Time picker dialog: a header with hour, minute and AM/PM, and a clock face that shows the hours
 * first and moves on to the minutes once an hour is picked. The clock is 12- or 24-hour as the
 * device is set. OK hands the time to the listener; cancelling reaches onCancelListener.
 */
public class TimePickerDialog extends androidx.fragment.app.o_2 implements View.OnClickListener {
    public OnTimeSetListener listener;
    public AmPmFormatter formatter;
    public int initialHour;
    public int initialMinute;
    public String okText;
    public String cancelText;
    public DialogInterface.OnCancelListener onCancelListener;
    public TextView hourView;
    public TextView minuteView;
    public TextView amPmView;
    public RadialPickerLayout picker;

    /**
     * okText and cancelText are read only in onCreateView, so they must be set on the returned
     * dialog before its view is created.
     */
    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, AmPmFormatter formatter) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.initialHour = hourOfDay;
        dialog.initialMinute = minute;
        dialog.formatter = formatter;
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog the system recreated has lost its listener, so it closes.
        if (formatter == null) {
            // dismissAllowingStateLoss does not throw when state has already been saved, and
            // returning null leaves the dialog with no content.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.time_picker_dialog, container, false);
        hourView = view.findViewById(R.id.time_picker_dialog__text_view_hour);
        minuteView = view.findViewById(R.id.time_picker_dialog__text_view_minute);
        amPmView = view.findViewById(R.id.time_picker_dialog__text_view_am_pm);
        picker = view.findViewById(R.id.time_picker_dialog__radial_picker);
        // Read from the device setting on each view creation; the AM/PM text is hidden in 24-hour
        // mode.
        boolean is24Hour = DateFormat.is24HourFormat(inflater.getContext());
        picker.initialize(this, initialHour, initialMinute, is24Hour, formatter);
        amPmView.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
        Button okButton = view.findViewById(R.id.time_picker_dialog__button_ok);
        Button cancelButton = view.findViewById(R.id.time_picker_dialog__button_cancel);
        // A null text keeps the label the layout sets.
        if (okText != null) {
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        // One listener for all five views; onClick tells them apart by identity, or by id for the
        // OK button.
        for (View clickable : new View[]{hourView, minuteView, amPmView, okButton, cancelButton}) {
            clickable.setOnClickListener(this);
        }
        updateHeader();
        return view;
    }

    public void updateHeader() {
        int hour = picker.getHours();
        // In 12-hour mode, 0 and 12 both show as 12. For example, hour 0 gives "12" with AM and
        // hour 13 gives "01" with PM.
        int shown = picker.is24Hour ? hour : (hour % 12 == 0 ? 12 : hour % 12);
        // Locale.ENGLISH keeps the padded digits ASCII whatever the default locale is, before
        // formatter.normalizeText gets them.
        hourView.setText(formatter.normalizeText(String.format(Locale.ENGLISH, "%02d", shown)));
        minuteView.setText(formatter.normalizeText(String.format(Locale.ENGLISH, "%02d", picker.getMinutes())));
        amPmView.setText(hour < 12 ? formatter.getAmText() : formatter.getPmText());
    }

    /**
     * Called by the clock as the value under the hand changes; a picked hour with autoAdvance moves
     * the clock on to the minutes.
     */
    public void onValueSelected(boolean autoAdvance, int pickerIndex, int newValue) {
        updateHeader();
        // Only an hour pick with autoAdvance moves to the minutes; other changes just refresh the
        // header.
        if (autoAdvance && pickerIndex == RadialPickerLayout.HOUR_INDEX) {
            picker.setCurrentItemShowing(RadialPickerLayout.MINUTE_INDEX);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == hourView) {
            picker.setCurrentItemShowing(RadialPickerLayout.HOUR_INDEX);
        } else if (view == minuteView) {
            picker.setCurrentItemShowing(RadialPickerLayout.MINUTE_INDEX);
        } else if (view == amPmView) {
            // The toggle uses the current hour: below 12 it switches to PM, otherwise to AM. The
            // header is redrawn here as well.
            picker.setAmOrPm(picker.getHours() < 12 ? AmPmCirclesView.PM : AmPmCirclesView.AM);
            updateHeader();
        } else if (view.getId() == R.id.time_picker_dialog__button_ok) {
            if (listener != null) {
                // The listener gets the picker's 0 to 23 hour even when the clock shows 12-hour
                // time.
                listener.onTimeSet(this, picker.getHours(), picker.getMinutes());
            }
            dismiss();
        } else {
            // The only view left for this branch is the cancel button. Dialog.cancel reaches
            // onCancel below, so onCancelListener hears of it.
            getDialog().cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
