/*
 * Recycler view holder for a day card. The root MaterialCardView of the SubmitData binding becomes
 * the item view, and the owning InnPlaceAdapter and the binding are kept in fields.
 */
package app.changeshift;

import androidx.recyclerview.widget.p1_2;

import com.google.android.material.card.MaterialCardView;

import app.binding.SubmitData;
import app.welfare.inn.InnPlaceAdapter;

public final class ShiftDayViewHolder2 extends p1_2 {
    public final InnPlaceAdapter adapter;
    public final SubmitData binding;

    public ShiftDayViewHolder2(InnPlaceAdapter adapter, SubmitData binding) {
        super((MaterialCardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
