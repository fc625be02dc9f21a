package com.peltalia.mycity.tokenauthenticator.service.refreshtoken.model.response;

import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;

/**
 * Answer of a token refresh: a new token pair, as the token answer carries it.
 */
public class RefreshTokenResponse extends TokenGenerationResponse {
}
