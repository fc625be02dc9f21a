/*
 * Shows drainage points on a Google map with a map/list toggle, search and status counters.
 * onCreate binds the views, wires the listeners and requests the map. onMapReady sets up the map
 * and, when online, requests the drainage live-data key with this activity as the callback. Loaded
 * lists come back through onListLoaded, which posts a DispatchRunnable so they are handled after the
 * callback returns; the other data callbacks are empty.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.DispatchRunnable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.DrainageClickHandler;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.SearchTextWatcher;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own map, marker and live-data callback; it follows the camera screen's map setup but
 * has no two-layer toggles and no position lookups.
 */
public class DrainageActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {
    // Map-related fields
    public GoogleMap map;
    public MapWrapperLayout mapWrapper;
    
    // Search-related fields
    public EditText searchEdit;
    public ImageView clearSearchButton;
    
    // Header fields
    public PeltaliaLetterSpacingSpanTextView titleText;
    public ImageView infoIcon;
    public LinearLayout lightingLayout;
    
    // Data storage
    public ArrayList drainageList;
    public ArrayList locationList;
    
    // Statistics display
    public TextView totalDrainageText;
    public TextView offDrainageText;
    
    // Layout elements
    public View mapFragmentView;
    
    // Map/list toggle
    public CheckBox mapListCheckBox;
    public TextView errorDrainageText, onDrainageText;

    /**
     * Static and takes the activity explicitly; a null or empty list returns at once. Each drainage
     * point gets its marker; nothing here writes to the counters.
     */
    public static void processDrainageList(DrainageActivity activity, ArrayList items) {
        if (items != null && !items.isEmpty()) {
            for (Object item : items) {
                SearchTextWatcher.mark(activity.map, item);
            }
        }
    }

    /**
     * Binds every view and listener before the map exists; the map is usable only after
     * onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drainage);
        // The notification flag is forced to false unless the user is logged in; for a logged-in
        // user the build setting decides.
        setToolBar(true, BuildConfig.SHOW_GROUP,
                        getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");

        // Initialize UI components
        mapListCheckBox = findViewById(R.id.map_list_cb);
        mapWrapper = findViewById(R.id.mapRL);
        searchEdit = findViewById(R.id.search_contacts);
        TextView noResultsText = findViewById(R.id.no_results_found);
        clearSearchButton = findViewById(R.id.clear_search);
        titleText = findViewById(R.id.title_tv);
        infoIcon = findViewById(R.id.infoIconIVID);
        // Four counter views are bound here: total, off, error and on drainage values, each found
        // by its own layout id.
        totalDrainageText = findViewById(R.id.total_drainage_value);
        offDrainageText = findViewById(R.id.total_drainage_off_value);
        errorDrainageText = findViewById(R.id.total_drainage_error_value);
        onDrainageText = findViewById(R.id.total_drainage_on_value);
        lightingLayout = findViewById(R.id.lighting_layout);
        
        // Set up info icon click listener
        infoIcon.setOnClickListener(new DrainageClickHandler(this, 1));
        
        // Set title with letter spacing
        titleText.setSpacing(10);
        // The title comes from the launching intent when present and is upper-cased with the
        // default locale.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleText.setText(title.toUpperCase());
        }
        
        // Initialize collections
        drainageList = new ArrayList();
        // Both lists start empty; processDrainageList takes its list as an argument and does not
        // read these fields.
        locationList = new ArrayList<>();
        
        // Set up map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is delivered later through this call; mapFragmentView, read just below, is
        // what onMapReady uses to move the map controls.
        mapFragment.getMapAsync(this);
        
        // Initialize layout elements
        mapFragmentView = mapFragment.getView();
        
        // Set up toggle listeners
        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 1));
        
        // Check the map/list toggle
        mapListCheckBox.setChecked(true);
        
        // Set up search functionality
        final Handler handler = new Handler();
        // Search uses the shared SearchTextWatcher with mode 2 and a Handler bound to this thread.
        // The clear button shares DrainageClickHandler with the info icon, and the two are told
        // apart by 0 and 1.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, handler, 2));
        clearSearchButton.setOnClickListener(new DrainageClickHandler(this, 0));
        
        // Check and request storage permissions if needed
        int permissionCheck1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Asks for both storage permissions when either is missing; the answer returns to
        // onRequestPermissionsResult under request code 4.
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Stores the map, routes marker taps to onMarkerClick and sets up the controls before starting
     * the data load.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Store the map reference and configure UI
        map = googleMap;
        mapWrapper.getClass();
        map.setOnMarkerClickListener(this);
        // Configure map UI elements
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        
        // Set initial camera position to Gurgaon
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10));
        
        // Enable location tracking if available
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (map != null) {
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(false);
                // The my-location layer is on only when a current location was found and fine or
                // coarse location is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                } else {
                    map.setMyLocationEnabled(false);
                }
            }
        }
        
        // Adjust map control button positioning
        RelativeLayout.LayoutParams rlParams =
                (RelativeLayout.LayoutParams) ((View) mapFragmentView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"))
                        .getLayoutParams();
        // Same control move as the camera screen: the child with id 2 loses its top alignment and
        // is pinned to the bottom with 30 px right and 330 px bottom margins.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlParams.setMargins(0, 0, 30, 330);
        
        // Initialize API requester
        ApiRequester apiRequester = new ApiRequester(this);
        
        // Load drainage data if online
        if (Utilities.isOnline(DrainageActivity.this)) {
            // The progress dialog appears only when a request is sent; onRequestError dismisses
            // it.
            ProgressDialogUtils.showDialog(DrainageActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // Requests live data for this drainage key; results arrive in the LiveDataCallback
            // methods of this activity.
            apiRequester.fetchLiveData(this, "STP-Callback-Data_DrainageSystem");
        } else {
            // Offline: a toast only, with no request and no progress dialog.
            Utilities.showToast(DrainageActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }


    @Override
    public void onRequestError(String errorText) {
        // Closes the progress dialog and shows the error text; no retry follows.
        ProgressDialogUtils.dismissDialog();
        if (errorText != null && !errorText.isEmpty()) {
            Utilities.showToast(DrainageActivity.this, errorText);
        }
    }

    /**
     * Always returns false, so the map carries out its default marker handling after this method.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    /**
     * Handles only request code 4 and looks only at the first result. permissions[0] is read
     * before the switch, so an empty array throws and is caught and printed below. A toast is
     * shown only for a denial where the platform will show no rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        } else {
                            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                                boolean showRationale = shouldShowRequestPermissionRationale(permission);
                                if (!showRationale) {
                                    Utilities.showToast(this,
                                            getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadCleared() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Passes the loaded list, this activity and the int 8 to a DispatchRunnable, posted to a Handler
     * on the calling thread's looper so it runs after this callback returns.
     */
    @Override
    public void onListLoaded(List dataList) {
        new Handler().post(new DispatchRunnable(this, dataList, 8));
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancelled() {

    }


    @Override
    public void onItemsFetched(List dataList) {

    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    @Override
    public void onDataRefresh() {

    }


    @Override
    public void onAlertsLoaded(List dataList) {

    }

    @Override
    public void onStatusLoaded(List statusList) {

    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onZonesLoaded(List dataList) {

    }

    @Override
    public void onSitesLoaded(List dataList) {

    }
}
