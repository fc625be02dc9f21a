package com.peltalia.mycity.groupchat.callbacks;

/**
 * Result callback for location operations; payload types are decided by each caller.
 */
public interface LocationCallback {
    void onSuccess(Object message);

    void onFailure(Object message);
}
