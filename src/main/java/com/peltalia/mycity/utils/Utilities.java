package com.peltalia.mycity.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.peltalia.mycity.commonresources.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: toasts, connectivity, date and time conversions, addresses
 * and distances.
 */
public class Utilities {

    /**
     * A screen whose request can be run again from the "no connection" message.
     */
    public interface RetryListener {
        void retry();
    }

    /** Server time stamps, in UTC: "2020-01-02T03:04:05.678". */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /** Event and schema date-times, as written: "2020-01-02T03:04:05". */
    public static final String EVENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** Complaint creation times: "2020-01-02 03:04:05". */
    public static final String CREATED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Dates shown and entered in the pass and date-picker fields: "02/01/2020". */
    public static final String DISPLAY_DATE_FORMAT = "dd/MM/yyyy";

    private static final String[] KNOWN_DATE_FORMATS = {SERVER_DATE_FORMAT, EVENT_DATE_FORMAT,
            CREATED_DATE_FORMAT, DISPLAY_DATE_FORMAT};

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when a network is connected; otherwise a toast tells the user to check the connection.
     */
    public static boolean isOnline(Context context) {
        if (isOnlineWithourMessage(context)) {
            return true;
        }
        if (context != null) {
            showToast(context, context.getString(R.string.please_check_internet_connection));
        }
        return false;
    }

    /**
     * True when a network is connected; otherwise a message on parentView offers to retry, and
     * its action calls listener.retry().
     */
    public static boolean isOnline(Context context, View parentView, final RetryListener listener) {
        if (isOnlineWithourMessage(context)) {
            return true;
        }
        if (parentView != null) {
            Snackbar.make(parentView, context.getString(R.string.please_check_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(context.getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.retry();
                        }
                    })
                    .show();
        }
        return false;
    }

    public static boolean isOnlineWithourMessage(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Re-formats a server time stamp (read as UTC) in the device time zone; text that does not
     * parse comes back unchanged.
     */
    public static String getDateinDesiredFormat(String fromFormat, String toFormat, String date) {
        Date parsed = parse(date, fromFormat, true);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(toFormat, Locale.getDefault()).format(parsed);
    }

    /**
     * Milliseconds of a server time stamp such as "2020-01-02T03:04:05.678" (UTC); its callers
     * handle the ParseException of any other text.
     */
    public static long getDateAsLong(String date) throws ParseException {
        return com.peltalia.mycity.groupchat.utils.DateUtils.getDateAsLong(date);
    }

    /**
     * Milliseconds of an event date-time written as "yyyy-MM-ddTHH:mm:ss" in local time; any
     * trailing fraction or zone is ignored. 0 when it does not parse.
     */
    public static long convertStringDateToMillis(String date) {
        return convertStringDateToMillis(date, EVENT_DATE_FORMAT, false);
    }

    public static long convertStringDateToMillis(String date, String format, boolean utc) {
        Date parsed = parse(date, format, utc);
        return parsed == null ? 0 : parsed.getTime();
    }

    public static long getMillisFromDateFormat(String date, String format, boolean utc) {
        return convertStringDateToMillis(date, format, utc);
    }

    /**
     * "5 minutes ago", "yesterday"...; null for a time in the future or not set.
     */
    public static String getTimeAgo(long time, Context context) {
        return com.peltalia.mycity.groupchat.utils.DateUtils.getTimeAgo(time, context);
    }

    public static String getTime(String date, String fromFormat, String toFormat, boolean utc) {
        return com.peltalia.mycity.groupchat.utils.DateUtils.getTime(date, fromFormat, toFormat, utc);
    }

    public static String getDate(long millis, String format, boolean utc) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        if (utc) {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return formatter.format(new Date(millis));
    }

    /**
     * The date of an event date-time as written (no zone shift): "2020-01-02T03:04:05" gives
     * "02 Jan 2020". Text that does not parse comes back unchanged.
     */
    public static String getDateTimeUTC(String date) {
        Date parsed = parse(date, EVENT_DATE_FORMAT, true);
        if (parsed == null) {
            return date;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(parsed);
    }

    /**
     * A picked "dd/MM/yyyy" date as "MMM dd, yyyy" (the history screen's field format).
     */
    public static String getFormattedMonthDate(String date) {
        Date parsed = parse(date, DISPLAY_DATE_FORMAT, false);
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(parsed);
    }

    /**
     * Any known date form (server, event, creation or display) as "dd/MM/yyyy".
     */
    public static String getFormattedDate(String date) {
        return getFormattedDateAfterAdding(date, 0);
    }

    /**
     * The date plus the given number of days, as "dd/MM/yyyy"; text that does not parse comes back
     * unchanged.
     */
    public static String getFormattedDateAfterAdding(String date, int days) {
        Date parsed = parseKnownFormat(date);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * True when the first date is strictly later than the second; false when either does not parse.
     */
    public static boolean isFirstDateGreater(String first, String second) {
        Date firstDate = parseKnownFormat(first);
        Date secondDate = parseKnownFormat(second);
        return firstDate != null && secondDate != null && firstDate.after(secondDate);
    }

    /**
     * True while today is on or before the given "dd/MM/yyyy" end date.
     */
    public static boolean isValidityAvailable(String endDate) {
        Date end = parse(endDate, DISPLAY_DATE_FORMAT, false);
        if (end == null) {
            return false;
        }
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(end);
        lastDay.add(Calendar.DAY_OF_MONTH, 1);
        return System.currentTimeMillis() < lastDay.getTimeInMillis();
    }

    /**
     * "3 hours ago" style text for a time stamp in any known form; unchanged when it does not parse.
     */
    public static String getRelativeTimeSpan(Context context, String date) {
        Date parsed = parseKnownFormat(date);
        if (parsed == null) {
            return date;
        }
        return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String getHoursString(Context context, int hours) {
        return hours + (hours == 1 ? " Hour" : " Hours");
    }

    public static String getMinutesString(Context context, int minutes) {
        return minutes + (minutes == 1 ? " Minute" : " Minutes");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Great-circle distance between two points, as "0.53 km".
     */
    public static String distance(double lat1, double lon1, double lat2, double lon2) {
        double earthRadiusKm = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = earthRadiusKm * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(Locale.ENGLISH, "%.2f km", km);
    }

    /**
     * The first address line found for the point, or "" when none is known.
     */
    public static String getAddressString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null || address.getAddressLine(0) == null) {
            return "";
        }
        return address.getAddressLine(0);
    }

    /**
     * Every address line found for the point, joined by ", "; "" when none is known.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(address.getAddressLine(i));
        }
        return builder.toString();
    }

    public static String getPincodeString(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null || address.getPostalCode() == null) {
            return "";
        }
        return address.getPostalCode();
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    private static Address getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    private static Date parse(String date, String format, boolean utc) {
        if (date == null || format == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        if (utc) {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseKnownFormat(String date) {
        for (String format : KNOWN_DATE_FORMATS) {
            Date parsed = parse(date, format, false);
            if (parsed != null) {
                return parsed;
            }
        }
        return null;
    }
}
