package com.peltalia.mycity.commonresources.callback;

/**
 * Result of the SWM sign-up/login call: the raw response body, or the message to show.
 */
public interface SWMSignupCallback {

    void onSWMSignupSuccess(String response);

    void onSWMSignupFailure(String message);
}
