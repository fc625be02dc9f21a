package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.panics.PanicsResponse;

import java.util.List;

/**
 * Result of the user's panics request (GetPanicsController).
 */
public interface PanicsCallback {

    public void onPanicsSuccess(List<PanicsResponse> panicsResponses);

    public void onPanicsFailure(String message);
}
