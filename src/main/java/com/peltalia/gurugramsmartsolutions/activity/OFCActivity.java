/*
 * Shows the items of a network layer on a Google map, fetched once when the map becomes ready.
 * onCreate wires the search box and clear button, asks for the map asynchronously, and requests
 * storage permissions when either one is missing. onMapReady stores the map, positions the camera,
 * moves the location button and, when online, opens a progress dialog and fetches the layer with
 * this activity as the LiveDataCallback. The result is handled in two steps: onLayersReceived
 * copies the items into the shared lists, and onLayerLoaded closes the dialog and hands those
 * lists to showItems. onError also closes the dialog.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdate;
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
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.SearchTextWatcher;

import callbacks.LiveDataCallback;

import app.store.ApiRequester;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OFCActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {

    /**
     * Items from the last answer; showItems reads items, and filteredItems holds a copy of the
     * same entries, refilled at the same time.
     */
    public ArrayList items;
    public ArrayList filteredItems;
    public EditText searchField;
    public GoogleMap googleMap;
    public MapWrapperLayout mapWrapper;
    public ImageView clearSearch;
    public PeltaliaLetterSpacingSpanTextView titleView;
    /**
     * Root view of the map fragment, used in onMapReady to find the built-in location button.
     */
    public View mapView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ofc);
        boolean isUserLoggedIn = getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext());
        // The notification action appears only for a logged-in user whose build enables it.
        setToolBar(true, BuildConfig.SHOW_GROUP, (isUserLoggedIn ? BuildConfig.SHOW_NOTIFICATION : false), BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");
        mapWrapper = findViewById(R.id.mapRL);
        searchField = findViewById(R.id.search_contacts);
        TextView noResultsView = findViewById(R.id.no_results_found);
        clearSearch = findViewById(R.id.clear_search);
        titleView = findViewById(R.id.title_tv);
        titleView.setSpacing(10.0F);
        // The optional title extra is shown upper-cased; without it the layout's own text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        // Loading starts only from onMapReady, so googleMap is always set before the fetch
        // callbacks read it.
        mapFragment.getMapAsync(this);

        RelativeLayout relative = (RelativeLayout) findViewById(R.id.main_content_layout);
        mapView = mapFragment.getView();

        // Created on the main thread and passed, along with the value 3, to the search watcher.
        Handler handler = new Handler();
        searchField.addTextChangedListener(new SearchTextWatcher(OFCActivity.this, handler, 3));
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
            }
        });
        // Both storage permissions are requested together, with request code 4, whenever either
        // one is missing; the answer arrives in onRequestPermissionsResult.
        boolean download = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean upload = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!download || !upload) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setOnMarkerClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The camera starts at a fixed point at zoom 10, before any data arrives.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10F);
        googleMap.moveCamera(update);
        // setMyLocationEnabled(true) throws SecurityException without location permission, so it
        // is enabled when either fine or coarse is granted.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (this.googleMap != null) {
                this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    this.googleMap.setMyLocationEnabled(true);
                } else {
                    this.googleMap.setMyLocationEnabled(false);
                }
            }
        }
        // Move the my-location button to the bottom of the map
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // Re-anchors the button: the top rule is removed (value 0), bottom alignment is added,
        // then margins of 30 px on the right and 330 px at the bottom are applied.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 330);
        ApiRequester store = new ApiRequester(OFCActivity.this);
        // The fetch is made only here, so when offline the toast is all that happens and the layer
        // stays empty until onMapReady runs again.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // The reply comes through the callbacks below: onLayersReceived fills the lists, then
            // onLayerLoaded draws them; onError closes the dialog.
            store.fetchLayer(OFCActivity.this, "GIS-OFCNetwork");
        } else {
            Utilities.showToast(this, this.getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // super runs first, so the base activity sees the result as well.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read before the switch: an empty permissions array throws here, and the catch below
            // turns that into a printed stack trace.
            String writePermission = permissions[0];
            switch (requestCode) {
                case 4:
                    // The decision rests on grantResults[0], which belongs to write storage, the
                    // first permission in the request.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        boolean shouldShowRationale =
                                shouldShowRequestPermissionRationale(writePermission);
                        // After a denial, a false rationale flag means the system will no longer
                        // prompt, so a toast explains the denial; when a rationale could be shown,
                        // nothing is displayed.
                        if (!shouldShowRationale) {
                            Utilities.showToast(this, this.getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click handling.
        return false;
    }

    @Override
    public final void onRequestStarted() {

    }

    @Override
    public final void onLayerLoaded() {
        // Posting defers the task until the current callback has returned on the main thread; it
        // closes the loading dialog and draws the layer.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
                showItems(OFCActivity.this, items);
            }
        });
    }

    @Override
    public final void onItemsReceived(List list) {

    }

    @Override
    public final void onNoData() {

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

    }

    @Override
    public final void onMarkersReceived(List list) {

    }

    /**
     * The points of the network replace the old ones; onLayerLoaded then draws them.
     */
    @Override
    public final void onLayersReceived(List list) {
        items.clear();
        filteredItems.clear();
        items.addAll(list);
        filteredItems.addAll(list);
    }

    @Override
    public final void onUnauthorized() {

    }

    @Override
    public final void onError(String message) {
        // An error only closes the dialog; the items stay as they were.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public final void onRecordsReceived(List list) {

    }

    @Override
    public final void onResultsReceived(List list) {

    }

    /**
     * Static, so the activity is passed explicitly; a null or empty list does nothing, otherwise each
     * point of the network gets its marker.
     */
    public static void showItems(OFCActivity activity, ArrayList list) {

        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Uses the map of the activity passed in; that map is already set, because the
                // fetch that leads here starts in onMapReady.
                SearchTextWatcher.mark(activity.googleMap, list.get(i));
            }
        }
    }
}
