/*
 * Static helpers that turn clock readings and date or time strings into epoch milliseconds,
 * Calendar objects, Joda LocalDate values and display strings. Most string converters parse with
 * one SimpleDateFormat pattern and re-emit with another, returning "" for empty input and null
 * when parsing fails. getParameterValidity checks a configured parameter's valid-from/valid-till
 * window and frequency against today. userScoreDateList builds on getLongTimeFirstDayOf,
 * daysBetween and formatTime to list every day from the start of a week, month or year up to
 * today. No state is shared, so call order does not matter.
 */
package cyvorio.helthcius.utility;

import android.text.TextUtils;

import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Class used to perform date-time operations
 */

public class DateTimeUtility {

    /**
     * //This function provides difference between current time and provided time
     *
     * @param l time in milliseconds
     * @return long, minutes passed since the provided time, or -1
     */
    public static long differenceWithCurrentTimeMinute(Long l) {
        // The difference is truncated toward zero, so a time 30 seconds ago gives 0 and 150
        // seconds ago gives 2. A time between one and two minutes in the future also yields -1,
        // the same as the null case.
        try {
            if (l != null) {
                Calendar c = Calendar.getInstance();
                long now = c.getTimeInMillis();
                long delta = now - l;
                //time object has long value which needs to be converted to minutes
                long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);
                return minutes;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Integer division truncates, so 1999 ms apart gives 1, and an end before the start gives a
     * negative count.
     */
    public static long durationBetweenTime(long startTime, long endTime) {
        long duration = -1;
        try {
            // The whole gap in seconds: 125000 ms apart gives 125.
            duration = (endTime - startTime) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }


    //Get medication cutoff time for morning hours
    public static Long getMedicationMorningTime() {
        // The fixed 24-hour string goes to Util.convert24HrTimeToTimeObj, and the result's getTime
        // value is returned unchanged.
        return Util.convert24HrTimeToTimeObj("11:59:00").getTime();
    }

    //Get medication cutoff time for noon hours
    public static Long getMedicationNoonTime() {
        return Util.convert24HrTimeToTimeObj("15:59:00").getTime();
    }


    //====================================================================

    /**
     * //Get today date in milisecond
     *
     * @return long
     */
    public static long getCurrentDateInMillisecond() {
        // Clearing every field below the day gives local midnight at the start of today in the
        // default time zone.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.MILLISECOND, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        long timeInMilli = currentDate.getTimeInMillis();
        return timeInMilli;
    }

    //====================================================================

    /**
     * //This function is used to get today's date at the given time in milliseconds
     *
     * @param hour
     * @param minute
     * @param second
     * @return long
     */

    public static long getTimeInMillisecond(int hour, int minute, int second) {
        // Calendar is lenient by default, so out-of-range arguments roll over: hour 25 gives 1 AM
        // tomorrow.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.MILLISECOND, 0);
        currentDate.set(Calendar.SECOND, second);
        currentDate.set(Calendar.MINUTE, minute);
        currentDate.set(Calendar.HOUR_OF_DAY, hour);
        long timeInMilli = currentDate.getTimeInMillis();
        return timeInMilli;
    }

    /**
     * The result is the time of day with the zone offset removed. At 10:00 local in UTC+2 this is
     * 36,000,000 − 7,200,000 = 28,800,000, i.e. 08:00. It is not wrapped, so 01:00 local in UTC+2
     * gives −3,600,000.
     */
    public static long getCurrentTimeInMillisecond() {
        DateTime dateTime = new DateTime();
        DateTimeZone current = DateTimeZone.getDefault();
        long offsetInMilliSeconds = current.getOffset(dateTime);
        long timeInMillis = dateTime.toLocalTime().getMillisOfDay();
        long timeInMillis_UTC = timeInMillis - offsetInMilliSeconds;
        return timeInMillis_UTC;
    }


    //======= Function to get current time in milli second ===========//

    public static String getCurrentTimeInMilliSecond() {
        // Gives the epoch milliseconds as a decimal string. Null is returned only if the try block
        // throws.
        try {
            Calendar c = Calendar.getInstance();
            String currentTime = String.valueOf(c.getTimeInMillis());
            return currentTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //====================================================================

    /**
     * //This function convert time object into string object in required string format to perform data point operation
     *
     * @param dateformat
     * @param t
     * @return
     */

    public static String formatTime(String dateformat, long t) {
        // Locale.ENGLISH keeps month names and AM/PM markers in English whatever the device locale
        // is. The other converters here use the default locale.
        SimpleDateFormat df1 = new SimpleDateFormat(dateformat, Locale.ENGLISH);
        String formattedDate1 = df1.format(t);
        return formattedDate1;
    }


    /**
     * @param yearDate, actual input date in "yyyy-MM-dd" format
     * @return string, extract year string from date
     */
    public static String getYearFromDate(String yearDate) {
        // Returns "" for null or empty input and null when the text does not parse as yyyy-MM-dd.
        try {
            if (!TextUtils.isEmpty(yearDate)) {
                SimpleDateFormat inputdateformat = new SimpleDateFormat("yyyy-MM-dd");
                Date inputdateresult = inputdateformat.parse(yearDate);
                SimpleDateFormat outputdateformat = new SimpleDateFormat("yyyy");
                yearDate = outputdateformat.format(inputdateresult);
                return yearDate;
            }
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @param dateTime, actual time string in "HH:mm:ss" format
     * @return String, hour of the time in "hh" format
     */
    public static String getHourFromTime(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm:ss");
                Date inpuTimeResult = inputTimeFormat.parse(dateTime);
                // "hh" is the 12-hour clock, so "15:30:00" gives "03" and "00:15:00" gives "12".
                SimpleDateFormat outPutTimeFormat = new SimpleDateFormat("hh");
                dateTime = outPutTimeFormat.format(inpuTimeResult);
                return dateTime;
            }
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A pattern with only time fields parses onto the epoch day, so the Calendar holds that time
     * on the epoch day, not today. Null is returned for empty input as well as for a parse
     * failure.
     */
    public static Calendar getConfigureReportingTime(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm:ss");
                Date inpuTimeResult = inputTimeFormat.parse(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(inpuTimeResult.getTime());
                return calendar;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param dateTime, actual time string in "HH:mm:ss" format
     * @return String, time in "hh:mm a" format
     */
    public static String getTimeWithAmPm(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm:ss");
                Date inpuTimeResult = inputTimeFormat.parse(dateTime);
                // "15:30:00" becomes "03:30 PM". The AM/PM marker follows the default locale.
                SimpleDateFormat outPutTimeFormat = new SimpleDateFormat("hh:mm a");
                dateTime = outPutTimeFormat.format(inpuTimeResult);
                return dateTime;
            }
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimeWithHHaAmPm(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("HH:mm:ss");
                Date inpuTimeResult = inputTimeFormat.parse(dateTime);
                // Same as getTimeWithAmPm but without minutes, so "15:30:00" becomes "03 PM".
                SimpleDateFormat outPutTimeFormat = new SimpleDateFormat("hh a");
                dateTime = outPutTimeFormat.format(inpuTimeResult);
                return dateTime;
            }
            return "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param dateTime, actual Date string
     * @return String, return formatted Date string
     */

    public static String getDateDDMMYYYYWIthSlash(String dateTime) {
        try {
            // There is no empty check here, unlike the time converters; a value that fails to
            // parse returns null. The year, month and day come back in day/month/year order.
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date inpuTimeResult = inputTimeFormat.parse(dateTime);
            SimpleDateFormat outPutTimeFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateTime = outPutTimeFormat.format(inpuTimeResult);
            return dateTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDateMMMDD(String dateTime) {
        try {
            // Output is the abbreviated month name followed by the two-digit day, in the default
            // locale.
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date inpuTimeResult = inputTimeFormat.parse(dateTime);
            SimpleDateFormat outPutTimeFormat = new SimpleDateFormat("MMM dd");
            dateTime = outPutTimeFormat.format(inpuTimeResult);
            return dateTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param inputFormat,  format of the input date string
     * @param outputFormat, format of the returned date string
     * @param dateTime,     actual date string
     * @return String, date string reformatted to the output format
     */
    public static String setFormat(String inputFormat, String outputFormat, String dateTime) {
        // Both patterns are caller-supplied and use the default locale; text that does not match
        // inputFormat returns null.
        try {
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat(inputFormat);
            Date inpuTimeResult = inputTimeFormat.parse(dateTime);
            SimpleDateFormat outPutTimeFormat = new SimpleDateFormat(outputFormat);
            dateTime = outPutTimeFormat.format(inpuTimeResult);
            return dateTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    //====================================================================

    /**
     * @param parameterData, pass object which is used to get parameter valid to, and valid from
     * @return boolean, return boolean representing validity of the parameter
     */
    public static boolean getParameterValidity(ConfigureParameterWithReportedData parameterData) {
        // The flow is as follows. Both bounds must be set, and today must fall inside them, with
        // both ends inclusive. Disappearing and task-list parameters are then valid on every such
        // day. Only after that is the frequency unit read, so it must be non-null there. An
        // unrecognised unit leaves the result false.
        String freqUnit = parameterData.getFrequencyUnit();
        LocalDate currentDate = new LocalDate();
        boolean isValid = false;
        if (parameterData.getValidTill() != null && parameterData.getValidFrom() != null) {
            LocalDate validTillDate = new LocalDate(parameterData.getValidTill());
            LocalDate validFromDate = new LocalDate(parameterData.getValidFrom());
            int isTodayValidTillDate = currentDate.compareTo(validTillDate);
            if (isTodayValidTillDate <= 0) {
                int isTodayValidFromDate = currentDate.compareTo(validFromDate);
                if (isTodayValidFromDate >= 0) {
                    if (parameterData.isDisappearingParameter()) {
                        isValid = true;
                    } else if (parameterData.isTaskList()) {
                        isValid = true;
                    } else {
                        if (freqUnit.equalsIgnoreCase("Daily")) {
                            isValid = true;
                        } else if (freqUnit.equalsIgnoreCase("Week")) {
                            // The frequency holds comma-separated ISO weekday numbers, where
                            // Monday is 1 and Sunday is 7. So "1,3,5" matches Monday, Wednesday
                            // and Friday. The entries must have no spaces, because contains
                            // compares whole strings.
                            List<String> items = Arrays.asList(parameterData.getFrequency().split(","));
                            String dayOfWeek = Integer.toString(currentDate.getDayOfWeek());
                            isValid = items.contains(dayOfWeek);
                        } else if (freqUnit.equalsIgnoreCase("Month")) {
                            int dateOfMonth = currentDate.getDayOfMonth();
                            // Non-numeric frequency text makes parseInt throw, and that is not
                            // caught here. A day number the current month lacks, such as 31 in a
                            // 30-day month, never matches.
                            int freq = Integer.parseInt(parameterData.getFrequency());
                            if (dateOfMonth == freq) {
                                isValid = true;
                            } else {
                                isValid = false;
                            }
                        } else if (freqUnit.equalsIgnoreCase("Days")) {
                            LocalDate fromDate = new LocalDate(parameterData.getValidFrom());
                            Days numDays = Days.daysBetween(fromDate, currentDate);
                            int freq = Integer.parseInt(parameterData.getFrequency());
                            // The frequency counts the days skipped between occurrences. With freq
                            // 2 the divisor is 3, so days 0, 3, 6 after valid-from match.
                            if (numDays.getDays() % (freq + 1) == 0) {
                                isValid = true;
                            } else {
                                isValid = false;
                            }
                        } else if (freqUnit.equalsIgnoreCase("Once")) {
                            // For "Once" the frequency field holds an ISO date string, which
                            // LocalDate parses. Only that exact day is valid.
                            int isItOnce = currentDate.compareTo(new LocalDate(parameterData.getFrequency()));
                            if (isItOnce == 0) {
                                isValid = true;
                            } else {
                                isValid = false;
                            }
                        }
                    }
                }
            }
        }
        return isValid;
    }


    /**
     * @return time in milliseconds left until the next midnight
     */
    public static long getTimeMillisecondTillMidNight() {
        try {
            Calendar midNightCalendar = Calendar.getInstance();
            // The date moves forward one day before the time fields are cleared, so the target is
            // the coming midnight and not the one already passed. At 23:00 the result is
            // 3,600,000.
            midNightCalendar.add(Calendar.DATE, 1); //// this is used to get midnight exactly
            midNightCalendar.set(Calendar.HOUR_OF_DAY, 0);
            midNightCalendar.set(Calendar.MINUTE, 0);
            midNightCalendar.set(Calendar.SECOND, 0);
            midNightCalendar.set(Calendar.MILLISECOND, 0);
            long midNightMillis = midNightCalendar.getTimeInMillis();
            long nowTimeMillis = Calendar.getInstance().getTimeInMillis();
            return midNightMillis - nowTimeMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //Function to get date object in long format

    /**
     * @param s, String needs to be parsed into date format
     * @return DateObject in long
     */
    public static long getTimeInMillisecond(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // The value is the given time on the epoch day in the default zone, so the zone
                // offset is folded in. In UTC+1, "01:00:00" gives 0. Empty input and parse
                // failures both return 0.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                Date dt = df.parse(s);
                return dt.getTime(); // long time instance

            }
            return 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static Long getTimeInMillisecond(String formatter, String date) {
        try {
            // Any exception, whether from a bad pattern, unparseable text or null input, yields a
            // null Long, so callers must check before unboxing.
            SimpleDateFormat sf = new SimpleDateFormat(formatter);
            Date dt = sf.parse(date);
            return dt.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Calendar getReportedOnCalender() {
        // Returns local midnight at the start of today as a Calendar, the same instant as
        // getCurrentDateInMillisecond.
        Calendar reportedOnCalendar = Calendar.getInstance();
        reportedOnCalendar.add(Calendar.DATE, 0);
        reportedOnCalendar.set(Calendar.HOUR_OF_DAY, 0);
        reportedOnCalendar.set(Calendar.MINUTE, 0);
        reportedOnCalendar.set(Calendar.SECOND, 0);
        reportedOnCalendar.set(Calendar.MILLISECOND, 0);
        return reportedOnCalendar;
    }

    public static Calendar getReportedAtCalender(long timeInMillis) {
        Calendar reportedAtCalendar = Calendar.getInstance();
        reportedAtCalendar.setTimeInMillis(timeInMillis);
        return reportedAtCalendar;
    }

    //====================================================================

    /**
     * @return String, return string in format of "MMM dd"
     */
    public static String doctorHomeDate(String currentDate) {
        // An empty or null argument falls back to today's yyyy-MM-dd date, so both paths are
        // formatted by getDateMMMDD.
        if (!TextUtils.isEmpty(currentDate)) {
            return getDateMMMDD(currentDate);
        }
        currentDate = currentDate();
        return getDateMMMDD(currentDate);
    }

    public static String currentDate() {
        try {
            // Today's date in yyyy-MM-dd form in the default zone, which is the input shape
            // getDateMMMDD and daysBetween expect.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            String currentDatePattern = dateFormat.format(cal.getTime());
            return currentDatePattern;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getFirstDayOWeek() {
        Calendar c = null;
        try {
            c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.clear(Calendar.MINUTE);
            c.clear(Calendar.SECOND);
            c.clear(Calendar.MILLISECOND);
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            System.out.println("Start of this week:       " + c.getTime());
            System.out.println("... in milliseconds:      " + c.getTimeInMillis());
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Weeks start on Monday under Joda's ISO rules. Month and year map to their first day. The
     * LocalDate becomes local midnight epoch milliseconds. Any other period, including "Today",
     * returns 0.
     */
    public static long getLongTimeFirstDayOf(String timePeriod) {
        LocalDate currentDate = new LocalDate();
        LocalDate firstDayOfDate = null;
        if ("week".equalsIgnoreCase(timePeriod)) {
            firstDayOfDate = currentDate.withDayOfWeek(DateTimeConstants.MONDAY);
        } else if ("month".equalsIgnoreCase(timePeriod)) {
            firstDayOfDate = currentDate.withDayOfMonth(1);
        } else if ("year".equalsIgnoreCase(timePeriod)) {
            firstDayOfDate = currentDate.withDayOfYear(1);
        } else {
            return 0l;
        }
        return firstDayOfDate.toDate().getTime();
    }

    public static ArrayList<LocalDate> userScoreDateList(String timePeriod) {
        ArrayList<LocalDate> dateArraList = null;
        try {
            long currentDateInMillisecond = new LocalDate().toDate().getTime();
            // This runs before the "Today" check. For "Today" its 0 is discarded, and for any
            // other unrecognised period that 0 is used as the start instant.
            long firstDateInMillisecond = getLongTimeFirstDayOf(timePeriod);
            if ("Today".equalsIgnoreCase(timePeriod)) {
                dateArraList= new ArrayList<>();
                dateArraList.add(new LocalDate());
                return dateArraList;
            }
            // For "week" on a Wednesday this lists Monday, Tuesday and Wednesday. Null is returned
            // if anything throws.
            dateArraList = daysBetween(firstDateInMillisecond, currentDateInMillisecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateArraList;
    }

    public static ArrayList<LocalDate> daysBetween(long lDate, long cDate) {
        try {
            // Formatting to yyyy-MM-dd in the default zone and parsing back drops the time of day,
            // so both ends compare as whole local dates.
            String firstDate = formatTime("yyyy-MM-dd", lDate);
            String lastDate = formatTime("yyyy-MM-dd", cDate);
            LocalDate start = LocalDate.parse(firstDate);
            LocalDate end = LocalDate.parse(lastDate);
            LocalDate today = new LocalDate();
            // never list days after today
            if (today.compareTo(end) < 0) {
                end = today;
            }
            ArrayList<LocalDate> days = new ArrayList<LocalDate>();
            // Both ends are inclusive. A start later than the clamped end gives an empty list, and
            // equal ends give one entry.
            while (!start.isAfter(end)) {
                days.add(start);
                start = start.plusDays(1);
            }
            return days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getMinutesToSecond(long minutesTime) {
        // Five minutes gives 300.
        long timeSecond = (TimeUnit.MINUTES.toSeconds(minutesTime));
        return timeSecond;
    }

    public static long getMillisecondToSecond(long timeMillisecond) {
        TimeUnit.MILLISECONDS.toMinutes(timeMillisecond);
        // The conversion truncates, so 1999 ms gives 1.
        long timeSecond = (TimeUnit.MILLISECONDS.toSeconds(timeMillisecond));
        return timeSecond;
    }
}
