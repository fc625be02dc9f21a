/*
 * Shows current weather from a DarkWeatherResponse read from the cache, with hourly and daily
 * forecasts in tabs. The darkWeatherResponse field is the shared state, and onCreate sets it up in
 * a fixed order. setUI binds the views, then setInitializations reads the cache and links the tabs
 * to the pager. loadWeatherReport then fills the header, and the pager adapter is built last, only
 * when a response was cached. Every reading shown comes from that cached object, and no request is
 * made here.
 */
package com.peltalia.mycity.view.ui.weather;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.view.adapter.WeatherDetailsViewPagerAdapter;
import com.peltalia.mycity.view.model.weatherdarksky.Currently;
import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.fragments.WeatherDetailsDailyFragment;
import com.peltalia.mycity.view.ui.fragments.WeatherDetailsHourlyFragment;
import com.peltalia.mycity.view.utils.WeatherUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.commons.lang3.text.WordUtils;

public class WeatherDetailsActivity extends BaseAppActivity {

    protected TextView temTxt;
    private boolean isInCel = false;
    protected TextView cityTxt;
    protected TextView temp;
    protected TextView tempUnit;
    protected TextView chanceOfRain;
    protected TextView windTxt;
    protected ImageView cloudImg;
    protected TextView rainValue;
    protected TextView windValue;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    private DarkWeatherResponse darkWeatherResponse;
    protected LinearLayout windLayout;
    protected LinearLayout llTabs;
    protected LinearLayout llWeatherTop;
    private CacheHelper<DarkWeatherResponse> mCacheHelper;
    private boolean isWeatherFullScreen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.R.layout.activity_weather_details);
        // The notification icon is shown only when the user is logged in and the build flag allows
        // it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        setUI();
        setInitializations();
        addTabSelectedListener();
        llTabs.setVisibility(View.VISIBLE);
        llWeatherTop.setVisibility(View.VISIBLE);
        loadWeatherReport();
        // Uses darkWeatherResponse directly, so it is only set up when the cache holds a response.
        if (darkWeatherResponse != null)
            setupViewPager(viewPager);
    }


    /**
     * Walks TabLayout's first child, which holds the tab views, down to the tab at the given
     * position. It applies the asset font "font/<string resource>" to every TextView inside that
     * tab.
     */
    private void changeTabFontStyle(int position, int font) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
        int tabChildrenCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildrenCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + getResources().getString(font));
                ((TextView) tabViewChild).setTypeface(typeface);
            }
        }
    }

    private void loadWeatherReport() {

        windLayout.setVisibility(View.VISIBLE);
        // A null response means the cache had nothing under the key, so placeholders are shown
        // instead.
        if (darkWeatherResponse == null) {
            temTxt.setText("");
            windValue.setText(" N/A");
            temp.setText("N/A");
        } else {
            Currently currently = darkWeatherResponse.getCurrently();
            if (currently != null) {
                // The check is on the summary and the icon, since the text shown comes from the
                // icon.
                if (currently.getSummary() != null && currently.getIcon() != null)
                    temTxt.setText(WordUtils.capitalize(currently.getIcon().replace("-", " ")));
                // A value of exactly 0.0 counts as missing, so the temperature view keeps its
                // layout text. Example: 72 °F gives (72 - 32) * 5 / 9 = 22.22…, which the "0.0"
                // pattern shows as "22.2".
                if (currently.getTemperature() != 0.0) {
                    Math.round(currently.getTemperature());
                    NumberFormat formatter = new DecimalFormat("0.0");
                    // Fahrenheit to Celsius
                    temp.setText(formatter.format((currently.getTemperature() - 32) * 5 / 9));
                    tempUnit.setText("\u2103");
                }

                // Wind speed is also skipped at 0.0. For example, 5.2 is shown as " 5.2 mph".
                if (currently.getWindSpeed() != 0.0) {
                    String val = " " + currently.getWindSpeed() + " mph";
                    windValue.setText(val);
                }
                if (currently.getIcon() != null) {
                    // WeatherUtils maps the icon key to a drawable resource, so unknown keys
                    // depend on that mapping.
                    cloudImg.setImageResource(WeatherUtils.getIconBasedOnWeatherType(currently.getIcon()));
                }
            } else {
                // The response exists but has no current block, so it shows placeholders plus an
                // "unable to fetch" toast.
                temTxt.setText("");
                windValue.setText(" N/A");
                temp.setText("N/A");
                Toast.makeText(this, getResources().getString(R.string.unable_to_fetch), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setInitializations() {
        mCacheHelper = new CacheHelper<>(this, DarkWeatherResponse.class);
        // The cache lookup uses the key "weather_response", so data is shown only if the app
        // stored it there earlier.
        darkWeatherResponse = mCacheHelper.getObject("weather_response");
        // The tabs are linked here, before the adapter exists; setupViewPager attaches the adapter
        // later in onCreate.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setUI() {
        this.temTxt = findViewById(com.peltalia.mycity.R.id.cloudy_text);
        this.cityTxt = findViewById(com.peltalia.mycity.R.id.peachtree_txt);
        this.temp = findViewById(com.peltalia.mycity.R.id.temp_txt);
        this.chanceOfRain = findViewById(com.peltalia.mycity.R.id.chance_txt);
        this.windTxt = findViewById(com.peltalia.mycity.R.id.wind_txt);
        this.cloudImg = findViewById(com.peltalia.mycity.R.id.cloudy_img);
        this.rainValue = findViewById(com.peltalia.mycity.R.id.chance_value);
        this.windValue = findViewById(com.peltalia.mycity.R.id.wind_value);
        tabLayout = findViewById(com.peltalia.mycity.R.id.tabs);
        viewPager = findViewById(com.peltalia.mycity.R.id.viewpager);
        windLayout = findViewById(com.peltalia.mycity.R.id.wind_layout);
        llTabs = findViewById(com.peltalia.mycity.R.id.ll_tabs);
        llWeatherTop = findViewById(com.peltalia.mycity.R.id.ll_weather_top);
        tempUnit = findViewById(com.peltalia.mycity.R.id.temp_unit);
    }

    private void setupViewPager(ViewPager viewPager) {
        WeatherDetailsViewPagerAdapter adapter = new WeatherDetailsViewPagerAdapter(getSupportFragmentManager());
        // Pages are added hourly first, then daily, and that order sets the tab order. The daily
        // page also gets the response's timezone.
        adapter.addFragment(new WeatherDetailsHourlyFragment(darkWeatherResponse.getHourly()), getString(R.string.hourly));
        adapter.addFragment(new WeatherDetailsDailyFragment(darkWeatherResponse.getDaily(), darkWeatherResponse.getTimezone()), getString(R.string.daily));
        viewPager.setAdapter(adapter);
    }

    private void addTabSelectedListener() {
        // All three callbacks have empty bodies, so tab changes only do the pager switching that
        // TabLayout does itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
