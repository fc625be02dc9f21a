/*
 * Shows dashboard sub-modules as a grid of tiles, each with a label, an icon and an optional
 * health badge, and turns a tile tap into the matching screen. onCreateViewHolder inflates one
 * tile layout, and MyViewHolder keeps references to its views. onBindViewHolder fills those views,
 * sizes the tile from the device width and attaches click listeners that check the item's access
 * flags. Those listeners then call navigateToViewType, or first fetch a form schema. For
 * monitoring tiles it also loads the pond list, or reads it from CacheHelper when offline, keeps
 * the user's ponds via getFilteredList and colours the badge by the worst health found.
 * navigateToViewType routes by description first, then by numeric UI type, and shows a login
 * dialog that carries the target when sign-in is needed.
 */
package com.peltalia.mycity.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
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
import com.peltalia.mycity.R;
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
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ComingSoonActivity;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicSubModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily by getAppPreferences and null until its first call, so code should always go
     * through that getter rather than read this field.
     */
    private AppPreferences mAppPreferences;
    /**
     * The caller's list reference is kept as given, so changes to that list show up here and must
     * be followed by the usual adapter notify calls; adapter positions index it directly.
     */
    private List<DashboardSectionsResponse> gridImageTextList;
    /**
     * Used for Glide, resources, device width and starting activities; it is cast to BaseActivity
     * and BaseAppActivity, so it must be an activity of a type those casts accept, or a
     * ClassCastException is thrown.
     */
    private Context context;
    /**
     * Holds the last pond reply per monitoring description, under keys built from
     * "cfog_pond_count" plus the description, so an offline bind can still colour the badge.
     */
    private CacheHelper<PondResponse> mCacheHelper;
    private boolean showOther = false;

    /**
     * The cache helper is built here from the same context, so it exists before the first bind
     * reads or writes pond data.
     */
    public DynamicSubModulesAdapter(Context context, List<DashboardSectionsResponse> list, boolean showOther) {
        this.context = context;
        this.gridImageTextList = list;
        this.showOther = showOther;
        mCacheHelper = new CacheHelper<>(context, PondResponse.class);
    }

    /**
     * The anonymous listeners and callbacks in onBindViewHolder reach the adapter's context
     * through this, passing DynamicSubModulesAdapter.this.
     */
    public static Context getContext(DynamicSubModulesAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the backing list itself as a raw List, so callers get unchecked elements and see the
     * same instance the adapter reads.
     */
    public static List getGridImageTextList(DynamicSubModulesAdapter adapter) {
        return adapter.gridImageTextList;
    }

    /**
     * The pond reply callback uses this to store each successful reply before it checks whether
     * its row is still bound.
     */
    public static CacheHelper getCacheHelper(DynamicSubModulesAdapter adapter) {
        return adapter.mCacheHelper;
    }

    /**
     * Delegates to getFilteredList; the raw List types let the callback assign the result to a
     * List of Pond without a cast.
     */
    public static List filterPonds(DynamicSubModulesAdapter adapter, List list) {
        return adapter.getFilteredList(list);
    }

    /**
     * Runs the same routing as a tile tap, for code that holds an adapter and a bound holder.
     */
    public static void openViewType(DynamicSubModulesAdapter adapter, MyViewHolder holder, DashboardSectionsResponse response) {
        adapter.navigateToViewType(holder, response);
    }

    /**
     * Grows the view from zero to full size around its own centre over 1000 ms; since it is
     * started at the end of every bind, tiles replay it each time they are rebound while
     * scrolling.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    /**
     * Both gradient stops are white, so the result draws as a plain white rectangle, here with all
     * four corners rounded by 20 px.
     */
    public GradientDrawable fullCornerRadius() {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.WHITE, Color.WHITE});
        gradient.setCornerRadius(20.0f);
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    /**
     * Same white rectangle as fullCornerRadius but with square corners, since no radius is set.
     */
    public GradientDrawable fullNOCornerRadius() {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.WHITE, Color.WHITE});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    /**
     * setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left; only the first and last pairs are 20, so only the left side is rounded.
     */
    public GradientDrawable leftCornerRadius() {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.WHITE, Color.WHITE});
        gradient.setCornerRadii(new float[]{20.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    /**
     * The middle two pairs are 20, so only the top-right and bottom-right corners are rounded,
     * mirroring leftCornerRadius.
     */
    public GradientDrawable rightCornerRadius() {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.WHITE, Color.WHITE});
        gradient.setCornerRadii(new float[]{0.0f, 0.0f, 20.0f, 20.0f, 20.0f, 20.0f, 0.0f, 0.0f});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradient;
    }

    /**
     * Builds one AppPreferences on first use and returns the same instance on every later call,
     * including from the network callbacks.
     */
    public AppPreferences getAppPreferences() {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences();
        }
        return mAppPreferences;
    }

    /**
     * One tile per list entry; the list passed to the constructor must not be null or this throws.
     */
    @Override
    public int getItemCount() {

        return gridImageTextList.size();

    }

    /**
     * The casts to MyViewHolder hold because onCreateViewHolder returns only that type. position
     * is captured by the listeners and callbacks below, and the lint warning about doing that is
     * suppressed here.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The title serves both as the visible label and as the row layout's tag.
        final String text = gridImageTextList.get(position).getTitle();

        ((MyViewHolder) holder).layout.setTag(text);
        // Falls back to an empty string when the category or its name is null, so a recycled
        // holder does not keep the previous tile's text.
        if (gridImageTextList.get(position).getCategory() != null && gridImageTextList.get(position).getCategory().getName() != null) {
            ((MyViewHolder) holder).titleTextView.setText(gridImageTextList.get(position).getCategory().getName());
        } else {
            ((MyViewHolder) holder).titleTextView.setText("");
        }

        ((MyViewHolder) holder).textView.setText(text);
        // An icon value without "http" is treated as a relative path and prefixed with a fixed
        // base address; for example "/icons/a.png" becomes that base followed by "/icons/a.png".
        if (gridImageTextList.get(position).getIconUrl() != null) {
            String url = gridImageTextList.get(position).getIconUrl();
            if (url != null && !url.contains("http")) {
                url = "https://smartcity.example/afs/1.0.0" + url;
            }
            // Glide shows the placeholder until the image loads; when there is no icon URL the
            // placeholder is set directly instead.
            Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.module_place_holders)).into(((MyViewHolder) holder).imageView);
        } else {
            ((MyViewHolder) holder).imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.module_place_holders));
        }

        // Sizing and the image click listener apply only when the inflated layout has the grid
        // item container; the outer layout listener below is attached either way.
        if (((MyViewHolder) holder).llGridItem != null) {
            // Both dimensions come from the device width, so the image box is square at 0.2 of
            // that width; for a width of 1080 this gives 216 by 216 pixels.
            double width = ((BaseActivity) context).getDeviceWidth();
            double height = ((BaseActivity) context).getDeviceWidth();
            LinearLayout.LayoutParams layoutParamsIMAGE = new LinearLayout.LayoutParams((int) (width * 0.6 / 3.0), (int) (height * 0.6 / 3.0));
            ((MyViewHolder) holder).image_layout.setLayoutParams(layoutParamsIMAGE);

            ((MyViewHolder) holder).image_layout.setGravity(Gravity.CENTER);

            // Clips the image area to its outline so content follows the background shape; the
            // call needs API 21 or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((MyViewHolder) holder).image_layout.setClipToOutline(true);
            }
            ((MyViewHolder) holder).image_layout.setOnClickListener(new View.OnClickListener() {
                // Access check, in order: a public item opens at once; otherwise the citizen-view
                // flag alone decides, since both citizen branches call navigateToViewType.
                @Override
                public void onClick(View view) {
                    // Reads the item by the position captured at bind time, not the holder's
                    // current position.
                    if (gridImageTextList.get(position).isPublic()) {
                        navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                    } else {
                        // This branch and the next one do the same thing, so any item with citizen
                        // view set opens whatever its update, module or delete flags are.
                        if (gridImageTextList.get(position).isCitizenView() && (gridImageTextList.get(position).isCitizenUpdate() || gridImageTextList.get(position).isCitizenModule() || gridImageTextList.get(position).isCitizenDelete())) {
                            navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                        } else if (gridImageTextList.get(position).isCitizenView()) {
                            navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                        } else {
                            // No citizen view access: load the module's form schema and open the form
                            if (Utilities.isOnline(getContext(DynamicSubModulesAdapter.this))) {
                                // When offline, this tap does nothing. The dialog shown here is
                                // dismissed in both callbacks before anything else runs.
                                ProgressDialogUtils.showDialog(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getResources().getColor(R.color.white), getContext(DynamicSubModulesAdapter.this).getResources().getColor(R.color.colorPrimaryDark));
                                // The request is limited to APIConstants.API_LIMIT and filtered to
                                // this item's module id, then sent under the action name
                                // "getschema".
                                DynamicRecyclerRequest request = new DynamicRecyclerRequest();
                                request.setLimit(APIConstants.API_LIMIT);
                                Where where = new Where();
                                where.setModuleId(gridImageTextList.get(position).getId());
                                request.setWhere(where);
                                // The controller is created per tap with the context; the reply
                                // arrives through the callback, not as a return value.
                                new DynamicRecyclerViewController(getContext(DynamicSubModulesAdapter.this)).getRecyclerViewTypeData(new DynamicRecyclerCallback() {

                                    @Override
                                    public void onFailure(String failure) {
                                        ProgressDialogUtils.dismissDialog();
                                        Utilities.showToast(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                    }

                                    @Override
                                    public void onSuccess(JSONArray dynamicRecyclerResponse, String message) {
                                        ProgressDialogUtils.dismissDialog();
                                        // Only a non-empty schema array opens the form; a null or
                                        // empty one gives the toast below.
                                        if (dynamicRecyclerResponse != null && dynamicRecyclerResponse.length() > 0) {
                                            // A signed-out user gets no activity started. Instead
                                            // an Intent with no target class carries the item, the
                                            // schema JSON and the form activity's class name, and
                                            // is handed to showLoginDialog under "dynamicCOntent".
                                            if (!getAppPreferences().isUserAlreadyLoggedIn(getContext(DynamicSubModulesAdapter.this))) {
                                                Intent intentExtra = new Intent();
                                                // The cast requires DashboardSectionsResponse to
                                                // implement Serializable, or a ClassCastException is
                                                // thrown here.
                                                intentExtra.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                                intentExtra.putExtra("schemajson", dynamicRecyclerResponse.toString());
                                                intentExtra.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                                ((BaseAppActivity) getContext(DynamicSubModulesAdapter.this)).showLoginDialog("dynamicCOntent", intentExtra);
                                            } else {
                                                // A signed-in user goes straight to the form,
                                                // started for a result with request code 1, which
                                                // the hosting activity receives.
                                                Intent intentExtra = new Intent(getContext(DynamicSubModulesAdapter.this), DynamicFormActivity.class);
                                                intentExtra.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                                intentExtra.putExtra("schemajson", dynamicRecyclerResponse.toString());
                                                ((BaseAppActivity) getContext(DynamicSubModulesAdapter.this)).startActivityForResult(intentExtra, 1);
                                            }

                                        } else {
                                            Utilities.showToast(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                        }
                                    }
                                }, request, "getschema");
                            }

                        }
                    }

                }
            });
            // The tile is about 0.293 of the device width wide and a third of it tall, with
            // integer division; a width of 1080 gives 316 by 360 pixels.
            double cardWidth = ((BaseActivity) context).getDeviceWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (cardWidth * 0.88 / 3.0), ((BaseActivity) context).getDeviceWidth() / 3);
            ((MyViewHolder) holder).llGridItem.setLayoutParams(layoutParams);
        }
        ((MyViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
            // Same access rules and schema flow as the image listener above, but attached to the
            // whole tile layout on every bind.
            @Override
            public void onClick(View view) {
                // Public items open directly; otherwise the citizen-view flag alone decides, as in
                // the image listener.
                if (gridImageTextList.get(position).isPublic()) {
                    navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                } else {
                    if (gridImageTextList.get(position).isCitizenView() && (gridImageTextList.get(position).isCitizenUpdate() || gridImageTextList.get(position).isCitizenModule() || gridImageTextList.get(position).isCitizenDelete())) {
                        navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                    } else if (gridImageTextList.get(position).isCitizenView()) {
                        navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                    } else {
                        // No citizen view access: load the module's form schema and open the form
                        if (Utilities.isOnline(getContext(DynamicSubModulesAdapter.this))) {
                            // When offline, this tap does nothing; the progress dialog is
                            // dismissed in both callbacks.
                            ProgressDialogUtils.showDialog(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getResources().getColor(R.color.white), getContext(DynamicSubModulesAdapter.this).getResources().getColor(R.color.colorPrimaryDark));
                            // Same request as the image listener: API_LIMIT rows, where-clause on
                            // this item's module id, action "getschema".
                            DynamicRecyclerRequest request = new DynamicRecyclerRequest();
                            request.setLimit(APIConstants.API_LIMIT);
                            Where where = new Where();
                            where.setModuleId(gridImageTextList.get(position).getId());
                            request.setWhere(where);
                            // The reply comes back through the callback below; nothing runs after
                            // this call inside the click handler.
                            new DynamicRecyclerViewController(getContext(DynamicSubModulesAdapter.this)).getRecyclerViewTypeData(new DynamicRecyclerCallback() {

                                @Override
                                public void onFailure(String failure) {
                                    ProgressDialogUtils.dismissDialog();
                                    Utilities.showToast(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                }

                                @Override
                                public void onSuccess(JSONArray dynamicRecyclerResponse, String message) {
                                    // Dismisses the dialog first so neither the toast nor the next
                                    // screen appears under it.
                                    ProgressDialogUtils.dismissDialog();
                                    if (dynamicRecyclerResponse != null && dynamicRecyclerResponse.length() > 0) {
                                        // Signed out: an Intent with extras and a class name goes
                                        // to showLoginDialog instead of starting the form.
                                        if (!getAppPreferences().isUserAlreadyLoggedIn(getContext(DynamicSubModulesAdapter.this))) {
                                            Intent intent = new Intent();
                                            intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                            intent.putExtra("schemajson", dynamicRecyclerResponse.toString());
                                            intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                            ((BaseAppActivity) getContext(DynamicSubModulesAdapter.this)).showLoginDialog("dynamicCOntent", intent);
                                        } else {
                                            // Signed in: starts the form for a result with request
                                            // code 1, carrying the item and the schema JSON
                                            // string.
                                            Intent intent = new Intent(getContext(DynamicSubModulesAdapter.this), DynamicFormActivity.class);
                                            intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                            intent.putExtra("schemajson", dynamicRecyclerResponse.toString());
                                            ((BaseAppActivity) getContext(DynamicSubModulesAdapter.this)).startActivityForResult(intent, 1);
                                        }
                                    } else {
                                        Utilities.showToast(getContext(DynamicSubModulesAdapter.this), getContext(DynamicSubModulesAdapter.this).getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                                    }
                                }
                            }, request, "getschema");
                        }

                    }
                }


            }
        });
        // Only tiles whose description matches one of the two monitoring values get a badge; every
        // other tile has it hidden, so recycled holders do not keep an old badge.
        if (gridImageTextList.get(position).getDescription() != null && (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") || gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))) {
            // The badge depends on a separate monitoring login; without it the badge is hidden and
            // no request or cache read happens.
            if (getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {
                // Online binds fetch fresh data and refresh the cache; offline binds use whatever
                // the last successful fetch cached.
                if (Utilities.isOnline(context)) {
                    String pondRequest;
                    // Both request bodies ask for 10 ponds from offset 0 sorted by pond name
                    // ascending, differing only in product type, so at most the first 10 ponds
                    // count toward the badge.
                    if(gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM")) {
                        pondRequest = "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AgriFog\"}";
                    } else {
                        pondRequest = "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AquaFog\"}";
                    }
                    // The call is asynchronous. If the row is recycled before the reply arrives,
                    // the reply is still cached but the rebound holder's badge is left alone.
                    final String description = gridImageTextList.get(position).getDescription();
                    // A Retrofit service from the interactor gets the request body and the stored
                    // token; enqueue returns at once, and the callback runs after this bind has
                    // finished.
                    new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true).getAllPonds(pondRequest, getAppPreferences().getcFogToken(context)).enqueue(new Callback<PondResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<PondResponse> call, @NonNull Response<PondResponse> response) {
                            if (response.isSuccessful()) {
                                // Caching comes before the recycle check, so the reply is stored
                                // even when the row has moved on; the key is "cfog_pond_count"
                                // followed by the description, for example
                                // "cfog_pond_countMONITOR_MY_POND".
                                getCacheHelper(DynamicSubModulesAdapter.this).putObject("cfog_pond_count" + description, response.body());
                                // If the holder now shows another position, or no position, its
                                // badge belongs to a different item and must not be touched.
                                if (holder.getAdapterPosition() != position) {
                                    return;
                                }
                                // The body can be null even on a successful response, so it is
                                // checked before use.
                                PondResponse pondResponse = response.body();
                                // A successful call with a null or empty pond list hides the
                                // badge.
                                if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                                    // Only ponds assigned to the signed-in user's phone number
                                    // count toward the badge.
                                    List<Pond> filteredList = filterPonds(DynamicSubModulesAdapter.this, pondResponse.getPonds());
                                    if (filteredList != null && filteredList.size() > 0) {
                                        // Counts ponds per health level; the badge then reflects
                                        // the worst level present.
                                        int badCount = 0;
                                        int modrateCount = 0;
                                        int goodCount = 0;
                                        for (Pond pond : filteredList) {
                                            // Matching ignores case, so "Good", "GOOD" and "good"
                                            // all count as good; any other level value is skipped
                                            // and adds to no counter.
                                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                                case "good":
                                                    goodCount++;
                                                    break;
                                                case "bad":
                                                    badCount++;
                                                    break;
                                                case "moderate":
                                                    modrateCount++;
                                                    break;
                                            }
                                        }
                                        // Bad outranks moderate, which outranks good. For example
                                        // 0 bad, 2 moderate and 5 good shows the moderate dot; if
                                        // no level matched, the badge is hidden.
                                        if (badCount > 0) {
                                            ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                            ((MyViewHolder) holder).farmType.setImageDrawable(getContext(DynamicSubModulesAdapter.this).getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
                                        } else if (modrateCount > 0) {
                                            ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                            ((MyViewHolder) holder).farmType.setImageDrawable(getContext(DynamicSubModulesAdapter.this).getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
                                        } else if (goodCount > 0) {
                                            ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                            ((MyViewHolder) holder).farmType.setImageDrawable(getContext(DynamicSubModulesAdapter.this).getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
                                        } else {
                                            ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                                    }
                                } else {
                                    ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                                }
                            } else if (holder.getAdapterPosition() == position) {
                                ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                            }
                        }

                        // A network or parsing failure hides the badge, but only while the holder
                        // still shows this position.
                        @Override
                        public void onFailure(@NonNull Call<PondResponse> call, @NonNull Throwable t) {
                            if (holder.getAdapterPosition() == position) {
                                ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // The cache holds the last successful reply for this description; if nothing
                    // was cached, this is null, all counters stay zero and the badge is hidden.
                    PondResponse pondResponse = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());
                    int badCount = 0;
                    int modrateCount = 0;
                    int goodCount = 0;
                    if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                        // The same phone-number filter as the online path, so online and offline
                        // badges count the same ponds.
                        List<Pond> filteredList = getFilteredList(pondResponse.getPonds());
                        for (Pond pond : filteredList) {
                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                case "good":
                                    goodCount++;
                                    break;
                                case "bad":
                                    badCount++;
                                    break;
                                case "moderate":
                                    modrateCount++;
                                    break;
                            }
                        }
                    }
                    // Same priority as the online path: any bad pond wins, then moderate, then
                    // good, else hidden.
                    if (badCount > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
                    } else if (modrateCount > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
                    } else if (goodCount > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
                    } else {
                        ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                    }
                }
            } else {
                ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
            }


        } else {
            ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
        }

        // Runs after all views are filled. The category title set earlier is hidden here on every
        // bind.
        setScaleAnimation(((MyViewHolder) holder).llGridItem);
        ((MyViewHolder) holder).titleTextView.setVisibility(View.GONE);
    }

    /**
     * Keeps ponds with at least one assignee whose phone contains the signed-in user's number,
     * after a leading "+91" in that number is removed. For example "+911234567890" becomes
     * "1234567890", which matches an assignee phone "911234567890". A null or empty input gives an
     * empty list, never null.
     */
    private List<Pond> getFilteredList(List<Pond> cfogPondsList) {
        // The stored mobile number is read from preferences on each call, so it follows the
        // current sign-in.
        String loggedInUserNumber = getAppPreferences().getUDMobileNumber(context);
        // Only the "+91" substring is removed; other formats are matched as stored.
        if (loggedInUserNumber.contains("+91")) {
            loggedInUserNumber = loggedInUserNumber.replace("+91", "");
        }
        List<Pond> filteredList = new ArrayList<>();
        if (cfogPondsList != null && !cfogPondsList.isEmpty()) {
            for (Pond pond : cfogPondsList) {
                List<Pond.AssignedTo> assignedToList = pond.getAssignedTo();
                // The break stops after the first matching assignee, so a pond with several
                // matching assignees is added only once.
                for (Pond.AssignedTo assignedTo : assignedToList) {
                    if (assignedTo.getPhone() != null && assignedTo.getPhone().contains(loggedInUserNumber)) {
                        filteredList.add(pond);
                        break;
                    }
                }
            }
        }
        return filteredList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent but not attached, leaving attachment to RecyclerView; the view
        // type argument is ignored because every tile uses this one layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_sub_module_option, viewGroup, false);
        return new MyViewHolder(view);
    }

    /**
     * Picks the screen for an item and starts it from the context, or shows a login dialog that
     * holds the target. Protected types build an Intent with no target class plus a "className"
     * extra and pass it to showLoginDialog under "dynamicCOntent". Signed-in users, and items with
     * authentication off, get the activity started directly.
     */
    private void navigateToViewType(MyViewHolder holder, DashboardSectionsResponse response) {
        // Monitoring modules are matched by description before any UI type check, so their UI type
        // is ignored. Items without a description are routed by UI type.
        if (response.getDescription() != null && (response.getDescription().equalsIgnoreCase("MONITOR_MY_POND") || response.getDescription().equalsIgnoreCase("MONITOR_MY_FARM"))) {
            // Monitoring tiles need their own login: signed in opens the monitoring dashboard with
            // the description as "type", otherwise the dialog is keyed "from_cfog" with the
            // description.
            if (getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, cFogDashboardActivity.class);
                intent.putExtra("type", response.getDescription());
                // Brings an existing instance of the dashboard to the front instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_cfog", response.getDescription());
            }
        } else {
            // The UI type is compared in an if-else chain, so only the first matching branch runs;
            // types with no branch fall through to the list screen at the end.
            if (response.getUiType() == 3) {
                // When authentication is on and the user is signed out, the web URL and title
                // travel in the extras with the web view activity's class name.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", response.getWebUrl());
                        intent.putExtra("title", response.getTitle());
                        intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                    } else {
                        Intent intent = new Intent(context, DynamicWebViewAppActivity.class);
                        intent.putExtra("url", response.getWebUrl());
                        intent.putExtra("title", response.getTitle());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicWebViewAppActivity.class);
                    intent.putExtra("url", response.getWebUrl());
                    intent.putExtra("title", response.getTitle());
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 24) {
                ((BaseAppActivity) context).navigateTOBrowser(response.getWebUrl());
            } else if (response.getUiType() == 9) {
                // This branch and the similar ones below pass the response, the new Intent, the
                // key "title" and the reorder-to-front flag to AdapterUtils.putTitleExtra before
                // starting.
                Intent imphalECBIntent = new Intent(context, EnvironmentActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 46) {
                Intent imphalECBIntent = new Intent(context, ImphalAQIActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 61) {
                Intent imphalECBIntent = new Intent(context, ImphalVMDActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 63) {
                Intent imphalECBIntent = new Intent(context, ImphalPAAActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 62) {
                Intent imphalECBIntent = new Intent(context, ImphalECBActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 64) {
                Intent imphalECBIntent = new Intent(context, ImphalATCSActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 52) {
                // These screens get both the title and the whole response under
                // "DashboardSectionsResponse", with no login check.
                Intent intent = new Intent(context, POIActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 53) {
                Intent intent = new Intent(context, CamerasActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 54) {
                Intent intent = new Intent(context, OFCActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 55) {
                Intent intent = new Intent(context, DrainageActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 58) {
                // Opens ComingSoonActivity with the same extras as the neighbouring screens.
                Intent intent = new Intent(context, ComingSoonActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 59) {
                Intent intent = new Intent(context, SWMComplaintsActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            } else if (response.getUiType() == 49) {
                Intent imphalECBIntent = new Intent(context, ImphalWiFiActivity.class);
                AdapterUtils.putTitleExtra(response, imphalECBIntent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(imphalECBIntent);
            } else if (response.getUiType() == 19) {
                Intent smartParking = new Intent(context, STPActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 18) {
                Intent smartParking = new Intent(context, SWMActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 17) {
                Intent smartParking = new Intent(context, WaterFlowMeterActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 4 || response.getUiType() == 40) {
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        // AdapterUtils builds the extras Intent from the key
                        // "DashboardSectionsResponse" with the item and the key "className" with
                        // the target class name.
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicListMapViewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 8) {
                Intent smartParking = new Intent(context, SmartLightingActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 27) {
                // Nothing is opened for this module type
            } else if (response.getUiType() == 25) {
                Intent propertyTax = new Intent(context, PropertyTaxSearchActivity.class);
                AdapterUtils.putTitleExtra(response, propertyTax, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(propertyTax);
            } else if (response.getUiType() == 26) {
                Intent waterTax = new Intent(context, WaterAndSewageTaxActivity.class);
                AdapterUtils.putTitleExtra(response, waterTax, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(waterTax);
            } else if (response.getUiType() == 31) {
                // Always needs sign-in, whatever the item's authentication flag; signed-out users
                // get the dialog keyed "from_my_movement_pass" with the title.
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_movement_pass", response.getTitle());
                } else {
                    Intent smartParking = new Intent(context, MomentPassDashboardActivity.class);
                    AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(smartParking);
                }
            } else if (response.getUiType() == 38 || response.getUiType() == 39) {
                // Both types open ComingSoonActivity with the title and reorder flag.
                Intent smartParking = new Intent(context, ComingSoonActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 20) {
                Intent smartParking = new Intent(context, LiveBusActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 7) {
                Intent smartParking = new Intent(context, SmartParkingActivity.class);
                AdapterUtils.putTitleExtra(response, smartParking, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(smartParking);
            } else if (response.getUiType() == 1 || response.getUiType() == 40) {
                // Same signed-in or signed-out split as the other dynamic screens, targeting the
                // recycler list activity.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 47) {
                // Contacts screen, behind login when the item requires authentication.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicCityContactsActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicCityContactsActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 44) {
                // Tabbed screen, behind login when the item requires authentication.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicTabbedActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicTabbedActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 2) {
                // Map screen, behind login when the item requires authentication.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicMapViewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 37) {
                // Geo-fencing map screen, behind login when the item requires authentication.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 5) {
                // Always needs sign-in, whatever the authentication flag; signed-out users get the
                // dialog keyed "from_my_complaints".
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_complaints", response.getTitle());
                } else {
                    Intent complaintsIntent = new Intent(context, GurugramComplaintsDashboardActivity.class);
                    complaintsIntent.putExtra("title", response.getTitle());
                    complaintsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // If the stored email is "none" or contains the mobile number, the input
                    // dialog receives the prepared Intent instead of the screen starting right
                    // away; otherwise the screen starts with no transition animation.
                    if (getAppPreferences().getUDEmail(context).equalsIgnoreCase("none") || (getAppPreferences().getUDEmail(context).contains(getAppPreferences().getUDMobileNumber(context)))) {
                        ((BaseAppActivity) context).showInputDialog(complaintsIntent);
                    } else {
                        context.startActivity(complaintsIntent);
                        ((BaseAppActivity) context).overridePendingTransition(0, 0);
                    }
                }
            } else if (response.getUiType() == 6) {
                // Weather report screen, gated like the other dynamic screens when authentication
                // is on.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.weather.WeatherReportActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, WeatherReportActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, WeatherReportActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 10) {
                // Only the module id is passed, not the response, and an existing instance is
                // brought to the front.
                Intent announcementIntent = new Intent(context, AnnouncementsActivity.class);
                announcementIntent.putExtra("moduleId", response.getId());
                announcementIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(announcementIntent);
            } else if (response.getUiType() == 11) {
                // Starts without any login check, passing the whole response.
                Intent newsUpdatesIntent = new Intent(context, NewsUpdatesActivity.class);
                newsUpdatesIntent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(newsUpdatesIntent);
            } else if (response.getUiType() == 12) {
                // Types 12, 43 and 15 each open the recycler list activity with the response,
                // gated by sign-in when authentication is on.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 43) {
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 14 || response.getUiType() == 42) {
                // Unlike most branches, this sends title, module id and UI type as separate extras
                // rather than the whole response, in both the signed-out and signed-in paths.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent intentExtra = new Intent();
                        intentExtra.putExtra("title", response.getTitle());
                        intentExtra.putExtra("moduleId", response.getId());
                        intentExtra.putExtra("UITYPE", response.getUiType());
                        intentExtra.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intentExtra);
                    } else {
                        Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                        intent.putExtra("title", response.getTitle());
                        intent.putExtra("moduleId", response.getId());
                        intent.putExtra("UITYPE", response.getUiType());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                    intent.putExtra("title", response.getTitle());
                    intent.putExtra("moduleId", response.getId());
                    intent.putExtra("UITYPE", response.getUiType());
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 15) {
                // Same recycler list target and login gating as types 1, 12 and 43.
                if (response.isAuthentication()) {
                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                        Intent extra = AdapterUtils.buildExtrasIntent("DashboardSectionsResponse", response, "className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", extra);
                    } else {
                        Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                        intent.putExtra("DashboardSectionsResponse", response);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", response);
                    context.startActivity(intent);
                }
            } else if (response.getUiType() == 51) {
                // Starts the chart screen with no transition animation.
                Intent intent = new Intent(context, GraphReportChartActivity.class);
                AdapterUtils.putTitleExtra(response, intent, "title", Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                ((BaseAppActivity) context).overridePendingTransition(0, 0);
            } else {
                // Any UI type not matched above opens the recycler list activity with no login
                // check, even when the item requires authentication.
                Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                intent.putExtra("DashboardSectionsResponse", response);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter. It looks up every
     * tile view once when it is created; findViewById returns null for any id the layout lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView, titleTextView;
        ImageView imageView, farmType;
        LinearLayout layout;
        ViewGroup llGridItem;
        RelativeLayout image_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are found by id in the tile layout and reused across rebinds, so every
            // bind must reset each view it may have changed earlier.
            textView = itemView.findViewById(R.id.texts);
            imageView = itemView.findViewById(R.id.images);
            layout = itemView.findViewById(R.id.main_layout);
            farmType = itemView.findViewById(R.id.farm_type);
            llGridItem = itemView.findViewById(R.id.ll_grid_item);
            titleTextView = itemView.findViewById(R.id.title_texts);
            image_layout = itemView.findViewById(R.id.image_layout);
        }

    }

}
