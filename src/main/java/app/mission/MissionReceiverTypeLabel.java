/*
 * History item that turns its numeric type into a localized receiver-type label.
 */
package app.mission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.itemhistory.HistoryItem;

import com.jaltetec.didgah.ess.R;

public final class MissionReceiverTypeLabel extends HistoryItem
{
    @Override
    @NonNull
    public String getDescription(@Nullable Context context)
    {
        // Without a context no resources can be read, so an empty string is returned.
        if (context == null)
            return "";

        String description;
        switch (type)
        {
            // Types 0 and 1 share the first label, 2 takes the second and 4 the third. Type 3 and
            // all other values fall to the no-data text, so the array needs at least three
            // entries.
            case 0:
            case 1:
                description = context.getResources().getStringArray(R.array.fragment_mission_history__receiver_types)[0];
                break;
            case 2:
                description = context.getResources().getStringArray(R.array.fragment_mission_history__receiver_types)[1];
                break;
            case 4:
                description = context.getResources().getStringArray(R.array.fragment_mission_history__receiver_types)[2];
                break;
            default:
                description = context.getResources().getString(R.string.no_data);
        }

        return description;
    }
}
