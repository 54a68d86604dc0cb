/*
 * Resets the adapter's pendingMillis to 0 when a date or time picker is cancelled. The adapter
 * passes action 1 for the date picker and 0 for the time picker, and both branches do the same
 * thing.
 */
package app.commutelog;

import android.content.DialogInterface;

public final class PickerCancelListener implements DialogInterface.OnCancelListener {
	public final int action;
	public final CommuteLogAdapter adapter;

	public PickerCancelListener(CommuteLogAdapter adapter, int action) {
		this.action = action;
		this.adapter = adapter;
	}

	@Override
	public final void onCancel(DialogInterface d) {
		if (this.action == 0) {
			adapter.pendingMillis = 0L;
		} else {
			adapter.pendingMillis = 0L;
		}
	}
}
