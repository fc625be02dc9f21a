package com.peltalia.mycity.groupchat.callbacks;

import java.util.Map;

/**
 * Delivers fetched messages as a raw map, or an error object on failure.
 */
public interface MessagesCallback {
    void onSuccess(Map messages);

    void onFailure(Object app_error);

}
