/*
 * Fetches a weather report for one dashboard module and fills a detail screen from the result. The
 * module arrives as a serialized "DashboardSectionsResponse" extra, and its id goes into the
 * request sent through WeatherReportController. While the request runs, a shimmer placeholder
 * hides the weather layout. The callbacks onSuccess and onFailure swap the weather layout back in,
 * and onSuccess renders the first response's Data. The request runs again in three cases: when
 * Utilities calls retry, or when a broadcast carrying this module's id arrives while the screen is
 * resumed. onCreate must read the intent before calling the API, because the request needs the
 * module id.
 */
package com.peltalia.mycity.view.ui.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.atlantisweather.Data;
import com.peltalia.mycity.service.model.response.atlantisweather.WeatherResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.weatherreport.WeatherReportController;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.WeatherReportCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherReportActivity extends BaseAppActivity implements WeatherReportCallback, Utilities.RetryListener {

    private TextView temp, dayTime, windTxt, windValue, temTxt, humdity, pressure, windDirection, visibility_value,precipitation_value,clouds_value,titleTV;
    private TextView sunriseValue,sunsetValue;
    private boolean isInCel = false;
    /**
     * Tracks whether the receiver is registered, so that registering in onResume and unregistering
     * in onPause stay paired.
     */
    private boolean isReceiverRegistered;
    private ViewGroup mainLayout;
    private ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayout mWeatherLayout;
    /**
     * Set only from the intent extra. Its id scopes the API request and is matched against
     * incoming broadcasts.
     */
    private DashboardSectionsResponse dynamicSectionObject;

    // Reloads the report when the broadcast targets this module
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The report is refetched only when the broadcast carries a "moduleId" that equals
            // this module's id, ignoring case, so "abc" matches "ABC".
            if (intent.hasExtra("moduleId")) {

                if (dynamicSectionObject != null && dynamicSectionObject.getId().
                        equalsIgnoreCase(intent.getStringExtra("moduleId"))) {

                    callViewTypeListDataAPI();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_weather_report);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        getIntentData();
        initViews();
        initUI();
        callViewTypeListDataAPI();
    }
    @Override
    public void onDestroy() {
        try {
            // onPause has normally unregistered the receiver already, and unregistering a receiver
            // that is not registered throws. The catch absorbs that case.
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    private String dayOfTheWeek() {
        // The full weekday name in the default locale, such as "Monday".
        return new SimpleDateFormat("EEEE").format(new Date());
    }

    private String getTimeInAMorPM() {
        // A 12-hour clock with a marker, such as "03:07 PM".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
        String formattedDate = df.format(new Date()).toString();
        return formattedDate;
    }

    private void initUI() {
        // Uses the device clock at creation, such as "Monday 03:07 PM", and nothing here updates
        // it later.
        dayTime.setText(dayOfTheWeek() + " " + getTimeInAMorPM());
    }

    private void initViews() {
        titleTV = findViewById(com.peltalia.mycity.R.id.title);
        titleTV.setText(getString(R.string.weather));
        visibility_value = findViewById(com.peltalia.mycity.R.id.visibility_value);
        mainLayout = findViewById(com.peltalia.mycity.R.id.main_layout);
        temTxt = findViewById(com.peltalia.mycity.R.id.cloudy_text);
        humdity = findViewById(com.peltalia.mycity.R.id.humidity_per);
        windDirection = findViewById(com.peltalia.mycity.R.id.wind_direction_value);
        pressure = findViewById(com.peltalia.mycity.R.id.pressureper);
        temp = findViewById(com.peltalia.mycity.R.id.temp_txt);
        dayTime = findViewById(com.peltalia.mycity.R.id.daytime);
        windTxt = findViewById(com.peltalia.mycity.R.id.wind_txt);
        sunriseValue = findViewById(com.peltalia.mycity.R.id.sunraisevalue);
        sunsetValue = findViewById(com.peltalia.mycity.R.id.sunsetvalue);
        windValue = findViewById(com.peltalia.mycity.R.id.wind_value);
        precipitation_value = findViewById(com.peltalia.mycity.R.id.precipitation_value);
        clouds_value = findViewById(com.peltalia.mycity.R.id.clouds_value);
        shimmerFrameLayout = findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);
        mWeatherLayout = findViewById(com.peltalia.mycity.R.id.weather_layout);
    }

    /**
     * Each measurement is shown as value, a space, then units, or "N/A" when it is absent.
     * Temperature is the exception: its value and units are joined with no space. Any exception
     * stops filling partway, so earlier fields keep their new text and later ones keep their old
     * text.
     */
    private void loadWeatherReport(Data weather) {
        try {
            if (weather == null) {
                // When no data arrives, only the condition text is set, and every other field
                // stays as it was.
                temTxt.setText("Cloudy");
            } else {
                // A missing weather block leaves every view unchanged, including sunrise and
                // sunset.
                if (weather.getWeather() != null) {

                    String oldString = weather.getWeather().getType();
                    // Capitalises the first letter, e.g. "rain" becomes "Rain"; an empty or
                    // missing type is shown as "N/A".
                    if (oldString != null && !oldString.isEmpty()) {
                        String newString = oldString.substring(0, 1).toUpperCase() + oldString.substring(1);
                        temTxt.setText(newString);
                    } else {
                        temTxt.setText("N/A");
                    }

                    if (weather.getWeather().getPressure() != null) {
                        pressure.setText(weather.getWeather().getPressure().getValue() + " " + weather.getWeather().getPressure().getUnits());
                    } else {
                        pressure.setText("N/A");
                    }
                    if (weather.getWeather().getWinddirection() != null) {
                        windDirection.setText(weather.getWeather().getWinddirection().getValue() + " " + weather.getWeather().getWinddirection().getUnits());
                    } else {
                        windDirection.setText("N/A");
                    }
                    if (weather.getWeather().getTemperature() != null) {
                        temp.setText(weather.getWeather().getTemperature().getValue() + weather.getWeather().getTemperature().getUnits());
                    } else {
                        temp.setText("N/A");
                    }
                    if (weather.getWeather().getHumidity() != null) {
                        humdity.setText(weather.getWeather().getHumidity().getValue() + " " + weather.getWeather().getHumidity().getUnits());
                    } else {
                        humdity.setText("N/A");
                    }
                    if (weather.getWeather().getClouds() != null) {
                        clouds_value.setText(weather.getWeather().getClouds().getValue() + " " + weather.getWeather().getClouds().getUnits());
                    } else {
                        clouds_value.setText("N/A");
                    }
                    if (weather.getWeather().getPrecipitation() != null) {
                        precipitation_value.setText(weather.getWeather().getPrecipitation().getValue() + " " + weather.getWeather().getPrecipitation().getUnits());
                    } else {
                        precipitation_value.setText("N/A");
                    }
                    if (weather.getWeather().getVisibility() != null) {
                        visibility_value.setText(weather.getWeather().getVisibility().getValue() + " " + weather.getWeather().getVisibility().getUnits());
                    } else {
                        visibility_value.setText("N/A");
                    }

                    // Sunrise and sunset are given in epoch seconds
                    DateFormat df = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                    // Sunrise and sunset are multiplied by 1000 to get the milliseconds Date
                    // needs. The 1000L forces that multiplication into long arithmetic.
                    String time = df.format(new Date(weather.getSunrise() * 1000L));
                    sunriseValue.setText(time + "");
                    DateFormat df1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                    String time1 = df1.format(new Date(weather.getSunset() * 1000L));
                    sunsetValue.setText(time1 + "");
                    // When wind speed is missing, the app's "unknown" string resource is shown
                    // instead of "N/A".
                    if (weather.getWeather().getWindspeed() != null && windValue != null) {
                        windValue.setText(weather.getWeather().getWindspeed().getValue() + " " + weather.getWeather().getWindspeed().getUnits());
                    } else {
                        windValue.setText(getResources().getString(com.peltalia.mycity.R.string.unknown));
                    }
                }
            }
        } catch (Exception e) {
            Logger.info("Exception", "" + e);

        }
    }

    private void getIntentData() {
        // Without this extra, dynamicSectionObject stays null, yet the online branch of the
        // request reads its id.
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse")) {
            dynamicSectionObject = (DashboardSectionsResponse) getIntent().getSerializableExtra("DashboardSectionsResponse");
        }
    }

    private void callViewTypeListDataAPI() {
        // isOnline gets the main layout and this activity as its retry listener. When offline, the
        // weather layout stays visible and no shimmer appears.
        if (Utilities.isOnline(WeatherReportActivity.this, mainLayout, WeatherReportActivity.this)) {
            mWeatherLayout.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmerAnimation();
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            where.setModuleId(dynamicSectionObject.getId());
            dynamicRecyclerRequest.setWhere(where);
            // This activity is passed in as the WeatherReportCallback, so the result comes back
            // through onSuccess or onFailure.
            new WeatherReportController(this).createWeatherReport(this, dynamicRecyclerRequest);
        }else{
            mWeatherLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void retry() {
        // Called through Utilities.RetryListener, it repeats the same online check and request.
        callViewTypeListDataAPI();
    }

    @Override
    public void onSuccess(List<WeatherResponse> weatherResponses) {
        mWeatherLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        // Only the first response's Data is rendered. A null or empty list shows the same toast as
        // a failure.
        if(weatherResponses != null){
            if(weatherResponses.size() > 0) {
                Data data = weatherResponses.get(0).getData();
                loadWeatherReport(data);
            }else {
                Utilities.showToast(this,getString(R.string.unable_to_fetch));
            }
        }else {
            Utilities.showToast(this,getString(R.string.unable_to_fetch));
        }
    }

    @Override
    public void onFailure(String message) {
        mWeatherLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
        Utilities.showToast(this,getString(R.string.unable_to_fetch));
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered in onResume and unregistered in onPause, so it is registered once while
            // the screen is in front; the catch logs any error this raises.
            if (!isReceiverRegistered) {
                // The filter listens for one custom action, and its receiver checks the module id
                // itself.
                registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
                isReceiverRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            // Unregisters only if registered, so the flag is correct the next time onResume runs.
            if (isReceiverRegistered) {
                unregisterReceiver(broadcastReceiver1);
                isReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
