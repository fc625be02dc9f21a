package com.peltalia.mycity.utils.helper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the error body of a failed service call into the message shown to the user.
 */
public class ServiceHelper {

    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong, please try again";

    /**
     * Reads the message of a JSON error body: "message", else "error" (text, or an object with its
     * own "message"), else the first entry of "errors". A body that is empty, not JSON or has none
     * of these gives DEFAULT_ERROR_MESSAGE.
     */
    public static String handleServiceError(String errorBody) {
        if (errorBody == null || errorBody.trim().isEmpty()) {
            return DEFAULT_ERROR_MESSAGE;
        }
        try {
            JSONObject json = new JSONObject(errorBody);
            String message = json.optString("message");
            if (!message.isEmpty()) {
                return message;
            }
            Object error = json.opt("error");
            if (error instanceof JSONObject) {
                message = ((JSONObject) error).optString("message");
            } else if (error instanceof String) {
                message = (String) error;
            }
            if (!message.isEmpty()) {
                return message;
            }
            JSONArray errors = json.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                Object first = errors.opt(0);
                message = first instanceof JSONObject ? ((JSONObject) first).optString("message") : String.valueOf(first);
                if (!message.isEmpty()) {
                    return message;
                }
            }
        } catch (Exception e) {
            return DEFAULT_ERROR_MESSAGE;
        }
        return DEFAULT_ERROR_MESSAGE;
    }
}
