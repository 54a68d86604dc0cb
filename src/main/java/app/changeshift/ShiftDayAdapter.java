/*
 * Shows the shift days of a change-shift request as list rows: each row gives the day's weekday
 * and Jalali date, the current and alternative shift codes, and a joined text of the request types
 * and pattern problem recorded for the day. onCreateViewHolder looks up every required child of
 * the row layout and wraps them in a binding kept by ShiftDayViewHolder. onBindViewHolder then
 * reads one ChoiceHolder and fills that binding. In applicant mode rows also show a checkbox, and
 * days that carry request types or whose alternative equals the current shift are disabled. Other
 * rows get one click listener shared by the card and the checkbox.
 */
package app.changeshift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.itemrequest.binding.ViewHolder;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import util.ListUtils;
import views.ViewFinder;

public final class ShiftDayAdapter extends RecyclerView.Adapter
{
    /**
     * Rows as ChoiceHolder objects, read by position; null is treated as an empty list by
     * getItemCount.
     */
    public final List items;
    public final ChangeShiftRequestDaysFragment listener;
    /**
     * True shows the full weekday name and false the short one; the date line uses the Jalali
     * calendar either way.
     */
    public final boolean useJalali;
    /**
     * Read by onBindViewHolder through the holder's adapter reference; it switches the labels,
     * shows the checkbox and lets rows be disabled.
     */
    public final boolean isApplicantMode;

    public ShiftDayAdapter(List items, ChangeShiftRequestDaysFragment listener, boolean useJalali, boolean isApplicantMode) {
        this.items = items;
        this.listener = listener;
        this.useJalali = useJalali;
        this.isApplicantMode = isApplicantMode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row root for list_item_shift_day, created against parent but not attached to it; every
        // lookup below searches inside this view.
        View view = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_shift_day, parent, false);

        // resourceId always holds the id of the view being looked up, so when any lookup returns
        // null the nested chain falls through to the exception, which names exactly that missing
        // view.
        int resourceId = R.id.bottom_barrier;
        // The barrier, and further down the vertical divider, are only checked for presence;
        // neither is passed into the binding.
        if ((Barrier) ViewFinder.findChildViewById(resourceId, view) != null) {
            resourceId = R.id.list_item_shift_day__card_view;
            MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(resourceId, view);

            if (cardView != null) {
                resourceId = R.id.list_item_shift_day__checkbox_selected;
                MaterialCheckBox checkBoxSelected = (MaterialCheckBox) ViewFinder.findChildViewById(resourceId, view);

                if (checkBoxSelected != null) {
                    resourceId = R.id.list_item_shift_day__content_text_view_alternative_shift_code;
                    ContentTextView contentTextViewAlternativeShiftCode = (ContentTextView) ViewFinder.findChildViewById(resourceId, view);

                    if (contentTextViewAlternativeShiftCode != null) {
                        resourceId = R.id.list_item_shift_day__content_text_view_detail;
                        ContentTextView contentTextViewDetail = (ContentTextView) ViewFinder.findChildViewById(resourceId, view);

                        if (contentTextViewDetail != null) {
                            resourceId = R.id.list_item_shift_day__content_text_view_shift_code;
                            ContentTextView contentTextViewShiftCode = (ContentTextView) ViewFinder.findChildViewById(resourceId, view);

                            if (contentTextViewShiftCode != null) {
                                resourceId = R.id.list_item_shift_day__label_text_view_alternative_shift_code;
                                LabelTextView labelTextViewAlternativeShiftCode = (LabelTextView) ViewFinder.findChildViewById(resourceId, view);

                                if (labelTextViewAlternativeShiftCode != null) {
                                    resourceId = R.id.list_item_shift_day__label_text_view_detail;
                                    LabelTextView labelTextViewDetail = (LabelTextView) ViewFinder.findChildViewById(resourceId, view);

                                    if (labelTextViewDetail != null) {
                                        resourceId = R.id.list_item_shift_day__label_text_view_shift_code;
                                        LabelTextView labelTextViewShiftCode = (LabelTextView) ViewFinder.findChildViewById(resourceId, view);

                                        if (labelTextViewShiftCode != null) {
                                            resourceId = R.id.list_item_shift_day__text_view_month;
                                            ContentTextView textViewMonth = (ContentTextView) ViewFinder.findChildViewById(resourceId, view);

                                            if (textViewMonth != null) {
                                                resourceId = R.id.list_item_shift_day__text_view_week_day;
                                                ContentTextView textViewWeekDay = (ContentTextView) ViewFinder.findChildViewById(resourceId, view);

                                                if (textViewWeekDay != null) {
                                                    resourceId = R.id.list_item_shift_day__vertical_divider;
                                                    if (ViewFinder.findChildViewById(resourceId, view) != null) {
                                                        // Argument order must match the ViewHolder
                                                        // constructor, since onBindViewHolder reads these
                                                        // views back through the binding's fields.
                                                        ViewHolder binding = new ViewHolder(
                                                                (LinearLayout) view,
                                                                cardView,
                                                                checkBoxSelected,
                                                                contentTextViewAlternativeShiftCode,
                                                                contentTextViewDetail,
                                                                contentTextViewShiftCode,
                                                                labelTextViewAlternativeShiftCode,
                                                                labelTextViewDetail,
                                                                labelTextViewShiftCode,
                                                                textViewMonth,
                                                                textViewWeekDay
                                                        );

                                                        return new ShiftDayViewHolder(this, binding);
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

        // Reached only when one of the lookups failed; for example a layout without the checkbox
        // reports list_item_shift_day__checkbox_selected.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShiftDayViewHolder shiftDayViewHolder = (ShiftDayViewHolder) holder;

        // The cast assumes every element of items is a ChoiceHolder.
        ChoiceHolder item = (ChoiceHolder) this.items.get(position);

        // The mode comes from the adapter the holder was created with, which is this adapter.
        boolean selectionMode = shiftDayViewHolder.adapter.isApplicantMode;
        ViewHolder binding = shiftDayViewHolder.binding;

        long chosenDate = item.id;
        ShiftInfo currentShift = item.currentShift;

        // Only a non-negative id is treated as a date; for a negative id the weekday and date
        // views are not touched.
        if (chosenDate >= 0) {
            // The id is used as epoch milliseconds in the device's default time zone to find the
            // weekday.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(chosenDate);

            ((ContentTextView) binding.inputLayout).setText(useJalali ? CalendarSystem.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)) : CalendarSystem.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
            // Always formatted with the Jalali calendar in the default time zone, whatever
            // useJalali is.
            try {
                ((ContentTextView) binding.taskList).setText(CalendarSystem.forType(CalendarType.JALALI).formatShortDate(chosenDate, TimeZone.getDefault()));
            } catch (AppException e) {
            }
        }

        ContentTextView contentTextViewShiftCode = (ContentTextView) binding.inputField;
        LabelTextView listItemShiftLabelTextViewDetail = (LabelTextView) binding.imageView;
        LabelTextView listItemShiftDayLabelTextViewShiftCode = (LabelTextView) binding.thumbnail;
        MaterialCardView cardView = (MaterialCardView) binding.actionButton;

        ContentTextView listItemShiftDayContentTextViewDetail = (ContentTextView) binding.subtitleText;
        ContentTextView listItemShiftDayContentTextViewAlternativeShiftCode = (ContentTextView) binding.titleText;
        LabelTextView listItemShiftDayLabelTextViewAlternativeShiftCode = (LabelTextView) binding.recyclerView;
        MaterialCheckBox listItemShiftDayCheckBoxSelected = (MaterialCheckBox) binding.pendingQueue;

        //set current shift
        contentTextViewShiftCode.setText(currentShift.displayCode);

        // The alternative label and value hide together when there is no alternative shift, so the
        // row shows no empty value.
        if (item.alternativeShift == null) {
            listItemShiftDayLabelTextViewAlternativeShiftCode.setVisibility(View.GONE);
            listItemShiftDayContentTextViewAlternativeShiftCode.setVisibility(View.GONE);
        } else {
            listItemShiftDayLabelTextViewAlternativeShiftCode.setVisibility(View.VISIBLE);
            listItemShiftDayContentTextViewAlternativeShiftCode.setVisibility(View.VISIBLE);
            listItemShiftDayContentTextViewAlternativeShiftCode.setText(item.alternativeShift.displayCode);
        }

        // Stays null until a message is added; a null or empty result hides the detail views
        // below.
        String errorMessages = null;

        Context context = shiftDayViewHolder.itemView.getContext();
        // Without a context no string resources can be read, so the text stays null and the detail
        // views are hidden.
        if (context != null) {
            if (!ListUtils.isEmpty(item.requestTypes)) {
                for (Object pattern :
                        item.requestTypes) {
                    ShiftRequestType requestType = (ShiftRequestType) pattern;
                    // The first message starts from an empty string and each later one is prefixed
                    // with " - "; LEAVE then MISSION gives "<leave text> - <mission text>".
                    errorMessages = errorMessages == null ? "" : errorMessages.concat(" - ");
                    errorMessages = errorMessages.concat(context.getString(requestType.getMessageResourceId()));
                }
            }

            // The incorrect-pattern title is appended after any request type messages, or used
            // alone when there are none; LEAVE plus a wrong pattern gives "<leave text> - <pattern
            // title>".
            if (errorMessages != null) {
                if (item.hasIncorrectPattern) {
                    errorMessages = errorMessages.concat(" - ").concat(context.getString(R.string.fragment_change_shift_day_incorrect_pattern_title));
                }
            } else {
                if (item.hasIncorrectPattern) {
                    errorMessages = context.getString(R.string.fragment_change_shift_day_incorrect_pattern_title);
                }
            }
        }

        // The label and the detail text are shown together, and only when some message was built.
        if (TextUtils.isEmpty(errorMessages)) {
            listItemShiftDayLabelTextViewShiftCode.setVisibility(View.GONE);
            listItemShiftDayContentTextViewDetail.setVisibility(View.GONE);
        } else {
            listItemShiftDayLabelTextViewShiftCode.setVisibility(View.VISIBLE);
            listItemShiftDayContentTextViewDetail.setVisibility(View.VISIBLE);
            listItemShiftDayContentTextViewDetail.setText(errorMessages);
        }

        // Applicant mode uses the applicant and substitution labels and shows the checkbox with
        // the item's selected flag; otherwise the checkbox is hidden and the current and
        // alternative shift labels are used.
        if (selectionMode) {
            listItemShiftLabelTextViewDetail.setText(R.string.list_item_shift_day__applicant);
            listItemShiftDayLabelTextViewAlternativeShiftCode.setText(R.string.list_item_shift_day__substitution);
            listItemShiftDayCheckBoxSelected.setVisibility(View.VISIBLE);
            listItemShiftDayCheckBoxSelected.setChecked(item.selected);
        } else {
            listItemShiftDayCheckBoxSelected.setVisibility(View.GONE);
            listItemShiftLabelTextViewDetail.setText(R.string.list_item_shift_day__current_shift_colon);
            listItemShiftDayLabelTextViewAlternativeShiftCode.setText(R.string.list_item_shift_day__alternative_shift_label);
        }

        // In applicant mode a day is disabled and gets no new click listener when it carries any
        // request type; returning skips the listener setup below.
        if (selectionMode) {
            if (!ListUtils.isEmpty(item.requestTypes)) {
                cardView.setEnabled(false);
                listItemShiftDayCheckBoxSelected.setEnabled(false);
                return;
            }
            // Same rule when the alternative has the current shift's guid; TextUtils.equals also
            // counts two null guids as equal, so such a day is disabled as well.
            if (item.alternativeShift != null && TextUtils.equals(currentShift.shiftGuid, item.alternativeShift.shiftGuid)) {
                cardView.setEnabled(false);
                listItemShiftDayCheckBoxSelected.setEnabled(false);
                return;
            }
        }

        // Reached outside applicant mode and for selectable applicant rows; enabling here undoes a
        // disabled state left on a recycled view.
        cardView.setEnabled(true);
        listItemShiftDayCheckBoxSelected.setEnabled(true);
        // One listener object serves both the card and the checkbox, so either click triggers the
        // same handling for this holder.
        OnBoardingClickListener clistener = new OnBoardingClickListener(11, shiftDayViewHolder);
        cardView.setOnClickListener(clistener);
        listItemShiftDayCheckBoxSelected.setOnClickListener(clistener);
    }
}
