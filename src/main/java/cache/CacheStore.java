package cache;

import android.content.Context;

import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.utils.helper.AppPreferences;

/**
 * Keeps the last server answers of the report screens: the answers in the app's answer cache
 * (CacheHelper), their age through the time marker each screen saves in AppPreferences when it
 * stores a fresh answer.
 */
public final class CacheStore {

    /** How long a stored answer counts as fresh: one hour. */
    static final long VALIDITY_MILLIS = 60L * 60L * 1000L;

    private static final CacheStore INSTANCE = new CacheStore();

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    /** The answer last stored under key, or null when there is none. */
    public Object getCachedValue(Context context, String key) {
        return new CacheHelper<String>(context, String.class).getObject(key);
    }

    public void putCachedValue(Context context, String key, Object value) {
        new CacheHelper<String>(context, String.class).putObject(key, value == null ? null : value.toString());
    }

    /**
     * True when the time marker saved under timeKey is missing, lies in the future, or is older
     * than VALIDITY_MILLIS.
     */
    public boolean isCacheExpired(Context context, String timeKey) {
        long savedAt = new AppPreferences().getLongValue(context, timeKey);
        long age = System.currentTimeMillis() - savedAt;
        return savedAt == 0 || age < 0 || age > VALIDITY_MILLIS;
    }
}
