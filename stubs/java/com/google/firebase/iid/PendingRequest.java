package com.google.firebase.iid;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for firebase-iid's pending request: its id and the task that gets its answer. */
public class PendingRequest {

    public final int requestId;
    private final TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();

    public PendingRequest(int requestId) {
        this.requestId = requestId;
    }

    /** Fails the request. */
    public void fail(RequestFailure error) {
        result.trySetException(error);
    }

    public Task<Bundle> getTask() {
        return result.getTask();
    }
}
