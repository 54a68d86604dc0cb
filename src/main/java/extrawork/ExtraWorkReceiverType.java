/*
 * Maps the inherited numeric type of a history entry to a receiver-type label read from a string
 * array resource.
 */
package extrawork;

import android.content.Context;

import app.itemhistory.HistoryItem;

import com.jaltetec.didgah.ess.R;

public final class ExtraWorkReceiverType extends HistoryItem {
    @Override
    public final String getDescription(final Context context) {
        if (context == null) return "";
        // Types 0 and 1 share array entry 0, type 2 uses entry 1, and type 4 uses entry 2; any
        // other type, including 3, gets the no_data text, and a null context gives an empty
        // string.
        switch (type) {
            case 4: {
                return context.getResources().getStringArray(R.array.fragment_extra_work__receiver_types)[2];
            }
            case 0:
            case 1: {
                return context.getResources().getStringArray(R.array.fragment_extra_work__receiver_types)[0];
            }
            case 2: {
                return context.getResources().getStringArray(R.array.fragment_extra_work__receiver_types)[1];
            }
            default: {
                return context.getResources().getString(R.string.no_data);
            }
        }
    }
}
