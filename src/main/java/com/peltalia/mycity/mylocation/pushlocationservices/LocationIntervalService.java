package com.peltalia.mycity.mylocation.pushlocationservices;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.mylocation.locationretrofit.APIServices;
import com.peltalia.mycity.mylocation.locationretrofit.LocationPushRequest;
import com.peltalia.mycity.mylocation.locationretrofit.LocationPushResponse;
import com.peltalia.mycity.mylocation.locationretrofit.RestClient;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started service that requests network and GPS location updates, stores each fix in preferences
 * and pushes it to the server.
 */
public class LocationIntervalService extends Service {

    private static final String TAG = "LocationIntervalService";
    /**
     * Minimum time between updates in milliseconds: 2 * 60 * 1000 = 120000, i.e. two minutes.
     */
    private static final int LOCATION_INTERVAL = 2 * 60 * 1000;
    /**
     * Minimum movement in metres before a new update is delivered.
     */
    private static final float LOCATION_DISTANCE = 100f;
    private LocationManager mLocationManager = null;
    private AppPreferences appPreferences = new AppPreferences();
    public RestClient restClient;

    /**
     * Index 0 listens to GPS and index 1 to the network provider; startLocationPinging relies on
     * this order.
     */
    LocationListener[] mLocationListeners = new LocationListener[]{
            new LocationListener(LocationManager.GPS_PROVIDER),
            new LocationListener(LocationManager.NETWORK_PROVIDER)
    };

    public static final int NO_FLAGS = 0;
    private Intent locationInent;
    Intent intentActivity;

    /**
     * Only reads the permission state and takes no action on the result, so a missing permission
     * surfaces as the SecurityException caught in startLocationPinging.
     */
    private void CheckPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {

                }
            }
        }

    }


    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * Runs from both onCreate and onStartCommand, so the same listeners may be registered more
     * than once; each provider is requested separately so that a failure on one still lets the
     * other register.
     */
    private void startLocationPinging() {
        CheckPermissions();
        initializeLocationManager();
        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[1]);

        } catch (SecurityException ex) {
            Logger.error(TAG, "fail to request location update, ignore" + ex.getLocalizedMessage());
        } catch (IllegalArgumentException ex) {
            Logger.error(TAG, "network provider does not exist, " + ex.getMessage());
        }

        try {
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                    mLocationListeners[0]);
        } catch (SecurityException ex) {
            Logger.error(TAG, "fail to request location update, ignore" + ex.getLocalizedMessage());
        } catch (IllegalArgumentException ex) {
            Logger.error(TAG, "gps provider does not exist " + ex.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Creates the client lazily on first use and reuses it afterwards; the services are fetched
     * again on every call.
     */
    public APIServices getRestClient() {
        if (restClient == null) {
            restClient = new RestClient();
        }
        return restClient.getServices(this);
    }

    /**
     * Returns null when no context is given instead of reading preferences.
     */
    public String getToken_2(Context context) {

        if (context != null) {
            String tokenValue = appPreferences.getToken(context);
            return tokenValue;
        }
        return null;
    }

    @Override
    public void onCreate() {
        startLocationPinging();
    }

    @Override
    public void onDestroy() {
        // Only a user with a stored ID other than "none" triggers the restart broadcast; a
        // signed-out user lets the service stop for good.
        if (new AppPreferences().getUDuserID(getApplicationContext()) != null && !new AppPreferences().getUDuserID(getApplicationContext()).equalsIgnoreCase("none")) {
            Intent broadcastIntent = new Intent("YouWillNeverKillMe");
            sendBroadcast(broadcastIntent);
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startLocationPinging();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return START_STICKY;
    }


    public class LocationListener implements android.location.LocationListener {
        Location mLastLocation;

        public LocationListener(String provider) {
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            // A fix with latitude or longitude exactly 0 is dropped, so valid points on the
            // equator or the prime meridian are never reported.
            if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                mLastLocation.set(location);
                locationInent = new Intent("com.peltalia.mycity.utils.gurugram.com.credetentials.locationintent");
                // Setting the package limits delivery of the broadcast to receivers inside this
                // app.
                locationInent.setPackage(LocationIntervalService.this.getPackageName());
                locationInent.putExtra("latitude", location.getLatitude());
                locationInent.putExtra("longitude", location.getLongitude());
                sendBroadcast(locationInent);
                appPreferences.setCurrentLocationLatitude(LocationIntervalService.this.getApplicationContext(), String.valueOf(location.getLatitude()));
                appPreferences.setCurrentLocationLongitude(LocationIntervalService.this.getApplicationContext(), String.valueOf(location.getLongitude()));
                String token = appPreferences.getToken(LocationIntervalService.this.getApplicationContext());
                // The token passed here is not used by send, which reads the token from
                // preferences again.
                send(token, location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Skipped entirely unless a user ID other than "none" is stored; the response result is not
     * reported anywhere.
     */
    public void send(String idToken, Double lat, Double lng) {
        if (new AppPreferences().getUDuserID(getApplicationContext()) != null && !new AppPreferences().getUDuserID(getApplicationContext()).equalsIgnoreCase("none")) {
            String token = getToken_2(getApplicationContext());
            LocationPushRequest locationPushRequest = new LocationPushRequest();
            Gson gson = new Gson();
            locationPushRequest.setLat(lat);
            locationPushRequest.setLng(lng);
            JsonElement e1 = gson.toJsonTree(locationPushRequest);
            getRestClient().updateUserLocation("Bearer " + token, "gurugram.com", e1).enqueue(new Callback<LocationPushResponse>() {
                @Override
                public void onResponse(Call<LocationPushResponse> call, Response<LocationPushResponse> response) {
                }

                @Override
                public void onFailure(Call<LocationPushResponse> call, Throwable throwable) {
                    Logger.error("locationfailure::", throwable.getMessage());
                }
            });
        }
    }

}
