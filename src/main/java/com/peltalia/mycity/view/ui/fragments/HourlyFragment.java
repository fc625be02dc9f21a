/*
 * Shows the current conditions and the next four hourly entries of a weather response on one card.
 * The two-argument constructor keeps the response and its current and hourly parts in fields, and
 * stores the response as JSON plus an index in the arguments bundle. onCreateView rebuilds these
 * from the bundle when the fields are empty, then binds every view. setWeatherData fills the
 * current block from currently and the four forecast slots from hourly entries 1 to 4, choosing
 * 12- or 24-hour time from the device setting. Tapping the card opens WeatherDetailsActivity.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.view.model.weatherdarksky.Currently;
import com.peltalia.mycity.view.model.weatherdarksky.DarkWeatherResponse;
import com.peltalia.mycity.view.model.weatherdarksky.Hourly;
import com.peltalia.mycity.view.ui.weather.WeatherDetailsActivity;
import com.peltalia.mycity.view.utils.WeatherUtils;

import java.text.DecimalFormat;

import app.grievances.handlers.MapListFragment;

import org.apache.commons.lang3.text.WordUtils;

/**
 * 
 * This class represents the UI actions performed for hourly weather fragment
 * view.
 *
 */
public class HourlyFragment extends MapListFragment {
	/**
	 * The numbered future views map in order to hourly entries 1 to 4; entry 0 is not displayed.
	 */
	private TextView currentDateTV, currentTempValueTV, currentWeatherTypeTV, currentWindSpeedTV,
			futureWTime1TV, futureWTemp1TV, futureWType1TV, futureWTime2TV, futureWTemp2TV, futureWType2TV,
			futureWTime3TV, futureWTemp3TV, futureWType3TV, futureWTime4TV, futureWTemp4TV, futureWType4TV,
			currentSummeryTV;
	private ImageView currentWeatherImageIV, mapIconIV, futureWIcon1IV, futureWIcon2IV, futureWIcon3IV,
			futureWIcon4IV;
	private int index;
	private Hourly hourly;
	/**
	 * currently and hourly both come from darkWeatherResponse and are set together on either
	 * construction path.
	 */
	private Currently currently;
	private DarkWeatherResponse darkWeatherResponse;

	/**
	 * The keys "weather" and "index" must match the reads in onCreateView; the bundle copy is what
	 * is left after the framework rebuilds the fragment.
	 */
	public HourlyFragment(DarkWeatherResponse darkWeatherResponse, int index) {
		this.darkWeatherResponse = darkWeatherResponse;
		hourly = darkWeatherResponse.getHourly();
		this.index = index;
		currently = darkWeatherResponse.getCurrently();
		Bundle arguments = new Bundle();
		arguments.putString("weather", new Gson().toJson(darkWeatherResponse));
		arguments.putInt("index", index);
		setArguments(arguments);
	}

	/**
	 * The system re-creates the fragment through this constructor; onCreateView then reads the
	 * response back from the arguments.
	 */
	public HourlyFragment() {
	}

	/**
	 * This method is used for setting the weather data to UI
	 */
	private void setWeatherData() {
		// SRC_ATOP keeps the map icon's shape and paints it in the dark green.
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources().getColor(
				R.color.weather_dark_green), PorterDuff.Mode.SRC_ATOP);
		mapIconIV.setColorFilter(colorFilter);

		// colorFilter1 tints a forecast icon only in the slots that have an icon.
		PorterDuffColorFilter colorFilter1 = new PorterDuffColorFilter(getResources().getColor(
				R.color.weather_light_green_color), PorterDuff.Mode.SRC_ATOP);

		// One read of the setting picks the time format for the current time and for all four
		// slots.
		boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());

		String date;

		// The 12-hour form swaps lower-case markers afterwards, so "Monday, 3:05 pm" becomes
		// "Monday, 3:05 PM"; the 24-hour form of the same time is "Monday, 15:05".
		if (is24HourFormat)
			date = WeatherUtils.getDate(currently.getTime().longValue(), "EEEE, H:mm");
		else
			date = WeatherUtils.getDate(currently.getTime().longValue(), "EEEE, h:mm a").replace("am",
					"AM").replace("pm", "PM");

		currentDateTV.setText(date);

		// Temperatures arrive in Fahrenheit and are shown in Celsius
		DecimalFormat df = new DecimalFormat("0.0");
		// 68 °F gives (68 - 32) * 5 / 9 = 20.0, passed to ListChecks.formatTemperature with an
		// empty prefix builder and the degree sign.
		currentTempValueTV.setText(ListChecks.formatTemperature(df, (currently.getTemperature().doubleValue() - 32) * 5 / 9, new StringBuilder(), "℃"));

		// The weather type text is set only when the current icon is present.
		if (currently.getIcon() != null)
			currentWeatherTypeTV.setText(WordUtils.capitalize(currently.getIcon().replace("-", " ")));

		// The current wind is shown as received, with " mph" appended and no kph conversion or df
		// rounding; a null speed leaves the layout text.
		if (currently.getWindSpeed() != null)
			currentWindSpeedTV
					.setText(getString(R.string.wind) + " : " + currently.getWindSpeed() + " mph");

		if (currently.getIcon() != null)
			currentWeatherImageIV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(currently
					.getIcon()));

		// Slot 1 reads hourly.getData().get(1); slots 1 to 4 need at least five entries, and a
		// shorter list throws IndexOutOfBoundsException.
		if (is24HourFormat) {
			String time = WeatherUtils.getDate(hourly.getData().get(1).getTime().longValue(), "H:mm");
			futureWTime1TV.setText(time);
		} else {
			String time = WeatherUtils.getDate(hourly.getData().get(1).getTime().longValue(), "h:mm a").replace(
					"am", "AM").replace("pm", "PM");
			futureWTime1TV.setText(time);
		}

		// Each slot temperature uses the same Fahrenheit-to-Celsius step as the current one, with
		// no prefix.
		futureWTemp1TV.setText(ListChecks.formatTemperature(df, (hourly.getData().get(1).getTemperature().doubleValue() - 32) * 5 / 9, new StringBuilder(),
				"℃"));

		// Icon and tint are set together, so a slot without an icon keeps its layout image
		// untinted.
		if (hourly.getData().get(1).getIcon() != null) {
			futureWIcon1IV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(hourly.getData()
					.get(1).getIcon()));
			futureWIcon1IV.setColorFilter(colorFilter1);
		}

		// The slot text comes from the entry's summary, not its icon; hyphens become spaces and
		// each word is capitalised, so "Mostly cloudy" shows as "Mostly Cloudy".
		if (hourly.getData().get(1).getSummary() != null) {
			futureWType1TV.setText(WordUtils.capitalize(hourly.getData().get(1).getSummary().replace("-", " ")));
		}

		// Slot 2 repeats slot 1's steps for hourly entry 2.
		if (is24HourFormat) {
			String time1 = WeatherUtils.getDate(hourly.getData().get(2).getTime().longValue(), "H:mm");
			futureWTime2TV.setText(time1);
		} else {
			String time1 = WeatherUtils.getDate(hourly.getData().get(2).getTime().longValue(), "h:mm a").replace(
					"am", "AM").replace("pm", "PM");
			futureWTime2TV.setText(time1);
		}

		futureWTemp2TV.setText(ListChecks.formatTemperature(df, (hourly.getData().get(2).getTemperature().doubleValue() - 32) * 5 / 9, new StringBuilder(),
				"℃"));

		if (hourly.getData().get(2).getIcon() != null) {
			futureWIcon2IV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(hourly.getData()
					.get(2).getIcon()));
			futureWIcon2IV.setColorFilter(colorFilter1);
		}

		if (hourly.getData().get(2).getSummary() != null)
			futureWType2TV.setText(WordUtils.capitalize(hourly.getData().get(2).getSummary().replace("-", " ")));

		// Slot 3 repeats the same steps for hourly entry 3.
		if (is24HourFormat) {
			String time2 = WeatherUtils.getDate(hourly.getData().get(3).getTime().longValue(), "H:mm");
			futureWTime3TV.setText(time2);
		} else {
			String time2 = WeatherUtils.getDate(hourly.getData().get(3).getTime().longValue(), "h:mm a").replace(
					"am", "AM").replace("pm", "PM");
			futureWTime3TV.setText(time2);
		}

		futureWTemp3TV.setText(ListChecks.formatTemperature(df, (hourly.getData().get(3).getTemperature().doubleValue() - 32) * 5 / 9, new StringBuilder(),
				"℃"));

		if (hourly.getData().get(3).getIcon() != null) {
			futureWIcon3IV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(hourly.getData()
					.get(3).getIcon()));
			futureWIcon3IV.setColorFilter(colorFilter1);
		}

		if (hourly.getData().get(3).getSummary() != null)
			futureWType3TV.setText(WordUtils.capitalize(hourly.getData().get(3).getSummary().replace("-", " ")));

		// Slot 4 repeats them for hourly entry 4, the last entry shown.
		if (is24HourFormat) {
			String time3 = WeatherUtils.getDate(hourly.getData().get(4).getTime().longValue(), "H:mm");
			futureWTime4TV.setText(time3);
		} else {
			String time3 = WeatherUtils.getDate(hourly.getData().get(4).getTime().longValue(), "h:mm a").replace(
					"am", "AM").replace("pm", "PM");
			futureWTime4TV.setText(time3);
		}

		futureWTemp4TV.setText(ListChecks.formatTemperature(df, (hourly.getData().get(4).getTemperature().doubleValue() - 32) * 5 / 9, new StringBuilder(),
				"℃"));

		if (hourly.getData().get(4).getIcon() != null) {
			futureWIcon4IV.setImageResource(WeatherUtils.getIconBasedOnWeatherType(hourly.getData()
					.get(4).getIcon()));
			futureWIcon4IV.setColorFilter(colorFilter1);
		}

		if (hourly.getData().get(4).getSummary() != null)
			futureWType4TV.setText(WordUtils.capitalize(hourly.getData().get(4).getSummary().replace("-", " ")));

		// The summary line gets the localized label plus ": "; a null summary leaves the layout
		// text.
		if (currently.getSummary() != null)
			currentSummeryTV.setText(getString(com.peltalia.mycity.commonresources.R.string.agriculture_alert) + ": "
					+ currently.getSummary());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Null fields mean the no-argument constructor path, so the response and both of its parts
		// are restored from the arguments bundle.
		if (darkWeatherResponse == null) {
			darkWeatherResponse = new Gson().fromJson(getArguments().getString("weather"), DarkWeatherResponse.class);
			hourly = darkWeatherResponse.getHourly();
			index = getArguments().getInt("index");
			currently = darkWeatherResponse.getCurrently();
		}
		// Every view must be bound before setWeatherData runs, because it writes to all of them.
		View rootView = inflater.inflate(R.layout.hourly_fragment, container, false);

		currentDateTV = (TextView) rootView.findViewById(R.id.currentDateTVID);
		currentTempValueTV = (TextView) rootView.findViewById(R.id.currentTempValueTVID);
		currentWeatherTypeTV = (TextView) rootView.findViewById(R.id.currentWeatherTypeTVID);
		currentWindSpeedTV = (TextView) rootView.findViewById(R.id.currentWindSpeedTVID);

		currentWeatherImageIV = (ImageView) rootView.findViewById(R.id.currentWeatherImageIVID);
		futureWTime1TV = (TextView) rootView.findViewById(R.id.futureWTime1TVID);
		futureWTemp1TV = (TextView) rootView.findViewById(R.id.futureWTemp1TVID);
		futureWIcon1IV = (ImageView) rootView.findViewById(R.id.futureWIcon1IVID);
		futureWType1TV = (TextView) rootView.findViewById(R.id.futureWType1TVID);
		futureWTime2TV = (TextView) rootView.findViewById(R.id.futureWTime2TVID);
		futureWTemp2TV = (TextView) rootView.findViewById(R.id.futureWTemp2TVID);
		futureWIcon2IV = (ImageView) rootView.findViewById(R.id.futureWIcon2IVID);
		futureWType2TV = (TextView) rootView.findViewById(R.id.futureWType2TVID);
		futureWTime3TV = (TextView) rootView.findViewById(R.id.futureWTime3TVID);
		futureWTemp3TV = (TextView) rootView.findViewById(R.id.futureWTemp3TVID);
		futureWIcon3IV = (ImageView) rootView.findViewById(R.id.futureWIcon3IVID);
		futureWType3TV = (TextView) rootView.findViewById(R.id.futureWType3TVID);
		futureWTime4TV = (TextView) rootView.findViewById(R.id.futureWTime4TVID);
		futureWTemp4TV = (TextView) rootView.findViewById(R.id.futureWTemp4TVID);
		futureWIcon4IV = (ImageView) rootView.findViewById(R.id.futureWIcon4IVID);
		futureWType4TV = (TextView) rootView.findViewById(R.id.futureWType4TVID);
		currentSummeryTV = (TextView) rootView.findViewById(R.id.currentSummeryTVID);

		mapIconIV = (ImageView) rootView.findViewById(R.id.mapIconIVID);

		setWeatherData();

		// The click starts the details screen with no extras, so it carries no data from this
		// card.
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
