package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;

/**
 * Result of accepting a panic chat group (AcceptChatGroupController).
 */
public interface AcceptChatGroupCallback {

    public void onSuccess(AcceptChatGroupResponse acceptChatGroupResponse);

    public void onFailure(String message);
}
