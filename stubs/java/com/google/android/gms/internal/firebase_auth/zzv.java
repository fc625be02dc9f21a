package com.google.android.gms.internal.firebase_auth;

/** Stand-in for firebase-auth's JSON conversion failure (firebase-auth is not served). */
public class zzv extends RuntimeException {

    public zzv(Throwable cause) {
        super(cause);
    }
}
