/*
 * Backs a RecyclerView with one collateral row per LoanListItem in the list given to the
 * constructor. k inflates list_item_collateral and caches its seven text views in a
 * CollateralViewHolder. j fills them for one position through ListUtils: numbers, a release date
 * formatted with the stored CalendarType, a number range, and an amount shown only when positive.
 */
package app.loan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p1_2;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import util.DecimalStyle;
import util.ListUtils;
import persiancalendar.CalendarType;

public final class CollateralAdapter extends l0_2 {

    /**
     * Used both to inflate rows and to read the localized word placed between the two range
     * numbers.
     */
    public final Context context;
    public final CalendarType valueFormatter;
    public final List<LoanListItem> collaterals;

    /**
     * The list passed in is stored as it is, not copied, so later changes to it show on the next
     * bind; a null list gives zero rows.
     */
    public CollateralAdapter(FragmentActivity activity, CalendarType calendarType, ArrayList guarantorList) {
        this.context = activity;
        this.valueFormatter = calendarType;
        this.collaterals = guarantorList;
    }

    @Override
    public final int b() {
        List<LoanListItem> list = this.collaterals;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void j(p1_2 holder, int position) {
        // Fields go to views as written: status to the order view, installmentCount to quantity,
        // amount formatted as a date to the release date view, and category to the status title.
        CollateralViewHolder collateralViewHolder = (CollateralViewHolder) holder;
        TextView textView = collateralViewHolder.orderText;
        TextView textView2 = collateralViewHolder.numberText;
        List<LoanListItem> list = this.collaterals;
        textView.setText(ListUtils.formatNumber(list.get(position).status));
        collateralViewHolder.collateralTypeTitleText.setText(list.get(position).title);
        collateralViewHolder.quantityText.setText(ListUtils.formatNumber(list.get(position).installmentCount));
        collateralViewHolder.releaseDateText.setText(ListUtils.formatDate(list.get(position).amount, this.valueFormatter, null));
        collateralViewHolder.statusTitleText.setText(list.get(position).category);
        String str = list.get(position).code;
        String str2 = list.get(position).paymentDate;
        // Number range: with code "12" and paymentDate "30" the view shows "12 <to> 30". With only
        // one of them, just that one is shown. With neither, the view is cleared.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            textView2.setText(ListUtils.formatText(str + " " + this.context.getString(R.string.list_item_collateral__to) + " " + str2));
        } else if (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(str2)) {
            StringBuilder sb = new StringBuilder();
            // In this branch exactly one of the two values is non-empty, and it ends up in str2.
            // For example, code empty and paymentDate "30" leaves "30", while code "12" overwrites
            // str2.
            if (!TextUtils.isEmpty(str)) {
                str2 = str;
            }
            sb.append(str2);
            textView2.setText(ListUtils.formatText(sb.toString()));
        } else {
            textView2.setText("");
        }
        double d = list.get(position).remainingAmount;
        // The amount is written only when positive. A zero or negative amount clears the view.
        if (d > 0.0d) {
            collateralViewHolder.amountText.setText(ListUtils.formatAmount(d, DecimalStyle.NONE));
        } else {
            collateralViewHolder.amountText.setText("");
        }
    }

    @Override
    public final p1_2 k(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters while attachToRoot is false, because RecyclerView
        // attaches the row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_item_collateral, parent, false);
        CollateralViewHolder collateralViewHolder = new CollateralViewHolder(inflate);
        collateralViewHolder.orderText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_order);
        collateralViewHolder.collateralTypeTitleText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_collateral_type_title);
        collateralViewHolder.numberText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_number);
        collateralViewHolder.quantityText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_quantity);
        collateralViewHolder.releaseDateText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_release_date);
        collateralViewHolder.amountText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_amount);
        collateralViewHolder.statusTitleText = (TextView) inflate.findViewById(R.id.list_item_collateral__text_view_collateral_status_title);
        return collateralViewHolder;
    }
}
