/*
 * Backs a dashboard grid of module tiles. Each DashboardSectionsResponse in the list becomes one
 * recycled tile with an icon, a title and an optional status dot, all sized from the host
 * activity's device width. A tap either routes straight to a screen, chosen mainly by the item's
 * UI type, or, for items that are neither public nor citizen-visible, first fetches the module's
 * form schema and then opens a dynamic form. For the two monitoring descriptions, the dot shows
 * the worst health level among the user's own entries; these are fetched through Retrofit and
 * cached per description so the dot can be rebuilt offline. Two adapter-wide flags gate repeat
 * fetches, and each async callback writes only to the holder it captured, and only while that
 * holder's position tag still matches. The host context must extend both BaseActivity and
 * BaseAppActivity, because sizing, login dialogs and launches cast it to those types.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartParkingActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.graphsreport.GraphReportChartActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintsDashboardActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassDashboardActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertyTaxSearchActivity;
import com.peltalia.mycity.gurugrampayments.activity.WaterAndSewageTaxActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalAQIActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalATCSActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalECBActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalWiFiActivity;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.OccupancySearchActivity;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ComingSoonActivity;
import com.peltalia.mycity.view.ui.UrbanPlanningGraphActivity;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicNextFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import cache.CacheStore;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A plain BaseAdapter for a grid parent. The count follows the list, but item and id lookups are
 * not used: every per-position value is read straight from gridImageTextList, both while binding
 * and when a tap arrives.
 */
public class DynamicHomeGridAapter extends BaseAdapter {
    /**
     * Held by reference as passed in. Click listeners and fetch callbacks look entries up by
     * position when they run, not when the tile was bound, so whatever sits at that index at tap
     * time is what opens.
     */
    private List<DashboardSectionsResponse> gridImageTextList;
    /**
     * Cast to BaseActivity for getDeviceWidth and some login dialogs, and to BaseAppActivity for
     * other login dialogs, the browser helper and startActivityForResult. Any other Context type
     * fails with a ClassCastException at those casts.
     */
    private Context context;

    private boolean showOther;

    /**
     * Holds each successful pond response under "cfog_pond_count" plus the item's description, for
     * example "cfog_pond_countMONITOR_MY_POND". The offline branch of setcFOGDetails reads from
     * that key.
     */
    private CacheHelper<PondResponse> mCacheHelper;
    /**
     * Set when a MONITOR_MY_FARM request (product type "AgriFog") goes out. It is cleared only
     * inside a successful response that has at least one of the user's AgriFog entries. While it
     * is set, later binds of that tile hide the dot and send nothing.
     */
    private boolean isPondRequestAlreadySent = false;
    /**
     * The matching gate for MONITOR_MY_POND ("AquaFog"). The response loop clears it for every one
     * of the user's entries whose product type is not AgriFog.
     */
    private boolean isFarmRequestAlreadySent = false;

    /**
     * Filled lazily by getAppPreferences. All login-state, phone and email reads in this adapter
     * go through that getter, never through this field directly.
     */
    private AppPreferences mAppPreferences;
    private DashboardSectionsResponse dynamicSectionObject;

    public DynamicHomeGridAapter(Context context, List<DashboardSectionsResponse> gridImageTextList, boolean showOther) {
        this.context = context;
        this.gridImageTextList = gridImageTextList;
        this.showOther = showOther;
        // Binding the cache helper to PondResponse lets getObject return a typed body, which the
        // offline branch uses with no cast.
        mCacheHelper = new CacheHelper<>(context, PondResponse.class);
    }


    @Override
    public int getCount() {
        // One tile per list entry. The list must not be null, or this call throws.
        return gridImageTextList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. The adapter's own code never calls it and takes entries
        // from gridImageTextList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids can't tell tiles apart.
        return 0;
    }

    /**
     * Binds one tile: it reuses or inflates the view, loads the icon and title, sizes the boxes,
     * attaches the same tap handling to the icon box and the outer layout, then refreshes the
     * status dot and restarts the grow-in animation. This runs on every rebind while scrolling, so
     * each step here repeats for recycled views. The LOLLIPOP requirement matches the
     * setClipToOutline call below.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View grid, ViewGroup parent) {
        final Holder holder;

        // Holder pattern. findViewById runs only when a new view is inflated. A recycled view
        // carries its Holder in its own tag, so that tag must not be used for anything else.
        if (grid == null) {
            // Inflating with a null parent drops the layout root's own size attributes. The tile's
            // size therefore comes from the explicit LayoutParams set further down.
            grid = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(com.peltalia.mycity.R.layout.grid_item_dashboard_option, null);
            holder = new DynamicHomeGridAapter.Holder();
            holder.textView = grid.findViewById(com.peltalia.mycity.R.id.texts);
            holder.imageView = grid.findViewById(com.peltalia.mycity.R.id.images);
            holder.layout = grid.findViewById(com.peltalia.mycity.R.id.main_layout);
            // farmType is the status dot. Its tag, not the view's tag, holds the bound position
            // used by isBoundTo.
            holder.farmType = grid.findViewById(com.peltalia.mycity.R.id.farm_type);
            holder.llGridItem = grid.findViewById(com.peltalia.mycity.R.id.ll_grid_item);
            holder.image_layout = grid.findViewById(com.peltalia.mycity.R.id.image_layout);

            grid.setTag(holder);
        } else {
            holder = (DynamicHomeGridAapter.Holder) grid.getTag();
        }

        // If the entry has an icon URL, Glide loads it; otherwise the placeholder is set directly.
        // The direct set also replaces any icon left on a recycled view.
        if (gridImageTextList.get(position).getIconUrl() != null) {
            String imageUrl = gridImageTextList.get(position).getIconUrl();

            // A path with no "http" in it is treated as relative and joined to a fixed base URL:
            // for example "/icons/a.png" becomes the base followed by "/icons/a.png". Anything
            // containing "http" is loaded as given.
            if(imageUrl!=null && !imageUrl.contains("http"))
                imageUrl = "https://city-portal.example/afs/1.0.0"+imageUrl;

            // On a failed load, Glide shows the module placeholder mipmap, so a bad URL still
            // leaves an icon in place.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions().error(com.peltalia.mycity.R.mipmap.module_place_holders))
                    .into(holder.imageView);

        } else {
            holder.imageView.setImageDrawable( context.getResources()
                    .getDrawable(com.peltalia.mycity.R.mipmap.module_place_holders));
        }
        final String riteir = gridImageTextList.get(position).getTitle();
        // Set on every bind so a recycled tile never keeps the previous entry's title.
        holder.textView.setText(riteir);

        // The icon box is a square whose side is 0.60/3 of the device width. On a 1080 px wide
        // screen that is 1080 × 0.2 = 216 px, cast down to int.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                (int) (((BaseActivity) context).getDeviceWidth() * 0.60 / 3),
                (int) (((BaseActivity) context).getDeviceWidth() * 0.60 / 3));

        holder.image_layout.setLayoutParams(lparams);
        // Centers the icon in its box, whatever size the loaded image turns out to be.
        holder.image_layout.setGravity(Gravity.CENTER);
        // Clips children to the outline that comes from the box's background. This call needs API
        // 21, which is why getView carries the annotation.
        holder.image_layout.setClipToOutline(true);

        // The tile is 0.84/3 of the width wide and one third of it tall. On 1080 px that gives
        // 1080 × 0.28 = 302.4, so 302 px wide, and 1080 / 3 = 360 px high by integer division.
        holder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (((BaseActivity) context).getDeviceWidth() * 0.84 / 3.0),
                ((BaseActivity) context).getDeviceWidth() / 3));
        // The access rule is checked at tap time against the current entry. A public item, or any
        // item with citizen view (with or without update, module or delete rights), goes straight
        // to navigateToViewType. Any other item needs a schema fetch first, and if the device is
        // offline the tap does nothing.
        holder.image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gridImageTextList.get(position).isPublic()){
                    navigateToViewType(holder,gridImageTextList.get(position));
                }else if (gridImageTextList.get(position).isCitizenView() &&
                        (gridImageTextList.get(position).isCitizenUpdate() || gridImageTextList.get(position).isCitizenModule() || gridImageTextList.get(position).isCitizenDelete())) {
                    navigateToViewType(holder,gridImageTextList.get(position));
                } else if (gridImageTextList.get(position).isCitizenView()){
                    navigateToViewType(holder,gridImageTextList.get(position));
                }else {
                    if (Utilities.isOnline(context)) {

                        // The progress dialog is shown before the request and dismissed at the top
                        // of both callbacks. Any new exit path from the request must dismiss it
                        // too.
                        ProgressDialogUtils.showDialog(context, context.getResources().getColor(com.peltalia.mycity.R.color.white)
                                , context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                        // Asks for this module's schema only: the where clause carries the item's
                        // id, the limit comes from APIConstants, and the "getschema" argument
                        // selects the call.
                        DynamicRecyclerRequest mDynamicRecyclerRequest = new DynamicRecyclerRequest();
                        mDynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
                        Where mWhere = new Where();
                        mWhere.setModuleId(gridImageTextList.get(position).getId());
                        mDynamicRecyclerRequest.setWhere(mWhere);
                        // A new controller is made for each tap, so two quick taps send two
                        // requests.
                        DynamicRecyclerViewController mapController = new DynamicRecyclerViewController(context);
                        mapController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                            @Override
                            public void onSuccess(JSONArray data, String message) {
                                ProgressDialogUtils.dismissDialog();
                                // A non-empty array counts as a defined schema. A null or empty
                                // array ends in the same "schema not defined" toast as a failed
                                // call.
                                if(data!=null && data.length()>0){

                                    // A signed-out user gets an intent with no component, naming
                                    // DynamicFormActivity in "className" and carrying the item and
                                    // schema. It goes to the host's login dialog under
                                    // "dynamicCOntent"; no screen is started here.
                                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                                        Intent openFormActivity = new Intent();
                                        openFormActivity.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                        openFormActivity.putExtra("schemajson", data.toString());
                                        openFormActivity.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                                    } else {
                                        // Started for result with request code 1, so the host
                                        // activity's onActivityResult receives whatever the form
                                        // returns.
                                        Intent openFormActivity=new Intent(context, DynamicFormActivity.class);
                                        openFormActivity.putExtra("schemaObjectList",(Serializable)gridImageTextList.get(position));
                                        openFormActivity.putExtra("schemajson", data.toString());
                                        ((BaseAppActivity)context).startActivityForResult(openFormActivity,1);
                                    }
                                }
                                else{
                                    Utilities.showToast(context,
                                            context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // Network and server failures show the same message as an empty
                                // schema.
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(context,
                                        context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                            }
                        }, mDynamicRecyclerRequest, "getschema");
                    }
                }
            }
        });

        // Mirrors the icon-box handler line for line, so a tap anywhere on the tile behaves the
        // same way. Any change to one handler has to be made in both.
        holder.layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gridImageTextList.get(position).isPublic()){
                    navigateToViewType(holder,gridImageTextList.get(position));
                }else if (gridImageTextList.get(position).isCitizenView() &&
                        (gridImageTextList.get(position).isCitizenUpdate() || gridImageTextList.get(position).isCitizenModule() || gridImageTextList.get(position).isCitizenDelete())) {
                    navigateToViewType(holder,gridImageTextList.get(position));
                } else if (gridImageTextList.get(position).isCitizenView()){
                    navigateToViewType(holder,gridImageTextList.get(position));
                }else {
                    if (Utilities.isOnline(context)) {

                        // Same dialog colors and the same request as the icon-box handler, built
                        // again on each tap.
                        ProgressDialogUtils.showDialog(context, context.getResources().getColor(com.peltalia.mycity.R.color.white)
                                , context.getResources().getColor(com.peltalia.mycity.R.color.colorPrimaryDark));
                        DynamicRecyclerRequest mDynamicRecyclerRequest = new DynamicRecyclerRequest();
                        mDynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
                        Where mWhere = new Where();
                        mWhere.setModuleId(gridImageTextList.get(position).getId());
                        mDynamicRecyclerRequest.setWhere(mWhere);
                        DynamicRecyclerViewController mapController = new DynamicRecyclerViewController(context);
                        mapController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                            @Override
                            public void onSuccess(JSONArray data, String message) {
                                ProgressDialogUtils.dismissDialog();
                                if (data != null && data.length() > 0) {

                                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                                        Intent openFormActivity = new Intent();
                                        openFormActivity.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                        openFormActivity.putExtra("schemajson", data.toString());
                                        openFormActivity.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                                    } else {
                                        Intent openFormActivity = new Intent(context, DynamicFormActivity.class);
                                        openFormActivity.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                        openFormActivity.putExtra("schemajson", data.toString());
                                        ((BaseAppActivity) context).startActivityForResult(openFormActivity, 1);
                                    }
                                } else {
                                    Utilities.showToast(context,
                                            context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(context,
                                        context.getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                            }
                        }, mDynamicRecyclerRequest, "getschema");
                    }
                }
            }
        });

        // Runs after the listeners are set, and tags the dot with this position before any fetch
        // starts. The fetch callbacks compare against that tag.
        setcFOGDetails(position, holder);
        // Restarted on every bind, so recycled tiles grow in again as they scroll into view.
        setScaleAnimation(holder.llGridItem);
        return grid;
    }


    /**
     * Scales the view from zero to full size around its own center (pivot 0.5, 0.5 of itself) over
     * 1000 ms. Each call replaces any animation still running on that view.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    /**
     * Decides whether a tile shows a colored health dot. Only tiles whose description is
     * MONITOR_MY_FARM or MONITOR_MY_POND, with a logged-in user, get one. Online, it sends one
     * gated request per kind and colors the dot in the callback; offline, it colors the dot at
     * once from the cached response. Every other case hides the dot, so a recycled view drops its
     * earlier state.
     */
    private void setcFOGDetails(int position, Holder holder) {
        // When this view is recycled for another position, this tag changes. Late callbacks for
        // the old position then fail isBoundTo and stop writing.
        holder.farmType.setTag(position);
        // A null description skips this block and hides the dot. The comparison ignores case.
        if (gridImageTextList.get(position).getDescription() != null &&
                (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM")
                        || gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                if (Utilities.isOnline(context)) {
                    String type;

                    // MONITOR_MY_FARM maps to product type "AgriFog" and uses
                    // isPondRequestAlreadySent as its gate; MONITOR_MY_POND maps to "AquaFog" and
                    // uses isFarmRequestAlreadySent. The gate is set before the request is built,
                    // so it stays set even if building the request throws.
                    if (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM")) {
                        if (isPondRequestAlreadySent) {
                            holder.farmType.setVisibility(View.GONE);
                            return;
                        } else {
                            isPondRequestAlreadySent = true;
                        }

                        type = "AgriFog";
                    } else {
                        if(isFarmRequestAlreadySent) {
                            holder.farmType.setVisibility(View.GONE);
                            return;
                        } else {
                            isFarmRequestAlreadySent = true;
                        }

                        type = "AquaFog";
                    }

                    try {
                        // A leading "+91" is removed with a regex in which "+" is escaped:
                        // "+919876543210" becomes "9876543210". Numbers without that prefix are
                        // sent unchanged.
                        String phoneNumber = getAppPreferences().getUDMobileNumber(context);
                        if (phoneNumber.startsWith("+91")) phoneNumber = phoneNumber.replaceFirst("\\+(91)", "");
                        // The body has the form {"discoveryType": ..., "flag": false, "data":
                        // {"phoneNumber", "productType", "village"}}. It is turned into a string
                        // and parsed back as a Gson JsonElement, the type the Retrofit method
                        // takes.
                        JSONObject mNewJson = new JSONObject();
                        mNewJson.put("discoveryType", "GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER");
                        mNewJson.put("flag", false);
                        JSONObject object = new JSONObject();
                        object.put("phoneNumber", phoneNumber);
                        object.put("productType", type);
                        object.put("village", "Gurugram Citizen App");
                        mNewJson.put("data", object);
                        JsonElement element = new Gson().fromJson(mNewJson.toString(), JsonElement.class);
                        // The interactor builds the Retrofit service and getAllPonds is queued
                        // asynchronously. Its callbacks arrive later, possibly after this view has
                        // been rebound to another position.
                        Call<PondResponse> mCall = new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true).getAllPonds("gurugram.com", element);
                        mCall.enqueue(new Callback<PondResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<PondResponse> call, @NonNull Response<PondResponse> response) {
                                if (response.isSuccessful()) {
                                    // The raw body is cached before any filtering. The offline
                                    // branch filters it again against the phone number stored at
                                    // that time.
                                    mCacheHelper.putObject("cfog_pond_count" + gridImageTextList.get(position).getDescription(), response.body());
                                    PondResponse body = response.body();
                                    // A null body, or one with no entries, leaves the dot as it
                                    // was and keeps the gate set.
                                    if (body != null && body.getPonds() != null && !body.getPonds().isEmpty()) {
                                        // Only entries assigned to the user's own phone number are
                                        // counted.
                                        List<Pond> ponds = getFilteredList(response.body().getPonds());

                                        if (ponds != null && ponds.size() > 0) {
                                            // Each counter starts at zero for this response.
                                            // Health levels are lowercased, so "Bad", "BAD" and
                                            // "bad" all count as bad. Any other level adds to no
                                            // counter.
                                            int greenIdx = 0;
                                            int yellowIdx = 0;
                                            int redIdx = 0;
                                            for (Pond pond : ponds) {
                                                switch (pond.getPondHealthLevel().toLowerCase()) {
                                                    case "bad":
                                                        redIdx++;
                                                        break;

                                                    case "good":
                                                        greenIdx++;
                                                        break;

                                                    case "medium":
                                                        yellowIdx++;
                                                        break;
                                                }

                                                // Inside the loop, each entry reopens a gate: an
                                                // AgriFog entry reopens MONITOR_MY_FARM, and any
                                                // other product type reopens MONITOR_MY_POND. The
                                                // next bind of that tile can then send a fresh
                                                // request.
                                                if(pond.getProductType().equalsIgnoreCase("AgriFog"))
                                                    isPondRequestAlreadySent = false;
                                                else
                                                    isFarmRequestAlreadySent = false;
                                            }
                                            // Counting and gate resets happen before this check,
                                            // so they take effect even when the holder now shows
                                            // another tile. Only the view writes are skipped.
                                            if (!isBoundTo(holder, position)) return;

                                            // The worst level wins. Any bad entry gives the bad
                                            // dot; failing that, any medium entry gives the
                                            // moderate dot; failing that, any good entry gives the
                                            // good dot. For example, 3 good and 1 medium gives the
                                            // moderate dot.
                                            if (redIdx > 0) {
                                                // The callback writes to the holder captured at
                                                // request time, and only while that holder still
                                                // shows this position.
                                                holder.farmType.setVisibility(View.VISIBLE);
                                                holder.farmType.setImageDrawable(context.getResources()
                                                        .getDrawable(R.drawable.dot_pond_bad));
                                            } else if (yellowIdx > 0) {
                                                holder.farmType.setVisibility(View.VISIBLE);
                                                holder.farmType.setImageDrawable(context.getResources()
                                                        .getDrawable(R.drawable.dot_pond_moderate));
                                            } else if (greenIdx > 0) {
                                                holder.farmType.setVisibility(View.VISIBLE);
                                                holder.farmType.setImageDrawable(context.getResources()
                                                        .getDrawable(R.drawable.dot_pond_good));
                                            } else {
                                                // Reached when the user has entries but none with a
                                                // known level.
                                                holder.farmType.setVisibility(View.GONE);
                                            }
                                        } else if (isBoundTo(holder, position)) {
                                            // None of the returned entries is assigned to this
                                            // phone, so the dot is hidden and the gate stays set.
                                            holder.farmType.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (isBoundTo(holder, position)) {
                                    // A non-success HTTP status hides the dot. The gate stays set.
                                    holder.farmType.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<PondResponse> call, @NonNull Throwable t) {
                                // A transport failure hides the dot if the holder is still bound
                                // to this position. The gate is left set.
                                if (isBoundTo(holder, position)) holder.farmType.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception ex) {
                        // Errors while building or queueing the request are only printed. The gate
                        // was already set, and the dot keeps its current state.
                        ex.printStackTrace();
                    }
                } else {
                    // The offline path reads the last cached body for this description. With
                    // nothing cached, all counters stay at zero and the dot is hidden. No
                    // isBoundTo check is needed, because this runs during the bind itself.
                    PondResponse ponds = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());
                    int greenIdx = 0;
                    int yellowIdx = 0;
                    int redIdx = 0;
                    if (ponds != null && ponds.getPonds() != null && !ponds.getPonds().isEmpty()) {
                        // Filtered with the phone number stored now. That number may differ from
                        // the one in use when the body was cached.
                        List<Pond> filteredPonds = getFilteredList(ponds.getPonds());
                        for (Pond pond : filteredPonds) {
                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                case "bad":
                                    redIdx++;
                                    break;

                                case "good":
                                    greenIdx++;
                                    break;

                                case "medium":
                                    yellowIdx++;
                                    break;
                            }
                        }
                    }

                    // The same worst-first order as the online callback: bad, then moderate, then
                    // good, then hidden.
                    if (redIdx > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_bad));
                    } else if (yellowIdx > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_moderate));
                    } else if (greenIdx > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_good));
                    } else {
                        holder.farmType.setVisibility(View.GONE);
                    }
                }
            } else {
                // Signed-out users never see the dot, even when a cached body exists.
                holder.farmType.setVisibility(View.GONE);
            }
        } else {
            // Tiles that aren't monitoring tiles hide the dot, so a recycled monitoring view
            // doesn't carry its dot over.
            holder.farmType.setVisibility(View.GONE);
        }
    }

    /**
     * Integer.valueOf boxes the position, so equals compares values with the Integer tag. A null
     * tag, or a tag of another type, gives false.
     */
    private boolean isBoundTo(Holder holder, int position) {
        return Integer.valueOf(position).equals(holder.farmType.getTag());
    }

    /**
     * Keeps each entry that has at least one assignee whose phone contains the user's number, with
     * every "+91" removed. Matching is by substring: "9876543210" matches assignees stored as
     * "+919876543210" or "09876543210". A null or empty input gives a new empty list, never null.
     */
    private List<Pond> getFilteredList(List<Pond> ponds) {
        String phone = getAppPreferences().getUDMobileNumber(context);

        // replace removes every "+91", not just a leading one, unlike the request-building code,
        // which strips only the first.
        if (phone.contains("+91")) phone = phone.replace("+91", "");

        List<Pond> filteredPonds = new ArrayList<>();

        if (ponds != null && !ponds.isEmpty()) {
            outer_loop:
            for (Pond pond : ponds) {
                for (Pond.AssignedTo assignedTo : pond.getAssignedTo()) {
                    // Assignees with a null phone are skipped rather than compared.
                    if (assignedTo.getPhone() != null && assignedTo.getPhone().contains(phone)) {
                        filteredPonds.add(pond);
                        // The labelled continue moves on to the next entry after the first
                        // matching assignee, so an entry with two matching assignees is added
                        // once.
                        continue outer_loop;
                    }
                }
            }
        }

        // Order follows the input list, so the counters see entries in server order.
        return filteredPonds;
    }

    /**
     * Routes a tile to its screen. The two monitoring descriptions are checked before any UI type,
     * so the description must be non-null. After that, the first matching UI type branch is taken,
     * and any unmatched type falls through to DynamicRecyclerviewActivity. A signed-out user,
     * where login is needed, gets a login dialog carrying the target instead of the screen itself.
     */
    private void navigateToViewType(Holder holder, DashboardSectionsResponse item) {
        if (item.getDescription().equalsIgnoreCase("MONITOR_MY_POND") ||
                item.getDescription().equalsIgnoreCase("MONITOR_MY_FARM")) {
            // Reorder-to-front brings an existing dashboard instance forward instead of stacking a
            // new one, and the description goes along as "type". Signed-out users get the
            // "from_cfog" login dialog with the description.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent mIntent = new Intent(context, cFogDashboardActivity.class);
                mIntent.putExtra("type", item.getDescription());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mIntent);
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_cfog", item.getDescription());
            }
        } else {
            if (item.getUiType() == 24) {
                // For a Play Store link, the text after the first "=" and before any "&" is taken as
                // the package name. If that app is installed, it is launched. Otherwise the link opens in the
                // browser. A link without "=" would throw at packageName[1].
                if (item.getWebUrl().contains("https://play.google.com/store/apps/details")) {
                    // The text after the first "=" is cut again at "&", so
                    // "details?id=a.b.c&hl=en" yields the package name "a.b.c".
                    String[] packageName = item.getWebUrl().split("=");
                    Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName[1].split("&")[0]);
                    if (mIntent != null) {
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    } else {
                        ((BaseAppActivity) context).navigateTOBrowser(item.getWebUrl());
                    }
                } else {
                    ((BaseAppActivity) context).navigateTOBrowser(item.getWebUrl());
                }
            } else if (item.getUiType() == 57) {
                // Launches an app by a fixed package name when it is installed. Otherwise a VIEW
                // intent opens that package's store page. Both intents get NEW_TASK.
                Intent mIntent = context.getPackageManager().getLaunchIntentForPackage("com.dimts.gurugaman");
                if (mIntent != null) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.dimts.gurugaman"));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(viewIntent);
                }
            } else if (item.getUiType() == 3) {
                // Opens the web view with "url" and "title". Login is asked only when
                // isAuthentication is set; in that case "className" names
                // DynamicWebViewAppActivity for the login flow.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("url", item.getWebUrl());
                        mIntent.putExtra("title", item.getTitle());
                        mIntent.putExtra("className", DynamicWebViewAppActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mIntent);
                    } else {
                        Intent mIntent = new Intent(context, DynamicWebViewAppActivity.class);
                        mIntent.putExtra("url", item.getWebUrl());
                        mIntent.putExtra("title", item.getTitle());
                        context.startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(context, DynamicWebViewAppActivity.class);
                    mIntent.putExtra("url", item.getWebUrl());
                    mIntent.putExtra("title", item.getTitle());
                    context.startActivity(mIntent);
                }
            } else if (item.getUiType() == 9) {

                // Type 9, and the types 46, 61, 63, 62, 64 and 49 that follow, always require
                // login whatever isAuthentication says. The signed-out intent comes from
                // AdapterUtils, with the item under "DashboardSectionsResponse" and the target
                // class under "className".
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", EnvironmentActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, EnvironmentActivity.class);
                    // The item, the "title" key and the reorder-to-front flag go to
                    // AdapterUtils.putTitleExtra, the same call used by most of the screens that
                    // follow.
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }

            } else if (item.getUiType() == 46) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalAQIActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalAQIActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 61) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalVMDActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalVMDActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 63) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalPAAActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalPAAActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 62) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalECBActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalECBActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 64) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalATCSActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalATCSActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 49) {
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent openFormActivity = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", ImphalWiFiActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", openFormActivity);
                } else {
                    Intent openFormActivity = new Intent(context, ImphalWiFiActivity.class);
                    AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(openFormActivity);
                }
            } else if (item.getUiType() == 19) {
                // Types 19, 18 and 17 open with no login check.
                Intent openFormActivity = new Intent(context, STPActivity.class);
                AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(openFormActivity);
            } else if (item.getUiType() == 18) {
                Intent openFormActivity = new Intent(context, SWMActivity.class);
                AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(openFormActivity);
            } else if (item.getUiType() == 17) {
                Intent openFormActivity = new Intent(context, WaterFlowMeterActivity.class);
                AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(openFormActivity);
            } else if (item.getUiType() == 4 || item.getUiType() == 40) {
                // Types 4 and 40 ask for login only when isAuthentication is set. A title of
                // "COVID Dashboard", compared without case, takes the cached-data path; every
                // other item opens DynamicListMapViewActivity.
                if (item.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicListMapViewActivity.class.getName());
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                } else if (item.getTitle().equalsIgnoreCase("COVID Dashboard")) {
                    Object object = null;
                    // The cache is read only on KitKat or later. Below that, or with nothing
                    // cached under "covid_dashboard_count", the tap does nothing.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        object = CacheStore.getInstance().getCachedValue(context, "covid_dashboard_count");
                    }
                    if (object != null) {
                        try {
                            String data = object.toString();
                            // The cached value is read through toString and parsed as a JSON array
                            // of per-region objects.
                            JSONArray mJsonarray = new JSONArray(data);
                            JSONArray restJson = new JSONArray();
                            JSONArray finalArray = new JSONArray();
                            JSONObject otherJson = new JSONObject();
                            List<String> haryanaStr = new ArrayList<>();
                            // Entries without a non-empty District are dropped. An entry named
                            // "Haryana" becomes the state-level entry, and the last one wins if
                            // there are several. Other districts are kept unless their name
                            // contains "null". For example,
                            // [{"District":"Gurugram"},{"District":"Haryana"},{"District":"null"}]
                            // gives [Haryana, Gurugram].
                            for (int i = 0; i < mJsonarray.length(); i++) {
                                JSONObject jsonObject1 = mJsonarray.getJSONObject(i);
                                if (jsonObject1.has("District") && !TextUtils.isEmpty(jsonObject1.optString("District"))) {
                                    String district = jsonObject1.getString("District");
                                    if (district != null && district.equalsIgnoreCase("Haryana")) {
                                        try {
                                            haryanaStr.add(jsonObject1.toString());
                                            otherJson = jsonObject1;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (!district.contains("null")) {
                                        restJson.put(jsonObject1);
                                    }
                                }
                            }

                            // State-level entry first, then the districts
                            if (otherJson != null && otherJson.has("District")) {
                                finalArray.put(otherJson);
                            }
                            for (int i = 0; i < restJson.length(); i++) {
                                finalArray.put(restJson.getJSONObject(i));
                            }
                            // The ordered array goes to the next screen as the string extra
                            // "data", along with the item. Any parse error is printed and no
                            // screen opens.
                            Intent openFormActivity = new Intent(context, DynamicNextFormActivity.class);
                            openFormActivity.putExtra("DashboardSectionsResponse", item);
                            openFormActivity.putExtra("data", finalArray.toString());
                            context.startActivity(openFormActivity);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicListMapViewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 8) {
                // Type 8 and the screens that follow open with no login check unless a branch
                // checks it itself.
                Intent mDetailIntent = new Intent(context, SmartLightingActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 27) {
                // No screen for this type
            } else if (item.getUiType() == 25) {
                // Types 25 and 26 open the two payment screens with no login check.
                Intent mDetailIntent = new Intent(context, PropertyTaxSearchActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 26) {
                Intent mDetailIntent = new Intent(context, WaterAndSewageTaxActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 31) {
                // Type 31: signed-out users get the "from_my_movement_pass" login dialog with the
                // title. This cast is to BaseActivity, not BaseAppActivity.
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_movement_pass", item.getTitle());
                } else {
                    Intent mDetailIntent = new Intent(context, MomentPassDashboardActivity.class);
                    AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 38 || item.getUiType() == 39) {
                // Types 38 and 39 both open ComingSoonActivity; type 58 below opens it too, but
                // passes the whole item.
                Intent mDetailIntent = new Intent(context, ComingSoonActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 20) {
                // Types 20 and 7 open their screens with no login check.
                Intent mDetailIntent = new Intent(context, LiveBusActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 7) {
                Intent mDetailIntent = new Intent(context, SmartParkingActivity.class);
                AdapterUtils.putTitleExtra(item, mDetailIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 1 || item.getUiType() == 40) {
                // Types 1, 12, 43 and 15 all open DynamicRecyclerviewActivity with the item. They
                // ask for login only when isAuthentication is set, and the deferred intent names
                // that activity.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicRecyclerviewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 47) {
                // Type 47 opens the contacts screen, gated behind login only when isAuthentication
                // is set.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicCityContactsActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicCityContactsActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicCityContactsActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 44) {
                // Type 44 opens the tabbed screen under the same isAuthentication rule.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicTabbedActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicTabbedActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicTabbedActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 52) {
                // Types 52 to 55, 58 and 59 pass both the title and the whole item, with no login
                // check and no flags.
                Intent mDetailIntent = new Intent(context, POIActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 53) {
                Intent mDetailIntent = new Intent(context, DoubleLayerCamerasActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 54) {
                Intent mDetailIntent = new Intent(context, OFCActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 55) {
                Intent mDetailIntent = new Intent(context, DrainageActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 58) {
                Intent mDetailIntent = new Intent(context, ComingSoonActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 59) {
                Intent mDetailIntent = new Intent(context, SWMComplaintsActivity.class);
                mDetailIntent.putExtra("title", item.getTitle());
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 2) {
                // Types 2 and 37 open their map screens, asking for login only when
                // isAuthentication is set.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicMapViewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicMapViewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicMapViewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 37) {
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicGeoFencingMapViewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 5) {
                // Type 5: signed-out users get the "from_my_complaints" login dialog with the
                // title.
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_complaints", item.getTitle());
                } else {
                    Intent mDetailIntent = new Intent(context, GurugramComplaintsDashboardActivity.class);
                    mDetailIntent.putExtra("title", item.getTitle());
                    mDetailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // An email of "none", or one that contains the stored mobile number, sends the
                    // prepared intent to the host's input dialog instead of starting the screen.
                    // Any other email starts it directly with the transition animation turned off.
                    if (getAppPreferences().getUDEmail(context).equalsIgnoreCase("none") || getAppPreferences().getUDEmail(context).contains(getAppPreferences().getUDMobileNumber(context))) {
                        ((BaseAppActivity) context).showInputDialog(mDetailIntent);
                    } else {
                        context.startActivity(mDetailIntent);
                        ((BaseAppActivity) context).overridePendingTransition(0, 0);
                    }

                }
            } else if (item.getUiType() == 6) {
                // Type 6 opens the weather screen under the usual isAuthentication rule.
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", WeatherReportActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, WeatherReportActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, WeatherReportActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 10) {
                // Type 10 passes only the module id, not the item, and reorders an existing
                // instance to the front.
                Intent mDetailIntent = new Intent(context, AnnouncementsActivity.class);
                mDetailIntent.putExtra("moduleId", item.getId());
                mDetailIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 11) {
                // Type 11 passes the item with no login check.
                Intent mDetailIntent = new Intent(context, NewsUpdatesActivity.class);
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            } else if (item.getUiType() == 12) {
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicRecyclerviewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 43) {
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicRecyclerviewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 14 || item.getUiType() == 42) {
                // Types 14 and 42 pass the title, the module id and the UI type itself under
                // "UITYPE". The signed-out intent is built by hand with the same keys plus
                // "className".
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent intent = new Intent();
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("moduleId", item.getId());
                        intent.putExtra("UITYPE", item.getUiType());
                        intent.putExtra("className", DynamicDetailsViewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicDetailsViewActivity.class);
                        mDetailIntent.putExtra("title", item.getTitle());
                        mDetailIntent.putExtra("moduleId", item.getId());
                        mDetailIntent.putExtra("UITYPE", item.getUiType());
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicDetailsViewActivity.class);
                    mDetailIntent.putExtra("title", item.getTitle());
                    mDetailIntent.putExtra("moduleId", item.getId());
                    mDetailIntent.putExtra("UITYPE", item.getUiType());
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 15) {
                if (item.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent mDetailIntent = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", item, "className", DynamicRecyclerviewActivity.class.getName());
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", mDetailIntent);
                    } else {
                        Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                        mDetailIntent.putExtra("DashboardSectionsResponse", item);
                        context.startActivity(mDetailIntent);
                    }
                } else {
                    Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                    mDetailIntent.putExtra("DashboardSectionsResponse", item);
                    context.startActivity(mDetailIntent);
                }
            } else if (item.getUiType() == 51) {
                // One fixed module id opens UrbanPlanningGraphActivity; every other id opens
                // GraphReportChartActivity. The item's id must be non-null.
                Intent openFormActivity;
                if (item.getId().equalsIgnoreCase("as7UwXwBpwcBxTuLt05A"))
                    openFormActivity = new Intent(context, UrbanPlanningGraphActivity.class);
                else
                    openFormActivity = new Intent(context, GraphReportChartActivity.class);
                AdapterUtils.putTitleExtra(item, openFormActivity, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(openFormActivity);
            } else if (item.getUiType() == 60) {
                // Type 60 passes the item and title and reorders an existing instance to the
                // front.
                Intent openFormActivity = new Intent(context, OccupancySearchActivity.class);
                openFormActivity.putExtra("DashboardSectionsResponse", item);
                openFormActivity.putExtra("title", item.getTitle());
                openFormActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(openFormActivity);
            } else {
                // The fallback for any UI type not matched above, including values this code
                // doesn't know.
                Intent mDetailIntent = new Intent(context, DynamicRecyclerviewActivity.class);
                mDetailIntent.putExtra("DashboardSectionsResponse", item);
                context.startActivity(mDetailIntent);
            }
        }
    }

    /**
     * Creates the preferences helper on first use and returns that same instance on every later
     * call.
     */
    public AppPreferences getAppPreferences() {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences();
        }
        return mAppPreferences;
    }

    /**
     * Child views of one tile, cached in the tile's tag so a rebind needs no lookups. layout and
     * image_layout both take the tap handler, llGridItem takes the size and animation, and
     * farmType is the status dot.
     */
    public class Holder {
        TextView textView;
        ImageView imageView;
        LinearLayout layout;
        ImageView farmType;
        RelativeLayout image_layout;
        ViewGroup llGridItem;
    }
}
