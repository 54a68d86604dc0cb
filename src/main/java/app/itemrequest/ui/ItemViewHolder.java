/*
 * Passes binding.p, cast to MaterialCardView, to the p1_2 constructor as the item view and keeps
 * the binding.
 */
package app.itemrequest.ui;

import androidx.recyclerview.widget.p1_2;

import com.google.android.material.card.MaterialCardView;

public final class ItemViewHolder extends p1_2 {

    public final androidx.fragment.app.g_2 binding;

    public ItemViewHolder(androidx.fragment.app.g_2 binding) {
        super((MaterialCardView) binding.p);
        this.binding = binding;
    }
}
