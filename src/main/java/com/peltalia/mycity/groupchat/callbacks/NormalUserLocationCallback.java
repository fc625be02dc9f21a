package com.peltalia.mycity.groupchat.callbacks;

/**
 * Receives normal-user location entries as they are added or updated, plus failures.
 */
public interface NormalUserLocationCallback {
    void onUserAdded(Object item);

    void onUserUpdated(Object item);

    void onFailure(Object item);

}
