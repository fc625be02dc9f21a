/*
 * Shows CCTV cameras from two data lists on a Google map, with layer toggles, search and a dialog
 * for each location. onCreate binds the views, wires the listeners, creates empty collections and
 * asks for the map asynchronously. onMapReady then sets up the map and, when the device is online,
 * starts a live-data fetch; its results come back through the LiveDataCallback methods. The update
 * and populate methods fill the position-keyed maps markersByPosition and locationsByPosition, and
 * onMarkerClick reads them to decide which list a tapped marker opens. refreshMarkers rebuilds the
 * map from the two show flags, so set the flags before calling it.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import app.city.listeners.CctvMarkerClickListener;
import app.city.listeners.DoubleLayerClickListener;
import app.city.listeners.DoubleLayerToggleListener;
import app.city.listeners.SearchTextWatcher;

import app.citizen.ui.CameraListAdapter;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is its own map-ready callback, marker-click listener and live-data callback, so
 * map, marker and network events all reach this one instance; among the data callbacks only
 * onRequestError, onListLoaded and onDataRefresh do any work.
 */
public class DoubleLayerCamerasActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {
    // Map-related fields
    public HashMap<LatLng, ArrayList<Object>> markersByPosition;
    /**
     * Null until onMapReady assigns it; refreshMarkers and the location setup dereference it, so
     * they must not run before the map callback.
     */
    public GoogleMap map;
    public MapWrapperLayout mapWrapper;
    
    // Search-related fields
    public EditText searchEdit;
    public ImageView clearSearchButton;
    
    // Header fields
    public PeltaliaLetterSpacingSpanTextView titleText;
    public ImageView infoIcon;
    
    // Data storage
    public ArrayList newCameraList, oldCameraList; // Camera data lists
    public ArrayList locationList;
    /**
     * A second lookup keyed by marker position, emptied by populateLocationMap and
     * updateLocationCounts; onMarkerClick falls back to it when markersByPosition has no entry for
     * the tapped spot.
     */
    public HashMap<LatLng, ArrayList<Object>> locationsByPosition;
    
    // Statistics display
    public TextView totalCamerasText;
    public TextView onlineCamerasText;
    public TextView offlineCamerasText;
    
    // Filter toggles
    public CheckBox oldCamerasCheckBox;
    public CheckBox newCamerasCheckBox;
    public CheckBox mapListCheckBox;
    
    // Layout elements
    public ScrollView aggregateScrollView;
    public RelativeLayout mainContentLayout;
    public View mapFragmentView;
    
    // State tracking
    public int totalCount = INITIAL_COUNT;
    /**
     * Starting value for totalCount only; refreshMarkers and the update methods reset the count
     * with a literal 0, not with this constant.
     */
    public static final int INITIAL_COUNT = 0;
    /**
     * Holds the most recently opened marker dialog; every marker click replaces it with a new
     * Dialog.
     */
    public Dialog locationDialog;
    public ArrayList cameraList;
    /**
     * Both layers start visible; refreshMarkers reads these flags to decide which lists to redraw.
     */
    public boolean showNewCameras = true;
    public boolean showOldCameras = true;

    // Clears the map and redraws the camera layers that are switched on
    public static void refreshMarkers(DoubleLayerCamerasActivity activity) {
        // The count is zeroed before any branch runs, and every branch below clears the map before
        // drawing.
        activity.totalCount = 0;
        boolean showOld = activity.showOldCameras;
        // There are four cases by flag pair. With both on, new cameras go through
        // updateCameraCounts and old ones through updateLocationCounts. With old on and new off,
        // the second branch runs and only oldCameraList is redrawn.
        if (showOld && activity.showNewCameras) {
            activity.map.clear();
            activity.updateCameraCounts(activity.newCameraList);
            activity.updateLocationCounts(activity.oldCameraList);
            return;
        }
        if (showOld && !activity.showNewCameras) {
            activity.map.clear();
            activity.markersByPosition.clear();
            activity.updateLocationCounts(activity.oldCameraList);
            return;
        }
        if (!showOld && activity.showNewCameras) {
            activity.map.clear();
            activity.updateCameraCounts(activity.newCameraList);
            return;
        }
        // Both layers off: the map is cleared, but neither position map is rebuilt, so
        // onMarkerClick still reads their current contents.
        activity.map.clear();
    }

    /**
     * Builds the screen and wires the listeners; the map arrives later in onMapReady, so nothing
     * here may touch the map field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameras);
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
        
        // Set up info icon click listener
        infoIcon.setOnClickListener(new DoubleLayerClickListener(this, 1));
        
        // Set title with letter spacing
        titleText.setSpacing(10);
        // The title comes from the launching intent when present and is upper-cased with the
        // default locale; without the extra, the layout's own text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleText.setText(title.toUpperCase());
        }
        
        // Initialize collections
        markersByPosition = new HashMap<>();
        newCameraList = new ArrayList();
        locationList = new ArrayList<>();
        locationsByPosition = new HashMap<>();
        oldCameraList = new ArrayList();
        cameraList = new ArrayList();
        
        // Set up map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is delivered later through this call; mapFragmentView, read from the same
        // fragment below, is used there to move the map controls.
        mapFragment.getMapAsync(this);
        
        // Initialize statistics display elements
        totalCamerasText = findViewById(R.id.total_cameras_value);
        onlineCamerasText = findViewById(R.id.online_cameras_value);
        offlineCamerasText = findViewById(R.id.offline_camera_value);
        
        // Initialize filter checkboxes
        oldCamerasCheckBox = findViewById(R.id.old_cameras);
        newCamerasCheckBox = findViewById(R.id.new_cameras);
        
        // Initialize layout elements
        aggregateScrollView = findViewById(R.id.aggregate_wfm_layout);
        mainContentLayout = findViewById(R.id.main_content_layout);
        mapFragmentView = mapFragment.getView();
        
        // Set up toggle listeners
        oldCamerasCheckBox.setOnCheckedChangeListener(new DoubleLayerToggleListener(this, 0));
        // Three checkboxes share one listener class, and the int given to each instance tells them
        // apart: 0 for old cameras, 1 for new cameras, 2 for the map/list switch.
        newCamerasCheckBox.setOnCheckedChangeListener(new DoubleLayerToggleListener(this, 1));
        mapListCheckBox.setOnCheckedChangeListener(new DoubleLayerToggleListener(this,2));
        
        // Set up search functionality
        final Handler handler = new Handler();
        // The Handler is bound to the thread that runs onCreate and is passed to the watcher with
        // mode 1; the drainage screen passes mode 2 to the same class.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, handler, 1));
        // The clear button and the info icon share DrainageLayerClickListener, told apart by 0 and
        // 1.
        clearSearchButton.setOnClickListener(new DoubleLayerClickListener(this, 0));
        
        // Check the map/list toggle
        mapListCheckBox.setChecked(true);
        
        // Check and request storage permissions if needed
        int permissionCheck1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // The request fires when either storage permission is missing and asks for both; the
        // answer comes back to onRequestPermissionsResult under request code 4.
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Runs once the fragment's map is available. It stores the map, sets up the controls and only
     * then starts the data load, so no markers can be drawn before this point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Store the map reference and configure UI
        map = googleMap;
        mapWrapper.getClass();
        // Marker taps are routed to onMarkerClick in this activity.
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
                // The my-location layer is turned on only when a current location was found and
                // fine or coarse location is granted; with a location but neither
                // permission it is explicitly turned off.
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
        // The view with numeric id 1 is looked up in the map fragment's view, and its parent's
        // child with id 2 gets new layout rules: the top alignment is removed and the child is
        // pinned to the bottom with a 30 px right and 330 px bottom margin, not scaled by density.
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlParams.setMargins(0, 0, 30, 330);
        
        // Initialize API requester
        ApiRequester apiRequester = new ApiRequester(this);
        
        // Load camera data if online
        if (Utilities.isOnline(DoubleLayerCamerasActivity.this)) {
            // The progress dialog is shown only when a request is actually sent; onRequestError is
            // the only shown path that dismisses it.
            ProgressDialogUtils.showDialog(DoubleLayerCamerasActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // Requests live data for the key mobile_cctv with this activity as the callback, so
            // results arrive in the LiveDataCallback methods below.
            apiRequester.fetchLiveData(this, "mobile_cctv");
        } else {
            // Offline: no request is sent and no progress dialog is shown, so the map stays at the
            // initial view with no markers.
            Utilities.showToast(DoubleLayerCamerasActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    /**
     * Clears markersByPosition first, so a null or empty list leaves the camera lookup empty;
     * otherwise the cameras are grouped by place, one marker each.
     */
    public void populateCameraMap(ArrayList locationList) {
        markersByPosition.clear();
        if (locationList != null && !locationList.isEmpty()) {
            SearchTextWatcher.markByPlace(map, markersByPosition, locationList);
        }
    }



    /**
     * Runs the same pass as populateCameraMap. For a non-empty list it also adds the list's
     * cameras to totalCount and shows the counters; for a null or empty list the counters keep
     * their previous text.
     */
    public void updateCameraCounts(ArrayList<Object> locationList) {
        markersByPosition.clear();
        if (locationList != null && !locationList.isEmpty()) {
            SearchTextWatcher.markByPlace(map, markersByPosition, locationList);
            totalCount += locationList.size();
            showCounts();
        }
    }

    /**
     * Works on locationsByPosition instead of markersByPosition; a null or empty list simply
     * leaves that map empty.
     */
    public void populateLocationMap(ArrayList<Object> locationList) {
        locationsByPosition.clear();
        if (locationList != null && !locationList.isEmpty()) {
            SearchTextWatcher.markByPlace(map, locationsByPosition, locationList);
        }

    }

    /**
     * Counterpart of updateCameraCounts for the old-camera layer, called by refreshMarkers with
     * oldCameraList. When both layers are on it runs second, so its counters take in both layers.
     */
    public void updateLocationCounts(ArrayList<Object> locationList) {
        locationsByPosition.clear();
        if (locationList != null && !locationList.isEmpty()) {
            SearchTextWatcher.markByPlace(map, locationsByPosition, locationList);
            totalCount += locationList.size();
            showCounts();
        }
    }

    /**
     * The counters of the layers switched on: totalCount cameras (refreshMarkers zeroes it and
     * each layer drawn adds its own), how many of them are online and offline.
     */
    public void showCounts() {
        ArrayList<Object> shown = new ArrayList<>();
        if (showNewCameras) {
            shown.addAll(newCameraList);
        }
        if (showOldCameras) {
            shown.addAll(oldCameraList);
        }
        totalCamerasText.setText(String.format(Locale.getDefault(), "%d", totalCount));
        offlineCamerasText.setText(String.format(Locale.getDefault(), "%d", SearchTextWatcher.count(shown, "status", "offline")));
        onlineCamerasText.setText(String.format(Locale.getDefault(), "%d", SearchTextWatcher.count(shown, "status", "online")));
    }

    /**
     * Only closes the progress dialog opened in onMapReady; no message is shown and nothing is
     * retried.
     */
    @Override
    public void onRequestError(String errorText) {
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Chooses the list to show by the tapped marker's LatLng: markersByPosition is used when it
     * holds at least one entry, otherwise locationsByPosition. Returning false lets the map still
     * run its default marker handling after the dialog opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        ArrayList cameraLocations = markersByPosition.get(marker.getPosition());
        if (cameraLocations != null && cameraLocations.size() > 0) {
            locationDialog = new Dialog(this);
            locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            locationDialog.setCanceledOnTouchOutside(true);
            locationDialog.setContentView(R.layout.dialog_stp_location_list);
            // The dialog is 85% of the device width; for example, 1080 px gives (int) 918.0 = 918
            // px. Its height wraps the content.
            locationDialog.getWindow().setLayout((int) (getDeviceWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView titleTV = locationDialog.findViewById(R.id.dialog_title);
            ListView locations_list = (ListView) locationDialog.findViewById(R.id.locations_list);
            // Adapter mode 2 and listener mode 0 mark entries from the camera lookup; the fallback
            // branch uses 1 and 1.
            CameraListAdapter cameraListAdapter = new CameraListAdapter(this, cameraLocations, 2);
            locations_list.setAdapter(cameraListAdapter);
            titleTV.setText("Camera's In Location");
            locations_list.setOnItemClickListener(new CctvMarkerClickListener(this, cameraLocations, 0));
            locationDialog.show();
        } else {
            // This list is null when neither map holds the position, and it is passed to the
            // adapter and the click listener as it is.
            ArrayList locations = locationsByPosition.get(marker.getPosition());
            locationDialog = new Dialog(this);
            locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            locationDialog.setCanceledOnTouchOutside(true);
            locationDialog.setContentView(R.layout.dialog_stp_location_list);
            locationDialog.getWindow().setLayout((int) (getDeviceWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView titleTV = locationDialog.findViewById(R.id.dialog_title);
            ListView locations_list = (ListView) locationDialog.findViewById(R.id.locations_list);
            CameraListAdapter cameraListAdapter = new CameraListAdapter(this, locations, 1);
            locations_list.setAdapter(cameraListAdapter);
            titleTV.setText("Camera's In Location");
            locations_list.setOnItemClickListener(new CctvMarkerClickListener(this, locations, 1));
            locationDialog.show();
        }
        return false;
    }

    @Override
    public void onNoNetwork() {

    }

    /**
     * The cameras of the answer: the "New" layer's go to locationList and newCameraList, the
     * others to cameraList and oldCameraList; onDataRefresh then draws them.
     */
    @Override
    public void onListLoaded(List dataList) {
        locationList.clear();
        cameraList.clear();
        for (Object camera : dataList) {
            ("new".equalsIgnoreCase(((JSONObject) camera).optString("layer")) ? locationList : cameraList).add(camera);
        }
        newCameraList.clear();
        newCameraList.addAll(locationList);
        oldCameraList.clear();
        oldCameraList.addAll(cameraList);
    }

    @Override
    public void onStatusLoaded(List dataList) {

    }

    @Override
    public void onZonesLoaded(List dataList) {

    }

    @Override
    public void onSitesLoaded(List dataList) {

    }

    @Override
    public void onAlertsLoaded(List dataList) {

    }

    @Override
    public void onItemsFetched(List dataList) {

    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    /**
     * Handles only request code 4 and inspects only the first result. permissions[0] is read
     * before the switch, so an empty array throws; the catch below prints that exception.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case 4:
                    if (grantResults.length > 0) {
                        // A grant needs no action.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        } else {
                            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                                boolean showRationale = shouldShowRequestPermissionRationale(permission);
                                // The toast appears only when the permission was denied and the
                                // platform will show no rationale, as after the user chose not to
                                // be asked again.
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

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onDataRefresh() {
        // Posts the redraw to a Handler on the calling thread's looper, so the work runs on a later
        // pass of that loop rather than inside this callback: the loading dialog closes and the
        // switched-on layers are drawn again.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.dismissDialog();
                refreshMarkers(DoubleLayerCamerasActivity.this);
            }
        });
    }
}
