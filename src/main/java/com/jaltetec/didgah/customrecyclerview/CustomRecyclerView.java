/*
 * A pull-to-refresh container around an EmptyRecyclerView, switching between its list, progress
 * view and empty view. The constructor reads theme colors and XML attributes into fields.
 * setCustomRecyclerViewListener then builds a SelectionAdapter from them, picks a sticky or linear
 * layout manager, and wires item swipes and the refresh listener. Most other methods work on state
 * held by that adapter, such as items, page, selection and footer, and return a default or do
 * nothing while it is missing. showProgress and showContent bracket each load, and addPageItems
 * feeds results in page by page.
 */
package com.jaltetec.didgah.customrecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ComponentCallback;
import recyclerlisteners.RetryListener;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.itemselection.SelectionAdapter;
import app.itemselection.SelectionCallbacks;
import app.itemselection.ScrollLoadListener;
import app.itemselection.SortableItem;
import app.itemselection.LoadingItem;
import app.itemselection.ItemSwipeCallback;
import app.itemselection.R;

import app.toolbar.ToolbarNavigationState;

import com.jaltetec.didgah.customrecyclerview.sticky.StickyHeaderDecoration;

public class CustomRecyclerView extends SwipeRefreshLayout {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Holds the list, progress and empty views, and is the only child this layout adds, filling
     * it.
     */
    public final EmptyRecyclerView emptyRecyclerView;
    public final RecyclerView recyclerView;

    /**
     * Created anew by each setCustomRecyclerViewListener call, so items, selection and page start
     * over; null until then.
     */
    public SelectionAdapter adapter;
    /**
     * Built at most once, so later listener calls keep the first swipe helper.
     */
    public ItemTouchHelper itemTouchHelper;
    public SelectionCallbacks customRecyclerViewListener;

    /**
     * Changing swipeEnabled or stickyEnabled directly takes effect only at the next
     * setCustomRecyclerViewListener call; setStickyEnabled also swaps the layout manager at once.
     */
    public boolean swipeEnabled;
    public boolean stickyEnabled;
    public boolean swipeToRefreshEnabled;
    public boolean endlessEnabled;
    /**
     * reverseLayout is true only when sticky headers and swipe-to-refresh are both off and the
     * reverseLayout attribute is set.
     */
    public final boolean reverseLayout, cabEnabled;
    public boolean showBottomMargin;
    public int bottomMarginHeight;
    public final int progressLayoutId;

    public String emptyViewText;
    /** Set from showProgress until showContent; swipes, long presses and paging wait meanwhile. */
    public boolean loading;
    public RetryListener retryListener;

    /**
     * Index 0 is primary, 1 primary dark and 2 accent, each 0 when the theme lacks it.
     */
    public final int[] themeColors;
    public final int accentColor;
    public final int cabBackgroundColor;
    public final int cabMenuId;
    public final int cabParentId;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Reads the three theme colors, then recycles the TypedArray so that a can hold the view's
        // own attributes next.
        TypedArray a = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{
                R.attr.colorPrimary,
                R.attr.colorPrimaryDark,
                R.attr.colorAccent
        });
        themeColors = new int[3];
        themeColors[0] = a.getColor(0, 0);
        themeColors[1] = a.getColor(1, 0);
        themeColors[2] = a.getColor(2, 0);
        a.recycle();

        a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomRecyclerView,
                0,
                0
        );

        // The wrapper is built before the attributes are read because the empty text is pushed
        // into it inside the try block.
        emptyRecyclerView = new EmptyRecyclerView(getContext());

        recyclerView = emptyRecyclerView.getRecyclerView();

        emptyRecyclerView.setOnClickListener(new OnBoardingClickListener(19, this));

        // A width and height of -1 mean MATCH_PARENT, so the wrapper fills this layout.
        addView(emptyRecyclerView, new ViewGroup.LayoutParams(-1, -1));

        // The finally block recycles the TypedArray even if a read throws.
        try {
            swipeToRefreshEnabled = a.getBoolean(R.styleable.CustomRecyclerView_swipeToRefreshEnabled, true);
            endlessEnabled = a.getBoolean(R.styleable.CustomRecyclerView_endlessEnabled, false);
            cabEnabled = a.getBoolean(R.styleable.CustomRecyclerView_cabEnabled, false);
            cabParentId = a.getResourceId(R.styleable.CustomRecyclerView_cabParentId, 0);
            cabMenuId = a.getResourceId(R.styleable.CustomRecyclerView_cabMenu, 0);
            cabBackgroundColor = a.getColor(R.styleable.CustomRecyclerView_cabBackgroundColor, Color.GRAY);
            swipeEnabled = a.getBoolean(R.styleable.CustomRecyclerView_swipeEnabled, false);
            stickyEnabled = a.getBoolean(R.styleable.CustomRecyclerView_stickyEnabled, false);
            a.getColor(R.styleable.CustomRecyclerView_cabStatusBarColorColorInCabMode, Color.BLACK);

            emptyViewText = a.getString(R.styleable.CustomRecyclerView_CustomRecyclerViewEmptyViewText);
            emptyRecyclerView.setEmptyViewText(emptyViewText);
            showBottomMargin = a.getBoolean(R.styleable.CustomRecyclerView_showBottomMargin, false);
            // The attribute wins; without it the default_bottom_margin_height dimension resource
            // is used, in pixels.
            bottomMarginHeight = a.getDimensionPixelSize(R.styleable.CustomRecyclerView_bottomMarginHeight, getContext().getResources().getDimensionPixelSize(R.dimen.default_bottom_margin_height));
            // For example, sticky off, refresh off and the attribute true give true; turning
            // either feature on forces false.
            reverseLayout = !stickyEnabled && !swipeToRefreshEnabled && a.getBoolean(R.styleable.CustomRecyclerView_reverseLayout, false);
            progressLayoutId = a.getResourceId(R.styleable.CustomRecyclerView_progressLayoutId, 0);
        } finally {
            a.recycle();
        }

        // A disabled SwipeRefreshLayout ignores the pull gesture, so refresh stays off when the
        // attribute is false.
        setEnabled(swipeToRefreshEnabled);

        accentColor = themeColors[2];

        // The refresh spinner cycles accent, primary dark and then primary.
        setColorSchemeColors(accentColor, themeColors[1], themeColors[0]);
    }

    public SelectionAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns null when the adapter, its contextual bar or that bar's toolbar is missing, as
     * happens without contextual mode.
     */
    public Menu getCabMenu() {
        if ((adapter != null) &&
                (adapter.cab != null) &&
                (adapter.cab.toolbar != null)) {
            return adapter.cab.toolbar.getMenu();
        } else {
            return null;
        }
    }

    public SelectionCallbacks getCustomRecyclerViewListener() {
        return customRecyclerViewListener;
    }

    public List<SortableItem> getItems() {
        return adapter != null ? adapter.items : null;
    }

    /**
     * Without paging the list counts as a single page 1. With paging this is the next page to
     * load, since addPageItems increments it after each page arrives.
     */
    public int getPageNumber() {
        if ((adapter != null) && adapter.loadMore) {
            return adapter.scrollListener.page;
        } else {
            return 1;
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ArrayList<Integer> getSelectedIndexes() {
        return adapter.selectedItems;
    }

    /**
     * -1 means no selection or no adapter.
     */
    public int getSelectedPosition() {
        return (adapter != null) ? adapter.lastIndex : -1;
    }

    public int getSwipingPosition() {
        return (adapter != null) ? adapter.activePosition : -1;
    }

    /**
     * Merges one page of results into the adapter. Non-paged lists and page 1 replace the items
     * and scroll to the top; later pages drop a trailing LoadingItem and append. A null list keeps
     * the items, or sets them to null when showError is set. For example, on page 3 with items
     * ending in a LoadingItem, it removes that item, appends list and moves the page to 4.
     */
    public final void addPageItems(List list, boolean enableEndless, boolean showError) {
        if (adapter != null) {
            if (!adapter.loadMore || adapter.scrollListener.page == 1) {
                adapter.recyclerView.getRecyclerView().scrollToPosition(0);
            }
            // remove loading item - if exist -
            if (adapter.loadMore && (adapter.scrollListener.page > 1) && (adapter.items != null) && !adapter.items.isEmpty() && (adapter.items.get(adapter.items.size() - 1) instanceof LoadingItem)) {
                adapter.items.remove(adapter.items.size() - 1);
            }
            // add items
            if (list != null) {
                // clear for page 1 and normal
                if (!adapter.loadMore || adapter.scrollListener.page == 1) {
                    if (adapter.items != null) {
                        adapter.items.clear();
                    }
                }
                // create new list - if not exists -
                if (adapter.items == null) {
                    adapter.items = new ArrayList<>();
                }
                // add page items
                adapter.items.addAll(list);
                // increase page number
                if (adapter.loadMore) {
                    ScrollLoadListener scrollListener = adapter.scrollListener;
                    // The page advances only when items arrived; a null list leaves it unchanged.
                    int page = scrollListener.page + 1;
                    // Same clamping rule as setPageNumber: below 1 becomes 1, and page 1
                    // re-enables loading more pages.
                    if (page < 1) {
                        page = 1;
                    }
                    if (page == 1) {
                        scrollListener.enabled = true;
                    }
                    scrollListener.page = page;
                }
                // sort items
                if (adapter.multiSelect) {
                    // Collections.sort needs mutually comparable items and reorders adapter.items
                    // in place.
                    Collections.sort(adapter.items);
                }
            } else {
                if (showError) {
                    adapter.items = null;
                }
            }
            // enable or disable endless scrolling - only for paged
            if (adapter.loadMore) {
                // This runs after the page update, so it overrides the re-enable done for page 1
                // above; it also clears the listener's in-progress flag.
                adapter.scrollListener.enabled = enableEndless;
                adapter.scrollListener.loading = false;
            }
            // An empty or null list also loses its header view.
            if ((adapter.items == null) || adapter.items.isEmpty()) {
                // remove header view - if exist -
                adapter.recyclerView.removeHeaderView();
            }
            // One full refresh covers every change above, including a list set to null.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any exception from the base layout pass is caught and dropped; onMeasure below does the
        // same for measuring.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
    }

    /**
     * Callers keep position below the item count; a negative position, a missing adapter or a
     * missing list gives null.
     */
    public final SortableItem getItem(int position) {
        return ((adapter != null) && (adapter.items != null) && (position >= 0)) ? (SortableItem) adapter.items.get(position) : null;
    }

    /**
     * Ends a load started by showProgress. Only one of the list and the empty view is made
     * visible, chosen by the adapter's item count; since showProgress hid both, the other stays
     * hidden.
     */
    public final void showContent() {
        loading = false;
        // Refresh returns only if the stored setting allows it, since showProgress turned it off.
        if (swipeToRefreshEnabled) {
            // re-enable swipe to refresh
            setSwipeToRefreshEnabled(true);
        }
        // show data or empty view
        if ((emptyRecyclerView.recyclerView.getAdapter() != null) && (emptyRecyclerView.recyclerView.getAdapter().getItemCount() != 0)) {
            emptyRecyclerView.recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyRecyclerView.emptyView.setVisibility(View.VISIBLE);
        }
        emptyRecyclerView.progressView.setVisibility(View.INVISIBLE);
        // show sticky header
        if ((recyclerView.getLayoutManager() != null) && recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
            StickyHeaderDecoration headerDecoration = ((StickyLayoutManager) recyclerView.getLayoutManager()).headerDecoration;
            if (headerDecoration != null) {
                headerDecoration.headerVisible = true;
                View currentHeader = headerDecoration.headerView;
                if (currentHeader != null) {
                    currentHeader.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Looks up the header by id anywhere under this layout and removes it from the wrapper; with
     * no header it does nothing.
     */
    public final void removeHeaderView() {
        if (findViewById(R.id.header_view) != null) {
            if (emptyRecyclerView != null) {
                ((ViewGroup) emptyRecyclerView).removeView(findViewById(R.id.header_view));
            }
        }
    }

    /**
     * Replaces the layout manager only when the kind changes. Turning sticky off removes the
     * header first, then installs a vertical LinearLayoutManager that honours reverseLayout.
     */
    public final void setStickyEnabled(boolean stickyEnabled) {
        this.stickyEnabled = stickyEnabled;
        if (adapter != null) {
            // The adapter's ready flag follows the sticky setting.
            adapter.ready = stickyEnabled;
        }
        // check current layout manager
        if (stickyEnabled && !(recyclerView.getLayoutManager() instanceof StickyLayoutManager)) {
            StickyLayoutManager stickyLayoutManager = new StickyLayoutManager(adapter);
            // Uses the same header elevation and height of 5 as setCustomRecyclerViewListener.
            stickyLayoutManager.headerElevation = 5;
            StickyHeaderDecoration headerDecoration = stickyLayoutManager.headerDecoration;
            if (headerDecoration != null) {
                headerDecoration.headerHeight = 5;
            }
            recyclerView.setLayoutManager(stickyLayoutManager);
        } else if (!stickyEnabled && (recyclerView.getLayoutManager() instanceof StickyLayoutManager)) {
            // remove current header
            removeHeaderView();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, reverseLayout);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * The value is stored even with no adapter yet, so the next adapter build uses it; this
     * overload always refreshes the list.
     */
    public void setBottomMarginHeight(int bottomMarginHeight) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.footerHeight = this.bottomMarginHeight;
            adapter.notifyDataSetChanged();
        }
    }

    public void setBottomMarginHeight(int bottomMarginHeight, boolean notify) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.footerHeight = this.bottomMarginHeight;
            if (notify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each shorter overload fills the missing arguments from the current fields and ends in the
     * five-argument version, which does the work.
     */
    public void setCustomRecyclerViewListener(SelectionCallbacks customRecyclerViewListener) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(SelectionCallbacks customRecyclerViewListener, boolean endlessScrollingEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessScrollingEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(SelectionCallbacks customRecyclerViewListener, boolean endlessScrollingEnabled, boolean contextualModeEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessScrollingEnabled, contextualModeEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(SelectionCallbacks customRecyclerViewListener, boolean endlessScrollingEnabled, boolean contextualModeEnabled, boolean swipeToRefreshEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessScrollingEnabled, contextualModeEnabled, swipeToRefreshEnabled, showBottomMargin);
    }

    /**
     * loadMore turns on the page logic in addPageItems, getPageNumber and setPageNumber; without
     * an adapter only the field changes, and the next build uses it.
     */
    public void setEndlessEnableState(boolean enable) {
        this.endlessEnabled = enable;
        if (adapter != null) {
            adapter.loadMore = endlessEnabled;
        }
    }

    /**
     * The adapter keeps this same list object, and nothing happens without an adapter.
     */
    public void setItems(List<SortableItem> items, boolean notify) {
        if (adapter != null) {
            adapter.items = items;
            if (notify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ignored without paging. Values below 1 become 1, and page 1 re-enables loading more pages.
     */
    public void setPageNumber(int value) {
        if ((adapter != null) && adapter.loadMore) {
            ScrollLoadListener scrollListener = adapter.scrollListener;
            if (value < 1) {
                value = 1;
            }
            if (value == 1) {
                scrollListener.enabled = true;
            }
            scrollListener.page = value;
        }
    }

    /**
     * Repaints only the old and new rows. For example, going from 2 to 5 notifies rows 2 and 5,
     * and going from 2 to -1 notifies row 2 only; an empty list resets to -1 without notifying.
     */
    public void setSelectedPosition(int position) {
        if (adapter != null) {
            if ((adapter.items == null) || adapter.items.isEmpty()) {
                adapter.lastIndex = -1;
            } else {
                if (adapter.lastIndex != position) {
                    int lastSelectedIndex = adapter.lastIndex;
                    adapter.lastIndex = position;
                    if (lastSelectedIndex >= 0) {
                        adapter.notifyItemChanged(lastSelectedIndex);
                    }
                    if (adapter.lastIndex >= 0) {
                        adapter.notifyItemChanged(adapter.lastIndex);
                    }
                }
            }
        }
    }

    public void setShowBottomMargin(boolean showBottomMargin) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.hasFooter = showBottomMargin;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new SelectionAdapter from these arguments and the stored fields and attaches it.
     * contextualModeEnabled needs a non-null listener, whose activity hosts the contextual
     * toolbar. Only swipeToRefreshEnabled and showBottomMargin are saved back into fields; the
     * endless and contextual choices live only in the adapter.
     */
    public void setCustomRecyclerViewListener(SelectionCallbacks customRecyclerViewListener, boolean endlessScrollingEnabled, boolean contextualModeEnabled, boolean swipeToRefreshEnabled, boolean showBottomMargin) {
        // swipe to refresh enabler
        this.swipeToRefreshEnabled = swipeToRefreshEnabled;
        this.customRecyclerViewListener = customRecyclerViewListener;
        // save showBottomMargin flag
        this.showBottomMargin = showBottomMargin;
        // toolbar navigation state
        ToolbarNavigationState toolbarNavigationState = null;
        if (contextualModeEnabled) {
            toolbarNavigationState = new ToolbarNavigationState(customRecyclerViewListener.getActivity(), cabParentId, cabMenuId, cabBackgroundColor);
        }
        // creates adapter
        adapter = new SelectionAdapter(
                getContext(),
                this,
                endlessScrollingEnabled,
                toolbarNavigationState,
                swipeEnabled,
                stickyEnabled,
                showBottomMargin,
                bottomMarginHeight,
                progressLayoutId
        );

        // The adapter gets the accent color and the listener before it is attached.
        adapter.color = accentColor;
        adapter.callbacks = this.customRecyclerViewListener;
        // attach adapter
        recyclerView.setAdapter(adapter);

        // A header left from an earlier adapter is removed before the layout manager is replaced.
        removeHeaderView();

        if (stickyEnabled) {
            StickyLayoutManager stickyLayoutManager = new StickyLayoutManager(adapter);
            stickyLayoutManager.headerElevation = 5;
            StickyHeaderDecoration headerDecoration = stickyLayoutManager.headerDecoration;
            if (headerDecoration != null) {
                headerDecoration.headerHeight = 5;
            }
            recyclerView.setLayoutManager(stickyLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, reverseLayout);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // Item swipes stay off in contextual mode, and the helper is attached only once per view.
        if (swipeEnabled && (itemTouchHelper == null) && (toolbarNavigationState == null)) {
            // create swipe callback
            ItemSwipeCallback itemSwipeCallback = new ItemSwipeCallback(this);
            // create helper
            itemTouchHelper = new ItemTouchHelper(itemSwipeCallback);
            // attach helper to the recycler view
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // With refresh off the gesture is disabled, but an earlier refresh listener is not
        // removed.
        if (swipeToRefreshEnabled) {
            setOnRefreshListener(new ComponentCallback(20, this));
        } else {
            setSwipeToRefreshEnabled(false);
        }

        // If the listener or its title throws, the exception is dropped and the empty text from
        // the XML attribute stays.
        try {
            emptyRecyclerView.setEmptyViewText(customRecyclerViewListener.getTitle());
        } catch (Exception e) {
        }
    }

    public void setShowBottomMargin(boolean showBottomMargin, boolean notify) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.hasFooter = showBottomMargin;
            if (notify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The value is only stored; it takes effect at the next setCustomRecyclerViewListener call,
     * and only if no swipe helper exists yet.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Only toggles the gesture; the stored swipeToRefreshEnabled field is unchanged, and
     * showContent restores the gesture from that field.
     */
    public void setSwipeToRefreshEnabled(boolean swipeToRefreshEnabled) {
        setEnabled(swipeToRefreshEnabled);
    }

    /**
     * Read back by getSwipingPosition; does nothing without an adapter.
     */
    public void setSwipingPosition(int position) {
        if (adapter != null) {
            adapter.activePosition = position;
        }
    }

    /**
     * Starts a load by hiding the list, empty view and sticky header, showing the progress view
     * and disabling refresh until showContent runs.
     */
    public final void showProgress() {
        loading = true;
        setSwipeToRefreshEnabled(false);

        emptyRecyclerView.progressView.setVisibility(View.VISIBLE);
        emptyRecyclerView.recyclerView.setVisibility(View.INVISIBLE);
        emptyRecyclerView.emptyView.setVisibility(View.INVISIBLE);
        // hide sticky header
        if ((recyclerView.getLayoutManager() != null) && recyclerView.getLayoutManager() instanceof StickyLayoutManager) {
            StickyHeaderDecoration headerDecoration = ((StickyLayoutManager) recyclerView.getLayoutManager()).headerDecoration;
            if (headerDecoration != null) {
                headerDecoration.headerVisible = false;
                View currentHeader = headerDecoration.headerView;
                if (currentHeader != null) {
                    currentHeader.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
