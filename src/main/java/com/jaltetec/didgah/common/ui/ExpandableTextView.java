/*
 * Shows text cut to a set number of lines with a tappable label that expands or collapses it,
 * animating the view's height between the two sizes. setText and restoreState set pendingMeasure.
 * The next onMeasure then measures the text at full length to get fullContentHeight, applies the
 * line limit, and measures again to get collapsedHeight. onClick flips expanded, updates the label
 * and writes the new state into the shared per-position lists before it animates toward the
 * matching height. The child views are looked up in onFinishInflate, so calls that use them must
 * come after inflation.
 */
package com.jaltetec.didgah.common.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.r0;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.ResStrings;
import res.StyleableRes;

import com.google.android.material.navigation.b_2;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

import app.attachment.ExpandAnimatorListener;
import components.ExpandStateListener;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener
{
	public TextView contentView;
	public TextView expandCollapseView;
	public boolean expanded;
	/**
	 * Padded height of the content text with every line shown, recorded in onMeasure; onClick uses
	 * it to compute the expand target.
	 */
	public int fullContentHeight;
	/**
	 * Measured height of the whole view with the line limit and the label visible; onClick
	 * animates back to it on collapse.
	 */
	public int collapsedHeight;

	/**
	 * Line limit while collapsed; it defaults to 8 when the attribute is absent.
	 */
	public int maxCollapsedLines;
	public int contentMargin;
	public float contentTextSize;
	public float contentLineSpacingMultiplier;
	public Drawable expandDrawable;
	public Drawable collapseDrawable;
	/**
	 * 0 places the label at start, 1 centers it horizontally and 2 (the default) places it at end;
	 * any other value leaves the gravity unset.
	 */
	public int drawableAndTextGravity;
	public String expandText;
	public String collapseText;

	// Set when the content has to be measured again
	public boolean pendingMeasure;
	/**
	 * Once true, onInterceptTouchEvent returns true, so touches stop reaching the child views;
	 * onClick sets it when an animation starts.
	 */
	public boolean interceptTouchEvents;

	// Lists of states to auto get and set expand: each item representing if one position is expanded
	public List<Boolean> expandStates;
	// Lists of states to auto get and set height: each item representing the collapsed height of one position
	public List<Integer> heightStates;

	// Index of the current position
	public int position;

	public ExpandableTextView(Context context)
	{
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromAttributes(context, attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs);
	}

	/**
	 * Inflates the layout with attachToRoot true, so the text view and the label become direct
	 * children of this LinearLayout. It then reads the styled attributes, falling back to built-in
	 * defaults or resources where an attribute is missing.
	 */
	public final void initFromAttributes(Context context, AttributeSet attrs)
	{
		LayoutInflater.from(context).inflate(LayoutRes.expandable_textview, this, true);
		this.setOrientation(VERTICAL);
		// Initial invisible: the height is 0 before the text is ready
		this.setVisibility(View.GONE);

		TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, StyleableRes.ExpandableTextView);
		this.maxCollapsedLines = typedArray.getInt(StyleableRes.ExpandableTextView_maxCollapsedLines, 8);
		// The animation duration attribute is read but not applied
		typedArray.getInt(StyleableRes.ExpandableTextView_animDuration, 500);
		// The 12sp fallback is converted to pixels with the display metrics, so at a scale factor
		// of 2 it becomes 24px, which fits the pixel unit used in onFinishInflate.
		this.contentTextSize = typedArray.getDimension(StyleableRes.ExpandableTextView_contentTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, this.getContext().getResources().getDisplayMetrics()));
		this.contentLineSpacingMultiplier = typedArray.getFloat(StyleableRes.ExpandableTextView_contentLineSpacingMultiplier, 1.0F);
		this.expandDrawable = typedArray.getDrawable(StyleableRes.ExpandableTextView_expandDrawable);
		this.collapseDrawable = typedArray.getDrawable(StyleableRes.ExpandableTextView_collapseDrawable);
		this.drawableAndTextGravity = typedArray.getInt(StyleableRes.ExpandableTextView_DrawableAndTextGravity, 2);
		this.expandText = typedArray.getString(StyleableRes.ExpandableTextView_expandText);
		this.collapseText = typedArray.getString(StyleableRes.ExpandableTextView_collapseText);

		if (this.expandDrawable == null)
			this.expandDrawable = ResourcesCompat.getDrawable(this.getContext().getResources(), DrawableRes.ic_arrow_down, this.getContext().getTheme());
		if (this.collapseDrawable == null)
			this.collapseDrawable = ResourcesCompat.getDrawable(this.getContext().getResources(), DrawableRes.ic_arrow_up, this.getContext().getTheme());
		if (this.expandText == null)
			this.expandText = this.getContext().getString(ResStrings.expand_title);
		if (this.collapseText == null)
			this.collapseText = this.getContext().getString(ResStrings.collapsed_title);

		// Recycled only after every read, because a TypedArray must not be used once it has been
		// recycled.
		typedArray.recycle();
	}

	// Expand state changes are not reported to the listener
	public void setOnExpandStateChangeListener(@Nullable ExpandStateListener listener)
	{
	}


	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// contentView and expandCollapseView are assigned only here, and getText returns an empty
		// string while contentView is still null.
		this.contentView = (TextView) this.findViewById(IdRes.expandable_text);
		// contentTextSize is already in pixels, so it is applied as COMPLEX_UNIT_PX and not as sp.
		this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentTextSize);
		this.contentView.setLineSpacing(0.0F, this.contentLineSpacingMultiplier);
		// A tap on the text itself also goes to onClick and toggles the state, just as a tap on
		// the label does.
		this.contentView.setOnClickListener(this);

		this.expandCollapseView = (TextView) this.findViewById(IdRes.expand_collapse);
		// If expanded, select the text with indicator to collapse and vice verse
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		if (this.drawableAndTextGravity == 0)
		{
			layoutParams.gravity = Gravity.START;
		}
		else if (this.drawableAndTextGravity == 1)
		{
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		else if (this.drawableAndTextGravity == 2)
		{
			layoutParams.gravity = Gravity.END;
		}
		this.expandCollapseView.setLayoutParams(layoutParams);
		// The same label and icon choice, keyed on expanded, is repeated in restoreState, onClick
		// and the per-position setText so the label always matches the state.
		this.expandCollapseView.setText(this.expanded ? this.collapseText : this.expandText);
		this.expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(this.expanded ? this.collapseDrawable : this.expandDrawable, null, null, null);
		// Leaves 10px between the arrow icon and the label text.
		this.expandCollapseView.setCompoundDrawablePadding(10);
		this.expandCollapseView.setOnClickListener(this);
	}

	/**
	 * A null or empty bundle leaves the current state unchanged. Keys carry getId() as a suffix,
	 * so views with different ids can share one bundle; a missing key reads back as false and 0.
	 * The view needs layout params, so it must already sit in a parent.
	 */
	public final void restoreState(@Nullable Bundle bundle)
	{
		if (bundle == null || bundle.isEmpty())
		{
			return;
		}

		this.expanded = bundle.getBoolean("key_last_expanded_state" + this.getId());
		this.collapsedHeight = bundle.getInt("key_last_collapsed_height" + this.getId());

		// Forces the full two-pass measure on the next layout, and the height is reset to
		// WRAP_CONTENT so the view sizes to its content.
		this.pendingMeasure = true;
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.expandCollapseView.setText(this.expanded ? this.collapseText : this.expandText);
		this.expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(this.expanded ? this.collapseDrawable : this.expandDrawable, null, null, null);
	}

	/**
	 * Writes exactly the keys that restoreState reads, and both use the same id suffix.
	 */
	public final void saveState(@NonNull Bundle bundle)
	{
		bundle.putBoolean("key_last_expanded_state" + this.getId(), this.expanded);
		bundle.putInt("key_last_collapsed_height" + this.getId(), this.collapsedHeight);
	}


	@Override
	public void onClick(View view)
	{
		// onMeasure leaves the label GONE when the text fits in maxCollapsedLines, so taps do
		// nothing when there is nothing to collapse.
		if (this.expandCollapseView.getVisibility() != VISIBLE)
		{
			return;
		}

		// Auto record the state: expanded and height of current position
		this.expanded = !this.expanded;
		this.expandCollapseView.setText(this.expanded ? this.collapseText : this.expandText);
		this.expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(this.expanded ? this.collapseDrawable : this.expandDrawable, null, null, null);
		if (this.expandStates != null)
		{
			// Each list needs an entry at position, otherwise set throws; a view bound again at
			// this position reads the entry back in setText.
			this.expandStates.set(this.position, this.expanded);
		}
		if (this.heightStates != null)
		{
			// Stores collapsedHeight on collapse and on expand alike, so the collapse target
			// survives a rebind.
			this.heightStates.set(this.position, this.collapsedHeight);
		}

		this.interceptTouchEvents = true;
		if (this.expanded)
		{
			// Grows by the text hidden so far. For example, with a view height of 300, a content
			// height of 240 and a full height of 600, it animates from 300 to 660.
			this.animateHeight(this.getHeight(), this.getHeight() + this.fullContentHeight - this.contentView.getHeight()); // Expand
		}
		else
		{
			this.animateHeight(this.getHeight(), this.collapsedHeight); // Collapse
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Set once an expand or collapse animation has been started
		return this.interceptTouchEvents;
	}

	@Override
	public void setOrientation(int orientation)
	{
		// ExpandableTextView only supports Vertical Orientation
		if (orientation == HORIZONTAL)
		{
			// initFromAttributes sets VERTICAL, so only a later caller can reach this throw.
			throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
		}

		super.setOrientation(orientation);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// No need to perform the measure if no new text or state is pending
		if (!this.pendingMeasure || this.getVisibility() == View.GONE)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			return;
		}

		// Cleared first, so the costly pass runs once for each setText or restoreState call.
		this.pendingMeasure = false;
		// Measure the original full height with unlimited lines
		this.expandCollapseView.setVisibility(View.GONE); // Measure height of contentView, ignoring the expandCollapseView
		// Unlimited lines here give the line count and layout height of the whole text.
		this.contentView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.contentView.getLineCount() > 1)
		{
			// Remove the bottom padding for multi-line content
			this.setPaddingRelative(this.getPaddingStart(), this.getPaddingTop(), this.getPaddingEnd(), 0);
		}
		// Nothing to collapse
		if (this.contentView.getLineCount() <= this.maxCollapsedLines)
		{
			// The first super.onMeasure already set the measured size, so returning early leaves
			// the full text and the hidden label in place.
			return;
		}

		final TextView c = this.contentView;

		int total = c.getLineCount();
		// The layout height of the whole text, including lines outside the visible area
		final int totalHeight = c.getLayout().getLineTop(c.getLineCount());
		int lineHeight = totalHeight / total;

		// For example, with 20 lines of 30px the text is 600px tall, and with 8px compound padding
		// above and below fullContentHeight becomes 616.
		int originalHeight = c.getCompoundPaddingTop() + totalHeight + c.getCompoundPaddingBottom();
		this.fullContentHeight = originalHeight;

		if (!this.expanded)
		{
			// The limit is applied only while collapsed; an expanded view keeps every line.
			this.contentView.setMaxLines(this.maxCollapsedLines);
		}
		this.expandCollapseView.setVisibility(View.VISIBLE);
		// Measure again with the line limit and the expandCollapseView
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (!this.expanded)
		{
			// When expanded, collapsedHeight keeps the value restored from the bundle or the
			// per-position list.
			this.collapsedHeight = this.getMeasuredHeight();
		}

		// Posted, so it runs on the UI thread after this measure pass has finished.
		this.contentView.post(this.measureRunnable);
	}


	/**
	 * When ExpandableTextView is ready to show, trigger measure of `onMeasure()`
	 *
	 * @param text The text shown in the TextView
	 */
	public void setText(@Nullable CharSequence text)
	{

		// Set before the text changes. Null text hides the view, and onMeasure skips the full pass
		// while the view is GONE, so the flag waits until visible text arrives.
		this.pendingMeasure = true;
		this.contentView.setText(text);
		this.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * Binds the view to one position of the shared lists. Each list must hold a non-null entry at
	 * position, because the values are unboxed when read.
	 */
	public void setText(@Nullable CharSequence text, List<Boolean> expandStates, List<Integer> heightStates, int position)
	{

		this.expandStates = expandStates;
		this.heightStates = heightStates;
		this.position = position;
		this.clearAnimation();
		// Restore the stored state of this position
		this.expanded = expandStates.get(position);
		this.collapsedHeight = heightStates.get(position);
		this.expandCollapseView.setText(this.expanded ? this.collapseText : this.expandText);
		this.expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(this.expanded ? this.collapseDrawable : this.expandDrawable, null, null, null);
		// Marks a new measure as pending; the WRAP_CONTENT height and requestLayout below then run
		// it at the restored state.
		this.setText(text);
		this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.requestLayout();
	}

	public void setTextIsSelectable(boolean selectable)
	{

		this.contentView.setTextIsSelectable(selectable);
	}

	public CharSequence getText()
	{
		if (this.contentView == null)
		{
			return "";
		}

		return this.contentView.getText();
	}

	public final void animateHeight(int start, int end)
	{
		// The duration is fixed at 500ms, and the values run from start to end as ints; both
		// listeners receive this view.
		ValueAnimator animator = ValueAnimator.ofInt(start, end).setDuration(500L);
		animator.addUpdateListener(new b_2(8, this));
		animator.addListener(new ExpandAnimatorListener(this));

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(animator);
		animSet.setInterpolator(new AccelerateDecelerateInterpolator());

		this.clearAnimation();
		animSet.start();
	}

	// Posted to the content view after each full measure
	public final r0 measureRunnable = new r0(22, this);
}
