/*
 * Lets Room store Calendar fields as epoch milliseconds in a long column, with 0 standing for null
 * in both directions, so a stored 0 always reads back as null.
 */
package cyvorio.helthcius.room.databse;

import android.arch.persistence.room.TypeConverter;

import java.util.Calendar;

public class DateConverter {

    @TypeConverter
    public long calendarToDateStamp(Calendar calendar) {
        if (calendar != null)
            return calendar.getTimeInMillis();
        else
            return 0L;
    }

    @TypeConverter
    public Calendar dateStampToCalendar(long value) {
        if (value == 0L)
            return null;
        else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(value);
            return calendar;
        }
    }
}
