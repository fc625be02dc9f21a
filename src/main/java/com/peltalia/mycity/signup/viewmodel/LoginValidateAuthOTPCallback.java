/*
 * Reports validation of a login OTP: the LoginValidateAuthOTPResponse on success, or a failure
 * message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.LoginValidateAuthOTPResponse;

public interface LoginValidateAuthOTPCallback {

    public void onLoginValidateAuthOTPSuccess(LoginValidateAuthOTPResponse response);

    public void onLoginValidateAuthOTPFailure(String message);
}
