/*
 * Reports Firebase token registration: the FirebaseTokenGenerationResponse on success, or a
 * message when it fails.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.firebasetoken.response.FirebaseTokenGenerationResponse;

public interface FirebaseTokenRegistrationCallback {

    public void onSuccess(FirebaseTokenGenerationResponse response);

    public void onFirebaseFailure(String message);
}
