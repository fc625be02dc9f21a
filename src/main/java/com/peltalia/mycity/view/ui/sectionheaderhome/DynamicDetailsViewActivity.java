/*
 * Shows a read-only details screen for one record. It pairs a JSON schema, which gives each
 * field's type, label, order and element kind, with a data object and turns each field into
 * Android views. Records arrive in one of three ways: a ready-built list in the intent, a JSON
 * string holding both schema and data, or network fetches through DynamicRecyclerViewController
 * whose results come back to onSuccess tagged with a source string. addDatatoObject turns schema
 * properties into DynamicKeyOrderSchemaObject entries in dynamicKeyOrderSchemaObjectsList;
 * onSuccess sorts them by order and moves the first image to the front before createDynamicForm
 * builds views into viewProductLayout. createDynamicForm also fills shared fields (coordinates,
 * marker icon URL, title, event times) that onMapReady and the calendar check read later, and a
 * marker appears only after checkLocationsPermission hands the map fragment this activity as its
 * callback.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import cache.CacheStore;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.customviews.PeltaliaExpandableHeightGridView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.commonresources.viewpager.MyViewPager;
import com.peltalia.mycity.commonresources.viewpager.ViewUtils;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.TextSizeConverter;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicDetailGridAapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.incident.Attachment;

import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map-ready callback for every SupportMapFragment it creates and as the result
 * callback for DynamicRecyclerViewController, so onSuccess and onFailure receive the responses of
 * every callViewTypeListDataAPI call made here.
 */
public class DynamicDetailsViewActivity extends BaseAppActivity implements OnMapReadyCallback, DynamicRecyclerCallback{

    /**
     * Wraps the generated rows; it is hidden and noItemsTV shown instead whenever there is nothing
     * to render.
     */
    private ScrollView mScrollView;
    private PeltaliaTextView mTitleTV;
    private LinearLayout viewProductLayout;
    /**
     * Central model of the screen: one entry per schema field that survived parsing. onCreate
     * creates it before getIntentData, which may replace it with the intent's own list. Several
     * methods call get(0) on it for the screen title, so they must run only after a size check.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;

    /**
     * Filled from the "dependantform" extra in getIntentData; when non-empty, createDynamicForm
     * appends it as a grid below the fields. onCreate creates it before getIntentData because that
     * method calls addAll on it.
     */
    public ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Set to an empty list in onCreate; it is not read elsewhere in this class.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> dashbpoardsectionwitcategory;


    private TextView noItemsTV;
    /**
     * Used as the index of the first permission in the call-phone branch of
     * onRequestPermissionsResult.
     */
    public static final int ZERO = 0;
    /**
     * Number last passed to checkCallPhonePermission, kept so the grant callback can place the
     * same call without the caller passing it again.
     */
    String phoneNumber;
    /**
     * Request code that routes the CALL_PHONE grant back to the matching case in
     * onRequestPermissionsResult.
     */
    private final int PERMISSIONS_CALLPHONE_REQUEST_CODE = 200;
    /**
     * Shared by checkCalendarPermission and onActivityResult so both calendar requests end up in
     * the same result branch.
     */
    public final int PERMISSIONS_CALENDAR_REQUEST_CODE = 201;

    /**
     * Schema response kept in a field before parsing so the fallback parse in onSuccess, which
     * runs after an exception, can reuse it without refetching.
     */
    private JSONArray getSchemaJsonArray;
    /**
     * First language-filtered CMS entry; its "data" object supplies the field values when the
     * schema response arrives.
     */
    private JSONObject notificationJsonObject;
    /**
     * CMS entries fetched under the "cmscontent" source. onSuccess replaces them with the
     * language-filtered list, and the later schema response reads them.
     */
    private JSONArray cmsContentJsonARRAy;
    /**
     * Set in the non-Events branch of createDynamicForm from Utilities.distance; stays empty when
     * coordinates, the current location or network access are missing.
     */
    private String distance = "";
    /**
     * Start and end in milliseconds, taken from the startDate/endDate entries of an Events record.
     * isEventAdded uses them as the calendar query window. Both stay 0 for other records.
     */
    private long finalStartTime = 0;
    private long finalEndTime = 0;
    private String finalDescription;
    /**
     * Shown or hidden by isEventAdded to offer adding the event or to mark it as already added or
     * past.
     */
    PeltaliaTextView tvAddToCalendar,tvAddedToCalendar;
    private String finalIconUrl;
    /**
     * Set to true when isEventAdded starts a lookup and back to false once the event is found, is
     * past, or the calendar permission still has to be requested.
     */
    private boolean isEventInCalendarChecked;
    private String finalLocation;
    private String totalAddress = "";
    /**
     * Holds the value of the last entry of type "string" seen in list order. It becomes the marker
     * title and the title matched against calendar instances.
     */
    private String finalTitle;
    public final int CALENDAR_REQUEST_CODE = 301;
    /**
     * Boxed so that null means no location; onMapReady and the address lookups treat both null and
     * 0.0 as "no coordinates".
     */
    private Double latitude;
    private Double longitude;
    /**
     * Marker icon reused by whichever map callback ran last: a loaded bitmap, or the bundled
     * location_user drawable as fallback.
     */
    BitmapDescriptor bitmapDescriptor;
    /**
     * Fragment from the most recent map entry in createDynamicForm. checkLocationsPermission asks
     * it for the map, so it must be created before that call.
     */
    private SupportMapFragment supportMapFragment;
    /**
     * Null until onMapReady runs. createDynamicForm places markers itself only when the map is
     * already here; otherwise onMapReady does it.
     */
    private GoogleMap mMap;
    private GoogleMapUtils mapUtils;
    /**
     * Chooses how the screen gets its data and how some entries render (14 and 42 fetch CMS
     * content, 42 gathers files for a pager, 15 shows text values in a WebView).
     */
    private int UITYPE = 1;                                     // 1 is the default type
    public final int PERMISSIONS_LOCATION_REQUEST_CODE = 401;   // Location Request Code
    /**
     * Start-date string split at "T"; element 0 is the date part that isEventAdded parses as
     * yyyy-MM-dd to decide whether the event is past.
     */
    private String[] date = null;



    /**
     * Builds one DynamicKeyOrderSchemaObject from schema property k[pos] (its definition read from
     * js) and the saved record js2, and appends it to dynamicKeyOrderSchemaObjectsList unless
     * ishaveviews ends false. The description, order, required, type and elementKey fields are
     * mandatory: if any is missing, getString/getInt/getBoolean throw, the outer catch logs, and
     * the property is silently skipped. s becomes every entry's title and modulid its module id.
     */
    private void addDatatoObject(JSONObject js,String k[], int pos, String s, String modulid, JSONObject js2){

        DynamicKeyOrderSchemaObject obj=null;

        try{
            // Cleared by any branch that finds no value worth showing; a cleared entry is built
            // but never added to the list.
            boolean ishaveviews = true;

            // Safe to index because callers pass keys from getkeys on this same object, so k[pos]
            // is always present in js.
            JSONObject elementprivities = (JSONObject)js.get(k[pos]);

            obj = new DynamicKeyOrderSchemaObject();
            obj.setKeyName(k[pos]);
            obj.setDescription(elementprivities.getString("description"));
            obj.setOrder(elementprivities.getInt("order"));
            obj.setRequired(elementprivities.getBoolean("required"));

            obj.setType(elementprivities.getString("type"));
            obj.setElementKey(elementprivities.getString("elementKey"));

            // A labelView has no saved value; the else branch stores the key name itself as the
            // value, and the renderer shows only the description.
            if(!elementprivities.getString("elementKey").equalsIgnoreCase("labelView")) {

                // Coordinates are first read as an object with latitude and longitude fields. If
                // either is missing or not numeric, the catch below tries the comma-separated
                // form.
                if (elementprivities.getString("type").equalsIgnoreCase("location") || elementprivities.getString("type").equalsIgnoreCase("map")) {

                    try{
                        JSONObject jsonObject = js2.getJSONObject(k[pos]);

                        obj.setLatitude(jsonObject.getDouble("latitude"));
                        obj.setLongitude(jsonObject.getDouble("longitude"));

                    }catch (Exception e) {
                        // The location may also be stored as "latitude,longitude"
                        try {
                            // For a saved value "12.5,77.25", the split gives ["12.5","77.25"], so
                            // latitude 12.5 and longitude 77.25. A value without a comma fails on
                            // index 1 and drops the field.
                            String arry[] = js2.getString(k[pos]).split(",");
                            obj.setLatitude(Double.parseDouble(arry[0]));
                            obj.setLongitude(Double.parseDouble(arry[1]));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            ishaveviews = false;
                        }
                    }
                }else if(elementprivities.getString("type").equalsIgnoreCase("select")){
                    // A saved JSON array means a multi-select, and any other value means a single
                    // select. Both mark entries of the schema's "enum" list as selected instead of
                    // storing the raw value.
                    try {
                        if (js2.has(k[pos])) {

                            // Throws when the schema has no "enum" array. The catch below then
                            // keeps the raw saved string as the value, so the field still shows as
                            // text.
                            JSONArray ary = elementprivities.getJSONArray("enum");

                            if (js2.get(k[pos]) instanceof JSONArray) {
                                JSONArray ary2 = js2.getJSONArray(k[pos]);

                                // An empty option list or an empty saved array leaves nothing to
                                // show, so the field is dropped.
                                if (ary != null && ary.length() > 0 && ary2!=null && ary2.length()>0) {

                                    // An enum entry is selected when its value is among the saved values

                                    ArrayList<com.peltalia.mycity.view.model.Enum> enumArrayList = new ArrayList<>();
                                    for (int i = 0; i < ary.length(); i++) {

                                        JSONObject jsOneOF_oneOf = ary.getJSONObject(i);

                                        String value = jsOneOF_oneOf.getString("value");
                                        String key = jsOneOF_oneOf.getString("key");

                                        boolean isInnerSelected = false;
                                        // Matching ignores case: saved ["red","BLUE"] against
                                        // option values "Red", "blue" and "green" marks the first
                                        // two selected and the third not.
                                        for(int j=0;j<ary2.length();j++){
                                            if(ary2.getString(j).equalsIgnoreCase(value)){
                                                isInnerSelected = true;
                                                break;
                                            }
                                        }

                                        com.peltalia.mycity.view.model.Enum object = new com.peltalia.mycity.view.model.Enum();
                                        object.setKey(key);
                                        object.setValue(value);
                                        object.setSelected(isInnerSelected);

                                        enumArrayList.add(object);
                                    }
                                    obj.setEnum(enumArrayList);

                                    // Tells createDynamicForm to join every selected value with ",
                                    // " instead of showing only the first.
                                    obj.setMultiple(true);

                                }else {
                                    ishaveviews = false;
                                }
                            }

                            else {

                                // getString converts a non-array value to text, so a saved number
                                // 3 compares as "3" against the option values.
                                String enumValue = js2.getString(k[pos]);

                                // An enum entry is selected when its value equals the saved value

                                if (ary != null && ary.length() > 0 && enumValue !=null && enumValue.length()>0) {
                                    ArrayList<com.peltalia.mycity.view.model.Enum> enumArrayList = new ArrayList<>();
                                    for (int i = 0; i < ary.length(); i++) {

                                        JSONObject jsOneOF_oneOf = ary.getJSONObject(i);

                                        String value = jsOneOF_oneOf.getString("value");
                                        String key = jsOneOF_oneOf.getString("key");

                                        boolean isInnerSelected = enumValue.equalsIgnoreCase(value);

                                        com.peltalia.mycity.view.model.Enum object = new com.peltalia.mycity.view.model.Enum();
                                        object.setKey(key);
                                        object.setValue(value);
                                        object.setSelected(isInnerSelected);

                                        enumArrayList.add(object);
                                    }
                                    obj.setEnum(enumArrayList);
                                    obj.setMultiple(false);

                                } else {
                                    ishaveviews = false;
                                }
                            }
                        } else {
                            // The record has no value for this key, so the select field is not
                            // shown.
                            ishaveviews = false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Fallback when the options cannot be read: the raw saved value is shown
                        // as text.
                        obj.setKeyValue(js2.getString(k[pos]));
                    }
                }else if(elementprivities.getString("type").equalsIgnoreCase("radio")){

                    try {
                        // Throws when the schema lacks "oneOf" or the record lacks the key; the
                        // catch drops the field instead of showing raw text as the select branch
                        // does.
                        JSONArray ary = elementprivities.getJSONArray("oneOf");
                        String radiovalue = js2.getString(k[pos]);

                        if(ary==null || ary.length()==0 || radiovalue==null || radiovalue.length()==0){
                            ishaveviews = false;
                        }else {
                            ArrayList<OneOf> oneofList = new ArrayList<>();
                            // A "oneOf" entry is selected when its value equals the saved value

                            for (int i = 0; i < ary.length(); i++) {

                                JSONObject jsOneOF_oneOf = ary.getJSONObject(i);

                                String value = jsOneOF_oneOf.getString("value");
                                String description = jsOneOF_oneOf.getString("description");
                                // Exactly the options whose value equals the saved value (ignoring
                                // case) are marked; createDynamicForm then shows the first marked
                                // one.
                                boolean isRadioboxSelected = radiovalue.equalsIgnoreCase(value);
                                OneOf ono = new OneOf();
                                ono.setDescription(description);
                                ono.setValue(value);
                                ono.setSelected(isRadioboxSelected);

                                oneofList.add(ono);
                            }
                            obj.setOneOf(oneofList);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ishaveviews = false;
                    }

                }else if(elementprivities.getString("type").equalsIgnoreCase("checkbox")){

                    // Concatenating with "" turns a saved boolean into "true" or "false", which
                    // the checkbox renderer later parses. A missing key makes get throw to the
                    // outer catch, dropping the field; the number branch and the default branch
                    // below work the same way.
                    obj.setKeyValue(""+js2.get(k[pos]));

                }else if(elementprivities.getString("type").equalsIgnoreCase("number")){

                    obj.setKeyValue(""+js2.get(k[pos]));

                }else if(elementprivities.getString("type").equalsIgnoreCase("file") || elementprivities.getString("type").equalsIgnoreCase("image")){

                    // Unlike the other branches, a missing file or image value becomes an empty
                    // string, so the field is kept.
                    if(js2.has(k[pos])){
                        obj.setKeyValue(""+js2.get(k[pos]));
                    }else {obj.setKeyValue("");}

                }else {
                    obj.setKeyValue(""+js2.get(k[pos]));
                }

            }else {
                obj.setKeyValue(k[pos]);
            }

            // s is the record's module type. createDynamicForm compares the first entry's title
            // with "Events", and the screen title is taken from it.
            obj.setTitle(s);
            obj.setModuleId(modulid);

            if (ishaveviews){
                dynamicKeyOrderSchemaObjectsList.add(obj);
            }
        }catch (Exception e){
            // Any exception escaping the branches above, including a missing mandatory schema
            // field, drops this one property while the caller's loop goes on with the next key.
            e.printStackTrace();
        }
    }

    /**
     * Reads the launch intent and either fills dynamicKeyOrderSchemaObjectsList at once or starts
     * a fetch whose result arrives in onSuccess. The branches are exclusive in this order: a
     * "schemaObjectList" extra, then a bare "UITYPE" extra, then a "parentContentId" extra. The
     * "dependantform" extra is read independently of them.
     */
    private void getIntentData() {

        if (getIntent() != null && getIntent().hasExtra("schemaObjectList")) {

            // UITYPE is read here only when the list extra exists; the other branches read it
            // again on their own.
            UITYPE = getIntent().getIntExtra("UITYPE",1);   //1 is default UITYPE

            if (getIntent().getSerializableExtra("schemaObjectList") instanceof ArrayList) {

                // A serialized list is used exactly as sent; no sorting or image reordering is
                // applied on this path.
                dynamicKeyOrderSchemaObjectsList = (ArrayList<DynamicKeyOrderSchemaObject>) getIntent().getSerializableExtra("schemaObjectList");
            } else if (getIntent().getStringExtra("schemaObjectList") != null) {
                try {
                    dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

                    // The string form is a JSON object with "data", "moduleType", "moduleId" and,
                    // optionally, "schema" with the field definitions under format.schema.
                    JSONObject mJsonObject = new JSONObject(getIntent().getStringExtra("schemaObjectList"));

                    if (mJsonObject.has("schema")) {
                        JSONObject js = mJsonObject.getJSONObject("data");
                        // Here js holds the record and js2 the schema, so they are passed to
                        // addDatatoObject in swapped order to match its (definitions, ..., record)
                        // parameters.
                        JSONObject js2 = mJsonObject.getJSONObject("schema").getJSONObject("format").getJSONObject("schema");
                        String[] k = getkeys(js2);
                        for (int j = 0; j < k.length; j++) {
                            addDatatoObject(js2, k, j, mJsonObject.getString("moduleType"), mJsonObject.getString("moduleId"), js);
                        }
                    } else {
                        // Without an embedded schema, the schema is fetched by module id. The
                        // "alreadyHasSchemaData" tag makes onSuccess read the record from this
                        // same intent extra when the response arrives.
                        if (mJsonObject.getString("moduleId").length()>0) {
                            callViewTypeListDataAPI(mJsonObject.getString("moduleId"), "alreadyHasSchemaData");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {

                // The extra exists but is neither a list nor a string, so only the CMS-driven UI
                // types start a fetch; other types end with an empty list and the no-data view.
                if(UITYPE==14 || UITYPE==42){
                    callViewTypeListDataAPI(getIntent().getStringExtra("moduleId"),"cmscontent");
                }
            }

        }else if (getIntent()!=null && getIntent().hasExtra("UITYPE")) {
            UITYPE = getIntent().getIntExtra("UITYPE",1);
            if(UITYPE==14 || UITYPE==42){
                callViewTypeListDataAPI(getIntent().getStringExtra("moduleId"),"cmscontent");
            }
        }else if (getIntent()!=null && getIntent().hasExtra("parentContentId")) {

            UITYPE = getIntent().getIntExtra("UITYPE",1);
            callViewTypeListDataAPI(getIntent().getStringExtra("moduleId"),getIntent().getStringExtra("parentContentId"),"cmscontent");

        }
        if(getIntent()!=null && getIntent().hasExtra("dependantform"))
        {
            ArrayList<DashboardSectionsResponse> dsrDependentPopForm = (ArrayList<DashboardSectionsResponse>) getIntent().getSerializableExtra("dependantform");
            // Appends to the list that onCreate creates before calling this method.
            // createDynamicForm turns it into a grid when it is non-empty.
            dashbpoardsectionwithoutcategory.addAll(dsrDependentPopForm);
        }

    }

    /**
     * Builds a Google Static Maps request URL centered on the given point, with a red marker at
     * the same point, zoom 15 and a 400x200 image, signed with the key from resources. The URL is
     * logged before it is returned.
     */
    private String getMapImg(String latitude, String longitude) {

        String url = "https://maps.googleapis.com/maps/api/staticmap?center="
                + latitude
                + ","
                + longitude
                + "&maptype=roadmap&zoom=15&markers=color:red|"
                + latitude
                + ","
                + longitude
                + "&size=400x200&sensor=false&key=" + getResources().getString(R.string.google_maps_key);

        Logger.info("MAPURL", "" + url);

        return url;
    }

    /**
     * Collects every key of the object in the order its iterator yields them. An empty object
     * gives an empty array, so loops over the result simply do nothing. Order within the list is
     * settled later by the sort on getOrder in onSuccess.
     */
    private String[] getkeys(JSONObject jsonObject) {
        Iterator<?> keys = jsonObject.keys();
        ArrayList<String> arrayList = new ArrayList<>();
        while (keys.hasNext()) {
            arrayList.add((String) keys.next());
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Binds the shared views and sets the toolbar title. It must run after getIntentData, because
     * the title comes either from the "title" extra (CMS types 14 and 42) or from the first parsed
     * entry. For fetched records the title is set again in onSuccess.
     */
    private void initViews() {
        viewProductLayout = findViewById(com.peltalia.mycity.R.id.customOptionLL);
        mScrollView = findViewById(com.peltalia.mycity.R.id.scrollable_view);
        mTitleTV = findViewById(com.peltalia.mycity.R.id.title);
        noItemsTV = findViewById(com.peltalia.mycity.R.id.no_users_tv);

        if (UITYPE == 14 || UITYPE == 42) {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("title") != null) {
                    mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
                }
            }
        } else {
            // Guarded because the list is still empty whenever the data is fetched asynchronously.
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toUpperCase());
            }
        }
    }

    /**
     * Builds the whole form in two passes over dynamicKeyOrderSchemaObjectsList. The first pass
     * derives the shared values (event times, title, coordinates, address, distance) that the map
     * and calendar code read. The second pass appends views in list order according to each
     * entry's type. Gathered pager items and the dependent-section grid follow. The list must not
     * be empty, since get(0) is called at once.
     */
    private void createDynamicForm() {

        // One-element array holding the up-arrow icon id used as the initial tag of every expand
        // icon; the click handlers compare the tag with this id to tell collapsed from expanded.
        final Integer[] tag =   {com.gmda.citizen.R.mipmap.up_arrow_text_view};

        // The event path is chosen only when the module type stored as the first entry's title
        // equals "Events", ignoring case.
        if (dynamicKeyOrderSchemaObjectsList.get(0).getTitle().equalsIgnoreCase("Events")) {

            for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                if (dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("startDate") || dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("Start Date")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j) != null && dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue() != null) {
                        // A value such as "<date>T<time>" gives the millisecond start for the
                        // calendar window, and the split keeps "<date>" in date[0] for the
                        // past-event check.
                        finalStartTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString());
                        date = dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().split("T");
                    }
                }
                if (dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("endDate") || dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("End Date")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j) != null && dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue() != null) {

                        finalEndTime = Utilities.convertStringDateToMillis(dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString());

                    }
                }
                // Every "string" entry overwrites finalTitle, so the last string field in list
                // order becomes the marker and calendar title.
                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("string")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j) != null && dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue() != null) {
                        finalTitle = dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString();
                    }
                }
                if (dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("Description") || dynamicKeyOrderSchemaObjectsList.get(j).getKeyName().equalsIgnoreCase("Event Description")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j) != null && dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue() != null) {
                        finalDescription = dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString();
                    }

                }

                // With several location fields, the last one in the list supplies the coordinates
                // and the marker icon.
                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("map")) {
                    latitude = dynamicKeyOrderSchemaObjectsList.get(j).getLatitude();
                    longitude = dynamicKeyOrderSchemaObjectsList.get(j).getLongitude();
                    finalIconUrl = dynamicKeyOrderSchemaObjectsList.get(j).getMarkerIconUrl();
                }


                // Reverse geocoding runs only when coordinates are non-null and non-zero;
                // otherwise finalLocation falls to "Unknown location" unless an earlier iteration
                // already resolved an address.
                if (latitude != null && longitude != null && latitude!=0.0 && longitude!=0.0) {
                    totalAddress = Utilities.getAddressString(this, latitude, longitude);
                }

                if(!TextUtils.isEmpty(totalAddress)){
                    finalLocation = totalAddress;
                }else {
                    finalLocation = "Unknown location";
                }

            }
        }else {

            for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                // Same rule as in the event path: the last "string" entry becomes finalTitle.
                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("string")) {
                    if (dynamicKeyOrderSchemaObjectsList.get(j) != null && dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue() != null) {
                        finalTitle = dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString();
                    }
                }

            }

            DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
            dynamicKeyOrderSchemaObject.setType("text");
            dynamicKeyOrderSchemaObject.setDescription("Distance");
            dynamicKeyOrderSchemaObject.setKeyName("distance");
            // The device's last known position is read from preferences as strings. Empty strings
            // skip the address and distance block below.
            AppPreferences appPreferences = new AppPreferences();
            String currentLat = appPreferences.getCurrentLocationLatitude(this);
            String currentLong = appPreferences.getCurrentLocationLongtiude(this);
            int locationPos = 0;
            // locationPos ends at the last location entry. With no location entry it stays 0, so
            // the owner check below then reads the first entry.
            for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("map")) {
                    latitude = dynamicKeyOrderSchemaObjectsList.get(j).getLatitude();
                    longitude = dynamicKeyOrderSchemaObjectsList.get(j).getLongitude();
                    finalIconUrl = dynamicKeyOrderSchemaObjectsList.get(j).getMarkerIconUrl();
                    locationPos = j;
                }

            }
            // Address and distance are worked out only when the record has no owner id or is owned
            // by a user other than the one logged in.
            if ((dynamicKeyOrderSchemaObjectsList.get(locationPos)).getUserId() != null && !((dynamicKeyOrderSchemaObjectsList.get(locationPos)).getUserId().equalsIgnoreCase(getAppPreferences().getUDuserID(getApplicationContext())))
                    || ((dynamicKeyOrderSchemaObjectsList.get(locationPos)).getUserId() == null)) {
                if (!TextUtils.isEmpty(currentLat) && !TextUtils.isEmpty(currentLong)) {

                    // Distance needs non-zero coordinates on both sides (the strings "0.0" count
                    // as unset) and a network connection; otherwise distance keeps its previous
                    // value.
                    if (latitude != null && longitude != null && latitude!=0.0 && longitude!=0.0 && !currentLat.equalsIgnoreCase("0.0") && !currentLong.equalsIgnoreCase("0.0") && Utilities.isOnlineWithourMessage(this)) {
                        distance = Utilities.distance(dynamicKeyOrderSchemaObject.getLatitude(), dynamicKeyOrderSchemaObject.getLongitude(), Double.valueOf(currentLat), Double.valueOf(currentLong));
                    }
                    if (latitude != null && longitude != null && latitude!=0.0 && longitude!=0.0) {
                        try {
                            // Lookup errors are caught so that a failed geocode only leaves
                            // totalAddress as it was instead of stopping the form build.
                            totalAddress = Utilities.getAddressString(DynamicDetailsViewActivity.this, latitude, longitude);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if(!TextUtils.isEmpty(totalAddress)){
                        finalLocation = totalAddress;
                    }else {
                        finalLocation = "Unknown location";
                    }
                }
            }
        }

        // Collects file entries for UITYPE 42, which are shown after the loop as one image, one
        // link or a pager instead of inline.
        ArrayList<ViewUtils> viewUtilsArrayList = new ArrayList<>();

        for (int pos = 0; pos < dynamicKeyOrderSchemaObjectsList.size(); pos++) {


            // A file counts as an image when its value contains one of the listed extensions
            // anywhere in the string, not only at the end.
            if (dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("file")) {

                if (dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue() != null
                        && (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".jpg")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".jpeg")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".png")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".svg")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".img")
                        || AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(pos),".bmp"))) {
                    if(UITYPE==42) {
                        ViewUtils viewUtils = new ViewUtils();
                        viewUtils.setItemURL(dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString());
                        viewUtils.setType("IMAGE");
                        viewUtils.setDescription(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());
                        viewUtilsArrayList.add(viewUtils);
                    }else {
                        ImageView imgView = new ImageView(DynamicDetailsViewActivity.this);


                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int height = displaymetrics.heightPixels;

                        final String text = dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString();
                        // Inline images take a fixed share of the screen: on a 1920-pixel-tall
                        // display, 1920 / 3.5 = 548 pixels after truncation, at full width.
                        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((double) height / 3.5)));
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            imgView.setTransitionName(getString(R.string.transition_name_one));
                        }
                        String url = dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString();
                        // Values without "http" anywhere are treated as server-relative paths and
                        // get the fixed base address prefixed; absolute URLs are loaded as given.
                        if (url != null && !url.contains("http")) {
                            url = "https://smartcity.example/afs/1.0.0" + url;
                        }
                        Glide.with(DynamicDetailsViewActivity.this).load(url)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.image_place_holder)
                                        .error(R.mipmap.image_place_holder))
                                .into(imgView);

                        // The tap handler checks the raw stored value, not the prefixed URL. It
                        // opens the full-screen viewer with a one-item attachment list at position
                        // 0 only when that value looks like a URL, and shows a toast otherwise.
                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (text != null && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                                    Intent intent = new Intent(DynamicDetailsViewActivity.this, ImageFullScreenActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    ArrayList<Attachment> attachments = new ArrayList<>();
                                    Attachment attachment = new Attachment();
                                    attachment.setImageType();
                                    attachment.setUrl(text);
                                    attachments.add(attachment);
                                    intent.putExtra("issueId", text);
                                    intent.putExtra("issueName", dynamicKeyOrderSchemaObjectsList.get(0).getTitle());
                                    intent.putExtra("show_other", true);
                                    intent.putExtra("images", attachments);
                                    intent.putExtra("SELECTED_POSITION",0);
                                    startActivity(intent);
                                } else {
                                    Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                                }
                            }
                        });
                        viewProductLayout.addView(imgView);
                    }
                } else if(UITYPE==42) {
                    ViewUtils viewUtils = new ViewUtils();
                    viewUtils.setItemURL(dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString());
                    viewUtils.setType("OTHER");
                    viewUtils.setDescription(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());
                    viewUtilsArrayList.add(viewUtils);
                }else {
                    PeltaliaTextView peltaliaTextView = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                    peltaliaTextView.setTextSize(14);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 5, 5, 5);
                    peltaliaTextView.setLayoutParams(layoutParams);

                    final String text = dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString();
                    Linkify.addLinks(peltaliaTextView, Linkify.WEB_URLS);
                    peltaliaTextView.setAutoLinkMask(Linkify.WEB_URLS);
                    peltaliaTextView.setLinksClickable(true);
                    peltaliaTextView.setLinkTextColor(Color.BLUE);
                    // The link text is the capitalized field description, not the URL;
                    // Html.fromHtml turns the anchor into a clickable span.
                    String url = "<a href='" + text + "'> " +StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription())  + " </a>";
                    peltaliaTextView.setClickable(true);
                    peltaliaTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    peltaliaTextView.setText(Html.fromHtml(url));
                    peltaliaTextView.setTextColor(0xFF0000FF);
                    peltaliaTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (text != null && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                                navigateTOBrowser(text);
                            } else {
                                Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                            }
                        }
                    });

                    // The link row and its one-pixel divider are added only when the value looks
                    // like a URL, so a file with an unusable value leaves no trace on screen.
                    if (text != null && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                        viewProductLayout.addView(peltaliaTextView);
                        View view = new View(this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        view.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                        viewProductLayout.addView(view);
                    }
                }

            } else if (dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("string") || dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("text") || dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("textarea") || dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("number") || dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("date")) {

                if (dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey().equalsIgnoreCase("labelView")) {
                    // Plain label without a value
                    View view = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_new_details,null);
                    TextView labelTV = view.findViewById(com.peltalia.mycity.R.id.name_tv);
                    labelTV.setText(""+dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());
                    viewProductLayout.addView(view);
                } else {

                    // Each row has a prefix label (the description), a value text capped at three
                    // lines by the layout, and an expand icon that appears only when the text is
                    // longer.
                    View view = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_details,null);
                    final TextView customOptionsName = view.findViewById(com.peltalia.mycity.R.id.name_tv);
                    TextView prefixTV = view.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                    final ImageView expandableIV = view.findViewById(com.peltalia.mycity.R.id.expand_collapse);

                    expandableIV.setTag(tag[0]);
                    // Toggles between unlimited lines and three lines, keeping the icon's tag in
                    // step with its image so the next tap can tell the current state.
                    expandableIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int)expandableIV.getTag() == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                customOptionsName.setMaxLines(Integer.MAX_VALUE);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                            } else {
                                customOptionsName.setMaxLines(3);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            }
                        }
                    });

                    // Runs on every layout pass, so the expand icon appears as soon as the value
                    // wraps past three lines and hides again if it fits.
                    customOptionsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (customOptionsName.getLineCount() > 3) {
                                expandableIV.setVisibility(View.VISIBLE);
                            } else {
                                expandableIV.setVisibility(View.GONE);
                            }
                        }
                    });

                    String value;
                    // Date values are expected as yyyy-MM-dd'T'HH:mm:ss.SSS and reformatted to "dd
                    // MMM, yy" plus time, using a 24-hour clock or an hour with AM/PM to match the
                    // device setting.
                    if (dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("date") && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString() != null) {
                        value = DateFormat.is24HourFormat(this)
                                ? Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy HH:mm", dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString())
                                : Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy hh:mm a", dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString());
                    } else if (dynamicKeyOrderSchemaObjectsList.get(pos) != null && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue() != null
                            && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().length() > 0
                            && !dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().equalsIgnoreCase("none")
                            && !dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().equalsIgnoreCase("null")) {
                        value = dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString();
                    } else {
                        value = null;
                    }

                    prefixTV.setText(StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription()));
                    if (value != null) {
                        // The value is parsed as HTML, so markup in stored text is rendered, and
                        // Linkify then turns any URLs, emails and phone numbers in it into links.
                        customOptionsName.setText(Html.fromHtml(value));
                        customOptionsName.setMovementMethod(LinkMovementMethod.getInstance());
                        customOptionsName.setAutoLinkMask(Linkify.ALL);
                        customOptionsName.setLinksClickable(true);
                        customOptionsName.setLinkTextColor(Color.BLUE);
                        Linkify.addLinks(customOptionsName, Linkify.ALL);
                    }

                    // For UITYPE 15 the value is shown as HTML in an embedded WebView with a thin
                    // progress bar above it, in place of the text row.
                    if (UITYPE == 15) {
                        // The value is HTML content shown in a WebView
                        final ProgressBar progressBar = new ProgressBar(DynamicDetailsViewActivity.this,null,android.R.attr.progressBarStyleHorizontal);
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable));
                        // The progress bar is 4 dp tall, converted to pixels for the current
                        // screen density.
                        int height = (int) TextSizeConverter.convertDpToPixel(DynamicDetailsViewActivity.this, 4);
                        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));

                        prefixTV.setText(StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription()));

                        final WebView webview = new WebView(this);
                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                        webview.getSettings().setDomStorageEnabled(true);
                        webview.getSettings().setLoadWithOverviewMode(true);
                        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webview.getSettings().setBuiltInZoomControls(true);
                        webview.getSettings().setDisplayZoomControls(false);
                        webview.getSettings().setUseWideViewPort(true);

                        webview.setWebChromeClient(new WebChromeClient() {

                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                progressBar.setProgress(newProgress);
                            }
                        });
                        webview.setWebViewClient(new WebViewClient() {

                            @Override
                            public void onPageFinished(final WebView view, String url) {

                                progressBar.setVisibility(View.GONE);

                            }

                            @Override
                            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                                super.onReceivedSslError(view, handler, error);
                            }

                            // Returning true after loading the URL into the same view keeps link
                            // navigation inside the embedded WebView instead of handing it to
                            // another app.
                            @Override
                            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        });

                        if (dynamicKeyOrderSchemaObjectsList.get(pos) != null && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue() != null
                                && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().length() > 0
                                && !dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().equalsIgnoreCase("none")
                                && !dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString().equalsIgnoreCase("null")) {
                            // loadData takes the stored value itself as the page, so it must be
                            // HTML markup and not a URL.
                            webview.loadData(dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString(), "text/html; charset=utf-8", null);
                        }
                        progressBar.setVisibility(View.VISIBLE);

                        viewProductLayout.addView(progressBar);
                        viewProductLayout.addView(webview);

                        // Dividers go between rows only; the last entry in the list gets none.
                        if(pos<dynamicKeyOrderSchemaObjectsList.size()-1) {
                            View line = new View(this);
                            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            line.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                            viewProductLayout.addView(line);
                        }
                    } else if (dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("number")) {
                        // Fields marked numberField are shown as plain numbers; other number
                        // fields with a value are treated as phone numbers.
                        if (dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey().equalsIgnoreCase("numberField")) {
                            viewProductLayout.addView(view);
                        } else if (value != null) {
                            // Other numbers are phone numbers; the user's own number is not made callable
                            String udMobileNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());
                            // A leading "+91" is stripped from the signed-in user's stored number
                            // so that the substring check below matches values saved without it.
                            if (udMobileNumber.startsWith("+91")) {
                                udMobileNumber = udMobileNumber.replaceFirst("\\+(91)", "");
                            }
                            // Only numbers that do not contain the user's own number become
                            // tappable; the user's own number is added as plain text.
                            if (!value.toLowerCase().contains(udMobileNumber)) {
                                Linkify.addLinks(customOptionsName, Linkify.PHONE_NUMBERS);
                                customOptionsName.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                                customOptionsName.setMovementMethod(LinkMovementMethod.getInstance());
                                customOptionsName.setLinksClickable(true);
                                customOptionsName.setLinkTextColor(Color.BLUE);
                                customOptionsName.setTextColor(0xFF0000FF);
                                customOptionsName.setClickable(true);
                                customOptionsName.setMovementMethod(LinkMovementMethod.getInstance());
                                customOptionsName.setText(Html.fromHtml("<a href='" + value + "'> " + value + " </a>"));
                                customOptionsName.setTextColor(0xFF0000FF);
                                final String text = value;
                                customOptionsName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tapping goes through checkCallPhonePermission, which
                                        // stores the number and either calls at once or asks for
                                        // CALL_PHONE first.
                                        checkCallPhonePermission(text);
                                    }
                                });
                                viewProductLayout.addView(view);
                            } else {
                                viewProductLayout.addView(view);
                            }
                        }
                    } else if (value != null && isEmailValid(value)) {
                        Linkify.addLinks(customOptionsName, Linkify.EMAIL_ADDRESSES);
                        customOptionsName.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                        customOptionsName.setLinksClickable(true);
                        customOptionsName.setLinkTextColor(Color.BLUE);
                        customOptionsName.setTextColor(0xFF0000FF);
                        customOptionsName.setClickable(true);
                        customOptionsName.setMovementMethod(LinkMovementMethod.getInstance());
                        customOptionsName.setText(Html.fromHtml("<a href='" + value + "'> " + value + " </a>"));
                        customOptionsName.setTextColor(0xFF0000FF);
                        final String text = value;
                        customOptionsName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (text != null && isEmailValid(text)) {
                                    navigateToEmail(text, null, null);
                                } else {
                                    Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_email));
                                }
                            }
                        });
                        viewProductLayout.addView(view);
                    } else if (dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey() != null && dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey().equalsIgnoreCase("webLink")) {
                        if (value != null) {
                            Linkify.addLinks(customOptionsName, Linkify.WEB_URLS);
                            customOptionsName.setAutoLinkMask(Linkify.WEB_URLS);
                            customOptionsName.setLinksClickable(true);
                            customOptionsName.setLinkTextColor(Color.BLUE);
                            customOptionsName.setClickable(true);
                            customOptionsName.setMovementMethod(LinkMovementMethod.getInstance());
                            customOptionsName.setText(Html.fromHtml(value));
                            customOptionsName.setTextColor(0xFF0000FF);
                            final String text = value;
                            customOptionsName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (text != null && !text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("none") && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                                        navigateTOBrowser(text);
                                    } else {
                                        Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                                    }
                                }
                            });
                            if (!value.equalsIgnoreCase("null") && !value.equalsIgnoreCase("none") && (URLUtil.isValidUrl(value) || Patterns.WEB_URL.matcher(value).matches())) {
                                viewProductLayout.addView(view);
                            }
                        }
                    } else if (dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey() != null && dynamicKeyOrderSchemaObjectsList.get(pos).getElementKey().equalsIgnoreCase("youtubeLink")) {
                        View youtubeView = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_youtube_link,null);
                        PeltaliaTextView youtubeLabel = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                        youtubeLabel.setTextSize(14);
                        youtubeLabel.setText(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());
                        youtubeLabel.setTextColor(getResources().getColor(R.color.dynamic_forms_text_color));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(5, 5, 5, 5);
                        youtubeLabel.setLayoutParams(layoutParams);

                        TextView linkTV = (PeltaliaTextView) youtubeView.findViewById(com.peltalia.mycity.R.id.name_tv);
                        final LinearLayout youtubeLayout = youtubeView.findViewById(com.peltalia.mycity.R.id.youtube_preview_layout);
                        final RelativeLayout imageLayout = youtubeView.findViewById(com.peltalia.mycity.R.id.image_layout);
                        final ImageView youTubePreviewImage = youtubeView.findViewById(com.peltalia.mycity.R.id.you_tube_image);
                        final TextView youTubeTitle = youtubeView.findViewById(com.peltalia.mycity.R.id.youtube_title);
                        final TextView youTubeDescription = youtubeView.findViewById(com.peltalia.mycity.R.id.youtube_desc);

                        // Only values URLUtil accepts as URLs are sent for a preview; anything
                        // else hides the image, title and description at once.
                        if (URLUtil.isValidUrl(value)) {
                            try {
                                CacheStore.getInstance().loadPreview(this, value, new LinkPreviewCallback() {
                                    @Override
                                    public void onFailed(Exception e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                youTubePreviewImage.setVisibility(View.GONE);
                                                youTubeTitle.setVisibility(View.GONE);
                                                youTubeDescription.setVisibility(View.GONE);
                                                imageLayout.setVisibility(View.GONE);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(final LinkPreviewResult linkPreview) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (linkPreview != null) {
                                                        youtubeLayout.setVisibility(View.VISIBLE);
                                                        imageLayout.setVisibility(View.VISIBLE);
                                                        youTubeTitle.setText(linkPreview.title);
                                                        youTubeDescription.setText(linkPreview.description);
                                                        // The preview image is shown from a local file held
                                                        // by the preview result, not downloaded again.
                                                        Uri uri = Uri.fromFile(linkPreview.imageFile);
                                                        youTubePreviewImage.setImageURI(uri);
                                                    } else {
                                                        imageLayout.setVisibility(View.GONE);
                                                        youTubePreviewImage.setVisibility(View.GONE);
                                                        youTubeTitle.setVisibility(View.GONE);
                                                        youTubeDescription.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    imageLayout.setVisibility(View.GONE);
                                                    youTubePreviewImage.setVisibility(View.GONE);
                                                    youTubeTitle.setVisibility(View.GONE);
                                                    youTubeDescription.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                youTubePreviewImage.setVisibility(View.GONE);
                                youTubeTitle.setVisibility(View.GONE);
                                youTubeDescription.setVisibility(View.GONE);
                                imageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            youTubePreviewImage.setVisibility(View.GONE);
                            youTubeTitle.setVisibility(View.GONE);
                            youTubeDescription.setVisibility(View.GONE);
                            imageLayout.setVisibility(View.GONE);
                        }

                        final String text = value;
                        youtubeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (text != null && URLUtil.isValidUrl(text)) {
                                    navigateTOBrowser(text);
                                } else {
                                    Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                                }
                            }
                        });
                        // The label uses the font file named by the avenir_light string, loaded
                        // from the assets "font/" folder.
                        youtubeLabel.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + getString(R.string.avenir_light)));
                        linkTV.setText("" + value);
                        if (value != null && URLUtil.isValidUrl(value)) {
                            Linkify.addLinks(linkTV, Linkify.WEB_URLS);
                            linkTV.setAutoLinkMask(Linkify.WEB_URLS);
                            linkTV.setLinksClickable(true);
                            linkTV.setLinkTextColor(Color.BLUE);
                        }
                        viewProductLayout.addView(youtubeLabel);
                        viewProductLayout.addView(youtubeView);
                    } else {
                        viewProductLayout.addView(view);
                    }

                    if (pos < dynamicKeyOrderSchemaObjectsList.size() - 1) {
                        View line = new View(this);
                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                        viewProductLayout.addView(line);
                    }
                }

            }else if(dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("webLink")){
                // Create Webview

                PeltaliaTextView peltaliaTextView = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 5, 5, 5);
                peltaliaTextView.setLayoutParams(layoutParams);
                // Text size is given in raw pixels from a dimension resource, so density scaling
                // comes from the resource, not from setTextSize.
                peltaliaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.peltalia.mycity.R.dimen.text_size_small));
                final ProgressBar progressBar = new ProgressBar(DynamicDetailsViewActivity.this,null,android.R.attr.progressBarStyleHorizontal);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable));
                int height = (int) TextSizeConverter.convertDpToPixel(DynamicDetailsViewActivity.this, 4);
                LinearLayout.LayoutParams linearProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);

                progressBar.setLayoutParams(linearProgress);

                peltaliaTextView.setText(StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription()));
                peltaliaTextView.setTextColor(getResources().getColor(R.color.dynamic_forms_heading_text_color));

                final WebView webview = new WebView(this);

                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setPluginState(WebSettings.PluginState.ON);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webview.getSettings().setBuiltInZoomControls(true);
                webview.getSettings().setDisplayZoomControls(false);
                webview.getSettings().setUseWideViewPort(true);



                webview.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar.setProgress(newProgress);
                    }


                });
                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(final WebView view, String url) {

                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override

                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                // A null value leaves the WebView empty, but the progress bar is still shown
                // below.
                if(dynamicKeyOrderSchemaObjectsList.get(pos)!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue()!=null ) {
                    webview.loadUrl(dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString());
                }
                progressBar.setVisibility(View.VISIBLE);



                viewProductLayout.addView(progressBar);
                viewProductLayout.addView(webview);

                if(pos<dynamicKeyOrderSchemaObjectsList.size()-1) {
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                    viewProductLayout.addView(view);
                }
            }else if (dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("location") || dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("map")) {
                // Create Map View

                RelativeLayout.LayoutParams relativeLayoutParams;

                RelativeLayout rl = new RelativeLayout(this);
                relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl.setPadding(0,10,0,10);
                rl.setLayoutParams(relativeLayoutParams);


                PeltaliaTextView peltaliaTextView = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                peltaliaTextView.setTextSize(14);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 5, 5, 5);
                peltaliaTextView.setLayoutParams(layoutParams);
                peltaliaTextView.setText(StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription()));
                peltaliaTextView.setTextColor(getResources().getColor(R.color.dynamic_forms_heading_text_color));

                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rl.addView(peltaliaTextView, titleLayoutParams);

                PeltaliaTextView tv2 = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                tv2.setText(getResources().getString(com.peltalia.mycity.R.string.get_directions).toUpperCase());
                tv2.setBackgroundResource(com.peltalia.mycity.R.drawable.cancel_button_background);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,50, 5.0f));
                tv2.setTextSize(14);
                tv2.setPadding(15,15,15,15);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl.addView(tv2, linearParams);

                // The shared coordinates are overwritten with this entry's. The directions
                // listener reads the fields when tapped, so with several maps every button uses
                // the last one.
                latitude = dynamicKeyOrderSchemaObjectsList.get(pos).getLatitude();
                longitude = dynamicKeyOrderSchemaObjectsList.get(pos).getLongitude();

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        navigateToMap(latitude,longitude);

                    }
                });
                viewProductLayout.addView(rl);

                FrameLayout mapFrameLayout = new FrameLayout(DynamicDetailsViewActivity.this);
                // The container gets a fixed resource id because the fragment transaction below
                // finds its container by that id.
                mapFrameLayout.setId(com.peltalia.mycity.R.id.mapContainer);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                // On a 1920-pixel-tall screen the map is 1920 / 4 = 480 pixels high.
                int mapHeight = height/4;
                mapFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mapHeight));
                viewProductLayout.addView(mapFrameLayout);

                FragmentManager fragmentManager = getSupportFragmentManager();
                supportMapFragment = SupportMapFragment.newInstance();
                fragmentManager
                        .beginTransaction()
                        .replace(com.peltalia.mycity.R.id.mapContainer, supportMapFragment).commit();
                // Coordinates come from addDatatoObject, which keeps location entries only after
                // both latitude and longitude parsed.
                final LatLng latlng = new LatLng(latitude, longitude);
                // Only when a map was delivered earlier; on the first build mMap is still null,
                // and onMapReady places the marker instead.
                if (mMap != null && mapUtils != null) {

                    if (dynamicKeyOrderSchemaObjectsList.get(pos).getMarkerIconUrl() != null && !TextUtils.isEmpty(dynamicKeyOrderSchemaObjectsList.get(pos).getMarkerIconUrl()) ) {
                        try {
                         String   finalIconUrl = dynamicKeyOrderSchemaObjectsList.get(pos).getMarkerIconUrl();
                            if(finalIconUrl !=null && !finalIconUrl.contains("http")) {
                                finalIconUrl = "https://smartcity.example/afs/1.0.0" + finalIconUrl;
                            }
                            final RequestBuilder<Bitmap> imageRequest = Glide.with(DynamicDetailsViewActivity.this).asBitmap();
                            imageRequest.load(finalIconUrl);
                            // The custom marker icon is requested at 75x100 pixels and drawn only
                            // when Glide delivers it, so the marker appears asynchronously.
                            imageRequest.into(new SimpleTarget<Bitmap>(75, 100) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);

                                    // Clearing first leaves exactly one marker on the map after
                                    // each load.
                                    mMap.clear();
                                    MarkerOptions markerOptions;
                                    markerOptions = new MarkerOptions()
                                            .position(latlng)
                                            .icon(bitmapDescriptor);
                                    if (finalTitle != null && finalTitle.length() > 0) {
                                        markerOptions.title(finalTitle);
                                    }
                                    mMap.addMarker(markerOptions);

                                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                                    // After centering on the point, the view is zoomed to level 16
                                    // through the shared map helper.
                                    mapUtils.moveAndSetZoom(mMap, latlng, 16);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    Bitmap icon = BitmapFactory.decodeResource(DynamicDetailsViewActivity.this.getApplicationContext().getResources(),
                                            com.gmda.citizen.R.drawable.location_user);
                                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                                    mMap.clear();
                                    MarkerOptions markerOptions;
                                    markerOptions = new MarkerOptions()
                                            .position(latlng)
                                            .icon(bitmapDescriptor);
                                    if (finalTitle != null && finalTitle.length() > 0) {
                                        markerOptions.title(finalTitle);
                                    }
                                    mMap.addMarker(markerOptions);

                                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                                    mapUtils.moveAndSetZoom(mMap, latlng, 16);
                                }
                            });
                        } catch (Exception e) {
                            // Errors while starting the request also fall back to the bundled
                            // icon, so a marker is placed either way.
                            MarkerOptions markerOptions;
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user);
                            mMap.clear();
                            markerOptions = new MarkerOptions()
                                    .position(latlng)
                                    .icon(bitmapDescriptor);
                            if (finalTitle != null && finalTitle.length() > 0) {
                                markerOptions.title(finalTitle);
                            }
                            mMap.addMarker(markerOptions);

                            mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                            mapUtils.moveAndSetZoom(mMap, latlng, 16);

                        }
                    } else {
                        MarkerOptions markerOptions;
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user);
                        mMap.clear();
                        markerOptions = new MarkerOptions()
                                .position(latlng)
                                .icon(bitmapDescriptor);
                        if (finalTitle != null && finalTitle.length() > 0) {
                            markerOptions.title(finalTitle);
                        }
                        mMap.addMarker(markerOptions);

                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                        mapUtils.moveAndSetZoom(mMap, latlng, 16);


                    }
                }
            } else if(dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("radio")) {
                // Radio fields are shown only when addDatatoObject built a non-empty option list;
                // the row shows the value of the first selected option.
                if(dynamicKeyOrderSchemaObjectsList.get(pos)!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getOneOf()!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getOneOf().size()>0) {

                    View  view = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_details,null);
                    final TextView customOptionsName = view.findViewById(com.peltalia.mycity.R.id.name_tv);
                    TextView prefixTV = view.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                    final ImageView expandableIV = view.findViewById(com.peltalia.mycity.R.id.expand_collapse);

                    expandableIV.setTag(tag[0]);
                    expandableIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int)expandableIV.getTag() == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                customOptionsName.setMaxLines(Integer.MAX_VALUE);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                            } else {
                                customOptionsName.setMaxLines(3);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            }
                        }
                    });

                   customOptionsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (customOptionsName.getLineCount() > 3) {
                                expandableIV.setVisibility(View.VISIBLE);
                            } else {
                                expandableIV.setVisibility(View.GONE);
                            }
                        }
                    });

                    prefixTV.setText(""+dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());

                    String oneOfValue = "";

                    // Stops at the first selected option; when none matched the saved value, the
                    // row shows an empty string.
                    for(int i=0;i<dynamicKeyOrderSchemaObjectsList.get(pos).getOneOf().size();i++){

                        OneOf oneOf = dynamicKeyOrderSchemaObjectsList.get(pos).getOneOf().get(i);
                        if(oneOf.isSelected()){
                            oneOfValue = oneOf.getValue();
                            break;
                        }

                    }

                    // Set the selected value
                    customOptionsName.setText(""+oneOfValue);

                    viewProductLayout.addView(view);

                    if (pos < dynamicKeyOrderSchemaObjectsList.size() - 1) {
                        View view1 = new View(this);
                        view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        view1.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                        viewProductLayout.addView(view1);
                    }

                }
            } else if(dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("select")) {

                // Select fields are shown only when options were parsed; a select that fell back
                // to a raw value in addDatatoObject has no options and shows nothing here.
                if(dynamicKeyOrderSchemaObjectsList.get(pos)!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getEnum()!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getEnum().size()>0) {

                    View  view = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_details,null);
                    final TextView customOptionsName = view.findViewById(com.peltalia.mycity.R.id.name_tv);
                    TextView prefixTV = view.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                    final ImageView expandableIV = view.findViewById(com.peltalia.mycity.R.id.expand_collapse);

                    prefixTV.setText(""+dynamicKeyOrderSchemaObjectsList.get(pos).getDescription());

                    expandableIV.setTag(tag[0]);
                    expandableIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int)expandableIV.getTag() == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                customOptionsName.setMaxLines(Integer.MAX_VALUE);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                            } else {
                                customOptionsName.setMaxLines(3);
                                expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                expandableIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                            }
                        }
                    });

                    customOptionsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (customOptionsName.getLineCount() > 3) {
                                expandableIV.setVisibility(View.VISIBLE);
                            } else {
                                expandableIV.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Single select shows the first selected option's value, or an empty string
                    // when none matched.
                    if(!dynamicKeyOrderSchemaObjectsList.get(pos).isMultiple()) {

                        String enumValue = "";
                        for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.get(pos).getEnum().size(); i++) {

                            com.peltalia.mycity.view.model.Enum obj = dynamicKeyOrderSchemaObjectsList.get(pos).getEnum().get(i);
                            if (obj.isSelected()) {
                                enumValue = obj.getValue();
                                break;
                            }

                        }
                        customOptionsName.setText("" + enumValue);

                    }else {

                        // Multi-select joins every selected value in option order: options a, b, c
                        // with a and c selected give "a, c".
                        String enumValue = "";
                        for (int i = 0; i < dynamicKeyOrderSchemaObjectsList.get(pos).getEnum().size(); i++) {

                            com.peltalia.mycity.view.model.Enum obj = dynamicKeyOrderSchemaObjectsList.get(pos).getEnum().get(i);
                            if (obj.isSelected()) {
                                if(enumValue !=null && enumValue.length()>0) {
                                    enumValue = enumValue + ", " +obj.getValue();
                                }else {
                                    enumValue = obj.getValue();
                                }
                            }
                        }

                        customOptionsName.setText("" + enumValue);
                    }


                    viewProductLayout.addView(view);

                    if (pos < dynamicKeyOrderSchemaObjectsList.size() - 1) {
                        View view1 = new View(this);
                        view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        view1.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                        viewProductLayout.addView(view1);
                    }

                }

            } else if(dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("checkbox")){


                // Checkbox fields show the description as a heading, then a read-only checkbox
                // labelled with the field key.
                PeltaliaTextView peltaliaTextView = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                peltaliaTextView.setTextSize(14);
                peltaliaTextView.setPadding(0,15,0,15);
                SpannableString content = new SpannableString(StringUtils.capitalize(dynamicKeyOrderSchemaObjectsList.get(pos).getDescription()));
                peltaliaTextView.setText(content);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 5, 5, 5);
                peltaliaTextView.setTextColor(getResources().getColor(R.color.dynamic_forms_heading_text_color));
                peltaliaTextView.setLayoutParams(layoutParams);

                viewProductLayout.addView(peltaliaTextView);


                CheckBox chk = new CheckBox(this);
                // Not clickable, so the box only reflects the saved state and the user cannot
                // change it.
                chk.setClickable(false);
                if( dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue()!=null && dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString()!=null){
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any case; "1", "yes"
                        // and other text leave the box unchecked.
                        chk.setChecked(Boolean.parseBoolean("" + dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString()));
                    }catch (Exception e){
                        chk.setChecked(true);
                    }
                }else {
                    chk.setChecked(false);
                }
                chk.setText(""+dynamicKeyOrderSchemaObjectsList.get(pos).getKeyName());
                chk.setTextColor(getResources().getColor(R.color.dynamic_forms_text_color));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    chk.setButtonTintList(ContextCompat.getColorStateList(DynamicDetailsViewActivity.this, R.color.dynamic_forms_text_color));
                }

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(10, 10, 10, 10);
                chk.setLayoutParams(layoutParams1);
                viewProductLayout.addView(chk);

                if(pos<dynamicKeyOrderSchemaObjectsList.size()-1) {
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                    viewProductLayout.addView(view);
                }

            } else if(dynamicKeyOrderSchemaObjectsList.get(pos).getType().equalsIgnoreCase("dropdown")) {
                // The value is a JSON object; show one row per key


                try {

                    // Text that is not a JSON object makes the constructor throw JSONException,
                    // which is caught below, so the field shows no rows.
                    String dependantObjectAsString = dynamicKeyOrderSchemaObjectsList.get(pos).getKeyValue().toString();

                    JSONObject jsonObject = new JSONObject(dependantObjectAsString);

                    String set[] = getkeys(jsonObject);

                    for (int i = 0; i < set.length; i++) {

                        View  view = LayoutInflater.from(DynamicDetailsViewActivity.this).inflate(com.peltalia.mycity.R.layout.dynamic_layout_text_field_details,null);
                        TextView prefixTV = view.findViewById(com.peltalia.mycity.R.id.name_prefix_tv);
                        prefixTV.setText(""+set[i]);
                        final TextView customOptionsName = view.findViewById(com.peltalia.mycity.R.id.name_tv);
                        final ImageView expandableIV = view.findViewById(com.peltalia.mycity.R.id.expand_collapse);
                        // optString gives an empty string for null values instead of throwing, so
                        // every key still gets a row.
                        customOptionsName.setText("" + jsonObject.optString(set[i]));

                        expandableIV.setTag(tag[0]);
                        expandableIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ((int)expandableIV.getTag() == com.gmda.citizen.R.mipmap.up_arrow_text_view) {
                                    customOptionsName.setMaxLines(Integer.MAX_VALUE);
                                    expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.down_arrow_text_view));
                                    expandableIV.setTag(com.gmda.citizen.R.mipmap.down_arrow_text_view);
                                } else {
                                    customOptionsName.setMaxLines(3);
                                    expandableIV.setImageDrawable(getResources().getDrawable(com.gmda.citizen.R.mipmap.up_arrow_text_view));
                                    expandableIV.setTag(com.gmda.citizen.R.mipmap.up_arrow_text_view);
                                }
                            }
                        });

                        customOptionsName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (customOptionsName.getLineCount() > 3) {
                                    expandableIV.setVisibility(View.VISIBLE);
                                } else {
                                    expandableIV.setVisibility(View.GONE);
                                }
                            }
                        });
                        viewProductLayout.addView(view);

                        View line = new View(this);
                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(getResources().getColor(R.color.light_gray));
                        viewProductLayout.addView(line);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Passed to MyViewPager and used below to size a lone image taller for UITYPE 42.
        boolean t = UITYPE == 42 ? true : false;

        // Two or more gathered files go into a pager added to the layout; a single one is shown
        // inline as an image or as a link.
        if(viewUtilsArrayList.size() > 0) {
            if(viewUtilsArrayList.size() > 1){
                // Create ViewPager

                String title = dynamicKeyOrderSchemaObjectsList.get(0).getTitle();

                // The pager receives the layout to add itself to, the items, the UITYPE 42 flag
                // and the first entry's title.
                new MyViewPager(this, viewUtilsArrayList, t, false, title, viewProductLayout).init();

            }else {
                if (viewUtilsArrayList.get(0).getItemURL() != null && (viewUtilsArrayList.get(0).getItemURL().contains(".jpg") || viewUtilsArrayList.get(0).getItemURL().contains(".jpeg") || viewUtilsArrayList.get(0).getItemURL().contains(".png") || viewUtilsArrayList.get(0).getItemURL().contains(".svg") || viewUtilsArrayList.get(0).getItemURL().contains(".img") || viewUtilsArrayList.get(0).getItemURL().contains(".bmp"))) {
                    ImageView imgView = new ImageView(DynamicDetailsViewActivity.this);


                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int height = displaymetrics.heightPixels;

                    final String text = viewUtilsArrayList.get(0).getItemURL();
                    if(t){
                        // For UITYPE 42 a lone image takes 70 percent of the screen height: a
                        // 1920-pixel display gives 1344 pixels.
                        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((double) height * 0.7 )));
                    }else {
                        imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((double) height / 3.5)));
                    }
                    // FIT_XY stretches the image to fill the box exactly, unlike the CENTER_CROP
                    // used for inline images.
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imgView.setTransitionName(getString(R.string.transition_name_one));
                    }
                    String url = viewUtilsArrayList.get(0).getItemURL();

                    if(url !=null && !url.contains("http")){
                        url = "https://smartcity.example/afs/1.0.0" + url;
                    }

                    Glide.with(DynamicDetailsViewActivity.this).load(url)
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.image_place_holder)
                                    .error(R.mipmap.image_place_holder))
                            .into(imgView);

                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same validity rule as the inline image: the raw value must not be
                            // "null" or "none" and must look like a URL before the full-screen
                            // viewer opens.
                            if (text != null && !text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("none") && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                                Intent intent = new Intent(DynamicDetailsViewActivity.this, ImageFullScreenActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("issueId", text);
                                intent.putExtra("issueName", dynamicKeyOrderSchemaObjectsList.get(0).getTitle());
                                ArrayList<Attachment> attachments = new ArrayList<>();
                                Attachment attachment = new Attachment();
                                attachment.setImageType();
                                attachment.setUrl(text);
                                attachments.add(attachment);
                                intent.putExtra("issueId", text);
                                intent.putExtra("issueName", dynamicKeyOrderSchemaObjectsList.get(0).getTitle());
                                intent.putExtra("show_other", true);
                                intent.putExtra("images", attachments);
                                intent.putExtra("SELECTED_POSITION", 0);
                                startActivity(intent);
                            } else {
                                Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                            }
                        }
                    });
                    viewProductLayout.addView(imgView);
                } else {
                    // A lone non-image file becomes a link labelled with its capitalized
                    // description, followed by a divider.
                    PeltaliaTextView peltaliaTextView = new PeltaliaTextView(DynamicDetailsViewActivity.this);
                    peltaliaTextView.setTextSize(14);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 5, 5, 5);
                    peltaliaTextView.setLayoutParams(layoutParams);

                    final String text = viewUtilsArrayList.get(0).getItemURL();
                    Linkify.addLinks(peltaliaTextView, Linkify.WEB_URLS);
                    peltaliaTextView.setAutoLinkMask(Linkify.WEB_URLS);
                    peltaliaTextView.setLinksClickable(true);
                    peltaliaTextView.setLinkTextColor(Color.BLUE);
                    String url = "<a href='" + text + "'> " + StringUtils.capitalize(viewUtilsArrayList.get(0).getDescription()) + " </a>";
                    peltaliaTextView.setClickable(true);
                    peltaliaTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    peltaliaTextView.setText(Html.fromHtml(url));
                    peltaliaTextView.setTextColor(0xFF0000FF);
                    peltaliaTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (text != null && !text.equalsIgnoreCase("null") && !text.equalsIgnoreCase("none") && (URLUtil.isValidUrl(text) || Patterns.WEB_URL.matcher(text).matches())) {
                                navigateTOBrowser(text);
                            } else {
                                Utilities.showToast(DynamicDetailsViewActivity.this, getString(R.string.not_a_valid_url));
                            }
                        }
                    });

                    viewProductLayout.addView(peltaliaTextView);
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(getResources().getColor(R.color.dynamic_forms_secondary_text_color));
                    viewProductLayout.addView(view);
                    }
            }
        }

        // Dependent sections from the intent are appended last, below every generated field.
        if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
            createDynamicGrid(dashbpoardsectionwithoutcategory, viewProductLayout);
        }

    }

    /**
     * Appends a three-column grid of dashboard sections below the form, after a 10-pixel spacer.
     * The adapter receives the first entry's id alongside the sections. setExpanded(true) makes
     * the grid measure all its rows, so it shows fully inside the outer ScrollView instead of
     * scrolling on its own.
     */
    private void createDynamicGrid(List<DashboardSectionsResponse> dashboardSectionsResponseList, ViewGroup mainLayout) {

        PeltaliaExpandableHeightGridView dynamicDetailsGV = new PeltaliaExpandableHeightGridView(this);
        dynamicDetailsGV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dynamicDetailsGV.setNumColumns(3);
        dynamicDetailsGV.setGravity(Gravity.CENTER);
        dynamicDetailsGV.setVerticalSpacing(20);
        dynamicDetailsGV.setHorizontalSpacing(20);
        dynamicDetailsGV.setColumnWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dynamicDetailsGV.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        dynamicDetailsGV.setExpanded(true);

        dynamicDetailsGV.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);

        DynamicDetailGridAapter dynamicDetailGridAapter = new DynamicDetailGridAapter(this, dashboardSectionsResponseList, dynamicKeyOrderSchemaObjectsList.get(0).getId());
        dynamicDetailsGV.setAdapter(dynamicDetailGridAapter);

        // Forces a redraw after the adapter is attached.
        dynamicDetailsGV.invalidate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setNestedScrollingEnabled(dynamicDetailsGV, true);
        }

        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        mainLayout.addView(view);

        mainLayout.addView(dynamicDetailsGV);
    }

    /**
     * onMapReady() is a callback which provides the GoogleMap object in the scene to our Activity. GoogleMap object can be used to set up various camera settings.
     * MarkerOptions provide information about the chosen marker to our Activity. We apply the LatLng object to the MarkerOptions object to indicate the position the marker should be displayed.
     *
     * @param googleMap {@link GoogleMap}
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Called once the map fragment requested in checkLocationsPermission is ready. mMap is
        // stored so a later createDynamicForm can place markers directly. The marker uses the
        // shared latitude, longitude, finalIconUrl and finalTitle that createDynamicForm set, and
        // it is placed only when both coordinates are non-null and non-zero.
        mMap = googleMap;
        googleMap.clear();
        // Map setup goes through the helper created in onCreate, so mapUtils must exist before any
        // map fragment is built.
        mapUtils.initializeMap(mMap, this);
        if (latitude != null && longitude != null && latitude!=0.0 && longitude!=0.0) {
            final LatLng latlng = new LatLng(latitude, longitude);

            MarkerOptions markerOptions;
            // A marker icon URL from the location entry is loaded through Glide; relative paths
            // get the same base address prefixed as images do.
            if (finalIconUrl != null && !TextUtils.isEmpty(finalIconUrl) ) {
                try {
                    String finalIconUrl1 = finalIconUrl;

                    if(finalIconUrl1 !=null && !finalIconUrl1.contains("http")) {
                        finalIconUrl1 = "https://smartcity.example/afs/1.0.0" + finalIconUrl1;

                    }

                    final RequestBuilder<Bitmap> imageRequest = Glide.with(this).asBitmap();
                    imageRequest.load(finalIconUrl1);
                    // Loading is asynchronous: the marker appears only when onResourceReady or
                    // onLoadFailed runs, each placing it with the same title, centering and zoom
                    // 16.
                    imageRequest.into(new SimpleTarget<Bitmap>(75, 100) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);

                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(latlng)
                                    .icon(bitmapDescriptor);
                            if (finalTitle != null && finalTitle.length() > 0) {
                                markerOptions.title(finalTitle);
                            }
                            googleMap.addMarker(markerOptions);

                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                            mapUtils.moveAndSetZoom(googleMap, latlng, 16);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Bitmap icon = BitmapFactory.decodeResource(DynamicDetailsViewActivity.this.getApplicationContext().getResources(),
                                    com.gmda.citizen.R.drawable.location_user);
                            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(latlng)
                                    .icon(bitmapDescriptor);
                            if (finalTitle != null && finalTitle.length() > 0) {
                                markerOptions.title(finalTitle);
                            }
                            googleMap.addMarker(markerOptions);

                            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                            mapUtils.moveAndSetZoom(googleMap, latlng, 16);

                        }
                    });
                } catch (Exception e) {
                    // If starting the icon request throws, the bundled location_user icon is used
                    // at once.
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user);
                    markerOptions = new MarkerOptions()
                            .position(latlng)
                            .icon(bitmapDescriptor);
                    if (finalTitle != null && finalTitle.length() > 0) {
                        markerOptions.title(finalTitle);
                    }
                    googleMap.addMarker(markerOptions);

                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                    mapUtils.moveAndSetZoom(googleMap, latlng, 16);

                }
            } else {


                // Without an icon URL the bundled location_user icon is used.
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(com.gmda.citizen.R.drawable.location_user);
                markerOptions = new MarkerOptions()
                        .position(latlng)
                        .icon(bitmapDescriptor);
                if (finalTitle != null && finalTitle.length() > 0) {
                    markerOptions.title(finalTitle);
                }
                googleMap.addMarker(markerOptions);

                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));

                mapUtils.moveAndSetZoom(googleMap, latlng, 16);

            }
        }
    }

    /**
     * Any failed fetch closes the progress dialog and shows the error message as a toast; the
     * screen stays as it was.
     */
    @Override
    public void onFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    /**
     * Handles every fetch started by callViewTypeListDataAPI, dispatching on the source tag.
     * "alreadyHasSchemaData" merges the fetched schema with the record in the intent. "cmscontent"
     * filters content by language and then fetches the schema. Any other tag treats the response
     * as the schema for the stored CMS content. Each successful path parses fields, sorts them,
     * moves the first image to the top, builds the form and then checks location permission.
     */
    @Override
    public void onSuccess(final JSONArray mJsonArray, String source) {

        if(source.equalsIgnoreCase("alreadyHasSchemaData")){

            if (mJsonArray != null && mJsonArray.length() > 0) {

                try {
                    getSchemaJsonArray = mJsonArray;

                    // The record comes from the same intent extra that started this fetch; if
                    // "data" there is a string rather than an object, this throws and the fallback
                    // below parses it.
                    JSONObject js = new JSONObject(getIntent().getStringExtra("schemaObjectList")).getJSONObject("data");
                    JSONObject mainjsonobject = getSchemaJsonArray.getJSONObject(0);
                    JSONObject js2 = mainjsonobject.getJSONObject("format").getJSONObject("schema");
                    String[] k = getkeys(js2);
                    for (int j = 0; j < k.length; j++) {
                        addDatatoObject(js2, k, j, mainjsonobject.getString("moduleType"), mainjsonobject.getString("moduleId"), js);
                    }
                    if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

                        // Sorts ascending by each field's schema order so the form follows the
                        // schema's sequence.
                        Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                            @Override
                            public int compare(DynamicKeyOrderSchemaObject item, DynamicKeyOrderSchemaObject t1) {
                                return item.getOrder().compareTo(t1.getOrder());
                            }
                        });

                        // Move the first image to the top
                        for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                            if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("file") &&
                                    (dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpg") ||
                                            dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpeg") ||
                                            dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".png") ||
                                            dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".svg") ||
                                            dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".img") ||
                                            dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".bmp"))) {
                                DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.get(j);

                                dynamicKeyOrderSchemaObjectsList.remove(j);

                                dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObject);
                                break;
                            }

                        }

                        // createDynamicForm has to run first because checkLocationsPermission asks
                        // the map fragment it creates for the map; reversing them would leave the
                        // map without a marker.
                        createDynamicForm();

                        checkLocationsPermission();

                        noItemsTV.setVisibility(View.GONE);
                        mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle());
                        mScrollView.setVisibility(View.VISIBLE);

                    } else {
                        // No field survived parsing, so the no-items message replaces the form.
                        noItemsTV.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                        if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                            noItemsTV.setText("No " + dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toLowerCase() + " available !");
                            mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toUpperCase());
                        } else noItemsTV.setText("No data available !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // "data" may also be a JSON string, so parse it and try again
                    try {

                        // Retry for records whose "data" holds a JSON object as a string: it is
                        // parsed again, then the same build steps run.
                        JSONObject mJsonObject = new JSONObject(getIntent().getStringExtra("schemaObjectList"));
                        JSONObject js = new JSONObject(mJsonObject.getString("data"));
                        JSONObject mainjsonobject = getSchemaJsonArray.getJSONObject(0);
                        JSONObject js2 = mainjsonobject.getJSONObject("format").getJSONObject("schema");
                        String[] k = getkeys(js2);
                        for (int j = 0; j < k.length; j++) {
                            addDatatoObject(js2, k, j, mainjsonobject.getString("moduleType"), mainjsonobject.getString("moduleId"), js);
                        }
                        if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

                            Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                                @Override
                                public int compare(DynamicKeyOrderSchemaObject item, DynamicKeyOrderSchemaObject t1) {
                                    return item.getOrder().compareTo(t1.getOrder());
                                }
                            });

                            for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("file") &&
                                        (dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpeg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".png") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".svg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".img") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".bmp"))) {
                                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.get(j);

                                    dynamicKeyOrderSchemaObjectsList.remove(j);

                                    dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObject);
                                    break;
                                }

                            }

                            createDynamicForm();

                            checkLocationsPermission();

                            noItemsTV.setVisibility(View.GONE);
                            mScrollView.setVisibility(View.VISIBLE);

                        } else {
                            noItemsTV.setVisibility(View.VISIBLE);
                            mScrollView.setVisibility(View.GONE);
                            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                                noItemsTV.setText("No " + dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toLowerCase() + " available !");
                                mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toUpperCase());
                            } else noItemsTV.setText("No data available !");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // The dialog closes one second after the response on every path of this branch,
            // including the failures above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismissDialog();
                }
            }, 1000);

        }else {

            if (mJsonArray != null && mJsonArray.length() > 0) {

                if (source.equalsIgnoreCase("cmscontent")) {
                    // CMS content is kept in a field because the form is built only after the
                    // schema request it triggers below returns.
                    cmsContentJsonARRAy = mJsonArray;

                    /*
                      Keep only the entries whose "Language" matches the app language;
                      entries without a "Language" are always kept
                     */

                    JSONArray newCMS = new JSONArray();
                    // The app language picks "Malayalam" or "English"; entries are matched against
                    // it ignoring case.
                    String language = isInMalayalam()?"Malayalam":"English";
                    JSONObject jsonObject;
                    JSONArray languagesJsonObject;
                    try{

                        for(int i=0;i<cmsContentJsonARRAy.length();i++){

                            // Entries without "data" are dropped from the filtered list.
                            if(cmsContentJsonARRAy.getJSONObject(i)!=null && cmsContentJsonARRAy.getJSONObject(i).has("data") && cmsContentJsonARRAy.getJSONObject(i).get("data")!=null ){

                                jsonObject = cmsContentJsonARRAy.getJSONObject(i).getJSONObject("data");

                                if(jsonObject.has("Language") && jsonObject.get("Language")!=null){

                                    // "Language" is read as an array and only its first element is
                                    // compared. For English, ["english"] is kept, ["Malayalam"] is
                                    // dropped, and an entry without "Language" is kept.
                                    languagesJsonObject = jsonObject.getJSONArray("Language");
                                    jsonObject.remove("Language");

                                    if(languagesJsonObject.getString(0)!=null && languagesJsonObject.getString(0).toLowerCase().equalsIgnoreCase(language.toLowerCase())){
                                        newCMS.put(cmsContentJsonARRAy.get(i));
                                    }

                                }else {
                                    newCMS.put(cmsContentJsonARRAy.get(i));
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    cmsContentJsonARRAy = newCMS;

                    // Step two of the CMS flow: the schema is fetched with a "getschema" tag, so
                    // its response lands in the branch below, which reads the filtered content.
                    callViewTypeListDataAPI(getIntent().getStringExtra("moduleId"), "getschema");
                } else if (cmsContentJsonARRAy != null && cmsContentJsonARRAy.length() > 0) {
                    try {
                        // Only the first filtered entry is shown; any further entries are ignored.
                        notificationJsonObject = cmsContentJsonARRAy.getJSONObject(0);
                        getSchemaJsonArray = mJsonArray;
                        JSONObject mainjsonobject = getSchemaJsonArray.getJSONObject(0);
                        JSONObject js2;
                        js2 = mainjsonobject.getJSONObject("format").getJSONObject("schema");
                        String[] k = getkeys(js2);
                        for (int j = 0; j < k.length; j++) {
                            addDatatoObject(js2, k, j, mainjsonobject.getString("moduleType"), mainjsonobject.getString("moduleId"), notificationJsonObject.getJSONObject("data"));
                        }

                        if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

                            Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                                @Override
                                public int compare(DynamicKeyOrderSchemaObject item, DynamicKeyOrderSchemaObject t1) {
                                    return item.getOrder().compareTo(t1.getOrder());
                                }
                            });

                            for (int j = 0; j < dynamicKeyOrderSchemaObjectsList.size(); j++) {

                                if (dynamicKeyOrderSchemaObjectsList.get(j).getType().equalsIgnoreCase("file") &&
                                        (dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".jpeg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".png") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".svg") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".img") ||
                                                dynamicKeyOrderSchemaObjectsList.get(j).getKeyValue().toString().contains(".bmp"))) {

                                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = dynamicKeyOrderSchemaObjectsList.get(j);

                                    dynamicKeyOrderSchemaObjectsList.remove(j);

                                    dynamicKeyOrderSchemaObjectsList.add(0, dynamicKeyOrderSchemaObject);
                                    break;
                                }

                            }

                            createDynamicForm();

                            checkLocationsPermission();

                            noItemsTV.setVisibility(View.GONE);
                            mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toUpperCase());
                            mScrollView.setVisibility(View.VISIBLE);

                        } else {
                            noItemsTV.setVisibility(View.VISIBLE);
                            mScrollView.setVisibility(View.GONE);
                            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                                noItemsTV.setText("No " + dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toLowerCase() + " available !");
                                mTitleTV.setText(dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toUpperCase());
                            } else noItemsTV.setText("No data available !");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An empty response shows the no-items message and uses the "title" extra as the
                // screen title.
                noItemsTV.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                noItemsTV.setText("No " + getIntent().getStringExtra("title") + " available !");
                mTitleTV.setText("" + getIntent().getStringExtra("title"));

            }


            // This branch closes the dialog after half a second. It also runs right after
            // "cmscontent" starts the schema fetch, which opens its own dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogUtils.dismissDialog();
                }
            }, 500);
        }

    }

    /**
     * Sends a list request for the module, narrowed to children of parentiD and capped at
     * APIConstants.API_LIMIT. The reply comes to onSuccess or onFailure with source unchanged.
     * When offline nothing happens at all: no dialog, no request, no callback.
     */
    private void callViewTypeListDataAPI(String moduleId, String parentiD , String source) {

        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimaryDark));
            DynamicRecyclerRequest request = new DynamicRecyclerRequest();

            request.setLimit(APIConstants.API_LIMIT);

            Where where = new Where();
            where.setModuleId(moduleId);
            where.setParentContentId(parentiD);
            request.setWhere(where);

            DynamicRecyclerViewController objectBasedSearchController = new DynamicRecyclerViewController(this);
            objectBasedSearchController.getRecyclerViewTypeData(this, request, source);
        }
    }

    /**
     * Same request without a parent filter. When offline it also does nothing, so the screen keeps
     * whatever state it already shows.
     */
    private void callViewTypeListDataAPI(String moduleId, String source) {

        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimaryDark));
            DynamicRecyclerRequest request = new DynamicRecyclerRequest();

            request.setLimit(APIConstants.API_LIMIT);

            Where where = new Where();
            where.setModuleId(moduleId);
            request.setWhere(where);

            DynamicRecyclerViewController objectBasedSearchController = new DynamicRecyclerViewController(this);
            objectBasedSearchController.getRecyclerViewTypeData(this, request, source);
        }
    }

    /**
     * Checks whether the device calendar has an instance titled exactly eventTitle
     * (case-sensitive) between the two millisecond times. If so, it shows the added label and
     * returns true. Otherwise it returns false after showing the add option for events starting
     * today or later, or the added label for past events. With no start date it hides the add
     * option. Callers use it only for these visibility changes.
     */
    private boolean isEventAdded(long eventStartDate, long eventEndDate, String eventTitle) {
        isEventInCalendarChecked = true;
        String[] projection =
                new String[]{
                        CalendarContract.Instances._ID,
                        CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.END,
                        CalendarContract.Instances.EVENT_ID,
                        CalendarContract.Instances.TITLE};
        Cursor cursor =
                CalendarContract.Instances.query(
                        getContentResolver(), projection, eventStartDate, eventEndDate);
        // Throws if the provider lacks the title column; the check needs only the title, although
        // other columns are projected.
        final int t = cursor.getColumnIndexOrThrow(CalendarContract.Instances.TITLE);

        if (cursor.getCount() > 0) {
            for (; cursor.moveToNext(); ) {

                String title = cursor.getString(t);

                // The cursor is closed before the early return, and the fallthrough path closes it
                // below, so each path closes it once.
                if (eventTitle != null && title != null && eventTitle.equals(title)) {

                        tvAddToCalendar.setVisibility(View.GONE);
                        tvAddedToCalendar.setVisibility(View.VISIBLE);
                        isEventInCalendarChecked = false;
                    cursor.close();
                    return true;
                }

            }
        }
        cursor.close();

            // past events cannot be added
            if (date != null && date.length>0) {
                try {
                    LocalDate today = new LocalDate();
                    String someDate = date[0];
                    // Parses only the date part of the start value, so an event starting earlier
                    // today still counts as today and can be added.
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(someDate);
                    if (new DateTime(date1).toLocalDate().isEqual(today) || new DateTime(date1).toLocalDate().isAfter(today)) {
                        tvAddToCalendar.setVisibility(View.VISIBLE);
                        tvAddedToCalendar.setVisibility(View.GONE);
                    } else {
                        tvAddToCalendar.setVisibility(View.GONE);
                        tvAddedToCalendar.setVisibility(View.VISIBLE);
                        isEventInCalendarChecked = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                tvAddToCalendar.setVisibility(View.GONE);
            }

        return false;
    }

    @Override
    public void checkCallPhonePermission(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_CALLPHONE_REQUEST_CODE);

        } else {
            callPoliceFromDetails(this, phoneNumber);
        }
    }

    /**
     * Requires both fine and coarse location. Once both are granted it asks the map fragment for
     * its map, which ends in onMapReady. When no location field was rendered the fragment is null
     * and nothing happens.
     */
    public void checkLocationsPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                ) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_LOCATION_REQUEST_CODE
            );
        } else {
            if(supportMapFragment!=null) {
                supportMapFragment.getMapAsync(this);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case (CALENDAR_REQUEST_CODE) :
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED
                        ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.READ_CALENDAR)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR},
                            PERMISSIONS_CALENDAR_REQUEST_CODE);
                    isEventInCalendarChecked = false;
                } else {
                    // The result is not kept; the call matters only for the label changes it
                    // makes.
                    boolean isEventAdded = isEventAdded(finalStartTime, finalEndTime, finalTitle);
                }
                break;
        }
    }


    /**
     * Both READ_CALENDAR and WRITE_CALENDAR are needed before the calendar is queried; when either
     * is missing both are requested, and the answer returns through onRequestPermissionsResult.
     */
    public void checkCalendarPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR},
                    PERMISSIONS_CALENDAR_REQUEST_CODE);
            isEventInCalendarChecked = false;
        } else {
            boolean isEventAdded = isEventAdded(finalStartTime, finalEndTime, finalTitle);
        }
    }


    /**
     * Routes permission answers by request code, looking only at the first result. Location:
     * granted, or denied with a rationale still allowed, calls checkLocationsPermission again (ask
     * again or load the map); a permanent denial only shows a toast. Phone: a grant places the
     * stored call, a denial with a rationale does nothing. Calendar works like location.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    String permission = permissions[0];
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Check if we should show an explanation
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // Permanently denied, only inform the user
                            Toast.makeText(this, getString(R.string.permission_location_denied), Toast.LENGTH_LONG).show();

                        } else {
                            checkLocationsPermission();
                        }
                    } else {
                        checkLocationsPermission();
                    }
                }
                break;
            case PERMISSIONS_CALLPHONE_REQUEST_CODE:
                if (grantResults.length > 0) {
                    String permission = permissions[ZERO];
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Check if we should show an explanation
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // Permanently denied, only inform the user
                            Utilities.showToast(this, getString(R.string.permission_call_denied));

                        }
                    } else {
                        // Calls back into checkCallPhonePermission, which now finds the permission
                        // granted and places the call with the number saved earlier.
                        checkCallPhonePermission(this.phoneNumber);
                    }
                }
                break;

            case PERMISSIONS_CALENDAR_REQUEST_CODE:
                if (grantResults.length > 0) {
                    String permission = permissions[0];
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // Check if we should show an explanation
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // Permanently denied, only inform the user

                            Toast.makeText(this, getString(com.peltalia.mycity.R.string.permission_calendar_denied), Toast.LENGTH_LONG).show();

                        } else {
                            checkCalendarPermission();
                        }
                    } else {
                        checkCalendarPermission();
                    }
                }
                break;
        }
    }
    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        // Screens opened from a notification return to the dashboard instead of to whatever was
        // below them.
        if(getIntent().hasExtra("is_from_notification")){
            navigateToDashboard(this);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. The list and the section lists must exist before getIntentData fills or
     * appends to them. initViews needs the parsed data for the title. mapUtils must exist before
     * createDynamicForm or onMapReady can use it. Only data already available from the intent is
     * rendered here; fetched data is rendered later by onSuccess.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.peltalia.mycity.R.layout.activity_dynamic_details);

        dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

        // The notification button is shown only for a signed-in user, and only if the build flag
        // also allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        this.dashbpoardsectionwitcategory = new ArrayList<>();
        this.dashbpoardsectionwithoutcategory = new ArrayList<>();
        getIntentData();
        initViews();

        mapUtils = new GoogleMapUtils();

        // CMS types wait for onSuccess. The no-items message is prepared with the title extra but
        // kept hidden until a fetch finds nothing.
        if (UITYPE == 14 || UITYPE == 42) {
            if (getIntent() != null && getIntent().getStringExtra("title") != null) {
                noItemsTV.setText("No " + getIntent().getStringExtra("title") + " available!");
            } else {
                noItemsTV.setText("No data available !");
            }
            noItemsTV.setVisibility(View.GONE);
        }else if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {

            // Intent data is ready, so the form is built now and the map is requested afterwards,
            // in the same order onSuccess uses.
            createDynamicForm();

            checkLocationsPermission();

            noItemsTV.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

        }else {
            // Nothing to show and no fetch started for a CMS type, so the form area is hidden. The
            // no-items text is set, though its visibility is left as the layout defines it.
            mScrollView.setVisibility(View.GONE);
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                noItemsTV.setText("No " + dynamicKeyOrderSchemaObjectsList.get(0).getTitle().toLowerCase() + " available !");
            } else noItemsTV.setText("No data available !");
        }

    }
}
