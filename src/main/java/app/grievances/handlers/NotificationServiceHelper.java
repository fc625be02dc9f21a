/*
 * Returns the system NotificationManager for a context, typed as Object, so callers must cast it.
 */
package app.grievances.handlers;

import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationServiceHelper {
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
