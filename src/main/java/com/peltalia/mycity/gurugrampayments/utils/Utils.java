/*
 * Formats a millisecond timestamp as text using a caller-supplied date pattern and the default
 * locale, and falls back to the plain number when formatting fails.
 */
package com.peltalia.mycity.gurugrampayments.utils;

import com.peltalia.mycity.utils.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    public static String formatDate(String formatString, long timestampInMillis){
        try{
            DateFormat formatter = new SimpleDateFormat(formatString, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampInMillis);
            return formatter.format(calendar.getTime());
        }catch (Exception e) {
            Logger.logException(e);
            // An invalid pattern makes SimpleDateFormat throw, so a timestamp of 12345 comes back
            // as "12345".
            return "" + timestampInMillis;
        }

    }
}
