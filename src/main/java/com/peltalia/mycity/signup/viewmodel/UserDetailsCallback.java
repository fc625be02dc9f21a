/*
 * Delivers a UserDetailsResponse on success or a failure message to the caller.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;

public interface UserDetailsCallback {

    public void onSuccess(UserDetailsResponse userDetailsResponse);
    public void onFailure(String message);
}
