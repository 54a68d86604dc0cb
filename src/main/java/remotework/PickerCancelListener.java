/*
 * Resets the adapter's pendingMillis to 0 when a date or time picker is cancelled; both kinds do
 * the same thing.
 */
package remotework;

import android.content.DialogInterface;

public final class PickerCancelListener implements DialogInterface.OnCancelListener
{
    public final CommuteAdapter adapter;
    public final int kind;

    public PickerCancelListener(CommuteAdapter adapter, int kind) { this.kind = kind; this.adapter = adapter; }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        switch (kind)
        {
            case 0:  adapter.pendingMillis = 0L; break;  // date
            default: adapter.pendingMillis = 0L; break;  // time
        }
    }
}
