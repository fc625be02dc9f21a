/*
 * Shows the advisories for one incident in a vertical list. onCreate sets up the toolbar and views
 * and reads the title and incident id from the launching intent. When the device is online, it
 * posts a mobile_farms_advisories discovery request, and an AdvisoriesCallback built on this
 * activity receives the reply. The list, title and empty-state views are public fields, assigned
 * here before that request is enqueued. Back navigation goes to the dashboard when the screen was
 * opened from login or a notification.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import network.ApiClient;

import app.grievances.handlers.AdvisoriesCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CFOGAdvisoriesActivity extends BaseActivity {

    public RecyclerView advisoriesList;
    public PeltaliaLetterSpacingSpanTextView titleView;
    public String title = null;
    public String incidentId;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cfog_advisories);

        boolean isUserSignedIn = false;

        if(getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) == true){
            isUserSignedIn = true;
        }else{
            isUserSignedIn = false;
        }

        // The notification icon is offered only to a signed-in user, and only when the build
        // enables notifications.
        setToolBar(true, BuildConfig.SHOW_GROUP, isUserSignedIn && BuildConfig.SHOW_NOTIFICATION,
                BuildConfig.SHOW_CALL_EMERGENCY, false, "fromcomplaints");

        // The shared toolbar's map/list toggle is hidden on this list screen.
        CheckBox mapListBtn = findViewById(com.peltalia.mycity.commonresources.R.id.map_list_cb);
        mapListBtn.setVisibility(View.GONE);

        advisoriesList = (RecyclerView)findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.title_tv);
        emptyView = findViewById(R.id.no_complaints);

        // The RecyclerView needs a layout manager before any adapter can show rows; a
        // LinearLayoutManager gives a single vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        advisoriesList.setLayoutManager(layoutManager);

        title = getIntent().getStringExtra("title");
        incidentId = getIntent().getStringExtra("incidentId");

        if(title != null && title.equalsIgnoreCase(getString(com.peltalia.mycity.commonresources.R.string.grievances))) {
            title = getString(com.peltalia.mycity.commonresources.R.string.grievances_camelcase);
        }else if(title != null && title.equalsIgnoreCase(getString(com.peltalia.mycity.commonresources.R.string.complaints))) {
            title = getString(com.peltalia.mycity.commonresources.R.string.complaints_camelcase);
        }

        titleView.setSpacing(10);
        // The heading shows the raw title extra in upper case, e.g. "Grievances" becomes
        // "GRIEVANCES".
        if(getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        emptyView.setText(com.peltalia.mycity.commonresources.R.string.no_advisories_found);

        // When offline, only a toast is shown and no request is sent, so the list stays empty.
        if (Utilities.isOnline(this)) {
            // The progress dialog opens before the request body is built; if building throws, the
            // catch below closes it, because no request was enqueued.
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimaryDark));

            try {

                JSONObject jsonOriginal = new JSONObject();
                jsonOriginal.put("discoveryType", "mobile_farms_advisories");
                jsonOriginal.put("flag",false);

                JSONObject jsonIncidentId = new JSONObject();
                // With org.json, putting a null value removes the key, so a missing incidentId
                // extra sends an empty data object.
                jsonIncidentId.put("incidentid", incidentId);

                jsonOriginal.put("data", jsonIncidentId);

                // The org.json object is serialized and reparsed into a Gson JsonElement, since
                // the API call is given a Gson tree.
                String json = jsonOriginal.toString();
                JsonElement jsonElementNew = new Gson().fromJson(json, JsonElement.class);

                ApiClient.getApiService().getAdvisories("gurugram.com", jsonElementNew)
                        .enqueue(new AdvisoriesCallback(this));

            } catch (JSONException e) {
                e.printStackTrace();

                ProgressDialogUtils.dismissDialog();
            }

        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }


    }

    @Override
    public final void onBackPressed() {
        // Screens opened from login or from a notification go to the dashboard instead of popping
        // back to the previous screen.
        if (getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }
}
