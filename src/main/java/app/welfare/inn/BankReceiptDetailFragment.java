/*
 * Shows one bank receipt that arrives in the fragment arguments, along with an access result that
 * decides whether edit and delete menu items appear. onCreate reads both arguments, and
 * onViewCreated binds the views and calls populateViews. populateViews copies the receipt's
 * account title, number, date, amount, description and attachments into those views. Each menu
 * item passes the access result and a BankReceiptAction to the hosting BaseActivity. Opening an
 * attachment goes through dataLoader once a permission request finishes.
 */
package app.welfare.inn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import app.attachment.PermissionFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.files.FileDownloadAction;
import util.DecimalStyle;
import util.ListUtils;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class BankReceiptDetailFragment extends PermissionFragment {

    public static final int REQUEST_CODE_DEFAULT = 0;
    public final ServerErrorMessageResolver activityResultHelper = new ServerErrorMessageResolver();
    public final InnCallback refreshCallback = new InnCallback(0, this);
    /**
     * Shared by every attachment row; populateViews hands it to the recycler view only when the
     * receipt has at least one attachment.
     */
    public final FileCallbackAdapter attachmentAdapter = new FileCallbackAdapter(this, 3);
    public View viewContainer;
    public TextView bankAccountText;
    public TextView receiptNoText;
    public TextView dateText;
    public TextView amountText;
    public ExpandableTextView descriptionText;
    public TextView attachmentLabel;
    public FileRecyclerView attachmentsRecyclerView;
    public CircularProgressIndicator progressBar;
    /**
     * Nothing in this class assigns it, and performPermissionRequest does nothing while it is
     * null.
     */
    public FileDownloadAction dataLoader;
    public InnRequestBankReceipt bankReceipt;
    public Configuration.AccessResult accessResult;

    @Override
    public final void performPermissionRequest(int requestCode, String[] permissions) {
        FileDownloadAction downloadAction = dataLoader;
        if (downloadAction == null) {
            return;
        }
        downloadAction.openFile();
    }

    /**
     * Needs the views bound in onViewCreated and returns early once the fragment has no activity.
     * With a null receipt it only shows an error dialog with an OK button and no click listener.
     * In that case the container stays invisible and the spinner stays visible, as onViewCreated
     * left them.
     */
    public final void populateViews() {
        if (getActivity() == null) {
            return;
        }

        // check for null-ity
        if (bankReceipt == null) {
            ListDialogFragment dialog = new ListDialogFragment();
            dialog.messageRes = R.string.error__an_error_occurs;
            dialog.title = null;
            dialog.positiveText = getActivity().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            dialog.positiveListener = null;
            dialog.show(getActivity().getSupportFragmentManager(), null);
        } else {
            // Content is hidden and the spinner shown while the fields are filled, then swapped
            // back at the end of this branch; everything runs synchronously within one call.
            viewContainer.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // A receipt without a bank account shows an empty string instead of dereferencing a
            // null account.
            bankAccountText.setText(this.bankReceipt.bankAccount == null ? "" : this.bankReceipt.bankAccount.title);
            receiptNoText.setText(ListUtils.localizeDigits(this.bankReceipt.number));
            dateText.setText(ListUtils.formatDate(this.bankReceipt.date, host, "e".concat(".setupComponents():date")));
            amountText.setText(ListUtils.formatAmount(this.bankReceipt.amount, DecimalStyle.NONE));
            descriptionText.setText(this.bankReceipt.description);
            // The description restores its expanded state from MainActivity.savedState when
            // MainActivity hosts this fragment; under any other activity it receives null.
            descriptionText.restoreState(getActivity() instanceof MainActivity ?
                    ((MainActivity) getActivity()).savedState
                    :
                    null
            );

            // attachments
            if (this.bankReceipt.attachments == null || this.bankReceipt.attachments.isEmpty()) {
                // A null or empty attachment list hides both the label and the list, and no
                // adapter is attached in that case.
                attachmentLabel.setVisibility(View.GONE);
                attachmentsRecyclerView.setVisibility(View.GONE);
            } else {
                attachmentLabel.setVisibility(View.VISIBLE);
                attachmentsRecyclerView.setVisibility(View.VISIBLE);
                attachmentsRecyclerView.setFileAdapter(attachmentAdapter, this.bankReceipt.attachments);
            }

            progressBar.hide();
            viewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Both values are optional. Without arguments bankReceipt stays null, so populateViews
            // shows the error dialog, and a null accessResult is passed as is to hasAccess.
            bankReceipt = (InnRequestBankReceipt) getArguments().getSerializable("key_bank_receipt");
            accessResult = (Configuration.AccessResult) getArguments().getSerializable("key_has_access_to_edit_bank_receipt");
        }

        B0();
        z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Edit gets id 0 and delete gets id 1; onOptionsItemSelected switches on these ids, so the
        // two must stay in step. Without access neither item is added.
        if (Configuration.AccessResult.hasAccess(accessResult)) {
            menu.add(0, 0, 0, R.string.menu_list_item_bank_receipt__edit)
                    .setIcon(R.drawable.ic_edit_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0, 1, 0, R.string.menu_list_item_bank_receipt_archive__delete)
                    .setIcon(R.drawable.ic_delete_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_receipt_detail, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ListUtils.hideKeyboard(getActivity());

        // Item 0 (edit) passes BankReceiptAction mode 1 and item 1 (delete) passes mode 0. Both
        // use PersonnelCommand.SaveBankReceipt and leave it to the activity to act on
        // accessResult.
        switch (item.getItemId()) {
            case 0:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).handleAccessResult(accessResult, PersonnelCommand.SaveBankReceipt, new BankReceiptAction(this, 1));
                    return true;
                }
                // A detached fragment still reports the item as handled, because control falls
                // through to the final return true.
                break;

            case 1:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).handleAccessResult(accessResult, PersonnelCommand.SaveBankReceipt, new BankReceiptAction(this, 0));
                    return true;
                }
                break;

            default:
                // Unknown ids return false, so the framework offers the item to other handlers.
                return false;
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the description's expanded state goes into outState; the receipt itself comes back
        // from the arguments in onCreate.
        descriptionText.saveState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewContainer = view.findViewById(R.id.fragment_bank_receipt_detail__view_container);
        bankAccountText = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_bank_account);
        receiptNoText = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_receipt_no);
        dateText = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_date);
        amountText = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_amount);
        descriptionText = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_description);
        attachmentLabel = view.findViewById(R.id.fragment_bank_receipt_detail__text_view_attachment_label);
        attachmentsRecyclerView = view.findViewById(R.id.fragment_bank_receipt_detail__recycler_view_attachments);
        progressBar = view.findViewById(R.id.fragment_bank_receipt_detail__progress_bar);

        // Starts in the loading state. populateViews either replaces it with content or leaves it
        // in place when the receipt is missing.
        viewContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        populateViews();
    }

}
