/*
 * Holds the title and icon views of one payroll calculation row, looked up once by id when the
 * holder is created so later binding need not search again.
 */
package payroll.calculation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.itemselection.ItemViewHolder;

import com.jaltetec.didgah.ess.R;

public final class PayrollCalculationItemViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final ImageView iconView;

    public PayrollCalculationItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.list_item_payroll_calculation__text_view_title);
        iconView = itemView.findViewById(R.id.list_item_payroll_calculation__image_view_payroll_calculation);
    }
}
