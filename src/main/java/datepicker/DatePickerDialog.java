package datepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.DialogFragment;

import com.jaltetec.datetimepicker.date.DateRange;
import com.jaltetec.datetimepicker.date.DayPickerView;
import com.jaltetec.datetimepicker.date.YearPickerView;
import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import calendar.CalendarDate;

/**
 * Date picker in the calendar of its DatePickerFormatter: a header with the selected day, the
 * months of the formatter's range and, where the formatter allows it, a year list. OK hands the
 * day to the listener as a Gregorian date; cancelling reaches onCancelListener. okText and
 * cancelText replace the button labels when set before the dialog is laid out.
 */
public class DatePickerDialog extends androidx.fragment.app.o_2 implements View.OnClickListener {
    public DatePickerListener listener;
    public DatePickerFormatter formatter;
    public DateRange range;
    public CalendarDate selectedDay;
    public String okText;
    public String cancelText;
    public DialogInterface.OnCancelListener onCancelListener;
    public TextView dateView;
    public TextView yearView;
    public ViewAnimator animator;
    public DayPickerView dayPickerView;
    public YearPickerView yearPickerView;

    /**
     * year, month (0-based) and day are Gregorian, as read from a Calendar.
     */
    public static DatePickerDialog newInstance(DatePickerListener listener, int year, int month, int day,
            DatePickerFormatter formatter) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.formatter = formatter;
        dialog.range = new DateRange(formatter.getMinDate(), formatter.getMaxDate());
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        dialog.selectedDay = dialog.range.clamp(formatter.toDate(calendar));
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    public CalendarDate getSelectedDay() {
        return selectedDay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog the system recreated has lost its listener and calendar, so it closes.
        if (formatter == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        dateView = view.findViewById(R.id.date_picker_dialog__text_view_date);
        yearView = view.findViewById(R.id.date_picker_dialog__text_view_year);
        animator = view.findViewById(R.id.date_picker_dialog__animator);
        dayPickerView = new DayPickerView(inflater.getContext(), this);
        animator.addView(dayPickerView);
        if (formatter.isYearSelectable()) {
            yearPickerView = new YearPickerView(inflater.getContext(), this);
            animator.addView(yearPickerView);
            yearView.setOnClickListener(this);
        }
        dateView.setOnClickListener(this);
        Button okButton = view.findViewById(R.id.date_picker_dialog__button_ok);
        Button cancelButton = view.findViewById(R.id.date_picker_dialog__button_cancel);
        if (okText != null) {
            okButton.setText(okText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        updateHeader();
        return view;
    }

    public void updateHeader() {
        dateView.setText(formatter.normalizeText(formatter.formatMonthDay(selectedDay)));
        yearView.setText(formatter.formatNumber(selectedDay.year));
    }

    public void onDayOfMonthSelected(int year, int month, int day) {
        selectedDay = new CalendarDate(year, month, day);
        updateHeader();
        dayPickerView.invalidateViews();
    }

    /**
     * Keeps month and day, moving the day to the month's last one where the new year's month is
     * shorter, and returns to the month list.
     */
    public void onYearSelected(int year) {
        selectedDay = range.clamp(formatter.clampDate(new CalendarDate(year, selectedDay.month, selectedDay.day)));
        updateHeader();
        dayPickerView.goTo(selectedDay);
        animator.setDisplayedChild(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.date_picker_dialog__button_ok) {
            Calendar calendar = formatter.toCalendar(selectedDay);
            if (listener != null) {
                listener.onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
            }
            dismiss();
        } else if (id == R.id.date_picker_dialog__button_cancel) {
            getDialog().cancel();
        } else {
            animator.setDisplayedChild(view == yearView ? 1 : 0);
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
