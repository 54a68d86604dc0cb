/*
 * Maps list positions to months of the controller's range and binds a MonthView to each, reusing a
 * recycled one when it is a MonthView. positionOf and getView are inverse mappings, so scrolling
 * and drawing agree on which month sits at each position.
 */
package com.jaltetec.datetimepicker.date;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import calendar.CalendarDate;
import datepicker.DatePickerDialog;

/**
 * One MonthView per month of the picker's range, from the first month at position 0.
 */
public final class MonthAdapter extends BaseAdapter {
    public final DatePickerDialog controller;

    public MonthAdapter(DatePickerDialog controller) {
        this.controller = controller;
    }

    /**
     * Counts months from the range's first month: a start of 1400/10 and the month 1401/2 give 12
     * + 2 - 10 = 4.
     */
    public int positionOf(int year, int month) {
        CalendarDate start = controller.range.getStartDate();
        return (year - start.year) * 12 + month - start.month;
    }

    @Override
    public int getCount() {
        CalendarDate end = controller.range.getEndDate();
        return positionOf(end.year, end.month) + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthView view = convertView instanceof MonthView ? (MonthView) convertView
                : new MonthView(parent.getContext(), controller);
        // A start month of 10 at position 4 gives 14, which is year start + 1 and month 2,
        // matching positionOf.
        int month = controller.range.getStartDate().month + position;
        view.setMonth(controller.range.getStartDate().year + month / 12, month % 12);
        return view;
    }
}
