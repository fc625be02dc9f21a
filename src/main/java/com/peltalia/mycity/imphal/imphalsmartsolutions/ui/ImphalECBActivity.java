/*
 * Shows electric call boxes as colored markers on a Google map, with a bottom sheet of details for
 * a tapped marker and a legend popup of status totals. Map setup starts in onCreate, and the rest
 * runs from onMapReady in a fixed order: store the map, center it on the user's location, create
 * the MixUpValue signer, register the marker listener, then fetch the device list. The fetch
 * callback clears and redraws the markers, tags each one with its Ecb record for onMarkerClick,
 * and adds to the three status counters that the legend popup reads. The fields googleMap,
 * mixUpValue and mAqiResponses must be set before the fetch runs, because the request and its
 * callback use all three.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.R;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.ImphalCitizenRepository;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.ecb.Ecb;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.ecb.Properties;
import com.peltalia.mycity.imphal.imphalsmartsolutions.utisl.MixUpValue;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own map-ready callback and marker-click listener, so every map event comes
 * back to the methods below.
 */
public class ImphalECBActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {


    protected MapWrapperLayout mMapRL;
    protected GoogleMapUtils mapUtils;
    protected GoogleMap googleMap;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private ImageView mInfoIcon;
    /**
     * Status totals, one per marker color, shown by the legend popup. They are only incremented,
     * never reset, so they count every marker drawn since the activity was created.
     */
    int onlineCount = 0;
    int offlineCount = 0;
    int callConnectedCount = 0;

    /**
     * Builds a new bottom sheet on each call and fills four text fields from the tapped device's
     * properties. Each value goes through getVal() + "", so a null value shows as the text "null".
     * A null property object throws before show(), so the catch logs it and no sheet appears.
     */
    private void showBottomSheet(Properties mProperties) {
        try {
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

            final View inflatedView = getLayoutInflater().inflate(R.layout.map_info_window_ecb, null);

            TextView nameValue = inflatedView.findViewById(R.id.name_value);
            TextView statusValue = inflatedView.findViewById(R.id.status_value);
            TextView caipValue = inflatedView.findViewById(R.id.caip_value);
            TextView tsValue = inflatedView.findViewById(R.id.ts_value);

            nameValue.setText(mProperties.getDeviceId().getVal() + "");

            statusValue.setText(mProperties.getStatus().getVal() + "");
            caipValue.setText(mProperties.getLocation().getVal() + "");
            tsValue.setText(mProperties.getLastUpdated().getVal() + "");

            mBottomSheetDialog.setContentView(inflatedView);

            mBottomSheetDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Holds the device records from the latest non-empty response. It is created in onCreate,
     * before getMapAsync, so it exists before the fetch callback uses it.
     */
    private ArrayList<Ecb> mAqiResponses;
    /**
     * Created in onMapReady just before callRFIDResponse, which calls addSignature on it. Calling
     * the fetch any earlier would hit a null field.
     */
    MixUpValue mixUpValue;

    /**
     * Fetches the device list and draws one marker per device that has coordinates and a status.
     * When offline, it only shows a toast and sends no request. It is called from onMapReady, so
     * googleMap is already set when the callback runs.
     */
    public void callRFIDResponse() {

        if (Utilities.isOnline(ImphalECBActivity.this)) {
            // The progress dialog shown here is dismissed in both onResponse and onFailure.
            ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            try {
                JSONObject params = new JSONObject();
                params.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.ECB_DATASET_ID);
                params.put("flag", BuildConfig.ENABLE_HASH);
                params.put("data", new JSONObject());
                // Signed request headers computed from the request body
                HashMap<String, String> headers = mixUpValue.addSignature(params);
                // The signed JSONObject is converted to a Gson JsonElement so the body sent
                // matches what addSignature signed.
                JsonElement jsonElement = new Gson().fromJson(params.toString(), JsonElement.class);
                new ImphalCitizenRepository().getImphalCitizenService(ImphalECBActivity.this, "https://smartcity.example/")
                        .getECB("city.example", jsonElement,
                                headers.get("X-QNT-REQINIT"),
                                headers.get("X-QNT-SIGNATURE"))
                        .enqueue(new Callback<List<Ecb>>() {
                            @Override
                            public void onResponse(Call<List<Ecb>> call, Response<List<Ecb>> response) {
                                ProgressDialogUtils.dismissDialog();
                                // A 2xx reply with an empty or null list leaves the current
                                // markers and list as they are, because clearing only happens
                                // inside the size check.
                                if (response.isSuccessful()) {
                                    if (response.body() != null && response.body().size() > 0) {
                                        // The list and the map are cleared together so that marker
                                        // tags and counters track only this response's records.
                                        mAqiResponses.clear();
                                        googleMap.clear();
                                        mAqiResponses.addAll(response.body());
                                        for (int i = 0; i < mAqiResponses.size(); i++) {
                                            Ecb mEcb = mAqiResponses.get(i);
                                            if (mEcb != null) {
                                                // Records without geometry or coordinates are
                                                // skipped. They get no marker and do not add to any
                                                // counter.
                                                if (mEcb.getGeometry() != null
                                                        && mEcb.getGeometry().getCoordinates() != null
                                                        && mEcb.getGeometry().getCoordinates().size() > 0) {
                                                    // Coordinates come in longitude-then-latitude order:
                                                    // index 1 is latitude and index 0 is longitude. For
                                                    // example, [93.94, 24.81] becomes LatLng(24.81,
                                                    // 93.94).
                                                    double lat = mEcb.getGeometry().getCoordinates().get(1);
                                                    double longi = mEcb.getGeometry().getCoordinates().get(0);
                                                    if (mEcb.getProperties() != null) {
                                                        if (mEcb.getProperties().getStatus() != null) {
                                                            BitmapDescriptor bitmapDescriptor=null;
                                                            // Status is matched without regard to case. "Active"
                                                            // gives a green icon and counts as online,
                                                            // "Inactive" gives a red icon and counts as offline,
                                                            // and any other value, such as "Busy", gives the
                                                            // call-connected icon.
                                                            if (mEcb.getProperties().getStatus().getVal().equalsIgnoreCase("Active")) {
                                                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ecb_green);
                                                                onlineCount=onlineCount+1;
                                                            } else if (mEcb.getProperties().getStatus().getVal().equalsIgnoreCase("Inactive")) {
                                                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ecb_red);
                                                                offlineCount=offlineCount+1;
                                                            } else {
                                                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.call_connected);
                                                                callConnectedCount=callConnectedCount+1;
                                                            }
                                                            LatLng mMarker = new LatLng(lat, longi);
                                                            MarkerOptions markerOptions = new MarkerOptions().position(mMarker)
                                                                    .title(getString(com.peltalia.mycity.commonresources.R.string.location) + ": " + (mEcb.getProperties().getLocation() != null ? mEcb.getProperties().getLocation().getVal() : ""))
                                                                    .snippet(getString(com.peltalia.mycity.commonresources.R.string.device_id) + ": " + (mEcb.getProperties().getDeviceId() != null ? mEcb.getProperties().getDeviceId().getVal() : ""))
                                                                    .icon(bitmapDescriptor);
                                                            Marker marker = googleMap.addMarker(markerOptions);
                                                            // The Ecb record is stored as the marker tag so
                                                            // onMarkerClick can get its properties back without
                                                            // searching the list.
                                                            marker.setTag(mEcb);
                                                            // The camera moves at zoom 10 for each marker, so
                                                            // with three devices the view ends on the third one
                                                            // drawn.
                                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarker, 10));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (response.errorBody() != null) {
                                    // The server's error body is turned into a message by
                                    // ServiceHelper. If reading or parsing it throws, a generic
                                    // toast is shown instead. An unsuccessful reply with no error
                                    // body shows nothing.
                                    try {
                                        Utilities.showToast(ImphalECBActivity.this, ServiceHelper.handleServiceError(response.errorBody().string()));
                                    } catch (Exception e) {
                                        Utilities.showToast(ImphalECBActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Ecb>> call, Throwable t) {
                                // Network or conversion failure: the dialog is closed and a
                                // generic error toast is shown. The markers on the map are not
                                // changed.
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(ImphalECBActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                            }
                        });
            } catch (Exception e) {
                // Exceptions while building or signing the request are only printed, and the
                // request is not sent.
                e.printStackTrace();
            }
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }


    }

    /**
     * Called from onMapReady, after googleMap is assigned, which zoomCurrentLocation needs.
     */
    public void initializeMapViews() {
        zoomCurrentLocation();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imphal_aqi);
        // The notification option is enabled only when the user is logged in and the build flag
        // allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION ? true : false), BuildConfig.SHOW_CALL_EMERGENCY, true, "fromatcs");
        final SupportMapFragment googleMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mMapRL = (MapWrapperLayout) findViewById(R.id.mapRL);
        mAqiResponses = new ArrayList<>();
        // onMapReady runs later, after the map loads, and starts the rest of the setup.
        googleMapFragment.getMapAsync(this);
        mapUtils = new GoogleMapUtils();
        mInfoIcon = findViewById(R.id.info);
        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10);
        // The title comes from an optional "title" intent extra and is shown in upper case.
        // Without the extra, the layout's text stays.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        // Each tap builds a new legend popup from the current counters, so it shows the totals as
        // they are at the moment of the tap.
        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) ImphalECBActivity.this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.ecb_legends_layout, null);

                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Being focusable and outside-touchable lets a tap outside the popup or the back
                // key close it.
                popupWindow.setFocusable(true);
                TextView legend1TV = popupView.findViewById(R.id.legend1TVID);
                TextView legend2TV = popupView.findViewById(R.id.legend2TVID);
                TextView legend3TV = popupView.findViewById(R.id.legend3TVID);

                legend1TV.setText("Online " + onlineCount);
                legend2TV.setText("Offline " + offlineCount);
                legend3TV.setText("Call Connected " + callConnectedCount);
                // The vertical offset is minus one and a half times the icon height. For example,
                // a 48 px icon gives -72.
                AdapterUtils.showDropDown(popupWindow, -(int) (1.5f * mInfoIcon.getHeight()), mInfoIcon, 0);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        // The zoom controls turned off here are turned back on in zoomCurrentLocation when a
        // current location is found.
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        initializeMapViews();
        mixUpValue = new MixUpValue();
        googleMap.setOnMarkerClickListener(this);
        // The fetch is started last, after the signer and the click listener exist, so markers can
        // be tapped as soon as they appear.
        callRFIDResponse();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The sheet opens only on a tap that finds the marker's info window closed, and only for
        // markers tagged with an Ecb record.
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof Ecb) {
                Ecb mEcb = (Ecb) marker.getTag();
                if (mEcb != null) {
                    showBottomSheet(mEcb.getProperties());
                }
            }
        }
        // Returning false keeps the map's default tap behavior, so the info window also opens and
        // the camera centers on the marker.
        return false;
    }

    @SuppressLint("MissingPermission")
    public void zoomCurrentLocation() {
        // When no location is available, the camera stays as it is and the map controls are not
        // changed.
        LatLng location = getCurrentLocation(getApplicationContext());
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));

            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
                // The my-location layer is turned on when either the fine or the coarse location
                // permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    googleMap.setMyLocationEnabled(true);
                else
                    googleMap.setMyLocationEnabled(false);

            }
        }
    }
}
