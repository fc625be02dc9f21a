package app.city.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards each text change to the handler as a task that searches the screen's rows; the mode
 * picks the screen.
 */
public final class SearchTextWatcher implements TextWatcher {


    public final Handler handler;
    public final BaseActivity activity;
    public final int mode;

    public SearchTextWatcher(BaseActivity baseActivity, Handler handler,int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.handler = handler;
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    /**
     * Each change posts a new task that filters the screen's rows by the text; tasks already
     * queued are not removed here.
     */
    @Override
    public final void onTextChanged(final CharSequence charSequence, int i, int i2, int i3) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                search(charSequence);
            }
        });
    }

    /**
     * The screen's search, picked by mode; any mode above 6 is the water flow meter screen. A
     * text that is not blank keeps the rows that hold it, a blank one restores every row.
     */
    final void search(CharSequence query) {
        boolean searching = query != null && AdapterUtils.trimmedLength(query) > 0;
        boolean typed = query != null && query.length() > 0;
        switch (mode) {
            case 0: {
                CamerasActivity cameras = (CamerasActivity) activity;
                cameras.googleMap.clear();
                cameras.locationList.clear();
                cameras.locationList.addAll(searching ? matching(cameras.cameraList, query) : cameras.cameraList);
                CamerasActivity.resetMarkerMap(cameras, cameras.locationList);
                cameras.clearSearchIcon.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                DoubleLayerCamerasActivity cameras = (DoubleLayerCamerasActivity) activity;
                cameras.newCameraList.clear();
                cameras.newCameraList.addAll(searching ? matching(cameras.locationList, query) : cameras.locationList);
                cameras.oldCameraList.clear();
                cameras.oldCameraList.addAll(searching ? matching(cameras.cameraList, query) : cameras.cameraList);
                DoubleLayerCamerasActivity.refreshMarkers(cameras);
                cameras.clearSearchButton.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                DrainageActivity drainage = (DrainageActivity) activity;
                drainage.map.clear();
                drainage.drainageList.clear();
                drainage.drainageList.addAll(searching ? matching(drainage.locationList, query) : drainage.locationList);
                DrainageActivity.processDrainageList(drainage, drainage.drainageList);
                drainage.clearSearchButton.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                OFCActivity ofc = (OFCActivity) activity;
                ofc.googleMap.clear();
                ofc.items.clear();
                ofc.items.addAll(searching ? matching(ofc.filteredItems, query) : ofc.filteredItems);
                OFCActivity.showItems(ofc, ofc.items);
                ofc.clearSearch.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 4: {
                // The points of the chosen type are searched and drawn again.
                POIActivity poi = (POIActivity) activity;
                JSONArray points = poi.dataObject == null || poi.selectedPoiType == null ? null : poi.dataObject.optJSONArray(poi.selectedPoiType);
                poi.markers.clear();
                for (int index = 0; points != null && index < points.length(); index++) {
                    poi.markers.add(points.opt(index));
                }
                poi.googleMap.clear();
                poi.filteredMarkers.clear();
                poi.filteredMarkers.addAll(searching ? matching(poi.markers, query) : poi.markers);
                POIActivity.showPois(poi, new JSONArray(poi.filteredMarkers));
                poi.clearSearchIcon.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 5: {
                STPActivity stp = (STPActivity) activity;
                stp.googleMap.clear();
                stp.filteredItems.clear();
                stp.filteredItems.addAll(searching ? matching(stp.stpItems, query) : stp.stpItems);
                STPActivity.showItems(stp, stp.filteredItems);
                stp.clearSearchIcon.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            case 6: {
                // Vehicles are searched once three characters are typed; "ecogreen" or a part of
                // it keeps every vehicle.
                SWMActivity swm = (SWMActivity) activity;
                boolean longEnough = query != null && AdapterUtils.trimmedLength(query) > 2;
                if (longEnough || TextUtils.isEmpty(query)) {
                    boolean all = !longEnough || "ecogreen".contains(query.toString().trim().toLowerCase(Locale.getDefault()));
                    List source = swm.mapVisible ? swm.vehicles : swm.allBuses;
                    List target = swm.mapVisible ? swm.filteredVehicles : swm.tempBuses;
                    target.clear();
                    target.addAll(all ? source : matching(source, query));
                    swm.map.clear();
                    SWMActivity.populateAdapter(swm, (ArrayList) target);
                }
                swm.clearSearch.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                WaterFlowMeterActivity meters = (WaterFlowMeterActivity) activity;
                meters.googleMap.clear();
                meters.items.clear();
                meters.items.addAll(searching ? matching(meters.filteredItems, query) : meters.filteredItems);
                WaterFlowMeterActivity.showList(meters, meters.items);
                meters.clearSearchButton.setVisibility(typed ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * The rows of source holding the text, ignoring case, in any of their values: "sector 29"
     * finds {"name": "Sector 29 Market"} but not {"sector": "14"}.
     */
    public static List matching(List source, CharSequence query) {
        String text = query.toString().trim().toLowerCase(Locale.getDefault());
        List found = new ArrayList();
        for (Object row : source) {
            if (holds(row, text)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * How many rows have the value under key, ignoring case: the online sensors are
     * count(rows, "status", "online").
     */
    public static int count(List rows, String key, String value) {
        int found = 0;
        for (Object row : rows) {
            if (row instanceof JSONObject && value.equalsIgnoreCase(((JSONObject) row).optString(key))) {
                found++;
            }
        }
        return found;
    }

    /**
     * A marker for the row at its "latitude" and "longitude", titled with its name and showing its
     * status, tagged with the row; a row without a position gets none.
     */
    public static void mark(GoogleMap map, Object row) {
        JSONObject item = (JSONObject) row;
        if (item.has("latitude") && item.has("longitude")) {
            map.addMarker(new MarkerOptions().position(new LatLng(item.optDouble("latitude"), item.optDouble("longitude")))
                    .title(item.optString("name")).snippet(item.optString("status"))).setTag(item);
        }
    }

    static boolean holds(Object value, String text) {
        if (value instanceof JSONObject) {
            JSONObject row = (JSONObject) value;
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                if (holds(row.opt(keys.next()), text)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && String.valueOf(value).toLowerCase(Locale.getDefault()).contains(text);
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
