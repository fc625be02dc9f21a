package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.firebase.ui.SystemWindowAlertActivity;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.service.model.response.Type;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.signup.service.repository.SignupRepository;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.signup.view.ui.TermsActivity;
import com.peltalia.mycity.signup.view.ui.VerifyOTPActivity;
import com.peltalia.mycity.utils.constants.StaticConstants;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;
import com.peltalia.mycity.view.ui.AnnouncementDetailsActivity;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.ComingSoonActivity;
import com.peltalia.mycity.view.ui.FeedbackActivity;
import com.peltalia.mycity.view.ui.GroupsAppActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.UrbanPlanningGraphActivity;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.videocapture.PlayVideoPreviewActivity;
import com.peltalia.mycity.view.ui.videocapture.UploadPlayVideoAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoCaptureAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoPreviewAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherDetailsActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;

/** The extras that callers put in the intents that start the app's own screens (view.ui and its news, profile, tour, video, weather screens; sign-up; the push alert). */
final class AppLaunches {

    /** Where the home screen's logged-out citizen is sent through login: the grievances tile. */
    private static final String LOGIN_FROM = "from_my_complaints";
    private static final String FORWARD_TYPE = "GMDA Grievances";

    private AppLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences();
        // Home grid tiles (DynamicHomeGridAapter), for the module of the tile's uiType.
        if (screen == AnnouncementsActivity.class) {
            intent.putExtra("moduleId", module(10).getId());
        }
        if (screen == NewsUpdatesActivity.class) {
            intent.putExtra("DashboardSectionsResponse", module(11));
        }
        if (screen == WeatherReportActivity.class) {
            intent.putExtra("DashboardSectionsResponse", module(6));
        }
        // The weather cards (DailyFragment, HourlyFragment) that open the details hold a forecast;
        // the details screen reads it from the cache, where the program keeps it.
        if (screen == WeatherDetailsActivity.class) {
            new CacheHelper<DarkWeatherResponse>(context, DarkWeatherResponse.class).putObject("weather_response",
                    new Gson().fromJson("{'timezone':'Asia/Kolkata','hourly':{'data':[{'time':1797600000,'summary':'Clear',"
                            + "'icon':'clear-day','temperature':21.5,'humidity':0.4}]},'daily':{'data':[{'time':1797600000,"
                            + "'summary':'Clear','icon':'clear-day','temperatureMin':12,'temperatureMax':25,"
                            + "'sunriseTime':1797571800,'sunsetTime':1797609600}]}}", DarkWeatherResponse.class));
        }
        if (screen == ComingSoonActivity.class) {
            intent.putExtra("title", module(38).getTitle());
        }
        if (screen == UrbanPlanningGraphActivity.class) {
            intent.putExtra("title", module(51).getTitle());
        }
        // AnnouncementsAdapter: the first announcement the list shows.
        if (screen == AnnouncementDetailsActivity.class) {
            AnnouncementsResponse first = BaseApplication.getInstance().getRestClient().getAnnouncements(
                    "Bearer " + preferences.getToken(context), "gurugram.com", "{\"order\":\"lastUpdated DESC\"}").execute().body().get(0);
            intent.putExtra("title", first.getTitle());
            intent.putExtra("description", first.getMessage());
            intent.putExtra("category", first.getTypes().stream().map(Type::getName).collect(Collectors.joining(", ")));
            intent.putExtra("time", first.getLastUpdated());
        }
        // The home screen's panic button (DynamicSectionHomeAppActivity): the panic raised, where the citizen is.
        if (screen == ChatBoxAppActivity.class) {
            intent.putExtra("latitude", 28.4595);
            intent.putExtra("longitude", 77.0266);
            intent.putExtra("isFromUser", true);
            intent.putExtra("groupId", panic(context, preferences).getGroupId());
        }
        // A panic pushed to a responder while the app is in front (NotificationsHelper).
        if (screen == SystemWindowAlertActivity.class) {
            String panicId = panic(context, preferences).getPanicId();
            intent.putExtra("title", "Panic");
            intent.putExtra("description", "A citizen near you needs help");
            intent.putExtra("panicData", "{\"panicId\":\"" + panicId + "\"}");
            intent.putExtra("panicID", panicId);
            intent.putExtra("latitude", 28.4595);
            intent.putExtra("longitude", 77.0266);
            intent.putExtra("isFromUser", false);
            intent.putExtra("accpetedChat", true);
            intent.putExtra("class", ChatBoxAppActivity.class.getName());
            intent.putExtra("ok_button", "CHAT");
        }
        // Screens a logged-out citizen reaches through login (TermsActivity, VerifyOTPActivity).
        if (Arrays.asList(FeedbackActivity.class, GroupsAppActivity.class, NotificationsAppActivity.class,
                VideoCaptureAppActivity.class).contains(screen)) {
            intent.putExtra("isFromLogin", true);
        }
        // The login flow from the grievances tile (BaseActivity.showLoginDialog, LoginActivity, VerifyOTPActivity).
        if (screen == LoginActivity.class || screen == VerifyOTPActivity.class || screen == TermsActivity.class) {
            intent.putExtra("loginintentkey", LOGIN_FROM);
            intent.putExtra("forward_type", FORWARD_TYPE);
        }
        if (screen == TermsActivity.class) {
            intent.putExtra("userid", preferences.getUDuserID(context));
            intent.putExtra("consent", SignupRepository.getApiRequest(context).getConsentsAPI(
                    "{\"order\":\"lastUpdated DESC\", \"offset\": 0, \"limit\": 1}", "Bearer " + preferences.getToken(context))
                    .execute().body().get(0));
            intent.putExtra("fromlogin", true);
            intent.putExtra("title", FORWARD_TYPE);
        }
        // A recording copied in by VideoCaptureAppActivity, handed on by VideoPreviewAppActivity.
        if (screen == VideoPreviewAppActivity.class || screen == PlayVideoPreviewActivity.class
                || screen == UploadPlayVideoAppActivity.class) {
            intent.putExtra("filePath", recording().getAbsolutePath());
        }
    }

    /** The main module of that uiType, as the home screen loads it from the backend. */
    private static DashboardSectionsResponse module(int uiType) throws IOException {
        for (DashboardSectionsResponse module : BaseApplication.getInstance().getRestClient().getDashboardSections("gurugram.com",
                "{\"include\":\"category\",\"where\":{\"moduleLevel\":\"main\"}}").execute().body()) {
            if (module.getUiType() == uiType) {
                return module;
            }
        }
        throw new IllegalStateException("the backend serves no module of uiType " + uiType);
    }

    private static UsersPanicResponse panic(Context context, AppPreferences preferences) throws IOException {
        return BaseApplication.getInstance().getRestClient().getusersPanic("Bearer " + preferences.getToken(context), "citytenant.example")
                .execute().body();
    }

    private static File recording() throws IOException {
        File video = new File(StaticConstants.VIDEO_FILES_DIRECTORY, "1766080000000.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        return video;
    }
}
