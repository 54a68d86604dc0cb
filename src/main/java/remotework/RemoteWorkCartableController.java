/*
 * Loads pages of remote work items into a cartable list and opens their details behind an access
 * check. onPositionChanged and restoreState both pass the accessResult stored by setFilter, which
 * is null until setFilter runs. attach bumps the static CartableFragment.refreshCount and tags
 * each FolderItemsRequest with it. Errors return through a RemoteWorkCallbacks of kind 0, which
 * reads fragment and requestHelper from this controller.
 */
package remotework;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.y_2;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;
import leave.FolderItemsRequest;

public final class RemoteWorkCartableController extends CartableController {

    /**
     * Shows server errors in the kind 0 error branch of RemoteWorkCallbacks.
     */
    public final ServerErrorMessageResolver requestHelper = new ServerErrorMessageResolver();
    public final ModeDispatcher callbackAdapter = new ModeDispatcher(0, this);

    public Configuration.AccessResult accessResult;

    public RemoteWorkCartableController(CartableFragment cartableFragment) {
        super(cartableFragment);
    }

    @Override
    public final void setFilter(PersonnelConfiguration personnelConfiguration) {
        // Replaced on each call and reused for every later detail open or restore.
        this.accessResult = personnelConfiguration.checkPersonnel610003Alt(fragment.staffContext);
    }

    @Override
    public final void attach(FolderKey folderKey, int pageIndex, h4_2 callback) {
        y_2 cartableFragment = this.fragment;
        // Without E(), no request is sent and callback is not stored.
        if (cartableFragment.E() == null) {
            return;
        }
        this.callback = callback;
        // The counter is static and shared by all cartable fragments; for example, from 4 this
        // request gets id 5, and only an error with code 5 then resets refreshing.
        int requestId = CartableFragment.refreshCount + 1;
        CartableFragment.refreshCount = requestId;
        new FolderItemsRequest(cartableFragment.E(), folderKey, pageIndex, cartableFragment.E(), new RemoteWorkCallbacks(0, this), requestId, 3).start();
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return this.callbackAdapter;
    }

    @Override
    public final void onActivityResult(Intent intent, int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Marks the item at index i as viewed and redraws only that row; the item must be an
        // AbstractRemoteWorkItem.
        CartableFragment fragment = this.fragment;
        ((AbstractRemoteWorkItem) fragment.itemsRecyclerView.getItem(i)).viewed = true;
        fragment.itemsRecyclerView.getAdapter().notifyItemChanged(i);
    }

    @Override
    public final void onPositionChanged(int i) {
        // Opening the detail at position i goes through handleAccessResult with
        // ViewRemoteWorkDetail, using the stored accessResult.
        y_2 cartableFragment = this.fragment;
        if (cartableFragment.E() == null) {
            return;
        }
        ((BaseActivity) cartableFragment.E()).handleAccessResult(this.accessResult, PersonnelCommand.ViewRemoteWorkDetail, new DetailOpenListener(i, 7, this));
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onVisibilityChanged(int i, boolean z) {
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // Restoring is gated by the same access check, and the bundle is carried inside a
        // DispatchCallback.
        y_2 cartableFragment = this.fragment;
        if (cartableFragment.E() == null) {
            return;
        }
        ((BaseActivity) cartableFragment.E()).handleAccessResult(this.accessResult, PersonnelCommand.ViewRemoteWorkDetail, new DispatchCallback(11, this, bundle));
    }
}
