/*
 * Shows a list of epoch-millis commute times as numbered rows of formatted date and time. When the
 * adapter is editable, each bound row gets listeners that open a date or time picker seeded with
 * the row's value, or delete the row. selectCommute writes a chosen value back at selectedIndex,
 * so the click listener must set that index before a picker is shown. Pickers report to the
 * callback fragment, and cancelling one resets pendingMillis.
 */
package app.commutelog;

import app.dispatch.TimePickerDialog;

import app.dialog.JalteRelCreateFragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p1_2;

import calendar.DateSymbols;
import calendar.JalaliDateFormatter;
import datepicker.DefaultDatePickerFormatter;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

import util.ListUtils;

import datepicker.DatePickerDialog;

public final class CommuteLogAdapter extends l0_2 {
	public final Context context;
	public final JalteRelCreateFragment callback;
    /**
     * One value per row, in row order. The constructor assigns the caller's list without copying
     * it, so edits here change that list too.
     */
    public List<Long> items;
	public CalendarType calendarType;
	public final boolean editable;
	/**
	 * Index of the entry a picker is editing. CommuteClickListener sets it before opening the
	 * picker, and selectCommute writes there.
	 */
	public int selectedIndex;
	/**
	 * PickerCancelListener resets this to 0 whenever a picker is cancelled.
	 */
	public long pendingMillis = 0L;

	public CommuteLogAdapter(FragmentActivity context, JalteRelCreateFragment callback, ArrayList<Long> items, CalendarType calendarType, boolean editable) {
		super();
        this.context = context;
		this.callback = callback;
        this.items = items;
		this.calendarType = calendarType;
		this.editable = editable;
	}

	@Override
	public final int b() {
		// There is one row per entry, so an empty list shows no rows.
		return items.size();
	}

	@Override
	public final void j(p1_2 holder, int position) {
		CommuteViewHolder viewHolder = (CommuteViewHolder)holder;
		// Read-only rows get no listeners, and their close button is hidden below. New listeners
		// are created on every bind and replace the earlier ones on the same views.
		if (this.editable) {
			viewHolder.dateText.setOnClickListener(new CommuteClickListener(this, viewHolder, 0));
			viewHolder.timeText.setOnClickListener(new CommuteClickListener(this, viewHolder, 1));
			viewHolder.closeButton.setOnClickListener(new CommuteClickListener(this, viewHolder, 2));
		}

        long millis = items.get(position);
        // If formatDate or formatTime throws AppException, the remaining text keeps whatever it
        // showed before.
        try {
            viewHolder.dateText.setText(CalendarSystem.forType(calendarType).formatDate(millis));
            viewHolder.timeText.setText(CalendarSystem.forType(calendarType).formatTime(millis));
        } catch (AppException ignore) {
        }
        // Numbering starts at 1: position 0 shows formatNumber(1) followed by " -".
        viewHolder.indexText.setText(ListUtils.formatNumber(position + 1) + " -");
		viewHolder.closeButton.setVisibility(this.editable ? View.VISIBLE : View.GONE);
	}

	@Override
	public final p1_2 k(ViewGroup parent, int viewType) {
		View view = f_2.f(parent, R.layout.list_item_forgotten_log_commute, parent, false);
		return new CommuteViewHolder(view);
	}

	public final void showDatePicker(long millis) {
		JalteRelCreateFragment target = callback;
		// Does nothing when there is no callback or its E() returns null, since the dialog is
		// shown through E()'s support fragment manager.
		if (target != null && target.E() != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(millis);
			// Calendar.MONTH is zero-based, so March is passed as 2. The Jalali formatter is used
			// only for CalendarType.JALALI.
			DatePickerDialog dialog = DatePickerDialog.newInstance(
                    target, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendarType == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
			// Action 1 marks the date picker's cancel listener; it clears pendingMillis just as
			// the time picker's listener does.
			dialog.onCancelListener = new PickerCancelListener(this, 1);
			dialog.J0(target.E().getSupportFragmentManager(), "DatePickerDialogTag");
			dialog.okText = context.getString(R.string.date_time_picker_dialog__ok);
			dialog.cancelText = context.getString(R.string.date_time_picker_dialog__cancel);
		}
	}

	public final void showTimePicker(long millis) {
		JalteRelCreateFragment target = callback;
		if (target != null && target.E() != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(millis);
			// HOUR_OF_DAY is the 24-hour field, 0 to 23, so 2:30 PM passes 14 and 30.
			TimePickerDialog dialog = TimePickerDialog.newInstance(
                    target, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                    new DateSymbols());
			dialog.onCancelListener = new PickerCancelListener(this, 0);
			dialog.J0(target.E().getSupportFragmentManager(), "TimePickerDialogTag");
			dialog.okText = context.getString(R.string.date_time_picker_dialog__ok);
			dialog.cancelText = context.getString(R.string.date_time_picker_dialog__cancel);
		}
	}

	public final void selectCommute(long millis) {
        // The Long from items.get is unboxed for the != test, so values are compared, not
        // references. A value already in the list is refused unless it is the one at
        // selectedIndex. With items [A, B] and selectedIndex 1, choosing A shows the toast and
        // changes nothing, while choosing B rewrites B.
        if (items.contains(millis) && items.get(selectedIndex) != millis) {
            Toast.makeText(context, R.string.fragment_forgotten_log_commute_adapter__error_commute_already_added, Toast.LENGTH_LONG).show();
            return;
        }
        // selectedIndex must still point inside items; otherwise set throws
        // IndexOutOfBoundsException.
        items.set(selectedIndex, millis);
        f(selectedIndex);
    }
}
