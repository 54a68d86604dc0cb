/*
 * Shows the bank receipts of one inn request. onViewCreated finds the empty-state text, the
 * recycler and the progress indicator, then calls loadBankReceipts. Loading raises the progress
 * indicator and either starts a PersonnelConfiguration fetch with a ConfigurationFetchCallback
 * over this fragment, or, when a service is already held and no reload is forced, goes straight to
 * showBankReceipts. The add menu item appears only when receiptService is set and the access
 * result grants access. Selecting it passes the access result and the SaveBankReceipt command to
 * E() cast to BaseActivity.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.callbacks.ComponentCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ConfigurationFetchCallback;
import settings.AppSettingsProvider;
import util.ListUtils;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public class BankReceiptsFragment extends BaseLifecycleFragment {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public final InnCallback actionHandler = new InnCallback(3, this);
    public Configuration.AccessResult accessResult;
    /**
     * Guid read from the argument key key_inn_request_enc_guid in a0; stays null when the fragment
     * has no arguments.
     */
    public String innRequestGuid;
    /**
     * Handed to each new adapter; null or empty shows the no-receipts text in place of the list.
     */
    public List receipts;
    public TextView noReceiptsView;
    public RecyclerView recyclerView;
    public CircularProgressIndicator progressIndicator;
    /**
     * While null, loadBankReceipts fetches again, and onCreateOptionsMenu adds nothing.
     */
    public PersonnelConfiguration receiptService;
    public final ServerErrorMessageResolver throttler = new ServerErrorMessageResolver();

    /**
     * The recycler uses INVISIBLE rather than GONE, so it keeps its layout space while the
     * progress indicator shows.
     */
    public final void loadBankReceipts(boolean forceReload) {
        this.noReceiptsView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.INVISIBLE);
        this.progressIndicator.setVisibility(View.VISIBLE);
        // A forced reload fetches even when receiptService is already set; otherwise a held
        // service means the current receipts are shown as they are.
        if (this.receiptService == null || forceReload) {
            if (E() == null) {
                return;
            }
            PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(5, this), AppSettingsProvider.getSettings(E().getApplication()));
        } else {
            showBankReceipts();
        }
    }

    public final void showBankReceipts() {
        // A new adapter is built on every call, so it picks up the current receipts and access
        // result rather than those of an earlier call.
        BankReceiptAdapter bankReceiptAdapter = new BankReceiptAdapter(E(), this.receipts, this.accessResult);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
        this.recyclerView.setAdapter(bankReceiptAdapter);
        // The empty text and the recycler are set as opposites: an empty or null list shows the
        // text and hides the recycler with GONE, while two receipts show the list and hide the
        // text.
        this.noReceiptsView.setVisibility((this.receipts == null || this.receipts.isEmpty()) ? View.VISIBLE : View.GONE);
        this.recyclerView.setVisibility((this.receipts == null || this.receipts.isEmpty()) ? View.GONE : View.VISIBLE);
        this.progressIndicator.hide();
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.innRequestGuid = arguments.getString("key_inn_request_enc_guid");
        }
        B0();
        z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Returning before inflating leaves the options menu without the add item.
        if (this.receiptService == null || !Configuration.AccessResult.hasAccess(this.accessResult)) {
            return;
        }
        menuInflater.inflate(R.menu.fragment_bank_receipts, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_bank_receipts, viewGroup, false);
    }

    @Override
    public final boolean j0(MenuItem menuItem) {
        // The keyboard is hidden for any selected item, and true is returned for every item, not
        // only the add item.
        ListUtils.hideKeyboard(E());
        if (menuItem.getItemId() == R.id.menu_fragment_bank_receipts__item_add_bank_receipt && E() != null) {
            ((BaseActivity) E()).handleAccessResult(this.accessResult, PersonnelCommand.SaveBankReceipt, new ComponentCallback(8, this));
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.noReceiptsView = (TextView) view.findViewById(R.id.fragment_bank_receipts__text_view_no_bank_receipt);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_bank_receipts__recycler_view);
        this.progressIndicator = (CircularProgressIndicator) view.findViewById(R.id.fragment_bank_receipts__progress_bar);
        loadBankReceipts(false);
    }
}
