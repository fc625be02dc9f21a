/*
 * Finds the device location through Google Play services' fused location provider, turns it into a
 * readable address with Geocoder, and hands both to the host Activity or Context, which must
 * implement MyLocationListener. A caller runs install, which checks permission and Play services
 * and then builds and connects a GoogleApiClient. Once it connects, onConnected checks the
 * location settings. On success it starts updates and, after 3 s, reads the last known location
 * into getLocation. getLocation geocodes on a worker thread and posts the result back through
 * mLocationHandler. When no location is found, it reports failure and retries every 5 s. The state
 * lives in one static instance and a static jContext, so initiate must run before any location
 * call.
 */
package com.peltalia.mycity.mylocation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltalia.mycity.mylocation.LocationUtil.PermissionUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyLocationUsingLocationAPI implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener {

    /**
     * Request code for the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_REQUEST = 1000;
    private static final String TAG = MyLocationUsingLocationAPI.class.getSimpleName();
    /**
     * Request code for the location-settings dialog. onActivityResult ignores every other code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2000;
    /**
     * The single shared instance used by every static method. getInstance and install create it on
     * first use.
     */
    public static MyLocationUsingLocationAPI mMyLocationUsingLocationAPI;
    public Activity jActivity;
    /**
     * Static, so each initiate call replaces it. It is used for Play services checks, toasts and
     * the Geocoder, and as the listener when jActivity is null.
     */
    public static Context jContext;
    public Location mLastLocation;
    /**
     * getLocation returns at once while this is false. initiate(Context) sets it from the current
     * grant, and the activity path sets it in PermissionGranted.
     */
    boolean isPermissionGranted;
    PermissionUtils permissionUtils;
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Created in initiate on the calling thread. It carries geocoded results back to that thread
     * and schedules the 5 s retries.
     */
    private Handler mLocationHandler;
    /**
     * Google API client.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder builder;
    private PendingResult<LocationSettingsResult> result;

    /**
     * Retry task: reads the last known location and feeds it to getLocation. fetchLocationAgain
     * queues it and stopRequest cancels it.
     */
    private Runnable newRunnable = new Runnable() {
        public void run() {
            try {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                getLocation(mLastLocation);
            } catch (Exception e) {
                Logger.error("MyLocation", e.getMessage());
            }
        }
    };

    /**
     * Returns true only for ConnectionResult.SUCCESS. A resolvable error shows Google's dialog
     * when an Activity is known and returns false. Any other error shows a toast and finishes
     * jContext, which must then be an Activity.
     */
    private boolean checkPlayServices() {
        int resultCode;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(jContext);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (googleAPI.isUserResolvableError(resultCode)) {
                if (jActivity != null) {
                    googleAPI.getErrorDialog(jActivity, resultCode,
                            PLAY_SERVICES_REQUEST).show();
                }
            } else {
                Utilities.showToast(jContext, "This device is not supported.");
                ((Activity) jContext).finish();
                return false;
            }
        }
        return false;
    }

    /**
     * Creates the instance on first call without initiating it. install is what supplies the
     * context and starts the client.
     */
    public static MyLocationUsingLocationAPI getInstance() {
        if (mMyLocationUsingLocationAPI == null)
            mMyLocationUsingLocationAPI = new MyLocationUsingLocationAPI();
        return mMyLocationUsingLocationAPI;
    }

    /**
     * Returns the distance in metres from deviceLocation to the last stored location. Any
     * exception is logged and 0 is returned, so 0 can mean either failure or the same point.
     */
    public static double getLocationDistance(Location deviceLocation) {
        float distance = 0;
        try {
            distance = deviceLocation.distanceTo(mMyLocationUsingLocationAPI.mLastLocation);
        } catch (Exception e) {
            Logger.error("MyLocation", e.getMessage());
            return 0;
        }
        return distance;
    }

    /**
     * Activity path: asks for location permissions through PermissionUtils before connecting.
     */
    public static void install(Activity activity, Context context) {
        if (mMyLocationUsingLocationAPI == null)
            mMyLocationUsingLocationAPI = new MyLocationUsingLocationAPI();
        mMyLocationUsingLocationAPI.initiate(activity, context);
    }

    /**
     * Context-only path: reads the current permission state and never asks for it.
     */
    public static void install(Context context) {
        if (mMyLocationUsingLocationAPI == null)
            mMyLocationUsingLocationAPI = new MyLocationUsingLocationAPI();
        mMyLocationUsingLocationAPI.initiate(context);
    }

    /**
     * The host Activity must forward its own onActivityResult here. After the user accepts the
     * settings dialog (RESULT_OK), updates start and the last location is read 3 s later. Any
     * other result does nothing.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHECK_SETTINGS)
            return;
        switch (resultCode) {
            case Activity.RESULT_OK:
                mMyLocationUsingLocationAPI.requestFusedLocation();
                Handler mDelayedHandler = new Handler();
                mDelayedHandler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            mMyLocationUsingLocationAPI.getLocation(null);
                        } catch (Exception e) {
                            Logger.error("MyLocation", e.getMessage());
                        }
                    }
                }, 3000);
                break;
        }
    }

    /**
     * Cancels a queued retry, then removes location updates in the finally block, so updates stop
     * even if cancelling throws.
     */
    public static void stopRequest() {
        try {
            if (mMyLocationUsingLocationAPI != null && mMyLocationUsingLocationAPI.mLocationHandler != null) {
                mMyLocationUsingLocationAPI.mLocationHandler.removeCallbacks(mMyLocationUsingLocationAPI.newRunnable);
            }
        } catch (Exception e) {
            Logger.error("MyLocation", e.getMessage());
        } finally {
            try {
                mMyLocationUsingLocationAPI.stopLocationUpdates();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects any earlier client before building a new one. Updates come every 5000 ms, or at
     * most every 3000 ms, at high accuracy. connect() runs in the background and later calls
     * onConnected or onConnectionFailed.
     */
    public synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(jContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(3000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        builder.setAlwaysShow(true);

        mGoogleApiClient.connect();
    }

    /**
     * The result comes back through permissionResultCallback with request code 1.
     */
    public void checkPermissions() {
        permissionUtils = new PermissionUtils(jContext, permissionResultCallback);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionUtils.check_permission(permissions, "Need GPS permission for getting your location", 1);
    }

    /**
     * Removing first keeps at most one retry queued. The retry runs 5000 ms later, and it needs
     * mLocationHandler, so initiate must have run.
     */
    public void fetchLocationAgain() {
        mLocationHandler.removeCallbacks(newRunnable);
        mLocationHandler.postDelayed(newRunnable, 5000);
    }

    /**
     * Blocking reverse-geocode lookup of at most one result. It returns null on no match or on an
     * exception, and getLocation calls it off the main thread.
     */
    public Address getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(jContext, Locale.getDefault());
        Address address = null;
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0)
                address = addresses.get(0);
        } catch (Exception e) {
            Logger.error("MyLocation", e.getMessage());
            return null;
        }
        return address;
    }

    public String getAddressString(double lat, double lng) {
        String deviceLocationAddress = null;
        Address address = getAddress(lat, lng);
        if (address != null) {
            String addressLine1 = address.getAddressLine(0);
            String addressLine2 = address.getAddressLine(1);
            String addressCity = address.getLocality();
            String addressState = address.getAdminArea();
            String addressCountry = address.getCountryName();
            String addressPostCode = address.getPostalCode();
            if (!TextUtils.isEmpty(addressLine1)) {
                deviceLocationAddress = addressLine1;
                if (!TextUtils.isEmpty(addressLine2))
                    deviceLocationAddress = deviceLocationAddress + "\n" + addressLine2;
                if (!TextUtils.isEmpty(addressCity)) {
                    deviceLocationAddress = deviceLocationAddress + "\n" + addressCity;
                    if (!TextUtils.isEmpty(addressPostCode))
                        deviceLocationAddress = deviceLocationAddress + " - " + addressPostCode;
                } else if (!TextUtils.isEmpty(addressPostCode))
                    deviceLocationAddress = deviceLocationAddress + "\n" + addressPostCode;
                if (!TextUtils.isEmpty(addressState))
                    deviceLocationAddress = deviceLocationAddress + "\n" + addressState;
                if (!TextUtils.isEmpty(addressCountry))
                    deviceLocationAddress = deviceLocationAddress + "\n" + addressCountry;
            }
        }
        return deviceLocationAddress;
    }

    public void getLocation(Location location) {
        if (!isPermissionGranted) {
            return;
        }
        try {
            // A null argument means no fresh fix was passed, so the provider's last known location
            // is used.
            if (location == null) {
                location = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);
            }
            if (location != null) {
                final Location found = location;
                // Geocoding can block, so it runs on a new thread, and the listener is called back
                // on mLocationHandler's thread.
                new Thread(new Runnable() {
                    public void run() {
                        final String deviceLocationAddress = getAddressString(found.getLatitude(), found.getLongitude());
                        mLocationHandler.post(new Runnable() {
                            public void run() {
                                // The Activity takes priority, otherwise jContext. Whichever is
                                // used must implement MyLocationListener, or the cast throws.
                                if (jActivity != null)
                                    ((MyLocationListener) jActivity).onLocationSuccess(deviceLocationAddress, found);
                                else
                                    ((MyLocationListener) jContext).onLocationSuccess(deviceLocationAddress, found);
                            }
                        });
                    }
                }).start();
            } else {
                // Schedules a retry in 5 s and reports failure now, so the failure callback can
                // fire once per retry until a location appears.
                fetchLocationAgain();
                if (jActivity != null)
                    ((MyLocationListener) jActivity).onLocationFailure("Unable to fetch current location");
                else
                    ((MyLocationListener) jContext).onLocationFailure("Unable to fetch current location");
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing; it is handled the same way as having no
            // location.
            Logger.error("MyLocation", e.getMessage());
            fetchLocationAgain();
            if (jActivity != null)
                ((MyLocationListener) jActivity).onLocationFailure("Unable to fetch current location");
            else
                ((MyLocationListener) jContext).onLocationFailure("Unable to fetch current location");
        }
    }

    /**
     * Permission is requested asynchronously, so isPermissionGranted stays false until
     * PermissionGranted runs. The client is built only when Play services are available.
     */
    public void initiate(Activity activity, Context context) {
        MyLocationUsingLocationAPI.jContext = context;
        jActivity = activity;
        checkPermissions();
        mLocationHandler = new Handler();
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }
    }

    public void initiate(Context context) {
        MyLocationUsingLocationAPI.jContext = context;
        // Either fine or coarse permission is enough to allow getLocation.
        isPermissionGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        mLocationHandler = new Handler();
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (builder != null) {
            // builder is set in buildGoogleApiClient before connect, so it is normally present
            // here.
            result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        // After a 3 s wait, updates are started and the last known location,
                        // possibly null, goes to getLocation.
                        case LocationSettingsStatusCodes.SUCCESS:
                            final Handler mDelayedHandler = new Handler();
                            mDelayedHandler.postDelayed(new Runnable() {
                                public void run() {
                                    requestFusedLocation();
                                    try {
                                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                        getLocation(mLastLocation);
                                    } catch (Exception e) {
                                        Logger.error("MyLocation", e.getMessage());
                                    }
                                }
                            }, 3000);
                            break;
                        // The fix dialog needs an Activity. On the context-only path nothing is
                        // shown and no location follows, and a failure to send the intent is
                        // ignored.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result
                                // in onActivityResult().
                                if (jActivity != null) {
                                    status.startResolutionForResult(jActivity, REQUEST_CHECK_SETTINGS);
                                }
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                        // Location settings cannot be changed here, so no location request is
                        // made.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        } else {
            // Without settings to check, the client is rebuilt, which disconnects this one and
            // connects again.
            buildGoogleApiClient();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads back to onConnected, which checks the settings again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.info(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    /**
     * Each update, about every 5 s, replaces mLastLocation and starts a new geocoding thread
     * through getLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        getLocation(location);
    }

    public void requestFusedLocation() {
        try {
            // Registers this object for updates. A missing permission or a client that is not
            // built yet only gets logged.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (Exception e) {
            Logger.error("MyLocation", e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only a full grant unblocks getLocation and starts updates. Partial grant, denial and "never
     * ask again" leave isPermissionGranted false.
     */
    PermissionUtils.PermissionResultCallback permissionResultCallback = new PermissionUtils.PermissionResultCallback() {

        @Override
        public void PermissionGranted(int request_code) {
            isPermissionGranted = true;
            requestFusedLocation();
        }

        @Override
        public void PartialPermissionGranted(int request_code, ArrayList<String> grantedPermissions) {

        }

        @Override
        public void PermissionDenied(int request_code) {

        }

        @Override
        public void NeverAskAgain(int request_code) {

        }
    };

    public void showToast(String message) {
        Utilities.showToast(jContext, message);
    }

    public void stopLocationUpdates() {
        try {
            // Uses the shared instance's client but removes this object as the listener, so it
            // matches the registration only when called on the shared instance.
            LocationServices.FusedLocationApi.removeLocationUpdates(mMyLocationUsingLocationAPI.mGoogleApiClient, this);
        } catch (Exception e) {
            Logger.error("MyLocation", e.getMessage());
        }
    }
}
