/*
 * Opens ComplaintDetails for a tapped map marker and passes the incident and task id that
 * addMarkers stored for that marker in markerMap.
 */
package app.grievances.handlers;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.grievances.activities.ComplaintDetails;

import app.map.MarkerData;

/**
 * Listener for map marker clicks that navigates to complaint details
 */
public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final ComplaintsMapFragment fragment;

    public MarkerClickListener(ComplaintsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(fragment.getContext(), ComplaintDetails.class);
        intent.putExtra("allissueresponse", ((MarkerData) fragment.markerMap.get(marker)).issue);
        intent.putExtra("issueId", ((MarkerData) fragment.markerMap.get(marker)).issueId);
        // REORDER_TO_FRONT brings an existing ComplaintDetails forward instead of adding another
        // one to the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivity(intent);
        // Returning true consumes the tap, so the map skips its default marker behaviour.
        return true;
    }
}
