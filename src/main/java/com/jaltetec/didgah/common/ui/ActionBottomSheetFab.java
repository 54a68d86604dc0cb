/*
 * A floating action button that owns an ActionBottomSheetFragment configured from XML attributes
 * for column count, header and an expanded full-height row. The inflation constructors read those
 * attributes, and bindClickListener later hands the listener both to the sheet and to a
 * ClickHandler. The ClickHandler is installed through super because the public setOnClickListener
 * is overridden to ignore its argument. The Context-only constructor leaves bottomSheet null.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import base.StyleableRes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.attachment.ActionListener;

import app.itemrequest.ui.ClickHandler;

import app.attachment.ActionBottomSheetFragment;

public class ActionBottomSheetFab extends FloatingActionButton
{
    public static final int DEFAULT_VALUE = 0;

    public ActionBottomSheetFragment bottomSheet;
    public final void applyAttributes(AttributeSet attrs)
    {
        // The defaults are one column, a null header and not expanded; recycle must come after
        // every read from the TypedArray.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableRes.ActionBottomSheetFab);
        int columnCount = ta.getInt(StyleableRes.ActionBottomSheetFab_column_count, 1);
        String header = ta.getString(StyleableRes.ActionBottomSheetFab_header);

        boolean showFullHeightRow = ta.getBoolean(StyleableRes.ActionBottomSheetFab_show_full_height_row, false);
        ta.recycle();

        ActionBottomSheetFragment fragment = new ActionBottomSheetFragment();
        fragment.actions = null;
        fragment.spanCount = columnCount;
        fragment.header = header;
        fragment.updateHeader();
        fragment.expanded = showFullHeightRow;
        bottomSheet = fragment;
    }

    public final void bindClickListener(FragmentActivity activity, ActionListener listener)
    {
        // A button built with only a Context has no sheet, so only the ClickHandler receives the
        // listener.
        if (bottomSheet != null)
            bottomSheet.actionListener = listener;

        // Goes through super because this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(new ClickHandler(this, activity, listener, 1));
    }

    public ActionBottomSheetFab(Context context)
    {
        super(context);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ActionBottomSheetFab(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) { }
}
