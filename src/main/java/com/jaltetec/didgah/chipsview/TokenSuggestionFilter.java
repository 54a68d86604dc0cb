/*
 * Filters ChipToken suggestions for PersonSuggestionAdapter in one of two modes, set by the
 * adapter's delayedFiltering flag. In immediate mode it matches the query against a private copy
 * of the source list by case-insensitive substring. In delayed mode it returns the adapter's
 * current items unchanged and sends the query to delayHandler after 500 ms. publishResults then
 * replaces the adapter's contents with the results.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.widget.Filter;

import callbacks.HandlerCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TokenSuggestionFilter extends Filter {

    public final PersonSuggestionAdapter adapter;
    public final Handler delayHandler;
    /**
     * Replaced as a whole under the filter's lock rather than changed in place, so a filtering
     * pass keeps iterating the list it started with.
     */
    public ArrayList sourceItems;

    public TokenSuggestionFilter(PersonSuggestionAdapter adapter, List list) {
        super();
        this.adapter = adapter;
        this.delayHandler = new Handler(new HandlerCallback(1, this));
        setSourceList(list);
    }

    public final void setSourceList(List list) {
        synchronized (this) {
            sourceItems = new ArrayList(list);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        PersonSuggestionAdapter adapter = this.adapter;
        // In delayed mode a null or empty query leaves the results at count 0, so publishResults
        // empties the adapter.
        if (adapter.delayedFiltering) {
            if (charSequence != null && charSequence.length() > 0) {
                adapter.lastFilterText = charSequence;
                ArrayList<ChipToken> values;
                synchronized (this) {
                    values = new ArrayList(adapter.getCount());
                    for (int i = 0; i < adapter.getCount(); i++) {
                        values.add((ChipToken) adapter.getItem(i));
                    }
                }
                results.values = values;
                results.count = values.size();
                Message message = new Message();
                message.obj = charSequence;
                message.what = 1;
                this.delayHandler.sendMessageDelayed(message, 500);
            }
        } else if (charSequence == null || charSequence.length() <= 0) {
            ArrayList arrayList = this.sourceItems;
            results.values = arrayList;
            results.count = arrayList.size();
        } else {
            String lowerCase = charSequence.toString();
            ArrayList<ChipToken> values = new ArrayList();
            for (Object source : sourceItems) {
                ChipToken item = (ChipToken) source;
                boolean contains;
                if (item == null || item.getLabel() == null) {
                    contains = false;
                } else {
                    // Both sides are lowercased and get the same two letter substitutions, so
                    // either form of those letters matches; for example, the label "Garden"
                    // matches the query "ARD".
                    lowerCase = lowerCase.toLowerCase().replace("ك", "ک").replace("ي", "ی");
                    contains = item.getLabel().toLowerCase().replace("ك", "ک").replace("ي", "ی").contains(lowerCase);
                }
                if (contains) {
                    values.add(item);
                }
            }
            results.count = values.size();
            results.values = values;
        }
        return results;
    }

    /** Found suggestions in a form code outside Filter can hand to publishResults. */
    public static final class Results extends FilterResults {
        /**
         * count comes from the list size, so an empty list makes publishResults clear the adapter
         * and invalidate it.
         */
        public Results(List found) {
            values = found;
            count = found.size();
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        PersonSuggestionAdapter adapter = this.adapter;
        // Java locks are reentrant, so the adapter's notify methods can call setSourceList, which
        // locks this same filter, without blocking.
        synchronized (this) {
            adapter.clear();
            if (filterResults.count > 0) {
                adapter.addAll((Collection) filterResults.values);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }
}
