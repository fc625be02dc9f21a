package com.peltalia.mycity.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks for the dynamic lists and day names for the weather forecast.
 */
public class TimeUtil {

    /**
     * True when an end date-time written as "yyyy-MM-ddTHH:mm:ss" (local time) has passed. A
     * missing or unreadable date never expires.
     */
    public static boolean isDateExpired(String endDate) {
        if (endDate == null || endDate.isEmpty()) {
            return false;
        }
        try {
            Date end = new SimpleDateFormat(Utilities.EVENT_DATE_FORMAT, Locale.ENGLISH).parse(endDate);
            return end.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Short name of a Calendar.DAY_OF_WEEK value: 1 gives "Sun", 7 gives "Sat".
     */
    public static String weekDayFormat(int dayOfWeek) {
        return new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays()[dayOfWeek];
    }
}
