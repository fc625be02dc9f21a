package com.peltalia.mycity.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.peltalia.mycity.commonresources.R;

/**
 * The set-up that the map screens share: camera moves, map controls and the location check.
 */
public class GoogleMapUtils {

    /**
     * Centres the map on latLng at the given zoom level.
     */
    public void moveAndSetZoom(GoogleMap googleMap, LatLng latLng, int zoom) {
        if (googleMap != null && latLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * Zoom controls on, map toolbar off; the my-location layer only when both location
     * permissions are granted.
     */
    public void initializeMap(GoogleMap googleMap, Activity activity) {
        if (googleMap == null || activity == null) {
            return;
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setMyLocationEnabled(
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Whether the device's location (GPS or network) is on. When it is off, the my-location
     * button is hidden and a dialog offers the location settings.
     */
    public boolean checkLocationIsEnabledOrNot(final Activity activity, GoogleMap googleMap) {
        if (activity == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (googleMap != null) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(enabled);
        }
        if (!enabled) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.gps_settings)
                    .setMessage(R.string.gps_enable_settings)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return enabled;
    }
}
