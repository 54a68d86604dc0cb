/*
 * Binds ItemRequestDetail entries to rows inflated from list_item_item through data binding. Three
 * owner flags shape every row: isEditable enables the checkbox, isSelectable shows the action
 * button and isExpanded hides the checkbox. The first two are mutable, so the owner can change
 * them and then notify a range to rebind rows with the new values. On each bind the row, its
 * checkbox and its action button get fresh listeners tied to that position's item.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.itemrequest.binding.ListItemItemBinding;
import app.ess.dispatch.ViewCallbackAdapter;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

public final class ItemRequestItemsAdapter extends RecyclerView.Adapter {
    
    /**
     * Stored as given, not copied, so the owner sees the same objects; may be null, which
     * getItemCount reports as zero rows.
     */
    public final List<ItemRequestDetail> items;
    /**
     * Read only at bind time, so a change reaches a row only after that row is notified and
     * rebound.
     */
    public boolean isEditable;
    public final ViewCallbackAdapter itemListener;
    public boolean isSelectable;
    public final boolean isExpanded;
    
    public ItemRequestItemsAdapter(
        ArrayList<ItemRequestDetail> items,
        boolean isEditable,
        boolean isSelectable,
        boolean isExpanded,
        ViewCallbackAdapter itemListener
    ) {
        this.items = items;
        this.isEditable = isEditable;
        this.itemListener = itemListener;
        this.isSelectable = isSelectable;
        this.isExpanded = isExpanded;
    }
    
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemRequestViewHolder viewHolder = (ItemRequestViewHolder) holder;
        // position must lie inside items; RecyclerView only asks for positions below getItemCount.
        ItemRequestDetail item = items.get(position);
        boolean isEditable = this.isEditable;
        boolean isSelectable = this.isSelectable;
        boolean isExpanded = this.isExpanded;
        ViewCallbackAdapter itemListener = this.itemListener;
        ListItemItemBinding binding = (ListItemItemBinding) viewHolder.binding;
        binding.itemRequestDetail = item;
        // The item is assigned to the field directly, so the binding is marked dirty under its own
        // lock and a rebind is requested.
        synchronized (binding) {
            binding.dirtyFlags |= 4L;
        }
        binding.requestRebind();
        viewHolder.binding.setCheckBoxEnabled(isEditable);
        viewHolder.binding.setActionButtonVisible(isSelectable);
        viewHolder.binding.setCheckBoxHidden(isExpanded);
        // Listeners are rebuilt on every bind because holders are recycled; one kept from an
        // earlier bind would still point at another item.
        viewHolder.binding.actionButton.setOnClickListener(new ItemRequestClickListener(5, viewHolder, itemListener));
        viewHolder.binding.checkBox.setOnCheckedChangeListener(new ItemRequestCheckedChangeListener(0, item));
        // Applies the pending binding now rather than on the next frame, so the row shows this
        // item before it is laid out.
        viewHolder.binding.executePendingBindings();
        viewHolder.itemView.setOnClickListener(new ItemRequestClickListener(4, this, item));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ListItemItemBinding binding = (ListItemItemBinding) DataBindingUtil.inflate(
                inflater,
                R.layout.list_item_item,
                parent,
                false
        );
        return new ItemRequestViewHolder(binding);
    }
    
}
