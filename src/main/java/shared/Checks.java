package shared;

import android.os.Build;

/**
 * Checks shared by the media entry values: null-safe equality and the device's SDK level.
 */
public final class Checks {

    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private Checks() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
