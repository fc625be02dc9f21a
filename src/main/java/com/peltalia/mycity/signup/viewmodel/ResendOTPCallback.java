/*
 * Hands back the raw Retrofit response of an OTP resend on success, or a failure string.
 */
package com.peltalia.mycity.signup.viewmodel;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ResendOTPCallback {

    public void onResendSuccess(Response<ResponseBody> response);

    public void onResendFailure(String t);
}
