/*
 * Shows ChipToken suggestions in a dropdown list, each row a name with its icon, and filters them
 * through a cached TokenSuggestionFilter. The adapter keeps the full list in items while it
 * displays a copy. Each notify call pushes items back into the filter as its source, and the
 * filter's publishResults refills the displayed copy with whatever matched.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class PersonSuggestionAdapter extends ArrayAdapter {

    public final List items;
    public TokenCompleteListener itemListener;
    public TokenSuggestionFilter filter;
    public CharSequence lastFilterText;
    public final boolean delayedFiltering;

    public PersonSuggestionAdapter(Context context, List items, boolean filter) {
        // The displayed list is a copy, so the clear and addAll calls made when filter results
        // arrive never touch items.
        super(context, 0, 0, new ArrayList(items));
        this.items = items;
        this.delayedFiltering = filter;
    }

    @Override
    public final Filter getFilter() {
        TokenSuggestionFilter filter = this.filter;
        if (filter == null) {
            filter = new TokenSuggestionFilter(this, items);
            this.filter = filter;
        }
        return filter;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view3 = view;
        if (view3 == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            if (layoutInflater != null) {
                view3 = layoutInflater.inflate(LayoutResources.person_layout, viewGroup, false);
            }
        }
        // Rows are ChipTokens: the label fills the name view and the icon resource is drawn at the
        // start edge.
        ChipToken item = (ChipToken) getItem(i);
        if (item != null && view3 != null) {
            TextView textView = (TextView) view3.findViewById(ViewIds.name);
            textView.setText(item.getLabel());
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        }
        return view3;
    }

    @Override
    public final void notifyDataSetChanged() {
        ((TokenSuggestionFilter) getFilter()).setSourceList(items);
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        ((TokenSuggestionFilter) getFilter()).setSourceList(items);
        super.notifyDataSetInvalidated();
    }
}
