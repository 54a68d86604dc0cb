package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import res.ResDimens;

/**
 * Text view for the values of the form and detail screens: unless the XML sets them, the text
 * takes the content text size and the theme's primary text colour.
 */
public class ContentTextView extends AppCompatTextView
{
	public ContentTextView(Context context)
	{
		this(context, null);
	}

	public ContentTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{ android.R.attr.textSize, android.R.attr.textColor });
		if (!typedArray.hasValue(0))
		{
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(ResDimens.content_text_view_default_text_size));
		}
		boolean hasTextColor = typedArray.hasValue(1);
		typedArray.recycle();

		if (!hasTextColor)
		{
			typedArray = context.obtainStyledAttributes(new int[]{ android.R.attr.textColorPrimary });
			if (typedArray.getColorStateList(0) != null)
			{
				this.setTextColor(typedArray.getColorStateList(0));
			}
			typedArray.recycle();
		}
	}
}
