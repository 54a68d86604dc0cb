package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestItemsFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestMainInfoFragment;

import app.attachment.VoiceRecorderFragment;
import app.changeshift.ChangeShiftRequestDaysFragment;
import app.dialog.DialogClickListener;
import editor.CKEditorController;
import util.ListUtils;

/**
 * The app's back-press handlers under the shrunk name their screens import (e holds the screen):
 * 2 keeps the item request comment, 3 asks before a new item request is dropped, 4 asks before an
 * edited item is dropped, 5 asks before the smart file editor is left, 6 asks before the shift change days are left, 7 closes the voice
 * recorder (asking while it records). A kind with no handler here steps aside and lets back go on.
 */
public final class i0_2 extends OnBackPressedCallback {

    public final int kind;
    public final Object e;

    public i0_2(Object e, int kind) {
        super(true);
        this.kind = kind;
        this.e = e;
    }

    /** setEnabled under its shrunk name. */
    public final void a(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 2: {
                ItemRequestItemsFragment fragment = (ItemRequestItemsFragment) e;
                if (fragment.viewModel != null && fragment.binding != null)
                    fragment.viewModel.getStatusFilter().comment = String.valueOf(((TextInputEditText) fragment.binding.inputField).getText());
                passOn(fragment);
                return;
            }
            case 3: {
                ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) e;
                if (fragment.createMode)
                    ListUtils.showDiscardDialog(fragment.requireActivity());
                else
                    passOn(fragment);
                return;
            }
            case 4: {
                ItemDetailFragment fragment = (ItemDetailFragment) e;
                if (fragment.detailViewModel != null && fragment.detailViewModel.isModified)
                    ListUtils.showConfirmDialog(fragment.requireActivity(), com.jaltetec.didgah.ess.R.string.core_dialog_discard_changes__message, new DialogClickListener(5, this));
                else
                    fragment.getParentFragmentManager().popBackStack();
                return;
            }
            case 5: {
                // Leaving the smart file editor asks first; yes (DialogClickListener 13) goes back to the viewer.
                CKEditorController controller = (CKEditorController) e;
                if (controller.E() != null)
                    ListUtils.showConfirmDialog(controller.E(), com.jaltetec.didgah.ess.R.string.core_dialog_discard_changes__message, new DialogClickListener(13, this));
                return;
            }
            case 6: {
                // Leaving the days step asks first; yes (DialogClickListener 27) disables this callback and goes back.
                ChangeShiftRequestDaysFragment fragment = (ChangeShiftRequestDaysFragment) e;
                if (fragment.E() != null)
                    ListUtils.showConfirmDialog(fragment.E(), com.jaltetec.didgah.ess.R.string.core_dialog_discard_changes__message, new DialogClickListener(27, this));
                return;
            }
            case 7:
                ((VoiceRecorderFragment) e).handleClose();
                return;
            default:
                passOn((Fragment) e);
        }
    }

    private void passOn(Fragment fragment) {
        setEnabled(false);
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
