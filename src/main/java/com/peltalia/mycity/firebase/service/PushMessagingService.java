package com.peltalia.mycity.firebase.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.peltalia.mycity.firebase.callback.FCMMessageCallback;
import com.peltalia.mycity.firebase.helper.NotificationsHelper;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.signup.service.usermanagement.RegFCMDeviceToken;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

/**
 * Receives the app's push messages and its push token from Firebase Cloud Messaging.
 */
public class PushMessagingService extends FirebaseMessagingService implements FCMMessageCallback, RegFCMTokenApiCallback {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        new NotificationsHelper(this, message);
    }

    /**
     * Keeps the new token and registers it for the signed-in user, or for a guest while no user
     * is signed in.
     */
    @Override
    public void onNewToken(String token) {
        AppPreferences appPreferences = new AppPreferences();
        appPreferences.setGCMID(getApplicationContext(), token);
        String userId = appPreferences.getUDuserID(getApplicationContext());
        RegistrationTokenRequest request = new RegistrationTokenRequest();
        request.setDeviceId(Utilities.getDeviceId(getApplicationContext()));
        request.setDeviceToken(token);
        request.setUserId("none".equalsIgnoreCase(userId) ? "GUEST_USER" : userId);
        request.setOsType("ANDROID");
        request.setAppId("CITIZEN");
        request.setTenantId("gurugram.com");
        new RegFCMDeviceToken(getApplicationContext()).createFCMToken(new Gson().toJsonTree(request), "CITIZEN", this);
    }

    @Override
    public void onSuccess(RegistrationTokenResponse response, String type) {
        Logger.info("PushMessagingService", "push token registered");
    }

    @Override
    public void onRegFCMFailure(String message, String type) {
        Logger.error("PushMessagingService", message);
    }
}
