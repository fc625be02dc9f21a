/*
 * Signs outgoing request bodies and checks signatures on responses. addSignature stamps the
 * current time into the X-QNT-REQINIT header and hashes "REQBODY=<json>&SALT=<salt>" into
 * X-QNT-SIGNATURE, where the salt comes from that time by getValues. isHashMatched rebuilds the
 * same string from the response body and the response's own time header, then compares hashes.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.utisl;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Headers;

public class MixUpValue {

    public HashMap<String, String> addSignature(Object requestBody) {
        HashMap<String, String> headers = new HashMap<>();
        MixUpValue mixUpValueObject = new MixUpValue();
        // The 17-character time string (date to milliseconds) goes out as a header and also seeds
        // the salt, so both must come from this one value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        String bodytime = sdf.format(new Date());
        headers.put("X-QNT-REQINIT", bodytime);
        // Parsing the text into a JsonElement and printing it back gives Gson's compact JSON, so
        // the hash covers that form and not the caller's original spacing.
        String jsonBody = String.valueOf(new Gson().fromJson(requestBody.toString(), JsonElement.class));
        String body = "REQBODY=" + jsonBody + "&SALT=" + mixUpValueObject.getValues(bodytime).trim();
        Logger.error("bodytime", bodytime);
        Logger.error("body", body);
        String enc_body = mixUpValueObject.encryption(body);
        headers.put("X-QNT-SIGNATURE", enc_body);
        return headers;
    }

    /**
     * Gives the SHA-512 digest as lowercase hex, 128 characters, with single-digit bytes padded by
     * a leading '0'. Below KitKat the digest stays empty and the result is "". Any exception also
     * gives "".
     */
    public final String encryption(String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = new byte[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hash = digest.digest(body.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {
                String hex = Integer.toHexString(0xff & aHash);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    /**
     * Keeps the characters at 1-based odd positions, i.e. indices 0, 2, 4, and so on. For example
     * "abcdefg" gives "aceg", and a 17-character time gives 9 characters.
     */
    public String getValues(String bodytime) {
        int len = bodytime.length();
        StringBuilder s1 = new StringBuilder();
        for (int i = 1; i <= len; i++) {
            if (i % 2 != 0) {
                s1.append(bodytime.charAt(i - 1));
            }
        }
        return s1.toString();
    }

    /**
     * Returns true when the response has no x-qnt-signature header. Otherwise it hashes the raw
     * response text with the salt from x-qnt-reqinit and compares the result with the header,
     * ignoring case.
     */
    public boolean isHashMatched(Headers response, String responseString) {
        MixUpValue mixUpValue = new MixUpValue();
        if (response.get("x-qnt-signature") != null) {
            Logger.info("RESPONSE HEADERS", response.get("x-qnt-signature") + "==");
            String bodytime = response.get("x-qnt-reqinit");
            String body = "REQBODY=" + responseString + "&SALT=" + mixUpValue.getValues(bodytime);
            Logger.info("SIGNATURE QVAL: ", "SIGNATURE QVAL: " + body);
            System.out.println("Sig==" + body);
            if (mixUpValue.encryption(body).equalsIgnoreCase(response.get("x-qnt-signature"))) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
