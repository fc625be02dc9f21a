package com.peltalia.mycity.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.firebase.service.PushMessagingService;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.sos.UsersPanicContoller;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.GroupsAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;
import com.peltalia.mycity.view.ui.videocapture.UploadPlayVideoAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoCaptureAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoPreviewAppActivity;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import clouddb.CloudDatabase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/** The home's SOS, the panic chat, session out, pushes and the background position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class PanicSosJobTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppPreferences preferences = new AppPreferences();

	@Before
	public void startBackend() {
		StandInServer.ensureStarted();
	}

	/** Waits for the screen or service started next of this class (null: an outside app's), skipping others. */
	private Intent started(boolean service, Class<?> type) {
		final Intent[] found = new Intent[1];
		MainLooper.waitFor(() -> {
			Intent next;
			while ((next = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
				if (type == null ? next.getComponent() == null : next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Opens the home, waits for the field officer's number and confirms the police SOS. */
	private DynamicSectionHomeAppActivity confirmPoliceSosFromTheHome() {
		DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
		MainLooper.waitFor(() -> "9876500100".equals(preferences.getFieldOfficerNumber(app)));
		home.findViewById(R.id.tv_100help).performClick();
		home.findViewById(R.id.sos_police).performClick();
		home.getPeltaliaAlertDialog().positiveButton.performClick();
		return home;
	}

	@Test
	public void theHomesSosTextsThePositionRaisesThePanicAndTheChatKeepsEveryMessage() throws Exception {
		SignedInCitizen.signIn(app, "9811100201");
		preferences.setUDFirstName(app, "Asha");
		preferences.setUDEmergencyContacts(app, Arrays.asList("9811100999"));
		preferences.setCurrentLocationLatitude(app, "28.4595");
		preferences.setCurrentLocationLongitude(app, "77.0266");
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		DynamicSectionHomeAppActivity home = confirmPoliceSosFromTheHome();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:112", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("sms:9876500100,9811100999", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("query=28.4595,77.0266"));
		home.getPeltaliaNotifyDialog().clickHereButton.performClick();

		Intent chatIntent = started(false, ChatBoxAppActivity.class);
		String groupId = chatIntent.getStringExtra("groupId");
		ChatBoxAppActivity chat = Robolectric.buildActivity(ChatBoxAppActivity.class, chatIntent).setup().get();
		Robolectric.buildService(ListenFirebaseMessagesBackgroundService.class, started(true, ListenFirebaseMessagesBackgroundService.class)).create();
		Thread.sleep(1100); // message ids are sender and second
		((TextView) chat.findViewById(R.id.message_et)).setText("At gate 2");
		chat.findViewById(R.id.post).performClick();
		ChatMessage reply = new ChatMessage();
		reply.setUid("officer-9");
		reply.setGroupChat(true);
		reply.setGroupId(groupId);
		reply.setTimeStamp(System.currentTimeMillis() / 1000 + 5);
		reply.setChatMessage("On my way");
		reply.setMessageType("text");
		reply.setSenderName("Officer");
		BaseApplication.getInstance().getAtlantisChat().sendChatMessage(reply, null);

		RecyclerView rows = chat.findViewById(R.id.messages_rv);
		MainLooper.waitFor(() -> rows.getAdapter().getItemCount() == 3);
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 4000);
		assertEquals(3, rows.getChildCount());
		assertEquals("At gate 2", ((TextView) rows.getChildAt(1).findViewById(R.id.message_outgoing_text)).getText().toString());
		assertEquals("On my way", ((TextView) rows.getChildAt(2).findViewById(R.id.message_incoming_text)).getText().toString());
		// the group keeps every message after the last one stamped its time
		final List<Map> kept = new ArrayList<>();
		CloudDatabase.getInstance().getReference("/gurugram/citizen/panics/" + groupId + "/messages").addChildEventListener(ChatFlowTest.collect(kept));
		assertEquals(3, kept.size());
	}

	@Test
	public void aGuestInHindiIsAskedToSignInAfterTheSosText() {
		preferences.setSelectedLanguage(app, "Hindi");
		preferences.setUDEmergencyContacts(app, Arrays.asList("9811100999"));
		shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
		DynamicSectionHomeAppActivity home = confirmPoliceSosFromTheHome();
		home.getPeltaliaNotifyDialog().clickHereButton.performClick();

		assertTrue(home.getPeltaliaAlertDialog().dialog.isShowing());
		home.getPeltaliaAlertDialog().positiveButton.performClick();
		assertEquals("from_smspolice", started(false, LoginActivity.class).getStringExtra("loginintentkey"));
	}

	@Test
	public void anExpiredSessionEndsOnTheLoginScreen() throws Exception {
		SignedInCitizen.signIn(app, "9811100202");
		StandInServer.expireAccessTokens();

		Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup();

		assertEquals("session_out", started(false, LoginActivity.class).getStringExtra("loginintentkey"));
	}

	@Test
	public void aCommentPushOpensTheComplaints() {
		PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

		service.onMessageReceived(new RemoteMessage.Builder("city@fcm.googleapis.com").addData("type", "Comment")
				.addData("issueId", "issue-4").addData("title", "New comment").addData("body", "We are on it").build());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent opened = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(ComplaintsDashboardActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("issue-4", opened.getStringExtra("issue_id"));
	}

	@Test
	public void theBackgroundPositionIsKeptOnTheUser() throws Exception {
		SignedInCitizen.signIn(app, "9811100204");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup();
		Robolectric.buildService(LocationIntervalService.class, started(true, LocationIntervalService.class)).create();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.47);
		fix.setLongitude(77.05);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		MainLooper.waitFor(() -> keptLatitude() == 28.47);
	}

	/** The latitude the backend keeps on the signed-in user (0 until there is one). */
	private double keptLatitude() {
		Request request = new Request.Builder().url("https://citizen-portal.example/citizen/1.0.0/users/gurugram.com/getdetails")
				.header("Authorization", "Bearer " + preferences.getToken(app)).build();
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			JsonObject user = JsonParser.parseString(response.body().string()).getAsJsonObject();
			return user.has("lat") ? user.get("lat").getAsDouble() : 0;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The raiser raises a panic; the responder, signed in after, opens its chat and accepts it. */
	private ChatBoxAppActivity acceptedPanicChat(String raiser, String responder) throws Exception {
		SignedInCitizen.signIn(app, raiser);
		final UsersPanicResponse[] raised = new UsersPanicResponse[1];
		new UsersPanicContoller(app).createUsersPanic(new UsersPanicCallback() {
			@Override
			public void onSuccess(UsersPanicResponse usersPanicResponse) {
				raised[0] = usersPanicResponse;
			}

			@Override
			public void onFailure(String message) {
			}
		});
		MainLooper.waitFor(() -> raised[0] != null);
		SignedInCitizen.signIn(app, responder);
		ChatBoxAppActivity chat = Robolectric.buildActivity(ChatBoxAppActivity.class,
				new Intent(app, ChatBoxAppActivity.class).putExtra("panicID", raised[0].getPanicId())).setup().get();
		chat.findViewById(R.id.chat_button).performClick();
		MainLooper.waitFor(() -> chat.findViewById(R.id.chat_button_layout).getVisibility() == View.GONE);
		return chat;
	}

	@Test
	public void theGroupsScreenListsTheJoinedPanicUnderItsRaiser() throws Exception {
		acceptedPanicChat("9811100205", "9811100206");

		GroupsAppActivity groups = Robolectric.buildActivity(GroupsAppActivity.class).setup().get();
		TabLayout tabs = groups.findViewById(R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		tabs.getTabAt(1).select();
		RecyclerView rows = groups.findViewById(R.id.groups_rv);
		MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 1920);
		assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.group_name)).getText().toString().endsWith(" from Asha"));
	}

	@Test
	public void anImageMessageKeptOnTheDeviceIsShownInThePanicChat() throws Exception {
		ChatBoxAppActivity chat = acceptedPanicChat("9811100209", "9811100210");
		Robolectric.buildService(ListenFirebaseMessagesBackgroundService.class, started(true, ListenFirebaseMessagesBackgroundService.class)).create();
		File photo = new File(app.getFilesDir(), "gate.png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		ChatMessage image = new ChatMessage();
		image.setUid("officer-9");
		image.setGroupChat(true);
		image.setGroupId(preferences.getCurrentGroupChatId(app));
		image.setTimeStamp(System.currentTimeMillis() / 1000);
		image.setChatMessage(photo.getPath());
		image.setMessageType("image");
		image.setSenderName("Officer");
		BaseApplication.getInstance().getAtlantisChat().sendChatMessage(image, null);

		RecyclerView rows = chat.findViewById(R.id.messages_rv);
		MainLooper.waitFor(() -> rows.getAdapter().getItemCount() == 1);
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 1920);
		ImageView shown = rows.getChildAt(0).findViewById(R.id.message_incoming_image);
		MainLooper.waitFor(() -> shown.getDrawable() != null);
	}

	/** A device with Google Play services (shadows-playservices is not served). */
	@Implements(GoogleApiAvailability.class)
	public static class ShadowPlayServicesAvailable {
		@Implementation
		public int isGooglePlayServicesAvailable(Context context) {
			return ConnectionResult.SUCCESS;
		}
	}

	@Test
	@Config(shadows = {ShadowRetrofitPlatform.class, ShadowPlayServicesAvailable.class})
	public void aRecordedVideoIsUploadedTextedWithItsLinkAndThePanicRaised() throws Exception {
		SignedInCitizen.signIn(app, "9811100207");
		preferences.setUDFirstName(app, "Asha");
		preferences.setFieldOfficerNumber(app, "9876500100");
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.47);
		fix.setLongitude(77.05);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		preferences.setCurrentLocationLatitude(app, "28.47"); // as the location service keeps it
		preferences.setCurrentLocationLongitude(app, "77.05");
		File recorded = new File(app.getCacheDir(), "clip.mp4");
		Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

		VideoCaptureAppActivity capture = Robolectric.buildActivity(VideoCaptureAppActivity.class, new Intent().putExtra("isFromLogin", true)).setup().get();
		shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
		VideoPreviewAppActivity preview = Robolectric.buildActivity(VideoPreviewAppActivity.class, started(false, VideoPreviewAppActivity.class)).setup().get();
		preview.findViewById(R.id.sendvideo_police).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		UploadPlayVideoAppActivity upload = Robolectric.buildActivity(UploadPlayVideoAppActivity.class, started(false, UploadPlayVideoAppActivity.class)).setup().get();

		Intent sms = started(false, null);
		assertEquals("sms:9876500100", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").matches("(?s).*Video Link : http\\S+ \n Location Link : \\S+query=28.47,77.05"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the position, once the client connects
		upload.findViewById(R.id.btn_nearby_video).performClick();
		Intent chat = started(false, ChatBoxAppActivity.class);
		assertEquals(28.47, chat.getDoubleExtra("latitude", 0), 0.0);
		assertTrue(chat.getBooleanExtra("isFromUser", false));
	}

	@Test
	@Config(shadows = {ShadowRetrofitPlatform.class, ShadowPlayServicesAvailable.class})
	public void aPanicFromTheVideoScreenBeforeAnyFixOpensItsChat() throws Exception {
		SignedInCitizen.signIn(app, "9811100208");
		File recorded = new File(app.getCacheDir(), "clip.mp4");
		Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		UploadPlayVideoAppActivity upload = Robolectric.buildActivity(UploadPlayVideoAppActivity.class,
				new Intent(app, UploadPlayVideoAppActivity.class).putExtra("filePath", recorded.getPath())).setup().get();

		upload.findViewById(R.id.btn_nearby_video).performClick();

		Intent chat = started(false, ChatBoxAppActivity.class);
		assertTrue(chat.getBooleanExtra("isFromUser", false));
	}
}
