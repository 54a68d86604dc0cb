/*
 * Keeps the lifecycle of a ViewPager2's page fragments in step with the selected page.
 * updatePageFragments reads the fragment map and item count from the shared PagerFragmentAdapter
 * and the current position from viewPager. It returns early when state is saved, the pager is
 * scrolling or the page is unchanged, and otherwise builds one transaction over every fragment.
 * Event lists collected along the way are dispatched after that transaction runs. viewPager must
 * be assigned before updatePageFragments is called, since the constructor leaves it null.
 */
package pager.adapter;

import android.view.ViewParent;

import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.c_2;

import com.jaltetec.didgah.chipsview.ChipAdapterObserver;

import app.itemrequest.ui.PagerFragmentAdapter;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FragmentPageUpdater {
    public final PagerFragmentAdapter fragmentAdapter;
    public ViewPager2 viewPager;
    public c_2 callback;
    public ChipAdapterObserver chips;
    public LifecycleEventObserver adapterHelper;
    /**
     * Position of the page last handled; the constructor sets -1 so the first qualifying call is
     * not taken for a repeat.
     */
    public long lastSelectedItemId;

    public FragmentPageUpdater(PagerFragmentAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
        lastSelectedItemId= -1;
    }

    /**
     * Resolves the pager that hosts a recycler view from its direct parent; any other parent,
     * including null, ends in an IllegalStateException that names it.
     */
    public static ViewPager2 getViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public final void updatePageFragments(boolean notifyListener) {
        // A scroll state other than 0 means the pager is moving, and a saved fragment manager
        // state rules out a new transaction, so both defer the update.
        if (fragmentAdapter.fragmentManager.isStateSaved() || viewPager.getScrollState() != 0) {
            return;
        }

        if (fragmentAdapter.fragments.size() == 0) {
            return;
        }

        int itemCount = fragmentAdapter.itemCount;
        if (itemCount == 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        if (currentItem >= itemCount) {
            return;
        }

        // Fragments are keyed by position, so item 2 is looked up under key 2; with
        // lastSelectedItemId also 2 and notifyListener false the call returns here, while
        // notifyListener true forces a rerun.
        long currentItemId = currentItem;
        if (currentItemId == lastSelectedItemId && !notifyListener) {
            return;
        }

        y_2 primaryItemFragment = (y_2) fragmentAdapter.fragments.get(currentItemId);
        if (primaryItemFragment == null || !primaryItemFragment.T()) {
            return;
        }

        lastSelectedItemId = currentItemId;

        FragmentManager fragmentManager =  fragmentAdapter.fragmentManager;
        y_2 toResume = null;
        a_2 ft = f_2.g(fragmentManager, fragmentManager);

        // post-event lists, dispatched in reverse order once the transaction is committed
        List<List<Object>> operationsList = new ArrayList<>();

        // only the current page is resumed; the other added fragments are capped at STARTED
        for (int ix = 0; ix < fragmentAdapter.fragments.size(); ix++) {
            long itemId = fragmentAdapter.fragments.keyAt(ix);
            y_2 fragment = (y_2) fragmentAdapter.fragments.valueAt(ix);

            if (!fragment.T()) {
                continue;
            }

            if (itemId != lastSelectedItemId) {
                ft.k(fragment, Lifecycle.State.STARTED);
                List<Object> operations = new ArrayList<>();
                Iterator<?> iterator = fragmentAdapter.eventDispatcher.callbacks.iterator();
                if (iterator.hasNext()) {
                    throw f_2.h(iterator);
                }
                operationsList.add(operations);
            } else {
                toResume = fragment;
            }

            fragment.A0(itemId == lastSelectedItemId);
        }

        // The current page's list is appended after all the others, so after the reversal below it
        // is dispatched first.
        if (toResume != null) {
            ft.k(toResume, Lifecycle.State.RESUMED);
            List<Object> operations = new ArrayList<>();
            Iterator<?> iterator = fragmentAdapter.eventDispatcher.callbacks.iterator();
            if (iterator.hasNext()) {
                throw f_2.h(iterator);
            }
            operationsList.add(operations);
        }

        if (!ft.isEmpty()) {
            ft.f();

            Collections.reverse(operationsList);
            for (List<Object> operations : operationsList) {
                fragmentAdapter.eventDispatcher.dispatchPostEvents(operations);
            }
        }
    }
}
