package com.jaltetec.datetimepicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Year row of the year list; drawIndicator puts a filled circle behind the text of the selected
 * year.
 */
public class TextViewWithCircularIndicator extends TextView {
    public boolean drawIndicator;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(MonthView.accentColor(context));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawIndicator) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        }
        super.onDraw(canvas);
    }
}
