package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.approval.DecreeActionDialog;
import app.welfare.inn.AddInnPlaceDialogFragment;
import app.welfare.inn.InnPlaceParameter;
import util.ListUtils;

/**
 * The app's spinner selection listener under the shrunk name its users import; mode picks the
 * screen. Mode 3: the add-inn-place dialog takes the chosen place and shows its remaining and
 * requested counts. Mode 5: the decree action dialog takes the chosen signature.
 */
public final class u1_2 implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;

    public u1_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 3: {
                AddInnPlaceDialogFragment dialog = (AddInnPlaceDialogFragment) target;
                // Spinner positions follow the order of innPlaces (see DialogShowListener).
                dialog.selectedInnPlace = (InnPlaceParameter) dialog.innPlaces.get(position);
                dialog.selectedInnPlaceIndex = position;
                dialog.remainingCountText.setText(ListUtils.intToString(dialog.selectedInnPlace.pageIndex));
                dialog.requestCountText.setText(ListUtils.intToString(dialog.selectedInnPlace.pageSize));
                break;
            }
            case 5: {
                // The decree action dialog keeps the chosen signature row; the confirm button
                // depends on it.
                DecreeActionDialog dialog = (DecreeActionDialog) target;
                dialog.selectedSignatureIndex = position;
                dialog.updateConfirmEnabled();
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
