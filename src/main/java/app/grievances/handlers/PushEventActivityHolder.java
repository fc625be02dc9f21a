/*
 * Wraps a PushEventActivity reference in a final field and adds no behavior of its own.
 */
package app.grievances.handlers;

import com.peltalia.grievances.activities.PushEventActivity;

public final class PushEventActivityHolder {
     public final PushEventActivity activity;

     public PushEventActivityHolder(PushEventActivity activity) {
        this.activity = activity;
    }
}
