/*
 * Lists a Daily forecast's entries in a ListView through DailyAdapter, or shows a no-data layout
 * when no Daily was given. Only the two-argument constructor supplies the data and time zone, and
 * nothing copies them into arguments, so an instance made through the no-argument constructor
 * shows the no-data layout.
 */
package com.peltalia.mycity.view.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.adapter.DailyAdapter;
import com.peltalia.mycity.view.model.weatherdarksky.Daily;

import app.grievances.handlers.MapListFragment;

public class WeatherDetailsDailyFragment extends MapListFragment {
	private ListView listView;
	private DailyAdapter adapter;
	private RelativeLayout noDailylyDataTextRL;
	private Daily daily;
	private String timezone;

	public WeatherDetailsDailyFragment() {
	}

	public WeatherDetailsDailyFragment(Daily daily, String timezone) {
		this.daily = daily;
		this.timezone = timezone;
	}

	/**
	 * Reuses an existing adapter by adding the entries to it, or builds one from the activity and
	 * time zone; the cast assumes addAllItems returns the DailyAdapter.
	 */
	private void prepareDailyDataItems() {
		if (adapter != null) {
			adapter.addAllItems(daily.getData());
		} else {
			adapter = (DailyAdapter) new DailyAdapter(getActivity(), timezone)
					.addAllItems(daily.getData());
		}
		listView.setAdapter(adapter);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weather_details_daily_fragment,
				container, false);

		listView = (ListView) view.findViewById(R.id.daily_list_view);

		noDailylyDataTextRL = (RelativeLayout) view.findViewById(R.id.no_daily_data_ll);

		// The two visibilities are switched together, so only one of the list and the no-data
		// layout is visible.
		if (daily != null) {
			noDailylyDataTextRL.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			prepareDailyDataItems();
		} else {
			noDailylyDataTextRL.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		return view;
	}
}
