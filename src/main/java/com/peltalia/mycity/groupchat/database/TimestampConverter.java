/*
 * Converts a stored date string to a Date for Room, and returns null when the string is null or
 * does not match the pattern.
 */
package com.peltalia.mycity.groupchat.database;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampConverter {

    /**
     * Month and zone names are parsed in the device's default locale, since no Locale is given.
     */
    static DateFormat df = new SimpleDateFormat("MMM dd HH:mm:ss zzz yyyy");

    @TypeConverter
    public static Date fromTimestamp(String value) {
        if (value != null) {
            try {
                return df.parse(value);
            } catch (ParseException e) {
               e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

}
