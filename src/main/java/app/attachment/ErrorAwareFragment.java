package app.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import error.ErrorInfo;

public class ErrorAwareFragment extends ListDialogFragment {
	/**
	 * Holds the error details for the dialog; null until a caller assigns them.
	 */
	public ErrorInfo errorInfo;
	/** String ids of the title and message; 0 shows title and message as set. */
	public int titleMode;
	public int messageMode;
	public String positiveButtonText;
	public String negativeButtonText;
	/** The error dialog once it is built. */
	public AlertDialog alertDialog;

	@Override
	public Dialog H0(Bundle savedInstanceState) {
		titleRes = titleMode;
		messageRes = messageMode;
		positiveText = positiveButtonText;
		negativeText = negativeButtonText;
		alertDialog = (AlertDialog) super.H0(savedInstanceState);
		return alertDialog;
	}

	/** Replaces the positive button's action on the shown dialog. */
	public final void setPositiveListener(DialogInterface.OnClickListener listener) {
		setPositiveButtonListener(listener);
	}
}
