/*
 * Builds the dashboard grid tiles from a list of section responses. Each tile gets a title, an
 * icon loaded with Glide, a size derived from the device width and a scale-in animation. Tiles
 * whose description is MONITOR_MY_FARM or MONITOR_MY_POND also get a health dot when a cFog user
 * is logged in. When online, the dot comes from an asynchronous pond request whose body is cached
 * per description. When offline, it comes from that cached body. The position stored as the tag of
 * the dot view ties late callbacks to the tile they were started for.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// grid of dashboard sections; the farm/pond monitoring tiles also show a pond health dot
public class DynamicDependantGridAapter extends BaseAdapter {
    /**
     * Must be a BaseActivity, because getView casts it to read the device width; it is also used
     * for inflating, resources, preferences and the cache.
     */
    private Context context;
    private String cmsContentId;

    private AppPreferences mAppPreferences;
    private DashboardSectionsResponse dynamicSectionObject;
    private List<DashboardSectionsResponse> gridImageTextList;


    /**
     * Keyed by "cfog_pond_count" plus the tile description, so farm and pond tiles keep separate
     * cached bodies. Successful online responses write to it and the offline path reads from it.
     */
    private CacheHelper<PondResponse> mCacheHelper;

    public DynamicDependantGridAapter(Context context, List<DashboardSectionsResponse> gridImageTextList, String cmsContentId) {
        this.context = context;
        this.gridImageTextList = gridImageTextList;
        this.cmsContentId = cmsContentId;

        mCacheHelper = new CacheHelper<>(context, PondResponse.class);
    }

    /**
     * Created lazily on first use and then reused by every later bind and callback.
     */
    public AppPreferences getAppPreferences() {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences();
        }
        return mAppPreferences;
    }

    @Override
    public int getCount() {
        // The tile count is the list size, so the list passed to the constructor must not be null.
        return gridImageTextList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;

        // A holder is built only when a new view is inflated and is kept as the view's tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item_dashboard_option, null);

            holder = new Holder();

            holder.textView = convertView.findViewById(R.id.texts);
            holder.imageView = convertView.findViewById(R.id.images);
            holder.layout = convertView.findViewById(R.id.main_layout);
            holder.farmType = convertView.findViewById(R.id.farm_type);

            holder.llGridItem = convertView.findViewById(R.id.ll_grid_item);

            convertView.setTag(holder);

        } else {

            holder = (Holder) convertView.getTag();

        }

        String gridItemString = gridImageTextList.get(position).getTitle();
        holder.textView.setText(gridItemString);
        // Re-tagged on every bind; isBoundTo compares against this value, so once a recycled view
        // shows another position, pending callbacks for the old position stop writing to it.
        holder.farmType.setTag(position);


        if (gridImageTextList.get(position).getIconUrl() != null) {
            String url = gridImageTextList.get(position).getIconUrl();
            // An icon URL containing no "http" is treated as a relative path and prefixed with the
            // service base address.
            if (url != null && !url.contains("http")) {
                url = "https://city-services.example/afs/1.0.0" + url;
            }
            // If the load fails, Glide shows the module placeholder instead.
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .error(R.mipmap.module_place_holders))
                    .into(holder.imageView);
        } else {
            // Sections without an icon URL show the same placeholder that Glide uses on error.
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.module_place_holders));
        }

        int TL_BR_Colors[] = {Color.WHITE, Color.WHITE};
        GradientDrawable top_TL_BR = new GradientDrawable(GradientDrawable.Orientation.TL_BR, TL_BR_Colors);
        top_TL_BR.setCornerRadius(20f);
        top_TL_BR.setShape(GradientDrawable.RECTANGLE);
        top_TL_BR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        holder.llGridItem.setBackgroundDrawable(context.getResources().getDrawable(com.peltalia.mycity.commonresources.R.drawable.module_bg_background));
        // Width is deviceWidth * 0.83 / 3 and height is deviceWidth * 0.9 / 3, truncated to int.
        // For a 1080 px wide device that gives 298 by 324.
        holder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams((int) ((((BaseActivity) context).getDeviceWidth() * 0.83) / 3), (int) ((((BaseActivity) context).getDeviceWidth() * 0.9) / 3)));


        // The description is null-checked first and then matched case-insensitively, so any other
        // tile falls through and has its dot hidden.
        if (gridImageTextList.get(position).getDescription() != null && (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") || gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))) {
            // A user who is not logged in to cFog never sees a dot (see the outer else).
            if (getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {
                // check if the device is online or not
                if (Utilities.isOnline(context)) {

                    // request the ponds of the tile's product type (AgriFog for farms, AquaFog for ponds)

                    String requestBody;

                    // Both bodies request the first 10 ponds sorted by pondName ascending, so only
                    // those 10 can affect the dot.
                    if (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM")) {
                        requestBody = "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AgriFog\"}";
                    } else {
                        requestBody = "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AquaFog\"}";
                    }


                    // A final copy is needed for use inside the anonymous callback; the same
                    // holder object stays attached to the view across rebinds.
                    final Holder finalHolder = holder;
                    // The callback runs after getView has returned, so the view may by then be
                    // recycled for another position; it reads the list at the captured position and
                    // only writes to the captured holder while it is still bound to that position.
                    new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true).getAllPonds(requestBody, getAppPreferences().getcFogToken(context)).enqueue(new Callback<PondResponse>() {
                        @Override
                        public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {
                            if (response.isSuccessful()) {
                                // cache the ponds response to pick up when no internet is there
                                mCacheHelper.putObject("cfog_pond_count" + gridImageTextList.get(position).getDescription(), response.body());
                                // The cache is written before the binding check, so the offline
                                // path gets the newest data even if this tile has since been
                                // reused.
                                if (!isBoundTo(finalHolder, position)) {
                                    return;
                                }

                                PondResponse pondResponse = response.body();
                                // A successful but empty or null body hides the dot.
                                if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                                    // Keeps only ponds assigned to the user; if none remain, the
                                    // dot is hidden.
                                    List<Pond> ponds = getFilteredList(pondResponse.getPonds());
                                    if (ponds != null && ponds.size() > 0) {
                                        // Levels are compared in lower case and any other level
                                        // value is not counted. getPondHealthLevel must not be
                                        // null or toLowerCase throws.
                                        int good = 0;
                                        int moderate = 0;
                                        int bad = 0;
                                        for (Pond pond : ponds) {
                                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                                case "good":
                                                    good++;
                                                    break;
                                                case "moderate":
                                                    moderate++;
                                                    break;
                                                case "bad":
                                                    bad++;
                                                    break;
                                            }
                                        }


                                        // The worst level present wins. For example, 3 good, 1
                                        // moderate and 0 bad ponds show the moderate dot.
                                        if (bad > 0) {
                                            finalHolder.farmType.setVisibility(View.VISIBLE);
                                            finalHolder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
                                        } else if (moderate > 0) {
                                            finalHolder.farmType.setVisibility(View.VISIBLE);
                                            finalHolder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
                                        } else if (good > 0) {
                                            finalHolder.farmType.setVisibility(View.VISIBLE);
                                            finalHolder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
                                        } else {
                                            // Reached when every filtered pond has a level other
                                            // than good, moderate or bad.
                                            finalHolder.farmType.setVisibility(View.GONE);
                                        }
                                    } else {
                                        finalHolder.farmType.setVisibility(View.GONE);
                                    }
                                } else {
                                    finalHolder.farmType.setVisibility(View.GONE);
                                }

                            } else if (isBoundTo(finalHolder, position)) {
                                // A non-success HTTP status hides the dot but leaves the cache as
                                // it was, so the offline path keeps the last good body.
                                finalHolder.farmType.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<PondResponse> call, Throwable t) {
                            // On a network failure the dot is hidden, but only if the view still
                            // shows this position.
                            if (isBoundTo(finalHolder, position)) {
                                finalHolder.farmType.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {

                    // Read synchronously during the bind, so the holder is written directly with
                    // no binding check. With no cached body, all counts stay 0 and the dot is
                    // hidden.
                    PondResponse pondResponse = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());
                    int good = 0;
                    int moderate = 0;
                    int bad = 0;
                    if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                        // getFilteredList returns a list that is never null and may be empty.
                        List<Pond> ponds = getFilteredList(pondResponse.getPonds());
                        for (Pond pond : ponds) {
                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                case "good":
                                    good++;
                                    break;
                                case "moderate":
                                    moderate++;
                                    break;
                                case "bad":
                                    bad++;
                                    break;
                            }
                        }

                    }
                    // Uses the same precedence as the online path: bad, then moderate, then good,
                    // otherwise hidden.
                    if (bad > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad));
                    } else if (moderate > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_moderate));
                    } else if (good > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_good));
                    } else {
                        holder.farmType.setVisibility(View.GONE);
                    }
                }
            } else {
                // Not logged in, so no request is made and no cache is read.
                holder.farmType.setVisibility(View.GONE);
            }
        } else {
            // Tiles other than farm and pond monitoring never show the dot, even if a recycled
            // view showed it earlier.
            holder.farmType.setVisibility(View.GONE);
        }


        // Runs on every bind, recycled views included, so a tile animates each time it is rebound.
        setScaleAnimation(holder.llGridItem);

        return convertView;
    }

    /**
     * Caches the child views of one inflated tile. farmType's tag holds the position the tile
     * currently shows.
     */
    public class Holder {
        TextView textView;
        ImageView imageView;
        ImageView farmType;
        RelativeLayout llGridItem;
        LinearLayout layout;
    }

    /**
     * Returns false when the tag is null or holds another position. For example, a view bound to 2
     * and then rebound to 5 carries tag 5, so a late callback for 2 gets false and returns without
     * writing.
     */
    private boolean isBoundTo(Holder holder, int position) {
        return Integer.valueOf(position).equals(holder.farmType.getTag());
    }

    private void setScaleAnimation(View view) {
        // Scales from zero to full size in both axes about the view's centre (pivot 0.5 relative
        // to itself) over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    // keeps only the ponds assigned to the logged-in user's mobile number
    private List<Pond> getFilteredList(List<Pond> ponds) {
        // The stored number must not be null, since contains is called on it.
        String udmob = getAppPreferences().getUDMobileNumber(context);
        String mobNo = udmob;
        // Removes every "+91" occurrence, so "+91123" becomes "123". Matching is by substring, so
        // an assignee phone of "+91123" or "0123" both match.
        if (mobNo.contains("+91")) {
            mobNo = mobNo.replace("+91", "");
        }
        List<Pond> filteredList = new ArrayList<>();
        if (ponds != null && !ponds.isEmpty()) {
            for (Pond pond : ponds) {
                // getAssignedTo must not be null. The break adds a pond once, even when several
                // assignees match.
                List<Pond.AssignedTo> assignedTos = pond.getAssignedTo();
                for (Pond.AssignedTo assignedTo : assignedTos) {
                    if (assignedTo.getPhone() != null) {
                        if (assignedTo.getPhone().contains(mobNo)) {
                            filteredList.add(pond);
                            break;
                        }
                    }
                }
            }
        }
        // Empty, not null, when the input is null or empty or when no pond matches.
        return filteredList;
    }
}
