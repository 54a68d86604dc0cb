/*
 * Row holder with header title and value text views, which stay null because the constructor does
 * not look them up.
 */
package payroll.calculation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {

    public TextView headerTitle;
    public TextView headerValue;

    public SummaryViewHolder(View view) {
        super(view);
    }
}
