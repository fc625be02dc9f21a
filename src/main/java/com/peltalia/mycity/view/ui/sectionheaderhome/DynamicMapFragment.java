/*
 * Shows records from the host DynamicMapViewActivity as markers on a map, and opens a bottom sheet
 * with a record's fields when its marker is tapped. onCreateView finds the child
 * SupportMapFragment and asks for the map. onMapReady sets the map up, zooms to the current
 * location and calls setDataToFragment, which clears old markers and runs loadPushEventsImage.
 * That method reads each record against the first schema entry and turns it into a sorted field
 * list. It adds one marker per location or map field, tags the marker with that list, and then
 * centres the camera on the marker nearest the stored current location. showBottomSheet renders a
 * tagged list field by field.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.nearby.CustomMarker;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewResult;

import cache.CacheStore;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;

/**
 * A simple {@link Fragment} subclass. Use the {@link DynamicMapFragment#newInstance} factory method to create an instance of this fragment.
 */
public class DynamicMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, DynamicMapViewActivity.NearbyFragmentRefreshListener {
    /**
     * Static handle to the most recent instance made by newInstance. onDestroy clears it only
     * while it still points at the instance being destroyed.
     */
    public static DynamicMapFragment nearbyFragment;
    /**
     * One inner list per record that kept at least one field, in record order. loadPushEventsImage
     * rebuilds it, and the marker pass reads from it.
     */
    ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Field list of the record being parsed. It is replaced for every record, so after a load it
     * is the last record's list, which is also held inside dynamicKeyOrderSchemaObjectsArrArrList.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    int positionedMarker;
    /**
     * Refreshed from getActivity() in both onCreate and onResume.
     */
    protected Activity activity;
    private RelativeLayout mapRL;
    /**
     * Links each map marker to the CustomMarker built for it. It is created in onCreateView, so
     * setDataToFragment, which clears it, must run after the view exists.
     */
    private HashMap<Marker, CustomMarker> mMarkersHashMap;
    /**
     * Collects one CustomMarker per location or map field. It is emptied at the start of every
     * setDataToFragment, so its entries match the markers now on the map.
     */
    private ArrayList<CustomMarker> mMyMarkersArray = new ArrayList<CustomMarker>();
    /**
     * Null until onMapReady delivers the map. Camera moves and addMarker depend on it.
     */
    private GoogleMap mMap;
    /**
     * Both arrays are copied from the host activity on every setDataToFragment call, so a refresh
     * picks up whatever the activity holds at that moment.
     */
    private JSONArray cmsContentJsonArray;
    private JSONArray getSchemaJsonArray;
    /**
     * Hidden on every data load while the map layout is made visible.
     */
    public TextView noCommentsTV;
    /**
     * Looked up only while still null, so later onCreateView calls reuse the same child map
     * fragment and skip the button layout changes.
     */
    private SupportMapFragment supportMapFragment;

    /**
     * Static accessor used by the delayed camera move in loadPushEventsImage to reach this
     * instance's map.
     */
    public static GoogleMap getGoogleMap(DynamicMapFragment nearbyFragment) {
        return nearbyFragment.mMap;
    }

    /**
     * Returns the position of the nearest marker found by the last load, or null if no load has
     * set one.
     */
    public static LatLng getMovelatLng(DynamicMapFragment nearbyFragment) {
        return nearbyFragment.movelatLng;
    }

    /**
     * Reruns the full load for the given instance. The refresh listener registered in
     * setDataToFragment calls it.
     */
    public static void refreshData(DynamicMapFragment nearbyFragment) {
        nearbyFragment.setDataToFragment();
    }

    /**
     * Copies every key of the object into an array in the order keys() yields them, and an empty
     * object gives an empty array. The field lists built from these keys are later sorted by their
     * order value, so the display does not depend on this order.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator<String> keysItr = jsonObject.keys();
        ArrayList<String> keys = new ArrayList<String>();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            keys.add(key);
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Parses records against the schema and adds their markers. It needs a non-empty result, a
     * first schema entry holding format.schema, a host that is a DynamicMapViewActivity and a
     * BaseActivity, and mMap already set by onMapReady. Each record's "data" object supplies
     * values for the keys that format.schema defines.
     */
    private void loadPushEventsImage(JSONArray result, JSONArray getSchemaJsonArray) {
        if (result != null && result.length() > 0) {
            // Starts from an empty list, so a reload does not add to the records of an earlier
            // load.
            dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
            // One try covers all records. An exception outside the per-field inner tries stops
            // parsing the remaining records, but records already added stay and still get markers
            // below.
            try {
                for (int i = 0; i < result.length(); i++) {
                    JSONObject getMetaDataJsonObject = (JSONObject) result.get(i);
                    // Index 0 is used for every record, so all records are read with the first
                    // schema entry's field definitions.
                    JSONObject getSchemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
                    JSONObject getDataJsonObject = (JSONObject) getMetaDataJsonObject.get("data");
                    JSONObject getAllSchemaJsonObject = (JSONObject) getSchemaJsonObject.get("format");
                    JSONObject getAllJsonObject = (JSONObject) getAllSchemaJsonObject.get("schema");
                    String[] keysSchemas = getkeys(getAllJsonObject);
                    dynamicKeyOrderSchemaObjectsList = new ArrayList<DynamicKeyOrderSchemaObject>();
                    for (int j = 0; j < keysSchemas.length; j++) {
                        JSONObject getJsonObject = (JSONObject) getAllJsonObject.get(keysSchemas[j]);
                        DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                        // A field is kept only if its branch below finds a usable value; each
                        // failure path sets this to false.
                        boolean addToList = true;
                        dynamicKeyOrderSchemaObject.setKeyName(keysSchemas[j]);
                        // These five reads sit outside any inner try, so a schema field missing
                        // description, order, required, type or elementKey sends control to the
                        // outer catch and ends the parse.
                        dynamicKeyOrderSchemaObject.setDescription(getJsonObject.getString("description"));
                        dynamicKeyOrderSchemaObject.setOrder(getJsonObject.getInt("order"));
                        dynamicKeyOrderSchemaObject.setRequired(getJsonObject.getBoolean("required"));
                        dynamicKeyOrderSchemaObject.setType(getJsonObject.getString("type"));
                        dynamicKeyOrderSchemaObject.setElementKey(getJsonObject.getString("elementKey"));
                        ArrayList<String> _search_after = new ArrayList<String>();

                        // "_search_after" is optional. optJSONArray returns null when it is absent,
                        // and the list then stays empty.
                        JSONArray getSearchAfterJsonArray = getMetaDataJsonObject.optJSONArray("_search_after");
                        if (getSearchAfterJsonArray != null) {
                            for (int a = 0; a <= getSearchAfterJsonArray.length() - 1; a++) {
                                _search_after.add(getSearchAfterJsonArray.getString(a));
                            }
                        }
                        dynamicKeyOrderSchemaObject.set_search_after(_search_after);
                        // "_total_count" must be an integer in every record; if it is missing or
                        // not an integer, the parse ends through the outer catch.
                        dynamicKeyOrderSchemaObject.set_total_count(getMetaDataJsonObject.getInt("_total_count"));

                        // userId is optional. showBottomSheet compares it with the stored user id
                        // to decide whether to offer directions.
                        if (getMetaDataJsonObject.has("userId")) {
                            dynamicKeyOrderSchemaObject.setUserId(getMetaDataJsonObject.getString("userId"));
                        }
                        //setting id
                        if (getMetaDataJsonObject.has("id")) {
                            dynamicKeyOrderSchemaObject.setId(getMetaDataJsonObject.getString("id"));
                        }

                        // labelView fields take no value from the data; the key name itself
                        // becomes the value, and the sheet shows the description for them.
                        if (getJsonObject.getString("elementKey").equalsIgnoreCase("labelView")) {
                            dynamicKeyOrderSchemaObject.setKeyValue(keysSchemas[j]);
                        } else if (getJsonObject.getString("type").equalsIgnoreCase("location") || getJsonObject.getString("type").equalsIgnoreCase("map")) {
                            try {
                                JSONObject getLatLngJsonObject = getDataJsonObject.getJSONObject(keysSchemas[j]);
                                dynamicKeyOrderSchemaObject.setLatitude(getLatLngJsonObject.getDouble("latitude"));
                                dynamicKeyOrderSchemaObject.setLongitude(getLatLngJsonObject.getDouble("longitude"));
                                // The marker icon URL comes from the host's dynamicSectionObject,
                                // so this cast fails if the host is not a DynamicMapViewActivity.
                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicMapViewActivity)getActivity()).dynamicSectionObject.getMarkerIconUrl());
                            } catch (Exception e) {
                                // fall back to a "latitude,longitude" string
                                try {
                                    // Text with no comma gives one part, so separated[1] throws
                                    // and the inner catch drops the field; anything after a second
                                    // comma is ignored.
                                    String[] separated = getDataJsonObject.getString(keysSchemas[j]).split(",");
                                    dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(separated[0]));
                                    dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(separated[1]));
                                    dynamicKeyOrderSchemaObject.setMarkerIconUrl(((DynamicMapViewActivity)getActivity()).dynamicSectionObject.getMarkerIconUrl());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    addToList = false;
                                }
                            }
                        } else if (getJsonObject.getString("type").equalsIgnoreCase("radio")) {
                            // Radio fields copy every option in the schema's "oneOf" array and
                            // mark the ones whose value equals the record's value, ignoring case.
                            // A missing data key or a missing "oneOf" array throws and drops the
                            // field.
                            ArrayList<OneOf> oneOfArrayList;
                            try {
                                JSONArray oneOfJsonArray = getJsonObject.getJSONArray("oneOf");
                                String value = getDataJsonObject.getString(keysSchemas[j]);
                                // An empty options array or an empty value drops the field. A
                                // value that matches no option still keeps the field, with nothing
                                // selected.
                                if (oneOfJsonArray != null && oneOfJsonArray.length() > 0) {
                                    if (value != null && value.length() > 0) {
                                        oneOfArrayList = new ArrayList<OneOf>();
                                        for (int m = 0; m < oneOfJsonArray.length(); m++) {
                                            JSONObject oneOfJsonObject = oneOfJsonArray.getJSONObject(m);
                                            String defaultoneOf = oneOfJsonObject.getString("value");
                                            String oneOfdesc = oneOfJsonObject.getString("description");
                                            //check with actual value
                                            boolean isSelected = false;
                                            if (value.equalsIgnoreCase(defaultoneOf)) {
                                                isSelected = true;
                                            }
                                            OneOf oneOf = new OneOf();
                                            oneOf.setDescription(oneOfdesc);
                                            oneOf.setValue(defaultoneOf);
                                            oneOf.setSelected(isSelected);
                                            oneOfArrayList.add(oneOf);
                                        }
                                        dynamicKeyOrderSchemaObject.setOneOf(oneOfArrayList);
                                    } else {
                                        addToList = false;
                                    }
                                } else {
                                    addToList = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                addToList = false;
                            }
                        } else if (getJsonObject.getString("type").equalsIgnoreCase("select")) {
                            try {
                                if (getDataJsonObject.has(keysSchemas[j])) {
                                    JSONArray enumJsonArray = getJsonObject.getJSONArray("enum");
                                    // JSONObject.get returns the stored JSONArray for array
                                    // values, so this test picks the multi-select branch.
                                    boolean isJSONArray = (getDataJsonObject.get(keysSchemas[j]) instanceof JSONArray);
                                    if (isJSONArray) {
                                        JSONArray selectedEnumJsonArray = getDataJsonObject.getJSONArray(keysSchemas[j]);
                                        if(enumJsonArray != null  && enumJsonArray.length() > 0 && selectedEnumJsonArray != null && selectedEnumJsonArray.length() > 0){
                                            ArrayList<com.peltalia.mycity.view.model.Enum> selectEnumArrayList = new ArrayList<com.peltalia.mycity.view.model.Enum>();
                                            for (int k = 0; k < enumJsonArray.length(); k++) {
                                                JSONObject enumJsonObject = enumJsonArray.getJSONObject(k);
                                                String value = enumJsonObject.getString("value");
                                                String key = enumJsonObject.getString("key");
                                                //check with actual value
                                                boolean isSelected = false;
                                                // Each enum value is checked against every selected
                                                // entry, ignoring case. With enum values A, B and C
                                                // and data ["b","c"], B and C end up selected.
                                                for (int l = 0; l < selectedEnumJsonArray.length(); l++) {
                                                    if (selectedEnumJsonArray.getString(l).equalsIgnoreCase(value)) {
                                                        isSelected = true;
                                                        break;
                                                    }

                                                }

                                                com.peltalia.mycity.view.model.Enum selectEnum = new com.peltalia.mycity.view.model.Enum();
                                                selectEnum.setKey(key);
                                                selectEnum.setValue(value);
                                                selectEnum.setSelected(isSelected);
                                                selectEnumArrayList.add(selectEnum);
                                            }
                                            dynamicKeyOrderSchemaObject.setEnum(selectEnumArrayList);
                                            dynamicKeyOrderSchemaObject.setMultiple(true);
                                        }else{
                                            addToList = false;
                                        }
                                    } else {
                                        // getString turns a non-string value such as a number into
                                        // its text, so the single-select comparison below works on
                                        // text.
                                        String value = getDataJsonObject.getString(keysSchemas[j]);
                                        if(enumJsonArray != null  && enumJsonArray.length() > 0 && value != null && value.length() > 0){
                                             ArrayList<com.peltalia.mycity.view.model.Enum> selectEnumArrayList = new ArrayList<com.peltalia.mycity.view.model.Enum>();
                                                for (int k = 0; k < enumJsonArray.length(); k++) {
                                                    JSONObject enumJsonObject = enumJsonArray.getJSONObject(k);
                                                    String enumvalue = enumJsonObject.getString("value");
                                                    String key = enumJsonObject.getString("key");
                                                    //check with actual value
                                                    boolean isSelected = false;
                                                        // Exactly the enum entries equal to the single
                                                        // value, ignoring case, are marked. If none match,
                                                        // the list is kept with nothing selected.
                                                        if (value.equalsIgnoreCase(enumvalue)) {
                                                            isSelected = true;
                                                        }
                                                    com.peltalia.mycity.view.model.Enum selectEnum = new com.peltalia.mycity.view.model.Enum();
                                                    selectEnum.setKey(key);
                                                    selectEnum.setValue(enumvalue);
                                                    selectEnum.setSelected(isSelected);
                                                    selectEnumArrayList.add(selectEnum);
                                                }
                                                dynamicKeyOrderSchemaObject.setEnum(selectEnumArrayList);
                                                dynamicKeyOrderSchemaObject.setMultiple(false);
                                        }else{
                                            addToList = false;
                                        }
                                    }
                                } else {
                                    addToList = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dynamicKeyOrderSchemaObject.setKeyValue(getDataJsonObject.getString(keysSchemas[j]));
                                addToList = false;
                            }

                        }
                        else if (getJsonObject.getString("type").equalsIgnoreCase("checkbox")) {
                            try {
                                // The raw JSON value becomes text, so true becomes "true". A
                                // missing key makes get throw, which drops the field.
                                dynamicKeyOrderSchemaObject.setKeyValue("" + getDataJsonObject.get(keysSchemas[j]));
                            } catch (Exception e) {
                                e.printStackTrace();
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                addToList = false;
                            }
                        }
                        else {
                            try {
                                // Default fields are kept only when the key exists, the value is
                                // not JSON null, and its text is neither empty nor "null". A
                                // literal string "null" is therefore dropped as well.
                                if (getDataJsonObject.has(keysSchemas[j]) && getDataJsonObject.get(keysSchemas[j]) != null && !getDataJsonObject.get(keysSchemas[j]).toString().equalsIgnoreCase("null") && getDataJsonObject.get(keysSchemas[j]).toString().length() > 0) {
                                    dynamicKeyOrderSchemaObject.setKeyValue("" + getDataJsonObject.get(keysSchemas[j]));
                                } else {
                                    addToList = false;
                                    dynamicKeyOrderSchemaObject.setKeyValue("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                                addToList = false;
                            }

                        }
                        // moduleType is required in every record; if it is missing, the parse ends
                        // through the outer catch.
                        dynamicKeyOrderSchemaObject.setTitle(getMetaDataJsonObject.getString("moduleType"));
                        // moduleId is set only when the record's moduleId equals the schema's,
                        // ignoring case. Otherwise the field is still kept, with no module id.
                        if (getSchemaJsonObject.getString("moduleId").equalsIgnoreCase(getMetaDataJsonObject.getString("moduleId")))
                            dynamicKeyOrderSchemaObject.setModuleId(getSchemaJsonObject.getString("moduleId"));
                        if (addToList) {
                            dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
                        }
                    }
                    // Records whose fields were all dropped get no list and therefore no marker.
                    if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                        // Sorts ascending by each field's order value. Collections.sort is stable,
                        // so fields with equal order keep the key order from getkeys.
                        Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                            @Override
                            public int compare(DynamicKeyOrderSchemaObject lhs, DynamicKeyOrderSchemaObject rhs) {
                                return lhs.getOrder().compareTo(rhs.getOrder());
                            }
                        });
                        // move the first image file to the front
                        for (int m = 0; m < dynamicKeyOrderSchemaObjectsList.size(); m++) {
                            // Matches by substring, so a value such as "a.png?size=2" counts. Only
                            // the first matching file field is moved to index 0, and the rest keep
                            // their sorted places.
                            if (dynamicKeyOrderSchemaObjectsList.get(m).getType().equalsIgnoreCase("file")&&(dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".jpg")||dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".jpeg")||dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".png")||dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".svg")||dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".img")||dynamicKeyOrderSchemaObjectsList.get(m).getKeyValue().toString().contains(".bmp"))) {
                                DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObjectFIle = dynamicKeyOrderSchemaObjectsList.remove(m);
                                dynamicKeyOrderSchemaObjectsList.add(0,dynamicKeyOrderSchemaObjectFIle);
                                break;
                            }
                        }

                        // This same list object later becomes the tag of every marker made from
                        // this record.
                        dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Starts above any real distance, so the first marker always sets it.
            double minDistance = Double.MAX_VALUE;
            // Runs even when the parse above stopped early, and uses whatever records were
            // collected.
            for (int i = 0; i < dynamicKeyOrderSchemaObjectsArrArrList.size(); i++) {
                for (int j = 0; j < dynamicKeyOrderSchemaObjectsArrArrList.get(i).size(); j++) {
                    // Each location or map field makes its own marker, so a record with two such
                    // fields gets two markers that share one tag list.
                    if ((dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("location")) || (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("map"))) {
                        Double latitude = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude();
                        Double longitude = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        CustomMarker customMarker=new CustomMarker("","",dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude()
                         ,dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude(),dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j));
                        mMyMarkersArray.add(customMarker);

                        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                        // The bitmap is read from the host activity's anrkerIcon field on every
                        // marker.
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(((DynamicMapViewActivity) getActivity()).anrkerIcon));
                        Marker m = mMap.addMarker(markerOptions);
                        // onMarkerClick reads this tag back to build the bottom sheet.
                        m.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(i));
                        mMarkersHashMap.put(m, customMarker);

                        //get min distance lat lng
                        Location point1 = new Location("Point A");
                        point1.setLatitude(dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude());
                        point1.setLongitude(dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude());

                        Location location = new Location("point B");
                        // The stored current coordinates are kept as text and parsed again for
                        // every marker; text that is not a number throws a NumberFormatException
                        // here.
                        location.setLatitude(Double.parseDouble(((BaseActivity) getActivity()).getAppPreferences().
                                getCurrentLocationLatitude(((BaseActivity) getActivity()).getApplicationContext())));
                        location.setLongitude(Double.parseDouble(((BaseActivity) getActivity()).getAppPreferences().
                                getCurrentLocationLongtiude(((BaseActivity) getActivity()).getApplicationContext())));
                        // Straight-line distance in metres from the stored position to this
                        // marker.
                        double distanceInMeters = location.distanceTo(point1);
                        Logger.error("Map", "" + distanceInMeters);
                        // The strict comparison keeps the earlier marker on a tie. movelatLng is
                        // not cleared before the loop, so a load that creates no markers leaves
                        // the target from the previous load.
                        if (minDistance > distanceInMeters) {
                            minDistance = distanceInMeters;
                            movelatLng = latLng;
                        }

                    }
                }

            }


            // A Handler built with no arguments uses the current thread's looper. Here it runs the
            // camera move one second later, replacing the zoom that onMapReady applied to the
            // current location with zoom level 15 on the nearest marker.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DynamicMapFragment.getMovelatLng(DynamicMapFragment.this) != null) {
                        DynamicMapFragment.getGoogleMap(DynamicMapFragment.this).moveCamera(CameraUpdateFactory.newLatLngZoom(DynamicMapFragment.getMovelatLng(DynamicMapFragment.this), 15));
                    }
                }
            }, 1000);

        }
    }


    /**
     * Position of the marker nearest the stored current location. The delayed camera move reads it
     * and skips the move while it is null.
     */
    private LatLng movelatLng = null;

    /**
     * Bundle key under which newInstance stores its int argument.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * A simple factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment DynamicMapFragment.
     */
    public static DynamicMapFragment newInstance(int param1) {

         // The new instance is also kept in the static nearbyFragment field until that instance is
         // destroyed.
         nearbyFragment = new DynamicMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        nearbyFragment.setArguments(args);
        return nearbyFragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public DynamicMapFragment() {

        // Required empty public constructor
    }

    /**
     * Filled from the arguments bundle in onCreate.
     */
    private int mParam1;

    /**
     * Reloads everything: clears the map and both marker collections, registers a refresh
     * listener, copies the host's arrays and parses them. It needs the views and mMarkersHashMap
     * from onCreateView. If either array is missing or empty, the map stays visible but blank and
     * noCommentsTV stays hidden.
     */
    private void setDataToFragment() {
        if (mMap != null) {
            mMap.clear();
        }
        mMyMarkersArray.clear();
        mMarkersHashMap.clear();
        ((DynamicMapViewActivity) getActivity()).setNearbyFragmentRefreshListener(new DynamicMapViewActivity.NearbyFragmentRefreshListener() {
            @Override
            public void onRefresh(String s) {

            }

            @Override
            public void onRefresh() {
                DynamicMapFragment.refreshData(DynamicMapFragment.this);

            }

            @Override
            public void onMapListReady(boolean isListReady) {

            }

        });
        // Reads public fields of the host, so this cast fails if the host is not a
        // DynamicMapViewActivity.
        cmsContentJsonArray = ((DynamicMapViewActivity) getActivity()).cmsContentJsonArray;
        getSchemaJsonArray = ((DynamicMapViewActivity) getActivity()).getSchemaJsonArray;
        mapRL.setVisibility(View.VISIBLE);
        noCommentsTV.setVisibility(View.GONE);
        // Parsing runs only when both arrays exist and hold at least one element.
        if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
            loadPushEventsImage(cmsContentJsonArray, getSchemaJsonArray);

        }

    }


    /**
     * Reports that this fragment has options menu items and stores the factory argument.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }


    /**
     * Inflates the layout, fixes the position of the map's location button the first time, and
     * attaches the map fragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.map_fragment, container, false);
        // These ids come from a different generated R class than the layout and the map lookup, so
        // both classes must define them for the same layout.
        noCommentsTV = view.findViewById(com.gmda.citizen.R.id.no_complaints);
        mapRL = view.findViewById(com.gmda.citizen.R.id.mapRL);
        // A fresh map is made for each view, which is why setDataToFragment can only run after
        // this method.
        mMarkersHashMap = new HashMap<Marker, CustomMarker>();
        if (supportMapFragment == null) {
            // The layout must contain a SupportMapFragment with id R.id.map; otherwise this
            // returns null and the calls below throw.
            supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            // The map arrives later through onMapReady; nothing here may touch mMap.
            supportMapFragment.getMapAsync(this);


            // Get the button view
            View locationButton = ((View) supportMapFragment.getView().findViewById(Integer.parseInt("1")).
                    getParent()).findViewById(Integer.parseInt("2"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                    locationButton.getLayoutParams();
            // position on right top
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            // setMargins takes raw pixels, so these margins do not scale with screen density,
            // unlike the dp-based margin below.
            rlp.setMargins(0, 180, 30, 0);

            // The same id as the first lookup above, so this adjusts the view whose parent holds
            // the moved button.
            View mapView = supportMapFragment.getView().findViewById(1);

            if (mapView != null && mapView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapView.getLayoutParams();

                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                // Converts 10 dp to pixels for this screen; at a density of 2.0 it gives 20 px on
                // each side.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                params.setMargins(margin, margin, margin, margin);
            }
        }

        // Clears any record lists from an earlier view before the next load.
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();

        // Attaches the map fragment in the container with the same id; commit() applies the
        // transaction asynchronously.
        getChildFragmentManager().beginTransaction().replace(com.gmda.citizen.R.id.map, supportMapFragment).commit();
        return view;
    }

    /**
     * When the fragment is hidden or shown with hide or show, the lifecycle callbacks are called
     * directly so the pause and resume work runs.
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
     * Stores the map, turns off the map toolbar, turns on zoom controls and the my-location
     * button, and registers this class for marker taps. It then zooms to the current location and
     * loads data, so markers are only added once the map exists.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (mMap != null) {
            mMap.setOnMarkerClickListener(this);
        }
        // Shows the user's position at once; the delayed move in loadPushEventsImage later
        // recentres on the nearest marker.
        zoomCurrentLocation();
        setDataToFragment();
    }

    /**
     * Opens the sheet only when the marker's info window is not already shown and its tag is a
     * list. Returning false lets the map also run its default action, which centres the marker and
     * opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            // nothing to do while the info window is shown
        }
        else {
            if (marker.getTag() instanceof List) {
                // The tag set in loadPushEventsImage is always an ArrayList, so this cast holds
                // for markers made there.
                ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList = (ArrayList) marker.getTag();
                if (dynamicKeyOrderSchemaObjectsList != null)
                    showBottomSheet(dynamicKeyOrderSchemaObjectsList);
            }

        }

        return false;
    }

    /**
     * Takes the host activity again, since it may differ after re-attachment.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the static handle only when it still points at this instance, so destroying an older
     * instance does not wipe a newer one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nearbyFragment == this) {
            nearbyFragment = null;
        }
    }

    /**
     * The string variant of the refresh callback does nothing here.
     */
    @Override
    public void onRefresh(String result) {

    }

    /**
     * Builds and shows a bottom sheet for one record. Image fields fill the banner, location
     * fields set up the directions button, and text, select, radio and link fields add rows to
     * contentLayout. The details button opens DynamicDetailsViewActivity with the whole list.
     */
    public void showBottomSheet(final ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.map_info_window, null);
        // Both typefaces are built from asset fonts named by string resources on every call. The
        // first is used for string fields and the second for every other row type.
        Typeface roboto_bold = Typeface.createFromAsset((getActivity()).getAssets(), "font/" + getActivity().getString(com.peltalia.mycity.commonresources.R.string.avenir_black));
        Typeface roboto_regular = Typeface.createFromAsset((getActivity()).getAssets(), "font/" + getActivity().getString(com.peltalia.mycity.commonresources.R.string.avenir_medium));
        LinearLayout directionsButton = sheetView.findViewById(R.id.directions_button);
        LinearLayout detailsButton = sheetView.findViewById(R.id.details_button);
        RelativeLayout imageLayout = sheetView.findViewById(R.id.image_layout);
        LinearLayout contentLayout = sheetView.findViewById(R.id.content_layout);
        ImageView bannerImageView = sheetView.findViewById(R.id.banner_imgVw);
        final ProgressBar progressView = sheetView.findViewById(R.id.progress);

        // The fields are ordered by "order", then the first "string" field is moved ahead of the
        // others, so only one field is moved forward. The sort also reorders the list that the
        // marker tag holds.
        Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
            @Override
            public int compare(DynamicKeyOrderSchemaObject lhs, DynamicKeyOrderSchemaObject rhs) {
                return lhs.getOrder().compareTo(rhs.getOrder());
            }
        });
        // Only the first field whose type is exactly "string", ignoring case, is moved to index 0,
        // and the others keep their sorted order.
        for (int m = 0; m < dynamicKeyOrderSchemaObjectsList.size(); m++) {
            if (dynamicKeyOrderSchemaObjectsList.get(m).getType().equalsIgnoreCase("string")) {
                dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObjectsList.remove(m));
                break;
            }
        }
        // Every branch below ends with continue except the text-like one, so only text-like rows
        // reach the addView at the end of the loop. Select and radio rows are added inside their
        // own branches.
        for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.size(); i++) {
            final DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.get(i);
            // A row view is inflated for every field, even for types that never add it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_text_field_new, null);
            PeltaliaTextView nameTv = view.findViewById(R.id.name_tv);
            // Types containing "file" or "image" load into the single banner. If there are
            // several, each request targets the same ImageView, and Glide cancels the earlier
            // request, so the last one is shown.
            if (dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image")) {
                imageLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                String url = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                // Values without "http" are treated as relative paths and get a fixed base address
                // in front, so "/files/a.png" becomes that base plus "/files/a.png".
                if(url != null && !url.contains("http")){
                    url = "https://smartcity.example/afs/1.0.0" + url;
                }
                final ProgressBar finalProgressView = progressView;
                final ImageView finalBannerImageView = bannerImageView;
                // Returning true from a Glide listener means the target is not told of the result.
                // onResourceReady therefore sets the drawable itself, and on failure only the
                // progress bar is hidden.
                Glide.with(getActivity())
                        .load(url).
                        apply(new RequestOptions().placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstImageResource) {
                                finalProgressView.setVisibility(View.GONE);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                finalBannerImageView.setImageDrawable(resource);
                                finalProgressView.setVisibility(View.GONE);
                                return true;
                            }

                        }).into(bannerImageView);
                // Image fields never add a text row.
                continue;
            }else if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") || dynamicKeyOrderSchemaObject.getType().contains("textarea")
                || dynamicKeyOrderSchemaObject.getType().contains("number")
                || dynamicKeyOrderSchemaObject.getType().contains("date")
        ) {
            // Dates are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS and shown in 24-hour or
            // 12-hour style, following the device's clock setting.
            if (dynamicKeyOrderSchemaObject.getType().contains("date")) {
                if(DateFormat.is24HourFormat(getActivity())) {
                    nameTv.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", ""+dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                }else{
                    nameTv.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", ""+dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                }

            } else {
                // For "string" types, a labelView shows its description, because its value is only
                // the key name; other string fields show their value. Both go through
                // Html.fromHtml(...).toString(), which keeps only plain text.
                if (dynamicKeyOrderSchemaObject.getType().contains("string")){
                    if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("labelView")){
                        nameTv.setText(""+Html.fromHtml(dynamicKeyOrderSchemaObject.getDescription()).toString());
                    }else{
                        nameTv.setText(""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString());
                    }
                }else if (dynamicKeyOrderSchemaObject.getKeyValue().toString() == null || dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("") || dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("null")) {

                }else {
                    // Produces plain text in the form "description: value", for example "Ward:
                    // 12".
                    nameTv.setText(Html.fromHtml("<b>"+dynamicKeyOrderSchemaObject.getDescription()+"</b>").toString()+": "+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString());
                }
                // Fields whose elementKey is "Phone Number" get clickable phone links.
                if (dynamicKeyOrderSchemaObject.getElementKey() != null && dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("Phone Number")) {
                    Linkify.addLinks(nameTv, Linkify.PHONE_NUMBERS);
                    nameTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                    nameTv.setMovementMethod(LinkMovementMethod.getInstance());
                    nameTv.setLinksClickable(true);
                    nameTv.setLinkTextColor(Color.BLUE);
                }
            }

            // The same substring test as the branch above picks the font: the first typeface for
            // string types, the second for all others.
            if(dynamicKeyOrderSchemaObject.getType().contains("string")){
                nameTv.setTypeface(roboto_bold);
            }else{
                nameTv.setTypeface(roboto_regular);
            }
            // Web links replace the row text with an anchor labelled with the capitalised
            // description. The row is shown only when the value is a valid URL, and a tap opens
            // the browser for valid URLs or shows a toast otherwise.
            if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")) {
                Linkify.addLinks(nameTv, Linkify.WEB_URLS);
                nameTv.setAutoLinkMask(Linkify.WEB_URLS);
                nameTv.setLinksClickable(true);
                nameTv.setLinkTextColor(Color.BLUE);
                nameTv.setClickable(true);
                // StringUtils.capitalize changes only the first character, so "website" becomes
                // "Website"; a null description stays null and prints as "null" here.
                String html = "<a href='"+dynamicKeyOrderSchemaObject.getKeyValue().toString()+"'> "+ StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) +" </a>";
                nameTv.setMovementMethod(LinkMovementMethod.getInstance());
                nameTv.setText(""+ Html.fromHtml(html));
                nameTv.setTextColor(Color.BLUE);
                nameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue() != null) {
                            if (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                            } else {
                                Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                            }
                        } else {
                            Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                        }
                    }
                });

                if (dynamicKeyOrderSchemaObject.getKeyValue() != null) {
                    if (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                        nameTv.setVisibility(View.VISIBLE);
                    }else{
                        nameTv.setVisibility(View.GONE);
                    }
                } else {
                    nameTv.setVisibility(View.GONE);
                }
            } else if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("youtubeLink")){
                View youtubeLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_youtube_link, null);
                PeltaliaTextView youtubeNameTv = youtubeLayoutView.findViewById(R.id.name_tv);
                LinearLayout previewLL = youtubeLayoutView.findViewById(R.id.youtube_preview_layout);
                ImageView ytImage = youtubeLayoutView.findViewById(R.id.you_tube_image);
                TextView ytTitle = youtubeLayoutView.findViewById(R.id.youtube_title);
                TextView ytDesc = youtubeLayoutView.findViewById(R.id.youtube_desc);
                String linkValue = ""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString();
                previewLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                            if (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                            } else {
                                Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                            }
                        } else {
                            Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                        }
                    }
                });
                // A preview is requested only for valid URLs. The callbacks return early once the
                // fragment is detached and post their view changes to the UI thread.
                if (URLUtil.isValidUrl(linkValue)) {
                try {
                    CacheStore.getInstance().loadPreview(getActivity(), linkValue, new LinkPreviewCallback() {
                        @Override
                        public void onFailed(Exception e) {
                            Activity callbackActivity = getActivity();
                            if (callbackActivity == null) {
                                return;
                            }
                            callbackActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ytImage.setVisibility(View.GONE);
                                    ytTitle.setVisibility(View.GONE);
                                    ytDesc.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final LinkPreviewResult result) {
                            Activity callbackActivity = getActivity();
                            if (callbackActivity == null) {
                                return;
                            }
                            callbackActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {

                                        if (result != null) {
                                            ytImage.setVisibility(View.VISIBLE);
                                            ytTitle.setVisibility(View.VISIBLE);
                                            ytDesc.setVisibility(View.VISIBLE);
                                            ytTitle.setText(result.title);
                                            ytDesc.setText(result.description);
                                            // Uri.fromFile needs a non-null file; any exception in
                                            // this block is caught and hides the preview views.
                                            Uri imageUri = Uri.fromFile(result.imageFile);

                                            ytImage.setImageURI(imageUri);

                                        } else {
                                            ytImage.setVisibility(View.GONE);
                                            ytTitle.setVisibility(View.GONE);
                                            ytDesc.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ytImage.setVisibility(View.GONE);
                                        ytTitle.setVisibility(View.GONE);
                                        ytDesc.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                }
                String html = ""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                youtubeNameTv.setText(html);
                Linkify.addLinks(youtubeNameTv, Linkify.WEB_URLS);
                youtubeNameTv.setAutoLinkMask(Linkify.WEB_URLS);
                youtubeNameTv.setLinksClickable(true);
                youtubeNameTv.setLinkTextColor(Color.BLUE);
                contentLayout.addView(youtubeLayoutView);
            }else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")){
                if(dynamicKeyOrderSchemaObject.getElementKey() != null && !dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")) {
                    String mobile_no = new AppPreferences().getUDMobileNumber(getActivity().getApplicationContext());
                    if(mobile_no.startsWith("+91")){
                        // Removes a leading "+91" so the stored number can be found inside the
                        // field's value; "+9112345" becomes "12345".
                        mobile_no = mobile_no.replaceFirst("\\+(91)", "");
                    }
                    // The test is a substring check on the lower-cased value.
                    if (!((dynamicKeyOrderSchemaObject.getKeyValue().toString().toLowerCase()).contains(mobile_no)) && !dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")) {
                        Linkify.addLinks(nameTv, Linkify.PHONE_NUMBERS);
                        nameTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                        nameTv.setMovementMethod(LinkMovementMethod.getInstance());
                        nameTv.setLinksClickable(true);
                        nameTv.setLinkTextColor(Color.BLUE);
                    }
                }
            }else{
                    // For the remaining text-like fields, the plain-text value is checked with the
                    // activity's email test, and matching addresses are turned into links.
                    BaseActivity baseActivity = (BaseActivity)getActivity();
                if(baseActivity.isEmailValid(""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()))){
                    Linkify.addLinks(nameTv, Linkify.EMAIL_ADDRESSES);
                    nameTv.setAutoLinkMask(Linkify.WEB_URLS);
                    nameTv.setLinksClickable(true);
                    nameTv.setLinkTextColor(Color.BLUE);
                }else{
                    if(dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("youtubeLink")){
                        View youtubeLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_youtube_link, null);
                        PeltaliaTextView youtubeNameTv = youtubeLayoutView.findViewById(R.id.name_tv);
                        LinearLayout previewLL = youtubeLayoutView.findViewById(R.id.youtube_preview_layout);
                        ImageView ytImage = youtubeLayoutView.findViewById(R.id.you_tube_image);
                        TextView ytTitle = youtubeLayoutView.findViewById(R.id.youtube_title);
                        TextView ytDesc = youtubeLayoutView.findViewById(R.id.youtube_desc);
                        String linkValue = ""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString();
                        previewLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null) {
                                    if (URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                        ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                                    } else {
                                        Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                                    }
                                } else {
                                    Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                                }
                            }
                        });


                            if (URLUtil.isValidUrl(linkValue)) {
                            try {
                                CacheStore.getInstance().loadPreview(getActivity(), linkValue, new LinkPreviewCallback() {
                                    @Override
                                    public void onFailed(Exception e) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ytImage.setVisibility(View.GONE);
                                                ytTitle.setVisibility(View.GONE);
                                                ytDesc.setVisibility(View.GONE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(final LinkPreviewResult result) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {

                                                    if (result != null) {
                                                        ytImage.setVisibility(View.VISIBLE);
                                                        ytTitle.setVisibility(View.VISIBLE);
                                                        ytDesc.setVisibility(View.VISIBLE);
                                                        ytTitle.setText(result.title);
                                                        ytDesc.setText(result.description);
                                                        Uri imageUri = Uri.fromFile(result.imageFile);

                                                        ytImage.setImageURI(imageUri);

                                                    } else {
                                                        ytImage.setVisibility(View.GONE);
                                                        ytTitle.setVisibility(View.GONE);
                                                        ytDesc.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ytImage.setVisibility(View.GONE);
                                                    ytTitle.setVisibility(View.GONE);
                                                    ytDesc.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        String html = ""+Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                        youtubeNameTv.setText(html);
                        Linkify.addLinks(youtubeNameTv, Linkify.WEB_URLS);
                        youtubeNameTv.setAutoLinkMask(Linkify.WEB_URLS);
                        youtubeNameTv.setLinksClickable(true);
                        youtubeNameTv.setLinkTextColor(Color.BLUE);
                        contentLayout.addView(youtubeLayoutView);
                    }
                }
            }
        } else if (dynamicKeyOrderSchemaObject.getType().contains("location") || dynamicKeyOrderSchemaObject.getType().contains("map")) {
                // no directions to the user's own entries
                String userId = dynamicKeyOrderSchemaObject.getUserId();
                // The stored user id is compared ignoring case. For the user's own entries, the
                // button is hidden and no click listener is set.
                if(userId != null&&userId.equalsIgnoreCase(new AppPreferences().getUDuserID(getActivity().getApplicationContext()))){
                    directionsButton.setVisibility(View.GONE);
                    continue;
                }else{
                    directionsButton.setVisibility(View.VISIBLE);
                }
                // The listener set by the last location field processed replaces any earlier one,
                // so that field's coordinates are the ones used for directions.
                directionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getActivity()).navigateToMap(dynamicKeyOrderSchemaObject.getLatitude(), dynamicKeyOrderSchemaObject.getLongitude());
                    }
                });
                continue;
        } else if (dynamicKeyOrderSchemaObject.getType().contains("select")) {
            // Select rows are added only when the field has enum entries; otherwise the field
            // shows nothing.
            if (dynamicKeyOrderSchemaObject.getEnum() != null&&dynamicKeyOrderSchemaObject.getEnum().size() > 0) {
                // "-" stays when nothing is selected. For multi-select the first selected value
                // replaces it and later ones are joined after it, for example "A, B".
                String value = "-";
                // Single select shows the first selected value, or "-" if none is selected.
                if (!dynamicKeyOrderSchemaObject.isMultiple()) {
                    for (int k = 0; k < dynamicKeyOrderSchemaObject.getEnum().size(); k++) {
                        com.peltalia.mycity.view.model.Enum selectEnum = dynamicKeyOrderSchemaObject.getEnum().get(k);
                        if (selectEnum.isSelected()) {
                            value = selectEnum.getValue();
                            break;
                        }
                    }
                } else {
                    for (int k = 0; k < dynamicKeyOrderSchemaObject.getEnum().size(); k++) {
                        com.peltalia.mycity.view.model.Enum selectEnum = dynamicKeyOrderSchemaObject.getEnum().get(k);
                        if (selectEnum.isSelected()) {
                            if (value != null && value.length() > 0 && !value.equals("-")) {
                                value = value + ", " + selectEnum.getValue();
                            } else {
                                value = selectEnum.getValue();
                            }
                        }
                    }
                }
                nameTv.setText(Html.fromHtml("<b>"+dynamicKeyOrderSchemaObject.getDescription()+"</b>").toString()+": "+value);
                contentLayout.addView(view);
            }
            continue;
        }  else if (dynamicKeyOrderSchemaObject.getType().contains("radio")) {
            // Radio rows show the first selected option's value, or an empty string after the
            // colon when no option is selected, for example "Status: Open".
            if (dynamicKeyOrderSchemaObject.getOneOf() != null && dynamicKeyOrderSchemaObject.getOneOf().size() > 0) {
                String oneOfSelected = "";
                for (int k = 0; k < dynamicKeyOrderSchemaObject.getOneOf().size(); k++) {
                    OneOf oneOf = dynamicKeyOrderSchemaObject.getOneOf().get(k);
                    if (oneOf.isSelected()) {
                        oneOfSelected = oneOf.getValue();
                        break;
                    }
                }
                nameTv.setText(Html.fromHtml("<b>"+dynamicKeyOrderSchemaObject.getDescription()+"</b>").toString()+": "+oneOfSelected);
                contentLayout.addView(view);
            }
            continue;
        } else {
            continue;
        }


        // Reached only by the text-like branch, after its text, font and links are set.
        contentLayout.addView(view);
    }  detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), DynamicDetailsViewActivity.class);
                // An ArrayList goes through the Serializable overload of putExtra, so its elements
                // must be serializable when the intent is sent.
                i.putExtra("schemaObjectList", dynamicKeyOrderSchemaObjectsList);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the details activity
                // to the front instead of starting a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(i);
            }
        });
    // The content is set only after every row and listener is in place, then the sheet is shown.
    mBottomSheetDialog.setContentView(sheetView);
    mBottomSheetDialog.show();
}

    /**
     * Moves the camera straight to the host's current location at zoom level 15. It needs mMap, so
     * it is only called from onMapReady.
     */
    public void zoomCurrentLocation() {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((BaseActivity) getActivity()).getCurrentLocation(getActivity()), 15));

    }

    /**
     * The host's refresh callback reloads the markers in the same way as the listener registered
     * in setDataToFragment.
     */
    @Override
    public void onRefresh() {
        setDataToFragment();
    }

    /**
     * The list-ready callback does nothing here.
     */
    @Override
    public void onMapListReady(boolean isListReady) {

    }

}
