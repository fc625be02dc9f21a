/*
 * Looks up every view of a daily forecast row once, when the row is created, and hands them out
 * through getters so DailyAdapter can fill them on each bind without searching the layout again.
 */
package com.peltalia.mycity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.mycity.R;

public class DailyViewHolder extends AbstractViewHolder {
    /**
     * The row's root view, kept so callers can reach the whole row.
     */
    private final View view;
    private final TextView weatherDayTxt;
    private final TextView minTempVal;
    private final TextView maxTempVal;
    private final TextView sunriseTimeVal;
    private final TextView sunsetTimeVal;
    private final ImageView weatherImg;
    private final TextView weatherTypeTxt;
    /**
     * Unit labels next to the temperature values; DailyAdapter sets both to the Celsius sign.
     */
    private final TextView minTempUnit;
    private final TextView maxTempUnit;

    /**
     * Each id must exist in the row layout DailyAdapter inflates, or the matching field is null
     * and DailyAdapter fails when it writes to it.
     */
    public DailyViewHolder(View view) {
        super(view);
        this.view = view;
        this.weatherDayTxt = view.findViewById(R.id.weather_day_text);
        this.minTempVal = view.findViewById(R.id.min_temp_val);
        this.maxTempVal = view.findViewById(R.id.max_temp_val);
        this.sunriseTimeVal = view.findViewById(R.id.sun_rise_time_val);
        this.sunsetTimeVal = view.findViewById(R.id.sun_set_time_val);
        this.weatherImg = view.findViewById(R.id.weather_img);
        this.weatherTypeTxt = view.findViewById(R.id.weather_type);

        this.minTempUnit = view.findViewById(R.id.min_temp_unit);
        this.maxTempUnit = view.findViewById(R.id.max_temp_unit);

    }

    public TextView getMaxTempUnit() {
        return maxTempUnit;
    }

    public TextView getMaxTempVal() {
        return maxTempVal;
    }

    public TextView getMinTempUnit() {
        return minTempUnit;
    }

    public TextView getMinTempVal() {
        return minTempVal;
    }

    public TextView getSunriseTimeVal() {
        return sunriseTimeVal;
    }

    public TextView getSunsetTimeVal() {
        return sunsetTimeVal;
    }

    public View getView() {
        return view;
    }

    public TextView getWeatherDayTxt() {
        return weatherDayTxt;
    }

    public ImageView getWeatherImg() {
        return weatherImg;
    }

    public TextView getWeatherTypeTxt() {
        return weatherTypeTxt;
    }
}
