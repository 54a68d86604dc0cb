/*
 * Builds a yes/no confirmation dialog on ListDialogFragment. Only resource ids are set for the
 * message and the two buttons; the matching literal texts are nulled. A touch outside the dialog
 * cancels it.
 */
package app.attachment;

import res.ResStrings;

public final class ConfirmDialogFragment extends ListDialogFragment {

	public static ConfirmDialogFragment createConfirmDialog() {
		ConfirmDialogFragment messageDialog = new ConfirmDialogFragment();
		messageDialog.messageRes = ResStrings.dialog__message_confirm;
		messageDialog.message = null;
		messageDialog.positiveTextRes = ResStrings.dialog__positive_button_title_yes;
		messageDialog.positiveText = null;
		messageDialog.negativeTextRes = ResStrings.dialog__negative_button_title_no;
		messageDialog.negativeText = null;
		messageDialog.cancelableOnTouchOutside = true;
		return messageDialog;
	}
}
