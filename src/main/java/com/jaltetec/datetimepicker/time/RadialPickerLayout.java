/*
 * Turns touches on a square clock face into hour, minute and AM/PM values and keeps the hand and
 * labels in step with them. initialize must run first, since it creates the labels view, the hand
 * and the AM/PM circles that the other methods use. For each touch, degreesFromCoords gives the
 * angle and ring, selectValue converts them to a value and moves the hand, and the listener's
 * onValueSelected reports the value. hour holds the hour of day, 0 to 23.
 */
package com.jaltetec.datetimepicker.time;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Locale;

import app.dispatch.AnimatorUpdateDispatcher;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunner;
import app.dispatch.TimePickerDialog;
import datepicker.AmPmFormatter;

/**
 * Clock face of the time picker, showing hours or minutes. A touch that stays put for the tap
 * timeout, or any drag, moves the hand (TaskRunner kind 0 commits a held touch); lifting the
 * finger snaps to a labelled value and reports it with auto-advance. In 24-hour mode the inner
 * ring holds 00 and 13 to 23; in 12-hour mode the AM/PM circles pick the half of the day.
 */
public class RadialPickerLayout extends FrameLayout implements View.OnTouchListener {
    public static final int HOUR_INDEX = 0;
    public static final int MINUTE_INDEX = 1;
    public static final int AMPM_INDEX = 2;
    /**
     * Ring radii are shares of half the view's shorter side. The labels and the hand are drawn at
     * these radii, and touches nearer than their midpoint, 0.685, count as inner.
     */
    public static final float OUTER_RADIUS = 0.82f;
    public static final float INNER_RADIUS = 0.55f;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public TimePickerDialog listener;
    public AmPmFormatter formatter;
    public AmPmCirclesView amPmCirclesView;
    public RadialTextsView textsView;
    public RadialSelectorView selectorView;
    public boolean is24Hour;
    public boolean inputEnabled = true;
    public int currentItemShowing;
    public int hour;
    public int minute;
    public int touchDegrees;
    public int lastValueSelected = -1;
    public int amOrPmPressed = -1;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void initialize(TimePickerDialog listener, int hourOfDay, int minute, boolean is24Hour, AmPmFormatter formatter) {
        this.listener = listener;
        this.formatter = formatter;
        this.is24Hour = is24Hour;
        this.hour = hourOfDay;
        this.minute = minute;
        Context context = getContext();
        textsView = new RadialTextsView(context);
        selectorView = new RadialSelectorView(context);
        amPmCirclesView = new AmPmCirclesView(context);
        amPmCirclesView.amText = formatter.getAmText();
        amPmCirclesView.pmText = formatter.getPmText();
        amPmCirclesView.setAmOrPm(hourOfDay < 12 ? AmPmCirclesView.AM : AmPmCirclesView.PM);
        amPmCirclesView.setVisibility(is24Hour ? GONE : VISIBLE);
        // Views are added in drawing order, so the hand lies over the labels and the AM/PM circles
        // lie over both.
        addView(textsView);
        addView(selectorView);
        addView(amPmCirclesView);
        setCurrentItemShowing(HOUR_INDEX);
    }

    public int getCurrentItemShowing() {
        return currentItemShowing;
    }

    public int getHours() {
        return hour;
    }

    public int getMinutes() {
        return minute;
    }

    public String[] labels(int first, int step, boolean twoDigits) {
        String[] texts = new String[12];
        for (int i = 0; i < 12; i++) {
            // labels(12, 1, ...) gives 12, 1 … 11; labels(0, 1, ...) gives 0 and then i + 12, that
            // is 00, 13 … 23; labels(0, 5, ...) gives 00, 05 … 55.
            int value = i == 0 ? first : i * step + (first == 0 && step == 1 ? 12 : 0);
            texts[i] = formatter.normalizeText(String.format(Locale.ENGLISH, twoDigits ? "%02d" : "%d", value));
        }
        return texts;
    }

    public void setCurrentItemShowing(int index) {
        currentItemShowing = index;
        if (index == HOUR_INDEX) {
            textsView.setTexts(labels(12, 1, false), is24Hour ? labels(0, 1, true) : null);
            // Hour 15 is drawn at 90 degrees on the inner ring, but hour 12 stays at 0 on the
            // outer ring, since only 0 and 13 to 23 are inner.
            boolean inner = is24Hour && (hour == 0 || hour > 12);
            selectorView.setSelection((hour % 12) * 30, inner, false);
        } else {
            textsView.setTexts(labels(0, 5, true), null);
            // A minute is six degrees, so minute 7 sits at 42 degrees and gets a dot because it
            // has no label.
            selectorView.setSelection(minute * 6, false, minute % 5 != 0);
        }
        // One animator scales both views from 0.9 to 1 over 200 ms, and each view reads its value
        // in onDraw while it runs.
        ValueAnimator animator = ValueAnimator.ofFloat(0.9f, 1f).setDuration(200);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(0, selectorView));
        animator.addUpdateListener(new AnimatorUpdateDispatcher(1, textsView));
        selectorView.animator = animator;
        textsView.animator = animator;
        animator.start();
    }

    public void setAmOrPm(int amOrPm) {
        amPmCirclesView.setAmOrPm(amOrPm);
        amPmCirclesView.invalidate();
        // Keeps the hour within the chosen half: 3 with PM becomes 15, and 15 with AM becomes 3.
        hour = hour % 12 + (amOrPm == AmPmCirclesView.PM ? 12 : 0);
    }

    /**
     * Moves the hand to degrees (0 at the top, clockwise) and stores the value there: the hour of
     * day or the minute. Hours always snap to a label; minutes snap to one only when
     * forceToVisibleValue is set.
     */
    public int selectValue(int degrees, boolean isInnerCircle, boolean forceToVisibleValue, boolean forceDrawDot) {
        if (currentItemShowing == HOUR_INDEX) {
            // Rounds to the nearest 30-degree slot: 100 degrees gives 115 / 30 = 3, and 350 gives
            // 12, which wraps to 0.
            int position = ((degrees + 15) / 30) % 12;
            if (is24Hour) {
                // Inner slot 0 is hour 0 and inner slot 3 is 15; outer slot 0 is 12 and outer slot
                // 3 is 3.
                hour = isInnerCircle ? (position == 0 ? 0 : position + 12) : (position == 0 ? 12 : position);
            } else {
                // Twelve-hour mode keeps the current half, so slot 0 gives 0 in the morning and 12
                // in the afternoon.
                hour = position + (hour >= 12 ? 12 : 0);
            }
            selectorView.setSelection(position * 30, is24Hour && isInnerCircle, false);
            return hour;
        }
        int step = forceToVisibleValue ? 30 : 6;
        // Unforced, 44 degrees gives (44 + 3) / 6 × 6 = 42, minute 7. Forced, it gives 59 / 30 ×
        // 30 = 30, minute 5, and 350 gives 360, which wraps to minute 0.
        int snapped = ((degrees + step / 2) / step * step) % 360;
        minute = snapped / 6;
        selectorView.setSelection(snapped, false, forceDrawDot && minute % 5 != 0);
        return minute;
    }

    /**
     * Angle of a point around the centre, or -1 off the clock face; inner[0] tells whether the
     * point is on the inner ring.
     */
    public int degreesFromCoords(float x, float y, Boolean[] inner) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.hypot(dx, dy);
        // Touches outside the inscribed circle give -1, and inner[0] is then left as the caller
        // set it.
        if (distance > size) {
            return -1;
        }
        inner[0] = is24Hour && currentItemShowing == HOUR_INDEX
                && distance < size * (INNER_RADIUS + OUTER_RADIUS) / 2;
        // atan2(dx, -dy) is 0 straight up and grows clockwise because screen y points down: a
        // point to the right gives 90, and a point to the left gives -90, which the next line
        // turns into 270.
        int degrees = (int) Math.round(Math.toDegrees(Math.atan2(dx, -dy)));
        return (degrees + 360) % 360;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Boolean[] inner = {false};
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In 24-hour mode the circles are hidden, so they are not tested.
                if (!is24Hour) {
                    amOrPmPressed = amPmCirclesView.getIsTouchingAmOrPm(x, y);
                }
                if (amOrPmPressed != -1) {
                    handler.postDelayed(new DispatchRunnable(0, this), ViewConfiguration.getTapTimeout());
                    return true;
                }
                touchDegrees = degreesFromCoords(x, y, inner);
                if (touchDegrees != -1) {
                    // Held still, the touch moves the hand after the tap timeout.
                    inputEnabled = false;
                    handler.postDelayed(new TaskRunner(0, this, inner), ViewConfiguration.getTapTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int degrees = degreesFromCoords(x, y, inner);
                if (amOrPmPressed != -1 || degrees == -1) {
                    return true;
                }
                // A drag cancels every task pending on handler, including the held-touch one, and
                // takes over at once.
                handler.removeCallbacksAndMessages(null);
                inputEnabled = true;
                int value = selectValue(degrees, inner[0], false, true);
                // Reports only changes, without auto-advance, so a drag across one value sends it
                // once.
                if (value != lastValueSelected) {
                    lastValueSelected = value;
                    listener.onValueSelected(false, currentItemShowing, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacksAndMessages(null);
                inputEnabled = true;
                if (amOrPmPressed != -1) {
                    int released = amPmCirclesView.getIsTouchingAmOrPm(x, y);
                    amPmCirclesView.setAmOrPmPressed(-1);
                    // A press counts only when the finger lifts on the same circle it went down
                    // on.
                    if (released == amOrPmPressed) {
                        setAmOrPm(released);
                        listener.onValueSelected(false, AMPM_INDEX, released);
                    }
                    amOrPmPressed = -1;
                    amPmCirclesView.invalidate();
                    return true;
                }
                degrees = degreesFromCoords(x, y, inner);
                if (degrees != -1) {
                    // The lift snaps minutes to a labelled value and reports it with auto-advance.
                    lastValueSelected = selectValue(degrees, inner[0], true, false);
                    listener.onValueSelected(true, currentItemShowing, lastValueSelected);
                }
                return true;
            default:
                // Cancel and any other action drop all pending tasks and the pressed circle;
                // returning false hands the event back.
                handler.removeCallbacksAndMessages(null);
                amOrPmPressed = -1;
                inputEnabled = true;
                return false;
        }
    }
}
