/*
 * Fetches a list of point features from a remote service and draws one Google Maps marker per
 * usable feature, green or grey by its connectivity status, while counting the two groups for a
 * legend popup. onCreate wires the views and asks for the map; onMapReady stores the map, creates
 * the MixUpValue helper and only then calls callRFIDResponse, whose async callback clears the map
 * and adds markers. Each marker carries its Feature as its tag, so onMarkerClick can open a bottom
 * sheet with that feature's properties. googleMap, mAqiResponses and the two counters are shared
 * between the callback, the marker listener and the legend popup.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.atcs.Atcs;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.atcs.Feature;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.atcs.Properties;
import com.peltalia.mycity.imphal.imphalsmartsolutions.utisl.MixUpValue;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map-ready and marker-click listener, so both callbacks run on this instance and
 * can reach its fields directly.
 */
public class ImphalATCSActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    protected MapWrapperLayout mMapRL;
    /**
     * Null until onMapReady runs; the response callback and zoomCurrentLocation both draw on it,
     * which is why the request is only sent from onMapReady.
     */
    protected GoogleMap googleMap;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private ImageView mInfoIcon;

    protected GoogleMapUtils mapUtils;
    /**
     * Holds the features of the most recent non-empty response; it is cleared and refilled, never
     * appended across responses.
     */
    private ArrayList<Feature> mAqiResponses;

    /**
     * Incremented once per marker placed in the response callback and read by the legend popup at
     * tap time, so tapping the info icon before the response arrives shows "Online 0" and "Offline
     * 0".
     */
    int onlineCount = 0, offlineCount = 0;
    /**
     * Stays null until onMapReady, which creates it just before callRFIDResponse uses it to build
     * the request headers.
     */
    MixUpValue mixUpValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imphal_aqi);
        // The notification option is shown only for a logged-in user; otherwise false is passed
        // whatever BuildConfig.SHOW_NOTIFICATION holds.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromatcs");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mMapRL = (MapWrapperLayout) findViewById(R.id.mapRL);
        mAqiResponses = new ArrayList<>();
        // getMapAsync returns at once and onMapReady runs later, so nothing here may touch
        // googleMap.
        mapFragment.getMapAsync(this);
        mapUtils = new GoogleMapUtils();
        mInfoIcon=findViewById(R.id.info);
        mTitleTV = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10.0F);

        if (getIntent() != null && getIntent().hasExtra("title")) {
            // A "title" extra replaces the layout's title in upper case, e.g. "Traffic" becomes
            // "TRAFFIC"; without the extra the layout text stays.
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View layout = layoutInflater.inflate(R.layout.atcs_legends_layout, null);
                // A new popup is built on every tap, so the counts it shows are read fresh each
                // time.
                final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside-touchable together with focusable lets a tap outside the popup close it.
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                TextView mLegend1 = layout.findViewById(R.id.legend1TVID);
                TextView mLegend2 = layout.findViewById(R.id.legend2TVID);

                mLegend1.setText("Online " + onlineCount);
                mLegend2.setText("Offline " + offlineCount);
                // The offset is minus one and a half icon heights, truncated to int: a 40 px icon
                // gives -(int)(60.0) = -60.
                int offset = -(int) (mInfoIcon.getHeight() * 1.5);
                AdapterUtils.showDropDown(popup, offset, mInfoIcon, 0);
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Zoom controls start off; zoomCurrentLocation, called next, turns them back on only when
        // a current location is known.
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        initializeMapViews();
        // Must exist before callRFIDResponse, which calls addSignature on it.
        mixUpValue=new MixUpValue();
        googleMap.setOnMarkerClickListener(this);
        // Sent only after googleMap is stored, because the response callback adds markers to it.
        callRFIDResponse();
    }

    public void  initializeMapViews()
    {
        zoomCurrentLocation();
    }

    /**
     * When online, shows a progress dialog, builds the body {discoveryType, flag, data: {}}, gets
     * the two header values from MixUpValue and enqueues the call; both callbacks dismiss the
     * dialog.
     */
    public void callRFIDResponse() {
        // When offline, only a toast is shown: no dialog opens and no request is made.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(ImphalATCSActivity.this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            try {
                JSONObject data = new JSONObject();
                JSONObject mainJson = new JSONObject();
                mainJson.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.ATCS_DATASET_ID);
                mainJson.put("flag", BuildConfig.ENABLE_HASH);
                mainJson.put("data", data);
                // Called once all three keys are in place, so it receives the finished body; the
                // values it returns under "X-QNT-REQINIT" and "X-QNT-SIGNATURE" go out as two
                // arguments of the service call.
                HashMap<String, String> headerMap = mixUpValue.addSignature(mainJson);

                String elementMap = mainJson.toString();
                Gson gson = new Gson();
                // The JSONObject is turned into a string and parsed back as a Gson JsonElement,
                // the body type the service method takes here.
                JsonElement elem = gson.fromJson(elementMap, JsonElement.class);
                new ImphalCitizenRepository().getImphalCitizenService(ImphalATCSActivity.this, "https://smartcity.city.example/")
                        .getATCS("city.example", elem,  headerMap.get("X-QNT-REQINIT"),  headerMap.get("X-QNT-SIGNATURE")).enqueue(new Callback<Atcs>() {
                    @Override
                    public void onResponse(Call<Atcs> call, Response<Atcs> response) {
                        // Dismissed before anything else, so the dialog closes on success and on
                        // HTTP error alike.
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {

                            // A missing or empty feature list leaves the current markers and list
                            // as they are.
                            if (response.body() != null && response.body().getFeatures() != null && response.body().getFeatures().size() > 0) {
                                mAqiResponses.clear();
                                // Clearing the map together with the list makes a later response
                                // replace the markers rather than add a second set.
                                googleMap.clear();
                                mAqiResponses.addAll(response.body().getFeatures());

                                for (int i = 0; i < mAqiResponses.size(); i++) {
                                    Feature city = mAqiResponses.get(i);
                                    if (city != null && city.getGeometry() != null && city.getGeometry().getCoordinates() != null && city.getGeometry().getCoordinates().size() > 0) {
                                        // coordinates are given as [longitude, latitude]
                                        double lat = city.getGeometry().getCoordinates().get(1);
                                        double lng = city.getGeometry().getCoordinates().get(0);
                                        // A feature with no health status or connectivity status
                                        // gets no marker, and it is left out of both counts.
                                        if (city.getProperties() != null && city.getProperties().getHealthStatus() != null
                                                && city.getProperties().getConnectivityStatus() != null) {
                                            BitmapDescriptor bitmap;
                                            // The match ignores case, so "connected" and
                                            // "CONNECTED" both give a green marker and an online
                                            // count; any other value, such as "Disconnected",
                                            // gives grey and an offline count.
                                            if (city.getProperties().getConnectivityStatus().getVal().equalsIgnoreCase("Connected")) {
                                                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.acts_green);
                                                onlineCount++;
                                            } else {
                                                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.acts_gry);
                                                offlineCount++;
                                            }
                                            LatLng latLng = new LatLng(lat, lng);
                                            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                    .title(getString(R.string.junction_name) + ": " + (city.getProperties().getJunctionName() != null ? city.getProperties().getJunctionName().getVal() : "-"))
                                                    .snippet((getString(R.string.connectivity_status) + ": " + city.getProperties().getConnectivityStatus().getVal()))
                                                    .icon(bitmap);
                                            Marker marker = googleMap.addMarker(markerOptions);
                                            // The tag keeps the whole Feature so onMarkerClick can
                                            // show its properties later.
                                            marker.setTag(city);
                                            // The camera jumps to each marker in turn at zoom 10,
                                            // so after the loop it is centred on the last marker
                                            // placed.
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                                        }
                                    }
                                }
                            }
                        } else {
                            // An HTTP error with a body shows the message ServiceHelper extracts;
                            // if reading it throws, a generic message is shown instead; without a
                            // body nothing is shown.
                            if (response.errorBody() != null) {
                                try {
                                    Utilities.showToast(ImphalATCSActivity.this, ServiceHelper.handleServiceError(response.errorBody().string()));
                                } catch (Exception e) {
                                    Utilities.showToast(ImphalATCSActivity.this, ImphalATCSActivity.this.getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Atcs> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(ImphalATCSActivity.this, ImphalATCSActivity.this.getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                    }
                });

            } catch (Exception e) {
                // Covers failures while building the body or setting up the call; they are only
                // printed.
                e.printStackTrace();
            }
        } else {
            Utilities.showToast(ImphalATCSActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false below lets the map's default click handling still run, so the info
        // window opens and the camera centres on the marker along with the bottom sheet.
        if (!marker.isInfoWindowShown()) {
            // The instanceof test also rejects a null tag, so only markers placed by the response
            // callback open a sheet.
            if (marker.getTag() instanceof Feature) {
                Feature feature = (Feature) marker.getTag();
                if (feature != null) {
                    showBottomSheet(feature.getProperties());
                }
            }
        }
        return false;
    }


    /**
     * Any null here, whether the properties object or one of its six fields, throws inside the
     * try; it is logged and no sheet appears.
     */
    private void showBottomSheet(Properties properties) {
        try {
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ImphalATCSActivity.this);
            View layout = this.getLayoutInflater().inflate(R.layout.map_info_window_atcs, null);

            TextView mod_value = layout.findViewById(R.id.mod_value);
            TextView jn_value = layout.findViewById(R.id.jn_value);
            TextView hs_value = layout.findViewById(R.id.hs_value);
            TextView ft_value = layout.findViewById(R.id.ft_value);
            TextView cs_value = layout.findViewById(R.id.cs_value);
            TextView ts_value = layout.findViewById(R.id.ts_value);

            mod_value.setText("" + properties.getModeOfOperation().getVal());
            jn_value.setText("" + properties.getJunctionName().getVal());
            hs_value.setText("" + properties.getHealthStatus().getVal());
            ft_value.setText("" + properties.getFaultyTimers().getVal());
            cs_value.setText("" + properties.getConnectivityStatus().getVal());
            ts_value.setText("" + properties.getTimeStamp().getVal());

            mBottomSheetDialog.setContentView(layout);
            mBottomSheetDialog.show();

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * The lint warning is suppressed because the permission check below guards
     * setMyLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    public void zoomCurrentLocation()
    {
        // With no known location nothing here runs, so the map keeps the zoom controls onMapReady
        // turned off.
        LatLng currentLocation = getCurrentLocation(getApplicationContext());
        if (currentLocation != null) {
            // newLatLng only recentres; the zoom level stays as it was.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));

            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
                // The blue location dot is enabled when either the fine or the coarse location
                // permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }

    }
}
