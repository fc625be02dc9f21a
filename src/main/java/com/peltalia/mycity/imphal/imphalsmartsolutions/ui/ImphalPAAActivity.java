package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.R;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.ImphalCitizenRepository;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.paa.Paa;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.paa.Properties;
import com.peltalia.mycity.imphal.imphalsmartsolutions.utisl.MixUpValue;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Map of the public address system's speakers, one marker per speaker coloured by its status
 * (active, inactive, other); a tap opens the speaker's details, the info icon the counts.
 */
public class ImphalPAAActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    public GoogleMap googleMap;
    private ImageView mInfoIcon;
    int onlineCount = 0;
    int offlineCount = 0;
    int faultyCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imphal_aqi);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "frompaa");
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        mInfoIcon = findViewById(R.id.info);
        PeltaliaLetterSpacingSpanTextView titleView = findViewById(R.id.title_tv);
        titleView.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        mInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupView = LayoutInflater.from(ImphalPAAActivity.this).inflate(R.layout.ecb_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                ((TextView) popupView.findViewById(R.id.legend1TVID)).setText("Online " + onlineCount);
                ((TextView) popupView.findViewById(R.id.legend2TVID)).setText("Offline " + offlineCount);
                ((TextView) popupView.findViewById(R.id.legend3TVID)).setText("Faulty " + faultyCount);
                AdapterUtils.showDropDown(popupWindow, -(int) (1.5f * mInfoIcon.getHeight()), mInfoIcon, 0);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LatLng location = getCurrentLocation(getApplicationContext());
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        }
        googleMap.setOnMarkerClickListener(this);
        loadSpeakers();
    }

    /**
     * Fetches the speakers with a signed request and places one marker per speaker that has a
     * position and a status.
     */
    public void loadSpeakers() {
        if (!Utilities.isOnline(this)) {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            return;
        }
        ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
        try {
            JSONObject params = new JSONObject();
            params.put("discoveryType", com.peltalia.mycity.imphal.imphalsmartsolutions.BuildConfig.PAA_DATASET_ID);
            params.put("flag", BuildConfig.ENABLE_HASH);
            params.put("data", new JSONObject());
            HashMap<String, String> headers = new MixUpValue().addSignature(params);
            JsonElement body = new Gson().fromJson(params.toString(), JsonElement.class);
            new ImphalCitizenRepository().getImphalCitizenService(this, "https://smartcity.example/")
                    .getPAA("city.example", body, headers.get("X-QNT-REQINIT"), headers.get("X-QNT-SIGNATURE"))
                    .enqueue(new Callback<List<Paa>>() {
                        @Override
                        public void onResponse(Call<List<Paa>> call, Response<List<Paa>> response) {
                            ProgressDialogUtils.dismissDialog();
                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().size() > 0) {
                                    showSpeakers(response.body());
                                }
                            } else if (response.errorBody() != null) {
                                try {
                                    Utilities.showToast(ImphalPAAActivity.this, ServiceHelper.handleServiceError(response.errorBody().string()));
                                } catch (Exception e) {
                                    Utilities.showToast(ImphalPAAActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Paa>> call, Throwable t) {
                            ProgressDialogUtils.dismissDialog();
                            Utilities.showToast(ImphalPAAActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                        }
                    });
        } catch (Exception e) {
            ProgressDialogUtils.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the markers with the speakers': green when active, red when inactive, grey
     * otherwise, counted for the legend; the camera ends on the last one at zoom 10.
     */
    public void showSpeakers(List<Paa> speakers) {
        googleMap.clear();
        onlineCount = 0;
        offlineCount = 0;
        faultyCount = 0;
        for (Paa speaker : speakers) {
            if (speaker == null || speaker.getGeometry() == null || speaker.getGeometry().getCoordinates() == null
                    || speaker.getGeometry().getCoordinates().size() < 2 || speaker.getProperties() == null
                    || speaker.getProperties().getStatus() == null) {
                continue;
            }
            String status = speaker.getProperties().getStatus().getVal();
            int icon;
            if ("Active".equalsIgnoreCase(status)) {
                icon = R.mipmap.paa_green;
                onlineCount++;
            } else if ("Inactive".equalsIgnoreCase(status)) {
                icon = R.mipmap.paa_red;
                offlineCount++;
            } else {
                icon = R.mipmap.paa_grey;
                faultyCount++;
            }
            // Coordinates come longitude first, latitude second.
            LatLng position = new LatLng(speaker.getGeometry().getCoordinates().get(1), speaker.getGeometry().getCoordinates().get(0));
            Properties properties = speaker.getProperties();
            googleMap.addMarker(new MarkerOptions().position(position)
                    .title(getString(com.peltalia.mycity.commonresources.R.string.location) + ": " + (properties.getLocation() != null ? properties.getLocation().getVal() : "-"))
                    .snippet(getString(com.peltalia.mycity.commonresources.R.string.device_id) + ": " + (properties.getDeviceId() != null ? properties.getDeviceId().getVal() : "-"))
                    .icon(BitmapDescriptorFactory.fromResource(icon))).setTag(speaker);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.isInfoWindowShown() && marker.getTag() instanceof Paa) {
            showBottomSheet(((Paa) marker.getTag()).getProperties());
        }
        return false;
    }

    /**
     * The speaker's device, status, location and last update; a missing value shows as "-".
     */
    private void showBottomSheet(Properties properties) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.map_info_window_ecb, null);
        ((TextView) view.findViewById(R.id.name_value)).setText(properties.getDeviceId() != null ? properties.getDeviceId().getVal() : "-");
        ((TextView) view.findViewById(R.id.status_value)).setText(properties.getStatus() != null ? properties.getStatus().getVal() : "-");
        ((TextView) view.findViewById(R.id.caip_value)).setText(properties.getLocation() != null ? properties.getLocation().getVal() : "-");
        ((TextView) view.findViewById(R.id.ts_value)).setText(properties.getLastUpdated() != null ? properties.getLastUpdated().getVal() : "-");
        dialog.setContentView(view);
        dialog.show();
    }
}
