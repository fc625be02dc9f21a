/*
 * Binds a list of InfoItem readings to grid cells, each with a title label and a value. The
 * constructor copies the items into the adapter's own list. getView inflates or recycles a cell
 * and fills both texts. It then parses the value as a number and colours it by fixed bands chosen
 * by the item's title: temperature, pH, the dokey parameter or ammonia. The context is cast to
 * Activity on every bind, so the adapter only works when built with an Activity.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.InfoItem;
import com.peltalia.mycity.cfog.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GridAdapterInfo extends BaseAdapter {
    private Context mcon;
    private LayoutInflater mInflater;
    /**
     * Holds a private copy of the items, so later changes to the caller's list do not reach the
     * grid unless a new adapter is made.
     */
    private List<InfoItem> dataArray = new ArrayList<InfoItem>();

    /**
     * The list passed in must be non-null, because its elements are copied with addAll.
     */
    public GridAdapterInfo(Context context, List<InfoItem> str) {
        mcon = context;
        dataArray.addAll(str);
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return dataArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the InfoItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View vi = convertView;

        // A null convertView means there is no recycled cell. One is then inflated, and its views
        // and original text colours are cached in a ViewHolder stored as the view's tag. Otherwise
        // the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = mInflater.inflate(R.layout.graphselectedgriditem, null);
            holder.name = (TextView) vi.findViewById(R.id.text1);
            holder.content = (TextView) vi.findViewById(R.id.text2);
            // The inflated colours are saved so each later bind can restore them before a band
            // colour is applied.
            holder.defaultColors = holder.content.getTextColors();
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // Each item's title must be non-null. A title equal to "temperature" in any case shows the
        // localised label; any other title is shown as given; both get " :" appended.
        if(dataArray.get(position).getTitleText().equalsIgnoreCase("temperature")){
            holder.name.setText(mcon.getString(com.peltalia.mycity.commonresources.R.string.temp_camelcase)+" :");
        }else {
            holder.name.setText(dataArray.get(position).getTitleText()+" :");
        }
        holder.content.setText(dataArray.get(position).getContentText());

        // Colour the reading according to the acceptable range of the measured parameter
        holder.content.setTextColor(holder.defaultColors);
        // A value that is null or not numeric throws inside the try and is caught, leaving the
        // default colours restored above.
        if(dataArray.get(position).getTitleText().equalsIgnoreCase(mcon.getString(com.peltalia.mycity.commonresources.R.string.temperature))){
            String string = dataArray.get(position).getContentText();
            double valTemp;
            try {
                valTemp = Double.parseDouble(string);
                // Both bounds are exclusive: 25 gives yellow, while 18 and 32 give red.
                if (18 < valTemp && valTemp < 32){
                    holder.content.setTextColor(Color.YELLOW);
                }else{
                    holder.content.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(dataArray.get(position).getTitleText().equalsIgnoreCase(mcon.getString(com.peltalia.mycity.commonresources.R.string.ph))){
            String string = dataArray.get(position).getContentText();
            double valTemp;
            try {
                valTemp = Double.parseDouble(string);
                if (0 < valTemp && valTemp < 7){
                    holder.content.setTextColor(Color.YELLOW);
                }else if (7 <= valTemp && valTemp < 10){
                    holder.content.setTextColor(Color.GREEN);
                }else if (valTemp > 10){
                    holder.content.setTextColor(Color.RED);
                }else {
                    holder.content.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(dataArray.get(position).getTitleText().equalsIgnoreCase(mcon.getString(com.peltalia.mycity.commonresources.R.string.dokey))){
            String string = dataArray.get(position).getContentText();
            double valTemp;
            try {
                valTemp = Double.parseDouble(string);
                // For example, 2 gives red, 4 yellow and 7 green. Zero, negative values and
                // anything from 10 up reach the final else and are red.
                if (0 < valTemp && valTemp < 3){
                    holder.content.setTextColor(Color.RED);

                }else if (3 <= valTemp  && valTemp < 5){
                    holder.content.setTextColor(Color.YELLOW);
                }
                else if (5 <= valTemp && valTemp < 10){

                    holder.content.setTextColor(Color.GREEN);
                }  else {
                    holder.content.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(dataArray.get(position).getTitleText().equalsIgnoreCase(mcon.getString(com.peltalia.mycity.commonresources.R.string.ammonia))){
            String string = dataArray.get(position).getContentText();
            double valTemp;
            try {
                valTemp = Double.parseDouble(string);
                // Only values strictly between 0 and 0.02 are green; 0.02 itself, 0 and negative
                // values are red.
                if (0D < valTemp && valTemp < 0.02){
                    holder.content.setTextColor(Color.GREEN);
                }else {
                    holder.content.setTextColor(Color.RED);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)mcon).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Runs on every bind, recycled cells included, and throws ClassCastException if the
        // context is not an Activity.
        Utils.overrideFonts (((Activity)mcon),vi);

        return vi;
    }

    /**
     * Caches a cell's two text views and the colours its value text had when inflated.
     */
    public class ViewHolder {
        TextView name;
        TextView content;
        ColorStateList defaultColors;

    }

}
