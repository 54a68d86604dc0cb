package app.attachment;

import error.ErrorInfo;

public class ErrorAwareFragment extends ListDialogFragment {
	/**
	 * Holds the error details for the dialog; null until a caller assigns them.
	 */
	public ErrorInfo errorInfo;
}
