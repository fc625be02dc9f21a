/*
 * Fills hourly forecast rows from Datum items through AbstractBaseAdapter, which takes the row
 * layout from getLayoutId, builds holders with getViewHolder and calls bindView for each item.
 * Each row gets an icon and a description, both derived from the item's icon key, a temperature
 * converted to Celsius, and a time in the device's 12- or 24-hour style.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.model.weatherdarksky.Datum;
import com.peltalia.mycity.view.utils.WeatherUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class HourlyAdapter extends AbstractBaseAdapter<Datum, HourlyViewHolder> {
    private final Context context;

    public HourlyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public AbstractBaseAdapter addAllItems(List<Datum> items) {
        return super.addAllItems(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hourly_list_item;
    }

    @Override
    public void bindView(int position, HourlyViewHolder holder, Datum item) {
        String icon = item.getIcon();
        holder.getWeatherImg().setImageResource(WeatherUtils.getIconBasedOnWeatherType(icon));
        // The "0.0" pattern keeps one decimal; for example, 68 becomes (68 - 32) * 5 / 9 = 20 and
        // shows as "20.0".
        NumberFormat df = new DecimalFormat("0.0");
        double fValue = item.getTemperature();
        // Fahrenheit to Celsius
        double fCalculation = (fValue - 32) * 5 / 9;
        holder.getWeatherTempTxt().setText("" + df.format(fCalculation));
        holder.getWeatherUnitText().setText("℃");
        String timeString;
        if (DateFormat.is24HourFormat(context)) {
            timeString = WeatherUtils.getDate((item.getTime()), "HH:mm");
        } else {
            // In 12-hour mode the am/pm marker is upper-cased by replacing "am" and "pm"; text
            // already in upper case is left as it is.
            timeString = WeatherUtils.getDate((item.getTime()), "hh.mm aa");
            timeString = timeString.replace("am", "AM");
            timeString = timeString.replace("pm", "PM");
        }

        holder.getWeatherTimeTxt().setText(timeString+"");
        String weatherType = item.getIcon();
        // Hyphens become spaces and each word is capitalised, so "partly-cloudy-day" shows as
        // "Partly Cloudy Day"; the icon must be non-null.
        String capitalizedDescription = WordUtils.capitalize(weatherType.replace("-", " "));
        holder.getWeatherTypeText().setText(capitalizedDescription);
    }

    @Override
    public HourlyViewHolder getViewHolder(View view) {
        return new HourlyViewHolder(view);
    }

}
