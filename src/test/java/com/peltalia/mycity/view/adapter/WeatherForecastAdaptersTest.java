package com.peltalia.mycity.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;
import com.peltalia.mycity.view.ui.fragments.HourlyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather details job: a forecast answer parsed into the models and shown by the hourly and
 * daily lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherForecastAdaptersTest {

    private static final String DAY = "{\"time\":1700000000,\"summary\":\"Light-rain\",\"icon\":\"rain\","
            + "\"sunriseTime\":1700010000,\"sunsetTime\":1700050000,\"temperatureMin\":32,\"temperatureMax\":212}";

    private static final String HOUR = "{\"time\":1700000000,\"summary\":\"Clear\",\"icon\":\"partly-cloudy-day\",\"temperature\":98.6}";

    private static String forecast() {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            days.append(i == 0 ? "" : ",").append(DAY);
        }
        StringBuilder hours = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            hours.append(i == 0 ? "" : ",").append(HOUR);
        }
        return "{\"timezone\":\"Asia/Kolkata\","
                + "\"currently\":{\"time\":1700000000,\"summary\":\"Drizzle\",\"icon\":\"rain\",\"temperature\":50},"
                + "\"hourly\":{\"data\":[" + hours + "]},"
                + "\"daily\":{\"data\":[" + days + "]}}";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void forecastRowsShowCelsiusAndTheWeekdays() {
        Application context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        DarkWeatherResponse response = new Gson().fromJson(forecast(), DarkWeatherResponse.class);

        HourlyAdapter hourly = new HourlyAdapter(context);
        hourly.addAllItems(response.getHourly().getData());
        View hour = hourly.getView(0, null, parent);
        assertEquals("37.0", text(hour, R.id.weather_temp));
        assertEquals("Partly Cloudy Day", text(hour, R.id.weather_type));

        DailyAdapter daily = new DailyAdapter(context, response.getTimezone());
        daily.addAllItems(response.getDaily().getData());
        assertEquals(8, daily.getCount());
        List<String> weekdays = new ArrayList<>();
        for (int position = 0; position < daily.getCount(); position++) {
            View day = daily.getView(position, null, parent);
            assertEquals("0.0", text(day, R.id.min_temp_val));
            assertEquals("100.0", text(day, R.id.max_temp_val));
            assertEquals("Light rain", text(day, R.id.weather_type));
            weekdays.add(text(day, R.id.weather_day_text));
        }
        assertNotEquals(weekdays.get(0), weekdays.get(1));
        assertEquals(weekdays.get(0), weekdays.get(7));
    }

    /** The hourly card is re-created with its forecast when its activity is re-created. */
    @Test
    public void theHourlyCardKeepsItsForecastWhenTheActivityIsRecreated() {
        DarkWeatherResponse response = new Gson().fromJson(forecast(), DarkWeatherResponse.class);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HourlyFragment(response, 0), "hourly").commitNow();
        View card = controller.get().getSupportFragmentManager().findFragmentByTag("hourly").getView();
        assertEquals("10.0\u2103", text(card, R.id.currentTempValueTVID));
        String summary = text(card, R.id.currentSummeryTVID);
        assertEquals("Agriculture alert: Drizzle", summary);

        controller.recreate();

        card = controller.get().getSupportFragmentManager().findFragmentByTag("hourly").getView();
        assertEquals("10.0\u2103", text(card, R.id.currentTempValueTVID));
        assertEquals(summary, text(card, R.id.currentSummeryTVID));
    }
}
