package filter;

import android.widget.Filter;

import com.jaltetec.didgah.chipsview.SelectTokenAdapter;
import com.jaltetec.didgah.chipsview.TokenKey;

import java.util.ArrayList;

/**
 * Narrows a SelectTokenAdapter to the rows whose label contains the query, ignoring case and the
 * Arabic or Persian form of kaf and yeh; an empty query shows every row again.
 */
public final class TokenFilter extends Filter {
    public final SelectTokenAdapter adapter;

    public TokenFilter(SelectTokenAdapter adapter) {
        this.adapter = adapter;
    }

    public static String normalize(String text) {
        return text.toLowerCase().replace("ك", "ک").replace("ي", "ی");
    }

    @Override
    public FilterResults performFiltering(CharSequence query) {
        ArrayList matches = new ArrayList();
        String wanted = query == null ? "" : normalize(query.toString());
        for (Object item : adapter.originalItems) {
            String label = ((TokenKey) item).token.getLabel();
            if (wanted.isEmpty() || (label != null && normalize(label).contains(wanted))) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence query, FilterResults results) {
        adapter.filterText = query == null ? null : query.toString();
        adapter.items = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
