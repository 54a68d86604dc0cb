package com.jaltetec.datetimepicker.date;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.approval.PickerAdapter;
import com.jaltetec.didgah.ess.R;
import datepicker.DatePickerDialog;

/**
 * List of the years in the picker's range; tapping one selects it.
 */
public class YearPickerView extends ListView implements AdapterView.OnItemClickListener {
    public final DatePickerDialog controller;
    public final DateRange yearRange;
    /** The row showing the selected year, set by the adapter while binding. */
    public TextViewWithCircularIndicator selectedView;

    public YearPickerView(Context context, DatePickerDialog controller) {
        super(context);
        this.controller = controller;
        this.yearRange = controller.range;
        ArrayList<String> years = new ArrayList<>();
        for (int year = yearRange.getStartDate().year; year <= yearRange.getEndDate().year; year++) {
            years.add(controller.formatter.formatNumber(year));
        }
        setAdapter(new PickerAdapter(this, context, R.layout.date_picker_year_label, years));
        setOnItemClickListener(this);
        setDivider(null);
        setSelection(controller.getSelectedDay().year - yearRange.getStartDate().year);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        controller.onYearSelected(yearRange.getStartDate().year + position);
        // Rebinding the rows moves the indicator (and selectedView) to the new year.
        invalidateViews();
    }
}
