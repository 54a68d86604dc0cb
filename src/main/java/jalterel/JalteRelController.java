package jalterel;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.core2.MultiTypeWrapper;
import app.dialog.JalteRelCallback;
import app.ess.dispatch.DispatchCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import leave.FolderItemsRequest;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

/**
 * Cartable list for forgotten logs. Its folder pages report through JalteRelCallback type 3, and
 * opening a row is gated on the forgotten-log detail access kept in accessKey.
 */
public final class JalteRelController extends CartableController {

    public Configuration.AccessResult accessKey;
    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    public final MultiTypeWrapper rows = new MultiTypeWrapper(1, this);

    public JalteRelController(CartableFragment cartableFragment) {
        super(cartableFragment);
    }

    @Override
    public SelectionCallbacks getAdapter() {
        return rows;
    }

    @Override
    public void setFilter(PersonnelConfiguration personnelConfiguration) {
        accessKey = personnelConfiguration.checkTimeKeeper610001Alt(fragment.staffContext);
    }

    /** Loads one page of the folder; nothing is sent while the fragment is detached. */
    @Override
    public void attach(FolderKey folderKey, int page, h4_2 listCallback) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null)
            return;
        callback = listCallback;
        int requestId = ++CartableFragment.refreshCount;
        new FolderItemsRequest(activity, folderKey, page, activity, new JalteRelCallback(3, this), requestId, 5).start();
    }

    /** Marks the row at position read and redraws only that row. */
    @Override
    public void onPageSelected(int position) {
        ((JalteRelItem) fragment.itemsRecyclerView.getItem(position)).read = true;
        fragment.itemsRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(Intent intent, int i) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onPositionChanged(int position) {
        if (fragment.getActivity() != null)
            ((BaseActivity) fragment.getActivity()).handleAccessResult(accessKey, PersonnelCommand.ViewForgottonLogDetail, new DetailOpenListener(position, 10, this));
    }

    /** Reopens a forgotten-log detail named by a notification or a restored screen. */
    @Override
    public void restoreState(Bundle bundle) {
        if (fragment.getActivity() != null)
            ((BaseActivity) fragment.getActivity()).handleAccessResult(accessKey, PersonnelCommand.ViewForgottonLogDetail, new DispatchCallback(10, this, bundle));
    }

    @Override
    public void onVisibilityChanged(int i, boolean visible) {
    }
}
