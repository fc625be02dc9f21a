/*
 * Shows CCTV cameras on a Google map. When the map is ready, the activity requests the
 * "mobile_cctv" module data. The camera list returned through LiveDataCallback replaces cameraList
 * and locationList, the map is cleared, and resetMarkerMap rebuilds markerLocationMap with fresh
 * markers. Tapping a marker looks its position up in that map and opens a dialog of the cameras
 * there. The search box, clear icon, info icon and map/list checkbox hand their work to listener
 * classes that receive this activity. Of the data callbacks, only onCamerasReceived, onEmptyResult
 * and onError do anything, and each of them closes the progress dialog.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import app.city.listeners.CamerasClickListener;
import app.city.listeners.CctvMarkerClickListener;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.SearchTextWatcher;

import app.citizen.ui.CameraListAdapter;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CamerasActivity extends BaseActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {

    /**
     * Null until onMapReady, which assigns it before starting the data request, so
     * onCamerasReceived can clear it.
     */
    public GoogleMap googleMap;
    public View mapFragmentView;
    public CheckBox mapListCheckBox;
    public MapWrapperLayout mapWrapperLayout;

    public EditText searchEditText;
    public ImageView clearSearchIcon, infoIcon;
    public PeltaliaLetterSpacingSpanTextView titleTextView;
    /**
     * Maps a marker's LatLng to the ArrayList of cameras at that spot. onMarkerClick reads it, and
     * resetMarkerMap empties it before each rebuild.
     */
    public HashMap markerLocationMap;
    /**
     * Holds the same cameras as cameraList; it is the list handed to the marker builder.
     */
    public ArrayList locationList;
    public ArrayList cameraList;
    public static final int defaultIndex = 0;
    public ScrollView aggregateScrollView;
    /**
     * Replaced by a new Dialog on every marker tap that finds cameras.
     */
    public Dialog locationDialog;
    public RelativeLayout mainContentLayout;

    /**
     * Clearing old data and going through newly received locations
     *
     * @param locationList List of locations
     */
    public static void resetMarkerMap(CamerasActivity activity, ArrayList locationList) {
        //Clearing old markerLocationMap
        activity.markerLocationMap.clear();

        //Going through the new locations: the cameras grouped by place, one marker each
        if (locationList != null && !locationList.isEmpty()) {
            // onMarkerClick finds cameras by marker.getPosition(), so each entry must be keyed by
            // the exact LatLng its marker was placed at.
            SearchTextWatcher.markByPlace(activity.googleMap, activity.markerLocationMap, locationList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameras);

        // The notification icon appears only for a logged-in user and only when the build flag
        // allows it.
        boolean showNotification = getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION;
        setToolBar(true, BuildConfig.SHOW_GROUP, showNotification, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");

        //FindingViews
        mapListCheckBox = findViewById(R.id.map_list_cb);
        mapWrapperLayout = findViewById(R.id.mapRL);
        searchEditText = findViewById(R.id.search_contacts);
        TextView noResultsFoundTV = findViewById(R.id.no_results_found);
        clearSearchIcon = findViewById(R.id.clear_search);

        titleTextView = findViewById(R.id.title_tv);
        infoIcon = findViewById(R.id.infoIconIVID);
        // The same listener class serves the clear icon below; the second argument tells the two
        // uses apart.
        infoIcon.setOnClickListener(new CamerasClickListener(this, 1));
        titleTextView.setSpacing(10f);
        // Without a "title" extra, the title keeps whatever text the layout sets.
        if (getIntent() != null && getIntent().hasExtra("title"))
            titleTextView.setText(getIntent().getStringExtra("title").toUpperCase());


        // Created before the map is requested, so they exist by the time onMapReady starts the
        // request whose answer fills them.
        markerLocationMap = new HashMap();
        locationList = new ArrayList();
        cameraList = new ArrayList<>();
        final SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
        TextView totalCamerasValueTV = findViewById(R.id.total_cameras_value);
        TextView onlineCamerasValueTV = findViewById(R.id.online_cameras_value);
        TextView offlineCamerasValueTV = findViewById(R.id.offline_camera_value);
        aggregateScrollView = findViewById(R.id.aggregate_wfm_layout);
        mainContentLayout = findViewById(R.id.main_content_layout);
        // Kept so that onMapReady can reach the map's built-in my-location button inside the
        // fragment's view.
        mapFragmentView = mapFragment.getView();

        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 0));
        // Built on the main thread in onCreate, so anything it posts runs on the UI thread;
        // SearchTextWatcher is given this handler.
        Handler handler = new Handler();

        searchEditText.addTextChangedListener(new SearchTextWatcher(this,  handler,0));
        clearSearchIcon.setOnClickListener(new CamerasClickListener(this, 0));

        // Checked after the listener is attached, so LegendToggleListener is called if the box
        // started unchecked.
        mapListCheckBox.setChecked(true);

        // Request code 4 here is the one handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Storage permissions already granted
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMarkerClickListener(this);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Starts the view at a fixed coordinate at zoom 10, before any camera markers exist.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10f));

        // Redoes the UI settings above and enables the my-location layer when either location
        // permission is granted.
        if ((getCurrentLocation(getApplicationContext()) != null)) {
            if (googleMap != null) {
                this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    this.googleMap.setMyLocationEnabled(true);
                else this.googleMap.setMyLocationEnabled(false);
            }
        }

        // Changing gmaps my location button position
        @SuppressLint("ResourceType") View myLocationButton = ((View) mapFragmentView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // The cast assumes that the button's parent lays it out with RelativeLayout parameters.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) myLocationButton.getLayoutParams();
        // stop aligning my location button to the top of the map
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        // position my location button at bottom of the map
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // setMargins takes pixels, so the 30 right and 330 bottom offsets do not scale with screen
        // density.
        rlp.setMargins(0, 0, 30, 330);

        ApiRequester apiRequester = new ApiRequester(this);
        // When offline, only a toast is shown: no request is sent, no progress dialog opens and
        // the map stays without markers.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(CamerasActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            // The progress dialog shown here is dismissed in onError, onCamerasReceived or
            // onEmptyResult.
            apiRequester.requestModuleData(this, "mobile_cctv");
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }


    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with no entry or with an empty list opens nothing, and the tap still falls
        // through to the map's default handling.
        ArrayList cameraList = (ArrayList) markerLocationMap.get(marker.getPosition());

        if (cameraList != null && cameraList.size() > 0) {
            locationDialog = new Dialog(this);
            locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            locationDialog.setCanceledOnTouchOutside(true);
            locationDialog.setContentView(R.layout.dialog_stp_location_list);
            Window window = locationDialog.getWindow();
            // The dialog takes 85 percent of the device width, so 1080 px becomes 918 px, and its
            // height wraps to the list.
            window.setLayout((int) (getDeviceWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView dialogHeading = locationDialog.findViewById(R.id.dialog_title);
            ListView locationListView = locationDialog.findViewById(R.id.locations_list);
            locationListView.setAdapter(new CameraListAdapter(this, cameraList));
            dialogHeading.setText("Camera's In Location");
            // The adapter and this listener receive the same list, so a clicked row's position
            // indexes the camera that row shows.
            locationListView.setOnItemClickListener(new CctvMarkerClickListener(this, cameraList, 2));
            locationDialog.show();
        }
        // Returning false lets the map also run its default marker behaviour, which moves the
        // camera to the marker and opens its info window.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A cancelled request can deliver empty arrays, which makes this index throw; the
            // catch below prints and ignores that.
            String permission = permissions[0];
            switch (requestCode) {
                // Only the first result, WRITE_EXTERNAL_STORAGE, is examined; the read
                // permission's result is not checked separately.
                case 4:
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            // user also CHECKED "never ask again"
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onListReceived(List objects) {

    }

    @Override
    public void onItemDeleted() {

    }

    @Override
    public void onRequestSent() {

    }

    @Override
    public void onRequestCancelled() {

    }

    /**
     * The cameras of the answer replace the old ones and are drawn.
     */
    @Override
    public void onCamerasReceived(List list) {
        // Dismissed before the list is handled, so the spinner closes even if drawing the markers
        // fails.
        ProgressDialogUtils.dismissDialog();
        cameraList.clear();
        cameraList.addAll(list);
        // Old markers are removed here while resetMarkerMap clears their lookup entries, which
        // keeps the map and the lookup in step.
        googleMap.clear();
        locationList.clear();
        // locationList becomes a copy of cameraList, so 12 cameras arriving give 12 entries in
        // both lists.
        locationList.addAll(cameraList);
        resetMarkerMap(this, locationList);
    }

    @Override
    public void onJsonReceived(JSONObject jsonObjects) {

    }

    @Override
    public void onEmptyResult() {
        // An empty answer only closes the spinner; markers from an earlier answer, if any, stay on
        // the map.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCampaignTypesReceived(List list) {

    }

    @Override
    public void onCampaignsReceived(List list) {

    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    public void onError(String errorMessage) {
        // The error message is not shown; the user only sees the spinner close.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onCameraInformationReceived(List list) {

    }

    @Override
    public void onFilterMenuReceived(List data) {

    }

    @Override
    public void onDataUpdated() {

    }

    @Override
    public void onRequestFinished() {

    }
}
