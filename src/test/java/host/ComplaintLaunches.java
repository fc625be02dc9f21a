package host;

import android.app.Activity;
import android.content.Intent;

/** The extras that callers put in the intents that start the grievance, Gurugram complaint and payment screens. */
final class ComplaintLaunches {

    private ComplaintLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
    }
}
