/*
 * Shows a short toast on long press and returns true, so the press is consumed and no click
 * follows it. Mode 0 treats target as a token row holder and shows that row's label. Any other
 * mode treats target as a tree node whose item is a FolderKey and shows its title.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.Toast;

import cartable.FolderKey;
import treeview.TreeNode;

public final class TokenLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    public TokenLongClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                SelectTokenViewHolder viewHolder = (SelectTokenViewHolder) target;
                SelectTokenAdapter adapter = viewHolder.adapter;
                // The row is read at its current binding position, so the label matches what is on
                // screen now.
                Toast.makeText(adapter.context, ((TokenKey) adapter.items.get(viewHolder.getBindingAdapterPosition())).token.getLabel(), Toast.LENGTH_SHORT).show();
                break;
            default:
                TreeNode node = (TreeNode) target;
                Toast.makeText(v.getContext(), ((FolderKey) node.item).title, Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
