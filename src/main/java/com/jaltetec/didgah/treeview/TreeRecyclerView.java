package com.jaltetec.didgah.treeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import treeview.TreeAdapter;
import treeview.TreeItem;
import treeview.TreeNodeBinder;
import treeview.TreeViewListener;

/**
 * Vertical list showing a tree of TreeItems through its TreeAdapter; treeListener hears of the
 * node the user picks.
 */
public class TreeRecyclerView extends RecyclerView {
    public final TreeAdapter treeAdapter;
    public TreeViewListener treeListener;

    public TreeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        treeAdapter = new TreeAdapter(this);
        setAdapter(treeAdapter);
    }

    /**
     * Shows root's tree; see TreeAdapter.setData for the options.
     */
    public void setData(TreeItem root, TreeNodeBinder binder, boolean includeRoot, boolean loadChildren, boolean flattenOnly) {
        treeAdapter.setData(root, binder, includeRoot, loadChildren, flattenOnly);
    }
}
