package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.AnnouncementsResponse;

import java.util.List;

/**
 * Result of the announcements request (GetAnnouncemnetsContoller).
 */
public interface AnnouncementsResponseCallback {

    public void onAnnouncementSuccess(List<AnnouncementsResponse> announcementsResponses);

    public void onAnnouncementFailure(String message);
}
