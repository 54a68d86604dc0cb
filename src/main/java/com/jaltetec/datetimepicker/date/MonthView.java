/*
 * Draws one month as a grid and turns taps into selections through the controller. firstColumn and
 * the formatter's month length fix the grid: weekCount sizes the view, onDraw places each day in
 * its cell, and dayAt inverts that placement for touches. dayAt uses the same RTL flip as
 * columnCenter, so drawn days and their touch targets line up.
 */
package com.jaltetec.datetimepicker.date;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import calendar.CalendarDate;
import datepicker.DatePickerDialog;
import datepicker.DatePickerFormatter;

/**
 * One month of the picker's calendar: a title, a row of weekday initials and the days in weeks of
 * seven columns. Column order follows the formatter (Saturday first for Jalali, Sunday first for
 * Gregorian) and runs right to left in RTL locales. Tapping a day inside the range selects it.
 */
public class MonthView extends View {
    public final DatePickerDialog controller;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int rowHeight;
    public final int accent;
    public int year;
    public int month;

    public MonthView(Context context, DatePickerDialog controller) {
        super(context);
        this.controller = controller;
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        accent = accentColor(context);
    }

    /**
     * Reads the theme's colorAccent, or dark grey when the theme lacks it, and recycles the
     * TypedArray. The year list and the clock views use it too.
     */
    public static int accentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.DKGRAY);
        a.recycle();
        return color;
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // requestLayout is needed because the week count, and with it the height, can change with
        // the month.
        requestLayout();
        invalidate();
    }

    /** Column, 0 to 6, of the month's first day. */
    public int firstColumn() {
        DatePickerFormatter formatter = controller.formatter;
        Calendar first = formatter.toCalendar(new CalendarDate(year, month, 1));
        return formatter.toLocalDigit(first.get(Calendar.DAY_OF_WEEK)) - 1;
    }

    public int weekCount() {
        // Adds the cells before day 1 to the days and rounds up to whole weeks: first column 5 and
        // 31 days give (5 + 31 + 6) / 7 = 6.
        return (firstColumn() + controller.formatter.getDaysInMonth(year, month) + 6) / 7;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The two rows above the weeks hold the title and the weekday initials.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * (2 + weekCount()));
    }

    public float columnCenter(int column) {
        float width = getWidth() / 7f;
        // In RTL, column 0 is drawn rightmost: at a width of 700 px it centres at 650, not 50.
        int drawn = controller.formatter.isRtl() ? 6 - column : column;
        return width * drawn + width / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        DatePickerFormatter formatter = controller.formatter;
        // Ascent is negative, so subtracting half of ascent plus descent from a row centre centres
        // the text on that row.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        paint.setColor(Color.DKGRAY);
        String title = formatter.getMonths()[month] + " " + formatter.formatNumber(year);
        canvas.drawText(title, getWidth() / 2f, rowHeight / 2f - textOffset, paint);
        for (int column = 0; column < 7; column++) {
            canvas.drawText(formatter.getShortWeekdays()[column], columnCenter(column), rowHeight * 1.5f - textOffset, paint);
        }
        CalendarDate selected = controller.getSelectedDay();
        int firstColumn = firstColumn();
        int days = formatter.getDaysInMonth(year, month);
        for (int day = 1; day <= days; day++) {
            // With firstColumn 5, day 3 falls in cell 7, which is column 0 of the second week,
            // drawn at y = 3.5 rows.
            int cell = firstColumn + day - 1;
            float x = columnCenter(cell % 7);
            float y = rowHeight * (2.5f + cell / 7);
            // The selected day gets an accent disc with white text; other days are black inside
            // the range and light grey outside it.
            if (selected.year == year && selected.month == month && selected.day == day) {
                paint.setColor(accent);
                canvas.drawCircle(x, y, rowHeight * 0.45f, paint);
                paint.setColor(Color.WHITE);
            } else {
                boolean enabled = !controller.range.isOutOfRange(new CalendarDate(year, month, day));
                paint.setColor(enabled ? Color.BLACK : Color.LTGRAY);
            }
            canvas.drawText(formatter.formatNumber(day), x, y - textOffset, paint);
        }
    }

    /**
     * The day under a point, or -1 for the title, the weekday row and empty cells.
     */
    public int dayAt(float x, float y) {
        // Rows 0 and 1 are the title and the weekday row, so the grid starts at row 2.
        int row = (int) (y / rowHeight) - 2;
        if (row < 0 || x < 0 || x >= getWidth()) {
            return -1;
        }
        int drawn = (int) (x * 7 / getWidth());
        int column = controller.formatter.isRtl() ? 6 - drawn : drawn;
        // Inverts onDraw's cell formula; cells before day 1 or past the month's end give -1.
        int day = row * 7 + column - firstColumn() + 1;
        return day >= 1 && day <= controller.formatter.getDaysInMonth(year, month) ? day : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int day = dayAt(event.getX(), event.getY());
            if (day > 0 && !controller.range.isOutOfRange(new CalendarDate(year, month, day))) {
                controller.onDayOfMonthSelected(year, month, day);
            }
        }
        // Only a lift on an enabled day selects it, and returning true for every event keeps the
        // rest of the gesture coming to this view.
        return true;
    }
}
