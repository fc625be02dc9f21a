package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Intent;

/** Stand-in for firebase-iid's pending broadcast: its intent (a), finished by a(). */
public class o_2 {

    public final Intent a;
    private final BroadcastReceiver.PendingResult pendingResult;

    public o_2(Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        a = intent;
        this.pendingResult = pendingResult;
    }

    public void a() {
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
