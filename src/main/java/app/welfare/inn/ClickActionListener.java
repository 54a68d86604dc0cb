/*
 * Handles three click actions for BankReceiptEditFragment, chosen by the action code given at
 * construction. Code 0 opens a single-choice dialog of bank accounts, code 1 opens the
 * add-attachment bottom sheet with the configured extension filters, and any other code opens a
 * Jalali date picker for the receipt date. Each branch hides the keyboard first and does nothing
 * when the fragment has no activity. Results go back through the fragment: the account dialog
 * reports to a DialogClickListener with code 10, the bottom sheet's host is fragment.dateListener,
 * and the picker gets the fragment itself.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import app.attachment.AddFileBottomSheet;
import calendar.JalaliDateFormatter;
import app.compat2.UiCompat;
import datepicker.DatePickerDialog;
import app.dialog.DialogClickListener;
import util.ListUtils;

import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

public final class ClickActionListener implements View.OnClickListener {
    public final BankReceiptEditFragment owner;
    /**
     * 0 selects the account chooser, 1 the attachment sheet, and any other value the date picker.
     */
    public final int action;

    public ClickActionListener(BankReceiptEditFragment owner, int i) {
        action = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final BankReceiptEditFragment fragment;
        switch (action) {
            case 0:
                fragment = owner;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(R.string.fragment_bank_receipt_edit__bank_account);
                    ArrayAdapter adapter = new ArrayAdapter(fragment.getActivity(),
                            UiCompat.getAlertDialogThemeId(fragment.getActivity()),
                            fragment.bankAccounts);
                    // The current selectedAccountIndex is pre-checked, and each choice is reported
                    // to a DialogClickListener built with code 10 and this fragment.
                    builder.setSingleChoiceItems(adapter, fragment.selectedAccountIndex,
                            new DialogClickListener(10, fragment));
                    builder.create().show();
                }
                return;

            case 1:
                fragment = owner;
                if (fragment.getActivity() != null) {
                    if (fragment.getActivity() != null) {
                        ListUtils.hideKeyboard(fragment.getActivity());
                        // A new sheet is created on every click and stored in attachmentPresenter,
                        // replacing any earlier one; its host is set before it is shown.
                        fragment.attachmentPresenter = AddFileBottomSheet.create();
                        fragment.attachmentPresenter.host = fragment.dateListener;
                        fragment.attachmentPresenter.show(fragment.getActivity().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                        // Extension filters are applied only when the configuration and its
                        // fileTypeValidationInfo both exist. Otherwise this code sets no filter.
                        if (fragment.dataLoader != null) {
                            FileTypeValidationInfo fileTypeValidationInfo = fragment.dataLoader.fileTypeValidationInfo;
                            if (fileTypeValidationInfo != null) {
                                fragment.attachmentPresenter.setAllowedExtensions(fileTypeValidationInfo.validFileTypes);
                                fragment.attachmentPresenter.setForbiddenExtensions(fragment.dataLoader.fileTypeValidationInfo.invalidFileTypes);
                            }
                        }
                    }
                }
                return;

            // Any action other than 0 or 1, for example 2, ends here. bankReceipt must be non-null
            // because its date is read without a check.
            default:
                fragment = owner;
                if (fragment.getActivity() != null) {
                    ListUtils.hideKeyboard(fragment.getActivity());
                    Calendar calendar = Calendar.getInstance();
                    // A date of 0 or less means none is set, so the picker opens on today;
                    // otherwise it opens on the stored timestamp.
                    if (fragment.bankReceipt.date > 0) {
                        calendar.setTimeInMillis(fragment.bankReceipt.date);
                    }

                    // The fragment is the first argument and a JalaliDateFormatter the last.
                    // Calendar.MONTH is zero-based, so January is passed as 0.
                    fragment.pickerDialog = DatePickerDialog.newInstance(fragment, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            new JalaliDateFormatter());
                    fragment.pickerDialog.okText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__ok);
                    fragment.pickerDialog.cancelText = fragment.getActivity().getResources().getString(R.string.date_time_picker_dialog__cancel);
                    // The fixed tag lets the dialog be found again in the fragment manager.
                    fragment.pickerDialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_date_picker_dialog");
                }
                return;
        }
    }
}
