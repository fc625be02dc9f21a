package com.peltalia.mycity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleMapUtilsTest {
    private FragmentActivity activity;
    private GoogleMap map;
    private final GoogleMapUtils mapUtils = new GoogleMapUtils();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = SupportMapFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationOffOffersTheSettingsAndHidesTheMyLocationButton() {
        ShadowLocationManager locationManager = shadowOf((LocationManager) activity.getSystemService(LocationManager.class));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        assertFalse(mapUtils.checkLocationIsEnabledOrNot(activity, map));
        assertFalse(map.getUiSettings().isMyLocationButtonEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Network location alone counts as on: no new dialog.
        ShadowAlertDialog.reset();
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(mapUtils.checkLocationIsEnabledOrNot(activity, map));
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void initializeMapShowsMyLocationOnlyWithBothPermissionsAndMoveSetsTheZoom() {
        mapUtils.initializeMap(map, activity);
        assertFalse(map.getUiSettings().isMapToolbarEnabled());
        assertFalse(map.isMyLocationEnabled());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mapUtils.initializeMap(map, activity);
        assertFalse(map.isMyLocationEnabled());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        mapUtils.initializeMap(map, activity);
        assertTrue(map.isMyLocationEnabled());

        LatLng gurugram = new LatLng(28.4595, 77.0266);
        mapUtils.moveAndSetZoom(map, gurugram, 16);
        assertEquals(gurugram, map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
    }
}
