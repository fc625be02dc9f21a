/*
 * Shows live bus positions, fetched from a remote layer, on a Google map and in a RecyclerView
 * list, and refreshes them every five minutes. onCreate builds the views and asks for the map
 * asynchronously. Once onMapReady hands over the map, it re-anchors the location button, calls
 * loadBuses and schedules refreshTask, which reloads and reposts itself until onDestroy removes
 * it. loadBuses opens a progress dialog and requests the layer, with this activity as the
 * LiveDataCallback. onLayersReceived, onNoData, onError and onTimeout each close that dialog, and
 * only onLayersReceived and onNoData change the shared lists and the map.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import app.store.ApiRequester;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.BaseSearchWatcher;
import app.city.listeners.SearchTextWatcher;

import app.city.listeners.LegendToggleListener;

import app.citizen.ui.LiveBusDetailAdapter;

import callbacks.LiveDataCallback;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the live buses on a Google map and in a list.
 */

public class LiveBusActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {

    /**
     * Main-thread handler that owns the refresh schedule; refreshTask must be posted and removed
     * through this same instance, or onDestroy would not cancel it.
     */
    public final Handler handler = new Handler();
    /**
     * Reloads first and then reposts itself, so a single post starts a loop with 300000 ms (5
     * minutes) between fetches; each further postDelayed of this task adds another independent
     * loop.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBuses();
            handler.postDelayed(this, 300000L);
        }
    };
    /**
     * Items from the last answer: buses feeds the adapter and the markers, and filteredBuses
     * starts as a copy of the same entries; both are cleared and refilled together.
     */
    public ArrayList buses;
    public ArrayList filteredBuses;
    public RecyclerView busRecycler;
    public GoogleMap googleMap;
    public EditText searchField;
    public CheckBox mapListToggle;
    public RelativeLayout mapLayout;
    public ImageView clearSearch;
    public PeltaliaLetterSpacingSpanTextView titleView;
    public LinearLayout lightingLayout;
    /**
     * Cleared together with the lists and the map in onNoData.
     */
    public HashMap busMarkers;
    /**
     * Root view of the map fragment, kept so onMapReady can reach the built-in location button
     * inside it.
     */
    public View mapView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_bus);
        boolean isUserLoggedIn = getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext());
        // The notification action appears only when the build flag allows it and a user is logged
        // in; the other flags come straight from BuildConfig.
        setToolBar(true, BuildConfig.SHOW_GROUP, (isUserLoggedIn ? BuildConfig.SHOW_NOTIFICATION : false), BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");
        mapListToggle = findViewById(R.id.map_list_cb);
        ListView aggregateCount = findViewById(R.id.live_bus_aggregate_count);
        lightingLayout = findViewById(R.id.lighting_layout);
        busRecycler = findViewById(R.id.live_bus_recycler);
        mapLayout = findViewById(R.id.mapRL);
        searchField = findViewById(R.id.search_contacts);
        TextView noResultsView = findViewById(R.id.no_results_found);
        clearSearch = findViewById(R.id.clear_search);
        titleView = findViewById(R.id.title_tv);
        titleView.setSpacing(10.0F);
        // The optional title extra is shown upper-cased; without it the layout's own text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        // The collections exist before the map is requested, because every fetch callback that
        // clears or fills them can only come after onMapReady.
        buses = new ArrayList<>();
        filteredBuses = new ArrayList<>();
        busMarkers = new HashMap<>();

        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // Returns at once; onMapReady runs later, and loading starts only there, so googleMap is
        // set before any fetch callback reads it.
        mapFragment.getMapAsync(this);
        mapListToggle.setOnCheckedChangeListener(new LegendToggleListener(LiveBusActivity.this, 3));
        mapView = mapFragment.getView();
        busRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchField.addTextChangedListener(new BaseSearchWatcher(LiveBusActivity.this, 1));
        // Called after the listener is attached, so if the box starts unchecked this change fires
        // the listener once.
        mapListToggle.setChecked(true);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the attached search watcher like any other edit.
                searchField.setText("");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the five-minute loop so that no fetch starts for a destroyed activity.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public final void onRequestStarted() {

    }

    @Override
    public final void onLayerLoaded() {

    }

    @Override
    public final void onItemsReceived(List list) {

    }

    @Override
    public final void onNoData() {
        // An empty answer wipes the lists, the marker map and every drawn marker, so no stale
        // buses remain on screen.
        ProgressDialogUtils.dismissDialog();
        busMarkers.clear();
        buses.clear();
        filteredBuses.clear();
        googleMap.clear();
    }

    @Override
    public final void onRequestCancelled() {

    }

    @Override
    public final void onRequestCompleted() {

    }

    @Override
    public final void onFeaturesReceived(List list) {

    }

    @Override
    public final void onJsonReceived(JSONObject jsonObject) {

    }

    @Override
    public final void onTimeout() {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onMarkersReceived(List list) {

    }

    /**
     * The buses of the answer replace the old ones (on every refresh) and are drawn, and the
     * dialog opened in loadBuses closes.
     */
    @Override
    public final void onLayersReceived(List list) {
        ProgressDialogUtils.dismissDialog();
        buses.clear();
        filteredBuses.clear();
        buses.addAll(list);
        filteredBuses.addAll(list);
        // The map is cleared before drawing, so markers from the previous refresh do not pile up
        // under the new ones.
        googleMap.clear();
        showBuses(buses);
    }

    @Override
    public final void onUnauthorized() {

    }

    @Override
    public final void onError(String message) {
        // A failure only closes the dialog; the previous buses stay on the map and in the list.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onRecordsReceived(List list) {

    }

    @Override
    public final void onResultsReceived(List list) {

    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored first, because showBuses and onNoData read this field.
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Move the my-location button to the bottom of the map
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // Re-anchors the button: the top rule is removed (value 0), bottom alignment is added,
        // then margins of 30 px on the right and 330 px at the bottom are applied.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 330);
        // Location setup runs only when a current location is available; otherwise the map keeps
        // the settings made above.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (this.googleMap != null) {
                this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                // setMyLocationEnabled(true) throws SecurityException without location permission,
                // so it is enabled only when fine or coarse is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    this.googleMap.setMyLocationEnabled(true);
                } else {
                    this.googleMap.setMyLocationEnabled(false);
                }
            }
        }
        // The first fetch happens at once; the posted task handles the later ones, each 300000 ms
        // apart.
        loadBuses();
        Runnable refreshTask = this.refreshTask;
        handler.postDelayed(refreshTask, 300000L);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click handling.
        return false;
    }

    public final void loadBuses() {
        ApiRequester store = new ApiRequester(LiveBusActivity.this);
        // When offline, only a toast is shown, with no dialog and no request, so nothing needs
        // dismissing; if the loop is running, its next run tries again.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // The reply arrives through this activity's LiveDataCallback methods, which close the
            // dialog opened above.
            store.fetchLayer(LiveBusActivity.this, "LiveBus_CKC_2.0");
        } else {
            Utilities.showToast(this, this.getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    public final void showBuses(ArrayList list) {
        // A null or empty list leaves the previous adapter and markers untouched.
        if (list != null && list.size() > 0) {
            // The adapter gets the buses field, not the argument; from onLayersReceived both are
            // the same list, and each refresh builds a new adapter.
            LiveBusDetailAdapter adapter = new LiveBusDetailAdapter(LiveBusActivity.this, buses);
            busRecycler.setAdapter(adapter);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object bus = list.get(i);
                SearchTextWatcher.mark(googleMap, bus);
            }
        }
    }
}
