/*
 * Feeds a fixed eight-cell grid of sample dashboard modules for a tour screen, each cell pairing a
 * module name with a white icon tinted to the primary color. Views are recycled through a
 * ViewHolder stored as the view's tag, and cell sizes are recomputed on every bind from the
 * activity's device width.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

/**
 * The context passed in must be a BaseActivity, because getView casts it to read the device width.
 */
public class TourScreenOneHomeGridAdapter extends BaseAdapter {
    private final Context mContext;
    private LayoutInflater layoutInflater;

    public TourScreenOneHomeGridAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count is fixed at 8, matching the branches in getView for positions 0 to 7.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final TourScreenOneHomeGridAdapter.ViewHolder holder;
        // A view is inflated and its child lookups cached in a holder only when there is nothing
        // to recycle; otherwise the holder comes back from the tag, so the lookups run once per
        // view.
        if (view == null) {

            // Inflating without a parent means the layout params declared on the XML root are not
            // applied.
            view = layoutInflater.inflate(R.layout.tour_grid_item_dashboard_option, null);
            holder = new TourScreenOneHomeGridAdapter.ViewHolder();


            holder.textView = (TextView) view.findViewById(R.id.texts);
            holder.imageView = (ImageView) view.findViewById(R.id.images);
            holder.layout = (LinearLayout) view.findViewById(R.id.main_layout);
            holder.farmType = (ImageView) view.findViewById(R.id.farm_type);


            holder.llGridItem = (ViewGroup) view.findViewById(R.id.ll_grid_item);
            holder.image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);

            view.setTag(holder);
        } else {
            holder = (TourScreenOneHomeGridAdapter.ViewHolder) view.getTag();
        }
        // Styling and sizing from here on run on every bind, not only at creation; the float
        // overload of setTextSize takes scaled pixels, so labels are 8sp.
        holder.textView.setTextSize(8);

        holder.imageView.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));



        // The icon frame is a square whose side is 40% of the device width split over three
        // columns: a 1080-pixel-wide device gives 1080 * .40 / 3 = 144 pixels.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                (int) (((BaseActivity) mContext).getDeviceWidth() * .40 / 3),
                (int) (((BaseActivity) mContext).getDeviceWidth() * .40 / 3));

        holder.image_layout.setLayoutParams(parms);
        holder.image_layout.setGravity(Gravity.CENTER);
        // Clipping to the outline trims the icon to the frame's outline, which by default follows
        // its background shape.
        holder.image_layout.setClipToOutline(true);

        // The cell is 20% of the device width wide and 25% tall: on a 1080-pixel device that is
        // 216 by 270 pixels, with the int cast dropping any fraction.
        holder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams((int) (((BaseActivity) mContext).getDeviceWidth() * .6 / 3),
                (int) (((BaseActivity) mContext).getDeviceWidth() * .75 / 3)));


        // Position picks the module: 0 contacts, 1 info, 2 complaints, 3 events, 4 government
        // services, 5 news, 6 payments; the final else covers 7 and any other index.
        if (i == 0) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_city_contacts));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.citycontacts_white));

        } else if (i == 1) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_city_info));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.cityinfo_white));

        } else if (i == 2) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_city_complaints));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.complaints_white));

        } else if (i == 3) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_events));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.events_white));

        } else if (i == 4) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_govt_services));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.govtservices_white));

        } else if (i == 5) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_news));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.news_white));

        } else if (i == 6) {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_payments));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.payments_white));

        } else  {

            holder.textView.setText(mContext.getString(com.peltalia.mycity.commonresources.R.string.module_name_tourist_places));
            holder.imageView.setImageDrawable(mContext.getResources()
                    .getDrawable(com.peltalia.mycity.commonresources.R.mipmap.touristplaces_white));

        }

        return view;
    }


    /**
     * Holds lookups made once per inflated cell, so rebinding needs no findViewById calls.
     */
    public static class ViewHolder {


        TextView textView;
        ImageView imageView;
        LinearLayout layout;
        ImageView farmType;
        ViewGroup llGridItem;
        RelativeLayout image_layout;
    }
}
