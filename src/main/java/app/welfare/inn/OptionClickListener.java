/*
 * Handles a choice in one of three single-choice dialogs of InnRequestCreateFragment. Type 0
 * stores a vehicle, type 1 a request type, and any other type a special day, which also triggers a
 * cost recalculation. Each branch saves the chosen index, writes the chosen title into the
 * matching text view and dismisses the dialog.
 */
package app.welfare.inn;

import welfare.SpecialDay;
import welfare.Vehicle;

import android.content.DialogInterface;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final InnRequestCreateFragment owner;

    public OptionClickListener(InnRequestCreateFragment owner, int i) {
        type = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch (type) {
            case 0:
                owner.selectedVehicleIndex = index;
                owner.vehicleText.setText(((Vehicle) owner.vehicles.get(index)).title);
                dialog.dismiss();
                return;
            case 1:
                owner.selectedRequestTypeIndex = index;
                owner.requestTypeText.setText((CharSequence) owner.requestTypes.get(index));
                dialog.dismiss();
                return;
            default:
                final InnRequestCreateFragment fragment = owner;
                fragment.selectedSpecialDayIndex = index;
                // Index 0 picks the inserted "none" entry, whose encGuid is null.
                fragment.requestEntity.specialDay = (SpecialDay) fragment.specialDays.get(index);
                fragment.specialDayText.setText(fragment.requestEntity.specialDay.title);
                fragment.requestCostCalculation();
                dialog.dismiss();
        }
    }
}
