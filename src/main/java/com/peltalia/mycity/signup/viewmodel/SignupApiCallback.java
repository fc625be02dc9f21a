/*
 * Reports a sign-up call: the SignupUserResponse on success, otherwise a failure message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;

public interface SignupApiCallback {

    public void onSignupSuccess(SignupUserResponse signupUserResponse);

    public void onSignupFailure(String message);
}
