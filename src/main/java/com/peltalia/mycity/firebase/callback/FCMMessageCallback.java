/*
 * Callback that is handed each received Firebase Cloud Messaging message as a RemoteMessage.
 */
package com.peltalia.mycity.firebase.callback;

import com.google.firebase.messaging.RemoteMessage;

public interface FCMMessageCallback {
    void onMessageReceived(RemoteMessage message);
}
