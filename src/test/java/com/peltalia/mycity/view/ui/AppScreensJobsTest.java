package com.peltalia.mycity.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.news.Items;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/** The app's own small jobs: feedback, the news, the weather, the emergency contact in settings, the language. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class AppScreensJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String submitFeedback(FeedbackActivity feedback, float rating, String comment) {
        ShadowToast.reset();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(rating);
        ((TextView) feedback.findViewById(R.id.searchEditTxt)).setText(comment);
        feedback.findViewById(R.id.proceed_button).performClick();
        MainLooper.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentThenShownAgainForUpdate() throws Exception {
        StandInServer.ensureStarted();
        SignedInCitizen.signIn(context, "9811100021");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        MainLooper.settle();
        assertEquals(context.getString(R.string.feedback_submit), submitFeedback(feedback, 4, "Clean roads, slow buses"));
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.please_update_feedback_comment_rating),
                submitFeedback(feedback, 4, "Clean roads, slow buses"));

        // On another phone nothing is cached: the screen fetches the citizen's feedback.
        AppPreferences preferences = new AppPreferences();
        preferences.setIntValue(context, "feedback_rating", 0);
        preferences.setStringValue(context, "feedback_id", "none");
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = again.findViewById(R.id.proceed_button);
        MainLooper.waitFor(() -> submit.getText().toString().equals(context.getString(R.string.update)));
        assertEquals("Clean roads, slow buses", ((TextView) again.findViewById(R.id.searchEditTxt)).getText().toString());
        assertEquals(4, (int) ((RatingBar) again.findViewById(R.id.ratingBar)).getRating());
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.feedback_update),
                submitFeedback(again, 5, "Clean roads, faster buses"));
    }

    /** An update the server refused is not cached as sent, so the same values can be sent again. */
    @Test
    public void aRefusedUpdateCanBeSentAgainWithTheSameValues() throws Exception {
        StandInServer.ensureStarted();
        SignedInCitizen.signIn(context, "9811100022");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        MainLooper.settle();
        assertEquals(context.getString(R.string.feedback_submit), submitFeedback(feedback, 3, "Dim street lights"));
        AppPreferences preferences = new AppPreferences();
        String id = preferences.getString(context, "feedback_id");
        preferences.setStringValue(context, "feedback_id", "no-such-feedback");
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.unable_to_update_feedback),
                submitFeedback(feedback, 5, "Street lights fixed"));
        preferences.setStringValue(context, "feedback_id", id);
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.feedback_update),
                submitFeedback(feedback, 5, "Street lights fixed"));
    }

    /** The home's tile of that UI type opens its screen with its module. */
    private Intent tile(Class<?> screen, int uiType) throws Exception {
        StandInServer.ensureStarted();
        for (DashboardSectionsResponse module : BaseApplication.getInstance().getRestClient().getDashboardSections("gurugram.com",
                "{\"where\":{\"moduleLevel\":\"main\"}}").execute().body()) {
            if (module.getUiType() == uiType) {
                return new Intent(context, screen).putExtra("DashboardSectionsResponse", module);
            }
        }
        throw new AssertionError("no module of type " + uiType);
    }

    @Test
    public void theCitysWeatherReadingIsShown() throws Exception {
        WeatherReportActivity weather = Robolectric.buildActivity(WeatherReportActivity.class, tile(WeatherReportActivity.class, 6)).setup().get();
        TextView temperature = weather.findViewById(R.id.temp_txt);
        MainLooper.waitFor(() -> temperature.getText().toString().startsWith("24"));
        assertEquals("48 %", ((TextView) weather.findViewById(R.id.humidity_per)).getText().toString());
        assertEquals("1014 hPa", ((TextView) weather.findViewById(R.id.pressureper)).getText().toString());
    }

    @Test
    public void aReadingWithoutAWeatherTypeStillShowsItsValues() throws Exception {
        WeatherReportActivity weather = Robolectric.buildActivity(WeatherReportActivity.class, tile(WeatherReportActivity.class, 6)).setup().get();
        TextView temperature = weather.findViewById(R.id.temp_txt);
        MainLooper.waitFor(() -> temperature.getText().toString().startsWith("24"));
        weather.onSuccess(Collections.singletonList(new Gson().fromJson("{'data':{'weather':{'type':'',"
                + "'pressure':{'value':'1009','units':'hPa'},'humidity':{'value':'61','units':'%'}},"
                + "'sunrise':1766021640,'sunset':1766059800}}", WeatherResponse.class)));
        assertEquals("1009 hPa", ((TextView) weather.findViewById(R.id.pressureper)).getText().toString());
        assertEquals("61 %", ((TextView) weather.findViewById(R.id.humidity_per)).getText().toString());
    }

    @Test
    public void newsItemsAreListedAndOpenTheirPageInTheBrowser() throws Exception {
        NewsUpdatesActivity news = Robolectric.buildActivity(NewsUpdatesActivity.class, tile(NewsUpdatesActivity.class, 11)).setup().get();
        ListView list = news.findViewById(R.id.lst_news_updates);
        MainLooper.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // newest first
        Items first = (Items) list.getAdapter().getItem(0);
        assertEquals("New e-bus route from Sector 29 to Cyber City", first.getTitle());
        assertEquals("Sector 56 sewer line work completed", ((Items) list.getAdapter().getItem(1)).getTitle());
        shadowOf(list).performItemClick(0);
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(first.getLink(), browser.getDataString());
    }

    @Test
    public void theEmergencyContactIsCheckedSavedAndUpdated() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView number = settings.findViewById(R.id.emergencynumber_edit_text);
        number.setText("98765");
        settings.findViewById(R.id.emergency_contact_button).performClick();
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.enter_valid_mobile_number), ShadowToast.getTextOfLatestToast());
        number.setText("9876543210");
        settings.findViewById(R.id.emergency_contact_button).performClick();
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.emergency_contact_added_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("9876543210", new AppPreferences().getEmergencyContactNumber(context));
        assertTrue(!number.isEnabled());

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((TextView) reopened.findViewById(R.id.emergencynumber_edit_text)).setText("9876500000");
        reopened.findViewById(R.id.emergency_contact_button).performClick();
        assertEquals(context.getString(com.peltalia.mycity.commonresources.R.string.emergency_contact_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("9876500000", new AppPreferences().getEmergencyContactNumber(context));
    }

    @Test
    public void choosingHindiKeepsItAndRestartsFromTheSplash() {
        new AppPreferences().setSelectedLanguage(context, "English");
        LanguageSelectionActivity languages = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.languages_list);
        shadowOf(list).performItemClick(1);
        assertEquals("Hindi", new AppPreferences().getSelectedLanguage(context));
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(SplashScreenAppActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(languages.isFinishing());
    }
}
