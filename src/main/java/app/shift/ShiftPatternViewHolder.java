/*
 * RecyclerView holder built from a y3_2 binding: binding.a, cast to MaterialCardView, becomes the
 * item view, and the whole binding is kept in a public field.
 */
package app.shift;

import androidx.appcompat.widget.y3_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ShiftPatternViewHolder extends RecyclerView.ViewHolder {

    public final y3_2 binding;

    public ShiftPatternViewHolder(final y3_2 binding) {
        super((MaterialCardView) binding.a);
        this.binding = binding;
    }
}
