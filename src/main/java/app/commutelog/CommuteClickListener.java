/*
 * Routes a click on one commute row to the adapter, choosing what to do by the action code fixed
 * at construction. Codes 0 and 1 store holder.c() as the adapter's selectedIndex and open the date
 * or time picker with that row's stored millis, so a later selectCommute knows which entry to
 * replace. Any other code deletes the entry instead.
 */
package app.commutelog;

import app.dialog.JalteRelCreateFragment;

import android.view.View;

public final class CommuteClickListener implements View.OnClickListener {
	public final int action;
	public final CommuteLogAdapter adapter;
	public final CommuteViewHolder holder;

	public CommuteClickListener(CommuteLogAdapter adapter, CommuteViewHolder holder, int action) {
		this.action = action;
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
				CommuteLogAdapter adapter = this.adapter;
				adapter.selectedIndex = holder.c();
				adapter.showDatePicker(adapter.items.get(adapter.selectedIndex));
				return;
			case 1:
				adapter = this.adapter;
				adapter.selectedIndex = holder.c();
				adapter.showTimePicker(adapter.items.get(adapter.selectedIndex));
				return;
			default:
				adapter = this.adapter;
				int p = holder.c();
				try {
					// The int argument selects List.remove(int), so this removes by position, not
					// by the Long value.
					adapter.items.remove(p);
					adapter.notifyItemRemoved(p);
					// Each entry after the removed one gets adapter.f with its new position; any
					// exception from the removal or these calls is swallowed.
					for (; p < adapter.items.size(); p++) {
						adapter.f(p);
					}
				} catch (Exception ignore) {
				}

				// The callback is optional; when one is present it is told after a deletion so it
				// can update its add button.
				JalteRelCreateFragment fragment = adapter.callback;
				if (fragment != null) {
					fragment.updateAddButtonVisibility();
				}
		}
	}
}
