package com.peltalia.mycity.signup.service.usermanagement.responses;

/**
 * Answer to a right login OTP.
 */
public class LoginValidateAuthOTPResponse {
}
