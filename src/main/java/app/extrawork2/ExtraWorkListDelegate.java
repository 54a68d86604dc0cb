/*
 * Drives the extra-work cartable page: attach starts a FolderItemsRequest whose results go to
 * ExtraWorkTaskCallback, setFilter stores the access check for the fragment's staff context, and
 * the two detail-opening paths pass that stored result to the hosting BaseActivity. accessResult
 * stays null until setFilter runs, so setFilter is expected before onPositionChanged or
 * restoreState.
 */
package app.extrawork2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;

import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;

import leave.FolderItemsRequest;

import remotework.ModeDispatcher;

public final class ExtraWorkListDelegate extends CartableController {
    /**
     * Built once with this delegate and handed out by getAdapter.
     */
    public final ModeDispatcher adapter = new ModeDispatcher(23, this);
    public final ServerErrorMessageResolver errorResolver = new ServerErrorMessageResolver();

    public Configuration.AccessResult accessResult;

    public ExtraWorkListDelegate(CartableFragment cartableFragment) {
        super(cartableFragment);
    }

    @Override
    public final void attach(FolderKey page, int item, h4_2 callback) {
        // Returns early while the fragment has no activity, leaving the previous callback in
        // place.
        if (fragment.getActivity() == null) return;

        this.callback = callback;
        // Pre-increments the static counter shared through CartableFragment, so each attach gives
        // its request a fresh value: with the counter at 4, this call passes 5.
        final int refreshCount = ++CartableFragment.refreshCount;
        final FragmentActivity activity = fragment.getActivity();

        new FolderItemsRequest(
                activity,
                page,
                item,
                activity,
                new ExtraWorkTaskCallback(0, this),
                refreshCount,
                4).start();
    }

    @Override
    public final void setFilter(PersonnelConfiguration personnelConfiguration) {
        accessResult = personnelConfiguration.checkPersonnel510037Second(fragment.staffContext);
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return adapter;
    }

    @Override
    public final void onVisibilityChanged(int type, boolean visible) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((ExtraWorkItem) fragment.itemsRecyclerView.getItem(position)).viewed = true;
        fragment.itemsRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public final void onActivityResult(Intent data, int requestCode) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onPositionChanged(int position) {
        // Skips the access check when no activity is attached, because the BaseActivity cast needs
        // one.
        if (fragment.getActivity() == null) return;

        ((BaseActivity) fragment.getActivity()).handleAccessResult(accessResult, PersonnelCommand.ViewExtraWorkDetail,
                new DetailOpenListener(position, 9, this));
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        if (fragment.getActivity() == null) return;

        ((BaseActivity) fragment.getActivity()).handleAccessResult(accessResult, PersonnelCommand.ViewExtraWorkDetail,
                new DispatchCallback(12, this, savedInstanceState));
    }
}
