/*
 * Draws a View inline in text in place of the characters it spans. getSize and draw both measure
 * the view at most availableWidth wide, with no height limit, and lay it out at the origin.
 * getSize returns the view's width and enlarges the line's font metrics when the view is taller
 * than the text. draw then centres the view vertically between top and bottom.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewReplacementSpan extends ReplacementSpan {
    public final View view;
    public final int availableWidth;

    public ViewReplacementSpan(final int width, final View view) {
        // availableWidth is the given width minus the chips_extra_padding dimension.
        availableWidth = width - view.getContext().getResources().getDimensionPixelSize(DimenIds.chips_extra_padding);
        this.view = view;
        // The view has no parent to give it layout params, so wrap-content params are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void draw(@NonNull final Canvas canvas, final CharSequence text, final int start, final int end, final float x,
                     final int top, final int y, final int bottom, @NonNull final Paint paint) {
        // Update the layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Draw the view's content.
        canvas.save();
        final int heightDiff = bottom - top - view.getBottom();
        final int halfHeightDiff = heightDiff / 2;
        // The view sits at 0, so its bottom equals its height h. Example: top 0, bottom 60 and h
        // 40 give a half difference of 10 and a translation of 60 - 40 - 10 = 10, so the view
        // spans 10–50.
        canvas.translate(x, (bottom - view.getBottom() - halfHeightDiff));
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(@NonNull final Paint paint, final CharSequence text, final int start, final int end,
                       @Nullable final Paint.FontMetricsInt fm) {

        // Measuring again here gives the line height and width before any draw call.
        view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        if (fm != null) {
            final int viewHeight = view.getMeasuredHeight();
            final int heightDiff = viewHeight - (fm.descent - fm.ascent);

            // Extra space is split between ascent and descent, with the odd pixel going below.
            // Example: ascent -30, descent 10 and a view 51 tall give a difference of 11 and a
            // half of 5, so descent becomes 16 and ascent -35.
            if (heightDiff > 0) {
                final int halfHeightDiff = heightDiff / 2;

                fm.descent = fm.descent + heightDiff - halfHeightDiff;
                fm.ascent = fm.ascent - halfHeightDiff;
                fm.bottom = fm.bottom + heightDiff - halfHeightDiff;
                fm.top = fm.top - halfHeightDiff;
            }
        }

        // getRight equals the measured width, because the view is laid out from x = 0.
        return view.getRight();
    }
}
