package host;

import android.app.Activity;
import android.content.Intent;

/** The extras that callers put in the intents that start the smart-city dashboards (Gurugram and Imphal), the CFOG screens and the graph reports. */
final class CityDashboardLaunches {

    private CityDashboardLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
    }
}
