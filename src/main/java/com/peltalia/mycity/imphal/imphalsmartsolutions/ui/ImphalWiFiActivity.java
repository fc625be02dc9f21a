/*
 * Shows the points of the Wi-Fi dataset as green or red markers on a Google Map, and opens a
 * bottom sheet of one point's details when its marker is tapped. onCreate sets up the layout and
 * the title and requests the map asynchronously. onMapReady stores the map, centres on the current
 * location, creates the MixUpValue and calls callRFIDResponse. That method sends a signed request
 * and, on a non-empty reply, replaces all markers with one per located feature, tagging each
 * marker with its Feature. onMarkerClick reads the tag back and passes the feature to
 * showBottomSheet.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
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
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.ImphalCitizenRepository;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi.Feature;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.wifi.WiFiReponse;
import com.peltalia.mycity.imphal.imphalsmartsolutions.utisl.MixUpValue;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImphalWiFiActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Created in onMapReady right before callRFIDResponse, which calls addSignature on it.
     */
    MixUpValue mixUpValue;
    /**
     * Set in onMapReady; the response handler clears it and adds markers to it, so requests start
     * only after it is set.
     */
    protected GoogleMap googleMap;
    protected GoogleMapUtils mapUtils;
    protected MapWrapperLayout mMapRL;
    /**
     * Features of the last non-empty reply. The list is cleared and refilled as a whole, never
     * appended across replies.
     */
    private ArrayList<Feature> mAqiResponses;
    private TextView mTitleTV;

    /**
     * Fetches the Wi-Fi features and redraws the markers. When offline it only shows a toast; when
     * online it shows a progress dialog that either callback dismisses before doing anything else.
     * mixUpValue and googleMap must be set first, as onMapReady arranges.
     */
    public void callRFIDResponse() {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this,
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimaryDark));
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();

                // The body holds the Wi-Fi dataset id and the hash flag from build config plus an
                // empty data object. The object is complete before addSignature sees it, and the
                // payload is made from it afterwards, so the headers and the body reflect the same
                // content.
                jsonObject.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.WIFI_DATASET_ID);
                jsonObject.put("flag", BuildConfig.ENABLE_HASH);

                jsonObject.put("data", data);
                HashMap<String, String> headerData = mixUpValue.addSignature(jsonObject);
                // The org.json text is parsed into a Gson JsonElement because getWiFi takes that
                // type; the two header values are taken by name from the map that addSignature
                // returned.
                JsonElement requestPayload = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
                Call<WiFiReponse> call = new ImphalCitizenRepository().getImphalCitizenService(this, "https://city-portal.example/").getWiFi("tenant.example", requestPayload, headerData.get("X-QNT-REQINIT"), headerData.get("X-QNT-SIGNATURE"));
                // Retrofit delivers these callbacks on the Android main thread, so they can update
                // the map and show toasts directly.
                call.enqueue(new Callback<WiFiReponse>() {
                    @Override
                    public void onResponse(Call<WiFiReponse> call, Response<WiFiReponse> response) {
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            // Only a non-empty feature list clears and redraws the map. An empty
                            // or missing list leaves the current markers in place and shows no
                            // message.
                            if (response.body() != null && response.body().getFeatures() != null && response.body().getFeatures().size() > 0) {
                                mAqiResponses.clear();
                                googleMap.clear();
                                mAqiResponses.addAll(response.body().getFeatures());
                                for (int i = 0; i < mAqiResponses.size(); i++) {
                                    Feature featureBean = mAqiResponses.get(i);
                                    if (featureBean != null && featureBean.getGeometry() != null && featureBean.getGeometry().getCoordinates() != null && featureBean.getGeometry().getCoordinates().size() > 0) {
                                        // Index 0 is the longitude and index 1 the latitude; for
                                        // example, [93.9, 24.8] becomes LatLng(24.8, 93.9).
                                        double lat = featureBean.getGeometry().getCoordinates().get(1); //latitude
                                        double lng = featureBean.getGeometry().getCoordinates().get(0);
                                        // A feature needs properties and a status object to get a
                                        // marker. This guarantees that showBottomSheet later
                                        // receives a feature whose properties are non-null.
                                        if (featureBean.getProperties() != null && featureBean.getProperties().getStatus() != null) {
                                            BitmapDescriptor iconBitmap;
                                            // Status matching ignores case: Functional, ONLINE or
                                            // online give the green icon, while anything else,
                                            // such as Offline or an empty string, gives the red
                                            // icon.
                                            if (featureBean.getProperties().getStatus().getVal().equalsIgnoreCase("Functional") || featureBean.getProperties().getStatus().getVal().equalsIgnoreCase("Online")) {
                                                iconBitmap = BitmapDescriptorFactory.fromResource(com.peltalia.mycity.imphal.imphalsmartsolutions.R.mipmap.marker_wifi_access_point_green);
                                            } else {
                                                iconBitmap = BitmapDescriptorFactory.fromResource(com.peltalia.mycity.imphal.imphalsmartsolutions.R.mipmap.marker_wifi_access_point_red);
                                            }
                                            LatLng position = new LatLng(lat, lng);
                                            // The title and snippet fall back to - when the sid or
                                            // label object is missing, so those fields never
                                            // prevent a marker.
                                            MarkerOptions markerOptions = new MarkerOptions()
                                                    .position(position)
                                                    .title(getString(R.string.device_id) + ": " + (featureBean.getProperties().getSid() != null ? featureBean.getProperties().getSid().getVal() : "-"))
                                                    .snippet(getString(R.string.label) + ": " + (featureBean.getProperties().getLabel() != null ? featureBean.getProperties().getLabel().getVal() : "-"))
                                                    .icon(iconBitmap);
                                            Marker marker = googleMap.addMarker(markerOptions);
                                            // The tag is how onMarkerClick gets the Feature back
                                            // from a tapped marker.
                                            marker.setTag(featureBean);
                                            // The camera jumps for each marker, so it ends on the
                                            // last placed point at zoom 10, replacing any earlier
                                            // position from zoomCurrentLocation.
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));
                                        }
                                    }
                                }
                            }
                        } else if (response.errorBody() != null) {
                            try {
                                Utilities.showToast(ImphalWiFiActivity.this,
                                        ServiceHelper.handleServiceError(response.errorBody().string()));
                            } catch (Exception e1) {
                                Utilities.showToast(ImphalWiFiActivity.this,
                                        getString(R.string.some_thing_went_wrong));
                            }
                        }

                    }

                    // Covers network or conversion failures: the dialog closes and a generic
                    // message appears.
                    @Override
                    public void onFailure(Call<WiFiReponse> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(ImphalWiFiActivity.this, getString(R.string.some_thing_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Utilities.showToast(ImphalWiFiActivity.this, getString(R.string.please_check_internet_connection));
        }
    }

    /**
     * Only forwards to zoomCurrentLocation; onMapReady calls it after the map is stored.
     */
    public void initializeMapViews() {
        zoomCurrentLocation();
    }

    /**
     * Sets this module's layout and the toolbar, then requests the map; all map and network work
     * waits for onMapReady. The imported R is the common-resources class, so this module's own
     * layouts and ids are written fully qualified.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.imphal.imphalsmartsolutions.R.layout.activity_imphal_wifii);
        // The notification option passed to setToolBar is false unless the user is logged in; the
        // other flags come from build config.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true,"fromswm");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.map);
        mMapRL = findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.mapRL);
        mAqiResponses = new ArrayList<>();
        mapFragment.getMapAsync(this);
        mapUtils = new GoogleMapUtils();
        mTitleTV = findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.title);

        // Shows the optional title extra in upper case.
        if (getIntent() != null && (getIntent().hasExtra("title"))) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Runs once the map is ready. Zoom controls and the my-location button start disabled, and
     * zoomCurrentLocation re-enables zoom controls only if a location is found. mixUpValue is
     * created before callRFIDResponse signs with it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        initializeMapViews();
        mixUpValue = new MixUpValue();
        googleMap.setOnMarkerClickListener(this);
        callRFIDResponse();
    }

    /**
     * Shows the details sheet for a tagged marker whose info window is closed. Returning false
     * lets the map also centre on the marker and open its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof Feature) {
                Feature featureBean = (Feature) marker.getTag();
                if (featureBean != null) {
                    showBottomSheet(featureBean);
                }
            }
        }
        return false;
    }

    /**
     * Fills six rows of the Wi-Fi info layout, each as a colon and the value, or a colon and -
     * when that property object is null, then shows the sheet. Only features with non-null
     * properties reach here, because markers are tagged only for those.
     */
    public void showBottomSheet(Feature feature) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        // Inflated with no parent because the bottom sheet hosts the view after setContentView;
        // the lint warning about the null root is suppressed.
        @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(com.peltalia.mycity.imphal.imphalsmartsolutions.R.layout.map_info_window_imphal_wifi, null);
        TextView deviceIdValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.device_id_value);
        TextView deviceStatusValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.device_status_value);
        TextView lastUpdateValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.last_updated_value);
        TextView providerValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.provider_value);
        TextView occupiedValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.occupied_value);
        TextView countValue = sheetView.findViewById(com.peltalia.mycity.imphal.imphalsmartsolutions.R.id.count_value);
        if (feature.getProperties().getSid() != null)
            deviceIdValue.setText(": " + feature.getProperties().getSid().getVal());
        else
            deviceIdValue.setText(": -");
        if (feature.getProperties().getStatus() != null)
            deviceStatusValue.setText(": " + feature.getProperties().getStatus().getVal());
        else
            deviceStatusValue.setText(": -");
        if (feature.getProperties().getLastUpdated() != null)
            lastUpdateValue.setText(": " + feature.getProperties().getLastUpdated().getVal());
        else
            lastUpdateValue.setText(": -");
        if (feature.getProperties().getProvider() != null)
            providerValue.setText(": " + feature.getProperties().getProvider().getVal());
        else
            providerValue.setText(": -");
        if (feature.getProperties().getCount() != null)
            countValue.setText(": " + feature.getProperties().getCount().getVal());
        else
            countValue.setText(": -");
        if (feature.getProperties().getOccupied() != null)
            occupiedValue.setText(": " + feature.getProperties().getOccupied().getVal());
        else
            occupiedValue.setText(": -");

        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * Moves the camera, keeping its zoom, to the location BaseActivity returns; when that is null,
     * the map stays as onMapReady left it. The permission check below guards setMyLocationEnabled,
     * so the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void zoomCurrentLocation() {
        LatLng latLng = getCurrentLocation(getApplicationContext());
        if (latLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            if (null != googleMap) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
                // The location layer is enabled when either the fine or the coarse location
                // permission is granted.
                if ((ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }
    }
}
