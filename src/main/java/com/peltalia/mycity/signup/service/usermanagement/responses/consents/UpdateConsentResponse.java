package com.peltalia.mycity.signup.service.usermanagement.responses.consents;

/**
 * Answer to a declined consent.
 */
public class UpdateConsentResponse {
}
