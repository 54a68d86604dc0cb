package app.changeshift;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

/**
 * Stores the shift chosen in the alternative-shift dialog. In every mode it records the clicked
 * index in the fragment's selection view model, shows the matching name on the alternative shift
 * button and dismisses the dialog.
 */
public final class ShiftDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ShiftDayFragment fragment;

    public ShiftDialogClickListener(ShiftDayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (mode) {

            case 0:
                ShiftDayFragment shiftFragment = fragment;
                // ShiftClickListener later reads this index, treating 0 as no alternative shift
                // and n as alternativeShifts entry n-1.
                shiftFragment.selectionViewModel.selectedIndex = which;
                ((MaterialButton) shiftFragment.binding.alternativeShiftButton).setText(shiftFragment.alternativeShiftNames[which]);
                dialog.dismiss();
                return;

            default:
                shiftFragment = fragment;
                shiftFragment.selectionViewModel.selectedIndex = which;
                ((MaterialButton) shiftFragment.binding.alternativeShiftButton).setText(shiftFragment.alternativeShiftNames[which]);
                dialog.dismiss();
                return;
        }
    }
}
