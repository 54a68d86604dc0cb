/*
 * Draws the hand at the angle and on the ring stored by setSelection. The layout shares its
 * ValueAnimator with the labels view, so while the animator runs the hand grows with the rings
 * from 0.9 to full length.
 */
package com.jaltetec.datetimepicker.time;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jaltetec.datetimepicker.date.MonthView;

/**
 * The clock hand: a line from the centre to a circle on the selected value, with a dot in the
 * circle when the value has no label of its own (e.g. minute 7).
 */
public class RadialSelectorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int degrees;
    public boolean innerCircle;
    public boolean drawDot;
    public ValueAnimator animator;

    public RadialSelectorView(Context context) {
        super(context);
        paint.setColor(MonthView.accentColor(context));
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setSelection(int degrees, boolean innerCircle, boolean drawDot) {
        this.degrees = degrees;
        this.innerCircle = innerCircle;
        this.drawDot = drawDot;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = animator != null && animator.isRunning() ? (Float) animator.getAnimatedValue() : 1f;
        float size = Math.min(getWidth(), getHeight()) / 2f;
        // The ring radius is a share of half the shorter side, matching where RadialTextsView
        // draws that ring's labels.
        float radius = size * scale * (innerCircle ? RadialPickerLayout.INNER_RADIUS : RadialPickerLayout.OUTER_RADIUS);
        double angle = Math.toRadians(degrees);
        float x = getWidth() / 2f + (float) (radius * Math.sin(angle));
        // Degrees run clockwise from the top, so 90 puts the end at (cx + radius, cy); y is
        // subtracted because screen y grows downward.
        float y = getHeight() / 2f - (float) (radius * Math.cos(angle));
        paint.setAlpha(255);
        canvas.drawLine(getWidth() / 2f, getHeight() / 2f, x, y, paint);
        // setAlpha overrides the accent's own alpha, so each part sets it before drawing: full for
        // the line and the dot, 96 for the circle.
        paint.setAlpha(96);
        canvas.drawCircle(x, y, size * 0.12f, paint);
        if (drawDot) {
            paint.setAlpha(255);
            canvas.drawCircle(x, y, size * 0.02f, paint);
        }
    }
}
