/*
 * Reacts to a checked toggle in one of several places, picked by changeKind, with target cast to
 * the type that place needs. Kind 0 sets a request detail's approval, kind 1 turns the editor's
 * action-mode menu on or off, and any kind above 2 shows or hides a decree dialog's action view.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.view.View;
import android.widget.CompoundButton;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;

import app.approval.DecreeActionDialog;
import editor.CKEditorController;
import editor.EditorContent;

public final class ItemRequestCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int changeKind;
    public final Object target;

    public ItemRequestCheckedChangeListener(int changeKind, Object target)
    {
        this.changeKind = changeKind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton item, boolean state)
    {
        switch(changeKind)
        {
            case 0:
            {
                ItemRequestDetail detail = (ItemRequestDetail) target;
                ItemRequestStatus status;
                if(state)
                    status = ItemRequestStatus.APPROVED;
                else
                    status = ItemRequestStatus.REJECTED;
                // Checked maps to APPROVED and unchecked to REJECTED, and objectState becomes
                // MODIFIED only on a real change. Re-sending the current state leaves an
                // unmodified detail as it is, while turning it off and back on still leaves it
                // MODIFIED.
                if(detail.status != status)
                {
                    detail.status = status;
                    detail.objectState = ObjectState.MODIFIED;
                }
                return;
            }
            case 1:
            {
                CKEditorController controller = (CKEditorController) target;
                ((CKEditorWebView) controller.binding.editorView).setShowActionModeMenu(state);
                EditorContent content = (EditorContent) controller.viewModel.content.getValue();
                // The flag is written to the web view and also to the view model's content, so
                // both carry the same value; if there is no content yet, only the view changes.
                if(content != null)
                    content.showActionModeMenu = state;
                return;
            }
            case 2:
            {
                return;
            }
            default:
                ((DecreeActionDialog) target).actionView.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }
}
