package com.jaltetec.didgah.ess.itemrequest;

import android.content.DialogInterface;

/**
 * Click listener for pickers in ItemRequestMainInfoFragment. Every index value runs the same code.
 */
public final class PickerClickListener implements DialogInterface.OnClickListener {
    
    public final ItemRequestMainInfoFragment dialogOwner;
    public final int index;
    
    public PickerClickListener(ItemRequestMainInfoFragment dialogOwner, int index) {
        this.index = index;
        this.dialogOwner = dialogOwner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            default: {
                ItemRequestMainInfoFragment dialogOwner = this.dialogOwner;
                // which must fall inside selectedIds. The position is stored only when a selection
                // exists; otherwise only the text changes.
                dialogOwner.binding.valueText.setText(dialogOwner.selectedIds[which]);
                ListState listState;
                if ((listState = dialogOwner.formViewModel.selection) != null) {
                    listState.position = which;
                }
                dialog.dismiss();
                break;
            }
            case 0: {
                ItemRequestMainInfoFragment dialogOwner = this.dialogOwner;
                dialogOwner.binding.valueText.setText(dialogOwner.selectedIds[which]);
                ListState listState;
                if ((listState = dialogOwner.formViewModel.selection) != null) {
                    listState.position = which;
                }
                dialog.dismiss();
                break;
            }
        }
    }
    
}
