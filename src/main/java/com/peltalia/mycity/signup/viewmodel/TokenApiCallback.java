/*
 * Reports token generation: the TokenGenerationResponse on success, otherwise a failure message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

public interface TokenApiCallback {

    public void onSuccess(TokenGenerationResponse tokenGenerationResponse);

    public void onFailure(String message);
}
