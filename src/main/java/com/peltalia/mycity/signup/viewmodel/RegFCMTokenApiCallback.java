/*
 * Reports FCM token registration: the response and a bearer token on success, a message and device
 * model on failure.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;

public interface RegFCMTokenApiCallback {
    public void onSuccess(RegistrationTokenResponse tokenGenerationResponse, String bearerToken);

    public void onRegFCMFailure(String message, String deviceModel);

}
