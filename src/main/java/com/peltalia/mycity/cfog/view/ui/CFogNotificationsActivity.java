/*
 * Lists notifications that belong to the signed-in user for one product. When online, initView
 * shows a progress bar, requests all notifications with the stored token, and in the callback
 * fills the list through getFilteredList. An empty result, an HTTP error or a failure hides the
 * list and shows the empty-state text instead. The "type" extra drives both the screen styling and
 * the filter: "MONITOR_MY_FARM" means farm styling and AgriFog, and anything else means the
 * default styling and AquaFog.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.usernotifications.response.CFogUserNotificationsResponse;
import com.peltalia.mycity.cfog.entities.usernotifications.response.Notification;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.cfog.view.adapter.NotificationsRecyclerViewAdapter;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFogNotificationsActivity extends BaseCFogActivity {

    private Toolbar mToolbar;
    private ImageView mBackButton;
    private RecyclerView mPondsRecyclerView;
    private TextView mNoPondsTV, mTitleTv;
    private AppBarLayout mAppBarLayout;
    private ProgressBar mPondsProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfog_notifications);

        initUI();
        initView();

    }


    private void initUI() {
        mTitleTv = findViewById(R.id.pond_name);
        mToolbar = findViewById(R.id.toolbar);

        mAppBarLayout = findViewById(R.id.appbar);
        mBackButton = findViewById(R.id.back_button);
        mPondsRecyclerView = findViewById(R.id.ponds_recycler_view);
        mNoPondsTV = findViewById(R.id.no_ponds_available);
        mPondsProgressBar = findViewById(R.id.progress_bar);
    }

    private void initView() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mTitleTv.setText(getString(com.peltalia.mycity.commonresources.R.string.cfog_notifications));

        mPondsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // When offline, only a toast is shown, and the progress bar and list keep their layout
        // visibility.
        if (Utilities.isOnline(this)) {
            mPondsProgressBar.setVisibility(View.VISIBLE);
            CFogAppCOnfigAPIRetrofitInteractor configAPIRetrofitInteractor = new CFogAppCOnfigAPIRetrofitInteractor();
            configAPIRetrofitInteractor.getFOAppConfigRetrofit(this, true).getAllNotifications(getAppPreferences().
                    getcFogToken(getApplicationContext()), true, true, true).enqueue(new Callback<CFogUserNotificationsResponse>() {
                @Override
                public void onResponse(Call<CFogUserNotificationsResponse> call, Response<CFogUserNotificationsResponse> response) {
                    // The progress bar is hidden first, whatever the outcome.
                    mPondsProgressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {

                        // A null body, a null list or an empty outer list all go straight to the
                        // empty state, before any filtering.
                        if (response.body() == null || response.body().getNotifications() == null || response.body().getNotifications().size() <= 0) {
                            mPondsRecyclerView.setVisibility(View.GONE);
                            mNoPondsTV.setVisibility(View.VISIBLE);
                        } else {
                            mPondsRecyclerView.setVisibility(View.VISIBLE);
                            mNoPondsTV.setVisibility(View.GONE);
                            // Filtering can drop every entry, so emptiness is checked again after
                            // it.
                            List<Notification> filteredList = getFilteredList(response.body().getNotifications());
                            if (!filteredList.isEmpty()) {
                                NotificationsRecyclerViewAdapter notificationsRecyclerViewAdapter = new NotificationsRecyclerViewAdapter(CFogNotificationsActivity.this, filteredList);
                                mPondsRecyclerView.setAdapter(notificationsRecyclerViewAdapter);
                            }else {
                                mPondsRecyclerView.setVisibility(View.GONE);
                                mNoPondsTV.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (response.errorBody() != null) {
                        mPondsRecyclerView.setVisibility(View.GONE);
                        mNoPondsTV.setVisibility(View.VISIBLE);
                        try {
                            String string = response.errorBody().string();
                            Utilities.showToast(CFogNotificationsActivity.this, ServiceHelper.handleServiceError(string));
                        } catch (Exception ex) {
                            Utilities.showToast(CFogNotificationsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                            ex.printStackTrace();
                        }
                    } else {
                        // An unsuccessful response with no error body gets the generic message.
                        mPondsRecyclerView.setVisibility(View.GONE);
                        mNoPondsTV.setVisibility(View.VISIBLE);
                        Utilities.showToast(CFogNotificationsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CFogUserNotificationsResponse> call, Throwable t) {
                    // This covers transport failures, where no HTTP response arrived.
                    mPondsProgressBar.setVisibility(View.GONE);
                    mPondsRecyclerView.setVisibility(View.GONE);
                    mNoPondsTV.setVisibility(View.VISIBLE);
                    Utilities.showToast(CFogNotificationsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));

                }

            });

        } else {
            Utilities.showToast(CFogNotificationsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));

        }

        // hasExtra guards the getStringExtra call. This styling runs right after enqueue returns,
        // before the callback, and also when offline.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equalsIgnoreCase("MONITOR_MY_FARM")) {
            mAppBarLayout.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.drawable.gradient_app_bg));
            setStatusBarColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimary));
        } else {
            mAppBarLayout.setBackground(getResources().getDrawable(R.drawable.toolbar_app_bg));
            setStatusBarColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.cfog_colorPrimaryDark));
        }


    }

    /**
     * The input is three levels deep: outer groups holding lists of notifications. Only the first
     * notification of each inner list is examined. It is kept when the string form of its phone
     * numbers contains the user's number and its pond's product type matches case-insensitively,
     * so each inner list adds at most one entry.
     */
    private List<Notification> getFilteredList(List<List<List<Notification>>> notificationsList) {
        String selfMobileNo = new AppPreferences().getUDMobileNumber(this);
        // replace removes every "+91", so a number stored as "+91" plus ten digits becomes the
        // bare ten digits used in the substring match.
        if(selfMobileNo.contains("+91")){
            selfMobileNo = selfMobileNo.replace("+91", "");
        }
        List<Notification> finalList = new ArrayList<>();
        for (List<List<Notification>> list : notificationsList) {
            if(list!=null && !list.isEmpty()){
                for (List<Notification> notifications: list) {
                    if (notifications!=null && !notifications.isEmpty()) {
                        // The match is a substring test on the collection's toString text, not a
                        // comparison of individual numbers.
                        if (notifications.get(0).getPhoneNumbers()!=null && notifications.get(0).getPhoneNumbers().toString().contains(selfMobileNo)) {
                            // An intent without "type" falls back to the default product, matching
                            // the styling code above.
                            String productType = "MONITOR_MY_FARM".equalsIgnoreCase(getIntent().getStringExtra("type")) ? "AgriFog" : "AquaFog";
                            // The pond and its product type must both be non-null before the
                            // comparison.
                            if (notifications.get(0).getPond()!=null && notifications.get(0).getPond().getProductType() != null && notifications.get(0).getPond().getProductType().equalsIgnoreCase(productType)) {
                                finalList.add(notifications.get(0));
                            }
                        }
                    }
                }
            }
        }

        return finalList;
    }
}
