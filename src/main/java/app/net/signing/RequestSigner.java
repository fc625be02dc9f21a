/*
 * Signs outgoing JSON requests and checks signatures on responses by hashing
 * "REQBODY=<body>&SALT=<salt>" with SHA-512. The salt is every other character of a timestamp
 * string. buildHeaders creates that timestamp and sends it as X-QNT-REQINIT next to the hash.
 * verifySignature rebuilds the hash from the response's x-qnt-reqinit header and compares it with
 * x-qnt-signature.
 */
package app.net.signing;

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

import org.json.JSONObject;

public final class RequestSigner {

    public static boolean verifySignature(Headers response, String reqBody) {
        // OkHttp header lookup ignores case. When no signature header is present, the method
        // returns true without checking anything.
        if (response.get("x-qnt-signature")!= null) {

            // SIGNATURE VERIFICATION STARTS HERE
            Logger.info("RESPONSE HEADERS", response.get("x-qnt-signature") + "==");
            String qVal = "REQBODY=" + reqBody + "&SALT=";
            // Expects x-qnt-reqinit whenever a signature is sent; a null here makes takeOddChars
            // throw.
            String salt = takeOddChars(response.get("x-qnt-reqinit"));
            qVal = qVal + salt;
            Logger.info("SIGNATURE QVAL: ", "SIGNATURE QVAL: " + qVal);
            System.out.println("Sig==" + qVal);
            String result = sha512Hex(qVal);
            if (!result.equalsIgnoreCase(response.get("x-qnt-signature"))) {
                return false;
            }
            // SIGNATURE VERIFICATION ENDS HERE
        }
        return true;
    }

    public static HashMap<String, String> buildHeaders(JSONObject jsonObject) {

        HashMap<String, String> headers = new HashMap<>();

        // Locale.US keeps the digits ASCII. The 17-character pattern yields a 9-character salt.
        String bodytime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        headers.put("X-QNT-REQINIT", bodytime);

        // The body is hashed as Gson prints the parsed JSON, so the signed text is Gson's
        // serialisation rather than the JSONObject's own.
        JsonElement jsonElement = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
        String body = "REQBODY=" + jsonElement + "&SALT=" + takeOddChars(bodytime).trim();

        Logger.error("bodytime", bodytime + "");
        Logger.error("body", body + "");

        headers.put("X-QNT-SIGNATURE", sha512Hex(body));

        return headers;
    }

    public static String sha512Hex(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            byte[] hash = new byte[0];
            // Below KITKAT no digest is computed, so the method returns an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {
                String hex = Integer.toHexString(0xff & aHash);
                // Pads single-digit bytes: 0x0a becomes "0a". This gives 128 hex characters for a
                // 64-byte digest.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ex) {
            Logger.logException(ex);
            return "";
        }
    }

    /**
     * Keeps the characters at 0-based even indices: "abcdef" gives "ace". A null input throws
     * NullPointerException.
     */
    public static String takeOddChars(String bodytime) {
        int lenS = bodytime.length();
        StringBuilder output = new StringBuilder();
        for (int W = 1; W <= lenS; W++) {
            if (W % 2 != 0) {
                output.append(bodytime.charAt(W - 1));
            }
        }
        return output.toString();
    }
}
