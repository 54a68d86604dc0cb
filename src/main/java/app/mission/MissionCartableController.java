/*
 * Feeds the mission cartable list. attach starts a folder-items request stamped with a new id from
 * the shared CartableFragment.refreshCount, and error handling compares against that id so only
 * the latest request resets the list. Opening a detail and restoring state both go through the
 * hosting BaseActivity's handleAccessResult for the ViewMissionDetail command, using the access
 * result computed by setFilter. Several hooks are left empty.
 */
package app.mission;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.cartable.CartableDispatcher;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import leave.FolderItemsRequest;
import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

/**
 * Cartable list for missions. Its requests report through MissionCallback with kind 0.
 */
public final class MissionCartableController
    extends CartableController
{

    /**
     * Null until setFilter runs. onPositionChanged and restoreState pass it on as it is.
     */
    public Configuration.AccessResult accessResult;
    /**
     * Shows list errors. The kind-0 branch of MissionCallback.onExceptionOccurred calls it.
     */
    public final ServerErrorMessageResolver listHelper = new ServerErrorMessageResolver();
    /**
     * The selection callbacks that getAdapter returns.
     */
    public final CartableDispatcher listener = new CartableDispatcher(10, this);

    public MissionCartableController(CartableFragment cartablefragment)
    {
        super(cartablefragment);
    }

    @Override
    public final SelectionCallbacks getAdapter()
    {
        return listener;
    }

    @Override
    public final void onVisibilityChanged(int i, boolean flag)
    {
    }

    /**
     * Marks the item at i checked and redraws only that row. The item must be a BaseMissionItem.
     */
    @Override
    public final void onPageSelected(int i)
    {
        CartableFragment cartablefragment = fragment;
        ((BaseMissionItem)cartablefragment.itemsRecyclerView.getItem(i)).viewed = true;
        cartablefragment.itemsRecyclerView.getAdapter().notifyItemChanged(i);
    }

    @Override
    public final void setFilter(PersonnelConfiguration personnelconfiguration)
    {
        // Recomputed on each filter change from the fragment's staffContext.
        accessResult = personnelconfiguration.checkPersonnelPair510023And510025(fragment.staffContext);
    }

    @Override
    public final void onActivityResult(Intent intent, int i)
    {
    }

    @Override
    public final void attach(FolderKey folderkey, int i, h4_2 listCallback)
    {
        Fragment current = fragment;
        // Once the fragment is detached, nothing is requested and the stored callback is not
        // replaced.
        if(current.getActivity() == null)
        {
            return;
        } else
        {
            callback = listCallback;
            // Pre-increment makes this request's id equal to the new refreshCount. Any later
            // attach raises it again, which marks this request as stale.
            int requestId = ++CartableFragment.refreshCount;
            FragmentActivity activity = current.getActivity();
            MissionCallback remoteworkcallback = new MissionCallback(0, this);
            new FolderItemsRequest(activity, folderkey, i, activity, remoteworkcallback, requestId, 1).start();
            return;
        }
    }

    @Override
    public final void refresh()
    {
    }

    @Override
    public final void onPositionChanged(int i)
    {
        // The DetailOpenListener built with position i is handed to handleAccessResult together
        // with the ViewMissionDetail command.
        Fragment current = fragment;
        if(current.getActivity() == null)
            return;
        ((BaseActivity)current.getActivity()).handleAccessResult(accessResult, PersonnelCommand.ViewMissionDetail, new DetailOpenListener(i, 4, this));
    }

    @Override
    public final void restoreState(Bundle bundle)
    {
        // Same access check as onPositionChanged, with the saved bundle carried inside a
        // DispatchCallback.
        Fragment current = fragment;
        if(current.getActivity() == null)
            return;
        ((BaseActivity)current.getActivity()).handleAccessResult(accessResult, PersonnelCommand.ViewMissionDetail, new DispatchCallback(8, this, bundle));
    }
}
