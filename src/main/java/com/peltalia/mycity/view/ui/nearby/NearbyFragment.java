/*
 * Shows content records from the host DynamicListMapViewActivity either as a scrolling list or as
 * markers on a Google Map, with a flag choosing which one is visible. Nothing loads until the map
 * reports ready. onMapReady calls setDataToFragment, which reads the raw content and schema JSON
 * arrays from the host. loadPushEventsImage turns each record into an ordered group of field
 * objects and drops a marker for every location field. Tapping a marker opens a bottom sheet built
 * from that record's fields, with a button to a details screen. Scrolling to the end of the list
 * adds an empty placeholder group and asks the host for the next page; the host later calls back
 * through the refresh listener, which rebuilds everything from scratch.
 */
package com.peltalia.mycity.view.ui.nearby;

import helpers.ListChecks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.adapter.DynamicRecyclerviewAapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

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

/**
 * Registers itself with the map twice: with getMapAsync, which leads to onMapReady, and as the
 * marker click listener once the map exists. Several members assume the host activity is a
 * DynamicListMapViewActivity and cast getActivity() to it without a check, so this fragment only
 * works inside that activity.
 */
public class NearbyFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private RecyclerView mDynamicRecyclerView;
    public TextView noCommentsTV;
    int positionedMarker;
    /**
     * The outer list holds one inner list per record, each sorted by field order. While a next
     * page is being requested, an extra empty inner list sits at the end as a placeholder. The
     * adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned after the adapter is built.
     */
    ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    private DynamicRecyclerviewAapter dynamicRecyclerviewAapter;
    protected Activity activity;
    /**
     * Points to the latest instance created or whose onCreate has run. onDestroy clears it only
     * when it still points at the instance being destroyed.
     */
    public static NearbyFragment nearbyFragment = null;
    private JSONArray cmsContentJsonArray;
    private GoogleMap mMap;
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Only element 0 of this array is read during parsing; its format.schema object supplies the
     * field definitions used for every record.
     */
    private JSONArray getSchemaJsonArray;
    private SupportMapFragment supportMapFragment;
    /**
     * Maps each placed map marker to the CustomMarker built for it. It is emptied together with
     * mMyMarkersArray on every rebuild, so neither one keeps entries from an earlier load.
     */
    private HashMap<Marker, CustomMarker> mMarkersHashMap;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RelativeLayout mapRL;
    private ShimmerFrameLayout shimmerFrameLayout;

    private int mParam1;
    /**
     * When true, the map container is shown and the list is hidden. It starts from the second
     * fragment argument and is later changed by the host through onMapListReady.
     */
    private boolean mapListTypeO = false;
    private ArrayList<CustomMarker> mMyMarkersArray = new ArrayList<CustomMarker>();
    /**
     * Holds the _total_count of the last record parsed. isLastPage compares the number of loaded
     * groups against it. It stays 0 until a parse succeeds.
     */
    private int totalCount = 0;

    /**
     * param1 is stored as an int argument and read back into mParam1 in onCreate. param2 becomes
     * the starting map-or-list mode.
     */
    public static NearbyFragment newInstance(int param1, boolean param2) {
        // The instance is also kept in a static field, so the current fragment stays
        // reachable from other code until it is destroyed.
        nearbyFragment = new NearbyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        nearbyFragment.setArguments(args);
        return nearbyFragment;
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment after a
     * configuration change or process restart. Arguments then come back only from the saved
     * Bundle.
     */
    public NearbyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // Setting the static reference here also covers instances the system re-creates itself,
        // which never go through newInstance.
        nearbyFragment = this;
        // Without arguments, mParam1 stays 0 and the list view is the starting mode.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mapListTypeO = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.nearby_fragment, viewGroup, false);
        mDynamicRecyclerView = rootView.findViewById(R.id.complaints_all_issues_recyler_view);
        noCommentsTV = rootView.findViewById(R.id.no_complaints);
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        mapRL = rootView.findViewById(com.gmda.citizen.R.id.mapRL);
        shimmerFrameLayout = rootView.findViewById(R.id.complaints_all_issues_recyler_views);
        mMarkersHashMap = new HashMap<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDynamicRecyclerView.setLayoutManager(layoutManager);


        // Requests the next page when the user scrolls to the last loaded row, using the
        // search-after cursor of the last loaded record.
        mDynamicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 5 rows visible, the first visible at position 15 and 20 rows in
                // total, 5 + 15 >= 20 holds and a load is tried. The check that the total is at
                // least APIConstants.API_LIMIT stops any request when the first page came back
                // smaller than a full page.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // isLastPage also returns true while a load is in flight. Repeated onScrolled
                // calls during a fling therefore do not start duplicate requests.
                if (!isLastPage()) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= APIConstants.API_LIMIT) {

                        // Every field in one record carries the same _search_after list, so the
                        // first field of the group returned by ListChecks.fromEnd gives the
                        // cursor. An empty or missing list means there is nothing to continue
                        // from, and no request is made.
                        ArrayList<DynamicKeyOrderSchemaObject> listObj = (ArrayList<DynamicKeyOrderSchemaObject>) ListChecks.fromEnd(dynamicKeyOrderSchemaObjectsArrArrList, 1);
                        if (listObj != null && listObj.size() > 0 && (listObj.get(0).get_search_after() != null) && (listObj.get(0).get_search_after().size() > 0)) {
                            if (Utilities.isOnline(getActivity())) {
                                // isLoading is set before the placeholder is added, so scroll
                                // events fired by the notify call already see isLastPage as true.
                                // setDataToFragment later removes this placeholder and resets the
                                // flag before it rebuilds.
                                dynamicRecyclerviewAapter.isLoading = (true);
                                ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList1 = new ArrayList<>();
                                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList1);
                                dynamicRecyclerviewAapter.notifyDataSetChanged();
                                ((DynamicListMapViewActivity) getActivity()).callViewTypeListDataAPI("cmscontent", listObj.get(0).get_search_after().get(0));
                            }

                        }
                    }
                }
            }
        });

        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions. Up
        // to 20 off-screen row views are kept ready for quick rebinding.
        mDynamicRecyclerView.setHasFixedSize(true);
        mDynamicRecyclerView.setItemViewCacheSize(20);
        mDynamicRecyclerView.setDrawingCacheEnabled(true);
        mDynamicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The map fragment is looked up only once. When the view is created again, the kept
        // reference is reused and getMapAsync is not called a second time.
        if (supportMapFragment == null) {
            supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            // Registering here leads to onMapReady, which triggers the first data load. Markers
            // are therefore never placed before the map object exists on this path.
            supportMapFragment.getMapAsync(this);
            // Reposition the map's built-in controls to the top right corner
            View mapView = supportMapFragment.getView();
            // Views with ids 1 and 2 are looked up inside the map's own view tree. The id 2 view
            // is reached through the parent of the id 1 view, which must exist, otherwise the
            // chained lookup throws.
            View locationCompass = mapView.findViewById(Integer.parseInt("1"));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ((View) mapView.findViewById(Integer.parseInt("1")).
                    getParent()).findViewById(Integer.parseInt("2")).getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // These margins are raw pixels for left, top, right and bottom, not dp. Their
            // on-screen size therefore varies with screen density.
            rlp.setMargins(0, 180, 30, 0);
            if (locationCompass != null && locationCompass.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationCompass.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Converts 10 dp to pixels for the current screen. For example, at a density of
                // 3.0 this gives 30 pixels on every side.
                int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                layoutParams.setMargins(pixel, pixel, pixel, pixel);
            }

        }

        // A fresh list is created right before the adapter is built, so the adapter and this field
        // share the same instance. From here on only clear, add and remove are used on it.
        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
        // Puts the same map fragment back into the map container. commit schedules the change
        // rather than running it at once.
        getChildFragmentManager().beginTransaction().replace(com.gmda.citizen.R.id.map, supportMapFragment).commit();
        shimmerFrameLayout.startShimmerAnimation();

        // Mode 1 is passed to the adapter along with the host section's update and delete
        // permissions, read at the moment the view is created.
        dynamicRecyclerviewAapter = new DynamicRecyclerviewAapter(1, getActivity(),
                getSchemaJsonArray, dynamicKeyOrderSchemaObjectsArrArrList, ((DynamicListMapViewActivity) getActivity()).dynamicSectionObject.isCitizenUpdate(), ((DynamicListMapViewActivity) getActivity()).dynamicSectionObject.isCitizenDelete());
        mDynamicRecyclerView.setAdapter(dynamicRecyclerviewAapter);
        return rootView;
    }

    /**
     * Returns the object's keys in the order JSONObject.keys() yields them. An empty object gives
     * an empty array. Because the field sort used later is stable, this key order decides the
     * order of fields that share the same order value.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator<String> iter = jsonObject.keys();
        List<String> keyList = new ArrayList<String>();
        while (iter.hasNext()) {
            String key = iter.next();
            keyList.add(key);
        }
        String[] array = keyList.toArray(new String[keyList.size()]);
        return array;
    }

    /**
     * Does nothing, and shows no dialog, unless both arrays are non-null and non-empty. Otherwise
     * it fills the shared group list with one sorted group per usable record, then adds a marker
     * for each location or map field. Groups already added stay in place if parsing stops early.
     */
    private void loadPushEventsImage(JSONArray cmsContentJsonArray, JSONArray getschemaJsonArray) {
        if (cmsContentJsonArray != null && cmsContentJsonArray.length() > 0 && getschemaJsonArray != null && getschemaJsonArray.length() > 0) {
            // A progress dialog covers the parse. The finally block dismisses it whether parsing
            // finishes or stops on an exception.
            ProgressDialogUtils.showDialog(getActivity(), getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            try {
                dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
                for (int i = 0; i < cmsContentJsonArray.length(); i++) {
                    // Each record must be a JSONObject with a data object, and schema element 0
                    // must have format.schema. A failed cast or a missing key throws to the outer
                    // catch, which skips this record and all records after it.
                    JSONObject cmsContentJsonObject = (JSONObject) cmsContentJsonArray.get(i);
                    JSONObject getSchemaObject = (JSONObject) getschemaJsonArray.get(0);
                    JSONObject dataObject = (JSONObject) cmsContentJsonObject.get("data");

                    JSONObject format = (JSONObject) getSchemaObject.get("format");

                    JSONObject schemaObject = (JSONObject) format.get("schema");
                    getkeys(dataObject);
                    String[] keys = getkeys(schemaObject);
                    // Each record gets its own new list, which is later added to the outer list.
                    // Reusing a single list would make every group share the same fields.
                    dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
                    // Builds one field object per schema key. A field is added only if its branch
                    // below sets addItem. Branches that fail or find no value leave it false, so
                    // that field is dropped from the group.
                    for (int k = 0; k < keys.length; k++) {
                        boolean addItem = false;
                        JSONObject jsonObject = (JSONObject) schemaObject.get(keys[k]);
                        DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObj = new DynamicKeyOrderSchemaObject();
                        dynamicKeyOrderSchemaObj.setKeyName(keys[k]);
                        // description, order, required, type and elementKey are all mandatory in
                        // each schema entry. A missing one throws straight to the outer catch
                        // rather than to a branch-level catch.
                        dynamicKeyOrderSchemaObj.setDescription(jsonObject.getString("description"));
                        dynamicKeyOrderSchemaObj.setOrder(jsonObject.getInt("order"));
                        dynamicKeyOrderSchemaObj.setRequired(jsonObject.getBoolean("required"));
                        dynamicKeyOrderSchemaObj.setType(jsonObject.getString("type"));
                        dynamicKeyOrderSchemaObj.setElementKey(jsonObject.getString("elementKey"));
                        ArrayList<String> search_list = new ArrayList<>();
                        // A missing _search_after leaves the list empty. A missing _total_count key
                        // makes getInt throw, which ends parsing for this item and all items after
                        // it through the outer catch.
                        JSONArray searchAfterJsonArray = cmsContentJsonObject.optJSONArray("_search_after");
                        for (int m = 0; searchAfterJsonArray != null && m <= searchAfterJsonArray.length() - 1; m++) {
                            search_list.add(searchAfterJsonArray.getString(m));
                        }
                        dynamicKeyOrderSchemaObj.set_search_after(search_list);
                        // totalCount is overwritten for every field of every record. It ends up
                        // holding the count carried by the last record processed.
                        totalCount = cmsContentJsonObject.getInt("_total_count");
                        dynamicKeyOrderSchemaObj.set_total_count(cmsContentJsonObject.getInt("_total_count"));
                        if (cmsContentJsonObject.has("userId")) {
                            dynamicKeyOrderSchemaObj.setUserId(cmsContentJsonObject.getString("userId"));
                        }
                        if (cmsContentJsonObject.has("id")) {
                            dynamicKeyOrderSchemaObj.setId(cmsContentJsonObject.getString("id"));
                        }
                        // Label fields carry no data. Their key name becomes the value, and they
                        // are kept without reading anything from the record's data.
                        if (jsonObject.getString("elementKey").equalsIgnoreCase("labelView")) {
                            dynamicKeyOrderSchemaObj.setKeyValue(keys[k]);
                            addItem = true;
                        } else if (jsonObject.getString("type").equalsIgnoreCase("location") || jsonObject.getString("type").equalsIgnoreCase("map")) {
                            try {
                                JSONObject latLngValue = dataObject.getJSONObject(keys[k]);
                                dynamicKeyOrderSchemaObj.setLatitude(latLngValue.getDouble("latitude"));
                                dynamicKeyOrderSchemaObj.setLongitude(latLngValue.getDouble("longitude"));
                                dynamicKeyOrderSchemaObj.setMarkerIconUrl(((DynamicListMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl());
                                addItem = true;
                            } catch (Exception ex) {
                                try {
                                    String latLongValue = dataObject.getString(keys[k]);
                                    String latSplit[] = latLongValue.split(",");
                                    dynamicKeyOrderSchemaObj.setLatitude(Double.parseDouble(latSplit[0]));
                                    dynamicKeyOrderSchemaObj.setLongitude(Double.parseDouble(latSplit[1]));
                                    dynamicKeyOrderSchemaObj.setMarkerIconUrl(((DynamicListMapViewActivity) getActivity()).dynamicSectionObject.getMarkerIconUrl());
                                    addItem = true;
                                } catch (Exception exx) {
                                    exx.printStackTrace();
                                }
                            }
                        } else if (jsonObject.getString("type").equalsIgnoreCase("radio")) {
                            try {
                                JSONArray enumJsonArray = jsonObject.getJSONArray("oneOf");
                                final String storedValue = dataObject.getString(keys[k]);
                                if (enumJsonArray != null && enumJsonArray.length() > 0 && storedValue != null && storedValue.length() > 0) {
                                    ArrayList<OneOf> enums = new ArrayList<OneOf>();
                                    for (int jj = 0; jj < enumJsonArray.length(); jj++) {
                                        JSONObject object = enumJsonArray.getJSONObject(jj);
                                        String oneOfValue = object.getString("value");
                                        String oneOfDescription = object.getString("description");
                                        boolean isSelected = (storedValue.equalsIgnoreCase(oneOfValue)) ? true : false;
                                        OneOf oneOfO = new OneOf();
                                        oneOfO.setDescription(oneOfDescription);
                                        oneOfO.setValue(oneOfValue);
                                        oneOfO.setSelected(isSelected);
                                        enums.add(oneOfO);
                                    }
                                    dynamicKeyOrderSchemaObj.setOneOf(enums);
                                    addItem = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dynamicKeyOrderSchemaObj.setKeyValue("");
                            }
                        } else if (jsonObject.getString("type").equalsIgnoreCase("select")) {
                            try {
                                if (dataObject.has(keys[k])) {
                                    JSONArray enumJsonArray = jsonObject.getJSONArray("enum");
                                    final boolean isArray = dataObject.get(keys[k]) instanceof JSONArray;
                                    if (isArray) {
                                        JSONArray selectedEnums = dataObject.getJSONArray(keys[k]);
                                        if (enumJsonArray != null && enumJsonArray.length() > 0 && selectedEnums != null && selectedEnums.length() > 0) {
                                            ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<com.peltalia.mycity.view.model.Enum>();
                                            for (int jj = 0; jj < enumJsonArray.length(); jj++) {
                                                JSONObject object = enumJsonArray.getJSONObject(jj);
                                                String enumValue = object.getString("value");
                                                String enumKey = object.getString("key");
                                                boolean isChecked = false;
                                                for (int index = 0; index < selectedEnums.length(); index++) {
                                                    if ((selectedEnums.getString(index)).equalsIgnoreCase(enumValue)) {
                                                        isChecked = true;
                                                        break;
                                                    }
                                                }
                                                com.peltalia.mycity.view.model.Enum enumO = new com.peltalia.mycity.view.model.Enum();
                                                enumO.setKey(enumKey);
                                                enumO.setValue(enumValue);
                                                enumO.setSelected(isChecked);
                                                enums.add(enumO);
                                            }
                                            dynamicKeyOrderSchemaObj.setEnum(enums);
                                            dynamicKeyOrderSchemaObj.setMultiple(true);
                                            addItem = true;
                                        }
                                    } else {
                                        final String storedValue1 = dataObject.getString(keys[k]);
                                        if (enumJsonArray != null && enumJsonArray.length() > 0 && storedValue1 != null && storedValue1.length() > 0) {
                                            ArrayList<com.peltalia.mycity.view.model.Enum> enums = new ArrayList<com.peltalia.mycity.view.model.Enum>();
                                            for (int jj = 0; jj < enumJsonArray.length(); jj++) {
                                                JSONObject object = enumJsonArray.getJSONObject(jj);
                                                String enumValue = object.getString("value");
                                                String enumKey = object.getString("key");
                                                boolean isSelected = (storedValue1.equalsIgnoreCase(enumValue)) ? true : false;
                                                com.peltalia.mycity.view.model.Enum enumO = new com.peltalia.mycity.view.model.Enum();
                                                enumO.setKey(enumKey);
                                                enumO.setValue(enumValue);
                                                enumO.setSelected(isSelected);
                                                enums.add(enumO);
                                            }
                                            dynamicKeyOrderSchemaObj.setEnum(enums);
                                            dynamicKeyOrderSchemaObj.setMultiple(false);
                                            addItem = true;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dynamicKeyOrderSchemaObj.setKeyValue(dataObject.getString(keys[k]));
                            }
                        } else if (jsonObject.getString("type").equalsIgnoreCase("checkbox")) {
                            try {
                                dynamicKeyOrderSchemaObj.setKeyValue("" + dataObject.get(keys[k]));
                                addItem = true;
                            } catch (Exception exx) {
                                exx.printStackTrace();
                                dynamicKeyOrderSchemaObj.setKeyValue("");
                            }

                        } else {
                            // A missing key, a JSON null, the literal text "null" (in any case) or
                            // an empty string all count as no value, and the field is dropped.
                            // Anything else is kept as its string form.
                            try {
                                if (!dataObject.has(keys[k]) || dataObject.get(keys[k]) == null || dataObject.get(keys[k]).toString().equalsIgnoreCase("null") || dataObject.get(keys[k]).toString().length() <= 0) {
                                    dynamicKeyOrderSchemaObj.setKeyValue("");
                                } else {
                                    dynamicKeyOrderSchemaObj.setKeyValue("" + dataObject.get(keys[k]));
                                    addItem = true;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dynamicKeyOrderSchemaObj.setKeyValue("");
                            }
                        }
                        // moduleType is required for every record; without it the outer catch ends
                        // parsing. The moduleId is copied only when the record's and the schema's
                        // ids match, ignoring case.
                        dynamicKeyOrderSchemaObj.setTitle(cmsContentJsonObject.getString("moduleType"));
                        if (getSchemaObject.getString("moduleId").equalsIgnoreCase(cmsContentJsonObject.getString("moduleId"))) {
                            dynamicKeyOrderSchemaObj.setModuleId(getSchemaObject.getString("moduleId"));
                        }
                        if (addItem) {
                            dynamicKeyOrderSchemaObjectsList.add(dynamicKeyOrderSchemaObj);
                        }
                    }
                    if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                        // Sorts fields by ascending order value. Collections.sort is stable, so
                        // two fields with the same order keep their schema key order.
                        Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                            @Override
                            public int compare(DynamicKeyOrderSchemaObject lhs, DynamicKeyOrderSchemaObject rhs) {
                                return lhs.getOrder().compareTo(rhs.getOrder());
                            }
                        });
                        // Move the first image file entry to the front
                        for (int p = 0; p < dynamicKeyOrderSchemaObjectsList.size(); p++) {
                            // Each extension is matched anywhere in the value, so
                            // "photo.png?size=2" counts as an image too. Only the first match is
                            // moved; removing it and inserting it at index 0 keeps the other
                            // fields in their sorted order.
                            if (dynamicKeyOrderSchemaObjectsList.get(p).getType().equalsIgnoreCase("file") && (dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".jpg") || dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".jpeg") || dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".png") || dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".svg") || dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".img") || dynamicKeyOrderSchemaObjectsList.get(p).getKeyValue().toString().contains(".bmp"))) {
                                DynamicKeyOrderSchemaObject eachObject = dynamicKeyOrderSchemaObjectsList.remove(p);
                                dynamicKeyOrderSchemaObjectsList.add(0, eachObject);
                                break;
                            }
                        }
                        // A record whose fields were all dropped adds no group. It then shows up
                        // neither in the list nor on the map.
                        dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    ProgressDialogUtils.dismissDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Markers are placed after parsing, even when parsing stopped early, for every
            // location or map field in every group added so far.
            for (int k = 0; k < dynamicKeyOrderSchemaObjectsArrArrList.size(); k++) {
                for (int l = 0; l < dynamicKeyOrderSchemaObjectsArrArrList.get(k).size(); l++) {
                    if (dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getType().equalsIgnoreCase("map")) {
                        Double latitude = dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getLatitude();
                        Double longitude = dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getLongitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        // Each marker is paired with a CustomMarker built from the field's
                        // coordinates and the field object itself, and both are stored so the
                        // marker lookups stay in step.
                        CustomMarker mMarker = new CustomMarker("", "", dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getLatitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l).getLongitude(), dynamicKeyOrderSchemaObjectsArrArrList.get(k).get(l));
                        mMyMarkersArray.add(mMarker);
                        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(((DynamicListMapViewActivity) getActivity()).anrkerIcon));
                        Marker currentMarker = mMap.addMarker(markerOptions);
                        // The tag is the whole field group of the record, not just the location
                        // field. onMarkerClick builds the bottom sheet from all of that record's
                        // fields.
                        currentMarker.setTag(dynamicKeyOrderSchemaObjectsArrArrList.get(k));
                        mMarkersHashMap.put(currentMarker, mMarker);
                        // The camera jumps to every marker in turn at zoom level 8. It therefore
                        // comes to rest on the last location field processed.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8.0f));
                    }
                }
            }

        }
    }

    /**
     * Method to load recylerview with data
     */
    private void setDataToFragment() {

        // Clears the map's markers and both marker collections before rebuilding. Without this,
        // every refresh would stack a second set of markers on the old ones.
        if (mMap != null) {
            mMap.clear();
        }
        mMyMarkersArray.clear();
        mMarkersHashMap.clear();

        try {
            // Falls back silently: if the host's empty-state drawable cannot be applied, the
            // exception is printed and the rest of the refresh still runs.
            noCommentsTV.setCompoundDrawablesWithIntrinsicBounds(null, ((DynamicListMapViewActivity) getActivity()).noItemsDrawable, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            noCommentsTV.setText(((DynamicListMapViewActivity) getActivity()).noItemsText);
            // The content and schema arrays are read from the host again on every call. A refresh
            // therefore reflects whatever the host currently holds.
            cmsContentJsonArray = ((DynamicListMapViewActivity) getActivity()).cmsContentJsonArray;
            getSchemaJsonArray = ((DynamicListMapViewActivity) getActivity()).getSchemaJsonArray;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ((DynamicListMapViewActivity) getActivity()).setNearbyFragmentRefreshListener(new DynamicListMapViewActivity.NearbyFragmentRefreshListener() {
                @Override
                public void onRefresh(String label_str) {
                }

                @Override
                public void onRefreshData() {
                    try {
                        setDataToFragment();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void hideSwipe() {
                    try {
                        if (dynamicRecyclerviewAapter != null) {
                            dynamicRecyclerviewAapter.hideSwipe();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onMapListReady(boolean isMapListReady) {
                    try {
                        if (isMapListReady) {
                            mapListTypeO = isMapListReady;
                            mapRL.setVisibility(View.VISIBLE);
                            mDynamicRecyclerView.setVisibility(View.INVISIBLE);
                            noCommentsTV.setVisibility(View.GONE);
                        } else {
                            mapListTypeO = isMapListReady;
                            mapRL.setVisibility(View.INVISIBLE);
                            if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
                                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                                noCommentsTV.setVisibility(View.GONE);
                            } else {
                                noCommentsTV.setVisibility(View.VISIBLE);
                                mDynamicRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRefresh() {
                    try {
                        setDataToFragment();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With no content, all three views are hidden here. The mode check at the end of this
        // method may show the map or the empty message again.
        if (cmsContentJsonArray == null || (cmsContentJsonArray).length() == 0) {
            mDynamicRecyclerView.setVisibility(View.INVISIBLE);
            mapRL.setVisibility(View.INVISIBLE);
            noCommentsTV.setVisibility(View.GONE);
        }
        try {
            // If a next-page request was in flight, the trailing placeholder group is removed and
            // the adapter is told before the list is cleared. isLoading is reset first, so
            // isLastPage can allow later page requests.
            if (dynamicRecyclerviewAapter.isLoading) {
                dynamicRecyclerviewAapter.isLoading = (false);
                int scrollPosition = dynamicKeyOrderSchemaObjectsArrArrList.size() - 1;
                dynamicKeyOrderSchemaObjectsArrArrList.remove(scrollPosition);
                dynamicRecyclerviewAapter.notifyItemRemoved(scrollPosition);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared in place, not replaced, because the adapter holds this same list instance.
        dynamicKeyOrderSchemaObjectsArrArrList.clear();

        // Rebuilds the groups and the markers from the arrays just read from the host.
        loadPushEventsImage(cmsContentJsonArray, getSchemaJsonArray);
        if (mapListTypeO) {
            mDynamicRecyclerView.setVisibility(View.GONE);
            mapRL.setVisibility(View.VISIBLE);
            noCommentsTV.setVisibility(View.GONE);
        } else {
            if (dynamicKeyOrderSchemaObjectsArrArrList != null && dynamicKeyOrderSchemaObjectsArrArrList.size() > 0) {
                mDynamicRecyclerView.setVisibility(View.VISIBLE);
                mapRL.setVisibility(View.INVISIBLE);
                noCommentsTV.setVisibility(View.GONE);
                dynamicRecyclerviewAapter.notifyDataSetChanged();
            } else {
                // The host's showNoComments flag decides whether an empty result shows the empty
                // message or leaves the area blank.
                if (((DynamicListMapViewActivity) getActivity()).showNoComments) {
                    noCommentsTV.setVisibility(View.VISIBLE);
                } else {
                    noCommentsTV.setVisibility(View.GONE);
                }
                mDynamicRecyclerView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Treats paging as finished when the loaded group count has reached the server total, or when
     * a load is already running. For example, with a total of 45 and 20 groups loaded it returns
     * false, so another page may load. Before any parse, totalCount is 0, so it returns true and
     * nothing is requested.
     */
    public boolean isLastPage() {
        if ((dynamicKeyOrderSchemaObjectsArrArrList.size() >= totalCount) || dynamicRecyclerviewAapter.isLoading) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onHiddenChanged(boolean isCallVisible) {
        super.onHiddenChanged(isCallVisible);
        if (isCallVisible) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (mMap != null) {
            mMap.setOnMarkerClickListener(this);
        }
        zoomCurrentLocation();
        setDataToFragment();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.isInfoWindowShown()) {
            if (marker.getTag() instanceof List) {
                ArrayList<DynamicKeyOrderSchemaObject> markerList = (ArrayList<DynamicKeyOrderSchemaObject>) marker.getTag();
                if (markerList != null) {
                    showBottomSheet(markerList);
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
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
     * Builds one bottom sheet for a marker's field group. It reorders a copy of that list, and the
     * same reordered copy is what the details screen receives.
     */
    public void showBottomSheet(ArrayList<DynamicKeyOrderSchemaObject> issuesRespModelArrayList) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.map_info_window, null);
        // Both typefaces are loaded from the app's assets under font/, using names from string
        // resources. They are created again each time a sheet opens.
        final Typeface avenirBlack = Typeface.createFromAsset(getActivity().getAssets(), "font/" + getActivity().getString(com.peltalia.mycity.commonresources.R.string.avenir_black));
        final Typeface avenirBlackMedium = Typeface.createFromAsset(getActivity().getAssets(), "font/" + getActivity().getString(com.peltalia.mycity.commonresources.R.string.avenir_medium));
        LinearLayout directionsButton = sheetView.findViewById(R.id.directions_button);
        LinearLayout detailsButton = sheetView.findViewById(R.id.details_button);
        RelativeLayout relativeLayout = sheetView.findViewById(R.id.image_layout);
        LinearLayout contentLL = sheetView.findViewById(R.id.content_layout);
        ImageView bannerIV = sheetView.findViewById(R.id.banner_imgVw);
        ProgressBar icon_Prog_Bar = sheetView.findViewById(R.id.progress);
        // Fields are sorted by order on a copy, then the first "string" field is moved to the front.
        final ArrayList<DynamicKeyOrderSchemaObject> sortedList = new ArrayList<>(issuesRespModelArrayList);
        Collections.sort(sortedList, new Comparator<DynamicKeyOrderSchemaObject>() {
            @Override
            public int compare(DynamicKeyOrderSchemaObject lhs, DynamicKeyOrderSchemaObject rhs) {
                return lhs.getOrder().compareTo(rhs.getOrder());
            }
        });
        // Moves only the first field of type "string" to the front; the rest keep their sorted
        // order. For example, order values 1 file, 2 string, 3 number become string, file, number.
        for (int p = 0; p < sortedList.size(); p++) {
            if (sortedList.get(p).getType().equalsIgnoreCase("string")) {
                sortedList.add(0, sortedList.remove(p));
                break;
            }
        }
        // A text row is inflated for each field, but only text-like, select and radio fields add
        // it to the sheet. File or image fields fill the banner instead, and location fields only
        // set up the directions button.
        for (int k = 0; k < sortedList.size(); k++) {
            final DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = sortedList.get(k);
            final View divider = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_text_field_new, null);
            PeltaliaTextView nameTV = divider.findViewById(R.id.name_tv);
            // Any value that does not contain "http" is treated as a relative path and prefixed
            // with a fixed base address. If several image fields exist, each request targets the
            // same banner view, and Glide lets a later request into a view replace an earlier one.
            if (dynamicKeyOrderSchemaObject.getType().contains("file") || dynamicKeyOrderSchemaObject.getType().contains("image")) {
                relativeLayout.setVisibility(View.VISIBLE);
                icon_Prog_Bar.setVisibility(View.VISIBLE);
                String image_url = dynamicKeyOrderSchemaObject.getKeyValue().toString();
                if (image_url != null && !image_url.contains("http")) {
                    String new_url = "https://citizen-portal.example/afs/1.0.0".concat(image_url);
                    image_url = new_url;
                }
                RequestBuilder<Drawable> request = Glide.with(getActivity())
                        .load(image_url)
                        .apply(new RequestOptions()
                                .placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder)
                                .error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder));
                ProgressBar finalIcon_prog_bar = icon_Prog_Bar;
                ImageView finalBannerIV = bannerIV;
                // Both callbacks return true, which tells Glide not to update the target itself.
                // The success path therefore sets the drawable by hand, and both paths hide the
                // progress bar.
                request.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        finalIcon_prog_bar.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The raw-typed callback forwards to the Drawable overload, because the
                        // listener is declared without a type parameter.
                        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean onResourceReady(final Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        finalBannerIV.setImageDrawable(resource);
                        finalIcon_prog_bar.setVisibility(View.GONE);
                        return true;
                    }
                });
                request.into(bannerIV);
            } else {
                // Matching uses contains, so a type such as "textarea" also matches "text". Date
                // fields are reformatted, and all other types here show their HTML-stripped value.
                if (dynamicKeyOrderSchemaObject.getType().contains("string") || dynamicKeyOrderSchemaObject.getType().contains("text") || dynamicKeyOrderSchemaObject.getType().contains("textarea") || dynamicKeyOrderSchemaObject.getType().contains("number") || dynamicKeyOrderSchemaObject.getType().contains("date")) {

                    if (dynamicKeyOrderSchemaObject.getType().contains("date")) {
                        // Parses values in the ISO-like pattern with milliseconds and prints them
                        // in 24-hour or 12-hour form, following the device setting.
                        boolean is24HOurFormat = DateFormat.is24HourFormat(getActivity());
                        if (is24HOurFormat) {
                            String dateinDesiredFormat = Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            nameTV.setText(dateinDesiredFormat);

                        } else {
                            String dateinDesiredFormat = Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", dynamicKeyOrderSchemaObject.getKeyValue().toString() + "");
                            nameTV.setText(dateinDesiredFormat);
                        }
                    } else {
                        if (dynamicKeyOrderSchemaObject.getType().contains("string")) {
                            // For a labelView, the description is shown, with HTML stripped, and
                            // not the stored value, which for labels is only the key name.
                            if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("labelView")) {
                                String label_str = dynamicKeyOrderSchemaObject.getDescription();
                                nameTV.setText("" + Html.fromHtml(label_str).toString());
                            } else {
                                nameTV.setText("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString());
                            }
                        } else {
                            // Non-string fields show "Description: value" only when the value is
                            // non-empty and not the text "null". toString keeps only the text, so
                            // the row shows no bold styling.
                            if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("") && !dynamicKeyOrderSchemaObject.getKeyValue().toString().equalsIgnoreCase("null")) {
                                nameTV.setText(Html.fromHtml("<b>" + dynamicKeyOrderSchemaObject.getDescription() + "</b>").toString() + ": " + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString());
                            }
                        }
                        // Only the exact elementKey "Phone Number", ignoring case, gets tappable
                        // phone links.
                        if (dynamicKeyOrderSchemaObject.getElementKey() != null && dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("Phone Number")) {
                            Linkify.addLinks(nameTV, Linkify.PHONE_NUMBERS);
                            nameTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                            nameTV.setMovementMethod(LinkMovementMethod.getInstance());
                            nameTV.setLinksClickable(true);
                            nameTV.setLinkTextColor(Color.BLUE);
                        }
                    }
                    if (dynamicKeyOrderSchemaObject.getType().contains("string")) {
                        nameTV.setTypeface(avenirBlack);
                    } else {
                        nameTV.setTypeface(avenirBlackMedium);
                    }
                    // A webLink row replaces its text with an anchor that shows the capitalised
                    // description. The row stays visible only when the stored value is a valid
                    // URL. A tap opens the browser through BaseActivity, or shows a toast if the
                    // URL is invalid.
                    if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("webLink")) {

                        Linkify.addLinks(nameTV, Linkify.WEB_URLS);
                        nameTV.setAutoLinkMask(Linkify.WEB_URLS);
                        nameTV.setLinksClickable(true);
                        nameTV.setLinkTextColor(Color.BLUE);
                        nameTV.setClickable(true);
                        final String text = "<a href='" + dynamicKeyOrderSchemaObject.getKeyValue().toString() + "'> " + StringUtils.capitalize(dynamicKeyOrderSchemaObject.getDescription()) + " </a>";
                        nameTV.setMovementMethod(LinkMovementMethod.getInstance());
                        nameTV.setText("" + Html.fromHtml(text));
                        nameTV.setTextColor(Color.BLUE);
                        nameTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dynamicKeyOrderSchemaObject.getKeyValue() != null && URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                    ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                } else {
                                    Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                                }
                            }
                        });
                        if (dynamicKeyOrderSchemaObject.getKeyValue() != null && URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                            nameTV.setVisibility(View.VISIBLE);
                        } else {
                            nameTV.setVisibility(View.GONE);
                        }
                    } else if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("youtubeLink")) {
                        // The YouTube layout is added to the sheet before this field's text row.
                        // Its preview loads asynchronously, and the callbacks post their view
                        // changes to the UI thread.
                        final View custom_url_layout = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_youtube_link, null);
                        TextView url_name_tv = (PeltaliaTextView) custom_url_layout.findViewById(R.id.name_tv);
                        LinearLayout youtube_preview_layout = custom_url_layout.findViewById(R.id.youtube_preview_layout);
                        final ImageView you_tube_image_view = custom_url_layout.findViewById(R.id.you_tube_image);
                        final TextView youtube_title_tv = custom_url_layout.findViewById(R.id.youtube_title);
                        final TextView youtube_desc_tv = custom_url_layout.findViewById(R.id.youtube_desc);

                        final String url = Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString();
                        youtube_preview_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                    ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                } else {
                                    Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                                }
                            }
                        });
                        // A preview is requested only for a valid URL; otherwise the preview views
                        // stay as the layout sets them.
                        if (URLUtil.isValidUrl(url)) {
                            try {
                                cache.CacheStore.getInstance().loadPreview(getActivity(),
                                        url, new LinkPreviewCallback() {
                                            @Override
                                            public void onFailed(Exception e) {
                                                // If the fragment has been detached by the time the
                                                // callback arrives, there is no activity to post to,
                                                // and the update is skipped.
                                                final Activity hostActivity = getActivity();
                                                if (hostActivity == null) {
                                                    return;
                                                }
                                                hostActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        you_tube_image_view.setVisibility(View.GONE);
                                                        youtube_title_tv.setVisibility(View.GONE);
                                                        youtube_desc_tv.setVisibility(View.GONE);
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onSuccess(LinkPreviewResult linkPreview) {
                                                final Activity hostActivity = getActivity();
                                                if (hostActivity == null) {
                                                    return;
                                                }
                                                hostActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (linkPreview != null) {
                                                                you_tube_image_view.setVisibility(View.VISIBLE);
                                                                youtube_title_tv.setVisibility(View.VISIBLE);
                                                                youtube_desc_tv.setVisibility(View.VISIBLE);
                                                                youtube_title_tv.setText(linkPreview.title);
                                                                youtube_desc_tv.setText(linkPreview.description);
                                                                Uri uri = Uri.fromFile(linkPreview.imageFile);
                                                                you_tube_image_view.setImageURI(uri);
                                                            } else {
                                                                you_tube_image_view.setVisibility(View.GONE);
                                                                youtube_title_tv.setVisibility(View.GONE);
                                                                youtube_desc_tv.setVisibility(View.GONE);
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                            you_tube_image_view.setVisibility(View.GONE);
                                                            youtube_title_tv.setVisibility(View.GONE);
                                                            youtube_desc_tv.setVisibility(View.GONE);
                                                        }

                                                    }
                                                });
                                            }

                                        });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        url_name_tv.setText("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        Linkify.addLinks(url_name_tv, Linkify.WEB_URLS);
                        url_name_tv.setAutoLinkMask(Linkify.WEB_URLS);
                        url_name_tv.setLinksClickable(true);
                        url_name_tv.setLinkTextColor(Color.BLUE);
                        contentLL.addView(custom_url_layout);
                    } else if (dynamicKeyOrderSchemaObject.getType().equalsIgnoreCase("number")) {
                        // Unless elementKey is numberField, the value becomes a phone link unless
                        // it contains the user's own stored mobile number. A leading +91 is
                        // stripped before comparing, so a stored "+91" followed by ten digits is
                        // compared as those ten digits.
                        if (dynamicKeyOrderSchemaObject.getElementKey() != null && !dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")) {
                            String mobileNumber = new AppPreferences().getUDMobileNumber(getActivity().getApplicationContext());
                            if (mobileNumber.startsWith("+91")) {
                                mobileNumber = mobileNumber.replaceFirst("\\+(91)", "");
                            }
                            if (dynamicKeyOrderSchemaObject.getKeyValue().toString().toLowerCase().contains(mobileNumber) || dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("numberField")) {

                            } else {
                                Linkify.addLinks(nameTV, Linkify.PHONE_NUMBERS);
                                nameTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                nameTV.setMovementMethod(LinkMovementMethod.getInstance());
                                nameTV.setLinksClickable(true);
                                nameTV.setLinkTextColor(Color.BLUE);
                            }
                        }

                    } else {
                        // The value is checked with HTML stripped. If it is a valid email address,
                        // email links are added to the row.
                        boolean status = ((BaseActivity) getActivity()).isEmailValid("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                        if (status) {
                            Linkify.addLinks(nameTV, Linkify.EMAIL_ADDRESSES);
                            nameTV.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                            nameTV.setLinksClickable(true);
                            nameTV.setLinkTextColor(Color.BLUE);
                        } else if (dynamicKeyOrderSchemaObject.getElementKey().equalsIgnoreCase("youtubeLink")) {
                            final View custom_url_layout = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_layout_youtube_link, null);
                            TextView url_name_tv = (PeltaliaTextView) custom_url_layout.findViewById(R.id.name_tv);
                            LinearLayout youtube_preview_layout = custom_url_layout.findViewById(R.id.youtube_preview_layout);
                            final ImageView you_tube_image_view = custom_url_layout.findViewById(R.id.you_tube_image);
                            final TextView youtube_title_tv = custom_url_layout.findViewById(R.id.youtube_title);
                            final TextView youtube_desc_tv = custom_url_layout.findViewById(R.id.youtube_desc);
                            final String url = Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()).toString();
                            youtube_preview_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dynamicKeyOrderSchemaObject.getKeyValue().toString() != null && URLUtil.isValidUrl(dynamicKeyOrderSchemaObject.getKeyValue().toString())) {
                                        ((BaseActivity) getActivity()).navigateTOBrowser(dynamicKeyOrderSchemaObject.getKeyValue().toString());
                                    } else {
                                        Utilities.showToast(getActivity(), getString(com.peltalia.mycity.commonresources.R.string.not_a_valid_url));
                                    }
                                }
                            });
                            if (URLUtil.isValidUrl(url)) {
                                try {
                                    cache.CacheStore.getInstance().loadPreview(getActivity(),
                                            url, new LinkPreviewCallback() {
                                                @Override
                                                public void onFailed(Exception e) {
                                                    // These callbacks call getActivity() without a null
                                                    // check, so they need the fragment to be still
                                                    // attached when the preview finishes.
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            you_tube_image_view.setVisibility(View.GONE);
                                                            youtube_title_tv.setVisibility(View.GONE);
                                                            youtube_desc_tv.setVisibility(View.GONE);

                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onSuccess(LinkPreviewResult linkPreview) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                if (linkPreview != null) {
                                                                    you_tube_image_view.setVisibility(View.VISIBLE);
                                                                    youtube_title_tv.setVisibility(View.VISIBLE);
                                                                    youtube_desc_tv.setVisibility(View.VISIBLE);
                                                                    youtube_title_tv.setText(linkPreview.title);
                                                                    youtube_desc_tv.setText(linkPreview.description);
                                                                    Uri uri = Uri.fromFile(linkPreview.imageFile);
                                                                    you_tube_image_view.setImageURI(uri);
                                                                } else {
                                                                    you_tube_image_view.setVisibility(View.GONE);
                                                                    youtube_title_tv.setVisibility(View.GONE);
                                                                    youtube_desc_tv.setVisibility(View.GONE);

                                                                }
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                                you_tube_image_view.setVisibility(View.GONE);
                                                                youtube_title_tv.setVisibility(View.GONE);
                                                                youtube_desc_tv.setVisibility(View.GONE);
                                                            }

                                                        }
                                                    });
                                                }


                                            });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            url_name_tv.setText("" + Html.fromHtml(dynamicKeyOrderSchemaObject.getKeyValue().toString()));
                            Linkify.addLinks(url_name_tv, Linkify.WEB_URLS);
                            url_name_tv.setAutoLinkMask(Linkify.WEB_URLS);
                            url_name_tv.setLinksClickable(true);
                            url_name_tv.setLinkTextColor(Color.BLUE);
                            contentLL.addView(custom_url_layout);
                        }

                    }
                    // Text-like fields always add their row here, even a webLink row that was
                    // hidden, or a number row whose text was never set.
                    contentLL.addView(divider);
                } else if (dynamicKeyOrderSchemaObject.getType().contains("location") || dynamicKeyOrderSchemaObject.getType().contains("map")) {
                    // The directions button is hidden when the record's userId matches the
                    // logged-in user id stored in preferences. Otherwise it opens navigation to
                    // the field's coordinates.
                    if (dynamicKeyOrderSchemaObject != null && dynamicKeyOrderSchemaObject.getUserId() != null && dynamicKeyOrderSchemaObject.getUserId().equalsIgnoreCase(new AppPreferences().getUDuserID(getActivity().getApplicationContext()))) {
                        directionsButton.setVisibility(View.GONE);
                    } else {
                        directionsButton.setVisibility(View.VISIBLE);
                        directionsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity) getActivity()).navigateToMap(dynamicKeyOrderSchemaObject.getLatitude(), dynamicKeyOrderSchemaObject.getLongitude());
                            }
                        });
                    }
                } else if (dynamicKeyOrderSchemaObject.getType().contains("select")) {
                    // Single-select shows the first selected value, or "-" if none is selected.
                    // Multi-select joins the selected values through ListChecks.builderOf; for
                    // example, selected A and C show "A, C". With no options, no row is added.
                    if (dynamicKeyOrderSchemaObject.getEnum() != null && dynamicKeyOrderSchemaObject.getEnum().size() > 0) {
                        String selectedValue = "-";
                        if (!dynamicKeyOrderSchemaObject.isMultiple()) {
                            for (int j = 0; j < dynamicKeyOrderSchemaObject.getEnum().size(); j++) {
                                com.peltalia.mycity.view.model.Enum enumO = dynamicKeyOrderSchemaObject.getEnum().get(j);
                                if (enumO.isSelected()) {
                                    selectedValue = enumO.getValue();
                                    break;
                                }
                            }
                        } else {
                            for (int j = 0; j < dynamicKeyOrderSchemaObject.getEnum().size(); j++) {
                                com.peltalia.mycity.view.model.Enum enumO = dynamicKeyOrderSchemaObject.getEnum().get(j);
                                if (enumO.isSelected()) {
                                    if (selectedValue != null && selectedValue.length() > 0 && !selectedValue.equals("-")) {
                                        selectedValue = ListChecks.builderOf(selectedValue, ", ").append(enumO.getValue()).toString();
                                    } else {
                                        selectedValue = enumO.getValue();
                                    }
                                }
                            }
                        }
                        nameTV.setText(Html.fromHtml("<b>" + dynamicKeyOrderSchemaObject.getDescription() + "</b>").toString() + ": " + selectedValue);
                        contentLL.addView(divider);
                    }
                } else if (dynamicKeyOrderSchemaObject.getType().contains("radio") && dynamicKeyOrderSchemaObject.getOneOf() != null && dynamicKeyOrderSchemaObject.getOneOf().size() > 0) {
                    // Shows the first selected option's value, or an empty string after the colon
                    // if none is selected.
                    String selectedValue = "";
                    for (int j = 0; j < dynamicKeyOrderSchemaObject.getOneOf().size(); j++) {
                        OneOf oneOfO = dynamicKeyOrderSchemaObject.getOneOf().get(j);
                        if (oneOfO.isSelected()) {
                            selectedValue = oneOfO.getValue();
                            break;
                        }
                    }
                    nameTV.setText(Html.fromHtml("<b>" + dynamicKeyOrderSchemaObject.getDescription() + "</b>").toString() + ": " + selectedValue);
                    contentLL.addView(divider);
                }

            }

        }

        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the same reordered copy that the sheet shows, plus the
                // host's dependent form list when it has one. REORDER_TO_FRONT brings an existing
                // instance of that screen forward instead of starting a new one.
                Intent intent = new Intent(getActivity(), DynamicDetailsViewActivity.class);
                if (((DynamicListMapViewActivity) getActivity()).dashbpoardsectionwithoutcategory != null && ((DynamicListMapViewActivity) getActivity()).dashbpoardsectionwithoutcategory.size() > 0) {
                    intent.putExtra("dependantform", ((DynamicListMapViewActivity) getActivity()).dashbpoardsectionwithoutcategory);
                }
                // The list is passed as a Serializable extra, so every field object in it must be
                // serializable when the intent is sent.
                intent.putExtra("schemaObjectList", sortedList);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivity(intent);
            }
        });


        // All rows are added before the content view is set and the sheet is shown.
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * Moves the camera to the location the host reports, without changing the zoom. It needs mMap
     * to be assigned, so it only works after onMapReady.
     */
    public void zoomCurrentLocation() {
        mMap.moveCamera(CameraUpdateFactory.newLatLng(((DynamicListMapViewActivity) getActivity()).getCurrentLocation(getActivity())));
    }

}
