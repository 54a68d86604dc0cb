/*
 * One RecyclerView adapter serves two lists, fixed by the constructor used: the inn place list
 * built for a cartable dispatcher, and the shift day list built for an incorrect-pattern fragment.
 * The viewType field, not the framework's per-item type, picks the layout, holder and binding, so
 * every row of one adapter is the same kind. Inn place rows show place counts and a remove icon
 * that gets a click listener when selectable. Shift day rows show the weekday, the Jalali date and
 * the alternative shift code, and each card gets a click listener with code 13.
 */
package app.welfare.inn;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.binding.SubmitData;
import app.cartable.CartableDispatcher;
import app.changeshift.IncorrectPatternFragment;
import app.changeshift.ChoiceHolder;
import app.changeshift.ShiftDayViewHolder2;
import app.changeshift.ShiftInfo;
import util.ListUtils;
import views.ViewFinder;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

public final class InnPlaceAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable: the inn place constructor leaves it null, and getItemCount reads null as
     * zero rows.
     */
    public List items;
    public final Object source;
    /**
     * For inn places it enables the remove icon's click listener, and for shift days it chooses
     * the full weekday name over the short one.
     */
    public final boolean selectable;
    // 0: inn place list, otherwise shift day list
    public final int viewType;

    public InnPlaceAdapter(ArrayList items, IncorrectPatternFragment fragment, boolean selectable) {
        this.viewType=1;
        this.items = items;
        this.source = fragment;
        this.selectable = selectable;
    }

    public InnPlaceAdapter(CartableDispatcher fragment) {
        this.viewType=0;
        this.source = fragment;
        this.items = null;
        // The inn place list is always selectable, so its rows always get a remove listener.
        this.selectable = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                final View view = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_inn_place, parent, false);
                return new InnPlaceViewHolder(view);
            }
            default: {
                View view = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_incorrect_pattern, parent, false);
                // The whole row view is used as the card, so the layout's root must be a
                // MaterialCardView or the cast fails.
                MaterialCardView card = (MaterialCardView)view;
                // id always names the view currently being looked for, so when a lookup fails the
                // exception below reports that view's resource name.
                int id = R.id.list_item_incorrect_pattern__content_text_view_alternative_shift_code;
                ContentTextView shiftCodeText = (ContentTextView)ViewFinder.findChildViewById(R.id.list_item_incorrect_pattern__content_text_view_alternative_shift_code, view);
                if (shiftCodeText != null) {
                    id = R.id.list_item_incorrect_pattern__label_text_view_alternative_shift_code;
                    if ((LabelTextView)ViewFinder.findChildViewById(R.id.list_item_incorrect_pattern__label_text_view_alternative_shift_code, view) != null) {
                        id = R.id.list_item_incorrect_pattern__text_view_month;
                        ContentTextView monthText = (ContentTextView)ViewFinder.findChildViewById(R.id.list_item_incorrect_pattern__text_view_month, view);
                        if (monthText != null) {
                            id = R.id.list_item_incorrect_pattern__text_view_week_day;
                            ContentTextView weekDayText = (ContentTextView)ViewFinder.findChildViewById(R.id.list_item_incorrect_pattern__text_view_week_day, view);
                            if (weekDayText != null) {
                                id = R.id.list_item_incorrect_pattern__vertical_divider;
                                if (ViewFinder.findChildViewById(R.id.list_item_incorrect_pattern__vertical_divider, view) != null) {
                                    // All five views were found; the divider is only checked for
                                    // presence and is not kept in the binding.
                                    SubmitData binding = new SubmitData(card, card, shiftCodeText, monthText, weekDayText, 6);
                                    return new ShiftDayViewHolder2(this, binding);
                                }
                            }
                        }
                    }
                }

                // Reached when a required child view is missing from the layout, and the message
                // names the first one absent; for example, it names the month text if the shift
                // code and its label were found.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return items == null ? 0 : items.size();
            }
            default: {
                return items != null ? items.size() : 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                InnPlaceViewHolder viewHolder = (InnPlaceViewHolder)holder;
                // Items in this mode must be InnPlaceParameter objects, and the remaining and
                // requested counts are read from their pageIndex and pageSize fields.
                InnPlaceParameter parameter = (InnPlaceParameter)items.get(position);
                viewHolder.placeTypeView.setText(ListUtils.getName(parameter.placeType.title));
                viewHolder.countView.setText(ListUtils.intToString(parameter.count));
                viewHolder.remainingCountView.setText(ListUtils.intToString(parameter.pageIndex));
                viewHolder.requestedCountView.setText(ListUtils.intToString(parameter.pageSize));
                // The remove icon is always shown, but it gets a click listener with code 6 only
                // when selectable.
                viewHolder.removeImageView.setVisibility(View.VISIBLE);
                if (selectable) {
                    viewHolder.removeImageView.setOnClickListener(new ItemRequestClickListener(6, this, viewHolder));
                }
                break;
            }
            default: {
                ShiftDayViewHolder2 viewHolder = (ShiftDayViewHolder2)holder;
                // Items in this mode must be ChoiceHolder objects whose id holds the day as epoch
                // milliseconds; a negative id skips setting the weekday and date texts.
                ChoiceHolder dayHolder = (ChoiceHolder)items.get(position);
                SubmitData binding = viewHolder.binding;
                long date = dayHolder.id;
                if (date >= 0L) {
                    Calendar cl = Calendar.getInstance();
                    cl.setTimeInMillis(date);
                    ((ContentTextView)binding.weekDayText).setText(selectable ? CalendarSystem.getWeekdayName(cl.get(Calendar.DAY_OF_WEEK)) : CalendarSystem.getShortWeekdayName(cl.get(Calendar.DAY_OF_WEEK)));

                    // A formatting failure is swallowed, so the date text is not set for that row.
                    try {
                        ((ContentTextView)binding.monthText).setText(CalendarSystem.forType(CalendarType.JALALI).formatShortDate(date, TimeZone.getDefault()));
                    } catch (AppException e) {
                    }
                }

                ContentTextView shiftCodeText = (ContentTextView)binding.shiftCodeText;
                ShiftInfo dayShift = dayHolder.alternativeShift;
                // A day with no alternative shift shows an empty code rather than keeping text
                // from a recycled row.
                shiftCodeText.setText(dayShift != null ? dayShift.displayCode : "");
                ((MaterialCardView)binding.card).setOnClickListener(new OnBoardingClickListener(13, viewHolder));
            }
        }
    }
}
