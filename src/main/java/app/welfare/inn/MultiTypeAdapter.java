/*
 * Serves four unrelated row kinds from one adapter class. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on the viewType fixed at construction, so one instance only ever
 * shows one kind. The RecyclerView's own type argument is ignored. The holders for branches 1, 2
 * and the default have their views assigned here after construction, so each create branch must
 * fill every field its bind branch reads.
 */
package app.welfare.inn;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.approval.CheckableDecreeViewHolder;
import app.approval.DecreeItemChange;
import app.approval.DecreeItemViewHolder;
import app.approval.DecreeSummary;
import app.loan.GuarantorViewHolder;
import app.loan.LoanGuarantor;
import util.DecimalStyle;
import util.ListUtils;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter shared by several lists: 0 related persons, 1 guarantors, 2 decree items, otherwise decree item changes.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Untyped list whose elements must match the model class of the viewType branch, or the casts
     * in onBindViewHolder throw ClassCastException.
     */
    public final List items;
    /**
     * Fixed per instance; every value other than 0, 1 and 2 falls to the decree item change
     * branch.
     */
    public final int viewType;

    public MultiTypeAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, int viewType) {
        this.viewType = viewType;
        this.context = fragmentActivity;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        List list;
        // Every branch returns the same result, the list size, or zero for a null list.
        switch (this.viewType) {
            case 0:
                list = this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            case 1:
                list = this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            case 2:
                list = this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            default:
                list = this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0:
                // Needs a RelatedPersonViewHolder, which the matching branch of onCreateViewHolder
                // creates.
                RelatedPersonViewHolder relatedPersonViewHolder = (RelatedPersonViewHolder) viewHolder;
                InnRelatedPerson innRelatedPerson = (InnRelatedPerson) this.items.get(position);
                relatedPersonViewHolder.firstNameView.setText(innRelatedPerson.firstName);
                relatedPersonViewHolder.lastNameView.setText(innRelatedPerson.lastName);
                // Only the SSN goes through localizeDigits; names and relation are shown as
                // stored.
                relatedPersonViewHolder.ssnView.setText(ListUtils.localizeDigits(innRelatedPerson.ssn));
                TextView ageView = relatedPersonViewHolder.ageView;
                int age = innRelatedPerson.age;
                // An age of -1 means unknown
                ageView.setText(age == -1 ? "" : ListUtils.formatNumber(age));
                relatedPersonViewHolder.relationView.setText(innRelatedPerson.relation);
                break;
            case 1:
                GuarantorViewHolder guarantorViewHolder = (GuarantorViewHolder) viewHolder;
                List list = this.items;
                String name = ((LoanGuarantor) list.get(position)).name;
                // A null or empty name drops the parenthesised name from the title and hides both
                // the amount label and the status text below.
                boolean isEmpty = TextUtils.isEmpty(name);
                TextView statusText = guarantorViewHolder.statusText;
                TextView titleText = guarantorViewHolder.titleText;
                // The title starts with the national id, and the name part is appended only when
                // the name is not empty.
                StringBuilder titleBuilder = new StringBuilder();
                titleBuilder.append(((LoanGuarantor) list.get(position)).nationalId);
                titleBuilder.append(isEmpty ? "" : androidx.datastore.preferences.protobuf.f_2.p(" (", name, ")"));
                titleText.setText(titleBuilder.toString());
                // These holder fields are filled from other model fields: nationalCodeText gets
                // the phone and statusText gets the address.
                guarantorViewHolder.nationalCodeText.setText(((LoanGuarantor) list.get(position)).phone);
                statusText.setText(((LoanGuarantor) list.get(position)).address);
                // The address text and its amountText label are hidden together when there is no
                // name.
                guarantorViewHolder.amountText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                statusText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                break;
            case 2:
                CheckableDecreeViewHolder checkableDecreeViewHolder = (CheckableDecreeViewHolder) viewHolder;
                checkableDecreeViewHolder.titleView.setText(((DecreeSummary) this.items.get(position)).title);
                // The amount is formatted with DecimalStyle.NONE, as in the bank receipt list.
                checkableDecreeViewHolder.numberView.setText(ListUtils.formatDecimal(((DecreeSummary) this.items.get(position)).amount, DecimalStyle.NONE));
                CheckBox checkBox = checkableDecreeViewHolder.checkBox;
                checkBox.setChecked(((DecreeSummary) this.items.get(position)).approved);
                // The checkbox is visible only for approved items, so an unapproved item never
                // shows an unchecked box; the checked state is still set first for reused rows.
                checkBox.setVisibility(((DecreeSummary) this.items.get(position)).approved ? View.VISIBLE : View.GONE);
                break;
            default:
                DecreeItemViewHolder decreeItemViewHolder = (DecreeItemViewHolder) viewHolder;
                DecreeItemChange decreeItemChange = (DecreeItemChange) this.items.get(position);
                TextView subTitleView = decreeItemViewHolder.subTitleView;
                TextView dateView = decreeItemViewHolder.dateView;
                TextView sumView = decreeItemViewHolder.sumView;
                View statusView = decreeItemViewHolder.statusView;
                int itemNumber = decreeItemChange.itemNumber;
                double differenceAmount = decreeItemChange.differenceAmount;
                // Example: item number 7 becomes "7" in localized digits in the index column.
                decreeItemViewHolder.titleView.setText(ListUtils.localizeDigits(String.valueOf(itemNumber)));
                decreeItemViewHolder.fullNameView.setText(decreeItemChange.itemName);
                // The current amount, the last approved amount and the difference all use
                // DecimalStyle.FLOOR.
                decreeItemViewHolder.numberView.setText(ListUtils.formatDecimal(decreeItemChange.amount, DecimalStyle.FLOOR));
                double lastApprovedAmount = decreeItemChange.lastApprovedAmount;
                // A negative last approved amount means there is nothing to compare with
                if (lastApprovedAmount >= 0.0d) {
                    // All four comparison views are made visible again here because a reused row
                    // may have had them hidden.
                    subTitleView.setVisibility(View.VISIBLE);
                    sumView.setVisibility(View.VISIBLE);
                    dateView.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.VISIBLE);
                    subTitleView.setText(ListUtils.formatDecimal(lastApprovedAmount, DecimalStyle.FLOOR));
                    dateView.setText(ListUtils.formatDecimal(differenceAmount, DecimalStyle.FLOOR));
                    Context context = this.context;
                    // A difference of exactly 0 takes the last approved amount's text color, so a
                    // recycled row does not keep a previous red or green.
                    if (differenceAmount < 0.0d) {
                        // Example: a difference of -250.5 shows in holo_red_dark and 250.5 in
                        // holo_green_dark.
                        dateView.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.holo_red_dark));
                    } else if (differenceAmount > 0.0d) {
                        dateView.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.holo_green_dark));
                    } else {
                        dateView.setTextColor(subTitleView.getTextColors());
                    }
                } else {
                    // Labels are hidden with their values, so no caption shows without a number.
                    subTitleView.setVisibility(View.GONE);
                    sumView.setVisibility(View.GONE);
                    dateView.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Each branch inflates its own layout with attachToRoot false; the type argument is unused
        // because viewType already decides which branch runs.
        switch (this.viewType) {
            case 0:
                return new RelatedPersonViewHolder(
                        LayoutInflater.from(this.context).inflate(R.layout.list_item_inn_request_related_person, viewGroup, false));
            case 1:
                View guarantorView = LayoutInflater.from(this.context).inflate(R.layout.list_item_guarantor, viewGroup, false);
                GuarantorViewHolder guarantorViewHolder = new GuarantorViewHolder(guarantorView);
                // GuarantorViewHolder fields are filled here after construction, so these
                // assignments must stay in step with the bind branch that reads them.
                guarantorViewHolder.titleText = (TextView) guarantorView.findViewById(R.id.list_item_guarantor__text_view_guarantor_full_name);
                guarantorViewHolder.nationalCodeText = (TextView) guarantorView.findViewById(R.id.list_item_guarantor__text_view_occupation_type_title);
                guarantorViewHolder.amountText = (TextView) guarantorView.findViewById(R.id.list_item_guarantor__label_text_view_employment_type_title);
                guarantorViewHolder.statusText = (TextView) guarantorView.findViewById(R.id.list_item_guarantor__text_view_employment_type_title);
                return guarantorViewHolder;
            case 2:
                View decreeItemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_decree_item, viewGroup, false);
                CheckableDecreeViewHolder checkableDecreeViewHolder = new CheckableDecreeViewHolder(decreeItemView);
                // The checkbox is found by the summarize-in-salary id and is bound from the
                // approved flag.
                checkableDecreeViewHolder.titleView = (TextView) decreeItemView.findViewById(R.id.list_item_decree_item__text_view_item_title);
                checkableDecreeViewHolder.numberView = (TextView) decreeItemView.findViewById(R.id.list_item_decree_item__text_view_amount);
                checkableDecreeViewHolder.checkBox = (CheckBox) decreeItemView.findViewById(R.id.list_item_decree_item__check_box_summarize_in_salary);
                return checkableDecreeViewHolder;
            default:
                View decreeItemChangeView = LayoutInflater.from(this.context).inflate(R.layout.list_item_decree_item_change, viewGroup, false);
                DecreeItemViewHolder decreeItemViewHolder = new DecreeItemViewHolder(decreeItemChangeView);
                // The index view is stored as titleView, the item title as fullNameView and the
                // current value as numberView.
                decreeItemViewHolder.titleView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__text_view_index);
                decreeItemViewHolder.fullNameView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__text_view_item_title);
                decreeItemViewHolder.numberView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__text_view_current_value);
                // subTitleView and dateView hold values, while sumView and statusView hold their
                // labels; bind shows and hides them as pairs.
                decreeItemViewHolder.subTitleView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__text_view_last_approved_decree_amount);
                decreeItemViewHolder.sumView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__label_text_view_last_approved_decree_amount);
                decreeItemViewHolder.dateView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__text_view_difference_amount);
                decreeItemViewHolder.statusView = (TextView) decreeItemChangeView.findViewById(R.id.list_item_decree_item_change__label_text_view_difference_amount);
                return decreeItemViewHolder;
        }
    }
}
