package com.peltalia.mycity.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * A class: PhoneNumberUtils are used for phone number based operations.
 */

public class PhoneNumberUtils {

    /**
     * method is used for phone number format setup.
     */
    public static String phoneNumberFormat(Context context, String phoneNumber) {

        // Null input or a null context yields an empty string rather than an exception.
        if (phoneNumber == null || context == null) {
            return "";
        }

        TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryIsoCode = teleMgr.getSimCountryIso();

        // Formats against the SIM country code, so the output depends on the inserted SIM.
        String getSimNo = android.telephony.PhoneNumberUtils.formatNumber(phoneNumber, CountryIsoCode);

        // Falls back to the raw input when formatting gives null or an empty string.
        if (getSimNo != null && getSimNo.length() > 0) {
            return getSimNo;
        }
        else
            return phoneNumber;
    }
}
