/*
 * Shows one bank receipt. onCreate reads the receipt and an edit-access result from the intent,
 * then calls showReceiptDetail. That method adds a tagged BankReceiptDetailFragment the first time
 * and, on later calls, updates it in place only when asked. onActivityResult takes an updated
 * receipt from request code 0 and refreshes the fragment. Leaving by the back key or by home
 * always reports RESULT_OK to the caller.
 */
package com.jaltetec.didgah.ess.welfare.inn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.welfare.inn.BankReceiptDetailFragment;
import app.welfare.inn.InnRequestBankReceipt;

public class BankReceiptDetailActivity extends BaseActivity {

    /**
     * Passed to the fragment unchanged. It stays null when the intent has no extras.
     */
    public Configuration.AccessResult accessResult;
    public InnRequestBankReceipt receipt;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_receipt_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle(R.string.activity_bank_receipt_detail__bank_receipt_detail);

        // Without extras both fields stay null, so showReceiptDetail does nothing and the
        // container stays empty.
        if (getIntent().getExtras() != null) {
            receipt = (InnRequestBankReceipt) getIntent().getSerializableExtra("key_bank_receipt");
            accessResult = (Configuration.AccessResult) getIntent().getSerializableExtra("key_has_access_to_edit_bank_receipt");
        }

        // Passing false means that after recreation the restored tagged fragment is neither added
        // again nor refreshed.
        showReceiptDetail(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 is handled. data is read without a null check, so
        // such a result must come with an intent.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data.hasExtra("key_bank_receipt")) {
                receipt = (InnRequestBankReceipt) data.getSerializableExtra("key_bank_receipt");
                showReceiptDetail(true);
            }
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

    /**
     * The tag lookup decides between adding and updating. With isReplace true, an existing
     * fragment gets the current receipt and calls populateViews; with false it is left alone. A
     * null receipt makes the call do nothing, even when a fragment exists.
     */
    public final void showReceiptDetail(boolean isReplace) {
        BankReceiptDetailFragment fragment = (BankReceiptDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_receipt_detail");

        if (receipt != null) {
            if (fragment == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 ft = f_2.g(fragmentManager, fragmentManager);
                fragment = new BankReceiptDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("key_bank_receipt", receipt);
                args.putSerializable("key_has_access_to_edit_bank_receipt", accessResult);
                fragment.y0(args);
                ft.j(R.id.activity_bank_receipt_detail__frame_layout_container, fragment, "tag_fragment_receipt_detail");
                ft.e(false);
            } else if (isReplace) {
                fragment.bankReceipt = receipt;
                fragment.populateViews();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Every exit reports RESULT_OK, whether or not the receipt changed.
        setResult(RESULT_OK);
        finish();
    }
}
