/*
 * Shows an editable or read-only list of commute timestamps, each a Long of epoch milliseconds, as
 * rows with a 1-based index, a formatted date and a formatted time. In editable mode, clicking a
 * row's date or time records its position in selectedIndex and opens a picker seeded with that
 * row's value, with the fragment as the picker's listener. updateCommute then writes a picked
 * value back to selectedIndex, so selectedIndex must be set before it is called. pendingMillis
 * carries the seed for a new entry and is reset to zero when a picker is cancelled.
 */
package remotework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import calendar.DateSymbols;
import calendar.JalaliDateFormatter;
import com.jaltetec.didgah.ess.R;
import datepicker.DatePickerDialog;
import datepicker.DefaultDatePickerFormatter;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import app.dispatch.TimePickerDialog;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CommuteAdapter extends RecyclerView.Adapter
{
    /**
     * This is the list passed to the constructor itself, so removals and sets made here are seen
     * by whoever else holds that list.
     */
    public List items;
    public final boolean editable;
    public CalendarType calendarType;
    public final RemoteWorkCreateFragment fragment;
    public final Context context;
    /**
     * Set by CommuteItemClickListener just before a picker opens; updateCommute replaces the item
     * at this position.
     */
    public int selectedIndex;
    /**
     * Set by RemoteWorkAddClickListener to the current whole minute when a commute is being added,
     * and set back to 0 by PickerCancelListener.
     */
    public long pendingMillis;

    public CommuteAdapter(FragmentActivity activity, RemoteWorkCreateFragment resubscribeStateFragment, ArrayList dateTimes, CalendarType calendarType, boolean isEditable)
    {
        context = activity;
        fragment = resubscribeStateFragment;
        items = dateTimes;
        this.calendarType = calendarType;
        this.editable = isEditable;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        CommuteViewHolder viewHolder = (CommuteViewHolder) holder;

        // New listeners wrap this exact holder on each bind, so a recycled holder acts on its
        // current row; read-only lists get no listeners at all.
        if (editable)
        {
            viewHolder.dateView.setOnClickListener(new CommuteItemClickListener(this, viewHolder, 0));
            viewHolder.timeView.setOnClickListener(new CommuteItemClickListener(this, viewHolder, 1));
            viewHolder.closeButton.setOnClickListener(new CommuteItemClickListener(this, viewHolder, 2));
        }

        long dateTime = (Long) items.get(position);

        // If formatting throws AppException, the exception is swallowed and the views keep
        // whatever text they had before.
        try
        {
            viewHolder.dateView.setText(CalendarSystem.forType(calendarType).formatDate(dateTime));
            viewHolder.timeView.setText(CalendarSystem.forType(calendarType).formatTime(dateTime));
        }
        catch (AppException ignored) { }

        // Positions are shown 1-based, so position 0 is labelled "1 -" after
        // ListUtils.formatNumber.
        viewHolder.indexView.setText(ListUtils.formatNumber(position + 1) + " -");
        viewHolder.closeButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = f_2.f(parent, R.layout.list_item_remote_work_commute, parent, false);
        return new CommuteViewHolder(view);
    }

    public final void showDatePicker(long timeInMillis)
    {
        RemoteWorkCreateFragment f = fragment;
        // Does nothing unless the fragment and its E() result are both non-null, because the
        // picker is shown through that result's support fragment manager.
        if(f != null && f.E() != null)
        {
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTimeInMillis(timeInMillis);

            // Calendar.MONTH is zero-based. The Jalali formatter is used only for
            // CalendarType.JALALI and the default formatter otherwise.
            DatePickerDialog picker = DatePickerDialog.newInstance(f, dateTime.get(Calendar.YEAR), dateTime.get(Calendar.MONTH), dateTime.get(Calendar.DAY_OF_MONTH), (calendarType == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter()));
            picker.onCancelListener = new PickerCancelListener(this, 0);

            picker.J0(f.E().getSupportFragmentManager(), "DatePickerDialogTag");
            // The button texts are assigned after J0 has been called on the picker.
            picker.okText = context.getString(R.string.date_time_picker_dialog__ok);
            picker.cancelText = context.getString(R.string.date_time_picker_dialog__cancel);
        }
    }

    public final void showTimePicker(long timeInMillis)
    {
        RemoteWorkCreateFragment f = fragment;
        if(f != null && f.E() != null)
        {
            Calendar dateTime = Calendar.getInstance();
            dateTime.setTimeInMillis(timeInMillis);

            // Seeds the picker with the 24-hour HOUR_OF_DAY and MINUTE of the given instant, e.g.
            // 14 and 5 for 14:05.
            TimePickerDialog picker = TimePickerDialog.newInstance(f, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), new DateSymbols());
            picker.onCancelListener = new PickerCancelListener(this, 1);

            picker.J0(f.E().getSupportFragmentManager(), "TimePickerDialogTag");
            picker.okText = context.getString(R.string.date_time_picker_dialog__ok);
            picker.cancelText = context.getString(R.string.date_time_picker_dialog__cancel);
        }
    }

    public final void updateCommute(long dateTime)
    {
        // Rejects a value that is already in the list unless it equals the selected row's current
        // value. For example, with [A, B] and selectedIndex 1, picking A shows the toast, while
        // picking B rewrites B and rebinds that row.
        if (items.contains(dateTime) && ((Long) items.get(selectedIndex)).longValue() != dateTime)
        {
            Toast.makeText(context, R.string.fragment_remote_work_commute_adapter__error_commute_already_added, Toast.LENGTH_LONG).show();
        }
        else
        {
            items.set(selectedIndex, dateTime);
            notifyItemChanged(selectedIndex);
        }
    }
}
