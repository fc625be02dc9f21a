/*
 * Pages through a JSON array of news items, one image page per element, taking each image URL from
 * the element's "data" object under "Images". instantiateItem inflates a page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject matches pages by
 * identity, and destroyItem removes the same view.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.peltalia.mycity.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

import org.json.JSONArray;

public class FlashNewsPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Object> items;
    private JSONArray cmsContentJsonArray;

    public FlashNewsPagerAdapter(Context context, JSONArray cmsContentJsonArrays) {
        this.context = context;
        this.items = items;
        cmsContentJsonArray = cmsContentJsonArrays;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null or empty array yields zero pages.
        if (cmsContentJsonArray != null && cmsContentJsonArray.length() > 0)
            return cmsContentJsonArray.length();
        else
            return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_news_pager_item, container, false);

        ImageView news_paper = (ImageView) view.findViewById(R.id.new_paper);
        try {
            // A missing "data" or "Images" key throws; the exception is caught and the page is
            // still added, with no image request made.
            String url = cmsContentJsonArray.getJSONObject(position).getJSONObject("data").getString("Images");

            Glide.with(context).load(url).apply(new RequestOptions().placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder)).into(news_paper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

}
