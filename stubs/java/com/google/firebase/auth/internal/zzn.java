package com.google.firebase.auth.internal;

/**
 * Stand-in for firebase-auth's user metadata (firebase-auth is not served): a is the last sign-in
 * time, h the creation time, both in milliseconds.
 */
public class zzn {

    public final long a;
    public final long h;

    public zzn(long lastSignInTimestamp, long creationTimestamp) {
        a = lastSignInTimestamp;
        h = creationTimestamp;
    }
}
