/*
 * Reacts to the keyboard's Done action in two kinds of dialog, chosen by type. Type 0 hides the
 * keyboard and submits the add-place dialog. Any other type validates an input dialog's text and,
 * only when it passes, hides the keyboard, reports the number and dismisses the dialog.
 */
package app.welfare.inn;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.attachment.InputDialogFragment;
import app.attachment.ListDialogFragment;
import util.ListUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final ListDialogFragment fragment;

    public EditorActionListener(final ListDialogFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        switch (this.type) {
            case 0:
                final AddInnPlaceDialogFragment addInnPlaceDialogFragment = (AddInnPlaceDialogFragment) this.fragment;

                boolean consumed = false;
                // Only Done is consumed; other actions return false so the default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ListUtils.hideKeyboard(addInnPlaceDialogFragment.countEditText);
                    addInnPlaceDialogFragment.submitInnPlace();

                    consumed = true;
                }

                return consumed;
            default:
                final InputDialogFragment inputDialogFragment = (InputDialogFragment) this.fragment;

                boolean isConsumed = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    final String input = inputDialogFragment.getInputText();
                    if (inputDialogFragment.validateInput(input)) {
                        ListUtils.hideKeyboard(inputDialogFragment.editText);

                        if (inputDialogFragment.validator != null) {
                            // The text is read and parsed again here, so "5" reaches
                            // onShiftCountChanged as 5, along with true.
                            inputDialogFragment.validator.onShiftCountChanged(Integer.parseInt(inputDialogFragment.getInputText()), true);
                        }

                        inputDialogFragment.dialog.dismiss();
                    }

                    // Done is consumed even when validation fails, so the dialog stays open with
                    // the text intact.
                    isConsumed = true;
                }

                return isConsumed;
        }
    }
}
