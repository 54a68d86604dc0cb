/*
 * Starts paging when the user scrolls toward the end of the list. Every scroll toward the end
 * closes any swiped row. Once the last visible item is within two positions of the item count, the
 * listener appends a LoadingItem and calls e on the adapter. It then posts a UI task and schedules
 * a DeferredAction for the current page two seconds later. The loading flag set here blocks
 * further triggers until it is reset to false.
 */
package app.itemselection;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import app.ui.DeferredAction;
import app.pane.UiTaskRunnable;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public final CustomRecyclerView recyclerView;
    public boolean enabled = true;
    public boolean loading;
    public SelectionAdapter adapter;
    public int page = 1;

    public ScrollLoadListener(CustomRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy != 0 && this.recyclerView.loading == false) {
            final SelectionAdapter adapter = this.recyclerView.adapter;
            if (adapter != null)
                adapter.clearActivePosition();
            // Only scrolling toward the list end counts: a positive dy for a normal layout, a
            // negative dy for a reversed one.
            if (this.recyclerView.getRecyclerView().getLayoutManager() != null && ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout() && dy > 0)
                return;
            else if (((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).getReverseLayout() == false && dy < 0)
                return;
            final int itemCount = this.recyclerView.getRecyclerView().getLayoutManager().getItemCount();
            final int lastVisibleItem = ((LinearLayoutManager) this.recyclerView.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
            // Example: with 20 items and the last visible item at position 18, 20 <= 20, so
            // loading starts; at position 17 the test 20 <= 19 fails.
            if (this.enabled && this.loading == false && itemCount <= lastVisibleItem + 2) {
                this.loading = true;
                if (this.adapter != null && this.adapter.loadMore) {
                    final SelectionAdapter loadMoreListAdapter = this.adapter;
                    // The page number is captured now, so the delayed action uses the page that
                    // was current when loading was triggered.
                    final int loadPage = this.page;
                    loadMoreListAdapter.items.add(new LoadingItem());
                    loadMoreListAdapter.e();
                    loadMoreListAdapter.recyclerView.getRecyclerView().post(new UiTaskRunnable(6, loadMoreListAdapter));
                    new Handler(Looper.getMainLooper()).postDelayed(new DeferredAction(loadPage, 2, loadMoreListAdapter), 2000L);
                }
            }
        }
    }

}
