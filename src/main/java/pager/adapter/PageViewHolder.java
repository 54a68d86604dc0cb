/*
 * Wraps a pager page's root view in a recycler view holder whose static view type is 0.
 */
package pager.adapter;

import android.view.View;

import androidx.recyclerview.widget.p1_2;

public final class PageViewHolder extends p1_2 {
    public static final int viewType;

    static {
        viewType = 0;
    }

    public PageViewHolder(View view) {
        super(view);
    }
}
