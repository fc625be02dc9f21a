/*
 * Reports sign-up OTP verification: the SignupValidateOTPResponse on success, or a failure
 * message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;

public interface SignupVerifyOTPCallback {

    public void onSignupverifyOTPSuccess(SignupValidateOTPResponse response);

    public void onSignupVerifyOTPFailure(String message);
}
