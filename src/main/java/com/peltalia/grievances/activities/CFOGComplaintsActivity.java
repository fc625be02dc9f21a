/*
 * Lists the signed-in user's complaints in a vertical list. onCreate sets up the toolbar and views
 * and turns the title extra into a display word for the empty-state message. When online, it posts
 * an incidents_mobile discovery request keyed by the user's stored mobile number, and a
 * ComplaintsListCallback built on this activity handles the reply. Back navigation goes to the
 * dashboard when the screen came from login or a notification.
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

import app.grievances.handlers.ComplaintsListCallback;

import org.json.JSONObject;

public class CFOGComplaintsActivity extends BaseActivity {

    public RecyclerView complaintsList;
    public PeltaliaLetterSpacingSpanTextView titleView;
    public String title = null;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cfog_complaints);

        boolean isUserSignedIn = false;

        if(getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) == true){
            isUserSignedIn = true;
        }else{
            isUserSignedIn = false;
        }

        // Notifications appear only for a signed-in user on a build that enables them; the fifth
        // argument is true here, where the advisories screen passes false.
        setToolBar(true, BuildConfig.SHOW_GROUP, isUserSignedIn && BuildConfig.SHOW_NOTIFICATION,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcomplaints");

        // The shared toolbar's map/list toggle is hidden on this screen.
        CheckBox mapListBtn = findViewById(com.peltalia.mycity.commonresources.R.id.map_list_cb);
        mapListBtn.setVisibility(View.GONE);

        complaintsList = (RecyclerView)findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.title_tv);
        emptyView = findViewById(R.id.no_complaints);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        complaintsList.setLayoutManager(layoutManager);

        title = getIntent().getStringExtra("title");

        // Matching is case-insensitive against plain words. For example, an extra of "INCIDENTS"
        // becomes the incidents_camelcase string, and any other title is kept as given.
        if(title != null && title.equalsIgnoreCase("grievances")) {
            title = getString(com.peltalia.mycity.commonresources.R.string.grievances_camelcase);
        }else if(title != null && title.equalsIgnoreCase("complaints")) {
            title = getString(com.peltalia.mycity.commonresources.R.string.complaints_camelcase);
        }else if(title != null && title.equalsIgnoreCase("incidents")) {
            title = getString(com.peltalia.mycity.commonresources.R.string.incidents_camelcase);
        }

        titleView.setSpacing(10);
        if(getIntent() != null && getIntent().hasExtra("title")) {
            // The heading uses the raw extra in upper case, not the converted title.
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        // The empty-state text joins no_string, the converted title and found with spaces; with no
        // title extra, the layout's own text remains.
        if(title != null) {
            emptyView.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + title + " "
                    + getString(com.peltalia.mycity.commonresources.R.string.found));
        }

        if (Utilities.isOnline(this)) {
            // The stored mobile number identifies whose complaints are fetched; if it is null,
            // org.json drops the phoneNumber key.
            String udm = getAppPreferences().getUDMobileNumber(getApplicationContext());

            try {

                JSONObject jsonOriginal = new JSONObject();
                jsonOriginal.put("discoveryType", "incidents_mobile");
                jsonOriginal.put("flag",false);

                JSONObject jsonPhoneData = new JSONObject();
                jsonPhoneData.put("phoneNumber", udm);
                // village is always sent as this fixed app label.
                jsonPhoneData.put("village", "Gurugram Citizen App");

                jsonOriginal.put("data", jsonPhoneData);

                String json = jsonOriginal.toString();
                JsonElement jsonElementNew = new Gson().fromJson(json, JsonElement.class);

                // The dialog opens only after the body is built, so a failure while building
                // leaves no dialog to close.
                ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                        getResources().getColor(R.color.colorPrimaryDark));

                // The call runs asynchronously; onCreate returns while the request is in flight.
                ApiClient.getApiService().getCFOGComplaints("gurugram.com", jsonElementNew)
                        .enqueue(new ComplaintsListCallback(this));

            }catch (Exception e){
                // Any failure is only printed, and the list stays empty.
                e.printStackTrace();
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
