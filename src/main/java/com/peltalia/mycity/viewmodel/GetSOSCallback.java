package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.commonresources.model.sos.SOSResponse;

import java.util.List;

/**
 * Result of the SOS numbers request (GetSOSController).
 */
public interface GetSOSCallback {

    public void onSuccessSOS(List<SOSResponse> sosResponses);

    public void onFailure(String message);
}
