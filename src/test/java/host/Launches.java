package host;

import android.app.Activity;
import android.content.Intent;

/** The extras that each activity's callers put in the intents that start it, by area. */
final class Launches {

    private Launches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
        HomeLaunches.putExtras(screen, intent);
        AppLaunches.putExtras(screen, intent);
        ComplaintLaunches.putExtras(screen, intent);
        CityDashboardLaunches.putExtras(screen, intent);
    }
}
