package com.peltalia.mycity.firebase.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.firebase.R;
import com.peltalia.mycity.firebase.ui.SystemWindowAlertActivity;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; the push service needs only a plain application.
@Config(application = Application.class)
public class PushMessagingServiceTest {

    /** The service, with the registrations the server answered kept for the test. */
    public static class RecordingService extends PushMessagingService {
        final List<RegistrationTokenResponse> registered = new ArrayList<>();

        @Override
        public void onSuccess(RegistrationTokenResponse response, String type) {
            registered.add(response);
        }
    }

    @Test
    public void aNewTokenIsKeptAndRegisteredForTheSignedInUserOrAGuest() throws Exception {
        StandInServer.ensureStarted();
        Application application = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences();
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();

        service.onNewToken("token-1");
        waitForRegistrations(service, 1);
        preferences.setUDUserID(application, "citizen-7");
        service.onNewToken("token-2");
        waitForRegistrations(service, 2);

        assertEquals("token-2", preferences.getGCMID(application));
        assertEquals("GUEST_USER", service.registered.get(0).getUserId());
        assertEquals("token-1", service.registered.get(0).getDeviceToken());
        assertEquals("citizen-7", service.registered.get(1).getUserId());
        assertEquals("token-2", service.registered.get(1).getDeviceToken());
    }

    @Test
    public void pushMessagesAreRoutedByTheirType() {
        Application application = RuntimeEnvironment.getApplication();
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("city@fcm.googleapis.com")
                .addData("type", "SOSConfigUpdate").addData("data", "{\"data\":{\"id\":\"module-7\"}}")
                .addData("title", "SOS numbers").addData("body", "Updated").build());
        service.onMessageReceived(announcementPush());
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
        Intent sos = broadcasts.get(0);
        assertEquals("com.peltalia.mycity.utils.gurugram.com.credetentials.sos", sos.getAction());
        assertEquals("module-7", sos.getStringExtra("moduleId"));
        Intent announcement = broadcasts.get(1);
        assertEquals("com.peltalia.mycity.utils.gurugram.com.credetentials.announcement", announcement.getAction());
        assertEquals("Alert", announcement.getStringExtra("categoryType"));
    }

    @Test
    public void aPanicOpensTheChatAtTheReportedPlace() {
        Application application = RuntimeEnvironment.getApplication();
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

        // the location comes as [longitude, latitude]
        service.onMessageReceived(panicPush());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(application).getNextStartedActivity();
        Intent chat = opened != null ? opened : shadowOf(notification(application).contentIntent).getSavedIntent();
        assertEquals("panic-3", chat.getStringExtra("panicID"));
        assertEquals(28.45, chat.getDoubleExtra("latitude", 0), 0.0);
        assertEquals(77.03, chat.getDoubleExtra("longitude", 0), 0.0);
    }

    @Test
    public void aPopUpReusedForANewerPushOpensTheNewerTarget() {
        Application application = RuntimeEnvironment.getApplication();
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

        // with the app in front, a panic and then an announcement each start the pop-up
        service.onMessageReceived(panicPush());
        shadowOf(Looper.getMainLooper()).idle();
        Intent panicPopUp = shadowOf(application).getNextStartedActivity();
        service.onMessageReceived(announcementPush());
        shadowOf(Looper.getMainLooper()).idle();
        Intent announcementPopUp = shadowOf(application).getNextStartedActivity();

        // the shown pop-up takes the announcement
        ActivityController<SystemWindowAlertActivity> popUp = Robolectric.buildActivity(SystemWindowAlertActivity.class, panicPopUp).setup();
        popUp.newIntent(announcementPopUp);
        TextView ok = popUp.get().findViewById(R.id.ok_button);
        assertEquals("VIEW", ok.getText().toString());
        ok.performClick();

        Intent opened = shadowOf(popUp.get()).getNextStartedActivity();
        assertEquals("com.peltalia.mycity.view.ui.AnnouncementsActivity", opened.getComponent().getClassName());
        assertEquals("Alert", opened.getStringExtra("categoryType"));
    }

    private static RemoteMessage panicPush() {
        return new RemoteMessage.Builder("city@fcm.googleapis.com")
                .addData("panicData", "{\"panicId\":\"panic-3\"}").addData("location", "[77.03,28.45]")
                .addData("title", "Panic raised").addData("body", "Citizen needs help").build();
    }

    private static RemoteMessage announcementPush() {
        return new RemoteMessage.Builder("city@fcm.googleapis.com")
                .addData("type", "Announcement")
                .addData("data", "{\"title\":\"Water\",\"message\":\"No supply on Sunday\","
                        + "\"types\":[{\"categoryType\":\"Alert\",\"name\":\"Water\",\"lastUpdated\":\"2024-01-01\"}]}")
                .addData("title", "Water").addData("body", "No supply on Sunday").build();
    }

    private static Notification notification(Application application) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static void waitForRegistrations(RecordingService service, int count) throws InterruptedException {
        for (int attempt = 0; attempt < 100 && service.registered.size() < count; attempt++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
