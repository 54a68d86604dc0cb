/*
 * Supplies the leave-specific behavior of a cartable list. setFilter computes an access result
 * that onPositionChanged and restoreState later pass to the activity's access check, so setFilter
 * has to run before either of them. attach loads folder pages through FolderItemsRequest with a
 * kind-0 LeaveCallback, which shows load errors using this controller's fragment and resultHelper.
 * Selecting a page marks that item as viewed and redraws only its row. Several hooks are left
 * empty.
 */
package leave;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import app.cartable.CartableDispatcher;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.itemselection.SelectionCallbacks;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

/**
 * A leave implementation of {@link CartableController}.
 */
public final class LeaveCartableController extends CartableController {

    /**
     * The {@link Configuration.AccessResult} object of leave.
     */
    public Configuration.AccessResult accessResult;

    /**
     * The {@link ServerErrorMessageResolver} object.
     */
    public final ServerErrorMessageResolver resultHelper = new ServerErrorMessageResolver();

    /**
     * The {@link CartableDispatcher} object.
     */
    public final CartableDispatcher resultListener = new CartableDispatcher(1, this);

    public LeaveCartableController(CartableFragment fragment) {
        super(fragment);
    }

    /**
     * @see CartableController#setFilter(PersonnelConfiguration)
     */
    @Override
    public final void setFilter(PersonnelConfiguration personnelConfiguration) {
        // The access result comes from the fragment's staff context and is passed on unchanged to
        // later access checks.
        accessResult = personnelConfiguration.checkPersonnelPair510001And510003(fragment.staffContext);
    }

    /**
     * @see CartableController#getAdapter()
     */
    @Override
    public final SelectionCallbacks getAdapter() {
        // The dispatcher, built with code 1 and this controller, serves as the selection adapter.
        return resultListener;
    }

    /**
     * @see CartableController#onPageSelected(int)
     */
    @Override
    public final void onPageSelected(int position) {
        // Assumes every list item is a LeaveItemBase; any other type throws ClassCastException.
        LeaveItemBase leaveItemBase = (LeaveItemBase) fragment.itemsRecyclerView.getItem(position);
        leaveItemBase.viewed = true;

        // Only the changed row is rebound, so its viewed state shows without redrawing the whole
        // list.
        fragment.itemsRecyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * @see CartableController#attach(FolderKey, int, h4_2)
     */
    @Override
    public final void attach(FolderKey folderKey, int startCount, h4_2 listener) {
        if (fragment.getActivity() == null)
            return;

        // The listener is stored in the inherited callback field before the request starts.
        this.callback = listener;
        // The static counter is shared by all cartable fragments and gives each load a new id;
        // LeaveCallback compares an error's id with it to spot the latest load.
        int requestId = ++CartableFragment.refreshCount;
        FragmentActivity activity = fragment.getActivity();
        LeaveCallback leaveCallback = new LeaveCallback(0, this);
        new FolderItemsRequest(activity, folderKey, startCount, activity, leaveCallback, requestId, 0).start();
    }

    /**
     * @see CartableController#onVisibilityChanged(int, boolean)
     */
    @Override
    public final void onVisibilityChanged(int selectableCount, boolean isEditMode) {
    }

    /**
     * @see CartableController#refresh()
     */
    @Override
    public final void refresh() {
    }

    /**
     * @see CartableController#onActivityResult(Intent, int)
     */
    @Override
    public final void onActivityResult(Intent result, int requestCode) {
    }

    /**
     * @see CartableController#onPositionChanged(int)
     */
    @Override
    public final void onPositionChanged(int position) {
        if (fragment.getActivity() == null)
            return;

        Configuration.AccessResult fileDetailAccessResult = accessResult;
        PersonnelCommand command = PersonnelCommand.ViewLeaveDetail;

        BaseActivity baseActivity = (BaseActivity) this.fragment.getActivity();
        // Opening an item goes through the access check for ViewLeaveDetail, with a
        // DetailOpenListener that carries the position and code 1.
        DetailOpenListener detailOpenListener = new DetailOpenListener(position, 1, this);
        baseActivity.handleAccessResult(fileDetailAccessResult, command, detailOpenListener);
    }

    /**
     * @see CartableController#restoreState(Bundle)
     */
    @Override
    public final void restoreState(Bundle extras) {
        if (fragment.getActivity() == null)
            return;

        Configuration.AccessResult fileDetailAccessResult = accessResult;
        PersonnelCommand command = PersonnelCommand.ViewLeaveDetail;

        BaseActivity baseActivity = (BaseActivity) this.fragment.getActivity();
        // Restoring uses the same access check, with a DispatchCallback that carries code 3 and
        // the saved extras.
        DispatchCallback dispatchCallback = new DispatchCallback(3, this, extras);
        baseActivity.handleAccessResult(fileDetailAccessResult, command, dispatchCallback);
    }
}
