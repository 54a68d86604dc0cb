/*
 * Maps the two layouts of this module to their generated binding classes. The static block gives
 * each layout resource a small positive id. getDataBinderForView looks that id up, checks the root
 * view's tag against the expected layout tag and builds the matching binding.
 * getDataBinderForViews never builds a binding. getDependencies returns two further mappers
 * alongside this one.
 */
package com.jaltetec.didgah.ess;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import databinding.DataBinderMapper;
import databinding.ViewDataBinding;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.card.MaterialCardView;

import app.itemrequest.binding.ListItemItemBinding;
import app.itemrequest.binding.ListItemRequestReplyReceiverBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap;

    static {
        // Capacity 2 fits the two entries. The values 1 and 2 are the case labels of the switch in
        // getDataBinderForView, so adding a layout needs both a put here and a case there.
        SparseIntArray dataBindingInternalLayoutIdLookup = new SparseIntArray(2);
        layoutIdMap = dataBindingInternalLayoutIdLookup;
        dataBindingInternalLayoutIdLookup.put(R.layout.list_item_item, 1);
        dataBindingInternalLayoutIdLookup.put(R.layout.list_item_request_reply_receiver, 2);
    }

    @Override
    public final List getDependencies() {
        // A new list and new mapper instances are created on every call.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.jaltetec.didgah.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinderForView(int layoutId, View view) {
        // SparseIntArray.get yields 0 for an absent key, so any layout other than the two mapped
        // above returns null here before the view is touched.
        int id = layoutIdMap.get(layoutId);
        if (id <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            switch (id) {
                // Example: R.layout.list_item_item maps to 1, and a root tagged
                // layout/list_item_item_0 yields a ListItemItemBinding. Any other non-null tag
                // throws.
                case 1:
                    if ("layout/list_item_item_0".equals(tag)) {
                        return new ListItemItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_item is invalid. Received: " + tag);
                case 2:
                    if ("layout/list_item_request_reply_receiver_0".equals(tag)) {
                        // Indices of the returned array line up with the casts below: 0 is the
                        // root card, 1 to 4 are the text views, 5 to 8 are image views and 9 is
                        // the button. The count 10 must therefore cover index 9.
                        Object[] bindings = ViewDataBinding.y0(view, 10, ListItemRequestReplyReceiverBinding.viewsWithIds);
                        ListItemRequestReplyReceiverBinding binding = new ListItemRequestReplyReceiverBinding(view,
                                (Button) bindings[9], (ImageView) bindings[8], (ContentTextView) bindings[4],
                                (ContentTextView) bindings[3], (ContentTextView) bindings[2], (ContentTextView) bindings[1],
                                (ImageView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[5]);
                        binding.dirtyFlags = -1L;
                        // The tags on the four text views and on the root card at index 0 are
                        // cleared before setRootTag is called with the root view.
                        binding.firstBoundView.setTag(null);
                        binding.secondBoundView.setTag(null);
                        binding.thirdBoundView.setTag(null);
                        binding.fourthBoundView.setTag(null);
                        ((MaterialCardView) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        // Mark all bindings dirty so the first rebind evaluates every expression
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for list_item_request_reply_receiver is invalid. Received: " + tag);
            }
        }
        // Reached only for a positive id with no case, which the two entries in the map never
        // produce.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinderForViews(int layoutId, View[] views) {
        if (views.length == 0) {
            return null;
        }
        int id = layoutIdMap.get(layoutId);
        if (id <= 0) {
            return null;
        }
        // Only the first view's tag is read. A null tag throws, and any other tag returns null,
        // because no layout here is built from several roots.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }
}
