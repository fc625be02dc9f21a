/*
 * Reports the result of declining a user consent: the UpdateConsentResponse on success, or a
 * failure message.
 */
package com.peltalia.mycity.signup.viewmodel;

import com.peltalia.mycity.signup.service.usermanagement.responses.consents.UpdateConsentResponse;

public interface DeclineConsentApiCallback {

    public void onDeclineUserConsentSuccess(UpdateConsentResponse updateConsentResponse);

    public void onDeclineUserConsentFailure(String message);

}
