/*
 * Shows the app's release history as a list of header and change rows, and offers a menu item to
 * get a newer version when one exists. On view creation it uses update info already held or passed
 * in the arguments under key_app_update. Otherwise it starts an update check whose result comes
 * back through updateCallback. populateReleases turns the releases into list items, refreshes the
 * options menu and marks the data loaded, so later view recreations only refresh instead of
 * loading again.
 */
package app.changehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.l0_2;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.MenuRes;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.attachment.BaseLifecycleFragment;
import app.error.ServerErrorHandler;
import app.itemselection.SelectionAdapter;
import app.update.AppUpdateInfo;
import app.update.AppUpdateRelease;

public class ChangeHistoryFragment extends BaseLifecycleFragment {

    /**
     * Inflated once and returned on later onCreateView calls, so onViewCreated finds the same
     * recycler view with its listener already set.
     */
    public View rootView;
    /**
     * Set only by populateReleases; once true, onViewCreated no longer loads or checks for
     * updates.
     */
    public boolean dataLoaded;
    public AppUpdateInfo changesInfo;
    public CustomRecyclerView recyclerView;

    public final ServerErrorHandler errorHandler = new ServerErrorHandler();

    /**
     * These are two separate instances of the same class: one listens to the list, and the other
     * receives the update check result.
     */
    public final ChangeHistoryCallbacks recyclerListener = new ChangeHistoryCallbacks(this);

    public final ChangeHistoryCallbacks updateCallback = new ChangeHistoryCallbacks(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        B0();
        z0();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuRes.fragment_changes_history, menu);
        // The item shows only when update info is present and reports a newer release;
        // invalidateOptionsMenu in populateReleases makes this run again.
        menu.findItem(IdRes.menu_fragment_changes_history__item_get_new_version).setVisible(changesInfo != null && changesInfo.hasNewerRelease);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.fragment_changes_history, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(IdRes.fragment_changes_history__custom_recycler_view_releases);
        if (changesInfo == null && getArguments() != null) {
            changesInfo = (AppUpdateInfo) getArguments().getSerializable("key_app_update");
        }

        // The listener is attached, selection is disabled and progress is shown only while the
        // view has no listener yet.
        if (recyclerView.getCustomRecyclerViewListener() == null) {
            recyclerView.setCustomRecyclerViewListener(recyclerListener);
            SelectionAdapter selectionAdapter = recyclerView.adapter;
            if (selectionAdapter != null) {
                selectionAdapter.enabled = false;
            }
            recyclerView.showProgress();
        }

        if (E() != null) {
            if (dataLoaded) {
                if (refreshHost()) {
                    l0_2 adapter = recyclerView.adapter;
                    if (adapter != null) {
                        adapter.e();
                    }
                }
            } else {
                if (changesInfo != null) {
                    populateReleases();
                    return;
                }

                if (E() != null) {
                    FragmentActivity context = E();
                    boolean checkUpdateIfNeeded = true;
                    // Uses request id 0; the result arrives at onUpdateChecked or
                    // onExceptionOccurred of updateCallback.
                    AppUpdateInfo.checkUpdateIfNeeded(context.getApplication(), updateCallback, 0, checkUpdateIfNeeded);
                }
            }
        }
    }

    public final void populateReleases() {
        if (E() == null) {
            return;
        }

        AppUpdateInfo appUpdateInfo = changesInfo;
        // Null info and a null release list both lead to a null page being added.
        List<AppUpdateRelease> releses = (appUpdateInfo != null) ? appUpdateInfo.releases : null;

        recyclerView.showContent();
        CustomRecyclerView recyclerView = this.recyclerView;
        ArrayList items = null;

        // Each release becomes a header item followed by the release itself, so releases A and B
        // give the list [header A, A, header B, B].
        if (releses != null) {
            items = new ArrayList();

            for (int i = 0; i < releses.size(); i++) {
                AppUpdateRelease item = releses.get(i);
                ReleaseItem headerItem = new ReleaseItem();
                headerItem.release = item;
                items.add(headerItem);
                items.add(item);
            }
        }

        recyclerView.addPageItems(items, false, false);
        E().invalidateOptionsMenu();
        dataLoaded = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.menu_fragment_changes_history__item_get_new_version) {
            // The item is consumed even when nothing is shown; the cast expects the host activity
            // to be a BaseActivity.
            if (E() != null && changesInfo != null) {
                ((BaseActivity) E()).showAppUpdateDialog(changesInfo);
            }

            return true;
        } else {
            return false;
        }
    }
}
