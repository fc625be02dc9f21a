/*
 * Reads notification text and app configuration for messages received by a Firebase messaging
 * service. The static helpers look up keys in a message Bundle and fall back from the short
 * "gcm.n." prefix to the long "gcm.notification." form. getLocalizedString builds on them: it
 * returns either a literal value or a string resource named by a "_loc_key" entry, formatted with
 * arguments parsed from the "_loc_args" JSON. getMetaData caches the manifest meta-data after its
 * first successful lookup, and only the application context is kept from the service.
 */
package app.notification;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.lang.reflect.Method;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

public final class NotificationHelper {

    public static NotificationHelper instance;
    public final Context               context;
    public Method                      setColorMethod;
    public Method                      setPriorityMethod;
    public Bundle                      metaData;
    /**
     * Seeded with the uptime in milliseconds cast to int. The cast wraps to a negative start value
     * once uptime passes 2^31 ms, about 24.8 days.
     */
    public final AtomicInteger         requestCounter =
            new AtomicInteger((int) SystemClock.elapsedRealtime());

    public NotificationHelper(FirebaseMessagingService service) {
        final Context appContext = service.getApplicationContext();
        context = appContext;


    }

    /**
     * Example: if "gcm.n.title" has no value, this retries "gcm.notification.title". If the key
     * lacks the short prefix, replace changes nothing and the same lookup simply repeats.
     */
    public static String getBundleString(Bundle bundle, String key) {
        String value = bundle.getString(key);
        if (value == null) {
            return bundle.getString(key.replace("gcm.n.", "gcm.notification."));
        }

        return value;
    }

    /**
     * Copies only keys starting with "google.c.a." and the "from" key onto the intent.
     * Bundle.getString yields null for any value that is not a String.
     */
    public static void copyGoogleExtras(Intent intent, Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                continue;
            }
            intent.putExtra(key, bundle.getString(key));
        }
    }

    public static String getLocalizationKey(Bundle bundle, String key) {
        return getBundleString(bundle, key.concat("_loc_key"));
    }

    /**
     * Returns null when the args entry is absent, empty or not a valid JSON array. Otherwise it
     * returns each element as JSONArray parsed it; for example, "[\"a\",3]" gives {"a", 3}.
     */
    public static Object[] getLocalizationArgs(Bundle bundle, String key) {
        String argsJson = getBundleString(bundle, key.concat("_loc_args"));
        if (TextUtils.isEmpty(argsJson)) {
            return null;
        }

        try {
            JSONArray array = new JSONArray(argsJson);
            int length = array.length();
            Object[] args = new Object[length];
            for (int i = 0; i < length; i++) {
                args[i] = array.opt(i);
            }

            return args;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only a non-null meta-data Bundle is cached. If the package lookup fails or the app declares
     * no meta-data, Bundle.EMPTY is returned and the lookup runs again on the next call.
     */
    public final Bundle getMetaData() {
        Context appContext = this.context;
        Bundle cached = this.metaData;
        if (cached != null) {
            return cached;
        }

        ApplicationInfo info = null;
        try {
            info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the empty bundle
        }

        if (info != null) {
            Bundle infoMetaData = info.metaData;
            if (infoMetaData != null) {
                this.metaData = infoMetaData;
                return infoMetaData;
            }
        }

        return Bundle.EMPTY;
    }

    /**
     * Returns false only on API 26, when the icon resource is an AdaptiveIconDrawable or cannot be
     * found. Every other API level returns true without loading the resource.
     */
    public final boolean isNotAdaptiveIcon(int iconId) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                if (!(ResourcesCompat.getDrawable(context.getResources(), iconId, null) instanceof AdaptiveIconDrawable)) {
                    return true;
                }
            } catch (Resources.NotFoundException e) {
                // missing resource counts as unusable
            }
            return false;
        }
        return true;
    }

    /**
     * A literal value wins. Otherwise the "_loc_key" name is resolved to a string resource in this
     * package, and null is returned if either the key or the resource is missing.
     */
    public final String getLocalizedString(Bundle bundle, String key) {
        String value = getBundleString(bundle, key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        String locKey = getLocalizationKey(bundle, key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }

        Context appContext = this.context;
        Resources resources = appContext.getResources();
        // getIdentifier returns 0 when no string resource has that name.
        int resId = resources.getIdentifier(locKey, "string", appContext.getPackageName());
        if (resId == 0) {
            return null;
        }

        Object[] args = getLocalizationArgs(bundle, key);
        if (args == null) {
            return resources.getString(resId);
        }

        // If the resource has more placeholders than there are arguments, String formatting throws
        // MissingFormatArgumentException, and this returns null instead.
        try {
            return resources.getString(resId, args);
        } catch (MissingFormatArgumentException e) {
            return null;
        }
    }
}
