// Stand-in for Play-services location's LocationListener (play-services-location needs Google
// Play services on the device): told of each new device location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
