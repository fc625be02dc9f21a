package app.city.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.service.request.SmartSolutionServcie;
import com.peltalia.mycity.view.OccupancySearchActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the smart-city screens apply to their rows: search, counts, the legend bands of the
 * environment readings and their averages and the free parking spaces; and the lighting login request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartSolutionsRulesTest {

    private static JSONObject row(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowsAreFoundByTheTextOfTheirValuesAndCountedByState() {
        JSONObject market = row("{\"name\":\"Sector 29 Market\",\"status\":\"Online\",\"place\":{\"ward\":\"Ward 7\"}}");
        JSONObject depot = row("{\"name\":\"Bus Depot\",\"status\":\"offline\",\"sector\":\"14\"}");
        List rows = Arrays.asList(market, depot);

        assertEquals(Collections.singletonList(market), SearchTextWatcher.matching(rows, "  SECTOR 29 "));
        // keys are not searched, nested values are
        assertEquals(0, SearchTextWatcher.matching(rows, "sector 1").size());
        assertEquals(Collections.singletonList(market), SearchTextWatcher.matching(rows, "ward 7"));
        assertEquals(2, SearchTextWatcher.matching(rows, "e").size());

        assertEquals(1, SearchTextWatcher.count(rows, "status", "online"));
        assertEquals(1, SearchTextWatcher.count(rows, "status", "OFFLINE"));
        assertEquals(0, SearchTextWatcher.count(rows, "state", "online"));
    }

    @Test
    public void environmentReadingsFallInTheBandsOfTheirLegend() {
        // AQI (1): 0-50, 51-100, 101-200, 201-300, 301-400, above
        assertEquals(R.drawable.very_good_legend_circle_shape, EnvironmentActivity.bandShape(1, 50));
        assertEquals(R.drawable.good_legend_circle_shape, EnvironmentActivity.bandShape(1, 51));
        assertEquals(R.drawable.moderate_legend_circle_shape, EnvironmentActivity.bandShape(1, 180));
        assertEquals(R.drawable.poor_legend_circle_shape, EnvironmentActivity.bandShape(1, 300));
        assertEquals(R.drawable.unhealthy_legend_circle_shape, EnvironmentActivity.bandShape(1, 301));
        assertEquals(R.drawable.hazardous_legend_circle_shape, EnvironmentActivity.bandShape(1, 420));
        // PM2.5 (2) has its own bounds: 95 is poor, where it would be good on the AQI scale
        assertEquals(R.drawable.poor_legend_circle_shape, EnvironmentActivity.bandShape(2, 95));
        // humidity (4): low is unhealthy, 20-60 good, above very unhealthy
        assertEquals(R.drawable.unhealthy_legend_circle_shape, EnvironmentActivity.bandShape(4, 19));
        assertEquals(R.drawable.good_legend_circle_shape, EnvironmentActivity.bandShape(4, 60));
        assertEquals(R.drawable.very_unhelathy_legend_circle_shape, EnvironmentActivity.bandShape(4, 61));
        // noise (8) and battery (9) have two bands; a full battery is the good one
        assertEquals(R.drawable.hazardous_legend_circle_shape, EnvironmentActivity.bandShape(8, 81));
        assertEquals(R.drawable.good_legend_circle_shape, EnvironmentActivity.bandShape(9, 101));
        assertEquals(R.drawable.moderate_legend_circle_shape, EnvironmentActivity.bandShape(9, 100));

        List sensors = Arrays.asList(row("{\"pm1\":40}"), row("{\"pm1\":61}"));
        assertEquals("51", EnvironmentDataUpdater.average(sensors, "pm1"));
        assertEquals("N/A", EnvironmentDataUpdater.average(Collections.emptyList(), "pm1"));
    }

    @Test
    public void theLightingLoginIsAFormPostOfTheCredentials() {
        SmartSolutionServcie service = new Retrofit.Builder().baseUrl("https://smartcity.example/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(SmartSolutionServcie.class);
        Request login = service.getLightingResponse("user", "secret").request();
        assertEquals("POST", login.method());
        FormBody form = (FormBody) login.body();
        assertEquals(2, form.size());
        assertEquals("username", form.name(0));
        assertEquals("user", form.value(0));
        assertEquals("password", form.name(1));
        assertEquals("secret", form.value(1));
    }

    @Test
    public void parkingSitesGetTheirFreeSpaces() {
        assertEquals(90, OccupancySearchActivity.freeSpaces(row("{\"capacity\":120,\"occupied\":30}")));
        assertEquals(0, OccupancySearchActivity.freeSpaces(row("{\"capacity\":400,\"occupied\":410}")));
        assertEquals(0, OccupancySearchActivity.freeSpaces(row("{}")));
    }
}
