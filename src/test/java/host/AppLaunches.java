package host;

import android.app.Activity;
import android.content.Intent;

/** The extras that callers put in the intents that start the app's own screens (view.ui and its news, profile, tour, video, weather screens; sign-up; the push alert). */
final class AppLaunches {

    private AppLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
    }
}
