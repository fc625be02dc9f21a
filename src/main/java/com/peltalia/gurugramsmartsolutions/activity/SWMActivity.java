/*
 * Shows the city's waste-collection vehicles on a map and in a list, beside a panel of KPI counts.
 * onCreate binds the views and listeners and asks for the map. onMapReady configures the map and,
 * when online, sends three named requests through ApiRequester, whose answers come back through
 * the LiveDataCallback methods. onDataLoaded refills vehicles and filteredVehicles and hands the
 * latter to populateAdapter, which rebuilds the list adapter and the markers; onSecondaryLoaded
 * stores the cleaning vehicles, and onJsonLoaded fills the KPI fields. The map field is null until
 * onMapReady runs, so marker drawing depends on that order.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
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
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.BackgroundTask;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.SWMClickHandler;
import app.city.listeners.SWMMenuItemClickListener;
import app.city.listeners.SearchTextWatcher;

import adapters.SWMVehiclesAdapter;

import callbacks.LiveDataCallback;

import app.store.ApiRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SWMActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {

    /**
     * Null until onMapReady assigns it; populateAdapter and the marker drawing read the map from
     * here.
     */
    public GoogleMap map;
    /**
     * Root view of the map fragment, taken in onCreate and searched in onMapReady for the built-in
     * control whose layout is moved.
     */
    public View mapView;
    public CheckBox mapListCheckBox;
    public RecyclerView liveBusRecycler;
    public ArrayList allBuses;
    public ArrayList tempBuses;
    public ArrayList vehicles;
    public ArrayList filteredVehicles;
    public MapWrapperLayout mapWrapper;
    public PeltaliaLetterSpacingSpanTextView titleTv;

    public ImageView infoIcon;
    public ImageView clearSearch;
    public ImageView filter;
    public EditText searchContacts;
    public LinearLayout lightingLayout;
    /** The colour key of the vehicles' states, shown with the PRSE vehicles. */
    public View legendView;
    public boolean mapVisible = true;
    /** The KPI fields of the aggregate view, filled from the KPI answer by onJsonLoaded. */
    public TextView paringTotal, fctsValue, simpleValue, mtsValue, khattaValue, plantValue, noVehicleValue, idleVehicle,
            runningVehicleValue, secondaryVehicles, vehicleValue, totalVehicles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swm);
        // The notification flag is passed on only for a logged-in user; otherwise it is false
        // whatever the build setting says.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        paringTotal = findViewById(R.id.total_paring_value);
        fctsValue = findViewById(R.id.total_fcts_value);
        simpleValue = findViewById(R.id.bins_value);
        mtsValue = findViewById(R.id.mts_point_value);
        khattaValue = findViewById(R.id.khatta_point_value);
        plantValue = findViewById(R.id.total_plant_value);

        mapListCheckBox = findViewById(R.id.map_list_cb);
        liveBusRecycler = findViewById(R.id.live_bus_recycler);
        mapWrapper = findViewById(R.id.mapRL);

        noVehicleValue = findViewById(R.id.not_started_vehicles_value);
        idleVehicle = findViewById(R.id.idle_vehicles_value);
        runningVehicleValue = findViewById(R.id.running_vehicles_value);
        secondaryVehicles = findViewById(R.id.secondary_vehicles_value);
        vehicleValue = findViewById(R.id.primary_vehicles_value);
        totalVehicles = findViewById(R.id.total_vehicles_value);

        lightingLayout = findViewById(R.id.lighting_layout);
        legendView = findViewById(R.id.swm_legend_layout);

        infoIcon = findViewById(R.id.infoIconIVID);
        clearSearch = findViewById(R.id.clear_search);
        filter = findViewById(R.id.filter);
        searchContacts = findViewById(R.id.search_contacts);
        TextView noResultsFound = findViewById(R.id.no_results_found);
        titleTv = findViewById(R.id.title_tv);

        infoIcon.setOnClickListener(new SWMClickHandler(this, 2));

        titleTv.setSpacing(10);
        // When the title extra is present it replaces the layout's title, upper-cased.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleTv.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        // The lists are created here, before any listener or callback can touch them; onDataLoaded
        // clears and refills vehicles and filteredVehicles, onSecondaryLoaded allBuses and tempBuses.
        allBuses = new ArrayList();
        tempBuses = new ArrayList();
        vehicles = new ArrayList();
        filteredVehicles = new ArrayList();

        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so nothing in onCreate may use map yet.
        mapFragment.getMapAsync(this);

        mapView = mapFragment.getView();

        // The listener is attached before the setChecked(true) call at the end of onCreate, so
        // that call can reach it.
        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 6));

        // Handler for the search text watcher
        Handler searchHandler = new Handler();
        liveBusRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A Handler created here on the main thread posts to the main looper, so work the watcher
        // schedules through it runs on the UI thread.
        searchContacts.addTextChangedListener(new SearchTextWatcher(this, searchHandler, 6));
        clearSearch.setOnClickListener(new SWMClickHandler(this, 0));

        filter.setOnClickListener(new SWMClickHandler(this, 1));
        // If the box starts unchecked, this fires the listener attached above; setChecked fires no
        // callback when the state is already true.
        mapListCheckBox.setChecked(true);
    }

    /**
     * Does nothing for a null list, or for an empty list before the map is ready. Otherwise it
     * sets a new adapter and replaces the markers with the vehicles'. A non-empty list needs
     * onMapReady to have run first, because it uses activity.map.
     */
    public static void populateAdapter(SWMActivity activity, ArrayList busListData) {
        // Example: an empty list while map is null skips everything; an empty list with the map
        // ready clears all markers and sets an empty adapter; three vehicles give three calls to
        // mark.
        if (busListData != null && (!busListData.isEmpty() || activity.map != null)) {
            SWMVehiclesAdapter busListAdapter = new SWMVehiclesAdapter(activity, busListData);
            activity.liveBusRecycler.setAdapter(busListAdapter);
            // reset map markers
            activity.map.clear();
            for (Object busdataobject : busListData) {
                SearchTextWatcher.mark(activity.map, busdataobject);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        map.setOnMarkerClickListener(this);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // The camera starts at a fixed point at zoom level 10 before any data arrives.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10));

        // The my-location setup runs only when a current location is known; without one the layer
        // is left as the map set it.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (map != null) {
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(false);

                // The my-location layer is turned on when either the fine or the coarse location
                // permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                } else {
                    map.setMyLocationEnabled(false);
                }
            }
        }

        // move the map's built-in control to the bottom
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ((View) mapView.findViewById(Integer.parseInt("1")).
                getParent()).findViewById(Integer.parseInt("2")).getLayoutParams();

        // Dropping the top rule and adding bottom alignment pins the control to the bottom; the
        // margins are 30 px from the right and 330 px from the bottom.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 330);

        ApiRequester apiRequester = new ApiRequester(this);
        // The three requests go out only when the device is online. The progress dialog stays open
        // until a callback dismisses it: onError or any of the loaded callbacks.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(SWMActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            apiRequester.request(this, "SWMVehicles-Timeseries-MobileTeam");
            apiRequester.request(this, "Mobile_SWM_KPI");
            apiRequester.request(this, "SWM_CleaningVehilces_MobileApp");
        } else {
            // Offline, only a toast is shown: no dialog opens and no request is sent, so no
            // callback runs and the lists stay empty.
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }

    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour, which centres the marker and
        // opens its info window.
        return false;
    }


    public void showPopupMenu(View view) {
        // The popup is anchored to the view passed in; a choice goes to SWMMenuItemClickListener,
        // which is given both this activity and the popup.
        PopupMenu popup = new PopupMenu(SWMActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_swm, popup.getMenu());

        Menu menu = popup.getMenu();
        MenuItem action_prsevehicles = menu.findItem(R.id.action_prsevehicles);
        MenuItem action_cleaningvehicles = menu.findItem(R.id.action_cleaningvehicles);

        popup.setOnMenuItemClickListener(new SWMMenuItemClickListener(this, popup));
        popup.show();
    }

    @Override
    public void onLoadStarted() {
        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public void onListLoaded(List items) {

    }

    @Override
    public void onItemsLoaded(List items) {

    }

    @Override
    public void onDataLoaded(List items) {
        // Both lists are cleared first, so a null or empty answer leaves them empty instead of
        // keeping the previous load.
        vehicles.clear();

        filteredVehicles.clear();

        if (items != null && items.size() > 0) {
            // Example: an answer of 4 vehicles puts the same 4 items in both lists, and
            // populateAdapter then draws 4 markers.
            vehicles.addAll(items);
            filteredVehicles.addAll(items);
        }
        // populateAdapter needs map for a non-empty list; that holds here because the requests are
        // only sent from onMapReady, after map is assigned.
        populateAdapter(this, filteredVehicles);
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * The cleaning vehicles, shown when the menu picks them.
     */
    @Override
    public void onSecondaryLoaded(List items) {
        // Both lists are refilled with the same items; nothing is drawn here.
        allBuses.clear();
        tempBuses.clear();
        allBuses.addAll(items);
        tempBuses.addAll(items);
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onUpdate(List items) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onError(String errMessage) {
        // Only logs and closes the dialog; the list, markers and KPI fields keep what they showed.
        Logger.info("SWMRES", "rror=======" + errMessage);
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onEnvironmentLoaded(List items) {
        Logger.info("SWMRES", "env=======" + items);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Only the KPI request is answered with an object.
     */
    @Override
    public void onJsonLoaded(JSONObject result) {
        // optString gives the fallback "-" for each key the answer lacks, so a partial answer
        // still fills every field.
        totalVehicles.setText(result.optString("totalVehicles", "-"));
        vehicleValue.setText(result.optString("primaryVehicles", "-"));
        secondaryVehicles.setText(result.optString("secondaryVehicles", "-"));
        runningVehicleValue.setText(result.optString("runningVehicles", "-"));
        idleVehicle.setText(result.optString("idleVehicles", "-"));
        noVehicleValue.setText(result.optString("notStartedVehicles", "-"));
        paringTotal.setText(result.optString("totalParking", "-"));
        fctsValue.setText(result.optString("totalFcts", "-"));
        simpleValue.setText(result.optString("bins", "-"));
        mtsValue.setText(result.optString("mtsPoints", "-"));
        khattaValue.setText(result.optString("khattaPoints", "-"));
        plantValue.setText(result.optString("totalPlants", "-"));
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefresh() {
        try {
            // The task is posted to a handler of the calling thread and runs after this method
            // returns; only an exception raised while posting is caught and logged here.
            new Handler().post(new BackgroundTask(this, 0));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEmpty() {

    }

}
