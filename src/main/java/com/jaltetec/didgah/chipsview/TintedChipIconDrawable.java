package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Draws a bitmap made by tinting a drawable resource with the theme's colorAccent and rasterising
 * it at its intrinsic size. draw moves the bitmap up by half the canvas height, down by half the
 * icon height, and down by topPadding. Both constructors build the same bitmap; they differ only
 * in where topPadding comes from.
 */
public final class TintedChipIconDrawable extends BitmapDrawable {
    // Which constructor built this drawable; both variants draw the same way.
    public final int mode;
    public final int topPadding;

    public TintedChipIconDrawable(final Context context, final int drawableId) {
        super(context.getResources(), createTintedBitmap(context, drawableId, AttrIds.colorAccent));
        mode = 0;
        // Padding is read from a dimension resource and converted to whole pixels.
        topPadding = context.getResources().getDimensionPixelSize(DimenIds.multi_select_button_padding_top);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Integer halves. Example: canvas height 100, intrinsic height 24 and topPadding 4 give
        // -50 + 12 + 4 = -34, so the icon is drawn 34 px higher.
        final int measuredHeight = canvas.getHeight() / 2;
        final int iconHeight = getIntrinsicHeight() / 2;
        final int translateY = -measuredHeight + iconHeight + topPadding;
        // save and restore undo the translation, so later drawing on this canvas is not shifted.
        canvas.save();
        canvas.translate(0, translateY);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Same drawing as the other constructor, but the caller passes topPadding in pixels.
     */
    public TintedChipIconDrawable(final Context context, final int drawableId, final int topPadding) {
        super(context.getResources(), createTintedBitmap(context, drawableId, AttrIds.colorAccent));
        mode = 1;
        this.topPadding = topPadding;
    }

    private static Bitmap createTintedBitmap(final Context context, final int drawableId,
                                             @AttrRes final int attr) {
        final Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            // If the resource yields no drawable, the bitmap passed to super is null.
            return null;
        }

        final TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{attr});
        // If the attribute is missing, the tint is transparent, so the icon draws as nothing.
        final int tintColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();

        DrawableCompat.setTint(drawable, tintColor);
        // SRC_IN keeps the drawable's alpha and replaces its colour, so only its opaque shape
        // takes the tint.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

        // Intrinsic width and height must be positive; a drawable that reports -1 makes
        // createBitmap throw IllegalArgumentException.
        final Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        // Bounds fill the whole bitmap, so the drawable is drawn at its intrinsic size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
