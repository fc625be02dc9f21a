/*
 * Shows the ponds or farms assigned to the signed-in user, with totals for ponds and devices.
 * onCreate binds the views and creates the presenter and a PondResponse cache, then initView draws
 * any cached response for the intent's "type" extra before asking the presenter for fresh data:
 * "AgriFog" when the type is MONITOR_MY_FARM, "AquaFog" otherwise. The presenter answers through
 * showUserDetails, which caches non-empty replies and redraws, or through showMessage, which only
 * closes the progress dialog. Cached and fresh data both pass through showPondResponseUI and
 * getFilteredList, so the list and totals only count ponds assigned to the user's phone number.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.presenter.CFogDashboardPresenter;
import com.peltalia.mycity.cfog.router.CFogDashboardRouter;
import com.peltalia.mycity.cfog.view.adapter.PondsRecyclerviewAdapter;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is used as a dashboard for the CFog users
 */
public class cFogDashboardActivity extends BaseCFogActivity implements CFogDashboardContracts.View {

    /**
     * Bound in initUI; initView and the presenter callbacks dereference them, so initUI must run
     * first.
     */
    private RecyclerView mPondsRecyclerView;
    private TextView mNoPondsTV;
    private ImageView mLogoutImageView;
    private TextView mNameTV;
    private TextView mPhoneTV;
    private TextView mWelcomeTV;
    private TextView mPondsCountTV;
    private TextView mDevicesCountTVl;
    private LinearLayout mToolBarLayout;
    private TextView mPondsTV;
    private ImageView mNotificationButton;
    private ImageView mProfileIv;

    /**
     * Created in initUI with this activity as its view; its replies arrive in showUserDetails or
     * showMessage.
     */
    public CFogDashboardPresenter cFogDashboardPresenter;
    /**
     * Holds the last non-empty pond reply under "cfog_pond_response_cache_key" plus the type
     * extra. initView reads it and showUserDetails writes it.
     */
    private CacheHelper<PondResponse> mCacheHelper;


    /**
     * Keeps only ponds with at least one assignee whose phone contains the user's mobile number,
     * with "+91" removed. The match is a substring test, so a stored "+9112345" matches the user
     * number "12345". A null or empty input yields an empty list, never null.
     */
    private List<Pond> getFilteredList(List<Pond> ponds) {
        String phoneNo = getAppPreferences().getUDMobileNumber(getApplicationContext());
        // replace removes every occurrence of "+91", not only a leading one.
        if(phoneNo.contains("+91")) {
            phoneNo = phoneNo.replace("+91","");
        }
        List<Pond> pondList = new ArrayList<>();
        if(ponds != null && !ponds.isEmpty()) {
            for(Pond pond : ponds) {
                for(Pond.AssignedTo assignedTo : pond.getAssignedTo()) {
                    if(assignedTo.getPhone() != null && assignedTo.getPhone().contains(phoneNo)) {
                        pondList.add(pond);
                        // Stops at the first matching assignee so a pond is added once even if
                        // several assignees match.
                        break;
                    }
                }
            }
        }

        return pondList;
    }

    /**
     * Initialize the components and method
     */
    private void initUI() {
        //Initializing the UI
        mPondsRecyclerView = findViewById(R.id.ponds_recycler_view);
        mNoPondsTV = findViewById(R.id.no_ponds_available);
        mNameTV = findViewById(R.id.tvName);
        mPhoneTV = findViewById(R.id.tvPhne);
        mWelcomeTV = findViewById(R.id.welcome_text);
        mPondsCountTV = findViewById(R.id.totalpond_count);
        mDevicesCountTVl = findViewById(R.id.total_devices_count);
        mLogoutImageView = findViewById(R.id.signout_button);
        mNotificationButton = findViewById(R.id.notification_button);
        mProfileIv = findViewById(R.id.profile_image);
        mToolBarLayout = findViewById(R.id.tool_bar_layout);
        mPondsTV = findViewById(R.id.total_ponds);
        //Initializing the presenter
        cFogDashboardPresenter = new CFogDashboardPresenter(this,
                new CFogDashboardRouter());
        // The cache is built here because initView reads from it straight away.
        mCacheHelper = new CacheHelper<>(this, PondResponse.class);
    }

    /**
     * Initialize the view
     */
    private void initView() {
        //Set the layout manager for the RecyclerView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mPondsRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mPondsRecyclerView.getContext(),
                mLayoutManager.getOrientation());
        //Show cached ponds first, then request fresh ones for the product type
        if(getIntent().hasExtra("type") && getIntent().getStringExtra("type").equalsIgnoreCase("MONITOR_MY_FARM")) {
            // Cached ponds are drawn at once. The progress dialog appears only when nothing is
            // cached, so an existing list stays visible while the refresh runs.
            PondResponse cacheResponse = mCacheHelper.getObject("cfog_pond_response_cache_key" + getIntent().getStringExtra("type"));
            setCacheData(cacheResponse);
            mWelcomeTV.setText(getString(com.peltalia.mycity.commonresources.R.string.welcome_to_agriculture));
            mPondsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.total_farms));
            mNoPondsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_forms_available));
            if (cacheResponse == null) {
                ProgressDialogUtils.showDialog(this, getResources()
                                .getColor(com.peltalia.mycity.commonresources.R.color.white),
                        getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            }
            // The product type sent to the presenter follows the screen type; the reply comes back
            // through showUserDetails or showMessage, which both dismiss the dialog.
            cFogDashboardPresenter.getPonds(this, "AgriFog");
        } else {
            // This branch also runs when the "type" extra is absent. getStringExtra then returns
            // null, and the concatenated key ends in "null".
            PondResponse cacheResponse = mCacheHelper.getObject("cfog_pond_response_cache_key" + getIntent().getStringExtra("type"));
            setCacheData(cacheResponse);
            mWelcomeTV.setText(getString(com.peltalia.mycity.commonresources.R.string.welcome_to_aquaculture));
            mPondsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.total_ponds));
            mNoPondsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_ponds_available));
            if (cacheResponse == null) {
                ProgressDialogUtils.showDialog(this, getResources()
                                .getColor(com.peltalia.mycity.commonresources.R.color.white),
                        getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            }
            cFogDashboardPresenter.getPonds(this, "AquaFog");
        }
        mNameTV.setText("" + getAppPreferences().getUDFirstName(getApplicationContext()));
        mPhoneTV.setText("" + getAppPreferences().getUDMobileNumber(getApplicationContext()));
        //Set the click listener on the signOut button
        mLogoutImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutDialog();
            }
        });
        // Repeats the screen-type test above to pick the toolbar background.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equalsIgnoreCase("MONITOR_MY_FARM"))
            mToolBarLayout.setBackgroundResource(com.peltalia.mycity.commonresources.R.mipmap.toolbar_bg);
        else
            mToolBarLayout.setBackgroundResource(R.mipmap.cfog_dasboard_toolbar);
        // The button is hidden. Its listener forwards the type extra to the presenter's
        // notification navigation.
        mNotificationButton.setVisibility(View.GONE);
        mNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cFogDashboardPresenter.navigateToNotificationScreen(cFogDashboardActivity.this, getIntent().getStringExtra("type"));
            }
        });
        // The farmer's picture opens the list of their incidents.
        mProfileIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(cFogDashboardActivity.this, CFOGComplaintsActivity.class)
                        .putExtra("title", getString(com.peltalia.mycity.commonresources.R.string.incidents_camelcase)));
            }
        });
        // Follows the same rule as onBackPressed: go to the main dashboard when launched from
        // login or a notification, otherwise finish.
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the presence of these extras is checked, not their values.
                if(getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
                    navigateToDashboard(cFogDashboardActivity.this);
                } else
                    finish();
            }
        });
    }

    /**
     * A null cache leaves the views as the layout defines them until the network reply arrives.
     */
    private void setCacheData(PondResponse cacheResponse) {
        if(cacheResponse != null) {
            showPondResponseUI(cacheResponse);
        }
    }

    /**
     * Shows the list first, then swaps to the empty message if no pond survives filtering. Totals
     * come from the filtered list. For example, three matching ponds with 2, no list and 4 devices
     * show "3" and "6".
     */
    private void showPondResponseUI(PondResponse cacheResponse) {
        mPondsRecyclerView.setVisibility(View.VISIBLE);
        mNoPondsTV.setVisibility(View.GONE);
        List<Pond> pondsFromResponseList = getFilteredList(cacheResponse.getPonds());
        if(pondsFromResponseList != null && !pondsFromResponseList.isEmpty()) {
            // A new adapter is built on every call and replaces the previous one, so a fresh reply
            // fully replaces the cached rows.
            PondsRecyclerviewAdapter mPondsRecyclerviewAdapter = new PondsRecyclerviewAdapter(cFogDashboardActivity.this,getIntent().getStringExtra("type"),
                    pondsFromResponseList);
            mPondsRecyclerView.setAdapter(mPondsRecyclerviewAdapter);
        } else {
            mPondsRecyclerView.setVisibility(View.GONE);
            mNoPondsTV.setVisibility(View.VISIBLE);
        }
        int pondCount = pondsFromResponseList.size();
        mPondsCountTV.setText("" + pondCount);
        int devicesCount = 0;
        for (int i = 0; i < pondsFromResponseList.size(); i++) {
            try {
                // The per-pond catch means a pond whose device list fails to load adds nothing and
                // does not stop the count for the remaining ponds.
                devicesCount += pondsFromResponseList.get(i).getDevices().size();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        mDevicesCountTVl.setText("" + devicesCount);
    }

    /**
     * Goes to the main dashboard when opened from login or a notification, otherwise goes back normally
     */
    @Override
    public void onBackPressed() {
        if(getIntent().hasExtra("isFromLogin") || getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(cFogDashboardActivity.this);
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_dashboard);

        // initUI must precede initView, because initView uses the views, presenter and cache that
        // initUI creates.
        initUI();
        initView();
    }


    @Override
    public void showMessage(String message) {
        // Only dismisses the progress dialog; the message text is not used.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void showUserDetails(PondResponse pondResponse) {
        ProgressDialogUtils.dismissDialog();
        // Only non-empty replies are cached. An empty reply shows zeros but leaves the older cache
        // entry in place for the next visit.
        if(pondResponse != null  && pondResponse.getPonds() != null && pondResponse.getPonds().size() > 0) {
            mCacheHelper.putObject("cfog_pond_response_cache_key" + getIntent().getStringExtra("type"), pondResponse);
            showPondResponseUI(pondResponse);
        } else {
            mPondsRecyclerView.setVisibility(View.GONE);
            mNoPondsTV.setVisibility(View.VISIBLE);
            mPondsCountTV.setText("" + 0);
            mDevicesCountTVl.setText("" + 0);
        }
    }

    /**
     * Part of the shared view contract. This screen never requests diseases, so both disease
     * callbacks do nothing.
     */
    @Override
    public void showDiseasesSuccessResponse(List<CFogDiseasesResponse> responseList) {

    }

    @Override
    public void showDiseasesFailureResponse(String message) {

    }
}
