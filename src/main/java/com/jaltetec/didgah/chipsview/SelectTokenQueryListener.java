/*
 * Sends each search query to the filters of the fragment's single and group adapters, so both
 * lists narrow together.
 */
package com.jaltetec.didgah.chipsview;

import androidx.appcompat.widget.SearchView;

/**
 * Filters both lists of the select-token screen as the search text changes.
 */
public final class SelectTokenQueryListener implements SearchView.OnQueryTextListener {
    public final SelectTokenFragment fragment;

    public SelectTokenQueryListener(SelectTokenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting filters exactly as typing does.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        for (SelectTokenAdapter adapter : new SelectTokenAdapter[]{fragment.singleAdapter, fragment.groupAdapter}) {
            // A null adapter is skipped, and the other one still filters.
            if (adapter != null) {
                adapter.getFilter().filter(query);
            }
        }
        // Returning true tells the search view that the query was handled.
        return true;
    }
}
