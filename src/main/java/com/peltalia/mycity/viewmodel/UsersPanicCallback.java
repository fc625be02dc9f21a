package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.UsersPanicResponse;

/**
 * Result of raising a panic (UsersPanicContoller).
 */
public interface UsersPanicCallback {

    public void onSuccess(UsersPanicResponse usersPanicResponse);

    public void onFailure(String message);
}
