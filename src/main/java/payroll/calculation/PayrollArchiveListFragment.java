/*
 * Controls the payroll calculation archive list shown inside a cartable fragment. The constructor
 * creates a dispatcher (returned as the selection adapter) and a result callback, and on a
 * landscape tablet it clears the list and opens the detail pane. setFilter stores an access
 * result. attach checks the search panel, copies its full-access choice into that panel's shared
 * filter and starts a request with a fresh id. Selecting a row goes through the activity's access
 * handling before a detail opens, using the access result that setFilter stored.
 */
package payroll.calculation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.cartable.CartableDispatcher;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;

import cartable.CartableCallback;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.FolderKey;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;

import java.util.ArrayList;
import java.util.List;

public final class PayrollArchiveListFragment extends CartableController {

    /**
     * Null until setFilter runs; onPositionChanged passes it to the access check as it stands.
     */
    public Configuration.AccessResult access;
    public final ServerErrorMessageResolver tracker;
    public final CartableDispatcher dispatcher;
    public final CartableCallback resultCallback;

    public PayrollArchiveListFragment(CartableFragment fragment) {
        super(fragment);
        tracker = new ServerErrorMessageResolver();
        dispatcher = new CartableDispatcher(22, this);
        resultCallback = new CartableCallback(2, this);
        // When E() returns null, the constructor stops after creating its helpers.
        if (this.fragment.E() == null) {
            return;
        } else if (fragment.L().getBoolean(R.bool.device_is_tablet) &&
                fragment.L().getBoolean(R.bool.app_is_landscape)) {
            // Both selection fields go to -1 before the detail pane is shown.
            fragment.itemsRecyclerView.setRefreshing(false);
            fragment.resetItems();
            fragment.selectedTreeItemId = -1;
            fragment.selectedItemPosition = -1;
            fragment.showDetailFragment();
        }
    }

    @Override
    public final void setFilter(PersonnelConfiguration config) {
        access = config.checkPayroll530003(fragment.staffContext);
    }

    @Override
    public final void attach(FolderKey folderKey, int listId, h4_2 callback) {
        final CartableFragment host = fragment;
        if (host.E() == null) {
            return;
        } else if (host.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE &&
                !host.validatePayrollSearch(false)) {
            return;
        } else {
            // Stored only after every check passes, so an early return keeps the previous
            // callback.
            this.callback = callback;
            final PayrollArchiveSearchFragment state = host.payrollSearchState;
            // The full-access radio state is written into the filter object that the request
            // receives.
            state.filter.p = state.fullAccessButton.isChecked();
            androidx.appcompat.widget.a_2 filter = state.filter;
            // The shared static counter gives each request a new id; if refreshCount is 4, this
            // request uses 5.
            final int requestId = ++CartableFragment.refreshCount;
            FragmentActivity context = host.E();
            new ApiRequestTask(context, filter, context, resultCallback, requestId, 6).start();
            return;
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void restoreState(Bundle savedState) {
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return dispatcher;
    }

    @Override
    public final void onActivityResult(Intent data, int resultCode) {
    }

    @Override
    public final void onVisibilityChanged(int position, boolean visible) {

    }

    @Override
    public final void onPositionChanged(int position) {
        if (fragment.E() == null) {
            return;
        }
        ((BaseActivity) fragment.E()).handleAccessResult(access,
                PersonnelCommand.ViewPersonalSalarySlipDetails, new DetailOpenListener(position,
                        6, this));
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final ArrayList withEndOfDayHeaders(List list) {
        // Null gives null; otherwise a shallow copy of the same items is returned, with no header
        // items added.
        if (list == null) {
            return null;
        }
        return new ArrayList(list);
    }
}
