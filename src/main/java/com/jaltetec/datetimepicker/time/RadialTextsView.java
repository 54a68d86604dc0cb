/*
 * Places text labels evenly on one or two rings around the view's centre, label i at i × 30
 * degrees. RadialPickerLayout supplies the labels and the animator and uses the same ring radii
 * for the hand.
 */
package com.jaltetec.datetimepicker.time;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The clock face labels: twelve on the outer ring, clockwise from the top, and optionally twelve
 * on an inner ring. While animator runs, its value scales the rings.
 */
public class RadialTextsView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The array is empty until setTexts, so nothing is drawn before then; a null innerTexts means
     * no inner ring.
     */
    public String[] outerTexts = new String[0];
    public String[] innerTexts;
    public ValueAnimator animator;

    public RadialTextsView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
    }

    public void setTexts(String[] outerTexts, String[] innerTexts) {
        this.outerTexts = outerTexts;
        this.innerTexts = innerTexts;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = animator != null && animator.isRunning() ? (Float) animator.getAnimatedValue() : 1f;
        drawRing(canvas, outerTexts, RadialPickerLayout.OUTER_RADIUS * scale);
        if (innerTexts != null) {
            drawRing(canvas, innerTexts, RadialPickerLayout.INNER_RADIUS * scale);
        }
    }

    public void drawRing(Canvas canvas, String[] texts, float ratio) {
        // ratio already includes the animation scale, for example 0.82 × 0.9 while the rings
        // expand.
        float radius = Math.min(getWidth(), getHeight()) / 2f * ratio;
        float offset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < texts.length; i++) {
            // Label 3 sits at 90 degrees, straight right of the centre, and offset centres it
            // vertically.
            double angle = Math.toRadians(i * 30);
            canvas.drawText(texts[i], getWidth() / 2f + (float) (radius * Math.sin(angle)),
                    getHeight() / 2f - (float) (radius * Math.cos(angle)) - offset, paint);
        }
    }
}
