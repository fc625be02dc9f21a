package strictmode;

import android.os.StrictMode;

/**
 * Adds the app's checks to the VM policy builder that BaseApplication sets.
 */
public final class StrictModeHelper {

    private StrictModeHelper() {
    }

    public static void configure(StrictMode.VmPolicy.Builder builder) {
        builder.detectFileUriExposure();
    }
}
