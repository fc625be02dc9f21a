package com.google.firebase.auth;

import android.net.Uri;

import app.FirebaseApp;

import com.google.android.gms.internal.firebase_auth.zzao;

import java.util.List;

/**
 * Stand-in for firebase-auth's FirebaseUser (firebase-auth is not served; the sign-in service is
 * not rebuilt): the signed-in user's profile, provider data and tokens.
 */
public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();

    /** The uid. */
    public abstract String f();

    /** The provider data: one user info per sign-in provider. */
    public abstract List b();

    /** Replaces the provider data. */
    public abstract FirebaseUser t(List providerData);

    /** Whether the user signed in anonymously. */
    public abstract boolean s();

    /** Marks the user as no longer anonymous. */
    public abstract FirebaseUser v();

    /** The app the user signed in to. */
    public abstract FirebaseApp w();

    /** The user's token response. */
    public abstract zzao x();

    /** Replaces the token response. */
    public abstract void u(zzao tokenResponse);

    /** The current id (access) token. */
    public abstract String z();
}
