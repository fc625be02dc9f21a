/*
 * Shows environment sensor readings for nine metrics (AQI, PM2.5, PM10, humidity, temperature,
 * wind speed, PM1, noise, battery) as coloured markers on a Google map and as rows in a
 * RecyclerView, with one toggle button per metric. onCreate binds the views and handlers and
 * requests the map. onMapReady stores the map, opens a progress dialog and starts the data
 * request. onEnvironmentLoaded or onError closes that dialog. applyFilter, which selectFilter
 * reaches from a number 1 to 9, clears the map, sets selectedIndex and passes the chosen metric's
 * rows to showMarkers and showList. selectedIndex is the shared state: it picks the JSON key, the
 * colour bands, the adapter's metric and the legend that onClick builds.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import com.peltalia.mycity.view.adapter.AdapterUtils;

import app.store.ApiRequester;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.BaseSearchWatcher;
import app.city.listeners.EnvironmentClickHandler;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.EnvironmentDataUpdater;

import app.citizen.ui.EnvironmentAdapter;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own map-ready, marker-click, view-click and LiveDataCallback listener. Of
 * the LiveDataCallback methods, only onError and onEnvironmentLoaded have bodies, and both start
 * by closing the progress dialog.
 */
public class EnvironmentActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener, LiveDataCallback {

    public ArrayList sensorList;
    /**
     * These are the per-metric row lists, one for each filter button. showMarkers casts every
     * element it receives to JSONObject, so any list handed to applyFilter must hold JSONObject
     * rows. onCreate creates all of them empty.
     */
    public ArrayList aqiList;
    public ArrayList pm25List;
    public ArrayList pm10List;
    public ArrayList humidityList;
    public ArrayList temperatureList;
    public ArrayList windSpeedList;
    public ArrayList noiseList;
    public ArrayList pm1List;
    public ArrayList batteryStatusList;
    public ArrayList pm2List;
    public ArrayList onlineSensorList;
    public ArrayList offlineSensorList;
    public ArrayList filteredList;
    /**
     * This is null until onMapReady runs. applyFilter and showMarkers use it without a check, so
     * neither may run before the map is ready; zoomCurrentLocation does check it.
     */
    public GoogleMap googleMap;
    public ArrayList stationList;
    public ImageView clearSearchView;
    public EditText searchContactsField;
    public TextView noResultsView;
    public ArrayList searchResultList;
    public TextView pm25ValueView;
    public TextView pm10ValueView;
    public TextView windSpeedValueView;
    public TextView noiseValueView;
    public TextView aqiValueView;
    public TextView onlineValueView;
    public TextView totalSensorsValueView;
    public TextView pm1ValueView;
    public TextView humidityValueView;
    public ScrollView aggregateLayout;
    public LinearLayout mainLayout;
    public TextView batteryStatusValueView;
    public TextView offlineValueView;
    /**
     * LegendToggleListener with code 2 handles its changes. onCreate checks the box only after
     * attaching that listener.
     */
    public CheckBox mapListCheckBox;
    /**
     * This is the map fragment's root view, set in onCreate only when the fragment is found.
     * onMapReady searches inside it for the my-location button and would fail if it were still
     * null.
     */
    public View mapFragmentView;
    /**
     * This holds the rows of the selected metric. showList gives it a fresh EnvironmentAdapter on
     * each call instead of updating an existing one.
     */
    public RecyclerView liveBusRecycler;
    /**
     * Each metric button is switched by applyFilter between the selected background with
     * smart_env_text_color and the unselected background with white text.
     */
    public TextView aqiButtonView;
    public TextView pm25ButtonView;
    public TextView pm10ButtonView;
    public ArrayList markerList;
    public TextView windSpeedButtonView;
    public TextView temperatureButtonView;
    public TextView humidityButtonView;
    public TextView pm1ButtonView;
    public TextView batteryStatusButtonView;

    public PeltaliaLetterSpacingSpanTextView titleView;
    /**
     * Clicking it opens the legend popup in onClick, and its height sets that popup's offset.
     */
    public ImageView infoIconView;
    /**
     * This is a copy of the rows most recently passed to showList; showList clears it and refills
     * it on every call.
     */
    public ArrayList displayedList;
    public TextView temperatureValueView;
    public TextView noiseButtonView;
    /**
     * It holds the selected metric as 1 to 9, in METRIC_KEYS order: 1 AQI, 2 PM2.5, 3 PM10, 4
     * humidity, 5 temperature, 6 wind speed, 7 PM1, 8 noise, 9 battery. applyFilter only assigns
     * values in that range. showMarkers indexes METRIC_KEYS with selectedIndex - 1, so 0 or 10
     * would throw ArrayIndexOutOfBoundsException there. It starts at 1, so AQI is assumed before
     * any filter is applied.
     */
    public int selectedIndex = 1;
    public ArrayList legendList;
    /**
     * Clicks on this view and on grapView go to EnvironmentClickHandler with codes 4 and 5.
     */
    public TextView aqiNormsView;
    public TextView grapView;
    /**
     * showList swaps the recycler for noResultsView on an empty list only while this is true.
     */
    public boolean searchActive = false;

    /**
     * Only the info icon is handled; any other view id does nothing. Each click inflates a new
     * legend layout and a new PopupWindow, so row visibility starts from the layout XML and is
     * then adjusted for the selected metric.
     */
    @Override
    public void onClick(View view) {
        final TextView legend1TextView;
        final TextView legend2TextView;
        final TextView legend3TextView;
        final TextView legend4TextView;
        final TextView legend5TextView;
        final TextView legend6TextView;
        final TextView legend7TextView;

        if (view.getId() == R.id.infoIconIVID) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View legendDetailsLayout = inflater.inflate(R.layout.environment_legends_layout, null);
            PopupWindow legendPopup = new PopupWindow(legendDetailsLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // These are table rows 2 to 4 of the legend. The cases below hide the rows that a
            // short legend does not use.
            final TableRow legend2LL = (TableRow) legendDetailsLayout.findViewById(R.id.legend2LLID);
            final TableRow legend3LL = (TableRow) legendDetailsLayout.findViewById(R.id.legend3LLID);
            final TableRow legend4LL = (TableRow) legendDetailsLayout.findViewById(R.id.legend4LLID);

            // Rows 2 and 3 are made visible first. The humidity and wind speed cases then hide row
            // 3, and the noise and battery cases hide rows 2 and 3 again.
            legend2LL.setVisibility(View.VISIBLE);
            legend3LL.setVisibility(View.VISIBLE);

            legend1TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend1TVID);
            legend2TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend2TVID);
            legend3TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend3TVID);
            legend4TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend4TVID);
            legend5TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend5TVID);
            legend6TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend6TVID);
            legend7TextView = (TextView) legendDetailsLayout.findViewById(R.id.legend7TVID);

            // selectedIndex - 1 gives case 0 for AQI through case 8 for battery, the same offset
            // showMarkers uses into METRIC_KEYS. The ranges written here mirror SIX_BANDS and
            // bandShape: AQI 0-50 up to >400 matches the bounds 50, 100, 200, 300 and 400. A
            // change to one side needs the same change to the other. Any other value shows no
            // popup.
            switch (selectedIndex - 1) {
                case 0:
                    // The nested calls run innermost first. The innermost call takes the good
                    // label, " (0-50) " and legend1, and each call's result supplies getString for
                    // the next label. This hands legend1 to legend5 their label and range in
                    // order. Only legend6's text, the severe label plus " (>400)", is set directly
                    // here.
                    legend6TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-50) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.satisfactory_camelcase), " (51-100) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase), " (101-200) ", legend3TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.poor_camelcase), " (201-300) ", legend4TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_poor_camelcase), " (301-400) ", legend5TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.severe_camelcase) + " (>400)");
                    // The drawables run from very good to hazardous in the same order as
                    // bandShape's shapes array. That way the dot beside each range matches the
                    // marker colour for that band.
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend4TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.poor_legend_circle_shape), null, null, null);
                    legend5TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend6TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    // Row 4 and legend7 carry the grey offline entry. It uses the same drawable
                    // that showMarkers gives to sensors whose status is offline.
                    legend4LL.setVisibility(View.VISIBLE);
                    legend7TextView.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.offline));
                    legend7TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grey_light_legend_circle_shape), null, null, null);
                    // Because the popup is both outside-touchable and focusable, a tap outside it
                    // closes it.
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    // The second argument is minus three icon heights for the seven-entry legends,
                    // so an icon 48 px tall gives -144. The short legends use minus one and a half
                    // heights, which gives -72.
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 3.0f)), infoIconView, 0);
                    break;
                // This is the PM2.5 legend. It has the same six colours as AQI, with bounds 30,
                // 60, 90, 120 and 250, matching SIX_BANDS[2].
                case 1:
                    legend6TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-30) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.satisfactory_camelcase), " (31-60) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase), " (61-90) ", legend3TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.poor_camelcase), " (91-120) ", legend4TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_poor_camelcase), " (121-250) ", legend5TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.severe_camelcase) + " (>250)");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend4TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.poor_legend_circle_shape), null, null, null);
                    legend5TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend6TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    legend4LL.setVisibility(View.VISIBLE);
                    legend7TextView.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.offline));
                    legend7TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grey_light_legend_circle_shape), null, null, null);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 3.0f)), infoIconView, 0);
                    break;
                // This is the PM10 legend, with bounds 50, 100, 250, 350 and 430 as in
                // SIX_BANDS[3]. Case 6 shows the same ranges for PM1.
                case 2:
                    legend6TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-50) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.satisfactory_camelcase), " (51-100) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase), " (101-250) ", legend3TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.poor_camelcase), " (251-350) ", legend4TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_poor_camelcase), " (351-430) ", legend5TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.severe_camelcase) + " (>430)");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend4TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.poor_legend_circle_shape), null, null, null);
                    legend5TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend6TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    legend4LL.setVisibility(View.VISIBLE);
                    legend7TextView.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.offline));
                    legend7TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grey_light_legend_circle_shape), null, null, null);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 3.0f)), infoIconView, 0);
                    break;
                // Humidity has three entries, and good is the middle range: 20-60 good, 0-19
                // unhealthy and 61-100 very unhealthy. These are the same cut points bandShape
                // uses for metric 4.
                case 3:
                    // Two nested calls feed legend1 and legend2; legend3's text is set directly.
                    legend3TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (20-60) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.unhealthy_camelcase), " (0-19) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_unhealthy_camelcase) + " (61-100) ");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_unhelathy_legend_circle_shape), null, null, null);
                    // Rows 3 and 4 are hidden, and no offline entry is set for this metric.
                    legend3LL.setVisibility(View.GONE);
                    legend4LL.setVisibility(View.GONE);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    // The legend is shorter here, so the offset is only one and a half icon
                    // heights.
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 1.5f)), infoIconView, 0);
                    break;
                // This is the temperature legend, with bounds 27, 29, 31, 34 and 44 as in
                // SIX_BANDS[5]. A reading of 30 exceeds 27 and 29 but not 31, so it lands in
                // 30-31, moderate.
                case 4:
                    legend6TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-27) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.satisfactory_camelcase), " (28-29) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase), " (30-31) ", legend3TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.poor_camelcase), " (32-34) ", legend4TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_poor_camelcase), " (35-44) ", legend5TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.severe_camelcase) + " (>44) ");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend4TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.poor_legend_circle_shape), null, null, null);
                    legend5TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend6TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    // Unlike the other six-band cases, row 4 is hidden and legend7 is not given
                    // the offline text.
                    legend4LL.setVisibility(View.GONE);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 3.0f)), infoIconView, 0);
                    break;
                // This is the wind speed legend: below 0 unhealthy, 0-100 good and above 100 very
                // unhealthy. The entries are in the same order and colours as bandShape's case for
                // metric 6.
                case 5:
                    legend3TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-100) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.unhealthy_camelcase), " (<0) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_unhealthy_camelcase) + " (>100) ");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_unhelathy_legend_circle_shape), null, null, null);
                    legend3LL.setVisibility(View.GONE);
                    legend4LL.setVisibility(View.GONE);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 1.5f)), infoIconView, 0);
                    break;
                // PM1 (selectedIndex 7) repeats the PM10 ranges, just as SIX_BANDS[7] repeats
                // SIX_BANDS[3].
                case 6:
                    legend6TextView.setText(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-50) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.satisfactory_camelcase), " (51-100) ", legend2TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase), " (101-250) ", legend3TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.poor_camelcase), " (251-350) ", legend4TextView, this).getString(com.peltalia.mycity.commonresources.R.string.very_poor_camelcase), " (351-430) ", legend5TextView, this)
                            .getString(com.peltalia.mycity.commonresources.R.string.severe_camelcase) + " (>430)");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.very_good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend3TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend4TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.poor_legend_circle_shape), null, null, null);
                    legend5TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.unhealthy_legend_circle_shape), null, null, null);
                    legend6TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    legend4LL.setVisibility(View.VISIBLE);
                    legend7TextView.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.offline));
                    legend7TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.grey_light_legend_circle_shape), null, null, null);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 3.0f)), infoIconView, 0);
                    break;
                // This is the noise legend: 0-80 good and above 80 hazardous, matching bandShape's
                // metric 8. Rows 2 to 4 are all hidden.
                case 7:
                    legend2TextView.setText(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (0-80) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.hazardous_camelcase) + " (>80) ");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hazardous_legend_circle_shape), null, null, null);
                    legend2LL.setVisibility(View.GONE);
                    legend3LL.setVisibility(View.GONE);
                    legend4LL.setVisibility(View.GONE);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 1.5f)), infoIconView, 0);
                    break;
                // This is the battery legend: above 100 good and 0-100 moderate, matching
                // bandShape's metric 9. Rows 2 and 3 are hidden, and row 4 keeps the visibility it
                // has in the layout.
                case 8:
                    legend2TextView.setText(AdapterUtils.setTextAndGetResources(getResources().getString(com.peltalia.mycity.commonresources.R.string.good_camelcase), " (>100) ", legend1TextView, this).getString(com.peltalia.mycity.commonresources.R.string.moderate_camelcase) + " (0-100) ");
                    legend1TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.good_legend_circle_shape), null, null, null);
                    legend2TextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.moderate_legend_circle_shape), null, null, null);
                    legend2LL.setVisibility(View.GONE);
                    legend3LL.setVisibility(View.GONE);
                    legendPopup.setOutsideTouchable(true);
                    legendPopup.setFocusable(true);
                    AdapterUtils.showDropDown(legendPopup, -((int) (infoIconView.getHeight() * 1.5f)), infoIconView, 0);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * onCreate binds the views, starts the asynchronous map load and wires the handlers. No data
     * is requested here; the request starts in onMapReady, once the map exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The notification flag passed to setToolBar is true only when the user is already logged
        // in and the build enables notifications. The emergency-call flag comes straight from
        // BuildConfig.
        setToolBar(true, false, (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()).booleanValue() && BuildConfig.SHOW_NOTIFICATION.booleanValue()), BuildConfig.SHOW_CALL_EMERGENCY.booleanValue(), true, "fromenvironment");
        this.aqiNormsView = (TextView) findViewById(R.id.aqi_norms);
        this.grapView = (TextView) findViewById(R.id.grap);
        this.mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        this.liveBusRecycler = (RecyclerView) findViewById(R.id.live_bus_recycler);
        this.aggregateLayout = (ScrollView) findViewById(R.id.aggregate_environment_layout);
        this.aqiValueView = (TextView) findViewById(R.id.aqi_value);
        this.pm10ValueView = (TextView) findViewById(R.id.pm10_value);
        this.pm25ValueView = (TextView) findViewById(R.id.pm25_value);
        this.pm1ValueView = (TextView) findViewById(R.id.pm1_value);
        this.noiseValueView = (TextView) findViewById(R.id.noise_value);
        this.windSpeedValueView = (TextView) findViewById(R.id.wind_speed_value);
        this.humidityValueView = (TextView) findViewById(R.id.humidity_value);
        this.totalSensorsValueView = (TextView) findViewById(R.id.total_sensors_value);
        this.offlineValueView = (TextView) findViewById(R.id.offline_value);
        this.onlineValueView = (TextView) findViewById(R.id.online_value);
        this.temperatureValueView = (TextView) findViewById(R.id.temperature_value);
        this.batteryStatusValueView = (TextView) findViewById(R.id.battery_status_value);
        this.aqiButtonView = (TextView) findViewById(R.id.aqi_button);
        this.pm25ButtonView = (TextView) findViewById(R.id.pm25_button);
        this.pm10ButtonView = (TextView) findViewById(R.id.pm10_button);
        this.clearSearchView = (ImageView) findViewById(R.id.clear_search);
        this.noResultsView = (TextView) findViewById(R.id.no_results_found);
        this.searchContactsField = (EditText) findViewById(R.id.search_contacts);
        this.mapListCheckBox = (CheckBox) findViewById(R.id.map_list_cb);
        RelativeLayout mapRL=(RelativeLayout)findViewById(R.id.mapRL);

        TextView pm2ValueTextView = (TextView) findViewById(R.id.pm2_value);
        this.pm1ButtonView = (TextView) findViewById(R.id.pm1_button);
        this.batteryStatusButtonView = (TextView) findViewById(R.id.battery_status_button);
        this.noiseButtonView = (TextView) findViewById(R.id.noise_button);
        this.windSpeedButtonView = (TextView) findViewById(R.id.wind_speed_button);
        this.temperatureButtonView = (TextView) findViewById(R.id.temperature_button);
        this.humidityButtonView = (TextView) findViewById(R.id.humidity_button);
        this.titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        this.infoIconView = (ImageView) findViewById(R.id.infoIconIVID);
        this.infoIconView.setOnClickListener(this);
        this.titleView.setSpacing(10.0f);
        // The optional title extra is shown upper-cased in the default locale. Without it, the
        // title from the layout stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            this.titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }


        // If the fragment is missing, getMapAsync is never called. Then onMapReady and the data
        // request never happen, and mapFragmentView stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            this.mapFragmentView = mapFragment.getView();
        }
        // All lists start empty. applyFilter and showList read them, and showMarkers needs each
        // element to be a JSONObject.
        this.aqiList = new ArrayList();
        this.pm25List = new ArrayList();
        this.pm10List = new ArrayList();
        this.humidityList = new ArrayList();
        this.temperatureList = new ArrayList();
        this.windSpeedList = new ArrayList();
        this.pm1List = new ArrayList();
        this.noiseList = new ArrayList();
        this.batteryStatusList = new ArrayList();
        this.pm2List = new ArrayList();
        this.sensorList = new ArrayList();
        this.onlineSensorList = new ArrayList();
        this.offlineSensorList = new ArrayList();
        this.filteredList = new ArrayList();
        this.markerList = new ArrayList();
        this.searchResultList = new ArrayList();
        this.legendList = new ArrayList();
        this.stationList = new ArrayList();
        this.displayedList = new ArrayList();
        // The recycler gets a vertical LinearLayoutManager once here; showList only swaps
        // adapters.
        this.liveBusRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 2));
        // Each clickable view gets its own EnvironmentClickHandler with its own int code; across
        // these views the codes run from 0 to 11 with no repeats. What each code does is decided
        // inside EnvironmentClickHandler.
        this.aqiNormsView.setOnClickListener(new EnvironmentClickHandler(this, 4));
        this.grapView.setOnClickListener(new EnvironmentClickHandler(this, 5));
        this.noiseButtonView.setOnClickListener(new EnvironmentClickHandler(this, 6));
        this.pm1ButtonView.setOnClickListener(new EnvironmentClickHandler(this, 7));
        this.windSpeedButtonView.setOnClickListener(new EnvironmentClickHandler(this, 8));
        this.temperatureButtonView.setOnClickListener(new EnvironmentClickHandler(this, 9));
        this.humidityButtonView.setOnClickListener(new EnvironmentClickHandler(this, 10));
        this.pm10ButtonView.setOnClickListener(new EnvironmentClickHandler(this, 11));
        this.pm25ButtonView.setOnClickListener(new EnvironmentClickHandler(this, 0));
        this.aqiButtonView.setOnClickListener(new EnvironmentClickHandler(this, 1));
        this.batteryStatusButtonView.setOnClickListener(new EnvironmentClickHandler(this, 2));

        // The box is checked after its listener is attached, so LegendToggleListener sees the
        // change if the layout left it unchecked. A box that is already checked fires nothing.
        this.mapListCheckBox.setChecked(true);
        // Text changes in the search field go to BaseSearchWatcher with code 0.
        this.searchContactsField.addTextChangedListener(new BaseSearchWatcher(this, 0));
        this.clearSearchView.setOnClickListener(new EnvironmentClickHandler(this, 3));
        // Focus is cleared last, after every listener is attached, so the search field does not
        // start focused.
        this.searchContactsField.clearFocus();
    }

    /**
     * This runs once the map requested in onCreate is ready. It is the only place that starts the
     * data fetch, so the lists stay empty if the map never loads.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.setOnMarkerClickListener(this);
        // The camera starts at fixed coordinates at zoom level 10. zoomCurrentLocation then sets
        // the map controls and the my-location layer.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10.0f));
        zoomCurrentLocation();
        // When offline, only a toast is shown and no request is made.
        if (Utilities.isOnline(this)) {
            // The dialog stays up until a callback dismisses it; in this class only
            // onEnvironmentLoaded and onError do so.
            ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // The activity serves as both the context and the LiveDataCallback for the layer
            // request named Environment_Mobileapp.
            new ApiRequester(this).fetchLayerData(this, "Environment_Mobileapp");
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
        // A null listener removes info-window click handling, and the map toolbar is turned off.
        this.googleMap.setOnInfoWindowClickListener(null);
        // Next, the my-location button is found by going from the view with id 1 in
        // mapFragmentView to its parent, then to that parent's child with id 2. This needs
        // mapFragmentView to be non-null and the child's params to be RelativeLayout params.
        // Otherwise a NullPointerException or ClassCastException ends onMapReady at that point.
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        // Move the map's location button to the bottom right corner
        RelativeLayout.LayoutParams locationLayout = (RelativeLayout.LayoutParams) ((View) this.mapFragmentView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2")).getLayoutParams();
        // ALIGN_PARENT_TOP is cleared with 0 and ALIGN_PARENT_BOTTOM is set; together they pin
        // the view to the bottom.
        locationLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        locationLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The margins are in pixels: 30 from the right edge and 330 from the bottom.
        locationLayout.setMargins(0, 0, 30, 330);
    }


    /**
     * Returning false keeps the Maps SDK default: the camera moves to the marker, and the info
     * window built from the title and snippet set in showMarkers opens.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * This and the other callbacks here with empty bodies ignore their events, and leave the lists
     * and the progress dialog as they are.
     */
    @Override
    public final void onSearchResults(List list) {
    }

    @Override
    public final void onStationsLoaded(List list) {
    }

    /**
     * Only the progress dialog opened in onMapReady is closed. The message is not shown, and the
     * lists keep their contents.
     */
    @Override
    public final void onError(String str) {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onNoInternet() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDataStart() {
    }

    @Override
    public final void onDataEmpty() {
    }

    @Override
    public final void onRequestFinished() {
    }

    @Override
    public final void onFilterChanged(List list) {
    }

    /**
     * Values 1 to 9 map onto the matching single flag of applyFilter, in METRIC_KEYS order; for
     * example, selectFilter(3) selects PM10 and sets selectedIndex to 3. Any other value, 0
     * included, calls applyFilter with every flag false. That clears the map and deselects every
     * button, but leaves selectedIndex and the list as they were.
     */
    public final void selectFilter(int i) {
        switch (i) {
            case 1:
                applyFilter(true, false, false, false, false, false, false, false, false);
                return;
            case 2:
                applyFilter(false, true, false, false, false, false, false, false, false);
                return;
            case 3:
                applyFilter(false, false, true, false, false, false, false, false, false);
                return;
            case 4:
                applyFilter(false, false, false, true, false, false, false, false, false);
                return;
            case 5:
                applyFilter(false, false, false, false, true, false, false, false, false);
                return;
            case 6:
                applyFilter(false, false, false, false, false, true, false, false, false);
                return;
            case 7:
                applyFilter(false, false, false, false, false, false, true, false, false);
                return;
            case 8:
                applyFilter(false, false, false, false, false, false, false, true, false);
                return;

            case 9:
                applyFilter(false, false, false, false, false, false, false, false, true);
                return;

            default:
                applyFilter(false, false, false, false, false, false, false, false, false);
                return;
        }
    }

    /**
     * The rows are copied into displayedList, and the recycler gets a new EnvironmentAdapter over
     * the passed list itself, using the current selectedIndex. Callers must therefore set
     * selectedIndex before calling, as applyFilter does.
     */
    public final void showList(ArrayList arrayList) {
        this.displayedList.clear();
        this.displayedList.addAll(arrayList);
        this.liveBusRecycler.setAdapter(new EnvironmentAdapter(this, arrayList, this.selectedIndex));
        // Outside a search, the visibility of the recycler and of noResultsView is left as it is.
        // During a search, an empty list shows noResultsView in place of the recycler and returns
        // early; a non-empty one restores the recycler and hides the message.
        if (searchActive) {
            if (arrayList.isEmpty()) {
                this.noResultsView.setVisibility(View.VISIBLE);
                this.liveBusRecycler.setVisibility(View.GONE);
                return;
            }
            this.liveBusRecycler.setVisibility(View.VISIBLE);
            this.noResultsView.setVisibility(View.GONE);
        }
    }

    /**
     * The flags are processed in the order AQI, PM2.5, PM10, humidity, temperature, wind speed,
     * PM1, noise, battery. Each true flag sets selectedIndex, highlights its button, draws its
     * markers and shows its list; each false flag resets its button to the unselected look. With
     * one flag true, only that metric shows. With several true, markers of all of them would be
     * added, and the last would own selectedIndex and the list. googleMap must already be set.
     */
    public final void applyFilter(boolean showAqi, boolean showPm25, boolean showPm10, boolean showHumidity, boolean showTemperature, boolean showWindSpeed, boolean showPm1, boolean showNoise, boolean showBatteryStatus) {
        // clear() removes the markers drawn by an earlier filter, so only the new metric's markers
        // stay. zoomCurrentLocation then re-applies the map controls and the my-location layer.
        this.googleMap.clear();
        zoomCurrentLocation();
        if (showAqi) {
            // selectedIndex is set before showMarkers and showList because both read it:
            // showMarkers for the JSON key and colour bands, and showList for the adapter.
            this.selectedIndex = 1;
            this.aqiButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);
            showMarkers(this, this.aqiList);
            showList(this.aqiList);
            this.aqiButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            // The toast only tells the user there is no data. An empty list still reaches
            // showMarkers and showList, which draw no markers and show an empty list.
            if (this.aqiList == null || this.aqiList.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_aqi_data_found));
            }
        } else {
            this.aqiButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.aqiButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));

        }
        if (showPm25) {
            this.selectedIndex = 2;
            this.pm25ButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.pm25List);
            showList(this.pm25List);
            this.pm25ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.pm25List == null || this.pm25List.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_pm_twoandhalf_data_found));
            }
        } else {
            this.pm25ButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.pm25ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));

        }
        if (showPm10) {
            this.selectedIndex = 3;
            this.pm10ButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.pm10List);
            showList(this.pm10List);
            this.pm10ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.pm10List == null || this.pm10List.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_pmten_data_found));
            }
        } else {
            this.pm10ButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.pm10ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));

        }
        if (showHumidity) {
            this.selectedIndex = 4;
            this.humidityButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.humidityList);
            showList(this.humidityList);
            this.humidityButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.humidityList == null || this.humidityList.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_humidity_data_found));
            }
        } else {
            this.humidityButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.humidityButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
        }
        if (showTemperature) {
            this.selectedIndex = 5;
            this.temperatureButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.temperatureList);

            showList(this.temperatureList);
            this.temperatureButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.temperatureList == null || this.temperatureList.size() == 0) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_temperature_data_found));
            }
        } else {
            this.temperatureButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.temperatureButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
        }
        if (showWindSpeed) {
            this.selectedIndex = 6;
            this.windSpeedButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.windSpeedList);
            showList(this.windSpeedList);
            this.windSpeedButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.windSpeedList == null || this.windSpeedList.size() == 0) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_wind_speed_data_found));
            }
        } else {
            this.windSpeedButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.windSpeedButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));

        }
        if (showPm1) {
            this.selectedIndex = 7;
            this.pm1ButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.pm1List);
            showList(this.pm1List);
            this.pm1ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.pm1List == null || this.pm1List.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_pmone_data_found));
            }
        } else {
            this.pm1ButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.pm1ButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
        }
        if (showNoise) {
            this.selectedIndex = 8;
            this.noiseButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.noiseList);
            showList(this.noiseList);
            this.noiseButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.noiseList == null || this.noiseList.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_noise_data_found));
            }
        } else {
            this.noiseButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.noiseButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));
        }
        if (showBatteryStatus) {
            this.selectedIndex = 9;
            this.batteryStatusButtonView.setBackgroundResource(R.drawable.smart_env_button_selected);

            showMarkers(this, this.batteryStatusList);
            showList(this.batteryStatusList);
            this.batteryStatusButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            if (this.batteryStatusList == null || this.batteryStatusList.isEmpty()) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_battery_status_details_found));
            }
        } else {
            this.batteryStatusButtonView.setBackgroundResource(R.drawable.smart_env_button_unselected);
            this.batteryStatusButtonView.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.white));

        }

    }

    /**
     * This does nothing unless getCurrentLocation returns a location and the map is ready. It
     * moves no camera; it only sets the zoom controls, the map toolbar and the my-location layer.
     */
    public final void zoomCurrentLocation() {
        if (getCurrentLocation(getApplicationContext()) != null) {

            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);

                // The my-location layer is enabled when either the fine or the coarse location
                // permission is granted, and disabled otherwise.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);

                }
            }
        }
    }

    @Override
    public final void onSensorsLoaded(List list) {
    }

    @Override
    public final void onMarkersLoaded(List list) {
    }

    /**
     * The progress dialog is closed first, so it goes away even if posting the update fails.
     */
    @Override
    public final void onEnvironmentLoaded(List list) {
        ProgressDialogUtils.dismissDialog();
        try {
            // The results are handed to EnvironmentDataUpdater on the main looper. Any exception
            // thrown while posting is logged rather than propagated.
            new Handler().post(new EnvironmentDataUpdater(this, list));
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Raw JSON responses are ignored; the activity works from the list passed to
     * onEnvironmentLoaded.
     */
    @Override
    public final void onJsonResponse(JSONObject jSONObject) {
    }

    /**
     * The row keys of the nine metrics, in selectedIndex order (1 is AQI, 9 battery status).
     */
    public static final String[] METRIC_KEYS = {"aqi", "pm25", "pm10", "humidity", "temperature", "windSpeed", "pm1", "noise", "battery"};

    /**
     * Upper bounds of the six bands of the metrics whose legend has six (AQI, PM2.5, PM10,
     * temperature, PM1), by selectedIndex.
     */
    static final double[][] SIX_BANDS = {null, {50, 100, 200, 300, 400}, {30, 60, 90, 120, 250}, {50, 100, 250, 350, 430}, null, {27, 29, 31, 34, 44}, null, {50, 100, 250, 350, 430}};

    /**
     * The legend colour of a reading of the metric: AQI 45 is very good, 180 moderate and 420
     * hazardous; humidity below 20 is unhealthy and above 60 very unhealthy; noise above 80 is
     * hazardous; a battery above 100 is good.
     */
    public static int bandShape(int metric, double value) {
        // Metrics 4, 6, 8 and 9 have their own fixed cut points. The rest (1 AQI, 2 PM2.5, 3 PM10,
        // 5 temperature, 7 PM1) go to the default branch and SIX_BANDS. A metric of 0 reaches a
        // null SIX_BANDS row and throws NullPointerException, and 10 or more is past the end of
        // SIX_BANDS.
        switch (metric) {
            case 4:
                // For humidity, the good band is the middle one, and both 20 and 60 themselves
                // count as good.
                return value < 20 ? R.drawable.unhealthy_legend_circle_shape : value <= 60 ? R.drawable.good_legend_circle_shape : R.drawable.very_unhelathy_legend_circle_shape;
            case 6:
                // For wind speed, only a negative reading is unhealthy. 0 to 100 inclusive is
                // good, so 100 is good and 100.5 is very unhealthy.
                return value < 0 ? R.drawable.unhealthy_legend_circle_shape : value <= 100 ? R.drawable.good_legend_circle_shape : R.drawable.very_unhelathy_legend_circle_shape;
            case 8:
                // For noise, exactly 80 still counts as good.
                return value <= 80 ? R.drawable.good_legend_circle_shape : R.drawable.hazardous_legend_circle_shape;
            case 9:
                // For battery, 100 itself is moderate, since only values above 100 are good.
                return value > 100 ? R.drawable.good_legend_circle_shape : R.drawable.moderate_legend_circle_shape;
            default:
                // Index 0 to 5 of this array matches legend rows 1 to 6 in onClick.
                int[] shapes = {R.drawable.very_good_legend_circle_shape, R.drawable.good_legend_circle_shape, R.drawable.moderate_legend_circle_shape,
                        R.drawable.poor_legend_circle_shape, R.drawable.unhealthy_legend_circle_shape, R.drawable.hazardous_legend_circle_shape};
                // band counts how many upper bounds the value exceeds, stopping at 5, and a value
                // equal to a bound stays in the lower band. For PM2.5, 95 exceeds 30, 60 and 90
                // but not 120, so it gets band 3, poor. PM2.5 300 passes all five bounds and gets
                // band 5, hazardous, and AQI exactly 50 stays in band 0.
                int band = 0;
                while (band < 5 && value > SIX_BANDS[metric][band]) {
                    band++;
                }
                return shapes[band];
        }
    }

    /**
     * One marker per sensor of the list that has a position, coloured by the band of its reading
     * of the selected metric; offline sensors are grey. The marker's tag is the sensor.
     */
    public static void showMarkers(EnvironmentActivity environmentActivity, ArrayList arrayList) {
        // The JSON key comes from selectedIndex, so applyFilter sets that index before calling
        // here.
        String key = METRIC_KEYS[environmentActivity.selectedIndex - 1];
        // Each element is cast to JSONObject, so any other element type throws ClassCastException
        // and stops the loop.
        for (Object item : arrayList) {
            JSONObject sensor = (JSONObject) item;
            // Rows without both latitude and longitude are skipped, so the map can show fewer
            // sensors than the list.
            if (sensor.has("latitude") && sensor.has("longitude")) {
                // A status of offline, in any letter case, overrides the reading. Otherwise
                // optDouble reads the selected metric's value; for example, selectedIndex 2 reads
                // the key pm25.
                int shape = "offline".equalsIgnoreCase(sensor.optString("status")) ? R.drawable.grey_light_legend_circle_shape
                        : bandShape(environmentActivity.selectedIndex, sensor.optDouble(key));
                // The title is the locationName string, which optString gives as empty when
                // absent. The snippet joins the key with the raw string value, giving for example
                // pm25: 42.
                environmentActivity.googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(sensor.optDouble("latitude"), sensor.optDouble("longitude")))
                        .title(sensor.optString("locationName"))
                        .snippet(key + ": " + sensor.optString(key))
                        .icon(BitmapDescriptorFactory.fromResource(shape))).setTag(sensor);
            }
        }
    }


}
