/*
 * Holds the binding of a receiver row. Its helper shows or hides a text view together with a
 * companion view, both depending on whether the text is empty.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itemrequest.binding.ListItemItemBindingBase;

public final class ReceiverViewHolder extends RecyclerView.ViewHolder {

    public ReceiverViewHolder(final ListItemItemBindingBase listItemRequestReplyReceiverBinding) {
        super(listItemRequestReplyReceiverBinding.root);
        this.binding = listItemRequestReplyReceiverBinding;
    }

    /**
     * Both views become GONE when the text has zero length and VISIBLE otherwise, so a companion
     * icon never shows beside empty text.
     */
    public static void updateVisibility(final TextView textView, final View viewToHide) {
        final boolean isTextEmpty = textView.length() == 0;
        textView.setVisibility(isTextEmpty ? View.GONE : View.VISIBLE);
        viewToHide.setVisibility(isTextEmpty ? View.GONE : View.VISIBLE);
    }

    public final ListItemItemBindingBase binding;
}
