package com.google.firebase.iid;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for firebase-iid's pending request: its id (a) and the task that gets its answer. */
public class d {

    public final int a;
    private final TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();

    public d(int requestId) {
        a = requestId;
    }

    /** Fails the request. */
    public void b(e_2 error) {
        result.trySetException(error);
    }

    public Task<Bundle> getTask() {
        return result.getTask();
    }
}
