package api;

import app.FirebaseApp;

import callback.TokenCallback;

import com.google.firebase.auth.FirebaseUser;

/** A sign-in service operation for one user of one app, and who hears its result. */
public abstract class AuthOperation {
    public FirebaseApp app;
    public FirebaseUser user;
    public TokenCallback callback;
    public TokenCallback failureCallback;
}
