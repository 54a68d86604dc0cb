/*
 * Runs a cartable list of decrees in two modes: the batch-action list and the archive. setFilter
 * turns a personnel configuration into five access results. attach checks the active search and
 * starts an ApiRequestTask suited to the cartable type. refresh and completed actions reload the
 * list through refreshCallback, and choosing a row opens the decree detail behind the approve
 * access check.
 */
package app.approval;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.t0_2;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.FolderKey;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import app.itemselection.SelectionCallbacks;
import remotework.ModeDispatcher;
import access.AccessContext;
import app.ui.DetailOpenListener;

import java.util.ArrayList;
import java.util.List;

public final class DecreeListController extends CartableController implements DecreeActionListener {

    public final ServerErrorMessageResolver stateHelper;
    /**
     * Passed to each list request that attach starts.
     */
    public final DecreeCallbackAdapter actionCallback;
    /**
     * getAdapter returns this as the selection callbacks. refresh and onActionCompleted call its
     * onSelectionCleared to reload the list.
     */
    public final ModeDispatcher refreshCallback;

    public Decree decree;

    public Configuration.AccessResult accessApprove;
    public Configuration.AccessResult accessApprovement;
    public Configuration.AccessResult accessSendToPayroll;
    public Configuration.AccessResult accessSingleSign;
    public Configuration.AccessResult accessRefer;

    /**
     * Uses the fragment stored by the superclass. Without an activity it stops after building the
     * callbacks. On a landscape tablet it stops refreshing, clears the items, resets both
     * selections to -1 and shows the detail pane at once.
     */
    public DecreeListController(@NonNull CartableFragment fragment) {
        super(fragment);

        this.stateHelper = new ServerErrorMessageResolver();
        this.refreshCallback = new ModeDispatcher(16, this);
        this.actionCallback = new DecreeCallbackAdapter(3, this);

        if (this.fragment.getActivity() == null)
            return;

        if (fragment.getResources().getBoolean(R.bool.device_is_tablet) &&
                fragment.getResources().getBoolean(R.bool.app_is_landscape)) {

            fragment.itemsRecyclerView.setRefreshing(false);
            fragment.resetItems();
            fragment.selectedItemPosition = -1;
            fragment.selectedTreeItemId = -1;
            fragment.showDetailFragment();
        }
    }

    /**
     * Each check runs against the fragment's staffContext. openDecreeDetail reads accessApprove,
     * so it passes null if this has not run yet.
     */
    @Override
    public final void setFilter(@NonNull PersonnelConfiguration personnelConfiguration) {
        AccessContext accessContext = this.fragment.staffContext;

        this.accessApprove = personnelConfiguration.checkPersonnel510027(accessContext);
        this.accessApprovement = personnelConfiguration.checkPersonnel510028(accessContext);
        this.accessSendToPayroll = personnelConfiguration.checkPersonnel510032(accessContext);
        this.accessSingleSign = personnelConfiguration.checkPersonnel510033(accessContext);
        this.accessRefer = personnelConfiguration.checkPersonnel510034(accessContext);
    }

    /**
     * Validates the search form for the active type without showing errors (false) and returns
     * before storing callback if the form is invalid. Each request takes the incremented static
     * CartableFragment.refreshCount; for example, 5 becomes 6 before the task is built.
     */
    @Override
    public final void attach(FolderKey folderKey, int filterRefreshCount, h4_2 callback) {
        if (this.fragment.getActivity() == null)
            return;

        // Any other cartable type skips validation and stores the callback, but starts no request.
        if (this.fragment.cartableType == CartableType.DECREE) {
            if (!this.fragment.validateDecreeBatchSearch(false))
                return;
        } else if (this.fragment.cartableType == CartableType.DECREE_ARCHIVE)
            if (!this.fragment.validateDecreeArchiveSearch(false))
                return;

        this.callback = callback;

        if (this.fragment.cartableType == CartableType.DECREE) {
            ApiRequestTask task = new ApiRequestTask(
                    this.fragment.getActivity(),
                    this.fragment.getActivity(),
                    this.fragment.decreeBatchSearchState.adapterHolder,
                    this.actionCallback,
                    ++CartableFragment.refreshCount,
                    7
            );
            task.start();

        } else if (this.fragment.cartableType == CartableType.DECREE_ARCHIVE) {
            t0_2 searchItem = this.fragment.decreeArchiveSearchState.getSearchOptions();
            String searchType = searchItem.p ? null : ((ChipItem) searchItem.q).key;
            ApiRequestTask task = new ApiRequestTask(
                    this.fragment.getActivity(),
                    searchType,
                    this.fragment.getActivity(),
                    this.actionCallback,
                    ++CartableFragment.refreshCount,
                    8
            );
            task.start();
        }
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return this.refreshCallback;
    }

    @Nullable
    @Override
    public final ArrayList withEndOfDayHeaders(@Nullable List data) {
        if (data == null)
            return null;
        return new ArrayList<>(data);
    }

    /**
     * Empty: the controller reads no saved state.
     */
    @Override
    public final void restoreState(@NonNull Bundle bundle) {
    }

    /**
     * Empty: activity results are ignored.
     */
    @Override
    public final void onActivityResult(Intent data, int resultCode) {
    }

    /**
     * Empty: page selection is ignored.
     */
    @Override
    public final void onPageSelected(int position) {
    }

    /**
     * Reloads through onSelectionCleared, and does nothing when there is no activity.
     */
    @Override
    public final void refresh() {
        if (this.fragment.getActivity() == null)
            return;

        this.refreshCallback.onSelectionCleared();
    }

    /**
     * Empty: changes in visibility and tab height are ignored.
     */
    @Override
    public final void onVisibilityChanged(int tabLayoutHeight, boolean visibility) {
    }

    @Override
    public final void onPositionChanged(int position) {
        this.openDecreeDetail(position);
    }

    /**
     * Viewing the detail is gated by the approve access result. handleAccessResult receives that
     * result, the ViewDecreeDetail command and a DetailOpenListener that carries the chosen
     * position.
     */
    public final void openDecreeDetail(int position) {
        if (this.fragment.getActivity() == null)
            return;

        if (this.fragment.getActivity() == null)
            return;

        ((BaseActivity) this.fragment.getActivity()).handleAccessResult(
                this.accessApprove,
                PersonnelCommand.ViewDecreeDetail,
                new DetailOpenListener(position, 8, this)
        );
    }

    /**
     * Unlike the detail fragment, this stays on the list: it shows a toast and reloads through
     * onSelectionCleared.
     */
    @Override
    public final void onActionCompleted() {
        if (this.fragment.getActivity() == null)
            return;

        Toast.makeText(this.fragment.getActivity(), R.string.fragment_decree_action__operation_successfully_done, Toast.LENGTH_SHORT).show();

        this.refreshCallback.onSelectionCleared();
    }
}
