/*
 * Text watcher shared by several search and input fields, with mode choosing which screen's
 * activity it casts to and which fields it updates. Only onTextChanged does real work. Modes 0 and
 * 1 refill the environment or bus lists from their full copies and redraw the map. Modes 2 and
 * default filter category or spinner items by name and switch between the list and an empty-state
 * message. Mode 3 reschedules a delayed refresh, and mode 4 enables or disables a send button.
 * Each case casts the activity directly, so the mode and the activity type must match.
 */
package app.city.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMSelectCategoryActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import app.eventtypes.EventType;

import java.util.ArrayList;
import java.util.List;

public final class BaseSearchWatcher implements TextWatcher {

    /**
     * Held as the base type and cast inside each case of onTextChanged; pairing a mode with the
     * wrong activity throws ClassCastException on the first text change.
     */
    public final BaseActivity activity;
    /**
     * Values 0 to 4 each select one screen; any other value takes the default branch, which
     * expects the spinner-item selection activity.
     */
    public final int mode;

    public BaseSearchWatcher(BaseActivity baseActivity, int mode) {
        this.mode=mode;
        activity = baseActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
       // Every handler reachable from this switch has an empty body, so this callback changes
       // nothing for any mode.
       switch (this.mode) {
           case 0 : handleEditableA(editable);
           case 1 : handleEditableB(editable);
           case 2 : handleEditableC(editable);
           case 3 : handleEditableD(editable);
           case 4 : handleEditableE(editable);
           default : handleEditableF(editable);

       }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // As in afterTextChanged, every handler reachable here is empty, so nothing changes before
        // the text is edited.
        switch (this.mode) {
            case 0 : handleChangeG(s,start, count, after);
            case 1 : handleChangeH(s,start, count, after);
            case 2 : handleChangeI(s,start, count, after);
            case 3 : handleChangeJ(s,start, count, after);
            case 4 : handleChangeK(s,start, count, after);
            default : handleChangeL(s,start, count, after);

        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0 : {
                // Environment screen: the nine displayed metric lists are rebuilt from their full
                // counterparts, filtered by the search text or copied whole.
                EnvironmentActivity environmentActivity = (EnvironmentActivity) activity;
                // Text counts as a search only if it has a non-whitespace character. For example,
                // "  " fails trimmedLength and takes the else branch, which restores the full
                // lists. The clear button below still appears, because that check uses the
                // untrimmed length.
                if (s != null && s.toString().length() > 0 && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    // The map is cleared before the lists are rebuilt, so selectFilter at the end
                    // draws markers only from the refilled lists.
                    environmentActivity.googleMap.clear();
                    environmentActivity.aqiList.clear();
                    environmentActivity.pm25List.clear();
                    environmentActivity.pm10List.clear();
                    environmentActivity.humidityList.clear();
                    environmentActivity.temperatureList.clear();
                    environmentActivity.windSpeedList.clear();
                    environmentActivity.pm1List.clear();
                    environmentActivity.noiseList.clear();
                    environmentActivity.batteryStatusList.clear();

                    // Each displayed list is refilled from the same counterpart that
                    // EnvironmentDataUpdater fills alongside it: aqiList from pm2List, pm25List
                    // from sensorList, and so on down to batteryStatusList from legendList.
                    // Swapping a pair would show one metric's sensors under another.
                    environmentActivity.aqiList.addAll(SearchTextWatcher.matching(environmentActivity.pm2List, s));
                    environmentActivity.pm25List.addAll(SearchTextWatcher.matching(environmentActivity.sensorList, s));
                    environmentActivity.pm10List.addAll(SearchTextWatcher.matching(environmentActivity.onlineSensorList, s));
                    environmentActivity.humidityList.addAll(SearchTextWatcher.matching(environmentActivity.offlineSensorList, s));
                    environmentActivity.temperatureList.addAll(SearchTextWatcher.matching(environmentActivity.filteredList, s));
                    environmentActivity.windSpeedList.addAll(SearchTextWatcher.matching(environmentActivity.markerList, s));
                    environmentActivity.pm1List.addAll(SearchTextWatcher.matching(environmentActivity.stationList, s));
                    environmentActivity.noiseList.addAll(SearchTextWatcher.matching(environmentActivity.searchResultList, s));
                    environmentActivity.batteryStatusList.addAll(SearchTextWatcher.matching(environmentActivity.legendList, s));
                    // Redraws with the filter index already selected, so typing keeps the metric
                    // the user chose.
                    environmentActivity.selectFilter(environmentActivity.selectedIndex);

                } else {
                    environmentActivity.googleMap.clear();
                    environmentActivity.aqiList.clear();
                    environmentActivity.pm25List.clear();
                    environmentActivity.pm10List.clear();
                    environmentActivity.humidityList.clear();
                    environmentActivity.temperatureList.clear();
                    environmentActivity.windSpeedList.clear();
                    environmentActivity.pm1List.clear();
                    environmentActivity.noiseList.clear();
                    environmentActivity.batteryStatusList.clear();

                    // With no usable search text, each displayed list again becomes a full copy of
                    // its counterpart.
                    environmentActivity.aqiList.addAll(environmentActivity.pm2List);
                    environmentActivity.pm25List.addAll(environmentActivity.sensorList);
                    environmentActivity.pm10List.addAll(environmentActivity.onlineSensorList);
                    environmentActivity.humidityList.addAll(environmentActivity.offlineSensorList);
                    environmentActivity.temperatureList.addAll(environmentActivity.filteredList);
                    environmentActivity.windSpeedList.addAll(environmentActivity.markerList);
                    environmentActivity.pm1List.addAll(environmentActivity.stationList);
                    environmentActivity.noiseList.addAll(environmentActivity.searchResultList);
                    environmentActivity.batteryStatusList.addAll(environmentActivity.legendList);
                    environmentActivity.selectFilter(environmentActivity.selectedIndex);

                }

                // The clear control shows for any non-empty text, including text made only of
                // spaces.
                if (s != null && s.toString().length() > 0) {
                    environmentActivity.clearSearchView.setVisibility(View.VISIBLE);
                } else {
                    environmentActivity.clearSearchView.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                LiveBusActivity liveBusActivity = (LiveBusActivity) activity;
                // Same trimmed-text rule as mode 0; buses is the displayed list, and filteredBuses
                // is the source, which this code only reads.
                if (s != null && s.toString().length() > 0 && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    liveBusActivity.googleMap.clear();
                    liveBusActivity.buses.clear();
                    liveBusActivity.buses.addAll(SearchTextWatcher.matching(liveBusActivity.filteredBuses, s));
                    // showBuses redraws the chosen buses on the map that was just cleared.
                    liveBusActivity.showBuses(liveBusActivity.buses);

                } else {
                    liveBusActivity.googleMap.clear();
                    liveBusActivity.buses.clear();
                    liveBusActivity.buses.addAll(liveBusActivity.filteredBuses);
                    liveBusActivity.showBuses(liveBusActivity.buses);
                }

                if (s != null && s.toString().length() > 0) {
                    liveBusActivity.clearSearch.setVisibility(View.VISIBLE);
                } else {
                    liveBusActivity.clearSearch.setVisibility(View.GONE);
                }

            }
            break;
            case 2: {
                // Category screen: results are written into allItems, and the full category list
                // in items is only read.
                SWMSelectCategoryActivity groundLevelReportNpaReportActivity = (SWMSelectCategoryActivity) activity;
                String searchTerm = s.toString().trim();
                // searchResults is the activity's allItems list itself, not a copy, so clearing
                // and adding below change the list the activity holds.
                ArrayList searchResults = groundLevelReportNpaReportActivity.allItems;
                if (!TextUtils.isEmpty(searchTerm)) {

                    searchResults.clear();
                    // The match is a case-insensitive substring test on the category name, and
                    // categories with no name are never listed. For example, "Bin" becomes "bin"
                    // and keeps a category named "Dustbin Overflow".
                    for (SWMCategory category : (List<SWMCategory>) groundLevelReportNpaReportActivity.items) {


                        if (category.getCategoryName() != null) {
                            String itemName = category.getCategoryName().toLowerCase();

                            // Check if the item matches the search term
                            if (itemName.contains(searchTerm.toLowerCase())) {
                                searchResults.add(category);

                            }
                        }
                    }
                } else {
                    // A blank or whitespace-only term restores every category from items.
                    searchResults.clear();
                    searchResults.addAll(groundLevelReportNpaReportActivity.items);
                }

                // The adapter is notified only after the list has been fully rebuilt, so it
                // rebinds once to the final contents.
                groundLevelReportNpaReportActivity.categoriesAdapter.notifyDataSetChanged();
                // When there are results, the empty-state view is hidden but still given the "No
                // <issueName> available!" text and the no-data icon; issueName comes from the
                // intent that started the activity.
                if (searchResults != null && searchResults.size() > 0) {
                    groundLevelReportNpaReportActivity.noResultsView.setVisibility(View.GONE);
                    groundLevelReportNpaReportActivity.categoriesList.setVisibility(View.VISIBLE);
                    groundLevelReportNpaReportActivity.noResultsView.setText("No " + groundLevelReportNpaReportActivity.getIntent().getStringExtra("issueName") + " available!");
                    groundLevelReportNpaReportActivity.noResultsView.setCompoundDrawablesWithIntrinsicBounds(null, groundLevelReportNpaReportActivity.getResources().getDrawable(R.mipmap.no_data_found), null, null);
                } else {
                    // No matches, or no categories at all, hides the list and shows the
                    // search-specific message and icon instead.
                    groundLevelReportNpaReportActivity.noResultsView.setVisibility(View.VISIBLE);
                    groundLevelReportNpaReportActivity.categoriesList.setVisibility(View.GONE);
                    groundLevelReportNpaReportActivity.noResultsView.setText(groundLevelReportNpaReportActivity.getResources().getString(R.string.no_search_results_found));
                    groundLevelReportNpaReportActivity.noResultsView.setCompoundDrawablesWithIntrinsicBounds(null, groundLevelReportNpaReportActivity.getResources().getDrawable(R.mipmap.no_search_result_found), null, null);
                }

                // The clear button depends on the raw text length, so it stays visible for
                // whitespace-only input.
                if (s.toString() != null && s.toString().length() > 0) {
                    groundLevelReportNpaReportActivity.clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    groundLevelReportNpaReportActivity.clearSearchButton.setVisibility(View.GONE);
                }
            }
            break;
            case 3: {
                SmartLightingActivity smartLightingActivity = (SmartLightingActivity) activity;
                // The full, untrimmed text is stored on the activity's title field before the
                // refresh is rescheduled.
                smartLightingActivity.title = s.toString();
                Handler handler = smartLightingActivity.handler;
                Runnable runnable = smartLightingActivity.refreshTask;
                // Removing the pending refresh before posting a new one coalesces fast typing. For
                // example, typing "abc" quickly posts three times, but each post cancels the one
                // before, so refreshTask runs once, 500 ms after the last keystroke.
                handler.removeCallbacks(runnable);
                smartLightingActivity.handler.postDelayed(smartLightingActivity.refreshTask, 500);
            }
            break;
            case 4: {
                ComplaintsCommentsActivity complaintsCommentsActivity = (ComplaintsCommentsActivity) activity;
                // Sending is allowed only when the comment has a non-whitespace character, so "
                // " keeps the button disabled and unclickable.
                if (s != null && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    complaintsCommentsActivity.sendButton.setClickable(true);
                    complaintsCommentsActivity.sendButton.setEnabled(true);
                } else {
                    complaintsCommentsActivity.sendButton.setClickable(false);
                    complaintsCommentsActivity.sendButton.setEnabled(false);
                }
            }

            break;
            default: {
                // Spinner-item screen: matches go into filteredItems, and allItems is the source,
                // which this code only reads; mode 2 uses allItems the other way round.
                SelectComplaintSpinnerItemsActivity selectSpinnerItemActivity =(SelectComplaintSpinnerItemsActivity) activity;
                String searchTerm = s.toString().trim();
                ArrayList searchResults = selectSpinnerItemActivity.allItems;
                if (!TextUtils.isEmpty(searchTerm)) {

                    // Clear previous search results
                    selectSpinnerItemActivity.filteredItems.clear();

                    // Iterate through the items and check if any item matches the search term
                    for (Object item : searchResults) {
                        String itemName = "";
                        // Items are cast to EventType and compared by name only when itemPosition
                        // is 0. At any other position, a non-blank term leaves filteredItems empty
                        // and the no-results view appears.
                        if (selectSpinnerItemActivity.itemPosition == 0) {
                            EventType comp = (EventType) item;
                            if (comp.getName() != null) {
                                itemName = comp.getName().toLowerCase();

                                // Check if the item matches the search term
                                if (itemName.contains(searchTerm.toLowerCase())) {
                                    selectSpinnerItemActivity.filteredItems.add(item);
                                }
                            }
                        }

                    }
                } else {
                    selectSpinnerItemActivity.filteredItems.clear();
                    // A blank term copies every item back into filteredItems.
                    selectSpinnerItemActivity.filteredItems.addAll(searchResults);
                }

                selectSpinnerItemActivity.itemsAdapter.notifyDataSetChanged();
                // Same empty-state switching as mode 2, applied to this screen's text view and
                // recycler view.
                if (selectSpinnerItemActivity.filteredItems != null && selectSpinnerItemActivity.filteredItems.size() > 0) {
                    selectSpinnerItemActivity.noResultsTextView.setVisibility(View.GONE);
                    selectSpinnerItemActivity.itemsRecyclerView.setVisibility(View.VISIBLE);
                    selectSpinnerItemActivity.noResultsTextView.setText("No " + selectSpinnerItemActivity.getIntent().getStringExtra("issueName") + " available!");
                    selectSpinnerItemActivity.noResultsTextView.setCompoundDrawablesWithIntrinsicBounds(null,selectSpinnerItemActivity.getResources().getDrawable(R.mipmap.no_data_found), null, null);
                } else {
                    selectSpinnerItemActivity.noResultsTextView.setVisibility(View.VISIBLE);
                    selectSpinnerItemActivity.itemsRecyclerView.setVisibility(View.GONE);
                    selectSpinnerItemActivity.noResultsTextView.setText(selectSpinnerItemActivity.getResources().getString(R.string.no_search_results_found));
                    selectSpinnerItemActivity.noResultsTextView.setCompoundDrawablesWithIntrinsicBounds(null,selectSpinnerItemActivity.getResources().getDrawable(R.mipmap.no_search_result_found), null, null);
                }

                // As in mode 2, the clear button follows the untrimmed text length.
                if (s.toString() != null && s.toString().length() > 0) {
                    selectSpinnerItemActivity.clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    selectSpinnerItemActivity.clearSearchButton.setVisibility(View.GONE);
                }
            }
        }

    }

    private void handleEditableA(Editable e) {
    }

    private void handleEditableB(Editable e) {
    }

    private void handleEditableC(Editable e) {
    }

    private void handleEditableD(Editable e) {
    }

    private void handleEditableE(Editable e) {
    }

    private void handleEditableF(Editable e) {
    }

    private void handleChangeG(CharSequence e, int a, int b, int c) {
    }

    private void handleChangeH(CharSequence e, int a, int b, int c) {
    }

    private void handleChangeI(CharSequence e, int a, int b, int c) {
    }

    private void handleChangeJ(CharSequence e, int a, int b, int c) {
    }

    private void handleChangeK(CharSequence e, int a, int b, int c) {
    }

    private void handleChangeL(CharSequence e, int a, int b, int c) {
    }

}
