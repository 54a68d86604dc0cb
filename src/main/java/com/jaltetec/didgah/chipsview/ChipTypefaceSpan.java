/*
 * Makes text drawn through this span use a typeface loaded from the app asset
 * IRANSansMobile_Light.ttf, with subpixel text positioning switched on. The same paint changes are
 * made for measuring and for drawing, so line widths match what is rendered. The constructor
 * taking SelectTokenActivity shares one static typeface across all spans it builds, while the
 * Context constructor loads a new typeface from assets on every call.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;


public final class ChipTypefaceSpan extends MetricAffectingSpan {
    /**
     * Filled by the first SelectTokenActivity constructor call and then reused by every later one;
     * nothing here resets it.
     */
    public static Typeface cachedTypeface;

    // Which constructor built this span; both variants apply the typeface the same way.
    public final int mode;
    public final Typeface typeface;

    public ChipTypefaceSpan(final Context context) {
        mode = 1;
        this.typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        ds.setTypeface(typeface);
        ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        // Measurement must use the same typeface and flags as updateDrawState, or the width
        // reserved for the text would differ from the width drawn.
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public ChipTypefaceSpan(final SelectTokenActivity activity) {
        mode = 0;
        // Loading a typeface from assets costs a file read, so after the first call this branch is
        // skipped.
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(
                    activity.getApplicationContext().getAssets(), "IRANSansMobile_Light.ttf");
        }

        this.typeface = cachedTypeface;
    }
}
