/*
 * Offers three public methods, for OTP generation, token generation and signup, each taking an
 * ApiCallback and returning nothing.
 */
package com.peltalia.mycity.service.repository;

import com.peltalia.mycity.viewmodel.ApiCallback;

public class CitizenServicesAPI {

    public void generateOTPAPI(ApiCallback mApiCallback) {
    }
    public void generateTokenAPI(ApiCallback mApiCallback) {
    }
    public void signupAPI(ApiCallback mApiCallback) {
    }

}
