/*
 * List adapter that shows SortableItem rows with optional paging, an optional footer, and row
 * selection. Each position's view type decides its row: 0 is loading, 1 and 3 and above come from
 * SelectionCallbacks, and 2 is the footer. Long presses reach toggleSelection through
 * CabLongClickListener, which keeps selectedItems and the shared toolbar title in step. Swipes set
 * activePosition, and clearActivePosition resets it.
 */
package app.itemselection;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p1_2;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;

import app.toolbar.ToolbarNavigationState;

import java.util.ArrayList;
import java.util.List;

public final class SelectionAdapter extends l0_2 {

    // items handling
    public List items;
    public final ScrollLoadListener scrollListener;
    /**
     * ScrollLoadListener checks this flag each time it triggers, so clearing it stops further page
     * loads.
     */
    public boolean loadMore;
    public boolean hasFooter;
    public int footerHeight;

    /**
     * Snapshot of the view's swipe-to-refresh setting; toggleSelection never turns refresh on
     * beyond it.
     */
    public final boolean refreshEnabled;
    public boolean enabled = true;
    public boolean ready;

    // selection handling
    public final boolean multiSelect;
    /**
     * -1 means no row is active; ItemSwipeCallback stores a swiped row's position here.
     */
    public int activePosition = -1;
    public int lastIndex = -1;
    /**
     * Spinner tint resolved in the constructor and applied to each loading row's progress
     * drawable.
     */
    public int color;
    public SelectionCallbacks callbacks;

    // toolbar
    public final ToolbarNavigationState cab;
    /**
     * Adapter positions of selected rows, stored as Integer. It is created only when a cab is
     * given, so binding and toggling need a non-null cab.
     */
    public ArrayList selectedItems;

    // view
    public final int progressLayoutId;
    public final Context context;
    public final CustomRecyclerView recyclerView;

    public SelectionAdapter(Context context, CustomRecyclerView recyclerView, boolean loadMore, ToolbarNavigationState cab,
                            boolean multiSelect, boolean ready, boolean hasFooter, int footerHeight, int progressLayoutId) {
        this.recyclerView = recyclerView;
        this.refreshEnabled = this.recyclerView.swipeToRefreshEnabled;
        this.context = context;
        this.loadMore = loadMore;
        this.ready = ready;
        this.multiSelect = multiSelect;
        this.hasFooter = hasFooter;
        this.footerHeight = footerHeight;
        this.cab = cab;
        this.progressLayoutId = progressLayoutId;
        final int nightMode = this.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        TypedValue typedValue = new TypedValue();
        // In day mode the tint comes from the theme attribute
        // DranoBexCartableController.colorPrimaryDark, otherwise from the platform
        // colorBackground; if the attribute is missing, the color is 0.
        TypedArray arr = this.context.obtainStyledAttributes(typedValue.data, new int[]{nightMode == Configuration.UI_MODE_NIGHT_NO ? DranoBexCartableController.colorPrimaryDark : android.R.attr.colorBackground});
        this.color = arr.getColor(0, 0);
        arr.recycle();
        if (this.cab != null)
            this.selectedItems = new ArrayList();
        if (this.loadMore) {
            this.scrollListener = new ScrollLoadListener(this.recyclerView);
            this.scrollListener.adapter = this;
            // Existing scroll listeners are removed in both branches, so at most this adapter's
            // pager stays attached.
            this.recyclerView.getRecyclerView().clearOnScrollListeners();
            this.recyclerView.getRecyclerView().addOnScrollListener(this.scrollListener);
        } else {
            this.scrollListener = null;
            this.recyclerView.getRecyclerView().clearOnScrollListeners();
        }
    }

    @Override
    public final int b() {
        // A null or empty list counts as 0 even with a footer; otherwise the footer adds one slot,
        // so 5 items with a footer give 6.
        return (this.items == null || this.items.isEmpty()) ? 0 : this.items.size() + (this.hasFooter ? 1 : 0);
    }

    @Override
    public final int d(int position) {
        // An empty list reports -1, and the slot just past the last item reports the footer type
        // 2.
        if (this.items == null || this.items.isEmpty())
            return -1;
        else if (position == this.items.size())
            return 2;
        else
            return ((SortableItem) this.items.get(position)).getViewType();
    }

    @Override
    public final void j(p1_2 holder, int position) {
        if (d(position) >= 3) {
            // A row is marked activated when its position is in selectedItems; the int is boxed,
            // so it matches the stored Integer values.
            if (this.cab != null)
                holder.a.setActivated(this.selectedItems.contains(position));
            this.callbacks.bindViewHolder(((ItemViewHolder) holder), position, d(position));
            // multi-select rows cannot be bound here
            if ((this.multiSelect) && position == this.activePosition) {
                throw new NullPointerException();
            } else if (this.multiSelect) {
                throw new NullPointerException();
            }
        } else {
            // Type 1 rows are bound by the callbacks with type 1; a loading row only has its
            // spinner set indeterminate; the footer gets no binding.
            if (d(position) == 1) {
                this.callbacks.bindViewHolder(((ItemViewHolder) holder), position, 1);
            } else {
                if (d(position) == 0) {
                    ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                }
            }
        }
    }

    @Override
    public final p1_2 k(ViewGroup parent, final int viewType) {
        if (viewType >= 3) {
            final ItemViewHolder holder = this.callbacks.createViewHolder(parent, viewType);
            // Content rows always get a click handler; they get the long-press handler that starts
            // selection only when a cab exists.
            holder.a.setOnClickListener(new ItemRequestClickListener(12, this, holder));
            if (this.cab != null)
                holder.a.setOnLongClickListener(new CabLongClickListener(this, holder));

            return holder;
        } else if (viewType == 1) {
            // Type 1 rows come from the callbacks, but their click and long-press handlers are
            // removed.
            final ItemViewHolder holder = this.callbacks.createViewHolder(parent, 1);
            holder.a.setOnClickListener(null);
            holder.a.setOnLongClickListener(null);
            return holder;

        } else if (viewType == 2) {
            final View itemView = (LayoutInflater.from(parent.getContext())).inflate(LayoutResources.list_item_footer, parent, false);
            final ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
            // The footer's height is forced to footerHeight, whatever its layout declares.
            itemLayoutParams.height = this.footerHeight;
            itemView.setLayoutParams(itemLayoutParams);
            final p1_2 holder = new ItemViewHolder(itemView);
            holder.a.setOnClickListener(null);
            holder.a.setOnLongClickListener(null);
            return holder;
        } else {
            if (viewType == 0) {
                // progressLayoutId 0 falls back to the default progress layout. Either layout
                // needs a view with the progressbar id, since its drawable is read right away.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(this.progressLayoutId == 0 ? LayoutResources.progress : this.progressLayoutId, parent, false);
                final int progressBarColor = this.color;
                final ProgressViewHolder holder = new ProgressViewHolder(itemView);
                final ProgressBar progressBar = itemView.findViewById(ChangeShiftRequestState.progressbar);
                holder.progressBar = progressBar;
                if (progressBar.getIndeterminateDrawable() != null)
                    progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);
                return holder;
            }
            // Any other type, including -1, gets a bare View.
            final View dummy = new View(this.context);
            return new EmptyViewHolder(dummy);
        }
    }


    public final void clearActivePosition() {
        // Does nothing unless multiSelect is set; activePosition is reset to -1 before the old
        // position is passed to f.
        if (this.multiSelect && this.activePosition != -1) {
            final int oldActivePosition = this.activePosition;
            this.activePosition = -1;
            f(oldActivePosition);
        }
    }

    public final void toggleSelection(int position) {
        // Boxing makes remove drop the matching value rather than the element at that index; for
        // example, toggling 2 in [5, 2] leaves [5].
        Integer idx = position;
        if (!this.selectedItems.contains(idx))
            this.selectedItems.add(position);
        else
            this.selectedItems.remove(idx);
        f(position);
        int size = this.selectedItems.size();

        // Deselecting the last row calls the cab's resetFragment. Otherwise swipe-to-refresh stays
        // off while the cab is visible, and the title shows the count, so 3 selected rows format
        // x_selected with 3.
        if (size == 0) {
            this.cab.resetFragment();
        } else {
            this.recyclerView.setSwipeToRefreshEnabled(this.refreshEnabled && cab.visible == false);
            final String title = this.context.getString(ItemRequestDetail.x_selected, this.selectedItems.size());
            this.cab.title = title;
            if (this.cab.toolbar != null && title != null)
                this.cab.toolbar.setTitle(this.cab.fragment.callbacks.formatTitle(title));
        }
    }
}
