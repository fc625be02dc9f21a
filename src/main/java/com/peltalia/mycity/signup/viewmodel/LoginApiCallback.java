/*
 * Reports a login call: the LoginUserResponse on success, otherwise a failure message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;

public interface LoginApiCallback {

    public void onSuccess(LoginUserResponse tokenGenerationResponse);

    public void onFailure(String message);
}
