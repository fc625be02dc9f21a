package database;

import com.google.android.gms.internal.firebase_database.zzbt;

/**
 * Stand-in for firebase-database's event dispatcher (firebase-database is not served): hands each
 * queued event to its target. The in-memory database (clouddb) calls its listeners directly, so
 * none is made.
 */
public final class DatabaseDispatcher {

    /** Raises one queued event. */
    public interface Target {
        void zzf(zzbt event);
    }

    public final Target target;

    private DatabaseDispatcher(Target target) {
        this.target = target;
    }
}
