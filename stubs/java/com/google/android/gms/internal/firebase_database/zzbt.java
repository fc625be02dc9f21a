package com.google.android.gms.internal.firebase_database;

/**
 * Stand-in for firebase-database's queued listener event (firebase-database is not served). The
 * in-memory database (clouddb) calls its listeners directly, so it queues none.
 */
public final class zzbt {

    private zzbt() {
    }
}
