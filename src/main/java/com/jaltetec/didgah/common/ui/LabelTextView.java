/*
 * Text view that applies a default text size and text color in each constructor and appends a
 * left-to-right mark to any non-empty text it is given. The size falls back to a dimension
 * resource, and the color falls back to the theme's secondary text color when the layout sets
 * none. setHeight sets the exact layout height rather than TextView's own height handling.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import res.ResDimens;

import util.ListUtils;

public class LabelTextView extends AppCompatTextView
{
	public LabelTextView(Context context)
	{
		super(context);

		this.applyTextAttributes(null);
	}

	public LabelTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.applyTextAttributes(attrs);
	}

	public LabelTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.applyTextAttributes(attrs);
	}

	public final void applyTextAttributes(AttributeSet attrs)
	{
		// Pixel fallback used when the attributes give no textSize, including when attrs is null.
		int defaultTextSize = this.getContext().getResources().getDimensionPixelOffset(ResDimens.content_text_view_default_text_size);

		TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, new int[]{ android.R.attr.textSize });
		int textSize = typedArray.getDimensionPixelSize(0, defaultTextSize);
		typedArray.recycle();

		typedArray = this.getContext().obtainStyledAttributes(attrs, new int[]{ android.R.attr.textColor });
		// Checked first, so a layout without textColor gets the theme's secondary color instead of
		// the WHITE default below.
		boolean isTextColorSet = typedArray.hasValue(0);
		typedArray.recycle();
		if (isTextColorSet)
		{
			typedArray = this.getContext().obtainStyledAttributes(attrs, new int[]{ android.R.attr.textColor });
			int textColor = typedArray.getColor(0, Color.WHITE);
			typedArray.recycle();

			this.setTextColor(textColor);
		}
		else
		{
			// If the theme gives no color list, the color set by the superclass stays.
			ColorStateList textColor = ListUtils.resolveColorStateList(this.getContext(), android.R.attr.textColorSecondary);

			if (textColor != null)
			{
				this.setTextColor(textColor);
			}
		}

		// textSize is already in pixels, so it is applied as COMPLEX_UNIT_PX.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	public void setHeight(int height)
	{
		// Changes only the layout params height, so the view must already have layout params.
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

		layoutParams.height = height;

		this.setLayoutParams(layoutParams);
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		// Non-empty text gets the mark appended, so getText returns one character more than was
		// passed; null or empty text passes through unchanged.
		if (!TextUtils.isEmpty(text))
		{
			// U+200E LEFT-TO-RIGHT MARK
			text = TextUtils.concat(text, "\u200E");
		}
		super.setText(text, type);
	}
}
