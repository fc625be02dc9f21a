/*
 * Formats weather timestamps for display and maps a weather type name to a banner drawable. Both
 * string formatters parse the UTC ISO text and rewrite it in the device time zone with the same
 * pattern. They then parse that local text and emit their display pattern.
 */
package com.peltalia.mycity.view.utils;

import com.peltalia.mycity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherUtils {

    private static final String TAG = WeatherUtils.class.getSimpleName();
    private static long mLastClickTime = 0;

    /**
     * Input must match yyyy-MM-dd'T'HH:mm:ss.SSS; text that fails both parses is returned
     * unchanged. The output uses dd-MMM-yyyy in the default locale, so month abbreviations follow
     * the device language.
     */
    public static String getDate(String dateStr) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d = df.parse(dateStr);
            // Switching the zone before formatting turns the UTC instant into local wall-clock
            // text, so a late-evening UTC time can fall on the next local day.
            df.setTimeZone(TimeZone.getDefault());
            dateStr = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String DATE_FORMAT = "dd-MMM-yyyy";
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";

        DateFormat out = new SimpleDateFormat(DATE_FORMAT);
        DateFormat parser = new SimpleDateFormat(inputFormat);

        Date date = null;
        try {
            // This parser uses the default zone, so the local text is read back without shifting
            // again.
            date = parser.parse(dateStr);
        } catch (ParseException e) {
            return dateStr;
        }

        return out.format(date);
    }

    /**
     * Matches the type name ignoring case; null, unknown names and "clear" all fall back to
     * cloudy_banner.
     */
    public static int getIconBasedOnWeatherType(String weatherType) {

        if (weatherType != null) {
            if ("clear".equalsIgnoreCase(weatherType)) {
                return R.mipmap.cloudy_banner;
            } else if ("clear-day".equalsIgnoreCase(weatherType)) {
                return R.mipmap.clear_day_banner;
            } else if ("clear-night".equalsIgnoreCase(weatherType)) {
                return R.mipmap.clear_night_banner;
            } else if ("rain".equalsIgnoreCase(weatherType)) {
                return R.mipmap.rain_banner;
            } else if ("snow".equalsIgnoreCase(weatherType)) {
                return R.mipmap.snow_banner;
            } else if ("sleet".equalsIgnoreCase(weatherType)) {
                return R.mipmap.sleet_banner;
            } else if ("wind".equalsIgnoreCase(weatherType)) {
                return R.mipmap.wind_banner;
            } else if ("fog".equalsIgnoreCase(weatherType)) {
                return R.mipmap.fog_banner;
            } else if ("cloudy".equalsIgnoreCase(weatherType)) {
                return R.mipmap.cloudy_banner;
            } else if ("partly-cloudy-day".equalsIgnoreCase(weatherType)) {
                return R.mipmap.partly_cloudy_day_banner;
            } else if ("partly-cloudy-night".equalsIgnoreCase(weatherType)) {
                return R.mipmap.partly_cloudy_night_banner;
            } else if ("hail".equalsIgnoreCase(weatherType)) {
                return R.mipmap.hail_banner;
            } else if ("thunderstorm".equalsIgnoreCase(weatherType)) {
                return R.mipmap.thunderstorm_banner;
            } else if ("tornado".equalsIgnoreCase(weatherType)) {
                return R.mipmap.tornado_banner;
            }
            else {
                return R.mipmap.cloudy_banner;
            }
        }
        return R.mipmap.cloudy_banner;
    }

    /**
     * Same conversion as getDate, but emits a 12-hour clock with an AM/PM marker: an input at
     * 14:30:00.000 UTC on a device at UTC+2 gives 04:30 PM.
     */
    public static String getTime(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d = df.parse(dateStr);
            df.setTimeZone(TimeZone.getDefault());
            dateStr = df.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String DATE_FORMAT = "hh:mm a";
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        DateFormat out = new SimpleDateFormat(DATE_FORMAT);
        DateFormat parser = new SimpleDateFormat(inputFormat);
        Date date = null;
        try {
            date = parser.parse(dateStr);
        } catch (ParseException e) {
            return dateStr;
        }
        return out.format(date);
    }

    /**
     * Treats time as seconds since the epoch and formats it with the given pattern in the default
     * zone and locale: 90 with mm:ss gives 01:30 on a device whose offset is whole hours.
     */
    public static String getDate(long time, String dateFormat) {
        DateFormat df = new SimpleDateFormat(dateFormat);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return df.format(new Date(time * 1000L));
    }
}
