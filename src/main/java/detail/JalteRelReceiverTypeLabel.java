/*
 * Gives the label for the inherited type field from the receiver-types string array: 0 and 1 share
 * the first entry, 2 the second and 4 the third, while any other value, such as 3, gives the
 * no_data string. A null context gives an empty string.
 */
package detail;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

import app.itemhistory.HistoryItem;

public final class JalteRelReceiverTypeLabel extends HistoryItem {

    public JalteRelReceiverTypeLabel() {
    }

    @Override
    public final String getDescription(Context context) {

        if (context == null)
            return "";

        switch (type) {
            case 0:
            case 1:
                return context.getResources().getStringArray(R.array.fragment_forgotten_log_history__receiver_types)
                        [0];
            case 2:
                return context.getResources().getStringArray(R.array.fragment_forgotten_log_history__receiver_types)
                        [1];
            case 4:
                return context.getResources().getStringArray(R.array.fragment_forgotten_log_history__receiver_types)
                        [2];
            default:
                return context.getResources().getString(R.string.no_data);
        }
    }

}
