/*
 * Fills news rows from feed Items through AbstractBaseAdapter's hooks, reusing
 * TouristPlaceViewHolder for the row views. Each row shows the title, the description rendered
 * from HTML with image tags removed, the publication time as a relative span, and an image loaded
 * with Glide. The image comes from the thumbnail, then from the enclosure link, and is hidden when
 * neither is present. hasData is the filter test, matching titles by case-insensitive substring.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.news.Items;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NewsUpdateAdapter extends AbstractBaseAdapter<Items, TouristPlaceViewHolder> {
    private final Context context;

    public NewsUpdateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns a relative span rounded to at least minutes, such as "1 hour ago" in English for a
     * time one hour before now; input that does not match the pattern throws ParseException.
     */
    public static CharSequence getDateInMillis(String timestamp) throws ParseException {
        // The "HH" pattern reads the hour as 24-hour (0-23). The pattern uses the default locale
        // and time zone.
        return DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp).getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_row_item;
    }

    /**
     * API 24 and above use the overload that takes flags, and older releases use the
     * single-argument form; either way only the plain text is returned.
     */
    public String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    @Override
    public void bindView(int position, TouristPlaceViewHolder holder, Items item) {
        // Stays null when parsing fails, and TextView shows null text as empty, so the time is
        // blank rather than left over from a recycled row.
        CharSequence formattedDate = null;
        String timestamp = item.getPubDate();
        try {
            formattedDate = getDateInMillis(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.getTitleTxt().setText(item.getTitle());
        // The non-greedy "<img.+?>" removes each image tag up to its first '>' before the rest is
        // rendered as HTML; the description must be non-null.
        holder.getSubTitleTxt().setText(Html.fromHtml(item.getDescription().replaceAll("<img.+?>","")));
        holder.getTimeTxt().setText(formattedDate);
        // The image is made VISIBLE in both loading branches because a recycled holder may have
        // been hidden by the last branch.
        if (item.getThumbnail() != null && item.getThumbnail().length() > 0) {
            try {
                holder.getImg().setVisibility(View.VISIBLE);
                // The same placeholder shows while loading and when loading fails.
                Glide.with(context)
                        .load(item.getThumbnail())
                        .apply(new RequestOptions()
                                .placeholder(com.peltalia.mycity.commonresources.R.mipmap.news_place_holder)
                                .error(com.peltalia.mycity.commonresources.R.mipmap.news_place_holder)
                                .dontTransform().dontAnimate()
                                .centerCrop())
                        .into(holder.getImg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getEnclosure() != null && item.getEnclosure().getLink() != null) {
            try {
                holder.getImg().setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(item.getEnclosure().getLink())
                        .apply(new RequestOptions()
                                .placeholder(com.peltalia.mycity.commonresources.R.mipmap.news_place_holder)
                                .error(com.peltalia.mycity.commonresources.R.mipmap.news_place_holder)
                                .dontTransform().dontAnimate()
                                .centerCrop())
                        .into(holder.getImg());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.getImg().setVisibility(View.GONE);
        }
    }

    @Override
    public TouristPlaceViewHolder getViewHolder(View view) {
        return new TouristPlaceViewHolder(view);
    }

    /**
     * Title and filter must be non-null; an empty filter matches every item because every string
     * contains "".
     */
    @Override
    public boolean hasData(Items item, String filter) {
        return item.getTitle().toLowerCase().contains(filter.toLowerCase());
    }

}
