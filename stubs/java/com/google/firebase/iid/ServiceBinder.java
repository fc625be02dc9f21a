package com.google.firebase.iid;

import android.os.Binder;

import com.google.firebase.messaging.EnhancedIntentService;

/** Stand-in for firebase-iid's in-app binder: the service that handles the bound intents. */
public class ServiceBinder extends Binder {

    public final EnhancedIntentService service;

    public ServiceBinder(EnhancedIntentService service) {
        this.service = service;
    }
}
