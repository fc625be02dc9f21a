/*
 * Reports a consent update, whose success result is a UserDetailsResponse; failure delivers a
 * message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;

public interface UpdateUserConsentApiCallback {
    public void onUpdateUserConsentSuccess(UserDetailsResponse userDetailsResponse);

    public void onUpdateUserConsentFailure(String message);
}
