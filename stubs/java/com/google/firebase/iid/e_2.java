package com.google.firebase.iid;

/** Stand-in for firebase-iid's request failure: an error code and its message. */
public class e_2 extends Exception {

    public final int code;

    public e_2(int code, String message) {
        super(message);
        this.code = code;
    }
}
