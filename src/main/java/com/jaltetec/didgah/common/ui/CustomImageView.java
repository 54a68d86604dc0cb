package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon beside a form field; an AppCompatImageView, so vector icons and tints work on every API.
 */
public class CustomImageView extends AppCompatImageView
{
	public CustomImageView(Context context)
	{
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}
}
