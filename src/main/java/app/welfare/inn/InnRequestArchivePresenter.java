/*
 * Controls the inn request archive list of a CartableFragment. setFilter stores four access
 * results from PersonnelConfiguration, which InnRequestArchiveCallbacks reads when binding rows
 * and opening details. attach loads a page by starting an ApiRequestTask with the fragment's
 * search dateHolder and onClickListener. onActivityResult patches one row's receipt flag when a
 * result with request code 2 arrives.
 */
package app.welfare.inn;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.FolderKey;
import access.AccessContext;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;

public final class InnRequestArchivePresenter extends CartableController {

    // region Fields
    public static final int DEFAULT_VALUE = 0;
    public final ServerErrorMessageResolver helper = new ServerErrorMessageResolver();
    public Configuration.AccessResult viewAccess;
    public Configuration.AccessResult receiptAccess;
    public Configuration.AccessResult detailAccess;
    public Configuration.AccessResult printAccess;
    public final InnRequestArchiveCallbacks callbacks = new InnRequestArchiveCallbacks(this);
    /**
     * InnCallback kind 7, bound to this presenter, is passed to every ApiRequestTask that attach
     * starts.
     */
    public final InnCallback onClickListener = new InnCallback(7, this);
    // endregion

    // region Ctor
    public InnRequestArchivePresenter(CartableFragment carteFragment) {
        super(carteFragment);

        // region Open detail on tablet
        CartableFragment fragment = this.fragment;
        if (fragment.E() != null) {
            // On a landscape tablet the list stops refreshing and is emptied, and both selection
            // indexes are set to -1 (none) before showDetailFragment runs.
            if (carteFragment.L().getBoolean(R.bool.device_is_tablet) &&
                    carteFragment.L().getBoolean(R.bool.app_is_landscape)) {
                carteFragment.itemsRecyclerView.setRefreshing(false);
                carteFragment.resetItems();
                carteFragment.selectedItemPosition = -1;
                carteFragment.selectedTreeItemId = -1;
                carteFragment.showDetailFragment();
            }
        }
        // endregion
    }

    // endregion

    // region CartableController overrides
    @Override
    public final void setFilter(PersonnelConfiguration rules) {
        // Row binding and detail opening read these four fields, so setFilter must run first for
        // them to hold results for the current staffContext.
        AccessContext ctx = super.fragment.staffContext;
        viewAccess = rules.allowSendForPaymentMenuAction(ctx);
        receiptAccess = rules.checkWelfare600001(ctx);
        detailAccess = rules.allowSendForPayment(ctx);
        printAccess = rules.checkWelfare600002(ctx);
    }

    @Override
    public final void attach(FolderKey code, int pageNumber, h4_2 callback) {
        CartableFragment fragment = this.fragment;
        if (fragment.E() == null)
            return;

        CartableType type = CartableType.REPORT;
        // The callback is stored on the controller before the request starts.
        this.callback = callback;

        InnRequestData requestParams = fragment.innRequestSearchState.dateHolder;
        // status carries the page number and version the page size (PageNo, PageSize).
        requestParams.status = pageNumber;
        requestParams.version = 20;

        // refreshCount is static, so each attach on any CartableFragment gets a larger request id
        // than the one before; two calls give consecutive ids.
        int requestId = ++CartableFragment.refreshCount;
        FragmentActivity activity = fragment.E();
        new ApiRequestTask(activity, activity, requestParams, onClickListener, requestId, 1).start();
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return callbacks;
    }

    @Override
    public final void onPageSelected(int page) {
    }

    @Override
    public final void onActivityResult(Intent data, int requestCode) {
        // Only request code 2 is handled. If the index extra is missing, it becomes
        // Integer.MIN_VALUE, which onVisibilityChanged ignores.
        if (requestCode == 2) {
            boolean hasReceipt = data.getBooleanExtra("key_inn_request_has_bank_receipt", false);
            int index = data.getIntExtra("key_inn_request_selected_item_index", Integer.MIN_VALUE);
            onVisibilityChanged(index, hasReceipt);
        }
    }

    @Override
    public final void refresh() {
        // A refresh is a full reload from page 1 through onSelectionCleared.
        callbacks.onSelectionCleared();
    }

    @Override
    public final void onPositionChanged(int position) {
        // Opens the detail for position through the detailAccess check, the same way
        // onCountChanged does for a newly picked row.
        androidx.fragment.app.y_2 fragment = this.fragment;
        if (fragment.E() == null)
            return;
        ((BaseActivity) fragment.E()).handleAccessResult(detailAccess,
                PersonnelCommand.GetInnRequestViewDetail, new DetailOpenListener(position, 2, this));
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public final void onVisibilityChanged(int index, boolean updatedValue) {
        if (index == Integer.MIN_VALUE)
            return;

        CartableFragment fragment = this.fragment;
        // index must be a valid item position. The flag becomes the item's selected state, which
        // controls the receipt image and the view action when the row is rebound, and
        // notifyItemChanged rebinds only that row.
        TimedItem item = (TimedItem) fragment.itemsRecyclerView.getItem(index);
        item.selected = updatedValue;
        fragment.itemsRecyclerView.getAdapter().notifyItemChanged(index);
    }
    // endregion
}
