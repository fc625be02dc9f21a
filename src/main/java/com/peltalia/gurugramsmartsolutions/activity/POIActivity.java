/*
 * Shows points of interest on a map with a search box, a map/list toggle and a row of type filters
 * built from server data. onCreate binds the views and listeners and asks for the map. onMapReady
 * then sets up the map, moves the location button and, when online, requests the POI feed while a
 * progress dialog shows. onJsonReceived closes the dialog, stores the types and data, and builds
 * one radio button per type. The listeners each hold this activity and reach its public fields.
 * showPois clears the map and queues marker drawing on uiHandler, so it needs googleMap to have
 * been set by onMapReady.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.DispatchRunnable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.customviews.PeltaliaRadioButton;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.LegendToggleListener;
import app.city.listeners.POIInfoWindowAdapter;
import app.city.listeners.POILegendClickHandler;
import app.city.listeners.POITypeCheckedListener;
import app.city.listeners.SearchTextWatcher;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself for map-ready, marker-click and data callbacks, so both the map fragment and
 * the ApiRequester report back into this same instance.
 */
public class POIActivity extends BaseActivity implements
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, LiveDataCallback {

    public CheckBox mapListCheckBox;
    public MapWrapperLayout mapWrapper;
    public EditText searchEditText;
    public ImageView clearSearchIcon, infoIcon;
    public RelativeLayout mainContentLayout;
    public PeltaliaLetterSpacingSpanTextView titleView;
    /**
     * Created empty in onCreate before any listener is attached, so they are non-null by the time
     * a listener or posted task can reach them.
     */
    public ArrayList markers, filteredMarkers;
    public String queryText = "";
    public View mapView;
    public LinearLayout radioGroupLayout;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's looper; showPois queues its drawing work here.
     */
    public final Handler uiHandler = new Handler();
    public GoogleMap googleMap;
    /**
     * Points back to this instance, set in onCreate; the static showPois uses it as
     * activity.activity for the dialog's context.
     */
    public POIActivity activity;
    public JSONArray typesArray;
    public JSONObject dataObject;
    /** The type whose radio button was checked last; its points are the ones on the map. */
    public String selectedPoiType;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.activity_poi);
        activity = this;
        // The notification action is offered only to a logged-in user, and then only if the build
        // flag allows it; the last argument tags the toolbar as opened from this screen.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "frompoi");

        mapListCheckBox = (CheckBox) findViewById(com.gmda.citizen.R.id.map_list_cb);
        mapWrapper = (MapWrapperLayout) findViewById(com.gmda.citizen.R.id.mapRL);
        searchEditText = (EditText) findViewById(com.gmda.citizen.R.id.search_contacts);
        TextView noResultsFoundTv = (TextView) findViewById(com.gmda.citizen.R.id.no_results_found);
        clearSearchIcon = (ImageView) findViewById(com.gmda.citizen.R.id.clear_search);
        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(com.gmda.citizen.R.id.title_tv);
        infoIcon = findViewById(com.gmda.citizen.R.id.infoIconIVID);
        // One handler class serves both the info icon and the clear-search icon, told apart by the
        // second argument (1 here, 0 below).
        infoIcon.setOnClickListener(new POILegendClickHandler(this, 1));
        titleView.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleView.setText(title.toUpperCase());
        }

        markers = new ArrayList<>();
        filteredMarkers = new ArrayList<>();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.gmda.citizen.R.id.map);
        // The map arrives later in onMapReady; anything that needs googleMap has to wait for that
        // callback.
        mapFragment.getMapAsync(this);
        radioGroupLayout = (LinearLayout) findViewById(com.gmda.citizen.R.id.llRadioGroup);
        mainContentLayout = (RelativeLayout) findViewById(com.gmda.citizen.R.id.main_content_layout);


        // Kept for onMapReady, which searches this view tree for the location button.
        mapView = mapFragment.getView();

        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(this, 4));


        Handler textChangedHandler = new Handler();
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, textChangedHandler, 4));

        clearSearchIcon.setOnClickListener(new POILegendClickHandler(this, 0));
        // Called after the listener is attached, so the listener fires here if the layout starts
        // the box unchecked.
        mapListCheckBox.setChecked(true);
        // Both storage permissions are requested together when either is missing; request code 4
        // is the value onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so showPois can clear the map later; googleMap stays null until this runs.
        this.googleMap = googleMap;

        googleMap.setOnMarkerClickListener(this);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Starts at a fixed point at zoom 10, before any data or device location is known.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(28.4595, 77.0266), 10f));

        // The my-location layer is changed only when a current location exists, and is enabled
        // when either fine or coarse location is granted; enabling it without permission
        // throws a SecurityException.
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

        // Passing 0 removes the top anchor, which would otherwise conflict with the bottom rule.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // setMargins takes pixels, so the 30 right and 330 bottom offsets are not scaled by screen
        // density.
        rlp.setMargins(0, 0, 30, 330);
        ApiRequester requester = new ApiRequester(this);

        // The request is made only when online; the dialog shown here is closed by onJsonReceived
        // or onErrorReceived.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(activity, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            requester.fetchData(this, "POI_CKC2.0");
        } else {
            Utilities.showToast(activity, getString(R.string.please_check_internet_connection));
        }
        googleMap.setInfoWindowAdapter(new POIInfoWindowAdapter(this));

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default click handling, which centres on the marker and
        // opens its info window.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read before the request-code check; an interrupted request can deliver empty arrays,
            // and the index error that follows is caught below and only printed.
            String permission = permissions[0];

            if (requestCode == 4) {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    // After a denial, false means the system will not prompt again, so the toast
                    // is the user's only notice; when it is true, nothing is shown.
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);

                    if (!showRationale) {
                        Utilities.showToast(this, getString(R.string.permission_storage_denied));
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
    public void onEmptyResult() {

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
    public void onJsonReceived(JSONObject jsonObject) {
        // Closed first, so the dialog goes away even if the parsing below fails.
        ProgressDialogUtils.dismissDialog();
        // optJSONArray and optJSONObject return null when the key is missing or holds another
        // type, so both fields may be null afterwards.
        typesArray = jsonObject.optJSONArray("types");
        dataObject = jsonObject.optJSONObject("data");
        try {
            RadioGroup radioGroup = null;
            // This local shadows the field of the same name, which is reached below as
            // this.radioGroupLayout; it is inflated with no parent so it can be attached later.
            View radioGroupLayout = LayoutInflater.from(POIActivity.this)
                    .inflate(com.gmda.citizen.R.layout.dynamic_form_radio_buttons_group, null);

            radioGroup = (RadioGroup) radioGroupLayout.findViewById(com.gmda.citizen.R.id.buttons_layout);

            if (typesArray != null && typesArray.length() > 0) {
                PeltaliaRadioButton radioButton = null;

                // One button per type string: a types array of ["A","B"] gives two buttons
                // labelled A and B inside the same RadioGroup.
                for (int i = 0; i < typesArray.length(); i++) {
                    radioButton = new PeltaliaRadioButton(this);
                    radioButton.setText(typesArray.getString(i));

                    radioButton.setTextColor(getResources().getColor(R.color.dynamic_forms_text_color));
                    // setButtonTintList exists only from API 21, so older devices keep the default
                    // button colour and change only the text colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ColorStateList colorStateList = ContextCompat.getColorStateList(activity,
                                R.color.dynamic_forms_text_color);
                        radioButton.setButtonTintList(colorStateList);//set the color tint list
                    }

                    radioButton.setOnCheckedChangeListener(new POITypeCheckedListener(this, radioButton));
                    radioGroup.addView(radioButton);
                }

                // Attached only after every button is built, so if getString throws partway
                // through, the partial group is never shown; a missing or empty types array adds
                // nothing.
                this.radioGroupLayout.addView(radioGroupLayout);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    @Override
    public void onListRefreshed(List displayList) {}
    @Override
    public void onClearRequested() {}
    /**
     * Only closes the progress dialog; the message itself is not shown.
     */
    @Override
    public void onErrorReceived(String message) { ProgressDialogUtils.dismissDialog();}
    @Override
    public void onReset() { }
    @Override
    public void onSelectionChanged(List selectedItems) { }
    @Override
    public void onPageChanged(List newItems) { }
    @Override
    public void onSortApplied(List sortedItems) { }

    /**
     * Does nothing for an empty array and leaves the current markers in place. Otherwise it
     * removes every marker and overlay, shows the dialog and posts the drawing task with the array
     * and 11. googleMap must already be set.
     */
    public static void showPois(POIActivity activity, JSONArray markersArray) {
        if (markersArray.length() > 0) {
            activity.googleMap.clear();
            ProgressDialogUtils.showDialog(activity.activity, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.colorPrimaryDark));
            activity.uiHandler.post(new DispatchRunnable(activity, markersArray, 11));
        }
    }
}
