package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.ChipAdapterObserver;

/**
 * A RecyclerView with a text shown in its place while its adapter has no rows, and a progress
 * view for loading. The adapter set on getRecyclerView() is watched for changes.
 */
public class EmptyRecyclerView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final ProgressBar progressView;
    public final ChipAdapterObserver adapterObserver = new ChipAdapterObserver(2, this);

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new WatchedRecyclerView(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        progressView = new ProgressBar(context);
        progressView.setVisibility(INVISIBLE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyViewText(String text) {
        emptyView.setText(text);
    }

    /**
     * Shows the empty text instead of the list while the adapter has no rows; does nothing while
     * loading.
     */
    public static void updateEmptyView(EmptyRecyclerView view) {
        if (view.progressView.getVisibility() == VISIBLE) {
            return;
        }
        RecyclerView.Adapter adapter = view.recyclerView.getAdapter();
        boolean empty = adapter != null && adapter.getItemCount() == 0;
        view.emptyView.setVisibility(empty ? VISIBLE : GONE);
        view.recyclerView.setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    /** The list, which moves its owner's observer to each adapter it is given. */
    public static final class WatchedRecyclerView extends RecyclerView {
        public final EmptyRecyclerView owner;

        public WatchedRecyclerView(Context context, EmptyRecyclerView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        public void setAdapter(Adapter adapter) {
            if (getAdapter() != null) {
                getAdapter().unregisterAdapterDataObserver(owner.adapterObserver);
            }
            super.setAdapter(adapter);
            if (adapter != null) {
                adapter.registerAdapterDataObserver(owner.adapterObserver);
            }
            updateEmptyView(owner);
        }
    }
}
