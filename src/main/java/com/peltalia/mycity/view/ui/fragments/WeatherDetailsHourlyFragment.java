/*
 * Shows a forecast's hourly entries in a list, or a "no hourly data" layout when the fragment
 * holds no forecast. The forecast arrives only through the constructor. onCreateView inflates the
 * layout, chooses which of the two views is visible, and fills the list through
 * prepareHourlyDataItems.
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
import com.peltalia.mycity.view.adapter.HourlyAdapter;
import com.peltalia.mycity.view.model.weatherdarksky.Hourly;

import app.grievances.handlers.MapListFragment;

public class WeatherDetailsHourlyFragment extends MapListFragment {

  private Hourly hourly;
  private ListView listView;
  private RelativeLayout noHourlyDataTextRL;
  private HourlyAdapter adapter;

  public WeatherDetailsHourlyFragment(Hourly hourly) {
    this.hourly = hourly;

  }

  /**
   * Leaves hourly null, so onCreateView shows the empty-data layout. Android also uses this
   * constructor when it re-creates the fragment, and the forecast passed earlier is then lost.
   */
  public WeatherDetailsHourlyFragment() {
  }

  private void prepareHourlyDataItems() {
    // onCreateView always sets a fresh adapter before calling here, so calls from there take the
    // first branch.
    if (adapter != null) {
      adapter.addAllItems(hourly.getData());
    } else {
      adapter = (HourlyAdapter) new HourlyAdapter(getActivity()).addAllItems(hourly.getData());
    }
    listView.setAdapter(adapter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.weather_details_hourly_fragment, container, false);
    listView = view.findViewById(R.id.hours_list_view);
    noHourlyDataTextRL = view.findViewById(R.id.no_hourly_data_ll);
    adapter = new HourlyAdapter(getActivity());
    if (hourly != null) {
      noHourlyDataTextRL.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      prepareHourlyDataItems();
    } else {
      noHourlyDataTextRL.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
    return view;
  }


}
