/*
 * Renders one of four row kinds in a RecyclerView, chosen once by viewType: request receivers
 * through data binding, request history entries with dates in a chosen calendar, payroll
 * calculation amounts, and shift pattern details. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on the stored viewType, and each reads items and ob as the types
 * that kind expects. Rows are read from the caller's lists at bind time, so edits to those lists
 * appear only after the RecyclerView is notified. setCalendarType does that notify for a calendar
 * change.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.y3_2;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.card.MaterialCardView;

import app.itemrequest.binding.ListItemItemBindingBase;
import app.itemrequest.binding.ListItemRequestReplyReceiverBinding;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import androidx.core.content.ContextCompat;
import databinding.DataBindingUtil;
import app.ess.dispatch.ViewCallbackAdapter;
import app.itemhistory.HistoryItem;
import app.itemhistory.HistoryViewHolder;
import payroll.calculation.CalculationItem;
import payroll.calculation.CalculationNature;
import payroll.calculation.SummaryViewHolder;
import app.shift.ShiftPatternDetail;
import app.shift.ShiftPatternItem;
import app.shift.ShiftPatternViewHolder;
import util.DecimalStyle;
import util.ListUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves several unrelated lists, chosen by viewType. The meaning of items and ob depends on it.
 * For 0, items is List<ReceiverItem> and ob is a ViewCallbackAdapter. For 1, items is
 * ArrayList<HistoryItem> and ob is a CalendarType. For 2, items is the Context and ob is
 * ArrayList<CalculationItem>. For 3 and any other value, items is List<ShiftPatternDetail> and ob
 * is List<ShiftPatternItem>.
 */
public final class ItemRequestAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction. Both onCreateViewHolder and onBindViewHolder switch on it, so one
     * adapter instance never mixes row kinds.
     */
    public final int viewType;
    /**
     * Holds the row list for types 0, 1 and 3 but the Context for type 2. Assigning a new value
     * here doesn't notify the RecyclerView, so a notify call has to follow.
     */
    public Object items;
    /**
     * Second payload whose type depends on viewType: a click callback, a calendar type, the
     * calculation list or the shift item lookup list.
     */
    public Object ob;

    /**
     * Stores both payloads as given, so the adapter shares the caller's lists rather than copying
     * them. If a payload doesn't match viewType, it fails only as a ClassCastException once rows
     * are counted or bound.
     */
    public ItemRequestAdapter(final int viewType, final Object data, final Object ob) {
        this.viewType = viewType;
        this.items = data;
        this.ob = ob;
    }

    /**
     * History-list constructor. items stays null, so the count is 0 until a list is assigned to
     * items.
     */
    public ItemRequestAdapter(final CalendarType calendarType) {
        this.viewType = 1;
        this.ob = calendarType;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. In case 2 the list lives in ob, not in items.
        switch (this.viewType) {
            case 0:
                return this.items != null ? ((List<ReceiverItem>) this.items).size() : 0;
            case 1:
                return this.items != null ? ((ArrayList<HistoryItem>) this.items).size() : 0;
            case 2:
                return this.ob == null ? 0 : ((ArrayList<CalculationItem>) this.ob).size();
            default:
                return this.items != null ? ((List<ShiftPatternDetail>) this.items).size() : 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each branch casts holder to the type that the matching branch of onCreateViewHolder
        // produced.
        switch (this.viewType) {

            case 0:
                final ReceiverViewHolder rvHolder = (ReceiverViewHolder) holder;
                final ReceiverItem item = ((List<ReceiverItem>) this.items).get(position);
                final ViewCallbackAdapter callback = (ViewCallbackAdapter) this.ob;

                // Assign the receiver to the binding, mark it dirty and request a rebind.
                final ListItemRequestReplyReceiverBinding bindingImpl = (ListItemRequestReplyReceiverBinding) rvHolder.binding;
                bindingImpl.viewModel = item;
                synchronized (bindingImpl) {
                    bindingImpl.dirtyFlags |= 1L;
                }
                bindingImpl.requestRebind();

                // The check button and the whole row get separate listeners. The button's listener
                // holds the holder and the callback from ob; the row's listener holds this adapter
                // and the bound receiver.
                rvHolder.binding.checkButton.setOnClickListener(new ItemRequestClickListener(
                        3,
                        rvHolder,
                        callback
                ));
                // Bindings must run now, before the updateVisibility calls below, because those
                // calls check each text view's current length. Left pending, the visibility would
                // follow whatever receiver was bound before.
                rvHolder.binding.executePendingBindings();

                // Each bound text view hides itself together with the icon paired to it when its
                // text is empty. For example, an empty fourth line also hides the third status
                // icon.
                ReceiverViewHolder.updateVisibility(rvHolder.binding.fourthBoundView, rvHolder.binding.thirdStatusIcon);
                ReceiverViewHolder.updateVisibility(rvHolder.binding.thirdBoundView, rvHolder.binding.secondStatusIcon);
                ReceiverViewHolder.updateVisibility(rvHolder.binding.secondBoundView, rvHolder.binding.statusIcon);
                ReceiverViewHolder.updateVisibility(rvHolder.binding.firstBoundView, rvHolder.binding.requestIcon);

                rvHolder.itemView.setOnClickListener(new ItemRequestClickListener(
                        2,
                        this,
                        item
                ));
                break;

            case 1:
                final HistoryViewHolder hvHolder = (HistoryViewHolder) holder;
                final CalendarType calendarType = (CalendarType) this.ob;

                final TextView titleTextView = hvHolder.titleView;
                final TextView dateTextView = hvHolder.dateView;
                final TextView commentTextView = hvHolder.commentView;
                final TextView ownerCommentTextView = hvHolder.ownerCommentView;
                final ImageView commentImageView = hvHolder.commentImageView;
                final ImageView ownerCommentImageView = hvHolder.ownerCommentImageView;

                // Rows are read through the holder's adapter reference rather than through
                // this.items.
                final ItemRequestAdapter adapter = hvHolder.adapter;

                // The title joins the entry's description and title with a colon. For example,
                // description "Approved" and title "Step 2" give "Approved: Step 2".
                final String title = ((ArrayList<HistoryItem>) adapter.items).get(position).getDescription(titleTextView.getContext()) + ": " +
                        ((ArrayList<HistoryItem>) adapter.items).get(position).title;
                titleTextView.setText(title);

                // TextUtils.isEmpty treats null and "" alike, and either one hides both the owner
                // comment text and its icon. Setting visibility in both branches also resets
                // whatever a recycled row carried.
                if (TextUtils.isEmpty(((ArrayList<HistoryItem>) adapter.items).get(position).ownerComment)) {
                    ownerCommentTextView.setVisibility(View.GONE);
                    ownerCommentImageView.setVisibility(View.GONE);
                } else {
                    ownerCommentTextView.setVisibility(View.VISIBLE);
                    ownerCommentImageView.setVisibility(View.VISIBLE);

                    ownerCommentTextView.setText(((ArrayList<HistoryItem>) adapter.items).get(position).ownerComment);
                }
                if (TextUtils.isEmpty(((ArrayList<HistoryItem>) adapter.items).get(position).comment)) {
                    commentTextView.setVisibility(View.GONE);
                    commentImageView.setVisibility(View.GONE);
                } else {
                    commentTextView.setVisibility(View.VISIBLE);
                    commentImageView.setVisibility(View.VISIBLE);

                    commentTextView.setText(((ArrayList<HistoryItem>) adapter.items).get(position).comment);
                }

                String date = "";
                // When the calendar system throws AppException, the date view is not touched and
                // keeps the text it last had.
                try {
                    date = CalendarSystem
                            .forType(calendarType)
                            .getDateTimeText(hvHolder.itemView.getContext(), ((ArrayList<HistoryItem>) adapter.items).get(position).date);
                    dateTextView.setText(date);
                } catch (final AppException ignored) {
                }

                break;
            case 2:
                SummaryViewHolder vHolder = (SummaryViewHolder) holder;
                // For this type, items is the Context and ob is the list, the reverse of the other
                // branches.
                final Context context = (Context) this.items;
                final CalculationItem calculationItem = ((ArrayList<CalculationItem>) this.ob).get(position);

                vHolder.headerTitle.setText(calculationItem.title);
                // Green for INCREMENTAL amounts and red for every other nature.
                vHolder.headerValue.setTextColor(ContextCompat
                        .getColor(context, calculationItem.nature == CalculationNature.INCREMENTAL ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
                // Expanded items show the amount as minutes converted to hours and minutes. The
                // int cast applies before the division, so 135 gives 2 and 15 and shows "02:15".
                // Other items go through formatDecimal with no decimal style.
                vHolder.headerValue.setText(calculationItem.expanded
                        ? String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        (int) calculationItem.amount / 60,
                        (int) calculationItem.amount % 60
                )
                        : ListUtils.formatDecimal(calculationItem.amount, DecimalStyle.NONE)
                );

                break;

            // default and case 3 share this body, so any unknown viewType renders as a shift
            // pattern row.
            default:

                case 3:
                    ShiftPatternViewHolder shiftPatternViewHolder = (ShiftPatternViewHolder) holder;
                    ShiftPatternDetail shiftPatternDetail = ((List<ShiftPatternDetail>) this.items).get(position);
                    List<ShiftPatternItem> shiftItems = (List<ShiftPatternItem>) this.ob;
                    y3_2 shiftBinding = shiftPatternViewHolder.binding;

                    ((ContentTextView) shiftBinding.f).setText(
                            ListUtils.toLocalNumber(shiftPatternDetail.index));
                    ((ContentTextView) shiftBinding.g_3).setText(
                            ListUtils.toLocalDigits(shiftPatternDetail.description));
                    ((ContentTextView) shiftBinding.b).setText(
                            ListUtils.toLocalNumber(shiftPatternDetail.count));
                    ((ContentTextView) shiftBinding.c).setText(
                            ListUtils.toLocalDigits(shiftPatternDetail.note));
                    // Start and end labels come from the shift item whose sortOrder equals
                    // startMinute or endMinute. With no match, or a null list, those views keep
                    // their earlier text.
                    if (shiftItems != null) {
                        boolean isStartTimeSet = false,
                                isEndTimeSet = false;
                        // Example: startMinute 3 and endMinute 5 take the labels of the items with
                        // sortOrder 3 and 5, and the scan stops once both are set. When the two
                        // minutes are equal, one item sets both labels.
                        for (ShiftPatternItem shiftPatternItem : shiftItems) {
                            if (shiftPatternDetail.startMinute == shiftPatternItem.sortOrder) {
                                ((ContentTextView) shiftBinding.e).setText(shiftPatternItem.label);
                                isStartTimeSet = true;
                            }
                            if (shiftPatternDetail.endMinute == shiftPatternItem.sortOrder) {
                                ((ContentTextView) shiftBinding.d).setText(shiftPatternItem.label);
                                isEndTimeSet = true;
                            }

                            if (isStartTimeSet && isEndTimeSet)
                                break;
                        }
                    }
                    break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Switches on the stored viewType, not the parameter. getItemViewType isn't overridden
        // here, so the parameter is always 0 anyway.
        switch (this.viewType) {

            case 0:
                final LayoutInflater listItemRequestReplyReceiverLayoutInflater = LayoutInflater.from(parent.getContext());
                // Inflated without attaching to parent, because RecyclerView adds the row view
                // itself.
                final ListItemItemBindingBase listItemRequestReplyReceiverBinding = (ListItemItemBindingBase) DataBindingUtil.inflate(listItemRequestReplyReceiverLayoutInflater, R.layout.list_item_request_reply_receiver, parent, false);
                return new ReceiverViewHolder(listItemRequestReplyReceiverBinding);
            case 1:
                final View listItemHistoryItemLayout = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_history, parent, false);
                return new HistoryViewHolder(this, listItemHistoryItemLayout);
            case 2:
                // Inflates with the Context held in items, not the parent's context.
                final View payrollCalculationItem = LayoutInflater.from((Context) this.items).inflate(R.layout.list_item_payroll_calculation_item, parent, false);
                final SummaryViewHolder calculationItemVh = new SummaryViewHolder(payrollCalculationItem);

                // The caption and amount views are found once here and kept on the holder, so
                // binding needs no lookups.
                calculationItemVh.headerTitle = payrollCalculationItem.findViewById(R.id.list_item_payroll_calculation_item__text_view_item_caption);
                calculationItemVh.headerValue = payrollCalculationItem.findViewById(R.id.list_item_payroll_calculation_item__text_view_amount);

                return calculationItemVh;
            default:
            case 3:
                final View listItemWorkShiftPatternView = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_work_shift_pattern, parent, false);

                // Each required child is looked up in turn; the first missing one is reported below.
                int missingViewId = R.id.barrier;
                // missingViewId is set to the next id before each lookup. So if end_time is the
                // first absent view, the exception names end_time.
                if (ViewFinder.findChildViewById(R.id.barrier, listItemWorkShiftPatternView) != null) {
                    missingViewId = R.id.list_item_work_shift_patter__text_view_end_day_index;
                    final ContentTextView endDayIndexView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_end_day_index,
                            listItemWorkShiftPatternView);
                    if (endDayIndexView != null) {
                        missingViewId = R.id.list_item_work_shift_patter__text_view_end_day_index_label;
                        if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_end_day_index_label,
                                listItemWorkShiftPatternView) != null) {
                            missingViewId = R.id.list_item_work_shift_patter__text_view_end_time;
                            final ContentTextView endTimeView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_end_time,
                                    listItemWorkShiftPatternView);
                            if (endTimeView != null) {
                                missingViewId = R.id.list_item_work_shift_patter__text_view_end_time_label;
                                if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_end_time_label,
                                        listItemWorkShiftPatternView) != null) {
                                    missingViewId = R.id.list_item_work_shift_patter__text_view_off_range_type;
                                    final ContentTextView offRangeTypeView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_off_range_type,
                                            listItemWorkShiftPatternView);
                                    if (offRangeTypeView != null) {
                                        missingViewId = R.id.list_item_work_shift_patter__text_view_off_range_type_label;
                                        if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_off_range_type_label,
                                                listItemWorkShiftPatternView) != null) {
                                            missingViewId = R.id.list_item_work_shift_patter__text_view_range_type;
                                            final ContentTextView rangeTypeView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_range_type,
                                                    listItemWorkShiftPatternView);
                                            if (rangeTypeView != null) {
                                                missingViewId = R.id.list_item_work_shift_patter__text_view_range_type_label;
                                                if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_range_type_label,
                                                        listItemWorkShiftPatternView) != null) {
                                                    missingViewId = R.id.list_item_work_shift_patter__text_view_start_day_index;
                                                    final ContentTextView startDayIndexView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_start_day_index,
                                                            listItemWorkShiftPatternView);
                                                    if (startDayIndexView != null) {
                                                        missingViewId = R.id.list_item_work_shift_patter__text_view_start_day_index_label;
                                                        if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_start_day_index_label,
                                                                listItemWorkShiftPatternView) != null) {
                                                            missingViewId = R.id.list_item_work_shift_patter__text_view_start_time;
                                                            final ContentTextView startTimeView = (ContentTextView) ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_start_time,
                                                                    listItemWorkShiftPatternView);
                                                            if (startTimeView != null) {
                                                                missingViewId = R.id.list_item_work_shift_patter__text_view_start_time_label;
                                                                if (ViewFinder.findChildViewById(R.id.list_item_work_shift_patter__text_view_start_time_label,
                                                                        listItemWorkShiftPatternView) != null) {
                                                                    // The layout root itself must be a MaterialCardView.
                                                                    // The labels and the barrier are only checked for
                                                                    // presence and are not passed to y3_2.
                                                                    final MaterialCardView cardView = (MaterialCardView) listItemWorkShiftPatternView;
                                                                    final y3_2 shiftPatternBinding = new y3_2(cardView, endDayIndexView, endTimeView,
                                                                            offRangeTypeView, rangeTypeView, startDayIndexView, startTimeView);
                                                                    return new ShiftPatternViewHolder(shiftPatternBinding);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup fails. The message carries the resource name of
                // missingViewId.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(listItemWorkShiftPatternView.getResources().getResourceName(missingViewId)));

        }
    }

    /**
     * Only the history type reads ob as a CalendarType, and the full notify redraws every date in
     * the new calendar. For any other type, this replaces that type's payload.
     */
    public void setCalendarType(final CalendarType calendarType) {
        this.ob = calendarType;
        this.notifyDataSetChanged();
    }
}
