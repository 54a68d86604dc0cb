/*
 * Drives the effective-event archive list through the CartableController hooks. setFilter stores
 * the detail access that onPositionChanged later checks, and starts the search panel with two
 * assessment checks. Each attach refills the panel's criteria and sends one folder-items request
 * whose results come back through resultCallback. Rows are bound by dispatcher, which getAdapter
 * hands out.
 */
package app.dranobex;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.h4_2;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import access.AccessContext;
import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.cartable.CartableDispatcher;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;
import cartable.CartableController;
import cartable.CartableFragment;
import cartable.FolderKey;
import leave.FolderItemsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * List controller of the effective-event archive: it starts the search panel once the access is
 * known, pages the events the panel's criteria find, and opens an event after the detail access
 * check.
 */
public final class DranoBexArchiveSearchPresenter extends CartableController {
    /** Access to an event's detail (GetDranoBexDetail). */
    public Configuration.AccessResult accessTag;
    public final ServerErrorMessageResolver requestTracker = new ServerErrorMessageResolver();
    /**
     * Kind 14 of the dispatcher, owned by this presenter; getAdapter returns it as the list's
     * selection callbacks.
     */
    public final CartableDispatcher dispatcher = new CartableDispatcher(14, this);
    /**
     * Kind 1 of the callback adapter bound to this presenter; attach passes it to every
     * folder-items request.
     */
    public final CallbackAdapter resultCallback = new CallbackAdapter(1, this);

    public DranoBexArchiveSearchPresenter(CartableFragment fragment) {
        super(fragment);
    }

    @Override
    public final void setFilter(PersonnelConfiguration configuration) {
        AccessContext context = fragment.staffContext;
        // Stored rather than checked here: onPositionChanged passes it to handleAccessResult each
        // time a row is opened.
        accessTag = configuration.allowViewDranoBexManagement(context);
        fragment.dranoBexSearchState.start(configuration.checkAssessment710001(context), configuration.checkAssessment710000(context));
    }

    @Override
    public final void attach(FolderKey folderKey, int page, h4_2 callback) {
        FragmentActivity activity = fragment.E();
        // Without an activity nothing is requested and the previously stored callback stays.
        if (activity == null)
            return;
        // Replaced on every attach, so only the latest caller's callback is held.
        this.callback = callback;
        DranoBexArchiveSearch search = fragment.dranoBexSearchState;
        // Must run before dateRange is read below, so the request uses the panel's current
        // criteria.
        search.fillCriteria();
        // Pre-increments the counter shared through CartableFragment, so each request carries an
        // id no earlier attach used.
        int requestId = ++CartableFragment.refreshCount;
        new FolderItemsRequest(activity, page, activity, search.dateRange, resultCallback, requestId).start();
    }

    @Override
    public final SelectionCallbacks getAdapter() {
        return dispatcher;
    }

    @Override
    public final void onPositionChanged(int position) {
        // With no activity the tap is dropped; otherwise opening this position is left to the
        // access check on accessTag.
        if (fragment.E() == null)
            return;
        ((BaseActivity) fragment.E()).handleAccessResult(accessTag, PersonnelCommand.GetDranoBexDetail, new DetailOpenListener(position, 5, this));
    }

    /**
     * Returns a new list holding the same events, or null for null input.
     */
    @Override
    public final ArrayList withEndOfDayHeaders(List list) {
        // The events' binder takes events only, so the list gets no date headers.
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * No-op, like the hooks below it: this list needs no work on page change, activity result,
     * refresh, restore or visibility change.
     */
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onActivityResult(Intent data, int requestCode) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void restoreState(Bundle savedState) {
    }

    @Override
    public final void onVisibilityChanged(int position, boolean visible) {
    }
}
