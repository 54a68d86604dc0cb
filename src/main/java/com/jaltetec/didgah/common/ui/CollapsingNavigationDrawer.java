package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The navigation pane of the tablet layouts: the navigation view slides over or beside the
 * content. update lays it out again after its margins were changed.
 */
public class CollapsingNavigationDrawer extends SlidingPaneLayout {

    public CollapsingNavigationDrawer(Context context) {
        super(context);
    }

    public CollapsingNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update() {
        requestLayout();
    }
}
