/*
 * Lists the bank receipts of one inn request, identified by an encoded GUID from the intent.
 * showReceipts adds a tagged BankReceiptsFragment for that GUID on first use. After a RESULT_OK
 * from request code 0, it makes the existing fragment reload its receipts. The home button returns
 * whether any receipts are loaded, along with the selected item index the activity was given.
 */
package com.jaltetec.didgah.ess.welfare.inn;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.welfare.inn.BankReceiptsFragment;

public class BankReceiptsActivity extends BaseActivity {

    /**
     * Read from the intent. When the intent has no extras it stays null, which makes showReceipts
     * do nothing.
     */
    public String innRequestGuid;
    /**
     * Integer.MIN_VALUE when extras exist but lack this key, 0 when there are no extras at all. It
     * is only handed back unchanged.
     */
    public int selectedItemIndex;
    public BankReceiptsFragment receiptsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_receipts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle(R.string.activity_bank_receipts__bank_receipts);

        if (getIntent().getExtras() != null) {
            innRequestGuid = getIntent().getStringExtra("key_inn_request_enc_guid");
            selectedItemIndex = getIntent().getIntExtra("key_inn_request_selected_item_index", Integer.MIN_VALUE);
        }

        showReceipts(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from request code 0 triggers a reload; nothing is read from data.
        if (resultCode == RESULT_OK && requestCode == 0) {
            showReceipts(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent returnIntent = new Intent();
            // False when the fragment is missing, has no list yet, or its list is empty.
            boolean hasBankReceipt = receiptsFragment != null && receiptsFragment.receipts != null && !receiptsFragment.receipts.isEmpty();
            returnIntent.putExtra("key_inn_request_has_bank_receipt", hasBankReceipt);
            returnIntent.putExtra("key_inn_request_selected_item_index", selectedItemIndex);
            // The result is set before onBackPressed so that it is in place when the activity
            // finishes. The back key does not pass through here.
            setResult(RESULT_OK, returnIntent);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showReceipts(boolean isReplace) {
        // Refreshed from the fragment manager on every call, so the field follows a fragment
        // restored after recreation.
        receiptsFragment = (BankReceiptsFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_bank_receipts");

        // Without a GUID nothing is added or reloaded and the screen stays empty.
        if (innRequestGuid != null) {
            if (receiptsFragment == null) {
                receiptsFragment = new BankReceiptsFragment();
                Bundle args = new Bundle();
                args.putString("key_inn_request_enc_guid", innRequestGuid);
                receiptsFragment.y0(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 ft = f_2.g(fragmentManager, fragmentManager);
                ft.j(R.id.activity_bank_receipts__frame_layout_container, receiptsFragment, "tag_fragment_bank_receipts");
                ft.e(false);
            } else if (isReplace) {
                receiptsFragment.loadBankReceipts(true);
            }
        }
    }
}
