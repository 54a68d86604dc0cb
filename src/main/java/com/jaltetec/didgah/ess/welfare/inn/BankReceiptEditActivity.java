/*
 * Hosts the add or edit form for one bank receipt. onCreate picks the title from an is-new flag.
 * It then reuses the tagged BankReceiptEditFragment or creates one, handing it the receipt from
 * the intent when there is one. onBackPressed compares the fragment's original receipt with its
 * modification and with what the inputs now hold. It shows the discard dialog at the first
 * difference and closes only when nothing differs.
 */
package com.jaltetec.didgah.ess.welfare.inn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.welfare.inn.BankReceiptEditFragment;
import app.welfare.inn.InnRequestBankReceipt;

import java.util.List;

import util.ListUtils;

public class BankReceiptEditActivity extends BaseActivity {

    public BankReceiptEditFragment editFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_receipt_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // Defaults for an intent without extras: no receipt, and the add title.
        InnRequestBankReceipt receipt = null;
        boolean isNew = true;

        if (getIntent().getExtras() != null) {
            receipt = (InnRequestBankReceipt) getIntent().getSerializableExtra("key_bank_receipt");
            isNew = getIntent().getBooleanExtra("key_is_new_bank_receipt", true);
        }

        setTitle(isNew
                ? R.string.activity_bank_receipt_edit__add_receipt
                : R.string.activity_bank_receipt_edit__edit_receipt);

        // Looked up by tag rather than by checking savedInstanceState, so a restored fragment is
        // reused and editFragment is set in both cases.
        editFragment = (BankReceiptEditFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_edit_receipt");

        if (editFragment == null) {
            BankReceiptEditFragment fragment;
            // A new receipt gets a fragment without arguments.
            if (receipt == null)
                fragment = new BankReceiptEditFragment();

            else {
                fragment = new BankReceiptEditFragment();
                Bundle args = new Bundle();
                args.putSerializable("key_bank_receipt", receipt);
                fragment.y0(args);
            }
            editFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 ft = f_2.g(fragmentManager, fragmentManager);
            ft.j(R.id.activity_bank_receipt_edit__frame_layout_container, editFragment, "tag_fragment_edit_receipt");
            ft.e(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        ListUtils.hideKeyboard(this);

        if (editFragment != null) {
            // All checks run only when both the original receipt and the modification exist;
            // otherwise back closes at once.
            if (editFragment.bankReceipt != null && editFragment.modification != null) {
                // Bank account and date come from the modification object, not from the inputs.
                if (!editFragment.bankReceipt.bankAccount.equals(editFragment.modification.bankAccount) ||
                        editFragment.bankReceipt.date != editFragment.modification.date) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // A null number counts as empty, and the stored number is trimmed while the typed
                // text is not, so trailing spaces typed in the field count as a change.
                if (!TextUtils.equals(editFragment.numberEditText.getText().toString(), (editFragment.bankReceipt.number == null ? "" : editFragment.bankReceipt.number.trim()))) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // An amount of Double.MIN_VALUE is compared with an empty field. Any other amount
                // is truncated to a long first, so a stored 1250.75 matches only the text 1250.
                if (!editFragment.amountEditText.getText().toString().equals(editFragment.bankReceipt.amount == Double.MIN_VALUE ? "" : String.valueOf((long) editFragment.bankReceipt.amount))) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // Description follows the same rule as the number: null reads as empty and the
                // stored value is trimmed.
                if (!TextUtils.equals(editFragment.descriptionEditText.getText().toString(), (editFragment.bankReceipt.description == null ? "" : editFragment.bankReceipt.description.trim()))) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // The files shown in the attachments list are compared with the fragment's
                // attachments list.
                List fileList = editFragment.attachmentsRecyclerView.getFileAdapter().files;

                // A change is flagged when either list is non-empty and the two are not equal by
                // List.equals, which also checks order. Two lists that are each empty or null
                // count as unchanged.
                if ((editFragment.bankReceipt == null && !ListUtils.isEmpty(fileList)) ||
                        ((!ListUtils.isEmpty(fileList) || !ListUtils.isEmpty(editFragment.attachments)) && (fileList == null || !fileList.equals(editFragment.attachments)))) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
