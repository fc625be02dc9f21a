package com.google.firebase.iid;

import android.util.SparseArray;

/**
 * Stand-in for firebase-iid's messenger client (its obfuscated class is not public in the served
 * library): the requests waiting for an answer, by request id. No connection to Google Play
 * services is held here.
 */
public class MessengerClient {

    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();

    /** Drops the connection once no request waits; none is held, so there is nothing to drop. */
    public void disconnectIfIdle() {
    }
}
