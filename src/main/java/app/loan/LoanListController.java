/*
 * Drives the loan list inside a CartableFragment. The constructor builds the list loader and a
 * detail callback and, on a landscape tablet, clears the list and selection and shows the detail
 * fragment. setFilter stores the access result that onPositionChanged later hands to the activity,
 * together with a DetailOpenListener for that position, under the GetLoanDetails command. attach
 * starts a ModelLoadCallback with a fresh request id, and the remaining hooks either pass through
 * or do nothing.
 */
package app.loan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;
import app.cartable.CartableDispatcher;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import leave.ModelLoadCallback;
import app.ui.DetailOpenListener;

import java.util.ArrayList;
import java.util.List;

public final class LoanListController extends CartableController {

    public final ServerErrorMessageResolver requestManager = new ServerErrorMessageResolver();
    public final CartableDispatcher         loanListItemsLoader;
    public final CalculatorCallbacks        detailCallback;

    public Configuration.AccessResult accessResult;

    public LoanListController(CartableFragment fragment) {
        super(fragment);
        loanListItemsLoader = new CartableDispatcher(4, this);
        detailCallback = new CalculatorCallbacks(2, this);
        // The layout check below is skipped when E() returns null; both final fields are already
        // set by then.
        if (fragment.E() == null) return;

        if (fragment.L().getBoolean(R.bool.device_is_tablet)
                && fragment.L().getBoolean(R.bool.app_is_landscape)) {
            fragment.itemsRecyclerView.setRefreshing(false);
            fragment.resetItems();
            fragment.selectedItemPosition = -1;
            fragment.selectedTreeItemId = -1;
            fragment.showDetailFragment();
        }
    }

    @Override
    public final void setFilter(PersonnelConfiguration configuration) {
        accessResult = configuration.allowDeleteWorkflow(fragment.staffContext);
    }

    @Override
    public final void attach(FolderKey tag, int position, h4_2 callback) {
        if (fragment.E() == null) return;

        // The callback is stored in the inherited field before the load starts.
        this.callback = callback;

        // Pre-increments the static counter on CartableFragment, so each call gets a new id: a
        // count of 4 yields request 5.
        int requestId = ++CartableFragment.refreshCount;

        FragmentActivity activity = fragment.E();
        ModelLoadCallback task = new ModelLoadCallback(activity, activity, detailCallback, requestId, 1);
        task.start();
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return loanListItemsLoader;
    }

    @Override
    public final ArrayList withEndOfDayHeaders(List list) {
        // Returns a shallow copy without adding any headers; a null list stays null.
        return list == null ? null : new ArrayList<>(list);
    }

    @Override
    public final void refresh() {
        loanListItemsLoader.onSelectionCleared();
    }

    @Override
    public final void onPositionChanged(int position) {
        if (fragment.E() == null) return;

        // The listener and the accessResult last stored by setFilter go to the activity's
        // handleAccessResult with the GetLoanDetails command.
        DetailOpenListener openListener = new DetailOpenListener(position, 3, this);
        ((BaseActivity) fragment.E()).handleAccessResult(
                accessResult, PersonnelCommand.GetLoanDetails, openListener);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // nothing to do
    }

    @Override
    public final void onActivityResult(Intent data, int requestCode) {
        // nothing to do
    }

    @Override
    public final void onPageSelected(int position) {
        // nothing to do
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean forPager) {
        // nothing to do
    }
}
