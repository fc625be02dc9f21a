/*
 * Delivers the consents fetched from the server as a list of ConsentsResponse, or a failure
 * message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;

import java.util.List;

public interface GetConsentApiCallback {
    public void onConsentSuccess(List<ConsentsResponse> consentsResponse);

    public void onConsentFailure(String message);
}
