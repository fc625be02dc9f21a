/*
 * Shows dynamic CMS records on a Google map as geofence polygons with markers. When the map
 * reports ready, setDataToFragment reads the content and schema JSON arrays held by the host
 * DynamicGeoFencingMapViewActivity. If both are non-empty, loadPushEventsImage turns each content
 * record into a list of DynamicKeyOrderSchemaObject fields described by the first schema entry and
 * sorts it. It then draws each record's GeoBoundaries rings, colours and location marker;
 * otherwise the camera goes to the device's current location. onCreateView must run before any
 * load, since it creates the view fields, the marker map and the record list that loading uses.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.nearby.CustomMarker;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the map-ready callback passed to getMapAsync and as a refresh listener of the host
 * activity. Of its listener methods, only onRefresh() with no arguments does any work, by
 * reloading the data.
 */
public class DynamicGeoFencingMapFragment extends Fragment implements OnMapReadyCallback, DynamicGeoFencingMapViewActivity.NearbyFragmentRefreshListener {

    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Holds the most recent instance built by newInstance; every call replaces it.
     */
    public static DynamicGeoFencingMapFragment nearbyFragment;
    /**
     * Section number read from the arguments in onCreate; it stays zero when no arguments were
     * set.
     */
    private int mParam1;
    /**
     * Null until onMapReady; loadPushEventsImage checks it only before clearing, while
     * zoomCurrentLocation and the drawing steps use it directly, so loads must wait for the map.
     */
    private GoogleMap mMap;
    protected Activity activity;
    private SupportMapFragment supportMapFragment;
    private RelativeLayout mapRL;
    public TextView noCommentsTV;

    /**
     * Copies of the host activity's arrays, re-read on every setDataToFragment call.
     */
    private JSONArray cmsContentJsonArray;
    private JSONArray getSchemaJsonArray;
    /**
     * The field list of the record being parsed; a new list is made per record and is then added
     * to dynamicKeyOrderSchemaObjectsArrArrList.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Maps each marker added to the map to the CustomMarker built for its location field; created
     * in onCreateView and cleared at the start of each load.
     */
    private HashMap<Marker, CustomMarker> mMarkersHashMap;
    /**
     * Gets a CustomMarker for every location or map field reached while drawing, including those
     * whose record ends up with no marker on the map.
     */
    private ArrayList<CustomMarker> mMyMarkersArray = new ArrayList<CustomMarker>();

    /**
     * Lets a caller reload a given instance from outside; it has the same preconditions as
     * setDataToFragment.
     */
    public static void reloadFragment(DynamicGeoFencingMapFragment atNearbyFrag) {
        atNearbyFrag.setDataToFragment();
    }

    /**
     * Puts the section number in the arguments bundle, so the framework keeps it when it recreates
     * the fragment and onCreate reads it back.
     */
    public static DynamicGeoFencingMapFragment newInstance(int sectionNumber) {
        nearbyFragment = new DynamicGeoFencingMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, sectionNumber);
        nearbyFragment.setArguments(args);
        return nearbyFragment;
    }

    /**
     * Registers a fresh refresh listener with the host, copies the activity's content and schema
     * arrays, shows the map and hides the empty-state text, then either parses and draws or zooms
     * to the current location. The host must be a DynamicGeoFencingMapViewActivity and the views
     * from onCreateView must exist; the zoom path also needs mMap.
     */
    private void setDataToFragment() {
        ((DynamicGeoFencingMapViewActivity) getActivity()).setNearbyFragmentRefreshListener(new DynamicGeoFencingMapViewActivity.NearbyFragmentRefreshListener() {
            @Override
            public void onMapListReady(boolean mapListReady) {

            }

            @Override
            public void onRefresh(String lang) {

            }

            @Override
            public void onRefresh() {
                // Only this no-argument refresh reloads; the language and map-list callbacks are
                // ignored.
                setDataToFragment();
            }
        });

        cmsContentJsonArray = ((DynamicGeoFencingMapViewActivity) getActivity()).cmsContentJsonArray;
        getSchemaJsonArray = ((DynamicGeoFencingMapViewActivity) getActivity()).getSchemaJsonArray;
        mapRL.setVisibility(View.VISIBLE);
        noCommentsTV.setVisibility(View.GONE);

        // Both arrays must be non-null and non-empty; for example, three content records with an
        // empty schema array fall back to the current-location zoom and draw nothing.
        if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
            loadPushEventsImage(cmsContentJsonArray, getSchemaJsonArray);
        } else {
            zoomCurrentLocation();
        }
    }
    /**
     * Collects the schema's property names in the iteration order of JSONObject.keys(). That order
     * matters only for ties, since the field list built from these keys is sorted by order
     * afterwards.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator keys = jsonObject.keys();
        ArrayList<String> strings = new ArrayList<>();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            strings.add(key);
        }

        String[] strings_split = strings.toArray(new String[strings.size()]);
        return strings_split;

    }

    /**
     * One inner list of fields per parsed content record; created in onCreateView and cleared at
     * the start of each load.
     */
    ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Clears the previous result and the map first, so a reload replaces rather than adds. The
     * drawing loop works only from the parsed lists, not from the JSON.
     */
    private void loadPushEventsImage(JSONArray cmsContentJsonArray, JSONArray getSchemaJsonArray) {
        dynamicKeyOrderSchemaObjectsArrArrList.clear();
        mMyMarkersArray.clear();
        mMarkersHashMap.clear();
        if (mMap != null) {
            mMap.clear();
        }

        try {
            for (int j = 0; j < cmsContentJsonArray.length(); j++) {
                JSONObject cmsobject = (JSONObject) cmsContentJsonArray.get(j);
                // Every record is read against the first schema entry only; with two schema
                // entries, the second is never consulted.
                JSONObject getSchemaobject = (JSONObject) getSchemaJsonArray.get(0);
                JSONObject dataObject = (JSONObject) cmsobject.get("data");
                JSONObject formatobject = (JSONObject) getSchemaobject.get("format");
                JSONObject schemaobject = (JSONObject) formatobject.get("schema");
                String[] schemaArray = getkeys(schemaobject);

                dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

                for (int i = 0; i < schemaArray.length; i++) {
                    JSONObject schemaObject = (JSONObject) schemaobject.get(schemaArray[i]);
                    DynamicKeyOrderSchemaObject dynamicSchemaObject = new DynamicKeyOrderSchemaObject();
                    dynamicSchemaObject.setKeyName(schemaArray[i]);
                    // getString, getInt and getBoolean throw JSONException when a schema property
                    // lacks one of these keys. That exception reaches the outer catch and stops
                    // parsing of this record and all later ones.
                    dynamicSchemaObject.setDescription(schemaObject.getString("description"));
                    dynamicSchemaObject.setOrder(schemaObject.getInt("order"));
                    dynamicSchemaObject.setRequired(schemaObject.getBoolean("required"));
                    dynamicSchemaObject.setType(schemaObject.getString("type"));
                    dynamicSchemaObject.setElementKey(schemaObject.getString("elementKey"));

                    // A location value may be an object with latitude and longitude. When that
                    // read fails, it may be a string such as "28.45,77.02", split on the comma
                    // into latitude 28.45 and longitude 77.02. If both forms fail, this code sets
                    // neither coordinate nor the icon URL.
                    if (schemaObject.getString("type").equalsIgnoreCase("location") || schemaObject.getString("type").equalsIgnoreCase("map")) {
                        try {
                            JSONObject jsonObject = dataObject.getJSONObject(schemaArray[i]);
                            dynamicSchemaObject.setLatitude(jsonObject.getDouble("latitude"));
                            dynamicSchemaObject.setLongitude(jsonObject.getDouble("longitude"));
                            dynamicSchemaObject.setMarkerIconUrl(((DynamicGeoFencingMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl());
                        } catch (Exception e) {
                            try {
                                String strLatLng = dataObject.getString(schemaArray[i]);
                                String[] latlng = strLatLng.split(",");
                                dynamicSchemaObject.setLatitude(Double.parseDouble(latlng[0]));
                                dynamicSchemaObject.setLongitude(Double.parseDouble(latlng[1]));
                                dynamicSchemaObject.setMarkerIconUrl(((DynamicGeoFencingMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (schemaObject.getString("type").equalsIgnoreCase("radio")) {
                        try {
                            // Builds one OneOf per option and marks it selected when its value
                            // equals the record's value, ignoring case; for example, value "yes"
                            // with options Yes and No selects only Yes. An empty value sets no
                            // options, and any read failure sets the key value to an empty string.
                            JSONArray enumArr = schemaObject.getJSONArray("oneOf");
                            String value = dataObject.getString(schemaArray[i]);
                            if (enumArr != null && enumArr.length() > 0 && value != null && value.length() > 0) {
                                boolean isSelected = false;
                                final ArrayList<OneOf> oneOfArr = new ArrayList<>();
                                for (int k = 0; k < enumArr.length(); k++) {
                                    JSONObject jsonObject = enumArr.getJSONObject(k);
                                    String valueStr = jsonObject.getString("value");
                                    String descriptionStr = jsonObject.getString("description");
                                    if (value.equalsIgnoreCase(valueStr)) {
                                        isSelected = true;
                                    } else {
                                        isSelected = false;
                                    }
                                    OneOf element = new OneOf();
                                    element.setDescription(descriptionStr);
                                    element.setValue(valueStr);
                                    element.setSelected(isSelected);
                                    oneOfArr.add(element);
                                }
                                dynamicSchemaObject.setOneOf(oneOfArr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dynamicSchemaObject.setKeyValue("");
                        }
                    } else if (schemaObject.getString("type").equalsIgnoreCase("select")) {
                        try {
                            // A field missing from the record is skipped entirely, so neither the
                            // enum list nor the key value is set here.
                            if (dataObject.has(schemaArray[i])) {
                                JSONArray enumArr = schemaObject.getJSONArray("enum");
                                boolean isSelected;

                                // A JSON array value means multiple selection and a plain value
                                // means single selection; the multiple flag records which.
                                if (dataObject.get(schemaArray[i]) instanceof JSONArray) {
                                    // multiple selection: mark every enum entry present in the data array
                                    JSONArray dataArr = dataObject.getJSONArray(schemaArray[i]);

                                    if (enumArr != null && enumArr.length() > 0 && dataArr != null && dataArr.length() > 0) {
                                        isSelected = false;
                                        final ArrayList<com.peltalia.mycity.view.model.Enum> enumsArr = new ArrayList<>();
                                        for (int k = 0; k < enumArr.length(); k++) {
                                            JSONObject jsonObject = enumArr.getJSONObject(k);
                                            String value = jsonObject.getString("value");
                                            String key = jsonObject.getString("key");
                                            // A match breaks out with isSelected true, so an enum
                                            // entry is selected when any data element equals its
                                            // value, ignoring case. For example, data ["a","c"]
                                            // against enum values a, b, c selects a and c.
                                            for (int l = 0; l < dataArr.length(); l++) {
                                                if (dataArr.getString(l).equalsIgnoreCase(value)) {
                                                    isSelected = true;
                                                    break;
                                                } else {
                                                    isSelected = false;
                                                }
                                            }
                                            com.peltalia.mycity.view.model.Enum element = new com.peltalia.mycity.view.model.Enum();
                                            element.setKey(key);
                                            element.setValue(value);
                                            element.setSelected(isSelected);
                                            enumsArr.add(element);
                                        }
                                        dynamicSchemaObject.setEnum(enumsArr);
                                        dynamicSchemaObject.setMultiple(true);
                                    }
                                } else {
                                    // single selection
                                    String value = dataObject.getString(schemaArray[i]);

                                    if (enumArr != null && enumArr.length() > 0 && value != null && value.length() > 0) {
                                        isSelected = false;
                                        final ArrayList<com.peltalia.mycity.view.model.Enum> enumsArr = new ArrayList<>();
                                        for (int k = 0; k < enumArr.length(); k++) {
                                            JSONObject jsonObject = enumArr.getJSONObject(k);
                                            String valueStr = jsonObject.getString("value");
                                            String keyStr = jsonObject.getString("key");
                                            if (value.equalsIgnoreCase(valueStr)) {
                                                isSelected = true;
                                            } else {
                                                isSelected = false;
                                            }
                                            com.peltalia.mycity.view.model.Enum element = new com.peltalia.mycity.view.model.Enum();
                                            element.setKey(keyStr);
                                            element.setValue(valueStr);
                                            element.setSelected(isSelected);
                                            enumsArr.add(element);
                                        }
                                        dynamicSchemaObject.setEnum(enumsArr);
                                        dynamicSchemaObject.setMultiple(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Falls back to the raw value as text; if that read also throws, the
                            // exception leaves this catch and reaches the outer one, ending the
                            // parse.
                            dynamicSchemaObject.setKeyValue(dataObject.getString(schemaArray[i]));
                        }
                    } else if (schemaObject.getString("type").equalsIgnoreCase("checkbox")) {
                        try {
                            // The value is stringified whatever its JSON type, so true becomes
                            // "true"; a missing key throws and gives an empty string.
                            dynamicSchemaObject.setKeyValue("" + dataObject.get(schemaArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                            dynamicSchemaObject.setKeyValue("");
                        }
                    } else {
                        // JSONObject.get never returns Java null, so a JSON null stored under the
                        // key takes this branch and becomes the text "null". File fields also come
                        // through here, which gives the image check below its text.
                        if (dataObject.has(schemaArray[i]) && dataObject.get(schemaArray[i]) != null) {
                            dynamicSchemaObject.setKeyValue("" + dataObject.get(schemaArray[i]));
                        } else {
                            dynamicSchemaObject.setKeyValue("");
                        }
                    }
                    // Every field carries the record's moduleType as its title.
                    dynamicSchemaObject.setTitle(cmsobject.getString("moduleType"));

                    // The module id is set only when the schema's and the record's moduleId match,
                    // ignoring case.
                    if (getSchemaobject.getString("moduleId").equalsIgnoreCase(cmsobject.getString("moduleId")))
                        dynamicSchemaObject.setModuleId(getSchemaobject.getString("moduleId"));

                    dynamicKeyOrderSchemaObjectsList.add(dynamicSchemaObject);
                }

                if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                    // Sorts ascending by order; Collections.sort is stable, so fields with equal
                    // order keep their key order.
                    Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                        @Override
                        public int compare(DynamicKeyOrderSchemaObject o1, DynamicKeyOrderSchemaObject o2) {
                            return o1.getOrder().compareTo(o2.getOrder());
                        }
                    });

                    // move the first image file entry to the front
                    for (int j1 = 0; j1 < dynamicKeyOrderSchemaObjectsList.size(); j1++) {
                        if (dynamicKeyOrderSchemaObjectsList.get(j1).getType().equalsIgnoreCase("file")) {
                            // Only the first file field whose value contains one of these
                            // extensions anywhere in its text moves to index 0; the rest keep
                            // their sorted places. For example, doc(1) holding a .pdf, name(2),
                            // photo(3) holding "a.png" become photo, doc, name.
                            if (dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".jpg") ||
                                    dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".jpeg") ||
                                    dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".png") ||
                                    dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".svg") ||
                                    dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".img") ||
                                    dynamicKeyOrderSchemaObjectsList.get(j1).getKeyValue().toString().contains(".bmp")) {
                                DynamicKeyOrderSchemaObject dks = dynamicKeyOrderSchemaObjectsList.remove(j1);
                                dynamicKeyOrderSchemaObjectsList.add(0, dks);
                                break;
                            }
                        }
                    }
                    // A record with no schema fields adds nothing, and a record that threw earlier
                    // never reaches this add.
                    dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even if parsing above threw part way, drawing whatever items were completed
        // before the exception. The outer list and the map are reset at the start of each load,
        // so a refresh draws the items once.
        for (int i = 0; i < dynamicKeyOrderSchemaObjectsArrArrList.size(); i++) {
            // Drawing state is per record: the marker comes from this record's location field and
            // both colours start from the app defaults, so records do not inherit each other's
            // styling.
            MarkerOptions markerOptions = null;
            LatLng latLng = null;
            PolygonOptions polygonOptions = null;
            CustomMarker myMarker = null;
            int strokeClr = getResources().getColor(R.color.colorPrimaryDark);
            int fillClr =  getResources().getColor(com.peltalia.mycity.commonresources.R.color.geo_welcome_tint);;

            for (int j = 0; j < dynamicKeyOrderSchemaObjectsArrArrList.get(i).size(); j++) {
                // The fill colour comes as six hex digits and gets alpha 1A prefixed, so "FF0000"
                // becomes #1AFF0000, red at 26 of 255 opacity. A value that already has eight
                // digits yields ten, parseColor throws, and the default stays.
                if (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("textarea") && dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getDescription().equalsIgnoreCase("FillColor")) {
                    try {
                        String clrrr = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getKeyValue().toString();
                        if (clrrr != null) {
                            clrrr = "#1A"+clrrr;
                            fillClr = Color.parseColor(clrrr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The stroke colour is used as given, so "FF0000" becomes opaque #FF0000. Both
                // colours apply only to boundaries that come after them in the sorted order, since
                // polygons are added as soon as the GeoBoundaries field is reached.
                if (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("textarea") && dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getDescription().equalsIgnoreCase("StrokeColor")) {
                    try {
                        String clrrr = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getKeyValue().toString();
                        if (clrrr != null) {
                            clrrr = "#"+clrrr;
                            strokeClr = Color.parseColor(clrrr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Keeps the position and icon for this record's marker; a later location field in
                // the same record overwrites them.
                if (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("map")) {
                    double lat = 0;
                    double lng = 0;
                    lat = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude();
                    lng = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude();
                    //Create a new marker object
                    latLng = new LatLng(lat, lng);
                    myMarker = new CustomMarker("", "", dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude(),
                            dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j));
                    mMyMarkersArray.add(myMarker);
                    markerOptions = new MarkerOptions().position(latLng);
                    // The icon URL must be non-null and not blank after trimming. The bitmap is
                    // fetched and scaled to 75 by 100 pixels, and any failure falls back to the
                    // bundled location drawable.
                    if (((DynamicGeoFencingMapViewActivity) getActivity()).dynamicSectionObject != null && ((DynamicGeoFencingMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl() != null && !TextUtils.isEmpty(((DynamicGeoFencingMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl().trim())) {
                        try {
                            String url = ((DynamicMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl();
                            Bitmap icon = BitmapFactory.decodeStream(new URL(url).openConnection().getInputStream());
                            Bitmap resizedIcon = Bitmap.createScaledBitmap(icon, 75, 100, false);
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resizedIcon));
                        } catch (Exception e) {
                            e.printStackTrace();
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user));
                        }
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user));
                    }
                }

                // Boundaries are a JSON array of rings, each ring an array of points. For example,
                // [[[77.0,28.4],[77.1,28.4],[77.1,28.5]]] is one ring whose first point becomes
                // LatLng(28.4, 77.0).
                if (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("textarea") && dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getDescription().equalsIgnoreCase("GeoBoundaries")) {
                    try {
                        String boundaries = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getKeyValue().toString();
                        JSONArray allBoundriesJson = new JSONArray(boundaries);

                        if (allBoundriesJson.length() > 0) {
                            for (int k = 0; k < allBoundriesJson.length(); k++) {
                                polygonOptions = new PolygonOptions();

                                JSONArray latlongsArr = allBoundriesJson.getJSONArray(k);
                                if (latlongsArr != null && latlongsArr.length() > 0) {
                                    for (int x = 0; x < latlongsArr.length(); x++) {
                                        // each point is stored as [longitude, latitude]
                                        try {
                                            JSONArray boundsArr = latlongsArr.getJSONArray(x);
                                            // Points with fewer than two numbers are skipped, and
                                            // a point that fails to parse is skipped without
                                            // dropping the rest of the ring.
                                            if (boundsArr != null && boundsArr.length() > 1) {
                                                double lat = 0;
                                                double lng = 0;
                                                lat = boundsArr.getDouble(1);
                                                lng = boundsArr.getDouble(0);
                                                polygonOptions.add(new LatLng(lat, lng));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A ring with at least one usable point is drawn with stroke
                                    // width 5. The camera goes to the marker at zoom 12 when this
                                    // record's location field came earlier in the sorted list,
                                    // otherwise to the ring's first point at zoom 10, so the last
                                    // ring drawn sets the camera.
                                    if (polygonOptions != null && polygonOptions.getPoints() != null && polygonOptions.getPoints().size() > 0) {
                                        mMap.addPolygon(polygonOptions.strokeColor(strokeClr).fillColor(fillClr).strokeWidth(5));
                                        if (markerOptions != null && latLng != null && myMarker != null) {
                                            Marker marker = mMap.addMarker(markerOptions);
                                            // The marker's tag holds the record's whole field
                                            // list, and mMarkersHashMap links the marker to its
                                            // CustomMarker, so both lead from a marker back to its
                                            // data.
                                            marker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(i));
                                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                                            mMarkersHashMap.put(marker, myMarker);
                                        } else {
                                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(polygonOptions.getPoints().get(0), 10));
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment adds items to the options menu.
        setHasOptionsMenu(true);
        activity = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.map_fragment, container, false);

        noCommentsTV = v.findViewById(com.gmda.citizen.R.id.no_complaints);
        mapRL = v.findViewById(com.gmda.citizen.R.id.mapRL);
        mMarkersHashMap = new HashMap<Marker, CustomMarker>();
        // Only the first onCreateView looks up the child map fragment and requests the map;
        // getMapAsync later calls onMapReady on this fragment.
        if (supportMapFragment == null) {
            supportMapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
            supportMapFragment.getMapAsync(this);
            // Finds child views of the map fragment's view by the ids 1 and 2 and re-anchors them.
            // The view held in zoomControls is aligned top-right with margins of 180 pixels at the
            // top and 30 on the right.
            View mapLocation = supportMapFragment.getView().findViewById(1);
            View zoomControls = ((View) supportMapFragment.getView().findViewById(Integer.parseInt("1")).
                    getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.setMargins(0, 180, 30, 0);
            if (mapLocation != null && mapLocation.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapLocation.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Each margin is 10 dp converted to pixels for the screen density; at density 2.0
                // that is 20 px on every side.
                params.setMargins(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }
        }
        // The list is cleared on each view creation, and again before each load of drawn
        // items.
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        // The transaction commits asynchronously and runs later on the main thread.
        getChildFragmentManager().beginTransaction().replace(com.gmda.citizen.R.id.map, supportMapFragment).commit();
        return v;
    }

    /**
     * Calls this fragment's own onPause and onResume when it is hidden or shown, alongside the
     * framework's lifecycle calls.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Stores the map before loading, since drawing and zooming use it. zoomCurrentLocation runs
     * after setDataToFragment, so the camera ends on the current location at zoom 12 even when the
     * load moved it to a record.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setDataToFragment();
        zoomCurrentLocation();
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
    }

    @Override
    public void onRefresh(String lang) {
    }

    /**
     * Re-reads the host activity into the activity field on every resume, including the direct
     * call from onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = this.getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Centres the camera at zoom 12 on the position returned by the host's getCurrentLocation; the
     * host must be a BaseActivity and mMap must already be set.
     */
    public void zoomCurrentLocation() {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((BaseActivity) getActivity()).
                getCurrentLocation(getActivity()), 12));
    }

    /**
     * Reloads through setDataToFragment when the host notifies this fragment as its refresh
     * listener.
     */
    @Override
    public void onRefresh() {
        setDataToFragment();
    }

    @Override
    public void onMapListReady(boolean mapListReady) {

    }
}
