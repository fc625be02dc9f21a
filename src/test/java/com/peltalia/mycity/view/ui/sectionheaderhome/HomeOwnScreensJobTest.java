package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltalia.mycity.R;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.signup.view.ui.TermsActivity;
import com.peltalia.mycity.signup.view.ui.VerifyOTPActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.SettingsActivity;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.profile.ProfileAppActivity;

import java.time.Duration;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/** The home's own screens: a tabbed module's sub-modules, the news, the profile, settings, notifications, announcements, the terms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class HomeOwnScreensJobTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() {
		StandInServer.ensureStarted();
	}

	/** The home, its sections shown, with nothing it started at its start left pending. */
	private static DynamicSectionHomeAppActivity openHome() {
		DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
		ViewGroup sections = home.findViewById(R.id.customOptionLL);
		MainLooper.waitFor(() -> sections.getChildCount() > 0);
		while (shadowOf(home).getNextStartedActivity() != null) {
			// permission requests and services of the home's start
		}
		return home;
	}

	/** Clicks the view and starts the screen the click opened. */
	private static <T extends android.app.Activity> T open(DynamicSectionHomeAppActivity home, View view, Class<T> screen) {
		view.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static CharSequence rowText(RecyclerView list, int position, int id) {
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return ((TextView) holder.itemView.findViewById(id)).getText();
	}

	private static void pullToRefresh(SwipeRefreshLayout layout) {
		try {
			java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper with its clock moving until the condition holds. */
	private static void waitWithClock(java.util.function.BooleanSupplier condition) {
		MainLooper.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return condition.getAsBoolean();
		});
	}

	@Test
	public void aTabbedModuleShowsEachSubModuleOnceWithOnlyItsRows() {
		DynamicSectionHomeAppActivity home = openHome();
		DynamicTabbedActivity wards = open(home, DynamicHomeJobsTest.tile(home, "Ward Offices").findViewById(R.id.image_layout), DynamicTabbedActivity.class);
		TabLayout tabs = wards.findViewById(R.id.tabs);
		RecyclerView rows = wards.findViewById(R.id.dynamic_list_rv);
		MainLooper.waitFor(() -> DynamicTabbedActivity.getDynamicSubModulesClass(wards).getSubModules().size() == 2);
		// a pull to refresh loads again, and builds the tabs a second later from the sub-modules it has
		// (the host's clock may pass the first second before the sub-modules are answered)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pullToRefresh(wards.findViewById(com.peltalia.mycity.R.id.swipe_refresh));
		waitWithClock(() -> tabs.getTabCount() > 0 && rows.getAdapter().getItemCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, tabs.getTabCount());
		assertEquals("Citizen Centres", tabs.getTabAt(0).getText().toString());

		tabs.getTabAt(1).select();
		waitWithClock(() -> rows.getAdapter().getItemCount() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, tabs.getTabCount());
		assertEquals("Zone Offices", tabs.getTabAt(1).getText().toString());
		assertEquals(1, rows.getAdapter().getItemCount());
	}

	@Test
	public void eachNewsItemIsListedOnce() {
		DynamicSectionHomeAppActivity home = openHome();
		NewsUpdatesActivity news = open(home, DynamicHomeJobsTest.tile(home, "News Updates").findViewById(R.id.image_layout), NewsUpdatesActivity.class);
		ListView list = news.findViewById(R.id.lst_news_updates);
		MainLooper.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		MainLooper.settle();
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void theNameInThePanelOpensTheProfileWithItsTab() throws Exception {
		SignedInCitizen.signIn(context, "9811100151");
		DynamicSectionHomeAppActivity home = openHome();
		ProfileAppActivity profile = open(home, home.findViewById(R.id.profile_details_layyout).findViewById(R.id.title), ProfileAppActivity.class);
		MainLooper.settle();
		assertEquals(1, ((ViewPager) profile.findViewById(R.id.container)).getAdapter().getCount());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.add_emergency_button).getVisibility());
		assertNotNull(profile.findViewById(R.id.emergency_contact_rv));
	}

	@Test
	public void theVersionInThePanelOpensTheSettings() {
		DynamicSectionHomeAppActivity home = openHome();
		SettingsActivity settings = open(home, home.findViewById(R.id.versionPartLLID), SettingsActivity.class);
		assertEquals("2.2.9.24", ((TextView) settings.findViewById(R.id.app_version)).getText().toString());
	}

	@Test
	public void aCitizenIsNotifiedOfTheirOwnAndTenantWideNotificationsOnly() throws Exception {
		OkHttpClient client = new OkHttpClient();
		SignedInCitizen helper = SignedInCitizen.signIn(context, "9811100152");
		SignedInCitizen citizen = SignedInCitizen.signIn(context, "9811100153");
		String panicId = SignedInCitizen.post(client, "citizen/1.0.0/users/gurugram.com/panic", "{}", "Bearer " + citizen.token).get("panicId").getAsString();
		SignedInCitizen.post(client, "citizen/1.0.0/users/gurugram.com/acceptchatgroup/" + panicId, "{}", "Bearer " + helper.token);

		DynamicSectionHomeAppActivity home = openHome();
		NotificationsAppActivity notifications = open(home, home.findViewById(R.id.notification_button), NotificationsAppActivity.class);
		RecyclerView rows = notifications.findViewById(R.id.notifs_rv);
		MainLooper.waitFor(() -> rows.getAdapter().getItemCount() > 0);
		assertEquals(2, rows.getAdapter().getItemCount());
		assertEquals("Help is on the way", rowText(rows, 0, R.id.notification_name).toString());
		assertEquals("Water supply schedule", rowText(rows, 1, R.id.notification_name).toString());
	}

	@Test
	public void theAnnouncementsListTheTenantWideOnes() throws Exception {
		SignedInCitizen.signIn(context, "9811100154");
		DynamicSectionHomeAppActivity home = openHome();
		AnnouncementsActivity announcements = open(home, home.findViewById(R.id.announcementsPartLLID), AnnouncementsActivity.class);
		RecyclerView rows = announcements.findViewById(R.id.notifications_list);
		MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
		assertEquals(2, rows.getAdapter().getItemCount());
	}

	@Test
	public void aLoginWithoutTheCurrentConsentGoesByTheTerms() throws Exception {
		VerifyOTPActivity otp = signInAgain(context, "9811100155");
		assertEquals(TermsActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
	}

	/** A signed-up citizen signs in again through the login and OTP screens: the OTP screen once it has moved on. */
	public static VerifyOTPActivity signInAgain(Context context, String mobile) throws Exception {
		SignedInCitizen.signIn(context, "+91" + mobile);
		new AppPreferences().setIsUserAlreadyLoggedIn(context, false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView phone = login.findViewById(R.id.editTextPhone);
		phone.setText(mobile);
		phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
		MainLooper.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		VerifyOTPActivity otp = Robolectric.buildActivity(VerifyOTPActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		MainLooper.settle();
		((TextView) otp.findViewById(R.id.otpPinView)).setText(StandInServer.lastOtp("+91" + mobile));
		otp.findViewById(R.id.verify_button).performClick();
		MainLooper.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
		return otp;
	}
}
