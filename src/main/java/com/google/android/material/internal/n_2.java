package com.google.android.material.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.itemrequest.ui.ClickHandler;
import app.itemrequest.ui.ItemOption;
import app.itemrequest.ui.ItemViewHolder;
import app.shift.WorkShiftPattern;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import provider.ProviderContract;

/**
 * The app's daily work circumstances adapter under the shrunk name its users import: one card per
 * day (u: ItemOption, id the day, name the shift code, code the shift title). A tap on a day opens
 * the work shift pattern of its shift code, when the effective date info (w) allows that day.
 */
public final class n_2 extends RecyclerView.Adapter<ItemViewHolder> {

    public final ArrayList u;
    public final ArrayList patterns;
    public final Object w;
    public final boolean useJalali;

    public n_2(ArrayList shifts, ArrayList patterns, Object effectiveDateInfo, boolean useJalali) {
        this.u = shifts;
        this.patterns = patterns;
        this.w = effectiveDateInfo;
        this.useJalali = useJalali;
    }

    @Override
    public int getItemCount() {
        return u == null ? 0 : u.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_daily_personnel_work_circumstance, parent, false);
        return new ItemViewHolder(new g_2(card, card,
                card.findViewById(R.id.list_item_daily_personnel_work_circumstance__text_view_date),
                card.findViewById(R.id.list_item_daily_personnel_work_circumstance__text_view_shift_code),
                card.findViewById(R.id.list_item_daily_personnel_work_circumstance__text_view_title)));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemOption option = (ItemOption) u.get(position);
        Context context = holder.a.getContext();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(option.id);
        String weekday = useJalali ? CalendarSystem.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK))
                : CalendarSystem.getShortWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
        String date;
        try {
            date = weekday + " " + CalendarSystem.forType(ProviderContract.getCalendarType(context)).formatShortDate(option.id, TimeZone.getDefault());
        } catch (AppException e) {
            date = weekday;
        }
        ((TextView) holder.binding.q).setText(date);
        ((TextView) holder.binding.r).setText(option.name);
        ((TextView) holder.binding.s).setText(option.code);
        // The day's pattern is the one named by its shift code; a day without one opens nothing.
        WorkShiftPattern pattern = null;
        if (patterns != null && option.name != null)
            for (Object item : patterns)
                if (option.name.equals(((WorkShiftPattern) item).title)) {
                    pattern = (WorkShiftPattern) item;
                    break;
                }
        holder.a.setOnClickListener(new ClickHandler(this, holder, pattern, 0));
    }
}
