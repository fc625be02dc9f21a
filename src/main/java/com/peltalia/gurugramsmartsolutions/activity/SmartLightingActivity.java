/*
 * Shows lights as markers on a Google map and as a list, with a panel of lighting KPIs above them.
 * onCreate finds the views, wires the search, clear, info and map/list listeners, and sends the
 * KPI request at once. onMapReady stores the map, centres it, and then sends the second request
 * for the lights behind a progress dialog. Answers come back through the LiveDataCallback methods:
 * a JSON object fills the KPI fields, and a list is posted to the main handler for dispatch. The
 * items and filteredItems lists are shared by refreshTask and showList, which filter the full list
 * by the title text and rebind the recycler and the markers.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.BaseSearchWatcher;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.SearchTextWatcher;
import app.city.listeners.SmartLightingClickListener;

import app.citizen.ui.LiveBusAdapter;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import android.support.v4.media.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own map-ready, marker-click and data callback, so the map and both requests hand
 * their results straight back to this instance.
 */
public class SmartLightingActivity extends BaseActivity
    implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        LiveDataCallback
{

    /**
     * Holds the light list, but showList keeps it GONE while mapListCheckBox is checked.
     */
    public RecyclerView busRecycler;
    public CheckBox mapListCheckBox;
    public RelativeLayout mapLayout;
    public TextView noResultsText;
    public ImageView clearSearchButton, infoIcon;
    public EditText searchEditText;
    /**
     * items holds the full answer and filteredItems the subset on screen. refreshTask always
     * filters from items, so the list can narrow and widen again as the search text changes.
     */
    public ArrayList items, filteredItems;
    public LinearLayout lightingLayout;
    /** The KPI fields of the aggregate view, filled from the KPI answer (kpi) by onKpiReceived. */
    public TextView tvLightsTotal, tvLightsOff, tvCCMSTotal, tvCCMSFaulty, tvCCMSOn, tvCCMSOff, tvnotes, tvLoadValue,
            tvActivePowerValue, tvInAvtivePowerValue, tvLightOnValue, tvLightFaultyValue;
    /**
     * Holds the last KPI object. onJsonReceived sets it just before onKpiReceived reads it.
     */
    public JSONObject kpi;

    public GoogleMapUtils mapUtils;
    public GoogleMap googleMap;
    public String title;

    public PeltaliaLetterSpacingSpanTextView titleView;
    public View mapFragmentView;

    /**
     * Set to this in onCreate, and then used as the Context for the adapter, the toasts and the
     * progress dialog.
     */
    public SmartLightingActivity activityRef;
    /**
     * Created while the activity is constructed, so it is bound to the main looper and anything
     * posted to it runs on the main thread, where views may be changed.
     */
    public final Handler handler = new Handler();
    /**
     * The search of the lights, run once the typing stops: the lights holding the search text
     * (title) are shown. It is built once per instance and shared.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the result replaces the previous search instead of being
            // appended to it.
            filteredItems.clear();
            // A null or blank title keeps every item; any other title keeps only its matches from
            // items. For example, a title of "  " trims to empty, so all of items is copied back.
            filteredItems.addAll(title == null || title.trim().isEmpty() ? items : SearchTextWatcher.matching(items, title));
            showList(SmartLightingActivity.this, filteredItems);
        }
    };


    /**
     * Binds a non-empty list to the recycler through a new adapter and marks each light on the
     * map. A null or empty list hides the recycler and shows the no-results text.
     */
    public static void showList(SmartLightingActivity activity, ArrayList list) {
        if (list != null && list.size() > 0) {
            // The map/list box decides what is visible: when it is checked the recycler stays GONE
            // even though there are results, and when it is unchecked the recycler is shown.
            activity.busRecycler.setVisibility(activity.mapListCheckBox.isChecked() ? View.GONE : View.VISIBLE);
            activity.noResultsText.setVisibility(View.GONE);

            // A new adapter on each call means the recycler shows exactly the list that was passed
            // in.
            LiveBusAdapter adapter = new LiveBusAdapter(activity.activityRef, list);
            activity.busRecycler.setAdapter(adapter);

            for (Object light : list) {
                SearchTextWatcher.mark(activity.googleMap, light);
            }
            return;
        }
        // Reached for a null or empty list, and in that case the checkbox state is ignored.
        activity.busRecycler.setVisibility(View.GONE);
        activity.noResultsText.setVisibility(View.VISIBLE);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before anything reads activityRef, including the offline toast a few lines below.
        activityRef = this;
        setContentView(R.layout.activity_smart_lighting);

        // The notification action appears only for a logged-in user, and even then only if the
        // build enables it. The other flags come straight from the build config.
        setToolBar(
                true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromsmartlighting");

        mapListCheckBox = (CheckBox) findViewById(R.id.map_list_cb);
        busRecycler = (RecyclerView) findViewById(R.id.live_bus_recycler);
        mapLayout = (RelativeLayout) findViewById(R.id.mapRL);

        searchEditText = (EditText) findViewById(R.id.search_contacts);
        noResultsText = (TextView) findViewById(R.id.no_results_found);
        clearSearchButton = (ImageView) findViewById(R.id.clear_search);

        tvLightsTotal = (TextView) findViewById(R.id.total_lights_value);
        tvLightsOff = (TextView) findViewById(R.id.total_lights_off_value);
        lightingLayout = (LinearLayout) findViewById(R.id.lighting_layout);
        tvCCMSTotal = (TextView) findViewById(R.id.total_ccms_value);
        tvCCMSFaulty = (TextView) findViewById(R.id.total_ccms_faulty_value);
        tvCCMSOn = (TextView) findViewById(R.id.total_ccms_on_value);
        tvCCMSOff = (TextView) findViewById(R.id.total_ccms_off_value);
        tvnotes = (TextView) findViewById(R.id.last_updated_value);
        tvLoadValue = (TextView) findViewById(R.id.total_load_value);
        tvActivePowerValue = (TextView) findViewById(R.id.active_power_value);
        tvInAvtivePowerValue = (TextView) findViewById(R.id.inactive_power_value);
        tvLightOnValue = (TextView) findViewById(R.id.total_lights_on_value);
        tvLightFaultyValue = (TextView) findViewById(R.id.total_lights_faulty_value);

        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        infoIcon = (ImageView) findViewById(R.id.infoIconIVID);


        infoIcon.setOnClickListener(
                new SmartLightingClickListener(
                        this,
                        1)
        );

        ApiRequester request = new ApiRequester(this);

        // The KPI request is sent without a progress dialog, and its answer arrives in
        // onJsonReceived. When offline, only a toast is shown and the KPI fields keep their layout
        // values.
        if (Utilities.isOnline(this))
            request.sendRequest(SmartLightingActivity.this, "mobile_api_lighting_kpi");
        else
            Utilities.showToast(activityRef, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));


        titleView.setSpacing(10f);
        // Example: an extra of "Smart Lighting" is shown as "SMART LIGHTING". Without the extra,
        // the layout's own title stays.
        if(getIntent()!=null
                && getIntent().hasExtra("title"))
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());

        // Created before the search watcher and the map callback are wired, because both reach
        // these lists.
        items = new ArrayList();
        filteredItems = new ArrayList<>();

        SupportMapFragment supportMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);


        // Without the fragment, getMapAsync is never called, so onMapReady, the lights request and
        // all the markers are skipped.
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(SmartLightingActivity.this);
            mapFragmentView = supportMapFragment.getView();
        }

        mapUtils = new GoogleMapUtils();

        busRecycler.setLayoutManager(new LinearLayoutManager(activityRef));

        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(SmartLightingActivity.this, 7));
        // Checked after the listener is attached, so the listener sees this change if the box
        // starts unchecked.
        mapListCheckBox.setChecked(true);

        searchEditText.addTextChangedListener(new BaseSearchWatcher(
               this,
               3));

       clearSearchButton.setOnClickListener(new SmartLightingClickListener(
               this,
               0));



    }


    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored first, because showList marks lights on this field. The lights request below is
        // sent only after this assignment.
        this.googleMap = googleMap;


        LatLng gurugramCityLatLng = new LatLng(28.459500, 77.026600d);
        // The map starts centred on these coordinates at zoom 10, before any data arrives.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gurugramCityLatLng, 10f));

        googleMap.setOnMarkerClickListener(SmartLightingActivity.this);

        mapUtils.initializeMap(googleMap,SmartLightingActivity.this);

        // Location UI is configured only when a current location is known. The blue dot is enabled
        // when either the fine or the coarse permission is granted.
        if(getCurrentLocation(getApplicationContext())!=null && googleMap!=null){

            googleMap.getUiSettings().setZoomControlsEnabled(true);

            googleMap.getUiSettings().setMapToolbarEnabled(false);

            // setMyLocationEnabled(true) requires one of the location permissions, so the
            // permission check itself is passed as the flag. If neither permission is granted, the
            // flag is false.
            googleMap.setMyLocationEnabled(
                    ContextCompat.checkSelfPermission(
                            getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(
                            getApplicationContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            );

        }

        ApiRequester request = new ApiRequester(this);

        if (Utilities.isOnline(this)) {
            // The progress dialog stays up until a callback dismisses it. In this class onError,
            // onNoDataFound and onEmptyResponse do so.
            ProgressDialogUtils.showDialog(
                    activityRef,
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark)
            );
            // Sent here rather than in onCreate so that the answer is drawn on a map that already
            // exists.
            request.sendRequest(SmartLightingActivity.this, "CCMSRelaTime");
        } else
            Utilities.showToast(activityRef, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));



        // Move the my-location button to the bottom of the map
        View locationButton = ((View) mapFragmentView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // Passing 0 removes ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM pins the button down. The
        // margins are right 30 and bottom 330 pixels. This runs whether or not the request was
        // sent.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl.setMargins(0, 0, 30, 330);

    }


    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling: the camera moves to the marker
        // and its info window opens.
        return false;
    }


    /**
     * Empty callbacks, here and below, mean this screen does not react to those events.
     */
    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFinished() {

    }

    @Override
    public final void onAlertsReceived(List list) {

    }

    @Override
    public final void onNoDataFound() {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onKpiReceived() {
        // optString turns any value into text and returns "-" when the key is absent, so a partial
        // object still fills every field. For example, {"totalLights":1520} shows 1520 here and
        // "-" in the other eleven fields.
        tvLightsTotal.setText(kpi.optString("totalLights", "-"));
        tvLightOnValue.setText(kpi.optString("lightsOn", "-"));
        tvLightsOff.setText(kpi.optString("lightsOff", "-"));
        tvLightFaultyValue.setText(kpi.optString("lightsFaulty", "-"));
        tvCCMSTotal.setText(kpi.optString("totalCcms", "-"));
        tvCCMSOn.setText(kpi.optString("ccmsOn", "-"));
        tvCCMSOff.setText(kpi.optString("ccmsOff", "-"));
        tvCCMSFaulty.setText(kpi.optString("ccmsFaulty", "-"));
        tvLoadValue.setText(kpi.optString("totalLoad", "-"));
        tvActivePowerValue.setText(kpi.optString("activePower", "-"));
        tvInAvtivePowerValue.setText(kpi.optString("inactivePower", "-"));
        tvnotes.setText(kpi.optString("lastUpdated", "-"));
    }

    @Override
    public final void onRequestCancelled() {

    }

    @Override
    public final void onHistoryReceived(List list) {

    }

    @Override
    public final void onJsonReceived(JSONObject jSONObject) {
        // Only the KPI request is answered with an object.
        kpi = jSONObject;
        // Reads kpi, so it must run after the assignment above.
        onKpiReceived();
    }

    @Override
    public final void onEmptyResponse() {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onListReceived(List list) {
        // The list and this activity are handed to DispatchRunnable through the main-thread
        // handler, so the list is handled on a later turn of the main loop rather than inside this
        // callback.
        this.handler.post(new DispatchRunnable(this, list, 15));
    }

    @Override
    public final void onDetailsReceived(List list) {

    }

    @Override
    public final void onDataReady() {

    }

    @Override
    public final void onError(String str) {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onSummaryReceived(List list) {


    }

    @Override
    public final void onFiltersReceived(List list) {

    }

}
