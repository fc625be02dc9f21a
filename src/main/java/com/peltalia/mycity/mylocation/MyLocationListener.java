package com.peltalia.mycity.mylocation;

import android.location.Location;

//The activity or context passed to MyLocationUsingLocationAPI should implement this interface
public interface MyLocationListener {
    void onLocationSuccess(String deviceLocationAddress,Location location);
    void onLocationFailure(String failureReason);
}
