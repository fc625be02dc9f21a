/*
 * Shows one day of a weather response as a card: the weekday, a main temperature, condition text
 * and icon, wind, low and high, sunrise and sunset, and a summary line. The two-argument
 * constructor keeps the response and a day position in fields and also stores them in the
 * arguments bundle as JSON and an int. onCreateView restores them from that bundle when the fields
 * are empty. It then binds the views, lets setUI adjust margins and setWeatherData fill the views,
 * both reading the same entry daily.getData().get(index). Tapping anywhere on the card opens
 * WeatherDetailsActivity.
 */
package com.peltalia.mycity.view.ui.fragments;

import helpers.ListChecks;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.view.model.weatherdarksky.Daily;
import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherDetailsActivity;
import com.peltalia.mycity.view.utils.WeatherUtils;

import java.text.DecimalFormat;

import app.grievances.handlers.MapListFragment;

import org.apache.commons.lang3.text.WordUtils;

/**
 * 
 * This class represents the UI actions performed for daily weather fragment view.
 *
 */
public class DailyFragment extends MapListFragment {
	/**
	 * These views are bound in onCreateView and read in setUI and setWeatherData, so both methods
	 * must run only after binding.
	 */
	private TextView dateTVID, tempValueTV, weatherTypeTV, windSpeedTV, minTempTV, maxTempTV, sunRiseTV, sunSetTV, summeryTV;
	private ImageView weatherImageIV, mapIconIV;
	/**
	 * Position into daily.getData() used for every value on the card; it must be a valid index
	 * into that list, or each get(index) throws IndexOutOfBoundsException.
	 */
	private int index;
	private Daily daily;
	private DarkWeatherResponse darkWeatherResponse;
	private LinearLayout bottomPartRL, middlePartLL;

	/**
	 * The fields serve the first onCreateView, while the bundle copies are what remain when the
	 * framework rebuilds the fragment through the no-argument constructor; the keys "weather" and
	 * "index" must match the ones read in onCreateView.
	 */
	public DailyFragment(DarkWeatherResponse darkWeatherResponse, int index) {
		this.darkWeatherResponse = darkWeatherResponse;
		daily = darkWeatherResponse.getDaily();
		this.index = index;
		Bundle arguments = new Bundle();
		arguments.putString("weather", new Gson().toJson(darkWeatherResponse));
		arguments.putInt("index", index);
		setArguments(arguments);
	}

	/**
	 * The system re-creates the fragment through this constructor; onCreateView then reads the
	 * response and the position back from the arguments.
	 */
	public DailyFragment() {
	}

	/**
	 * This method is used for setting the UI of this screen
	 */
	private void setUI() {
		ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) bottomPartRL
				.getLayoutParams();
		// Each margin is dp * density + 0.5, truncated to int, which rounds to the nearest pixel:
		// with density 1.5, 15 dp gives 22.5 + 0.5 = 23 px and 10 dp gives 15 + 0.5 = 15.5, so 15
		// px.
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		// The host must be a DynamicSectionHomeAppActivity or this cast throws ClassCastException;
		// in Malayalam the bottom part gets 5 dp top and bottom instead of 15 dp top and 10 dp
		// bottom, with 10 dp sides either way.
		if (((DynamicSectionHomeAppActivity) getActivity()).isInMalayalam()) {
			int left = (int) (10 * scale + 0.5f);
			int top = (int) (5 * scale + 0.5f);
			rlp.leftMargin = left;
			rlp.rightMargin = left;
			rlp.topMargin = top;
			rlp.bottomMargin = top;
		} else {
			int left = (int) (10 * scale + 0.5f);
			int top = (int) (15 * scale + 0.5f);
			rlp.leftMargin = left;
			rlp.rightMargin = left;
			rlp.topMargin = top;
			rlp.bottomMargin = left;
		}
		// setLayoutParams applies the edited margins, and invalidate asks for a redraw with them.
		bottomPartRL.setLayoutParams(rlp);
		bottomPartRL.invalidate();

		ViewGroup.MarginLayoutParams rlp1 = (ViewGroup.MarginLayoutParams) middlePartLL
				.getLayoutParams();
		// The middle part has no side or bottom margin, since 0 dp gives (int) 0.5 = 0 px; only
		// its top margin differs, 5 dp in Malayalam and 15 dp otherwise.
		if (((DynamicSectionHomeAppActivity) getActivity()).isInMalayalam()) {
			int left = (int) (0 * scale + 0.5f);
			int top = (int) (5 * scale + 0.5f);
			rlp1.leftMargin = left;
			rlp1.rightMargin = left;
			rlp1.topMargin = top;
			rlp1.bottomMargin = left;
		} else {
			int left = (int) (0 * scale + 0.5f);
			int top = (int) (15 * scale + 0.5f);
			rlp1.leftMargin = left;
			rlp1.rightMargin = left;
			rlp1.topMargin = top;
			rlp1.bottomMargin = left;
		}
		middlePartLL.setLayoutParams(rlp1);
		middlePartLL.invalidate();
	}

	/**
	 * This method is used for setting the weather data to UI
	 */
	private void setWeatherData() {
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(
				R.color.weather_dark_green), PorterDuff.Mode.SRC_ATOP);
		mapIconIV.setColorFilter(colorFilter);

		PorterDuffColorFilter colorFilter1 = new PorterDuffColorFilter(getResources().getColor(
				R.color.weather_light_green_color), PorterDuff.Mode.SRC_ATOP);

		// The "EEEE" pattern asks WeatherUtils.getDate for the weekday name of the day's
		// timestamp.
		dateTVID.setText(WeatherUtils.getDate(daily.getData().get(index).getTime().longValue(), "EEEE"));

		// Temperatures arrive in Fahrenheit and are shown in Celsius
		DecimalFormat df = new DecimalFormat("0.0");
		// The main value uses the day's maximum: 50 °F gives (50 - 32) * 5 / 9 = 10.0, passed with
		// the one-decimal formatter, an empty prefix builder and the degree sign to
		// ListChecks.formatTemperature.
		tempValueTV.setText(
				ListChecks.formatTemperature(df, (daily.getData().get(index).getTemperatureMax().doubleValue() - 32) * 5 / 9, new StringBuilder(), "℃"));

		// If the icon is null the view keeps its layout text. Hyphens become spaces before
		// capitalising, so "partly-cloudy-day" shows as "Partly Cloudy Day".
		if (daily.getData().get(index).getIcon() != null)
			weatherTypeTV.setText(WordUtils.capitalize(daily.getData().get(index).getIcon().replace("-", " ")));

		// Wind arrives in mph and is multiplied by 1.609344 for kph, then formatted to one
		// decimal: 10 mph gives 16.09344, shown as "16.1 kph"; a null speed leaves the layout
		// text.
		if (daily.getData().get(index).getWindSpeed() != null)
			windSpeedTV.setText(getString(R.string.wind) + " : "
					+ df.format(daily.getData().get(index).getWindSpeed().doubleValue() * 1.609344) + " kph");

		// Same null check as the condition text, so a day without an icon keeps the layout's
		// image.
		if (daily.getData().get(index).getIcon() != null)
			weatherImageIV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(daily.getData().get(index).getIcon()));

		// Low and high reuse the conversion and formatter, but start their builders with the
		// localized min or max label and a space.
		minTempTV.setText(ListChecks.formatTemperature(df, (daily.getData().get(index).getTemperatureMin().doubleValue() - 32) * 5 / 9,
				new StringBuilder().append(getString(com.peltalia.mycity.commonresources.R.string.min_temp)).append(" "), "℃"));

		maxTempTV.setText(ListChecks.formatTemperature(df, (daily.getData().get(index).getTemperatureMax().doubleValue() - 32) * 5 / 9,
				new StringBuilder().append(getString(com.peltalia.mycity.commonresources.R.string.max_temp)).append(" "), "℃"));

		// The device setting picks "H:mm" or "h:mm aa" for both sunrise and sunset, and
		// toUpperCase turns a lower-case day-half marker such as "am" into "AM".
		boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getActivity());

		if (is24HourFormat) {
			sunRiseTV.setText(getString(com.peltalia.mycity.commonresources.R.string.sunrise_time) + " "
					+ WeatherUtils.getDate(daily.getData()
					.get(index).getSunriseTime().intValue(), "H:mm").toUpperCase());
		} else {
			sunRiseTV.setText(getString(com.peltalia.mycity.commonresources.R.string.sunrise_time) + " "
					+ WeatherUtils.getDate(daily.getData()
							.get(index).getSunriseTime().intValue(), "h:mm aa").toUpperCase());
		}

		if (is24HourFormat) {
			sunSetTV.setText(getString(com.peltalia.mycity.commonresources.R.string.sunset_time) + " "
					+ WeatherUtils.getDate(daily.getData()
							.get(index).getSunsetTime().intValue(), "H:mm").toUpperCase());
		} else {
			sunSetTV.setText(getString(com.peltalia.mycity.commonresources.R.string.sunset_time) + " "
					+ WeatherUtils.getDate(daily.getData()
							.get(index).getSunsetTime().intValue(), "h:mm aa").toUpperCase());
		}

		// The summary is concatenated without a null check, and Java string concatenation writes a
		// null value as "null".
		summeryTV.setText(getString(com.peltalia.mycity.commonresources.R.string.agriculture_alert) + ": "
				+ daily.getData().get(index).getSummary());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A null response means this instance came through the no-argument constructor, so the
		// response is parsed back from the "weather" JSON and the position from "index" in the
		// arguments bundle that the framework keeps for a rebuilt fragment.
		if (darkWeatherResponse == null) {
			darkWeatherResponse = new Gson().fromJson(getArguments().getString("weather"), DarkWeatherResponse.class);
			daily = darkWeatherResponse.getDaily();
			index = getArguments().getInt("index");
		}
		View rootView = inflater.inflate(R.layout.fragment_daily, container, false);

		dateTVID = (TextView) rootView.findViewById(R.id.dateTVID);
		tempValueTV = (TextView) rootView.findViewById(R.id.temperatureValueTVID);
		weatherTypeTV = (TextView) rootView.findViewById(R.id.weatherTypeTVID);
		windSpeedTV = (TextView) rootView.findViewById(R.id.windSpeedTVID);
		weatherImageIV = (ImageView) rootView.findViewById(R.id.weatherImageIVID);
		minTempTV = (TextView) rootView.findViewById(R.id.minTempTVID);
		maxTempTV = (TextView) rootView.findViewById(R.id.maxTempTVID);
		sunRiseTV = (TextView) rootView.findViewById(R.id.sunRiseTVID);
		sunSetTV = (TextView) rootView.findViewById(R.id.sunSetTVID);
		summeryTV = (TextView) rootView.findViewById(R.id.summeryTVID);
		mapIconIV = (ImageView) rootView.findViewById(R.id.mapIconIVID);
		bottomPartRL = (LinearLayout) rootView.findViewById(R.id.bottomPartRLID);
		middlePartLL = (LinearLayout) rootView.findViewById(R.id.middlePartLLID);

		// Margins are set before the data, and both steps need every view above already bound.
		setUI();
		setWeatherData();

		// The click starts the details screen with no extras, so it carries neither this day nor
		// the response.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WeatherDetailsActivity.class);
				startActivity(intent);
			}
		});

		return rootView;
	}
}
