/*
 * Turns two JSON arrays held by the host activity (content rows and a field schema) into either a
 * scrolling list or a set of map markers, and shows a bottom sheet of a row's fields when a marker
 * is tapped. onCreateView inflates the layout, adds a child map fragment and asks for the map
 * asynchronously. onMapReady then calls setDataToFragment, so nothing is shown in either mode
 * until the map is ready. setDataToFragment copies the arrays from the host, registers the host's
 * refresh listener and picks list or map mode from mapListTypeO. In map mode, loadPushEventsImage
 * parses every row against the schema into field objects and places one marker per location field,
 * tagged with that row's field list, which onMarkerClick hands to showBottomSheet. The host must
 * be a GurugramDynamicListMapViewActivity, because many steps cast to it.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.Enum;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.nearby.CustomMarker;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;

/* Shows the dynamic nearby pages as a list or on a map. */
public class GurugramListMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Host set in onAttach. It is cast to GurugramDynamicListMapViewActivity for data and to
     * BaseActivity for navigation and email checks.
     */
    protected Activity activity;
    private RecyclerView mDynamicRecyclerView;
    private GurugramDynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    private int mParam1;
    /**
     * Holds the instance most recently made by newInstance. onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    public static GurugramListMapFragment nearbyFragment;
    private ShimmerFrameLayout shimmerFrameLayout;
    public TextView noCommentsTV;

    private SupportMapFragment supportMapFragment;
    private GoogleMap mMap;
    /**
     * Parsed rows: one inner list per content row that parsed fully, with one field object per
     * schema key. It is created only when the map fragment is first made in onCreateView, and
     * cleared at the start of each loadPushEventsImage.
     */
    ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Maps each placed marker to its CustomMarker. Entries are added either right away or later in
     * Glide callbacks, and the map is replaced by an empty one on every onCreateView.
     */
    private HashMap<Marker, CustomMarker> mMarkersHashMap;
    /**
     * One CustomMarker per location field, added before its map marker is placed.
     */
    private ArrayList<CustomMarker> mMyMarkersArray = new ArrayList<>();
    private RelativeLayout mapRL;
    /**
     * True means map mode, false means list mode. Set from the newInstance argument, the host's
     * refresh listener or setMapListTypeO.
     */
    private boolean mapListTypeO = false;
    /**
     * Copied from the host on each setDataToFragment call, so a refresh picks up whatever the host
     * holds at that moment.
     */
    private JSONArray cmsContentJsonArray;
    private JSONArray getSchemaJsonArray;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Written with the index of each row as the marker loop walks it. After the loop it holds the
     * last row index.
     */
    int positionedMarker;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. Values
     * are passed through the arguments bundle in newInstance.
     */
    public GurugramListMapFragment() {

    }

    // Static accessors used by the callbacks.
    public static JSONArray getCmsContentJsonArray(GurugramListMapFragment fragment) {
        return fragment.cmsContentJsonArray;
    }

    public static JSONArray getGetSchemaJsonArray(GurugramListMapFragment fragment) {
        return fragment.getSchemaJsonArray;
    }

    public static RecyclerView getDynamicRecyclerView(GurugramListMapFragment fragment) {
        return fragment.mDynamicRecyclerView;
    }

    public static GoogleMap getMap(GurugramListMapFragment fragment) {
        return fragment.mMap;
    }

    /**
     * Returns the raw map. Callers store Marker to CustomMarker pairs in it.
     */
    public static HashMap getMarkersHashMap(GurugramListMapFragment fragment) {
        return fragment.mMarkersHashMap;
    }

    public static RelativeLayout getMapRL(GurugramListMapFragment fragment) {
        return fragment.mapRL;
    }

    /**
     * Only changes the mode flag. The views change the next time setDataToFragment runs.
     */
    public static void setMapListTypeO(GurugramListMapFragment fragment, boolean mapListTypeO) {
        fragment.mapListTypeO = mapListTypeO;
    }

    /**
     * Copies the object's keys into an array in the order its iterator gives them. The outer loop
     * runs once, because the return sits inside it. An empty object gives an empty array.
     */
    private String[] getkeys(JSONObject obj) {
        Iterator<String> presentKeysIterator = obj.keys();
        ArrayList<String> stringList = new ArrayList();

        while (true) {
            while (presentKeysIterator.hasNext()) {
                stringList.add(presentKeysIterator.next());
            }

            String[] stringArray = stringList.toArray(new String[stringList.size()]);
            return stringArray;
        }
    }

    /**
     * Static wrapper so code holding only a fragment reference can reach the private loader.
     */
    public static void invokeLoadPushEventsImage(GurugramListMapFragment fragment, JSONArray cmsArray, JSONArray schemaArray) {
        fragment.loadPushEventsImage(cmsArray, schemaArray);
    }

    public static void invokeSetDataToFragment(GurugramListMapFragment fragment) {
        fragment.setDataToFragment();
    }

    /**
     * Runs in three steps: show a progress dialog, parse every content row into field objects,
     * then place markers for location fields. It relies on the row list and marker map made in
     * onCreateView. Each call replaces the markers from the previous call.
     */
    private void loadPushEventsImage(JSONArray cmsArray, JSONArray schemaArray) {
        String[] schemaKeysArr;
        // The dialog takes the app's primary colours and is dismissed at the end of this method.
        ProgressDialogUtils.showDialog(activity, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
        try {
            // Rows and markers from an earlier call are cleared first, so each call shows the
            // current rows once.
            dynamicKeyOrderSchemaObjectsArrArrList.clear();
            mMyMarkersArray.clear();
            mMarkersHashMap.clear();
            if (mMap != null) {
                // Removes every marker from the map, so the new markers are the only ones shown.
                mMap.clear();
            }
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            for (int i = 0; i < cmsArray.length(); i++) {
                try {
                JSONObject cmsJSONObject = (JSONObject) (cmsArray.get(i));
                // Every row is read against the schema in element 0 of schemaArray. A row that is
                // not an object, or a schema without "format" or "schema", throws, and the row
                // catch skips that row.
                JSONObject formatObject = (JSONObject) ((JSONObject) (schemaArray.get(0))).get("format");
                JSONObject schemaJSONObject = (JSONObject) formatObject.get("schema");
                getkeys(cmsJSONObject);
                // Fields follow the schema's keys, not the row's, so keys that appear only in the
                // row are ignored.
                schemaKeysArr = getkeys(schemaJSONObject);

                // A new list for each row, so every row keeps its own list. That list is later
                // also the marker's tag.
                dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

                for (int j = 0; j < schemaKeysArr.length; j++) {
                    // A schema key missing "description", "order", "required", "type" or
                    // "elementKey" throws here. The row catch then skips this row only.
                    JSONObject keyObject = (JSONObject) schemaJSONObject.get(schemaKeysArr[j]);
                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                    dynamicKeyOrderSchemaObject.setKeyName(schemaKeysArr[j]);
                    dynamicKeyOrderSchemaObject.setDescription(keyObject.getString("description"));
                    dynamicKeyOrderSchemaObject.setOrder(keyObject.getInt("order"));
                    dynamicKeyOrderSchemaObject.setRequired(keyObject.getBoolean("required"));
                    dynamicKeyOrderSchemaObject.setType(keyObject.getString("type"));
                    dynamicKeyOrderSchemaObject.setElementKey(keyObject.getString("elementKey"));

                    // A location value is first read as an object with latitude and longitude.
                    // Failing that, it is read as a "lat,long" string; for example "28.45,77.02"
                    // splits into 28.45 and 77.02. If both fail, the stack trace is printed and
                    // the field is still added, with no coordinates set here.
                    if (keyObject.getString("type").equalsIgnoreCase("location") || keyObject.getString("type").equalsIgnoreCase("map")) {
                        try {
                            JSONObject map = cmsJSONObject.getJSONObject(schemaKeysArr[j]);
                            dynamicKeyOrderSchemaObject.setLatitude(map.getDouble("latitude"));
                            dynamicKeyOrderSchemaObject.setLongitude(map.getDouble("longitude"));
                            dynamicKeyOrderSchemaObject.setMarkerIconUrl(((GurugramDynamicListMapViewActivity) activity).dynamicSectionObject.getMarkerIconUrl());

                        } catch (Exception e) {
                            try {
                                String mapUrl = cmsJSONObject.getString(schemaKeysArr[j]);
                                String[] latlongArray = mapUrl.split(",");
                                dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(latlongArray[0]));
                                dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(latlongArray[1]));
                                dynamicKeyOrderSchemaObject.setMarkerIconUrl(((GurugramDynamicListMapViewActivity) activity).dynamicSectionObject.getMarkerIconUrl());

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else if (keyObject.getString("type").equalsIgnoreCase("radio")) {
                        // A radio field becomes a OneOf list with every option kept. An option is
                        // marked selected when its value equals the row value, ignoring case. For
                        // example, row value "Yes" with options "yes" and "no" selects the first.
                        // If oneOf or the row value is missing, keyValue is set to an empty string
                        // instead.
                        try {
                            JSONArray oneOfJSONArray = keyObject.getJSONArray("oneOf");
                            String val = cmsJSONObject.getString(schemaKeysArr[j]);

                            // With an empty option list or an empty row value, neither the OneOf
                            // list nor keyValue is set for this field.
                            if (oneOfJSONArray != null && oneOfJSONArray.length() > 0 && val != null && val.length() > 0) {
                                ArrayList<OneOf> oneOfArrayList = new ArrayList<>();

                                for (int l = 0; l < oneOfJSONArray.length(); l++) {
                                    JSONObject oneOfObject = oneOfJSONArray.getJSONObject(l);
                                    String value = oneOfObject.getString("value");
                                    String description = oneOfObject.getString("description");

                                    boolean isSelected = (val.equalsIgnoreCase(value)) ? true : false;

                                    OneOf oneOf = new OneOf();
                                    oneOf.setDescription(description);
                                    oneOf.setValue(value);
                                    oneOf.setSelected(isSelected);
                                    oneOfArrayList.add(oneOf);
                                }
                                dynamicKeyOrderSchemaObject.setOneOf(oneOfArrayList);
                            }
                        } catch (Exception e) {
                            dynamicKeyOrderSchemaObject.setKeyValue("");
                            e.printStackTrace();
                        }
                    } else if (keyObject.getString("type").equalsIgnoreCase("select")) {
                        try {
                            JSONArray enumJSONArray = keyObject.getJSONArray("enum");
                            JSONArray val = cmsJSONObject.getJSONArray(schemaKeysArr[j]);

                            if (enumJSONArray != null && enumJSONArray.length() > 0 && val != null && val.length() > 0) {
                                ArrayList<Enum> enumList = new ArrayList<>();

                                for (int k = 0; k < enumJSONArray.length(); k++) {
                                    JSONObject enumObject = enumJSONArray.getJSONObject(k);
                                    String value = enumObject.getString("value");
                                    String key = enumObject.getString("key");
                                    boolean isSelected = false;

                                    for (int l = 0; l < val.length(); l++) {
                                        if (val.getString(l).equalsIgnoreCase(value)) {
                                            isSelected = true;
                                            break;
                                        }
                                    }

                                    Enum enumTemp = new Enum();
                                    enumTemp.setKey(key);
                                    enumTemp.setValue(value);
                                    enumTemp.setSelected(isSelected);
                                    enumList.add(enumTemp);
                                }

                                dynamicKeyOrderSchemaObject.setEnum(enumList);
                            }
                        } catch (Exception e) {
                            // If the value is not an array, for example a single string, the raw
                            // value is kept. If the key is missing from the row, this get throws
                            // out of the catch and the row is skipped.
                            dynamicKeyOrderSchemaObject.setKeyValue(cmsJSONObject.get(schemaKeysArr[j]));
                            e.printStackTrace();
                        }
                    } else if (keyObject.getString("type").equalsIgnoreCase("checkbox")) {
                        try {
                            dynamicKeyOrderSchemaObject.setKeyValue(cmsJSONObject.get(schemaKeysArr[j]) + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            dynamicKeyOrderSchemaObject.setKeyValue("");
                        }
                    } else {
                        // Any other type stores the raw JSON value. A missing key throws and the
                        // row is skipped.
                        dynamicKeyOrderSchemaObject.setKeyValue(cmsJSONObject.get(schemaKeysArr[j]));
                    }

                    // Every field of every row gets this same fixed text as title and module id.
                    // The host's section title is not used here.
                    dynamicKeyOrderSchemaObject.setTitle("Covid Dashboard");
                    dynamicKeyOrderSchemaObject.setModuleId("Covid Dashboard");

                    dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObject);
                }
                // A row is appended only if no uncaught exception occurred in any of its fields.
                // Indexes in this list can therefore differ from indexes in cmsArray.
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Walks every row parsed above. A row with several location
        // fields gets one marker per field.
        for ( int i = 0; i < dynamicKeyOrderSchemaObjectsArrArrList.size(); i++){
            positionedMarker = i;
            for (int j = 0; j < dynamicKeyOrderSchemaObjectsArrArrList.get(i).size(); j++){
                if (dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getType().equalsIgnoreCase("map")) {
                    Double Latitude = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude();
                    Double Longitude = dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude();
                    // Unboxes the stored Double coordinates into a LatLng.
                    LatLng latLng = new LatLng(Latitude, Longitude);
                    // The marker record gets empty title and snippet strings and carries the field
                    // itself.
                    CustomMarker myMarker = new CustomMarker("", "", dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLatitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j).getLongitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(i).get(j));
                    mMyMarkersArray.add(myMarker);
                    // Final because the asynchronous Glide target below reads it.
                    final MarkerOptions markerOption = new MarkerOptions().position(latLng);
                    // A custom icon is fetched only when the host's section object has a non-blank
                    // icon URL. Otherwise the bundled location_user icon is used straight away.
                    if (((GurugramDynamicListMapViewActivity)activity).dynamicSectionObject != null && ((GurugramDynamicListMapViewActivity)activity).dynamicSectionObject.getMarkerIconUrl() != null && !TextUtils.isEmpty(((GurugramDynamicListMapViewActivity)activity).dynamicSectionObject.getMarkerIconUrl().trim())) {
                        try {
                            RequestBuilder<Bitmap> imageRequest = Glide.with(activity).asBitmap();
                            imageRequest = imageRequest.load(((DynamicMapViewActivity) activity).dynamicSectionObject.getMarkerIconUrl());
                            // The icon loads asynchronously, so keep this row's index for the callbacks.
                            final int markerPosition = i;
                            // Asks Glide for a bitmap sized for a 75 by 100 pixel target. One of
                            // the two callbacks then adds the marker, possibly after this method
                            // has returned.
                            imageRequest.into(new SimpleTarget<Bitmap>(75, 100) {
                                @Override
                                public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

                                    // Each marker's tag is its whole row list, which onMarkerClick
                                    // reads back. Each callback also moves the camera to its own
                                    // marker at zoom 8, so the camera ends on whichever marker was
                                    // placed last.
                                    Marker marker = getMap(GurugramListMapFragment.this).addMarker(markerOption);
                                    marker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(markerPosition));
                                    getMap(GurugramListMapFragment.this).moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));

                                    getMarkersHashMap(GurugramListMapFragment.this).put(marker, myMarker);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // On a failed download the bundled location_user drawable is
                                    // decoded and used, so the marker is still placed.
                                    Bitmap profileBitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.location_user);
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(profileBitmap));

                                    Marker marker = getMap(GurugramListMapFragment.this).addMarker(markerOption);
                                    marker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(markerPosition));
                                    getMap(GurugramListMapFragment.this).moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));

                                    getMarkersHashMap(GurugramListMapFragment.this).put(marker, myMarker);
                                }


                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user));
                            Marker marker = mMap.addMarker(markerOption);
                            marker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(i));
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                            mMarkersHashMap.put(marker, myMarker);
                        }
                    } else {
                        // Places the marker synchronously, so onMapReady must already have set
                        // mMap.
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user));
                        Marker marker = mMap.addMarker(markerOption);
                        marker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(i));
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
                        mMarkersHashMap.put(marker, myMarker);
                    }
                }
            }
        }
        // Dismissed as soon as the loop ends. Markers with custom icons may still appear
        // afterwards, as their loads finish.
        ProgressDialogUtils.dismissDialog();


    }

    /**
     * Stores param1 and the map or list switch in the arguments, which onCreate reads back. The
     * instance is also kept in the static nearbyFragment.
     */
    public static GurugramListMapFragment newInstance(int param1, boolean mapListSwitch) {
        nearbyFragment = new GurugramListMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, mapListSwitch);
        nearbyFragment.setArguments(args);
        return nearbyFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mapListTypeO = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // If inflation or any later step throws, no view is returned.
            View view = inflater.inflate(com.peltalia.mycity.R.layout.nearby_fragment, container, false);
            noCommentsTV = view.findViewById(R.id.no_complaints);
           mDynamicRecyclerView = (RecyclerView) view.findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_view);

            if (activity != null) {
                noCommentsTV = (TextView) view.findViewById(R.id.no_complaints);
                // Throws if the host's dynamicSectionObject is null. The outer catch then logs it
                // and returns no view.
                noCommentsTV.setText("No " + ((GurugramDynamicListMapViewActivity) activity).dynamicSectionObject.getTitle() + " found");
                noCommentsTV.setText("No " + ((GurugramDynamicListMapViewActivity) activity).dynamicSectionObject.getTitle() + " found");
                mapRL = (RelativeLayout) view.findViewById(R.id.mapRL);

            }
            shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(com.peltalia.mycity.R.id.complaints_all_issues_recyler_views);
            mapRL = (RelativeLayout) view.findViewById(R.id.mapRL);
            // Any marker entries from an earlier view are dropped here.
            mMarkersHashMap = new HashMap();
            mDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mMarkersHashMap = new HashMap();
            if (supportMapFragment == null) {
                mDynamicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                supportMapFragment = SupportMapFragment.newInstance();
                if (supportMapFragment == null) {
                    supportMapFragment.getMapAsync(this);
                    supportMapFragment = SupportMapFragment.newInstance();
                }
                // onMapReady runs later on the main thread and starts the data load.
                supportMapFragment.getMapAsync(this);
                // The row list is made here, together with the map fragment, so it exists before
                // the first loadPushEventsImage.
                dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
            }
            // Puts the map fragment into the R.id.map container of the new view.
            getChildFragmentManager().beginTransaction().replace(R.id.map, supportMapFragment).commit();
            // The shimmer runs until setDataToFragment stops and hides it.
            shimmerFrameLayout.startShimmerAnimation();
            getChildFragmentManager().beginTransaction().replace(R.id.map, supportMapFragment).commit();
            shimmerFrameLayout.startShimmerAnimation();

            return view;
        } catch (Exception ex) {
            Logger.logException(ex);
            return null;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();

        }
    }
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);


        if (mMap != null) {
            mMap.setOnMarkerClickListener(this);
        }
        setDataToFragment();
    }
    /**
     * Reads the arrays from the host each time, registers the host's refresh callbacks and then
     * sets views for the current mode. The listener's map branch re-parses and places markers. Its
     * list branch and onRefresh() run this method again.
     */
    private void setDataToFragment() {
        cmsContentJsonArray = ((GurugramDynamicListMapViewActivity) (activity)).cmsContentJsonArray;
        getSchemaJsonArray = ((GurugramDynamicListMapViewActivity) (activity)).getSchemaJsonArray;
        ((GurugramDynamicListMapViewActivity) activity).setNearbyFragmentRefreshListener(new GurugramDynamicListMapViewActivity.NearbyFragmentRefreshListener() {
            @Override
            public void onMapListReady(boolean mapListSwitch) {
                if (mapListSwitch) {
                    mapListTypeO = mapListSwitch;
                    mapRL.setVisibility(View.VISIBLE);
                    noCommentsTV.setVisibility(View.GONE);
                    mDynamicRecyclerView.setVisibility(View.INVISIBLE);
                    // Only reloads markers when both arrays have been copied from the host.
                    if (getCmsContentJsonArray(GurugramListMapFragment.this) != null && getGetSchemaJsonArray(GurugramListMapFragment.this) != null) {
                        loadPushEventsImage(getCmsContentJsonArray(GurugramListMapFragment.this), getGetSchemaJsonArray(GurugramListMapFragment.this));
                    }


                } else {
                    mapListTypeO = mapListSwitch;
                    mapRL.setVisibility(View.INVISIBLE);
                    mDynamicRecyclerView.setVisibility(View.VISIBLE);
                    noCommentsTV.setVisibility(View.VISIBLE);
                    // Re-reads the host arrays and rebuilds the adapter for list mode.
                    invokeSetDataToFragment(GurugramListMapFragment.this);
                }
            }

            @Override
            public void onRefresh(@NonNull String moduleName) {

            }

            @Override
            public void onRefresh() {
                invokeSetDataToFragment(GurugramListMapFragment.this);
            }
        });

        // An empty content array first hides all three views; the mode branches below then set
        // them again. In list mode the message ends VISIBLE and the list GONE. In map mode the map
        // ends VISIBLE and the message GONE.
        if (cmsContentJsonArray.length() == 0) {
            mDynamicRecyclerView.setVisibility(View.INVISIBLE);
            mapRL.setVisibility(View.INVISIBLE);
            noCommentsTV.setVisibility(View.INVISIBLE);
        }

        // The adapter is rebuilt on every call from the current arrays.
        dynamicRecyclerviewAapter = new GurugramDynamicRecyclerviewAapter(30, activity, cmsContentJsonArray, getSchemaJsonArray);

        // Map mode parses and places markers only when both arrays are non-empty. The empty-list
        // message stays hidden either way.
        if (mapListTypeO) {
            mDynamicRecyclerView.setVisibility(View.GONE);
            mapRL.setVisibility(View.VISIBLE);
            if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
                noCommentsTV.setVisibility(View.GONE);
                loadPushEventsImage(cmsContentJsonArray, getSchemaJsonArray);
            } else {
                noCommentsTV.setVisibility(View.GONE);
            }
        } else {
            if (cmsContentJsonArray != null && getSchemaJsonArray != null && cmsContentJsonArray.length() > 0 && getSchemaJsonArray.length() > 0) {
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                mapRL.setVisibility(View.INVISIBLE);
                noCommentsTV.setVisibility(View.GONE);
                mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
            } else {
                noCommentsTV.setVisibility(View.VISIBLE);
                mDynamicRecyclerView.setVisibility(View.GONE);
            }
        }
        // The adapter is attached in both modes, so the hidden list already holds the rows when
        // the user switches back.
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
        // Ends the loading placeholder started in onCreateView.
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
    @Override
    public boolean onMarkerClick(Marker latlng) {
        if (!latlng.isInfoWindowShown()){
            if (latlng.getTag() instanceof List){
                // The tag is the same list stored in the parsed rows, so the sort in
                // showBottomSheet reorders that row's fields in place.
                ArrayList<DynamicKeyOrderSchemaObject> schemaObjectList = (ArrayList<DynamicKeyOrderSchemaObject>) latlng.getTag();
                if (schemaObjectList != null)
                    showBottomSheet(schemaObjectList);
            }
        }
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nearbyFragment == this) {
            nearbyFragment = null;
        }
    }

    /**
     * Builds a bottom sheet for one row. Text-like fields become label and value rows, file or
     * image fields load into the banner image, and location fields turn on the directions button.
     * Any exception is logged and no sheet is shown.
     */
    public void showBottomSheet(ArrayList<DynamicKeyOrderSchemaObject> alarmObject) {
        try {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
            View sheetView = getLayoutInflater().inflate(com.peltalia.mycity.R.layout.map_info_window, null);

            Typeface.createFromAsset(activity.getAssets(), "font/" + activity.getString(com.peltalia.mycity.commonresources.R.string.avenir_black));
            Typeface.createFromAsset(activity.getAssets(), "font/" + activity.getString(com.peltalia.mycity.commonresources.R.string.avenir_medium));

            LinearLayout directions_button = sheetView.findViewById(com.peltalia.mycity.R.id.directions_button);
            LinearLayout details_button = sheetView.findViewById(com.peltalia.mycity.R.id.details_button);

            RelativeLayout socialMediaLayout = (RelativeLayout) sheetView.findViewById(com.peltalia.mycity.R.id.image_layout);
            LinearLayout linearLayout = (LinearLayout) sheetView.findViewById(com.peltalia.mycity.R.id.content_layout);
            ImageView image = (ImageView) sheetView.findViewById(com.peltalia.mycity.R.id.banner_imgVw);
            ProgressBar progressBarImage = (ProgressBar) sheetView.findViewById(com.peltalia.mycity.R.id.progress);
            socialMediaLayout.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.drawable.rounded_rectangle_bgcolor_corners));


            // The "string" field with the lowest "order" is put first. After that, fields are
            // ordered by ascending "order".
            DynamicKeyOrderSchemaObject firstString = null;
            for (DynamicKeyOrderSchemaObject field : alarmObject) {
                if (field.getType().equalsIgnoreCase("string") && (firstString == null || field.getOrder() < firstString.getOrder())) {
                    firstString = field;
                }
            }
            final DynamicKeyOrderSchemaObject leadingField = firstString;
            // Example: fields name (string, order 2), count (number, order 1) and city (string,
            // order 5) give name first, then count, then city.
            Collections.sort(alarmObject, new Comparator<DynamicKeyOrderSchemaObject>() {

                @Override
                public int compare(DynamicKeyOrderSchemaObject s1, DynamicKeyOrderSchemaObject s2) {
                    // The identity check returns 0 when the leading field is compared with itself,
                    // so the comparator stays consistent.
                    if (s1 == s2) {
                        return 0;
                    } else if (s1 == leadingField) {
                        return -1;
                    } else if (s2 == leadingField) {
                        return 1;
                    } else {
                        return s1.getOrder().compareTo(s2.getOrder());
                    }

                }
            });

            for (int i = 0; i < alarmObject.size(); i++) {
                DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = alarmObject.get(i);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field, null);
                TextView textView = (TextView) view.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                TextView subTitle = (TextView) view.findViewById(com.peltalia.mycity.R.id.name_tv);

                // A few key names get friendlier labels; any other key name is shown as is. A null
                // key name shows the text "null", because of the string concatenation.
                if (dynamicKeyOrderSchemaObject.getKeyName() != null && dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("StateName")) {
                    textView.setText("District");
                }
                else if(dynamicKeyOrderSchemaObject.getKeyName() != null && dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalConfirmed")){
                    textView.setText("Confirmed");
                }
                else if(dynamicKeyOrderSchemaObject.getKeyName() != null && dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalRecovered")){
                    textView.setText("Recovered");
                }
                else if(dynamicKeyOrderSchemaObject.getKeyName() != null && dynamicKeyOrderSchemaObject.getKeyName().equalsIgnoreCase("TotalDeath")){
                    textView.setText("Deaths");
                }
                else {
                    textView.setText(dynamicKeyOrderSchemaObject.getKeyName() + "");

                }
                // Types are matched with contains, and in this order, so a type containing "file"
                // or "image" is treated as an image first. Only the text branch adds a row to the
                // layout; image and location fields add none.
                if (dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image")) {
                    socialMediaLayout.setVisibility(View.VISIBLE);
                    progressBarImage.setVisibility(View.VISIBLE);
                    RequestManager requestManager = Glide.with(activity);
                    Object keyValue = dynamicKeyOrderSchemaObject.getKeyValue();
                    RequestBuilder<Drawable> load = requestManager.load(keyValue);
                    // The same placeholder image is used while loading and on error. Several image
                    // fields all load into the one banner, and the load that finishes last is
                    // shown.
                    RequestBuilder<Drawable> request = load.apply(new RequestOptions().error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder));
                    request.listener(new RequestListener<Drawable>() {

                        // Returning true from either callback marks the event handled, so Glide
                        // does not pass it to the target. Success sets the drawable by hand, and
                        // both paths hide the spinner.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean firstResource) {
                            progressBarImage.setVisibility(View.GONE);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                            image.setImageDrawable(drawable);
                            progressBarImage.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    request.into(image);

                } else if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") || dynamicKeyOrderSchemaObject.getType().contains("textarea") || dynamicKeyOrderSchemaObject.getType().contains("number") || dynamicKeyOrderSchemaObject.getType().contains("date")) {

                    if (dynamicKeyOrderSchemaObject.getType().contains("date")) {

                        // Follows the device clock setting: 24-hour uses "dd MMM, yy HH:mm",
                        // otherwise "dd MMM, yy hh:mm a". The stored value is parsed as
                        // "yyyy-MM-dd'T'HH:mm:ss.SSS".
                        String timeformat = DateFormat.is24HourFormat(activity) ? "dd MMM, yy HH:mm" : "dd MMM, yy hh:mm a";
                        subTitle.setText(Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", timeformat, dynamicKeyOrderSchemaObject.getKeyValue().toString() + ""));
                    } else {
                        // Adding an empty string turns the rendered HTML into plain text, so tags
                        // are removed and no styling is kept.
                        subTitle.setText(Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()) + "");
                    }

                    // For web links, the shown text is the capitalised description taken from the
                    // anchor. It becomes plain text after the string conversion, and the click
                    // listener opens the stored URL through BaseActivity.
                    if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")) {
                        Linkify.addLinks(subTitle, Linkify.WEB_URLS);
                        subTitle.setAutoLinkMask(Linkify.WEB_URLS);
                        subTitle.setLinksClickable(true);
                        subTitle.setLinkTextColor(Color.BLUE);
                        subTitle.setClickable(true);
                        String mystring = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> "
                                + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";
                        subTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        subTitle.setText(Html.fromHtml(mystring) + "");
                        subTitle.setTextColor(Color.BLUE);

                        subTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) activity).
                                        navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());

                            }
                        });
                    } else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")) {
                        // Only the exact type "number", ignoring case, gets phone-number linking;
                        // types that merely contain "number" do not.
                        Linkify.addLinks(subTitle, Linkify.PHONE_NUMBERS);
                        subTitle.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                        subTitle.setMovementMethod(LinkMovementMethod.getInstance());
                        subTitle.setLinksClickable(true);
                        subTitle.setLinkTextColor(Color.BLUE);

                    } else {
                        BaseActivity baseActivity = ((BaseActivity) activity);
                        // Links email addresses only when the value, with HTML stripped, passes
                        // BaseActivity's email check.
                        if (baseActivity.isEmailValid("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()))) {
                            Linkify.addLinks(subTitle, Linkify.EMAIL_ADDRESSES);
                            subTitle.setAutoLinkMask(Linkify.WEB_URLS);
                            subTitle.setLinksClickable(true);
                            subTitle.setLinkTextColor(Color.BLUE);

                        }
                    }
                    linearLayout.addView(view);

                } else if (dynamicKeyOrderSchemaObject.getType().contains("location") || dynamicKeyOrderSchemaObject.getType().contains("map")) {
                    // With several location fields, each sets a new click listener, so the button
                    // opens the last one's coordinates.
                    directions_button.setVisibility(View.VISIBLE);
                    directions_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((BaseActivity) activity).
                                    navigateToMap(dynamicKeyOrderSchemaObject.getLatitude(), dynamicKeyOrderSchemaObject.getLongitude());

                        }
                    });
                }
            }

            // Passes the sorted row list to the details screen and opens it with no transition
            // animation. The button is hidden right after, so the sheet shows without it.
            details_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity,
                            DynamicDetailsViewActivity.class);
                    i.putExtra("schemaObjectList", alarmObject);
                    activity.startActivity(i);
                    activity.overridePendingTransition(0, 0);
                }
            });
            details_button.setVisibility(View.GONE);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

        } catch (Exception ex) {
            Logger.logException(ex);
        }


    }

    public void zoomCurrentLocation() {
        // Centres the map on the host's current location and keeps the zoom level. It needs
        // onMapReady to have set mMap.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(((GurugramDynamicListMapViewActivity) activity).getCurrentLocation(this.activity)));
    }


}
