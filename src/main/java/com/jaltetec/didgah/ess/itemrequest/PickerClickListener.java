package com.jaltetec.didgah.ess.itemrequest;

import android.content.DialogInterface;

import app.cache.extrawork.ExtraWorkCreateFragment;

/**
 * Click listener for single-choice pickers: index 0 is the extra work duration type, any other
 * index the priority of ItemRequestMainInfoFragment.
 */
public final class PickerClickListener implements DialogInterface.OnClickListener {
    
    public final Object dialogOwner;
    public final int index;
    
    public PickerClickListener(Object dialogOwner, int index) {
        this.index = index;
        this.dialogOwner = dialogOwner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            default: {
                ItemRequestMainInfoFragment dialogOwner = (ItemRequestMainInfoFragment) this.dialogOwner;
                // which must fall inside priorityTitles. The position is stored only when a
                // selection exists; otherwise only the text changes.
                dialogOwner.binding.priorityText.setText(dialogOwner.priorityTitles[which]);
                ListState listState;
                if ((listState = dialogOwner.formModel.state) != null) {
                    listState.selectedIndex = which;
                }
                dialog.dismiss();
                break;
            }
            case 0: {
                ExtraWorkCreateFragment dialogOwner = (ExtraWorkCreateFragment) this.dialogOwner;
                dialogOwner.selectedDurationIndex = which;
                dialogOwner.updateDurationType();
                dialog.dismiss();
                break;
            }
        }
    }
    
}
