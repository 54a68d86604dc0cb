/*
 * Text-input dialog built on ListDialogFragment. H0 sets the button texts, keeps a negative
 * listener set by the caller, works out the empty-input error, and inflates and sets up the
 * EditText. onDialogReady then connects the positive button, selects any existing text and shows
 * the keyboard. getInputText returns the text, trimmed when trimInput is set. validateInput checks
 * it against requireInput and maxLength and puts any error on inputLayout.
 */
package app.attachment;

import android.util.TypedValue;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.ess.itemrequest.ReplyTextWatcher;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.DialogClickListener;
import app.welfare.inn.EditorActionListener;
import leave.LeaveCreateBaseFragment;
import res.IdRes;
import res.LayoutRes;
import res.PluralsRes;
import res.ResStrings;
import util.ListUtils;

public class InputDialogFragment extends ListDialogFragment {
	/**
	 * Both are final and set to true in the constructor, so every instance requires non-empty,
	 * trimmed input.
	 */
	public final boolean requireInput, trimInput;
	/**
	 * A maxLength of 0 or less turns off the length check. An inputType of -1 means multi-line
	 * plain text.
	 */
	public int maxLength, inputType;
	public String initialText, emptyErrorMessage;
	public EditText editText;
	public LeaveCreateBaseFragment validator;
	public TextInputLayout inputLayout;

	/**
	 * Instantiates a new input dialog fragment.
	 */
	public InputDialogFragment() {
		requireInput = true;
		trimInput = true;
		inputType = -1;
	}

	@Override
	public final Dialog H0(Bundle savedInstanceState) {
		if (getArguments() != null)
			getArguments().getInt("key_request_code");

		positiveText = L().getString(ResStrings.dialog_input__positive_button_title);
		negativeText = L().getString(ResStrings.dialog_input__negative_button_title);
		// The positive action is attached to the button itself in onDialogReady. This replaces
		// AlertDialog's own click handling for that button, including its automatic dismiss.
		positiveListener = null;

		if (negativeListener == null)
			negativeListener = new DialogClickListener(28, this);

		Context context = t0();
		// Example: with requireInput true and no custom message, the error becomes the
		// error_empty_value_default string; with requireInput false it becomes null. The result
		// overwrites the field that validateInput later shows.
		String emptyErrorMessage = InputDialogFragment.this.emptyErrorMessage;
		int emptyErrorMessageRes = ResStrings.error_empty_value_default;
		String errorMessage = requireInput ? (emptyErrorMessage == null && emptyErrorMessageRes != 0
				? context.getString(emptyErrorMessageRes) : emptyErrorMessage) : null;

		InputDialogFragment.this.emptyErrorMessage = errorMessage;

		t0();
		dialog = (AlertDialog) super.H0(savedInstanceState);
		View view = View.inflate(E(), LayoutRes.dialog_input, null);

		inputLayout = view.findViewById(IdRes.dialog_input__text_input_layout);
		editText = view.findViewById(IdRes.dialog_input__edit_text_input);

		if (initialText != null) editText.setText(initialText);
		editText.setOnEditorActionListener(new EditorActionListener(this, 1));
		// -1 picks multi-line plain text. Any other value is used as a raw InputType mask.
		editText.setInputType(inputType == -1
				? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : inputType);
		editText.addTextChangedListener(new ReplyTextWatcher(2, this));

		dialog.setView(view);

		return dialog;
	}

	@Override
	public final void onDialogReady() {
		// Relies on the dialog having been created, because AlertDialog.getButton returns null
		// before that.
		Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new OnBoardingClickListener(16, this));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

		// Selecting pre-filled text lets typing replace it at once.
		if (!TextUtils.isEmpty(editText.getText().toString()))
			editText.selectAll();

		ListUtils.showKeyboard(editText);
	}

	/**
	 * Gets the input text.
	 *
	 * @return the input text
	 */
	public final String getInputText() {
		String inputText = editText.getText().toString();
		return trimInput ? inputText.trim() : inputText;
	}

	/**
	 * Validate input.
	 *
	 * @param inputText the input text
	 * @return whether the input text is valid
	 */
	public final boolean validateInput(String inputText) {
		// The emptiness check uses the text as passed in, so a blank entry is caught only if the
		// caller trimmed it, for example with getInputText.
		boolean isInputWrong = requireInput && TextUtils.isEmpty(inputText);
		if (isInputWrong) {
			inputLayout.setError(emptyErrorMessage);
			return false;
		}

		boolean errorHandled = true;
		// The length check runs only while E() is non-null. Example: with maxLength 20, a
		// 25-character text gets the plural error built with 20 and returns false.
		if (E() != null && inputText != null && (maxLength > 0 && inputText.length() > maxLength)) {
			inputLayout.setError(L().getQuantityString(PluralsRes.dialog_input__error_max_length_exceed,
					maxLength, maxLength));
			errorHandled = false;
		}

		return errorHandled;
	}
}
