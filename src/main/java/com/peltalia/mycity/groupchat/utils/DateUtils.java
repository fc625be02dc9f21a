/*
 * Converts between epoch-millisecond timestamps, date strings and Date objects, and turns
 * timestamps into chat labels: a time, a "today" or "yesterday" string resource, a dd/MM/yy date,
 * or an English "time ago" phrase. Each method builds a fresh SimpleDateFormat, usually in the
 * device's default locale and time zone, and switches to UTC only where the code sets it.
 * getWhatsAppTime and getWhatsAppTimeForMessages rely on getCountOfDays, which compares calendar
 * dates, not elapsed time. Parse failures are either printed and turned into a fallback (the input
 * string or null) or thrown to the caller, depending on the method.
 */
package com.peltalia.mycity.groupchat.utils;

import android.content.Context;

import com.peltalia.mycity.commonresources.R;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DateUtils {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * The format includes the zone name (zzz), so a string made with it can be parsed back to the
     * same instant, but it has no millisecond field.
     */
    public static final String TIME_STAMP_FORMAT = "MMM dd HH:mm:ss zzz yyyy";

    /**
     * Returns dateStr unchanged when any argument is null or parsing fails. With utc true the
     * input is read as UTC and written in the device zone; for example, "10:00" read with "HH:mm"
     * in UTC on a device at UTC+2 formats to "12:00".
     */
    public static String getTime(String dateStr, String fromFormat,
                                 String toFormat, boolean utc) {
        if (dateStr == null || fromFormat == null || toFormat == null) {
            return dateStr;
        }
        DateFormat desiredFormat = new SimpleDateFormat(toFormat);
        DateFormat originalFormat = new SimpleDateFormat(fromFormat);
        if (utc)
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = originalFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = dateStr;
        if (date != null && date.toString().length() > 0) {
            formattedDate = desiredFormat.format(date);
        }
        return formattedDate;
    }

    public static String getDate(long timeStamp, String dateFormat) {
        DateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return sdf.format(cal.getTime());
    }

    /**
     * Formats and then parses with TIME_STAMP_FORMAT, which truncates the instant to whole
     * seconds: a timeStamp of 1500 gives a Date of 1000 ms.
     */
    public static Date getDate(long timeStamp) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.getDefault());
        Date date = dateFormat.parse(getDate(timeStamp, TIME_STAMP_FORMAT));
        return date;
    }

    public static String getDateAsString(long timeStamp) throws ParseException {
        return getDate(timeStamp, TIME_STAMP_FORMAT);
    }

    /**
     * The input must match yyyy-MM-dd'T'HH:mm:ss.SSS with no zone suffix and is read as UTC; text
     * that does not parse makes the method throw ParseException.
     */
    public static long getDateAsLong(String dateString) throws ParseException {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = formatter.parse(dateString);
        return date.getTime();
    }


    /**
     * Month name and time only, with no day of month; formatDateWithDay adds the day.
     */
    public static String formatDate(long timeStamp) {
        return new SimpleDateFormat("MMMM HH:mm", Locale.getDefault()).format(timeStamp);
    }

    public static String formatDateWithDay(long timeStamp) {
        return new SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault()).format(timeStamp);
    }

    public static String formatTime(long timeStamp) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeStamp);
    }

    public static String formatTimeWithMarker(long timeStamp) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(timeStamp);
    }

    public static String formatDateTime(long timeStamp) {
        // Shows only HH:mm for today's timestamps in the device zone and month plus time for any
        // other day.
        return isToday(timeStamp) ? formatTime(timeStamp) : formatDate(timeStamp);
    }

    public static int getHourOfDay(long timeStamp) {
        return Integer.valueOf(new SimpleDateFormat("H", Locale.getDefault()).format(timeStamp));
    }

    /**
     * Divides by MINUTE_MILLIS, so the result counts minutes: 7,200,000 ms gives 120.
     */
    public static int getHourOfMillis(long millis) {
        return (int) (millis / MINUTE_MILLIS);
    }

    public static int getMinute(long timeStamp) {
        return Integer.valueOf(new SimpleDateFormat("m", Locale.getDefault()).format(timeStamp));
    }

    /**
     * The UTC time of day is parsed back into a Date on 1 Jan 1970 and re-formatted in the device
     * zone. The result therefore uses the zone's offset on that date, not on the timestamp's own
     * date. Any exception is printed and gives null.
     */
    public static String formatDateWithTime(long timeStamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String output = sdf.format(timeStamp);
            Date date = sdf.parse(output);
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    Today --> time
    Yesterday --> yesterday
    Otherwise --> Date
     */
    public static String getWhatsAppTime(Context context, long timeStamp) {
        try {
            int days = getCountOfDays(timeStamp);
            if (days == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String output = sdf.format(timeStamp);
                Date date = sdf.parse(output);
                sdf.setTimeZone(TimeZone.getDefault());
                return sdf.format(date);
            } else if (days == 1) {
                return context.getString(R.string.yesterday);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                String output = sdf.format(timeStamp);
                Date date = sdf.parse(output);
                sdf.setTimeZone(TimeZone.getDefault());
                return sdf.format(date);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*
    today
    yesterday
    Date
     */
    public static String getWhatsAppTimeForMessages(Context context, long timeStamp) {
        try {
            int days = getCountOfDays(timeStamp);
            if (days == 0) {
                return context.getString(R.string.today);
            } else if (days == 1) {
                return context.getString(R.string.yesterday);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                String output = sdf.format(timeStamp);
                Date date = sdf.parse(output);
                sdf.setTimeZone(TimeZone.getDefault());
                return sdf.format(date);
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Formatting to dd/MM/yyyy and parsing back sets both instants to local midnight. The Calendar
     * built with UTC only supplies the current millis, so both dates are taken in the device zone.
     * The result is today minus the given day: 0 today, 1 yesterday, and negative for future
     * dates.
     */
    public static int getCountOfDays(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(sdf.format(new Date(time)));

            date2 = sdf.parse(sdf.format(new Date(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis())));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date2);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date1);


        int dif1 = cal1.get(Calendar.YEAR);
        int dif2 = cal1.get(Calendar.MONTH);
        int dif3 = cal1.get(Calendar.DAY_OF_MONTH);



        int dif4 = cal2.get(Calendar.YEAR);
        int dif5 = cal2.get(Calendar.MONTH);
        int dif6 = cal2.get(Calendar.DAY_OF_MONTH);



        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar.clear();
        calendar.set(dif1, dif2, dif3);

        calendar1.clear();
        calendar1.set(dif4, dif5, dif6);

        long start = calendar.getTimeInMillis();
        long now = calendar1.getTimeInMillis();
        // days from the given date up to today
        long msElapsed = start - now;
        //convert to days
        int daysFloat = Math.round(msElapsed / (1000f * 60 * 60 * 24));
        return daysFloat;
    }


    /**
     * Compares calendar dates in the device zone, so 23:59 and 00:01 on the next day count as
     * different days.
     */
    public static boolean isToday(long timeStamp) {
        Format formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String given = formatter.format(timeStamp);
        String current = formatter.format(System.currentTimeMillis());
        return Objects.equals(given, current);
    }

    public static boolean hasSameDate(long timeStamp1, long timeStamp2) {
        Format formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String d1 = formatter.format(timeStamp1);
        String d2 = formatter.format(timeStamp2);
        return Objects.equals(d1, d2);
    }

    public static String getTimeAgo(long time, Context ctx) {
        // Values below 10^12 are taken as seconds: 1,600,000,000 becomes 1,600,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }

        long now = System.currentTimeMillis();
        // Future timestamps and values of zero or less return null.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;

        // Buckets by elapsed time: 45 s gives "45 seconds ago", 90 s gives "a minute ago", 55 min
        // gives "an hour ago", 30 h gives "yesterday" and 72 h gives "3 days ago".
        if (diff < MINUTE_MILLIS) {
            return diff / SECOND_MILLIS + " seconds ago";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Unlike the four-argument overload, this returns null instead of the input when an argument
     * is null or parsing fails.
     */
    public static Date getTime(String dateStr, String fromFormat, boolean utc) {
        if (dateStr == null || fromFormat == null) {
            return null;
        }
        DateFormat originalFormat = new SimpleDateFormat(fromFormat);
        if (utc)
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return originalFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 12-hour clock with the locale's AM/PM marker, taken from the Calendar's instant in the
     * device zone.
     */
    public static String getTimeFormat(Calendar calendar) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return formatter.format(calendar.getTime());
    }

}
