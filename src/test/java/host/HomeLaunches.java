package host;

import android.app.Activity;
import android.content.Intent;

/** The extras that callers put in the intents that start the home screen's dynamic screens (view.ui.sectionheaderhome) and OccupancySearchActivity. */
final class HomeLaunches {

    private HomeLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
    }
}
