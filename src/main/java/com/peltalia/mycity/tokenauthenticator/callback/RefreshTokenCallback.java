/*
 * Reports a token refresh: the RefreshTokenResponse on success, otherwise a failure message.
 */
package com.peltalia.mycity.tokenauthenticator.callback;

import com.peltalia.mycity.tokenauthenticator.service.refreshtoken.model.response.RefreshTokenResponse;

public interface RefreshTokenCallback {

    public void onSuccess(RefreshTokenResponse tokenGenerationResponse);

    public void onFailure(String message);
}
