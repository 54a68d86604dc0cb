package com.jaltetec.didgah.chipsview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box that animates between states: checking shrinks the white centre to reveal
 * checkedColor and then draws the tick stroke by stroke; unchecking grows the centre back.
 */
public class SmoothCheckBox extends View implements Checkable {
    public static final int ANIM_DURATION = 300;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int checkedColor;
    public int uncheckedColor = Color.WHITE;
    public int floorColor = Color.LTGRAY;
    public int currentColor = floorColor;
    /** Share of the radius the white centre covers: 1 unchecked, 0 checked. */
    public float scale = 1f;
    public boolean checked;
    /** Set once the fill has finished, so the tick may be drawn. */
    public boolean drawTick;
    public boolean tickDrawing;
    /** Share of the tick drawn so far, 0 to 1. */
    public float drawProgress;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{AttrIds.colorAccent});
        checkedColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    /** Mixes color1 and color2, ratio being color1's share. */
    public static int blendColor(int color1, float ratio, int color2) {
        float inverse = 1f - ratio;
        return Color.argb(
                (int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
                (int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Shows the state at once, without animating. */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        scale = checked ? 0f : 1f;
        currentColor = checked ? checkedColor : floorColor;
        drawTick = checked;
        tickDrawing = checked;
        drawProgress = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    public void startCheckedAnimation() {
        drawTick = false;
        animate(1f, 0f, new CheckBoxAnimatorListener(this, 1));
        animate(1f, 0f, new CheckBoxAnimatorListener(this, 0));
        postDelayed(new CheckBoxInvalidator(this, 1), ANIM_DURATION);
    }

    public void startUncheckedAnimation() {
        drawTick = false;
        animate(0f, 1f, new CheckBoxAnimatorListener(this, 3));
        animate(0f, 1f, new CheckBoxAnimatorListener(this, 2));
    }

    public void animate(float from, float to, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(ANIM_DURATION);
        animator.addUpdateListener(listener);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? currentColor : floorColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, (radius - 2) * scale, paint);
        if (checked && drawTick) {
            drawTickStrokes(canvas, cx, cy, radius);
        }
    }

    /** Draws the tick up to drawProgress and, until it is whole, asks for the next frame. */
    public void drawTickStrokes(Canvas canvas, float cx, float cy, float radius) {
        tickDrawing = true;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float[] points = {cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3};
        float first = Math.min(drawProgress * 2, 1f);
        canvas.drawLine(points[0], points[1], points[0] + (points[2] - points[0]) * first,
                points[1] + (points[3] - points[1]) * first, paint);
        if (drawProgress > 0.5f) {
            float second = (drawProgress - 0.5f) * 2;
            canvas.drawLine(points[2], points[3], points[2] + (points[4] - points[2]) * second,
                    points[3] + (points[5] - points[3]) * second, paint);
        }
        if (drawProgress < 1f) {
            drawProgress = Math.min(1f, drawProgress + 0.1f);
            postDelayed(new CheckBoxInvalidator(this, 0), 10);
        }
    }
}
