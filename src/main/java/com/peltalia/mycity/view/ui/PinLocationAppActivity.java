/*
 * Lets the user pick a point on a map and returns it to the calling screen. The centre starts at
 * the current location supplied by the base activity, and the map is requested asynchronously.
 * Once the map is ready, every camera move rewrites the stored centre to the camera target. The
 * add button returns that centre as result extras and finishes; the location button resets the
 * centre and animates back to it. The static accessors take an instance and read or write its
 * fields, and the click and camera listeners go through them.
 */
package com.peltalia.mycity.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Logger;

public class PinLocationAppActivity extends BaseAppActivity implements OnMapReadyCallback {

    private static String TAG = "MAP LOCATION";

    private GoogleMap mMap;
    private Button mAddAddressButton;
    private ImageView mMyLocationImageView;
    /**
     * Map centre: written by the camera listener and the location button, read when returning the
     * result.
     */
    private LatLng mCenterLatLong;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_location);
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ?
                        BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                null);
        // Seeded before the map exists, so onMapReady has a target to animate to.
        mCenterLatLong = getCurrentLocation(this);
        initUI();
        // Must follow initUI, which looks up the button and image this method wires.
        initViews();

    }

    private void initUI() {

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mAddAddressButton = findViewById(R.id.add_address);
        mMyLocationImageView = findViewById(R.id.map_my_location);
    }

    private void initViews() {
        mAddAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Extras are added only when both coordinates are non-zero, e.g. a centre of (0.0,
                // 77.1) returns an intent without extras.
                if (getCenterLatLong(PinLocationAppActivity.this) != null
                        && getCenterLatLong(PinLocationAppActivity.this).latitude != 0
                        && getCenterLatLong(PinLocationAppActivity.this).longitude != 0) {
                    intent.putExtra("pin_latuitude", getCenterLatLong(PinLocationAppActivity.this).latitude);
                    intent.putExtra("pin_longitude", getCenterLatLong(PinLocationAppActivity.this).longitude);
                }
                // RESULT_OK is set, so the caller sees success even when no coordinates
                // were attached.
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        mMyLocationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the current location and animates there at zoom 12; the camera listener
                // then overwrites the centre with wherever the camera settles.
                setCenterLatLong(PinLocationAppActivity.this, getCurrentLocation(PinLocationAppActivity.this));
                CameraUpdate center =
                        CameraUpdateFactory.newLatLngZoom(getCenterLatLong(PinLocationAppActivity.this), 12);
                if (getMap(PinLocationAppActivity.this) != null) {
                    getMap(PinLocationAppActivity.this).animateCamera(center);
                }

            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        Logger.debug(TAG, "OnMapReady");
        mMap = googleMap;
        // Every camera move, including the animations started here and by the location button,
        // stores the new target as the centre and clears markers and overlays from the map.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LatLng mPosition = cameraPosition.target;
                setCenterLatLong(PinLocationAppActivity.this, mPosition);
                getMap(PinLocationAppActivity.this).clear();
            }
        });
        // Uses the same zoom level 12 as the location button.
        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(mCenterLatLong, 12);

        mMap.animateCamera(center);
    }

    /**
     * getMap returns null until onMapReady has stored the map.
     */
    public static GoogleMap getMap(PinLocationAppActivity pinLocationAppActivity) {
        return pinLocationAppActivity.mMap;
    }

    public static LatLng getCenterLatLong(PinLocationAppActivity pinLocationAppActivity) {
        return pinLocationAppActivity.mCenterLatLong;
    }

    /**
     * Replaces the stored centre with the given value, null included.
     */
    public static void setCenterLatLong(PinLocationAppActivity pinLocationAppActivity, LatLng mCenterLatLong) {
        pinLocationAppActivity.mCenterLatLong = mCenterLatLong;
    }

}
