package com.google.firebase.iid;

/** Stand-in for firebase-iid's request failure: an error code and its message. */
public class RequestFailure extends Exception {

    public final int code;

    public RequestFailure(int code, String message) {
        super(message);
        this.code = code;
    }
}
