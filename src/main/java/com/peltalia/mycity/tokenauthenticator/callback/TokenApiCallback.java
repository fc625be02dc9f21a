/*
 * Reports token generation with the signup package's TokenGenerationResponse on success, or a
 * failure message.
 */
package com.peltalia.mycity.tokenauthenticator.callback;

import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

/**
 * Generation of the token api
 */
public interface TokenApiCallback {

    public void onSuccess(TokenGenerationResponse tokenGenerationResponse);

    public void onFailure(String message);
}
