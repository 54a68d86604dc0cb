package com.jaltetec.datetimepicker.date;

import android.content.Context;
import android.widget.ListView;

import app.ui.DeferredAction;
import calendar.CalendarDate;
import datepicker.DatePickerDialog;

/**
 * Scrolling list of the months in the picker's range.
 */
public class DayPickerView extends ListView {
    /** Kind of DeferredAction that scrolls this list to a position. */
    public static final int SELECTION_OFFSET = 3;

    public final MonthAdapter adapter;

    public DayPickerView(Context context, DatePickerDialog controller) {
        super(context);
        adapter = new MonthAdapter(controller);
        setAdapter(adapter);
        setDivider(null);
        goTo(controller.getSelectedDay());
    }

    /**
     * Redraws the months and scrolls to the one holding day once the list has been laid out.
     */
    public void goTo(CalendarDate day) {
        adapter.notifyDataSetChanged();
        post(new DeferredAction(adapter.positionOf(day.year, day.month), SELECTION_OFFSET, this));
    }
}
