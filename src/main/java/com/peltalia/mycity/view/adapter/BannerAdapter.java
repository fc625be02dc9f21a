/*
 * Supplies pages to a ViewPager, one per entry in items, each showing case counts read from that
 * entry's JSON text. The row and the know-more text on every page open
 * GurugramDynamicListMapViewActivity, passing the optional section object and the optional
 * remaining JSON array. Those two are set only by the constructors that take them. Pages are their
 * own keys: instantiateItem adds the inflated view to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.peltalia.mycity.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.view.ui.sectionheaderhome.GurugramDynamicListMapViewActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdapter extends PagerAdapter{

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Object> items;
    /**
     * Both this and remainig stay null unless passed to a matching constructor.
     */
    private DashboardSectionsResponse mDynamicSectionObject = null;
    private JSONArray remainig;

    /**
     * Private, so the adapter cannot be created without a context and an item list.
     */
    private BannerAdapter() {
    }

    public BannerAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public BannerAdapter(Context context, List<Object> items, JSONArray remainig) {
        this.context = context;
        this.items = items;
        this.remainig = remainig;
    }

    public BannerAdapter(Context context, List<Object> items, DashboardSectionsResponse mDynamicSectionObject) {
        this.context = context;
        this.items = items;
        this.mDynamicSectionObject = mDynamicSectionObject;
    }

    public BannerAdapter(Context context, List<Object> items, DashboardSectionsResponse mDynamicSectionObject,JSONArray remainig) {
        this.context = context;
        this.items = items;
        this.mDynamicSectionObject = mDynamicSectionObject;
        this.remainig = remainig;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The inflater is fetched from the context again for every page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dashboard_count_row_item,container, false);

        TextView tvKnowMore = view.findViewById(R.id.tvKnowMore);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvRecoveredCount = view.findViewById(R.id.tvRecoveredCount);
        TextView tvDeathsCount = view.findViewById(R.id.tvDeathsCount);
        TextView tvConfirmedCount = view.findViewById(R.id.tvConfirmedCount);
        RelativeLayout mainLayoutCountROw = view.findViewById(R.id.mainLayoutCountROw);

        // Each tappable view carries its page index as its tag.
        tvKnowMore.setTag(position);
        mainLayoutCountROw.setTag(position);


        // When remainig was never supplied, remainig.toString() throws inside the try; the
        // exception is caught and printed, and no screen opens.
        mainLayoutCountROw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(BannerAdapter.this.context, GurugramDynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", mDynamicSectionObject);
                    intent.putExtra("data", remainig.toString());
                    BannerAdapter.this.context.startActivity(intent);
                    ((Activity) BannerAdapter.this.context).overridePendingTransition(0, 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        tvKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(BannerAdapter.this.context, GurugramDynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", mDynamicSectionObject);
                    intent.putExtra("data", remainig.toString());
                    BannerAdapter.this.context.startActivity(intent);
                    ((Activity) BannerAdapter.this.context).overridePendingTransition(0, 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Each entry's toString() must be JSON text holding StateName, TotalRecovered,
        // TotalConfirmed and TotalDeaths. A missing key stops filling at that point: without
        // TotalConfirmed, the title and recovered count are set while confirmed and deaths keep
        // the layout's text.
        try {
            JSONObject jsonObject = new JSONObject(items.get(position).toString());

            tvTitle.setText("COVID-19 "+jsonObject.getString("StateName"));
            tvRecoveredCount.setText(""+jsonObject.getString("TotalRecovered"));
            tvConfirmedCount.setText(""+jsonObject.getString("TotalConfirmed"));
            tvDeathsCount.setText(""+jsonObject.getString("TotalDeaths"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // PagerAdapter needs the page added to the container before it is returned; destroyItem
        // later removes this same view.
        container.addView(view);
        return view;
    }
}
