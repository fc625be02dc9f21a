/*
 * Shows the devices of the VMD dataset as markers on a Google Map, with a details bottom sheet for
 * each marker and a legend popup of online and offline counts. onCreate sets up the views and asks
 * for the map asynchronously. onMapReady then stores the map, centres on the current location,
 * creates the MixUpValue and calls callRFIDResponse. That method sends a signed request and, on a
 * non-empty reply, replaces all markers with one per located feature, tagging each marker with its
 * Feature so onMarkerClick can open showBottomSheet. onlineCount and offlineCount are filled while
 * markers are created and read by the info icon's popup.
 */
package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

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
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.vmd.Feature;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.vmd.Properties;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.vmd.Vmd;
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

public class ImphalVMDActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Created in onMapReady just before callRFIDResponse runs; that method calls addSignature on
     * it, so it must exist before any request is built.
     */
    MixUpValue mixUpValue;
    /**
     * Null until onMapReady sets it; the response handler clears it and adds markers to it, so the
     * request is only started after it is set.
     */
    protected GoogleMap googleMap;
    protected GoogleMapUtils mapUtils;
    protected MapWrapperLayout mMapRL;
    /**
     * Features of the last non-empty reply, cleared and refilled as a whole on each such reply; it
     * is created in onCreate, before the map is requested.
     */
    private ArrayList<Feature> mAqiResponses;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private ImageView mInfoIcon;
    /**
     * Tallies of features placed with the online or the offline icon. They start at zero, are only
     * incremented inside the response loop, and are read by the legend popup each time it opens.
     */
    int onlineCount = 0;
    int offlineCount = 0;

    /**
     * Fills the VMD info layout from one feature's properties and shows it in a new bottom sheet.
     * Only tagged markers lead here, and those are created only when properties and status are
     * non-null. Any exception while building the sheet, such as a null location or name object, is
     * logged and no sheet appears.
     */
    private void showBottomSheet(Properties propertiesBean) {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            // Inflated with no parent because the bottom sheet hosts the view once setContentView
            // runs; the lint warning about the null root is suppressed.
            @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.map_info_window_vmd, null);
            TextView moduleValue=sheetView.findViewById(R.id.mod_value);
            TextView nameValue=sheetView.findViewById(R.id.jn_value);
            TextView deviceValue=sheetView.findViewById(R.id.hs_value);
            TextView featureValue=sheetView.findViewById(R.id.ft_value);
            TextView tsValue=sheetView.findViewById(R.id.ts_value);
            // Each value is joined to an empty string, so a null val shows as the text null
            // instead of throwing. The mod_value view gets the location, jn_value the name,
            // hs_value the status and ft_value the id.
            moduleValue.setText(""+propertiesBean.getVmdLocation().getVal());
            nameValue.setText(""+propertiesBean.getVmdName().getVal());
            deviceValue.setText(""+propertiesBean.getVmdStatus().getVal());
            featureValue.setText(""+propertiesBean.getVmdId().getVal());
            tsValue.setText(""+propertiesBean.getLastUpdated().getVal());
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Requests the VMD features and redraws the markers from the reply. When offline it only shows
     * a toast; otherwise it shows a progress dialog, which each callback dismisses first. It needs
     * mixUpValue and googleMap to be set, as onMapReady arranges.
     */
    public void callRFIDResponse() {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this,
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();

                // The body holds the dataset id and the hash flag from build config plus an empty
                // data object. All fields are put before addSignature receives jsonObject, and the
                // payload is built from the same object afterwards, so the headers and the body
                // come from one JSON state.
                jsonObject.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.VMD_DATASET_ID);
                jsonObject.put("flag", BuildConfig.ENABLE_HASH);

                jsonObject.put("data", data);
                HashMap<String, String> headerData = mixUpValue.addSignature(jsonObject);
                // The org.json object is turned into a Gson JsonElement through its JSON text
                // because getVMD takes a JsonElement body; the two header values are read by name
                // from the map that addSignature returned.
                JsonElement requestPayload = new Gson().fromJson(jsonObject.toString(), JsonElement.class);
                Call<Vmd> call = new ImphalCitizenRepository().getImphalCitizenService(this, "https://city-portal.example/").getVMD("tenant.example", requestPayload, headerData.get("X-QNT-REQINIT"), headerData.get("X-QNT-SIGNATURE"));
                // Retrofit runs the call in the background and delivers these callbacks on the
                // main thread on Android, so the map and view updates inside them are allowed.
                call.enqueue(new Callback<Vmd>() {
                    @Override
                    public void onResponse(Call<Vmd> call, Response<Vmd> response) {
                        ProgressDialogUtils.dismissDialog();
                        if (response.isSuccessful()) {
                            // Only a reply with at least one feature clears the map. A successful
                            // reply that is empty or has no body leaves the old markers and counts
                            // as they were and shows no message.
                            if (response.body() != null && response.body().getFeatures() != null && response.body().getFeatures().size() > 0) {
                                mAqiResponses.clear();
                                // Every marker is removed before new ones are added, so each
                                // marker on the map belongs to the current list.
                                googleMap.clear();
                                mAqiResponses.addAll(response.body().getFeatures());
                                for (int i = 0; i < mAqiResponses.size(); i++) {
                                    Feature featureBean = mAqiResponses.get(i);
                                    if (featureBean != null && featureBean.getGeometry() != null && featureBean.getGeometry().getCoordinates() != null && featureBean.getGeometry().getCoordinates().size() > 0) {
                                        // Coordinates are read as longitude at index 0 and
                                        // latitude at index 1. For example, [93.9, 24.8] gives a
                                        // marker at latitude 24.8 and longitude 93.9.
                                        double lat = featureBean.getGeometry().getCoordinates().get(1); //latitude
                                        double lng = featureBean.getGeometry().getCoordinates().get(0);
                                        // Features without properties or without a status object
                                        // get no marker, so they are neither tagged nor counted.
                                        if (featureBean.getProperties() != null && featureBean.getProperties().getVmdStatus() != null) {
                                            BitmapDescriptor iconBitmap;
                                            // Matching is case-insensitive, so "ON" and "on" count
                                            // as online. Any other value, including an empty or
                                            // null one, takes the offline icon.
                                            if ("On".equalsIgnoreCase(featureBean.getProperties().getVmdStatus().getVal())) {
                                                iconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.vmd_orange);// orange status icon
                                                onlineCount++;
                                            } else {
                                                iconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.vmd_red);
                                                offlineCount++;
                                            }
                                            LatLng position = new LatLng(lat, lng);
                                            MarkerOptions markerOptions = new MarkerOptions()
                                                    .position(position)
                                                    .title(getString(com.peltalia.mycity.commonresources.R.string.name) + ": " + featureBean.getProperties().getVmdName().getVal())
                                                    .snippet(getString(com.peltalia.mycity.commonresources.R.string.location) + ": " + featureBean.getProperties().getVmdLocation().getVal())
                                                    .icon(iconBitmap);
                                            Marker marker = googleMap.addMarker(markerOptions);
                                            // The tag lets onMarkerClick get the Feature back from
                                            // the tapped marker.
                                            marker.setTag(featureBean);
                                            // The camera moves for every marker placed, so after
                                            // the loop it rests on the last placed feature at zoom
                                            // 10. This replaces the position set earlier by
                                            // zoomCurrentLocation.
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));
                                        }
                                    }
                                }
                            }
                        } else if (response.errorBody() != null) {
                            try {
                                Utilities.showToast(ImphalVMDActivity.this,
                                        ServiceHelper.handleServiceError(response.errorBody().string()));
                            } catch (Exception e1) {
                                Utilities.showToast(ImphalVMDActivity.this,
                                        getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                            }
                        }

                    }

                    // Called when the call fails, for example on a network error or a body that
                    // cannot be converted. The dialog is dismissed and a generic message is shown.
                    @Override
                    public void onFailure(Call<Vmd> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(ImphalVMDActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Utilities.showToast(ImphalVMDActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    /**
     * Only delegates to zoomCurrentLocation; onMapReady calls it once the map exists.
     */
    public void initializeMapViews() {
        zoomCurrentLocation();
    }

    /**
     * Sets the layout and the toolbar, then asks the map fragment for its map; all map and network
     * work waits for onMapReady. The notification flag passed to setToolBar is false unless the
     * user is logged in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imphal_aqi);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true,"fromatcs");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mMapRL = findViewById(R.id.mapRL);
        mAqiResponses = new ArrayList<>();
        mapFragment.getMapAsync(this);
        mapUtils = new GoogleMapUtils();

        mInfoIcon = findViewById(R.id.info);
        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10);
        // The optional title extra is shown in upper case.
        if (getIntent() != null && (getIntent().hasExtra("title"))) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        // Each tap inflates a new legend popup that shows the current online and offline counts.
        // Because the popup is focusable and outside-touchable, a touch outside it closes it.
        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.vmd_legends_layout, null);
                final PopupWindow popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                TextView legend1 = popupView.findViewById(R.id.legend1TVID);
                TextView legend2 = popupView.findViewById(R.id.legend2TVID);
                legend1.setText("Online " + onlineCount);
                legend2.setText("Offline " + offlineCount);
                // The offset passed is minus one and a half icon heights; for a 40 px icon it is
                // -(int)(40 * 1.5f) = -60.
                AdapterUtils.showDropDown(popupWindow, (-(int) (mInfoIcon.getHeight() * 1.5f)), mInfoIcon, 0);
            }
        });

    }

    /**
     * Runs once the fragment's map is ready. Zoom controls and the my-location button start
     * disabled, and zoomCurrentLocation turns zoom controls back on only if a current location is
     * found. mixUpValue and the click listener are set before callRFIDResponse, which signs with
     * mixUpValue.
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
     * Opens the details sheet when a tagged marker is tapped while its info window is closed.
     * Returning false keeps the map's default handling, so the camera also centres on the marker
     * and its info window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof Feature) {
                Feature featureBean = (Feature) marker.getTag();
                if (featureBean != null) {
                    showBottomSheet(featureBean.getProperties());
                }
            }
        }
        return false;
    }

    /**
     * Moves the camera, keeping its zoom, to the location BaseActivity reports; when there is
     * none, nothing changes. The explicit permission check below guards setMyLocationEnabled,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void zoomCurrentLocation() {
        LatLng latLng = getCurrentLocation(getApplicationContext());
        if (latLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            if (null != googleMap) {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(true);
                // The my-location layer is switched on when either the fine or the coarse location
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
