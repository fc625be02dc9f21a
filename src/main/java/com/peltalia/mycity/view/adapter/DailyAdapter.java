/*
 * Binds one day of forecast data per row for the base adapter, which takes its layout id and
 * holder from the overrides here. Each row shows a weekday label counted forward from today in the
 * given timezone. It also shows minimum and maximum temperatures converted from Fahrenheit to
 * Celsius, and sunrise and sunset in the device's 12- or 24-hour style. The summary text appears
 * with an icon chosen by WeatherUtils.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.TimeUtil;
import com.peltalia.mycity.view.model.weatherdarksky.Datum_;
import com.peltalia.mycity.view.utils.WeatherUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DailyAdapter extends AbstractBaseAdapter<Datum_, DailyViewHolder> {


    private final Context context;
    /**
     * Time zone id used to find today's weekday; when null, the calendar keeps the device default
     * zone.
     */
    private final String timezone;

    public DailyAdapter(Context context, String timezone) {
        super(context);
        this.context = context;
        this.timezone = timezone;
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_list_item;
    }

    @Override
    public void bindView(final int position, DailyViewHolder viewHolder, Datum_ dailyData) {

        // A null item leaves the row's views as they were.
        if (dailyData != null) {

                GregorianCalendar calendar = new GregorianCalendar();
                if (timezone != null) {
                    calendar.setTimeZone(TimeZone.getTimeZone(timezone));
                }
                // 1 (Sunday) to 7 (Saturday)
                int calendarDay = calendar.get(Calendar.DAY_OF_WEEK);
                // Position 0 is today. Example: on a Friday (6), position 3 gives 9, wrapped to 2,
                // Monday. The single subtraction keeps the value in 1 to 7 only while position is
                // at most 7.
                int dayToDisp = calendarDay + position;
                if(dayToDisp > 7) {
                    dayToDisp = dayToDisp - 7;
                }
                viewHolder.getWeatherDayTxt().setText(TimeUtil.weekDayFormat(dayToDisp).toUpperCase());

                //Min Temp
                Math.round(dailyData.getTemperatureMin().doubleValue());
                // Values arrive in Fahrenheit and are shown in Celsius with one decimal, formatted
                // under the default locale: 77.9 becomes (77.9 − 32) × 5 / 9 = 25.5.
                final NumberFormat decimalFormatTemp = new DecimalFormat("0.0");
                String celsiusTempMin = decimalFormatTemp.format((dailyData.getTemperatureMin().doubleValue() - 32.0) * 5.0 / 9.0);
                viewHolder.getMinTempVal().setText(celsiusTempMin);
                viewHolder.getMinTempUnit().setText("℃");

                //Max Temp
                Math.round(dailyData.getTemperatureMax().doubleValue());
                String celsiusTempMax = decimalFormatTemp.format((dailyData.getTemperatureMax().doubleValue() - 32.0) * 5.0 / 9.0);
                viewHolder.getMaxTempVal().setText(celsiusTempMax);
                viewHolder.getMaxTempUnit().setText("℃");

                //SunRise Time

                boolean istwentyfour = DateFormat.is24HourFormat(context);
                // The 12-hour string is always built first, with lowercase am and pm markers
                // upper-cased. When the device uses 24-hour time, it is replaced by an HH:mm
                // string from the same timestamp, cut to int.
                String risetime = WeatherUtils.getDate(dailyData.getSunriseTime().intValue(), "hh.mm aa").replace("am", "AM").replace("pm", "PM");
                if(istwentyfour){
                    risetime = WeatherUtils.getDate(dailyData.getSunriseTime().intValue(), "HH:mm");
                }
                String settime = WeatherUtils.getDate(dailyData.getSunsetTime().intValue(), "hh.mm aa").replace("am", "AM").replace("pm", "PM");
                if (istwentyfour){
                    settime = WeatherUtils.getDate(dailyData.getSunsetTime().intValue(), "HH:mm");
                }
                viewHolder.getSunriseTimeVal().setText(""+risetime);
                viewHolder.getSunsetTimeVal().setText(""+settime);

                String icon = dailyData.getIcon();
                String summary = dailyData.getSummary();
                // Hyphens in the summary are shown as spaces.
                viewHolder.getWeatherTypeTxt().setText(summary.replace("-"," "));
                viewHolder.getWeatherImg().setImageResource(WeatherUtils.getIconBasedOnWeatherType(icon));

        }
    }

    @Override
    public DailyViewHolder getViewHolder(View inflatedView) {
        return new DailyViewHolder(inflatedView);

    }
}
