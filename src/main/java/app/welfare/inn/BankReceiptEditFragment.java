/*
 * Edits one bank receipt: the receipt arrives as a serialized argument, and onViewCreated hides
 * the form behind a progress indicator and starts a PersonnelConfiguration load. bind fills the
 * fields and attachment list from that receipt and is the only shown code that makes the form
 * visible again. Edits go into a separate InnRequestReceipt working copy held in modification,
 * while bankReceipt keeps the incoming values. Both, plus the chosen account index, survive
 * recreation through the saved-state bundle. Saving validates the account, number and amount, then
 * either uploads the attachments first or submits the receipt directly through ItemRequestTask.
 */
package app.welfare.inn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelConfiguration;
import app.attachment.AddFileBottomSheet;
import app.attachment.PermissionFragment;
import app.dispatch.DispatchRunnable;
import app.ess.error.ServerErrorMessageResolver;
import app.file.AttachmentType;
import app.file.AttachmentUploadable;
import app.file.FileItem;
import app.jalterel.ConfigurationFetchCallback;
import app.network.handler.FileTokenType;
import leave.AttachmentCallback;
import leave.FragmentResultCallback;
import util.ListUtils;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import settings.AppSettingsProvider;
import welfare.PersonalLoanInnController;

import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bank receipt editor. Displays number, date, bank account, amount and
 * description fields alongside the file attachment picker. Supports editing
 * an existing receipt or creating a new one.
 */
public class BankReceiptEditFragment extends PermissionFragment implements DatePickerListener
{

    /**
     * Passed as the Toast duration, where 0 equals Toast.LENGTH_SHORT, and as the fallback account
     * index when restoring state.
     */
    public static final int DEFAULT_CODE = 0;
    public final ServerErrorMessageResolver fileChooser = new ServerErrorMessageResolver();
    public final AttachmentCallback dateListener = new AttachmentCallback(this, 1);
    public final InnCallback itemRequestCallback = new InnCallback(1, this);
    public final com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter fileAdapterListener = new com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter(this, 4);
    public final ConfigurationFetchCallback loadCallback = new ConfigurationFetchCallback(4, this);
    /**
     * Passed unchanged to resolveSelectedFiles, together with each picker result.
     */
    public Uri fileUri;
    /**
     * Supplies two things: the per-file size limit when picked files are added, and the token
     * passed to the upload on save. Both lookups tolerate a null target or a null item.
     */
    public AttachmentTarget attachmentTarget;
    public ArrayList attachments = new ArrayList<>();
    /**
     * The receipt as received. Save copies its encGuid and innRequestEncGuid into modification, so
     * for a new receipt those stay null.
     */
    public InnRequestBankReceipt bankReceipt;
    /**
     * The working copy that save sends. While it is null, bind seeds it from bankReceipt. Once it
     * exists, for example after a restore, bind leaves the user's edits in place.
     */
    public InnRequestReceipt modification;
    public ArrayList<BankAccountItem> bankAccounts;
    /**
     * Position in bankAccounts shown in the account field. bind sets it to 0 when the receipt's
     * account is not in the list.
     */
    public int selectedAccountIndex;
    public boolean hasAttachments;
    public PersonnelConfiguration dataLoader;
    public View viewContainer;
    public TextView bankAccountTextView;
    public TextView dateTextView;
    public Button addAttachmentButton;
    public EditText numberEditText;
    public EditText amountEditText;
    public EditText descriptionEditText;
    public FileRecyclerView attachmentsRecyclerView;
    public AddFileBottomSheet attachmentPresenter;
    public DatePickerDialog pickerDialog;
    public CircularProgressIndicator progressIndicator;
    public PersonalLoanInnController repository;

    public BankReceiptEditFragment()
    {

    }

    @Override
    public final void performPermissionRequest(int requestCode, String[] permissions)
    {
        AddFileBottomSheet addFileBottomSheet = this.attachmentPresenter;
        // Only request code 504 starts voice recording, and only once the bottom sheet presenter
        // exists. Any other code is ignored.
        if (addFileBottomSheet != null && requestCode == 504)
        {
            addFileBottomSheet.startVoiceRecording();
        }
    }

    public final void updateAttachmentVisibility()
    {
        // An empty list is hidden at once. A non-empty list that is not yet visible is handed to a
        // DispatchRunnable posted 200 ms later, so an already visible list is left alone.
        if (this.attachmentsRecyclerView.getFileAdapter().getItemCount() == 0)
        {
            // An empty list takes no space.
            this.attachmentsRecyclerView.setVisibility(View.GONE);
        } else if (this.attachmentsRecyclerView.getVisibility() != View.VISIBLE)
        {
            this.attachmentsRecyclerView.postDelayed(new DispatchRunnable(17, this), 200L);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request codes 500 to 503 are the picker sources handled by
        // resolveSelectedFiles.
        if (resultCode == Activity.RESULT_OK && (requestCode == 500 || requestCode == 501 || requestCode == 502 || requestCode == 503))
        {
            ArrayList resolved = this.attachmentPresenter.resolveSelectedFiles(requestCode, intent, this.fileUri);
            FileRecyclerView recyclerView = this.attachmentsRecyclerView;
            AttachmentTarget target = this.attachmentTarget;
            int sizeLimitKb = 0;
            // The size limit is read only when the target token is an ATTACHMENT token. For
            // example, maxSizeKb 2048 on such a token is passed as 2048; any other case passes 0.
            if (target != null && target.item != null && target.item.type == FileTokenType.ATTACHMENT)
            {
                sizeLimitKb = target.item.maxSizeKb;
            }
            recyclerView.addFiles(sizeLimitKb, resolved);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if (this.getArguments() != null)
        {
            // Without arguments, bankReceipt stays null here and is only filled if a saved state
            // is restored.
            this.bankReceipt = (InnRequestBankReceipt) this.getArguments().getSerializable("key_bank_receipt");
        }

        B0();
        z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.fragment_bank_receipt_edit, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.fragment_bank_receipt_edit, viewGroup, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The keyboard is hidden before any menu item is handled. Both branches report the event
        // as consumed.
        ListUtils.hideKeyboard(E());

        if (menuItem.getItemId() == R.id.menu_fragment_bank_receipt_edit__item_save && E() != null && this.modification != null)
        {
            // Checks run in this order: account, number, amount. Only the first failing check
            // shows a toast, and nothing is saved. An account whose encGuid is null counts as
            // missing, and bind leaves the account null when the receipt's account is not in the
            // list.
            if (this.modification.bankAccount == null || this.modification.bankAccount.encGuid == null)
            {
                Toast.makeText(E(), R.string.fragment_bank_receipt_edit__please_fill_bank_account, DEFAULT_CODE).show();
            } else if (this.numberEditText.getText().toString().isEmpty())
            {
                Toast.makeText(E(), R.string.fragment_bank_receipt_edit__please_fill_number, DEFAULT_CODE).show();
            } else if (this.amountEditText.getText().toString().isEmpty())
            {
                Toast.makeText(E(), R.string.fragment_bank_receipt_edit__please_fill_amount, DEFAULT_CODE).show();
            } else
            {
                // Rebuilt on every save, so pressing save again does not pile up duplicate ids.
                this.modification.fileEncIds = new ArrayList<>();
                this.modification.encGuid = this.bankReceipt.encGuid;
                this.modification.innRequestEncGuid = this.bankReceipt.innRequestEncGuid;
                this.modification.number = this.numberEditText.getText().toString();
                this.modification.amount = Double.parseDouble(this.amountEditText.getText().toString());
                this.modification.description = this.descriptionEditText.getText().toString();

                if (this.attachmentsRecyclerView.getFileAdapter() != null && this.attachmentsRecyclerView.getFileAdapter().getItemCount() > 0)
                {
                    // Only files already on the server are referenced directly; new ones are uploaded first
                    for (FileItem fileItem : (List<FileItem>) this.attachmentsRecyclerView.getFileAdapter().files)
                    {
                        // Files that are not AttachmentUploadable are referenced by their encId.
                        // For example, two such files and one new one give two ids here, while all
                        // three files are still handed to startUpload below.
                        if (!(fileItem instanceof AttachmentUploadable))
                        {
                            this.modification.fileEncIds.add(fileItem.encId);
                        }
                    }

                    FragmentActivity activity = E();
                    FragmentResultCallback callback = new FragmentResultCallback(1, this);
                    List fileItems = this.attachmentsRecyclerView.getFileAdapter().files;

                    // With no attachment target or no token item, the upload receives a null
                    // token.
                    String token = null;
                    if (this.attachmentTarget != null && this.attachmentTarget.item != null)
                    {
                        token = this.attachmentTarget.item.getAttachmentToken();
                    }
                    AttachmentUploadable.startUpload(2, activity, callback, fileItems, token);
                } else
                {
                    // With no attachments, the receipt is submitted straight away and its result
                    // goes to itemRequestCallback rather than to the upload callback.
                    FragmentActivity activity = E();
                    InnRequestReceipt modificationEntity = this.modification;
                    com.jaltetec.didgah.ess.itemrequest.ItemRequestTask task = new com.jaltetec.didgah.ess.itemrequest.ItemRequestTask(activity, activity, modificationEntity, this.itemRequestCallback, 16);
                    task.start();
                }
            }

            return true;
        } else
        {
            return true;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        bundle.putSerializable("key_bank_receipt_entity", this.bankReceipt);
        bundle.putSerializable("key_bank_receipt_modification_entity", this.modification);
        // These keys must match the ones read back in onViewStateRestored.
        bundle.putInt("key_selected_bank_account_index", this.selectedAccountIndex);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        this.viewContainer = view.findViewById(R.id.fragment_bank_receipt_edit__view_container);
        this.bankAccountTextView = view.findViewById(R.id.fragment_bank_receipt_edit__text_view_bank_account);
        this.dateTextView = view.findViewById(R.id.fragment_bank_receipt_edit__text_view_date);
        this.addAttachmentButton = view.findViewById(R.id.fragment_bank_receipt_edit__button_add_attachment);
        this.numberEditText = view.findViewById(R.id.fragment_bank_receipt_edit__edit_text_number);
        this.amountEditText = view.findViewById(R.id.fragment_bank_receipt_edit__edit_text_amount);
        this.descriptionEditText = view.findViewById(R.id.fragment_bank_receipt_edit__edit_text_description);
        this.attachmentsRecyclerView = view.findViewById(R.id.fragment_bank_receipt_edit__recycler_view_attachments);
        this.progressIndicator = view.findViewById(R.id.fragment_bank_receipt_edit__progress_bar);

        // The form stays invisible and the progress indicator shown until bind reveals them. If
        // E() returns null below, the load never starts and the form stays hidden.
        this.viewContainer.setVisibility(View.INVISIBLE);
        this.progressIndicator.setVisibility(View.VISIBLE);

        this.repository = PersonalLoanInnController.forApplication(this.requireActivity().getApplication());

        if (E() == null)
        {
            return;
        }

        FragmentActivity activity = E();
        Application application = E().getApplication();
        AppSettingsProvider settings = AppSettingsProvider.getInstance(E().getApplication());
        PersonnelConfiguration.initialize(3, activity, application, this.loadCallback, settings);
    }

    public static void bind(BankReceiptEditFragment fragment)
    {
        // bind dereferences bankReceipt, bankAccounts and the views found in onViewCreated, so all
        // must be set before it runs.
        if (fragment.modification == null)
        {
            fragment.modification = new InnRequestReceipt();
            // A receipt without encGuid is treated as new. It gets a sentinel amount, the current
            // time and a placeholder account titled with a string resource.
            if (fragment.bankReceipt.encGuid == null)
            {
                // Double.MIN_VALUE marks "no amount", and the amount field is left blank for it
                // below.
                fragment.bankReceipt.amount = Double.MIN_VALUE;
                fragment.bankReceipt.date = Calendar.getInstance().getTimeInMillis();
                fragment.bankReceipt.bankAccount = new BankAccountItem(fragment.N(R.string.fragment_effective_event_create__noun));
            }

            // When the account is not found, the field shows the first list entry.
            // modification.bankAccount stays null, so save keeps asking for an account until one
            // is picked.
            int index = fragment.bankAccounts.indexOf(fragment.bankReceipt.bankAccount);
            fragment.selectedAccountIndex = index == -1 ? 0 : index;
            fragment.modification.bankAccount = index == -1 ? null : fragment.bankReceipt.bankAccount;
            fragment.modification.date = fragment.bankReceipt.date;
            fragment.numberEditText.setText(fragment.bankReceipt.number);
            // The amount is shown as a whole number through a long cast. For example, 1500.75 is
            // displayed as "1500".
            fragment.amountEditText.setText(fragment.bankReceipt.amount == Double.MIN_VALUE ? "" : String.valueOf((long) fragment.bankReceipt.amount));
            fragment.descriptionEditText.setText(fragment.bankReceipt.description);
        }

        // A receipt without attachments yields an empty list, not null.
        ArrayList all = fragment.bankReceipt.attachments == null ? new ArrayList<>() : fragment.bankReceipt.attachments;
        all = ListUtils.filterByType(all, AttachmentType.ATTACHMENT);
        all = ListUtils.filterByType(all, AttachmentType.ATTACHMENT_REMOVABLE);
        fragment.attachments = all;

        fragment.dateTextView.setText(ListUtils.formatDate(fragment.modification.date, fragment.host, null));
        // The size check keeps an empty or short account list from throwing; the account field is
        // then left blank.
        if (fragment.bankAccounts.size() > fragment.selectedAccountIndex)
        {
            fragment.bankAccountTextView.setText(fragment.bankAccounts.get(fragment.selectedAccountIndex).title);
        }

        fragment.bankAccountTextView.setOnClickListener(new ClickActionListener(fragment, 0));
        fragment.dateTextView.setOnClickListener(new ClickActionListener(fragment, 2));
        fragment.attachmentsRecyclerView.setFileAdapter(fragment.fileAdapterListener, fragment.attachments);
        // The data set is pushed only when there are attachments and the adapter exists. This is
        // the only shown place that sets hasAttachments.
        if (fragment.attachments != null && !fragment.attachments.isEmpty() && fragment.attachmentsRecyclerView.getAdapter() != null)
        {
            fragment.attachmentsRecyclerView.setDataSet(fragment.attachments);
            fragment.attachmentsRecyclerView.getAdapter().notifyDataSetChanged();
            fragment.hasAttachments = true;
        }

        fragment.updateAttachmentVisibility();
        fragment.addAttachmentButton.setOnClickListener(new ClickActionListener(fragment, 1));
        fragment.progressIndicator.hide();
        fragment.viewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle)
    {
        super.onViewStateRestored(bundle);
        if (bundle != null)
        {
            // Restores the values written in onSaveInstanceState. A restored non-null modification
            // makes bind skip re-seeding the fields.
            this.bankReceipt = (InnRequestBankReceipt) bundle.getSerializable("key_bank_receipt_entity");
            this.modification = (InnRequestReceipt) bundle.getSerializable("key_bank_receipt_modification_entity");
            this.selectedAccountIndex = bundle.getInt("key_selected_bank_account_index", DEFAULT_CODE);
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth)
    {
        String tag = datePickerDialog.getTag();
        // Only the dialog tagged "tag_date_picker_dialog" updates the date. The new date goes into
        // modification only, so bankReceipt keeps its original date.
        if (tag == null || !"tag_date_picker_dialog".equals(tag)) return;
        this.modification.date = ListUtils.toDate(year, month, dayOfMonth);
        this.dateTextView.setText(ListUtils.formatDate(this.modification.date, this.host, null));
    }
}
