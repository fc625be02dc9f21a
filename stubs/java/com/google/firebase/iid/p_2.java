package com.google.firebase.iid;

import android.os.Binder;

import com.google.firebase.messaging.EnhancedIntentService;

/** Stand-in for firebase-iid's in-app binder: the service (a) that handles the bound intents. */
public class p_2 extends Binder {

    public final EnhancedIntentService a;

    public p_2(EnhancedIntentService service) {
        a = service;
    }
}
