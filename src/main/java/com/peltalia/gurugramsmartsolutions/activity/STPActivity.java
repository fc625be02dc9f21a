/*
 * Shows STP data on a map with a search box, a map/list toggle and a panel of aggregate value
 * views. onCreate binds the views and listeners and asks for the map. onMapReady sets up the map,
 * moves the location button and, when online, requests the time-series feed through the stored
 * requester. Results come back through the LiveDataCallback methods: onListRefreshed posts the
 * received list for display, and onErrorReceived closes the progress dialog. The listeners receive
 * this activity and work through its public fields.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import app.store.ApiRequester;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.DispatchRunnable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import app.city.listeners.LegendToggleListener;
import app.city.listeners.STPClickHandler;
import app.city.listeners.SearchTextWatcher;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own map-ready, marker-click and data callback, so both the map fragment and the
 * ApiRequester call back into this instance.
 */
public class STPActivity extends BaseActivity implements
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback{

    public CheckBox mapListCheckBox;
    public MapWrapperLayout mapWrapper;
    public EditText searchEditText;
    public ImageView clearSearchIcon, infoIcon;
    public RelativeLayout mainContentLayout;
    public PeltaliaLetterSpacingSpanTextView titleView;
    /**
     * Created empty in onCreate before any listener is attached, so they are non-null whenever a
     * listener reaches them.
     */
    public ArrayList stpItems, filteredItems;
    public View mapView;
    /**
     * Bound from the aggregate panel in onCreate; they are public so code holding this activity
     * can write values into them.
     */
    public TextView errorView;
    public TextView onlineView;
    public TextView integratedView, offlineView;
    public ScrollView aggregateScrollView;
    public TextView underNormsView, underNonNormsView;
    /**
     * Created in onMapReady, so it is null until the map has loaded.
     */
    public ApiRequester requester;
    /**
     * Null until onMapReady assigns it.
     */
    public GoogleMap googleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stp);
        // The notification action appears only for a logged-in user and only if the build flag
        // allows it; the last argument tags the toolbar as opened from this screen.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromstp");

        mapListCheckBox = (CheckBox) findViewById(R.id.map_list_cb);
        mapWrapper = (MapWrapperLayout) findViewById(R.id.mapRL);
        searchEditText = (EditText) findViewById(R.id.search_contacts);
        TextView noResultsFoundTv = (TextView) findViewById(R.id.no_results_found);
        clearSearchIcon = (ImageView) findViewById(R.id.clear_search);
        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        infoIcon = findViewById(R.id.infoIconIVID);
        // The same handler class serves the info icon (1) and the clear-search icon (0), told
        // apart by the second argument.
        infoIcon.setOnClickListener(new STPClickHandler(this, 1));
        titleView.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleView.setText(title.toUpperCase());
        }

        stpItems = new ArrayList<>();
        filteredItems = new ArrayList<>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later to onMapReady; the data request is only started from there.
        mapFragment.getMapAsync(this);
        errorView=findViewById(R.id.stp_error_value);
        onlineView=findViewById(R.id.stp_online_value);
        offlineView=findViewById(R.id.stp_offline_value);
        integratedView=findViewById(R.id.integrated_stp_value);
        aggregateScrollView=findViewById(R.id.aggregate_stp_layout);
        underNormsView=findViewById(R.id.stp_under_norms_value);
        underNonNormsView=findViewById(R.id.stp_under_non_norms_value);
        mainContentLayout = (RelativeLayout) findViewById(R.id.main_content_layout);


        mapView = mapFragment.getView();

        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 5));


        Handler textChangedHandler = new Handler();
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, textChangedHandler, 5));

        clearSearchIcon.setOnClickListener(new STPClickHandler(this, 0));
        // Called after the listener is attached, so the listener fires here if the layout starts
        // the box unchecked.
        mapListCheckBox.setChecked(true);
        // Both storage permissions are requested when either is missing; request code 4 must match
        // the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setOnMarkerClickListener(this);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Starts at a fixed point at zoom 10, before data or location are known.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(28.4595, 77.0266), 10f));

        // The my-location layer is enabled only when a current location exists and fine or
        // coarse location is granted; enabling it without permission throws a SecurityException.
        if (getCurrentLocation(getApplicationContext()) != null) {
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }

        // Move the map's my-location button to the bottom
        View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).
                getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

        // Passing 0 removes the top anchor so that the bottom rule takes effect.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Margins are in pixels: 30 from the right and 330 from the bottom, not scaled by density.
        rlp.setMargins(0, 0, 30, 330);
        requester = new ApiRequester(this);

        // The feed is requested only when online; the dialog shown here is closed in
        // onErrorReceived or onEmptyResult.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(STPActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            requester.fetchData(this, "STPForMultipleFlows-TimeSeries-data");
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour of centring on the marker and opening
        // its info window.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An interrupted request can deliver empty arrays; the resulting index error is caught
            // below and only printed.
            String permission = permissions[0];

            if (requestCode == 4) {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    // False after a denial means the system will not ask again, so the toast is
                    // the only notice; when it is true, nothing is shown.
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);

                    if (!showRationale) {
                        Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onRequestCompleted() {

    }

    @Override
    public void onItemsReceived(List items) {

    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    @Override
    public void onEmptyResult() {
        ProgressDialogUtils.dismissDialog();
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFilterApplied(List items) {

    }

    @Override
    public void onListRefreshed(List displayList) {
        // A new Handler on the calling thread's looper queues the display task with this activity,
        // the list and 12, so that task runs after this callback returns.
        new Handler().post(new DispatchRunnable(this,displayList,12));
    }

    @Override
    public void onClearRequested() {

    }

    @Override
    public void onErrorReceived(String message) {ProgressDialogUtils.dismissDialog();}


    @Override
    public void onReset() {

    }



    @Override
    public void onSelectionChanged(List selectedItems) {

    }

    @Override
    public void onPageChanged(List newItems) {

    }

    @Override
    public void onSortApplied(List sortedItems) {

    }

    /**
     * Does nothing for a null or empty list; otherwise each plant gets its marker, in list order.
     */
    public static void showItems(STPActivity stpActivity, ArrayList items) {
        if (items != null) {
            if (!items.isEmpty()) {
                for (Object i : items) {
                    SearchTextWatcher.mark(stpActivity.googleMap, i);
                }
            }
        }
    }
}
