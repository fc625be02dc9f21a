package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Intent;

/** Stand-in for firebase-iid's pending broadcast: its intent, finished by finish(). */
public class PendingBroadcast {

    public final Intent intent;
    private final BroadcastReceiver.PendingResult pendingResult;

    public PendingBroadcast(Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        this.intent = intent;
        this.pendingResult = pendingResult;
    }

    public void finish() {
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
