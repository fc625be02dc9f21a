package com.peltalia.mycity.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.city.listeners.SearchTextWatcher;
import app.store.ApiRequester;
import callbacks.LiveDataCallback;

/**
 * Smart parking occupancy: the city's parking sites with how many of their spaces are taken and
 * free, searchable by any of their details (name, area).
 */
public class OccupancySearchActivity extends BaseActivity implements LiveDataCallback {

    /** The discovery type of the parking occupancy data set. */
    public static final String DATA_SET = "SmartParking_Occupancy";

    public final ArrayList sites = new ArrayList();
    public final ArrayList shownSites = new ArrayList();
    public ArrayAdapter<String> adapter;
    public EditText searchEditText;
    public ImageView clearSearchIcon;
    public TextView noResultsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupancy_search);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromsmartparking");
        PeltaliaLetterSpacingSpanTextView titleView = findViewById(R.id.title_tv);
        titleView.setSpacing(10f);
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
        searchEditText = findViewById(R.id.search_contacts);
        clearSearchIcon = findViewById(R.id.clear_search);
        noResultsText = findViewById(R.id.no_results_found);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.occupancy_list)).setAdapter(adapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSites(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            new ApiRequester(this).request(this, DATA_SET);
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }
    }

    @Override
    public void onItemsReceived(List<Object> items) {
        sites.clear();
        sites.addAll(items);
        showSites(searchEditText.getText());
    }

    @Override
    public void onComplete() {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onEmptyResult() {
        sites.clear();
        showSites(searchEditText.getText());
    }

    @Override
    public void onError(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    /**
     * The sites holding the text, or all of them for a blank text, one line each.
     */
    public void showSites(CharSequence query) {
        boolean searching = query != null && AdapterUtils.trimmedLength(query) > 0;
        shownSites.clear();
        shownSites.addAll(searching ? SearchTextWatcher.matching(sites, query) : sites);
        adapter.clear();
        for (Object site : shownSites) {
            adapter.add(describe((JSONObject) site));
        }
        noResultsText.setVisibility(shownSites.isEmpty() ? View.VISIBLE : View.GONE);
        clearSearchIcon.setVisibility(query != null && query.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** "Sector 29 Market (Sector 29): 30 of 120 occupied, 90 free". */
    public String describe(JSONObject site) {
        return getString(R.string.occupancy_summary, site.optString("name"), site.optString("area"),
                site.optInt("occupied"), site.optInt("capacity"), freeSpaces(site));
    }

    /** The spaces of the site not taken; never below 0, even when more cars than spaces are counted. */
    public static int freeSpaces(JSONObject site) {
        return Math.max(0, site.optInt("capacity") - site.optInt("occupied"));
    }
}
