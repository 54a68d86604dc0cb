/*
 * Gives a leave history entry a localized description of its receiver type from the
 * fragment_leave_history__receiver_types array.
 */
package leave;

import android.content.Context;

import androidx.annotation.Nullable;

import app.itemhistory.HistoryItem;
import com.jaltetec.didgah.ess.R;

public final class LeaveReceiverLabel extends HistoryItem {

    public String label;

    // Receiver types 0 and 1 share the first label; type 3 and unknown types have no label.
    @Override
    public final String getDescription(@Nullable Context context) {

        // Without a context no resources can be read, so an empty string is returned.
        if (context == null)
            return "";

        int receiverType = this.type;

        if (receiverType == 0)
            return context.getResources().getStringArray(R.array.fragment_leave_history__receiver_types)[0];

        if (receiverType == 1)
            return context.getResources().getStringArray(R.array.fragment_leave_history__receiver_types)[0];

        if (receiverType == 2)
            return context.getResources().getStringArray(R.array.fragment_leave_history__receiver_types)[1];

        // The array is indexed by position, not by type: type 4 reads index 2, so the array needs
        // at least three entries.
        if (receiverType == 4)
            return context.getResources().getStringArray(R.array.fragment_leave_history__receiver_types)[2];

        // Falls back to the no_data string, for example for type 3 or a negative type.
        return context.getResources().getString(R.string.no_data);
    }
}
