/*
 * Draws a repeating text watermark tilted by 45 degrees across its whole area. Colour, text size,
 * spacing and text start from resource defaults, overridden by XML attributes, and setText can
 * change the text at runtime. measureWatermark caches the text bounds, onSizeChanged caches the
 * size and rotation matrix, and onDraw reads both, so tiles appear only once the text is measured
 * and the view has a size.
 */
package com.jaltetec.didgah.didgahfile.view;

import com.jaltetec.didgah.didgahfile.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class WatermarkView extends View {

    public final Paint paint;
    public final Matrix rotationMatrix;

    public int viewWidth;
    public int viewHeight;

    public int textHeight;
    public int textWidth;
    public int horizontalSpacing;
    public int verticalSpacing;

    public int diagonalOffset;

    public String watermarkText;

    /**
     * Each attribute replaces its resource default only when present; a colour list contributes
     * its default colour, and the TypedArray is recycled even if reading fails.
     */
    public WatermarkView(Context context, AttributeSet attrs) {

        super(context, attrs);

        int watermarkColor = ContextCompat.getColor(getContext(), R.color.watermark_default_color);
        int watermarkTextSize = this.getResources().getDimensionPixelSize(R.dimen.watermark_default_font_size);
        horizontalSpacing = this.getResources().getDimensionPixelSize(R.dimen.watermark_default_horizontal_spacing);
        verticalSpacing = this.getResources().getDimensionPixelSize(R.dimen.watermark_default_vertical_spacing);

        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WatermarkView, 0, 0);
        try {
            if (t.hasValue(R.styleable.WatermarkView_watermarkColor)) {
                ColorStateList colorStateList = t.getColorStateList(R.styleable.WatermarkView_watermarkColor);
                watermarkColor = colorStateList == null ? watermarkColor : colorStateList.getDefaultColor();
            }
            if (t.hasValue(R.styleable.WatermarkView_watermarkFontSize)) {
                watermarkTextSize = t.getDimensionPixelSize(R.styleable.WatermarkView_watermarkFontSize, watermarkTextSize);
            }

            if (t.hasValue(R.styleable.WatermarkView_watermarkHorizontalSpacing)) {
                horizontalSpacing = t.getDimensionPixelSize(R.styleable.WatermarkView_watermarkHorizontalSpacing, horizontalSpacing);
            }
            if (t.hasValue(R.styleable.WatermarkView_watermarkVerticalSpacing)) {
                verticalSpacing = t.getDimensionPixelSize(R.styleable.WatermarkView_watermarkVerticalSpacing, verticalSpacing);
            }
            if (t.hasValue(R.styleable.WatermarkView_watermarkText)) {
                this.watermarkText = t.getString(R.styleable.WatermarkView_watermarkText);
            }

        } finally {
            t.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(watermarkColor);
        paint.setTextSize(watermarkTextSize);

        rotationMatrix = new Matrix();

        measureWatermark();
    }

    public final void measureWatermark() {

        if (TextUtils.isEmpty(this.watermarkText)) {
            textWidth = 0;
            textHeight = 0;
            return;
        }

        Rect bounds = new Rect();
        paint.getTextBounds(this.watermarkText, 0, this.watermarkText.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();

        // Vertical rise of the text once tilted 45 degrees: a 200 px wide text gives 141.
        diagonalOffset = (int) ((double) textWidth / Math.sqrt(2));
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (TextUtils.isEmpty(this.watermarkText)) {
            return;
        }

        canvas.save();

        // Halving by shift; spaceX and spaceY are fixed 50 px margins, not taken from the
        // attributes.
        int centerX = viewWidth >> 1;
        int centerY = viewHeight >> 1;
        int spaceX = 50;
        int spaceY = 50;

        // The canvas turns 45 degrees counterclockwise about the centre while the matrix turns
        // anchors the other way, so anchors land on an upright grid and only the glyphs slant.
        // Rows start diagonalOffset lower and run diagonalOffset past the bottom to allow for the
        // tilted text's rise.
        canvas.rotate(-45, centerX, centerY);

        // Tile the text over the view; each point is mapped through the opposite rotation
        for (int i = spaceY + textHeight + diagonalOffset; i < viewHeight + diagonalOffset; i = i + textHeight + verticalSpacing) {
            // Columns step by text width plus spacing: width 1000, text 200, spacing 100 puts
            // anchors at 50, 350, 650 and 950.
            for (int j = spaceX; j < viewWidth; j = j + textWidth + horizontalSpacing) {
                float[] point = new float[2];
                point[0] = j;
                point[1] = i;
                rotationMatrix.mapPoints(point);
                canvas.drawText(watermarkText, point[0], point[1], paint);
            }
        }

        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

        viewWidth = w;
        viewHeight = h;

        // Same centre as the canvas rotation in onDraw; before the first size change both sizes
        // are 0 and no row is drawn.
        rotationMatrix.setRotate(45, w >> 1, h >> 1);
    }

    public void setText(String text) {

        // Null or empty text hides the watermark; bounds are remeasured before the redraw request
        // so onDraw uses the new size.
        this.watermarkText = text;
        measureWatermark();
        invalidate();
    }
}
