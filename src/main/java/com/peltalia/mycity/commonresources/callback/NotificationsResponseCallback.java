package com.peltalia.mycity.commonresources.callback;

import com.peltalia.mycity.commonresources.model.GetNotificationsResponse;

import java.util.List;

/**
 * Result of GetNotificationContoller: one page of notifications, or the message to show.
 */
public interface NotificationsResponseCallback {

    void onNotificationSuccess(List<GetNotificationsResponse> notifications);

    void onNotificationFailure(String failureMessage);
}
