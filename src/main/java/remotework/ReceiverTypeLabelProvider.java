/*
 * Turns the inherited numeric receiver type into a localized label, read from the remote-work
 * history receiver-types string array.
 */
package remotework;

import android.content.Context;

import app.itemhistory.HistoryItem;

import com.jaltetec.didgah.ess.R;

public final class ReceiverTypeLabelProvider extends HistoryItem {

    @Override
    public final String getDescription(Context context) {
        String description;
        // Without a context no resources can be read, so an empty string is returned.
        if (context == null) {
            description = "";
        } else {
            switch (type) {
                // Types 0 and 1 share the first label, 2 maps to the second and 4 to the third;
                // for example, type 4 reads index 2 of the array.
                case 0:
                case 1:
                    description = context.getResources().getStringArray(R.array.fragment_remote_work_history__receiver_types)[0];
                    break;
                case 2:
                    description = context.getResources().getStringArray(R.array.fragment_remote_work_history__receiver_types)[1];
                    break;
                case 4:
                    description = context.getResources().getStringArray(R.array.fragment_remote_work_history__receiver_types)[2];
                    break;
                // Any other type, such as 3, falls back to the generic no-data text.
                default:
                    description = context.getResources().getString(R.string.no_data);
                    break;
            }
        }

        return description;
    }
}
