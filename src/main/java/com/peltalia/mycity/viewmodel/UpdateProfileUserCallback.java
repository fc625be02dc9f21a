package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;

/**
 * Result of the user details update (GetUpdateProfileDetailsController).
 */
public interface UpdateProfileUserCallback {

    public void onSuccess(UpdateProfileUserResponse updateProfileUserResponse);

    public void onFailure(String message);
}
