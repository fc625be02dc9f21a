package com.peltalia.mycity.commonresources.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the last server answers of the screens, as JSON in the app's private preferences, so a
 * screen can show them at once or offline. A list is kept with the class of its items, so it
 * comes back as a list of the same objects.
 */
public class CacheHelper<T> {

    private static final String PREFERENCES_NAME = "com.peltalia.mycity.cache";

    private final SharedPreferences preferences;
    private final Class<?> type;
    private final Gson gson = new Gson();

    public CacheHelper(Context context, Class<?> type) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.type = type;
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        JsonObject entry = new JsonObject();
        if (value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).get(0) != null) {
            entry.addProperty("itemClass", ((List<?>) value).get(0).getClass().getName());
        }
        entry.add("value", gson.toJsonTree(value));
        preferences.edit().putString(key, entry.toString()).apply();
    }

    /**
     * The object last put under key, or null when there is none or it can no longer be read.
     */
    @SuppressWarnings("unchecked")
    public T getObject(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
            if (entry.has("itemClass")) {
                Class<?> itemClass = Class.forName(entry.get("itemClass").getAsString());
                return (T) gson.fromJson(entry.get("value"), TypeToken.getParameterized(List.class, itemClass).getType());
            }
            return (T) gson.fromJson(entry.get("value"), type);
        } catch (Exception e) {
            return null;
        }
    }
}
