package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;

/**
 * Result of the user details request (GetProfileUserDetailsController).
 */
public interface ProfileUserDetailsCallback {

    public void onSuccess(GetProfileUserDetailsResponse getProfileUserDetailsResponse);

    public void onProfileUserDetialsFailure(String message);
}
