/*
 * On each measure while a listener is set, judges whether the soft keyboard covers part of the
 * window and shows or hides the listener's floating action button to match, then measures as a
 * normal RelativeLayout. The listener must be a CartableFragment, because its fab and
 * shouldShowFab fields drive the choice.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import components.KeyboardVisibilityListener;

import cartable.CartableFragment;

public class KeyboardListenerRelativeLayout extends RelativeLayout
{
	/**
	 * Reused on every measure, so no new Rect is allocated per pass.
	 */
	public final Rect windowVisibleFrame = new Rect();
	public KeyboardVisibilityListener keyboardListener;

	public KeyboardListenerRelativeLayout(Context context)
	{
		super(context);
	}

	public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnKeyboardVisibilityChangeListener(KeyboardVisibilityListener listener)
	{
		this.keyboardListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (this.keyboardListener != null)
		{
			Rect r = this.windowVisibleFrame;

			this.getWindowVisibleDisplayFrame(r);

			int screenHeight = this.getRootView().getHeight();

			// The part of the root view below the visible frame is taken to be the keyboard.
			int keypadHeight = screenHeight - r.bottom;

			// For example, with a root height of 2000 and a frame bottom of 1400, the covered part
			// is 600, which is more than 300 (15%), so the keyboard counts as shown.
			boolean isKeyboardShown = keypadHeight > screenHeight * 0.15;

			// Show the fragment's button only while the keyboard is hidden
			CartableFragment fragment = (CartableFragment) this.keyboardListener;
			// The cast above throws ClassCastException for a listener of any other type.
			FloatingActionButton fab = fragment.fab;
			if (fab != null)
			{
				// The button shows only when the keyboard is hidden and the fragment allows it; in
				// every other case it is hidden.
				if (!isKeyboardShown && fragment.shouldShowFab)
				{
					fab.show();
				}
				else
				{
					fab.hide();
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
