/*
 * Builds the drawer header background once, from theme colors and resource flags, through
 * updateBackground, which every constructor calls. On tablets, unless the package name matches the
 * one listed, it uses a drawable resource. Otherwise it draws a diagonal linear gradient: two
 * color stops in night mode and three in day mode, with the order reversed for right-to-left
 * locales. On non-tablets it also sets a window insets listener.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import res.AttrRes;
import res.BoolRes;
import res.DrawableRes;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import app.callbacks.ComponentCallback;

public class NavigationDrawerBackgroundLayout extends LinearLayout
{
	public Drawable background;

	public NavigationDrawerBackgroundLayout(Context context)
	{
		super(context);

		this.updateBackground();
	}

	public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.updateBackground();
	}

	public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		this.updateBackground();
	}

	public final void updateBackground()
	{
		TypedArray typedArray = this.getContext().obtainStyledAttributes(new TypedValue().data, new int[]{ AttrRes.colorPrimary, AttrRes.colorPrimaryDark, AttrRes.colorAccent });

		// A color the theme does not define reads as 0, which is fully transparent.
		int primary = typedArray.getColor(0, 0);
		int primaryDark = typedArray.getColor(1, 0);
		int accent = typedArray.getColor(2, 0);

		typedArray.recycle();

		// Built only while the field is null; later calls reuse the cached drawable and just apply
		// it again.
		if (this.background == null)
		{
			boolean isRtl = this.getResources().getBoolean(BoolRes.locale_is_rtl);

			if (this.getResources().getBoolean(BoolRes.device_is_tablet) && !"org.example.helperapp".equals(this.getContext().getPackageName()))
			{
				this.background = ContextCompat.getDrawable(this.getContext(), DrawableRes.background_navigation_drawer_header);
			}
			else
			{
				// Compares only the night bits of uiMode, so other mode flags don't affect the
				// choice.
				if ((this.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
				{
					this.background = new GradientDrawable(
							GradientDrawable.Orientation.BR_TL,
							isRtl ? new int[]{ primaryDark, accent } : new int[]{ accent, primaryDark }
					);
				}
				else
				{
					// Runs from bottom-right to top-left; in a left-to-right day theme the colors
					// are accent, primary, then primaryDark.
					this.background = new GradientDrawable(
							GradientDrawable.Orientation.BR_TL,
							isRtl ? new int[]{ primaryDark, primary, accent } : new int[]{ accent, primary, primaryDark }
					);
				}

				this.background.mutate();
				((GradientDrawable) this.background).setGradientType(GradientDrawable.LINEAR_GRADIENT);
				((GradientDrawable) this.background).setShape(GradientDrawable.RECTANGLE);
			}
		}

		this.setBackground(this.background);

		// The insets listener is set only on non-tablet devices.
		if (!this.getResources().getBoolean(BoolRes.device_is_tablet))
		{
			ViewCompat.setOnApplyWindowInsetsListener(this, new ComponentCallback(17, this));
		}
	}
}
