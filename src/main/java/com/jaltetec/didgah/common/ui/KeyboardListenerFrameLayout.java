/*
 * Measures and lays out exactly like a plain FrameLayout: onMeasure only calls through to the
 * parent, and the listener setter stores nothing.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import components.KeyboardFrameListener;

public class KeyboardListenerFrameLayout extends FrameLayout
{
	private final Rect windowVisibleFrame = new Rect();

	public KeyboardListenerFrameLayout(Context context)
	{
		super(context);
	}

	public KeyboardListenerFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KeyboardListenerFrameLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// Keyboard visibility is not tracked by this layout
	public void setOnKeyboardVisibilityChangeListener(KeyboardFrameListener listener)
	{
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
