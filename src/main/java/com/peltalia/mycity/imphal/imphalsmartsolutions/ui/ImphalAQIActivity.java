/*
 * Shows air-quality sensors on a map and shows a sensor's readings when it is tapped. onCreate
 * builds the views and requests the map asynchronously. onMapReady stores the map, creates the
 * signer and calls callRFIDResponse. That method posts a signed request and, on success, replaces
 * the cached feature list and draws one coloured marker per located feature while counting online,
 * offline and faulty devices. Each marker carries its Feature as a tag, so onMarkerClick can pass
 * it to showBottomSheet for a detail sheet, and the info icon opens a legend popup built from the
 * three counts.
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
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.ImphalCitizenRepository;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi.AQIResponse;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.aqi.Feature;
import com.peltalia.mycity.imphal.imphalsmartsolutions.utisl.MixUpValue;
import com.peltalia.mycity.utils.GoogleMapUtils;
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
 * Registered as both the map-ready callback and the marker-click listener, so one map instance
 * drives both the loading flow and the detail flow.
 */
public class ImphalAQIActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    protected MapWrapperLayout mMapRL;
    protected GoogleMap googleMap;
    protected GoogleMapUtils mapUtils;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private ImageView mInfoIcon;
    /**
     * Created in onMapReady, so it is null until the map is ready; callRFIDResponse depends on it
     * being set first.
     */
    MixUpValue mixUpValue;
    /**
     * Holds the features from the last successful non-empty response; it is cleared and refilled
     * together with the map markers.
     */
    private ArrayList<Feature> mAqiResponses;
    /**
     * Counts of drawn markers by device status. The response loop increments them, and they are
     * read only when the legend popup is built.
     */
    int onlineCount = 0;
    int offlineCount = 0;
    int faultyCount = 0;

    /**
     * Requests the sensor features and redraws the markers. It needs googleMap and mixUpValue to
     * be set, which onMapReady ensures by calling it last. With no connection it only shows a
     * toast and sends nothing.
     */
    public void callRFIDResponse() {
        if (Utilities.isOnline(this)) {
            // The progress dialog stays up until one of the two Retrofit callbacks dismisses it.
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            try {

                // Request body: the dataset id as discoveryType, the build's hash flag, and an
                // empty data object.
                JSONObject signObj = new JSONObject();

                signObj.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.ENVIRONMENT_DATASET_ID);
                signObj.put("flag", BuildConfig.ENABLE_HASH);
                signObj.put("data", new JSONObject());

                // The signer returns a header map, and only the two header values read below are
                // passed on to the call.
                HashMap<String, String> hashMap = mixUpValue.addSignature(signObj);
                // The body is converted to a Gson tree after addSignature has run, so the request
                // carries signObj as it stands at that point.
                JsonElement jsonElement = new Gson().fromJson(signObj.toString(), JsonElement.class);


                // A new repository on each call supplies the Retrofit service. enqueue runs the
                // request in the background and delivers the callbacks on the main thread.
                ImphalCitizenRepository citizenRepository = new ImphalCitizenRepository();
                citizenRepository.getImphalCitizenService(ImphalAQIActivity.this, "https://smartcity.portal.example/")
                        .getAQI("gurugram.com", jsonElement, hashMap.get("X-QNT-REQINIT"),
                                hashMap.get("X-QNT-SIGNATURE")).enqueue(new Callback<AQIResponse>() {
                    // Reached when no HTTP response arrived or the body could not be converted. It
                    // only dismisses the dialog and shows a generic toast; the existing markers
                    // stay.
                    @Override
                    public void onFailure(Call<AQIResponse> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(ImphalAQIActivity.this, getString(R.string.some_thing_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<AQIResponse> call, Response<AQIResponse> response) {
                        ProgressDialogUtils.dismissDialog();
                        // A non-2xx status goes to the error branch. A 2xx response with a null
                        // body, null features or an empty list changes nothing, so the previous
                        // markers and list stay in place.
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getFeatures() != null && response.body().getFeatures().size() > 0) {
                                // The list and the map are cleared only once a non-empty result
                                // has arrived, so an empty reply does not blank the map.
                                mAqiResponses.clear();
                                googleMap.clear();
                                mAqiResponses.addAll(response.body().getFeatures());
                                try {
                                    for (int i = 0; i < mAqiResponses.size(); i++) {
                                        Feature feature = mAqiResponses.get(i);
                                        // Features without a coordinate list are skipped silently
                                        // and add neither a marker nor a count.
                                        if (feature != null && feature.getGeometry() != null && feature.getGeometry().getCoordinates() != null && feature.getGeometry().getCoordinates().size() > 0) {
                                            try {
                                                // Coordinates hold longitude at index 0 and latitude
                                                // at index 1; for example, [93.9, 24.8] gives lat
                                                // 24.8 and lng 93.9. A one-element list throws on
                                                // get(1), and the inner catch then skips just that
                                                // feature.
                                                double lat = feature.getGeometry().getCoordinates().get(1);
                                                double lng = feature.getGeometry().getCoordinates().get(0);
                                                // Features with no properties or no device status
                                                // are never drawn, which is why showBottomSheet can
                                                // read getProperties() without a null check.
                                                if (feature.getProperties() != null && feature.getProperties().getDeviceStatus() != null) {
                                                    BitmapDescriptor icon;
                                                    // The status match ignores case: 'ACTIVE' gives a
                                                    // green icon and an online count, 'inactive' gives
                                                    // red and offline, and any other text such as
                                                    // 'Error' gives grey and faulty. A null status value
                                                    // throws here, and the feature is skipped.
                                                    if (feature.getProperties().getDeviceStatus().getVal().equalsIgnoreCase("Active")) {
                                                        icon = BitmapDescriptorFactory.fromResource(com.peltalia.mycity.imphal.imphalsmartsolutions.R.mipmap.green_aqi);
                                                        onlineCount++;
                                                    } else if (feature.getProperties().getDeviceStatus().getVal().equalsIgnoreCase("InActive")) {
                                                        icon = BitmapDescriptorFactory.fromResource(com.peltalia.mycity.imphal.imphalsmartsolutions.R.mipmap.red_aqi);
                                                        offlineCount++;
                                                    } else {
                                                        icon = BitmapDescriptorFactory.fromResource(com.peltalia.mycity.imphal.imphalsmartsolutions.R.mipmap.grey_aqi);
                                                        faultyCount++;
                                                    }
                                                    LatLng latLng = new LatLng(lat, lng);
                                                    // The title falls back to '-' when the device id
                                                    // object is missing. The title and snippet fill the
                                                    // default info window that opens on tap.
                                                    MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                            .title(getString(R.string.device_id) + ": " + (feature.getProperties().getDeviceId() != null ? feature.getProperties().getDeviceId().getVal() : "-"))
                                                            .snippet(getString(com.peltalia.mycity.imphal.imphalsmartsolutions.R.string.device_status) + ": " + feature.getProperties().getDeviceStatus().getVal())
                                                            .icon(icon);
                                                    // onMarkerClick reads this Feature tag back to fill
                                                    // the bottom sheet.
                                                    googleMap.addMarker(markerOptions).setTag(feature);
                                                    // The camera moves to every marker at zoom 10, so
                                                    // after the loop it rests on the last feature drawn.
                                                    // This replaces any earlier move to the current
                                                    // location.
                                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A failed status with no error body ends silently once the dialog has
                            // been dismissed.
                            if (response.errorBody() != null) {
                                try {
                                    // ServiceHelper turns the raw error body into a message. If
                                    // reading or parsing it throws, the generic message is shown
                                    // instead.
                                    String error = ServiceHelper.handleServiceError(response.errorBody().string());
                                    Utilities.showToast(ImphalAQIActivity.this, error);
                                } catch (Exception e) {
                                    Utilities.showToast(ImphalAQIActivity.this, getString(R.string.some_thing_went_wrong));
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: no dialog is shown and no request is made.
            Utilities.showToast(this, getString(R.string.please_check_internet_connection));
        }
    }


    /**
     * Builds the screen and asks for the map; everything that needs the map waits for onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.imphal.imphalsmartsolutions.R.layout.activity_imphal_aqi);
        // The notification action is offered only to a logged-in user; otherwise that flag is
        // passed as false.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.map);
        mMapRL = findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.mapRL);
        // Created before getMapAsync, so the list exists by the time any response callback fills
        // it.
        mAqiResponses = new ArrayList<>();
        mapFragment.getMapAsync(this);
        mapUtils = new GoogleMapUtils();
        mTitleTV = findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.title_tv);
        mInfoIcon = findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.info);
        mTitleTV.setSpacing(10);
        // The optional title extra is shown in upper case; without it the title view keeps its
        // layout text.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        // Each tap inflates a fresh legend popup, so it shows the counts as they stand at that
        // moment.
        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(com.peltalia.mycity.imphal.imphalsmartsolutions.R.layout.aqi_legends_layout, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Together, outside-touchable and focusable let a tap outside the popup or the
                // back key close it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                TextView legend1TV = popupView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.legend1TVID);
                TextView legend2TV = popupView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.legend2TVID);
                TextView legend3TV = popupView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.legend3TVID);
                legend1TV.setText("Online " + onlineCount);
                legend2TV.setText("Offline " + offlineCount);
                legend3TV.setText("Faulty " + faultyCount);
                // Drops the popup from the icon with a vertical offset of minus 1.5 icon heights,
                // so a 40 px icon gives -60.
                AdapterUtils.showDropDown(popupWindow, -((int) (mInfoIcon.getHeight() * 1.5F)), mInfoIcon, 0);
            }
        });

    }

    /**
     * Order matters here: the map is stored and the signer created before callRFIDResponse, which
     * uses both. Zoom controls are switched off here, but zoomCurrentLocation switches them back
     * on when a location is known.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        initializeMapViews();
        mixUpValue = new MixUpValue();
        googleMap.setOnMarkerClickListener(this);
        callRFIDResponse();
    }

    public void initializeMapViews() {
        zoomCurrentLocation();
    }

    /**
     * Opens the detail sheet only for markers tagged with a Feature whose info window is not
     * already open.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (!marker.isInfoWindowShown() && marker.getTag() instanceof Feature) {
            Feature feature = (Feature) marker.getTag();
            if (feature != null) {
                showBottomSheet(feature);
            }
        }
        // Returning false keeps the map's default handling, so the camera also centres on the
        // marker and its title and snippet window opens.
        return false;
    }

    /**
     * Fills a bottom sheet from the feature's properties. Each field shows ': value', with a unit
     * where one applies, or ': -' when its property object is missing. It assumes getProperties()
     * is non-null, which holds for every feature drawn as a marker.
     */
    public void showBottomSheet(Feature feature) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(com.peltalia.mycity.imphal.imphalsmartsolutions.R.layout.map_info_window_imphal_aqi, null);
        TextView deviceIdValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.device_id_value);
        TextView deviceStatusValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.device_status_value);
        TextView lastUpdatedValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.last_updated_value);
        TextView providerValue = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.provider_value);
        TextView locationValue = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.location_value);
        TextView aqiValue = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.aqi_value);
        TextView temperatureValue = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.temperature_value);
        TextView pm25Value = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.pm25_value);
        TextView o3Value = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.o3_value);
        TextView humidityValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.humidity_value);
        TextView pm10Value = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.pm10_value);
        TextView noise_average_value = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.noise_average_value);
        TextView coValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.co_value);
        TextView no2ValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.no2_value);
        TextView so2ValueTV = view.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.so2_value);
        if (feature.getProperties().getDeviceId() != null) {
            deviceIdValueTV.setText(": " + feature.getProperties().getDeviceId().getVal());
        } else {
            deviceIdValueTV.setText(": -");
        }
        if (feature.getProperties().getDeviceStatus() != null) {
            deviceStatusValueTV.setText(": " + feature.getProperties().getDeviceStatus().getVal());
        } else {
            deviceStatusValueTV.setText(": -");
        }
        if (feature.getProperties().getLastUpdated() != null) {
            lastUpdatedValueTV.setText(": " + feature.getProperties().getLastUpdated().getVal());
        } else {
            lastUpdatedValueTV.setText(": -");
        }
        if (feature.getProperties().getProvider() != null) {
            providerValue.setText(": " + feature.getProperties().getProvider().getVal());
        } else {
            providerValue.setText(": -");
        }
        if (feature.getProperties().getLabel() != null) {
            locationValue.setText(": " + feature.getProperties().getLabel().getVal());
        } else {
            locationValue.setText(": -");
        }
        if (feature.getProperties().getLabel() != null) {
            locationValue.setText(": " + feature.getProperties().getLabel().getVal());
        } else {
            locationValue.setText(": -");
        }
        if (feature.getProperties().getAqi() != null) {
            aqiValue.setText(": " + feature.getProperties().getAqi().getVal());
        } else {
            aqiValue.setText(": -");
        }
        // The unit follows the value's string form, so a reading rendered as 27 shows ': 27℃', and
        // PM values get ' ug/m3' the same way.
        if (feature.getProperties().getTemperature() != null) {
            temperatureValue.setText(": " + feature.getProperties().getTemperature().getVal() + "\u2103");
        } else {
            temperatureValue.setText(": -");
        }
        if (feature.getProperties().getPm2p5() != null) {
            pm25Value.setText(": " + feature.getProperties().getPm2p5().getVal() + " ug/m3");
        } else {
            pm25Value.setText(": -");
        }
        if (feature.getProperties().getO3() != null) {
            o3Value.setText(": " + feature.getProperties().getO3().getVal() + " ug/m3");
        } else {
            o3Value.setText(": -");
        }
        if (feature.getProperties().getPm10() != null) {
            pm10Value.setText(": " + feature.getProperties().getPm10().getVal() + " ug/m3");
        } else {
            pm10Value.setText(": -");
        }
        if (feature.getProperties().getHumidity() != null) {
            humidityValueTV.setText(": " + feature.getProperties().getHumidity().getVal() + " %");
        } else {
            humidityValueTV.setText(": -");
        }
        if (feature.getProperties().getNo2() != null) {
            no2ValueTV.setText(": " + feature.getProperties().getNo2().getVal() + " ug/m3");
        } else {
            no2ValueTV.setText(": -");
        }
        if (feature.getProperties().getSo2() != null) {
            so2ValueTV.setText(": " + feature.getProperties().getSo2().getVal() + " ug/m3");
        } else {
            so2ValueTV.setText(": -");
        }
        if (feature.getProperties().getCo() != null) {
            coValueTV.setText(": " + feature.getProperties().getCo().getVal() + " ug/m3");
        } else {
            coValueTV.setText(": -");
        }
        if (feature.getProperties().getNoiseAverage() != null) {
            noise_average_value.setText(": " + feature.getProperties().getNoiseAverage().getVal() + " dB");
        } else {
            noise_average_value.setText(": -");
        }


        // The sheet is built fresh on each marker tap and shown at once.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }

    /**
     * Lint's missing-permission warning is suppressed because the runtime check below gates
     * setMyLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    public void zoomCurrentLocation() {
        // getCurrentLocation comes from the base activity. When it yields null, the camera,
        // controls and location layer stay as onMapReady left them.
        LatLng latLng = getCurrentLocation(getApplicationContext());
        if (latLng != null) {
            // Moves the camera without changing the zoom; the markers drawn later move it again.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);

                // The my-location layer is enabled only when both fine and coarse location are
                // granted; otherwise it is explicitly turned off.
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }

    }
}
