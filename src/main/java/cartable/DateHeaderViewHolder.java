/*
 * Binds a CartableDateItem to a list header text view. The label is today or yesterday by local
 * calendar day, otherwise a date formatted by the calendar system chosen for the given
 * CalendarType. The text is blank when the timestamp is not positive or formatting throws
 * AppException.
 */
package cartable;

import android.view.View;
import android.widget.TextView;

import com.jaltetec.didgah.ess.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.itemselection.ItemViewHolder;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

public final class DateHeaderViewHolder extends ItemViewHolder
{
    public final TextView dateText;

    public DateHeaderViewHolder(View itemView)
    {
        super(itemView);

        this.dateText = itemView.findViewById(R.id.list_item_header__text_view_date);
    }

    public void bind(CartableDateItem cartableDateItem, CalendarType calendarType)
    {
        Calendar calendarToday = Calendar.getInstance();
        // Both calendars use the default time zone and locale, so the day boundaries that decide
        // today and yesterday are local ones.
        Calendar calendarOfCartableItem = Calendar.getInstance();
        
        long timestamp = cartableDateItem.timestamp;
        calendarOfCartableItem.setTimeInMillis(timestamp);
        
        boolean isToday = CartableDateItem.isSameDay(calendarToday, calendarOfCartableItem);
        
        if (isToday)
        {
            dateText.setText(R.string.list_item_header__date_today);
        }
        else
        {
            Calendar calendarYesterday = new GregorianCalendar();
            // Calendar.add rolls over month and year boundaries, so on March 1 this yields the
            // last day of February.
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1);
            Calendar calendarOfCartableItem2 = Calendar.getInstance();
            calendarOfCartableItem2.setTimeInMillis(timestamp);

            boolean isYesterday = CartableDateItem.isSameDay(calendarYesterday, calendarOfCartableItem2);
            if (isYesterday) 
            {
                dateText.setText(R.string.list_item_header__date_yesterday);
            }
            else
            {
                // A timestamp of 0, which timestampOf returns for unmatched items, shows an empty
                // label instead of a 1970 date.
                if (timestamp > 0)
                {
                    try
                    {
                        CalendarSystem calendarSystem = CalendarSystem.forType(calendarType);
                        dateText.setText(calendarSystem.formatDate(timestamp));
                    }
                    catch (AppException e)
                    {
                        // Clears any text left from a previous binding when the holder is reused.
                        dateText.setText("");
                    }
                }
                else
                {
                    dateText.setText("");
                }
            }
        }
    }
    
}
