/*
 * Draws two labelled circles in the bottom corners and hit-tests touches against them. The owner
 * sets amText, pmText and the selected and pressed values. The setters do not redraw, so the
 * caller invalidates afterwards.
 */
package com.jaltetec.datetimepicker.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.jaltetec.datetimepicker.date.MonthView;

/**
 * AM and PM circles in the bottom corners of the clock (AM left, PM right); the selected one is
 * filled, a pressed one is shaded.
 */
public class AmPmCirclesView extends View {
    public static final int AM = 0;
    public static final int PM = 1;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int accent;
    public String amText = "";
    public String pmText = "";
    public int amOrPm;
    public int amOrPmPressed = -1;

    public AmPmCirclesView(Context context) {
        super(context);
        accent = MonthView.accentColor(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setAmOrPm(int amOrPm) {
        this.amOrPm = amOrPm;
    }

    public void setAmOrPmPressed(int amOrPmPressed) {
        this.amOrPmPressed = amOrPmPressed;
    }

    public float circleRadius() {
        // The radius is 8% of the shorter side, and each circle touches both the bottom edge and
        // its side edge.
        return Math.min(getWidth(), getHeight()) * 0.08f;
    }

    public float centerX(int which) {
        float r = circleRadius();
        return which == AM ? r : getWidth() - r;
    }

    /**
     * AM, PM, or -1 when the point is in neither circle.
     */
    public int getIsTouchingAmOrPm(float x, float y) {
        float r = circleRadius();
        for (int which = AM; which <= PM; which++) {
            // In a 500 px square view r is 40, so AM is centred at (40, 460); a touch at (60, 470)
            // is about 22 px away and hits AM.
            if (Math.hypot(x - centerX(which), y - (getHeight() - r)) <= r) {
                return which;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float r = circleRadius();
        float offset = (paint.descent() + paint.ascent()) / 2;
        for (int which = AM; which <= PM; which++) {
            // Selection wins over pressed: a circle that is both is filled with the accent.
            paint.setColor(which == amOrPm ? accent : which == amOrPmPressed ? Color.GRAY : Color.LTGRAY);
            canvas.drawCircle(centerX(which), getHeight() - r, r, paint);
            paint.setColor(which == amOrPm ? Color.WHITE : Color.BLACK);
            canvas.drawText(which == AM ? amText : pmText, centerX(which), getHeight() - r - offset, paint);
        }
    }
}
