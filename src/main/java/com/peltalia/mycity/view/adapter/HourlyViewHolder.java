/*
 * Looks up the five child views of an hourly forecast row once, when the holder is built, and
 * exposes them through getters, so HourlyAdapter.bindView can fill them without searching the view
 * tree again.
 */
package com.peltalia.mycity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.mycity.R;

public class HourlyViewHolder extends AbstractViewHolder {
    private final TextView weatherTimeTxt;
    private final ImageView weatherImg;
    private final TextView weatherTypeText;
    private final TextView weatherUnitText;
    private final TextView weatherTempTxt;
    /**
     * The row's root view, kept for getView.
     */
    private final View view;

    /**
     * The ids must exist in the inflated layout; findViewById returns null for any that are
     * missing, and the matching getter would then return null.
     */
    public HourlyViewHolder(View view) {
        super(view);
        this.view = view;
        weatherTimeTxt = view.findViewById(R.id.weather_time_text);
        weatherImg = view.findViewById(R.id.weather_img);
        weatherTempTxt = view.findViewById(R.id.weather_temp);
        weatherTypeText = view.findViewById(R.id.weather_type);
        weatherUnitText = view.findViewById(R.id.temp_unit);
    }

    public View getView() {
        return view;
    }

    public ImageView getWeatherImg() {
        return weatherImg;
    }

    public TextView getWeatherTempTxt() {
        return weatherTempTxt;
    }

    public TextView getWeatherTimeTxt() {
        return weatherTimeTxt;
    }

    public TextView getWeatherTypeText() {
        return weatherTypeText;
    }

    public TextView getWeatherUnitText() {
        return weatherUnitText;
    }
}
