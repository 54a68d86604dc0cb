/*
 * Default upload URL provider. It posts to commonUrl + "/file/upload" with chunking off, and
 * subclasses override getUploadUrl and isChunkUpload to change the endpoint or turn chunking on.
 * It also implements CalendarSettings with fixed answers: null dates, disabled, first day 0, empty
 * holiday and excluded-day arrays, and setters and reset that do nothing.
 */
package app.upload;

import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.Calendar;

import calendar.CalendarCallback;
import calendar.CalendarDate;
import calendar.CalendarSettings;

public class BaseUploadUrlProvider implements CalendarSettings
{
    public String getUploadUrl()
    {
        return ServiceUrls.commonUrl + "/file/upload";
    }

    public boolean isChunkUpload()
    {
        return false;
    }

    @Override
    public CalendarDate getWorkCalendar()
    {
        return null;
    }

    @Override
    public CalendarDate getWorkSchedule()
    {
        return null;
    }

    @Override
    public boolean isEnabled()
    {
        return false;
    }

    @Override
    public int getFirstDayOfWeek()
    {
        return 0;
    }

    /**
     * A new empty array is returned on each call, never null.
     */
    @Override
    public Calendar[] getHolidays()
    {
        return new Calendar[0];
    }

    @Override
    public void setCallback(CalendarCallback calendarCallback) {

    }

    @Override
    public void setMode(int i) {

    }

    @Override
    public void setDate(int i, int i1, int i2) {

    }

    @Override
    public void reset() {

    }

    @Override
    public Calendar[] getExcludedDays() {
        return new Calendar[0];
    }

    @Override
    public CalendarDate getTimeZone() {
        return null;
    }
}
