/*
 * Handles picks in the fragment's single-choice dialogs: action 0 stores the duration position and
 * reapplies it through updateDurationType, while any other action stores the work state position
 * and copies that state's guid and text into workModel and its view. The dialog is dismissed after
 * either choice.
 */
package app.cache.extrawork;

import android.content.DialogInterface;

public final class ExtraWorkDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final ExtraWorkCreateFragment fragment;

    public ExtraWorkDialogClickListener(ExtraWorkCreateFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionId) {
            case 0:
                this.fragment.selectedDurationIndex = i;
                this.fragment.updateDurationType();
                dialogInterface.dismiss();
                return;
            default:
                this.fragment.selectedWorkStateIndex = i;
                // i must be a valid position in selectedWorkStates, from which the chooser's
                // titles were built.
                this.fragment.workModel.stateGuid = this.fragment.selectedWorkStates.get(i).guid;
                this.fragment.workStateView.setText(this.fragment.selectedWorkStates.get(this.fragment.selectedWorkStateIndex).value);
                dialogInterface.dismiss();
                return;
        }
    }
}
