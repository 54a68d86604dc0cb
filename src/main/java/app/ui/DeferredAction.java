/*
 * Runs one deferred call chosen by kind, always passing the stored position as its only argument.
 * Kind 0 sets a side sheet's state, kind 1 reports a failed typeface request, kind 2 forwards an
 * option selection to an adapter's callbacks, and any other kind moves a day picker's selection.
 */
package app.ui;

import com.jaltetec.datetimepicker.date.DayPickerView;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.itemselection.SelectionAdapter;
import app.itemselection.SelectionCallbacks;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class DeferredAction implements Runnable {

    public final int kind;

    public final Object target;
    public final int position;

    /**
     * Position comes first in the argument list although it is stored last. The target must match
     * the type that the chosen kind casts to, or run throws ClassCastException.
     */
    public DeferredAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
	public final void run() {
		switch (this.kind) {
            case 0:
            {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.setState(position);
                return;
            }
            case 1:
            {
                ((FontRequestCallback) target).onTypefaceRequestFailed(position);
                return;
            }
            case 2:
            {
                SelectionCallbacks selectionCallbacks = ((SelectionAdapter) target).callbacks;
                // With no callbacks attached, the selection is dropped without any effect.
                if (selectionCallbacks != null) {
                    selectionCallbacks.onOptionSelected(position);
                    return;
                }
                return;
            }
            default:
            {
                DayPickerView dayPickerView = (DayPickerView) target;
                int offset = DayPickerView.SELECTION_OFFSET;
                dayPickerView.setSelection(position);
                return;
            }
        }
	}

}
