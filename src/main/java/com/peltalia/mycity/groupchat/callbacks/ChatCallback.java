package com.peltalia.mycity.groupchat.callbacks;

/**
 * Result callback for chat operations; payload types are decided by each caller.
 */
public interface ChatCallback {
    void onSuccess(Object message);

    void onFailure(Object message);
}
