/*
 * Runs the home screen: it draws the dashboard as one titled three-column grid per run of
 * same-category sections, shows a scrolling news headline, keeps the SOS phone numbers in
 * preferences, and handles the emergency call flow and the slide-in profile panel. Dashboard data
 * comes from two places in turn: callDashboardSectionsAPI first draws the cached list through
 * setCacheData, then asks the network, and onSuccess stores, regroups and redraws. Both paths
 * share dashboardGridItems, category, categoryId and gridSectionIndex, so each path resets them
 * before getSectionsCategoryData and createDynamicGrid run. An emergency tap goes from
 * checkCallPhonePermissions to a countdown dialog, then to callPolice (dial, SMS, notice dialog),
 * and then to the panic API, whose reply opens a chat. onCreate has to create the lists, the cache
 * helper and the views before the first fetch, because later steps use them without null checks.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaExpandableHeightGridView;
import com.peltalia.customviews.PeltaliaScrollTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.mylocation.MyLocationListener;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.service.GetDataSetsContoller;
import com.peltalia.mycity.service.dashboard.GetDashboardSectionsController;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.commonresources.model.sos.SOSResponse;
import com.peltalia.mycity.service.sos.GetSOSController;
import com.peltalia.mycity.service.sos.UsersPanicContoller;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.signup.service.usermanagement.RegFCMDeviceToken;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.OnSwipeTouchListener;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.TextSizeConverter;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.BannerAdapter;
import com.peltalia.mycity.view.adapter.DynamicHomeGridAapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.SettingsActivity;
import com.peltalia.mycity.view.ui.helper.SMSHelper;
import com.peltalia.mycity.view.ui.profile.ProfileAppActivity;
import com.peltalia.mycity.view.ui.widget.OverlayService;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;
import com.peltalia.mycity.viewmodel.DataSetsResponseCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;
import com.peltalia.mycity.viewmodel.GetSOSCallback;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import app.dialog.AlertDialogListener;
import dialogs.NotifyDialogListener;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.RequestManager;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces, so the activity is itself the listener for the
 * controllers it creates. The three onSuccess overloads are told apart only by their parameter
 * types: section list, panic response and token response.
 */
public class DynamicSectionHomeAppActivity extends BaseAppActivity implements
    DashboardSectionsCallback, MyLocationListener, UsersPanicCallback, GetSOSCallback, RegFCMTokenApiCallback,
        Utilities.RetryListener {

    /**
     * Used as the log tag when the panic response's last-updated time cannot be parsed.
     */
    public static final String TAG = "HomeAppActivity";
    private TextView mNoDataFoundTV, mWelcomeText;
    private LinearLayout viewProductLayout;
    private LinearLayout sosPolice, sosFire, sosAccident, sosHelpline, sosWomen, sosAmbulance;
    private ImageView signInOutIV;
    private TextView title;
    private TextView phoneNumber;
    private TextView emailIdTV;
    private ImageView close;
    private TextView versionTV;
    private TextView singInOutTV;

    private View restlayout;
    /**
     * One inner list per consecutive run of sections that share a category id.
     * getSectionsCategoryData builds it; createDynamicGrid reads its size to detect the last
     * section.
     */
    private ArrayList<ArrayList<DashboardSectionsResponse>> dashboardGridItems;
    private ArrayList<DashboardSectionsResponse> mBannerDashboar;
    /**
     * Counts the grids added during one rebuild. Both rebuild paths reset it to 0. At 0 no top gap
     * is added, and at size-1 a trailing gap is added.
     */
    int gridSectionIndex = 0;
    /**
     * The running category while grouping. categoryId must be null when grouping starts, or the
     * first section is compared with a stale id instead of opening a new group. setCacheData and
     * onSuccess clear both fields first.
     */
    private String category = null;
    private String categoryId = null;
    private LinearLayout profileLayout;
    private LinearLayout signoutLL;
    private LinearLayout chooseLanguageLL;
    private LinearLayout notificationsLL;
    private LinearLayout announcementsPartLLID;
    private LinearLayout versionPartLL;
    private ViewGroup mainLayout;
    /**
     * Set after the first onResume so the two receivers are registered once for the activity's
     * lifetime.
     */
    private boolean isReceiverRegistered;

    /**
     * Intent extra key that carries the stored token to LocationIntervalService.
     */
    public static final String ACCESSTOKEN = "accesstoken";
    /**
     * Shimmer placeholder shown while sections load. Each path that finishes loading stops it and
     * hides it.
     */
    protected ShimmerFrameLayout allIssuesRecyclerView;
    private ArrayList<DashboardSectionsResponse> dashboardDAOsList;
    /**
     * Holds the list being drawn. It is either the object read from the cache or a new ArrayList.
     * onSuccess clears it and fills it in place, so callDashboardSectionsAPI makes sure it is
     * never null before a network reply can arrive.
     */
    private List<DashboardSectionsResponse> dashboardSectionsResponseList ;
    /**
     * Last fix reported through onLocationSuccess. While it is null, the emergency flow reinstalls
     * the location listener.
     */
    private Location mLatestLocation;
    /**
     * Request codes routed in onRequestPermissionsResult. Code 20 is the one
     * checkCallPhonePermissions uses, and it has no case there, so its result is not acted on.
     */
    private final int PERMISSIONS_CALLPHONE_REQUEST_CODE = 2;
    private final int PERMISSIONS_READSMS_REQUEST_CODE = 3;
    private final int PERMISSIONS_LOCATIOn_REQUEST_CODE = 5;
    public final int PERMISSIONS_CAMERA_REQUEST_CODE = 4;
    private final int PERMISSIONS_CALLPHONE_REQUEST_CODEE = 20;
    private ImageView tv_100help;
    private ImageView tv_cancel;
    private ConstraintLayout sos_layout;
    private ImageView tv_sos_bg;
    private Animation leftToRight;
    private Animation rightToLeft;
    /**
     * Text of the emergency countdown dialog. It is rewritten on every tick through setCallString,
     * and showLoginDialog reuses it for the sign-in prompt.
     */
    private String callString;
    /**
     * Caches the raw section list under the key "dashboard_sections_response_cache_key". onSuccess
     * writes it and callDashboardSectionsAPI reads it.
     */
    private CacheHelper<List> mCacheHelper;
    AlarmManager alarmManager;
    private ImageView mOverFlowMenuButton;
    private ViewPager banner_view_pager;
    private PeltaliaScrollTextView newsTextView;
    private BannerAdapter mBannerAdapter;
    private int[] layouts;
    private TourViewPagerAdapter mTourViewPagerAdapter;
    private ViewPager news_view_pager;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * Output of addDatatoObject: one sorted list of field objects per news item. getNewsData
     * replaces it with a new empty list before each parse.
     */
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    /**
     * Schema array for the news module. getNewsData sets it from an embedded JSON literal, and
     * getschemaData and getJsonData read entry 0 of it.
     */
    public JSONArray getSchemaJsonArray;
    private JSONObject schemaFormatObject;
    /**
     * Field keys read from the schema's format.schema object. getNewsData passes them to
     * addDatatoObject, so they decide which fields each news item yields.
     */
    private String[] schemakeysArray;
    private JSONObject listItemJsonObject;
    private JSONObject dataObject;
    private JSONObject schemaObject;
    private JSONObject schemaJsonObject;
    private String[] keysArray;
    private int cachePosition1;

    /**
     * Sends the location SMS to a comma-joined recipient list. If the field officer is "none", a
     * fixed number literal plus the emergency contacts is used. If the officer is set and contacts
     * exist, the list is the officer plus the contacts, for example "111" and "222,333" give
     * "111,222,333". Otherwise it is the officer alone.
     */
    private void callCalculateAddressSendSMS() {
        if (getAppPreferences().getFieldOfficerNumber(getApplicationContext()).equalsIgnoreCase("none")) {
            SMSHelper.calculateAddressAndSendSMS(this, getAppPreferences().getUDuserID(getApplicationContext()),
                    "+910000000000," + getSMStoEmergencyContacts());
            return;
        }
        if (!TextUtils.isEmpty(getSMStoEmergencyContacts())) {
            SMSHelper.calculateAddressAndSendSMS(this, getAppPreferences().getUDuserID(getApplicationContext()),
                    getAppPreferences().getFieldOfficerNumber(getApplicationContext()) + ","
                            + getSMStoEmergencyContacts());
            return;
        }
        SMSHelper.calculateAddressAndSendSMS(this, getAppPreferences().getUDuserID(getApplicationContext()),
                getAppPreferences().getFieldOfficerNumber(getApplicationContext()));
    }

    /**
     * Shows the shimmer, clears the grids, and draws the cached sections right away through
     * setCacheData. It then asks the network when online, and the reply arrives in onSuccess(List)
     * or onSectionFailure. The fetchData argument is not read here.
     */
    private void callDashboardSectionsAPI(boolean fetchData) {
        allIssuesRecyclerView.setVisibility(View.VISIBLE);
        allIssuesRecyclerView.startShimmerAnimation();
        mNoDataFoundTV.setVisibility(View.GONE);
        viewProductLayout.removeAllViews();

        // Returns null on the first run, before any reply has been cached.
        dashboardSectionsResponseList = mCacheHelper.getObject("dashboard_sections_response_cache_key");
        // setCacheData always stops and hides the shimmer, even when there was nothing cached to
        // draw.
        setCacheData();

        // With no cache, the shimmer hidden by setCacheData is started again, so the placeholder
        // stays up until the network replies.
        if (dashboardSectionsResponseList == null) {
            allIssuesRecyclerView.setVisibility(View.VISIBLE);
            allIssuesRecyclerView.startShimmerAnimation();
            mNoDataFoundTV.setVisibility(View.GONE);
            viewProductLayout.removeAllViews();
            // A fresh list so that onSuccess can call clear and addAll on it without a null check.
            dashboardSectionsResponseList = new ArrayList<>();
        }
        // Passes this activity as the RetryListener. Its retry() calls this method again with
        // true.
        if (Utilities.isOnline(DynamicSectionHomeAppActivity.this, mainLayout, this)) {
            GetDashboardSectionsController controller = new GetDashboardSectionsController(DynamicSectionHomeAppActivity.this);
            controller.getDashboardSections(DynamicSectionHomeAppActivity.this);
        }
    }

    /**
     * Shows a confirmation dialog with a countdown of about six seconds, after which the call is
     * placed automatically. "Go ahead" calls at once, and "cancel" stops the timer without
     * calling. Each of these paths re-enables the help button and dismisses the dialog.
     */
    private void callEmergencyPolic(String number , String validationMSG) {

        // Starts location updates again when no fix has arrived yet. The result lands in
        // mLatestLocation through onLocationSuccess.
        if (mLatestLocation == null) {
            MyLocationUsingLocationAPI.install(this, DynamicSectionHomeAppActivity.this);
        }
        // Initial dialog text with "10" as its count. The timer's first onTick replaces it with
        // the real remaining seconds.
        callString = getString(R.string.call_status,"10");
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5990 ms left shows as 5, and the last tick before
                // onFinish shows 1 or 0.
                final long finalTime = millisUntilFinished / 1000;
                DynamicSectionHomeAppActivity.setCallString(DynamicSectionHomeAppActivity.this, getString(R.string.call_status,
                        AdapterUtils.concatLong("", finalTime)));
                // In Hindi the text is set plain. Otherwise it is passed to buildSpannableString
                // with start offset 26 and the text length as the end.
                if (isInHindi()) {
                    getPeltaliaAlertDialog().setContent(getCallString(DynamicSectionHomeAppActivity.this));
                } else {
                    getPeltaliaAlertDialog().setContentSpanned(
                            buildSpannableString(getCallString(DynamicSectionHomeAppActivity.this), 26, getCallString(DynamicSectionHomeAppActivity.this).length()));
                }
            }

            @Override
            public void onFinish() {
                // Runs only if neither button was pressed, because both button handlers cancel the
                // timer. Each countdown therefore places at most one call.
                DynamicSectionHomeAppActivity.getHelp100View(DynamicSectionHomeAppActivity.this).setEnabled(true);
                DynamicSectionHomeAppActivity.this.getPeltaliaAlertDialog().dismiss();
                DynamicSectionHomeAppActivity.requestPoliceCall(DynamicSectionHomeAppActivity.this, number, validationMSG);
            }
        };

        getPeltaliaAlertDialog().setup(DynamicSectionHomeAppActivity.this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                DynamicSectionHomeAppActivity.getHelp100View(DynamicSectionHomeAppActivity.this).setEnabled(true);
                getPeltaliaAlertDialog().dismiss();
                // Cancelling here keeps onFinish from placing a second call after the manual one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                requestPoliceCall(DynamicSectionHomeAppActivity.this, number, validationMSG);
            }

            @Override
            public void onNegativeButtonClick() {
                DynamicSectionHomeAppActivity.getHelp100View(DynamicSectionHomeAppActivity.this).setEnabled(true);
                getPeltaliaAlertDialog().dismiss();
                // Cancelling makes "cancel call" final: the countdown cannot call later.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

        });
        // The dialog is set up fully and shown before the timer starts, so the first tick updates
        // a dialog that is already visible.
        getPeltaliaAlertDialog().setTitle(getString(com.peltalia.mycity.commonresources.R.string.are_you_in_emergency));
        if (isInHindi()) {
            getPeltaliaAlertDialog().setContent(callString);
        } else {
            getPeltaliaAlertDialog().setContentSpanned(
                    buildSpannableString(callString, 26, callString.length()));
        }
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel_call));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.go_ahead));
        getPeltaliaAlertDialog().show();

        countDownTimer.start();

    }

    /**
     * Shows a progress dialog and loads the SOS numbers. onSuccessSOS or onFailure dismisses the
     * dialog.
     */
    private void callGetSOSAPI() {

        ProgressDialogUtils.showDialog(DynamicSectionHomeAppActivity.this,
                getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        GetSOSController getSOSController = new GetSOSController(DynamicSectionHomeAppActivity.this);
        getSOSController.getSOSNumbers(DynamicSectionHomeAppActivity.this);
    }

    /**
     * dialogTitle is the toast text shown when the number is null, empty or "none", and nothing
     * else happens in that case. A valid number is dialled through the base class's
     * callPolice(Activity, String), then the SMS goes out, then the notice dialog appears.
     */
    private void callPolice(String number, String dialogTitle) {
        if (number == null || number.length() <= 0 || number.equalsIgnoreCase("none")) {
            Utilities.showToast(DynamicSectionHomeAppActivity.this, dialogTitle);
            return;
        }
        callPolice(DynamicSectionHomeAppActivity.this, number);
        callCalculateAddressSendSMS();
        notifyCitizenAfterSMS(getString(com.peltalia.mycity.commonresources.R.string.are_you_in_emergency),
                new SpannableStringBuilder(getString(R.string.emergency_message)));
    }

    /**
     * Turns the request into a Gson JSON tree and registers it with app id "CITIZEN". The reply
     * arrives in onSuccess(RegistrationTokenResponse) or onRegFCMFailure.
     */
    private void callRegFCMTokenAPI(RegistrationTokenRequest request) {
        JsonElement jsonObject = new Gson().toJsonTree(request);
        RegFCMDeviceToken regFCMDeviceToken = new RegFCMDeviceToken(DynamicSectionHomeAppActivity.this);
        regFCMDeviceToken.createFCMToken(jsonObject, "CITIZEN", DynamicSectionHomeAppActivity.this);
    }

    /**
     * Shows a progress dialog and raises a panic. The response goes to
     * onSuccess(UsersPanicResponse), which opens the chat.
     */
    private void callUserPanicAPI() {
        ProgressDialogUtils.showDialog(DynamicSectionHomeAppActivity.this,
                getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        UsersPanicContoller usersPanicContoller = new UsersPanicContoller(DynamicSectionHomeAppActivity.this);
        usersPanicContoller.createUsersPanic(DynamicSectionHomeAppActivity.this);
    }

    /**
     * Starts background location tracking only when both fine and coarse location are already
     * granted. It never asks for either permission.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            listenLocationInBackground();
        }
    }

    /**
     * Without CALL_PHONE it asks under code 20 and returns, so the user has to tap again once it
     * is granted. With it, the help button is disabled for two seconds to block repeated taps, and
     * then the countdown dialog opens.
     */
    public void checkCallPhonePermissions(String number, String validationMsg) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DynamicSectionHomeAppActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_CALLPHONE_REQUEST_CODEE);
            return;
        } else {
            tv_100help.setEnabled(false);

            // A Handler made on the main thread posts the re-enable back to the main thread 2000
            // ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DynamicSectionHomeAppActivity.getHelp100View(DynamicSectionHomeAppActivity.this).setEnabled(true);
                }
            },1000*2);

            callEmergencyPolic(number, validationMsg);

        }
    }

    /**
     * Asks for CALL_PHONE for CallHelper, which calls the police only while it is granted; a
     * refusal is answered under request code 2 in onRequestPermissionsResult.
     */
    public void checkCallPhonePermission() {
        // Asks without checking first. When the permission is already granted, the system reports
        // the grant without showing a prompt.
        ActivityCompat.requestPermissions(DynamicSectionHomeAppActivity.this,
                new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_CALLPHONE_REQUEST_CODE);
    }

    /**
     * showCamera becomes true here only when CAMERA is already granted. Otherwise the request's
     * outcome sets it in the PERMISSIONS_CAMERA_REQUEST_CODE case.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DynamicSectionHomeAppActivity.this,
                    new String[]{Manifest.permission.CAMERA}, PERMISSIONS_CAMERA_REQUEST_CODE);
            return;
        } else {
            showCamera = true;
        }
    }

    /**
     * Appends one dashboard section to mainLayout: an optional gap, a header with the category
     * name and optional logo, a three-column grid of the sections, and after the last section a
     * trailing gap. The gap decisions depend on gridSectionIndex and dashboardGridItems, so the
     * caller must reset the index and build the grouping first.
     */
    private void createDynamicGrid( final List<DashboardSectionsResponse> complaintsObject , final ViewGroup mainLayout,
                                    String title,String logoUrl) {

        View headerLayout = this.getLayoutInflater().inflate(R.layout.section_header_title,null);
        TextView categoryTV = headerLayout.findViewById(R.id.title);
        categoryTV.setText(title);
        // 6 dp converted to pixels is passed as the header text size.
        categoryTV.setTextSize(TextSizeConverter.convertDpToPixel(DynamicSectionHomeAppActivity.this, 6.0F));
        ImageView titleImageView = headerLayout.findViewById(R.id.title_imagevie);
        RelativeLayout relativeLayout = headerLayout.findViewById(R.id.title_imagevie_layout);
        // The logo container is shown only for a non-empty URL. A null or empty URL hides it, so
        // no blank box is left.
        if (logoUrl != null && logoUrl.length() > 0){
            relativeLayout.setVisibility(View.VISIBLE);
            RequestManager requestManager = Glide.with(this);
            RequestOptions placeholderOptions = new RequestOptions().placeholder(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title))
                    .error(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title));
            // applyDefaultRequestOptions changes the defaults for every later load through this
            // RequestManager, so the placeholder and error image apply to this logo load and to
            // any later loads through it.
            synchronized (requestManager) {
                requestManager.applyDefaultRequestOptions(placeholderOptions);
            }
            requestManager.load(logoUrl).into(titleImageView);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // Every section after the first gets a 20 dp band in the app background colour above its
        // header, to separate it from the previous grid.
        if (gridSectionIndex > 0){
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int) TextSizeConverter.convertDpToPixel(DynamicSectionHomeAppActivity.this,20.0f)));
            view.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.app_bg));
            mainLayout.addView(view);

        }
        LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        marginLayoutParams.setMargins(0 , 0 , 0 , 0);
        headerLayout.setLayoutParams(marginLayoutParams);
        mainLayout.addView(headerLayout);

        PeltaliaExpandableHeightGridView gridView = new PeltaliaExpandableHeightGridView(this);
        gridView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, GridView.LayoutParams.WRAP_CONTENT));
        // Three columns that stretch to fill the width. The spacing of 30 is in pixels.
        gridView.setNumColumns(3);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(30);
        gridView.setHorizontalSpacing(30);
        gridView.setColumnWidth(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setExpanded(true);
        gridView.setAdapter(new DynamicHomeGridAapter(this, complaintsObject, true));
        gridView.invalidate();
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        // setNestedScrollingEnabled exists only from API 21, hence the version check. Turning it
        // off keeps the grid from handling nested scrolls itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(false);
        }

        LinearLayout.MarginLayoutParams marginLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are in pixels: 50 on the left and right, 20 below.
        marginLayoutParams1.setMargins(50, 0, 50, 20);
        gridView.setLayoutParams(marginLayoutParams1);
        mainLayout.addView(gridView);

        // Example: with three groups, only the call where gridSectionIndex is 2 adds the
        // transparent 20 dp tail.
        if (gridSectionIndex == dashboardGridItems.size()-1){
            View mView1 = new View(this);
            mView1.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int) TextSizeConverter.convertDpToPixel(DynamicSectionHomeAppActivity.this,20.0f)));
            mView1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            mainLayout.addView(mView1);
        }

        // Has to come after the last-section check, which compares the index before it is
        // incremented.
        gridSectionIndex++;
    }

    /**
     * Registers the device for push messages as "GUEST_USER" with fixed OS, app and tenant ids.
     * onCreate calls this only when online and the stored user id is "none".
     */
    private void createRegisterFCMNotiPayload() {
        RegistrationTokenRequest clusterBookingRequest = new RegistrationTokenRequest();
        clusterBookingRequest.setDeviceId(Utilities.getDeviceId(getApplicationContext()) );
        clusterBookingRequest.setDeviceToken(getAppPreferences().getGCMID(getApplicationContext()));
        clusterBookingRequest.setUserId("GUEST_USER");
        clusterBookingRequest.setOsType("ANDROID");
        clusterBookingRequest.setAppId("CITIZEN");
        clusterBookingRequest.setTenantId("tenant.example");
        callRegFCMTokenAPI(clusterBookingRequest);
    }

    /**
     * Splits a list already sorted by category order into groups of consecutive sections with the
     * same category id (compared ignoring case). Each group is sorted by title before it is
     * stored. Example: ids A, A, B give [[a1, a2], [b1]]. Each section's flags are set from
     * isPublic and its permission strings. A section that has a category but a null id, or that
     * has no category before any group has started, matches no branch and is skipped.
     */
    private void getSectionsCategoryData(List<DashboardSectionsResponse> dashboardSectionsResponses) {
        dashboardGridItems = new ArrayList<>();
        dashboardDAOsList = new ArrayList<>();
        mBannerDashboar = new ArrayList<>();
        for (int i=0;i<dashboardSectionsResponses.size();i++){
            // First section with a category id: starts the first group and records its category.
            if (dashboardSectionsResponses.get(i).getCategory() != null && dashboardSectionsResponses.get(i).getCategory().getId() != null &&
                    categoryId == null){
                dashboardDAOsList = new ArrayList<>();
                category = dashboardSectionsResponses.get(i).getCategory().getName();
                categoryId = dashboardSectionsResponses.get(i).getCategory().getId();
                DashboardSectionsResponse dynamicModel = dashboardSectionsResponses.get(i);
                // Public sections need no sign-in. For other sections, each permission entry turns
                // on the matching flag: CREATE, UPDATE, DELETE or VIEW, ignoring case. Flags are
                // only set to true here and never cleared.
                if (dashboardSectionsResponses.get(i).isPublic()){
                    dynamicModel.setAuthentication(false);
                } else {
                    dynamicModel.setAuthentication(true);
                    if(dynamicModel.getPermissions() != null && dynamicModel.getPermissions().size() > 0) {
                        for (int index=0;index<dynamicModel.getPermissions().size();index++){
                            if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("CREATE")){
                                dynamicModel.setCitizenModule(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("UPDATE")){
                                dynamicModel.setCitizenUpdate(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("DELETE")){
                                dynamicModel.setCitizenDelete(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("VIEW")){
                                dynamicModel.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dynamicModel);
                // A group is stored only when its category changes or the input ends. This check
                // closes the group when the first section is also the last.
                if(i == dashboardSectionsResponses.size()-1){
                    // Titled sections come before untitled ones. Two titled sections are ordered
                    // by AdapterUtils.compareTitle, given o2 and o1's lowercased title.
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                            if (o1.getTitle() != null && o2.getTitle() != null) {
                                return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                            } else if (o1.getTitle() != null) {
                                return -1;
                            } else if (o2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }
            else if (dashboardSectionsResponses.get(i).getCategory() != null && dashboardSectionsResponses.get(i).getCategory().getId() != null &&
                    !categoryId.equalsIgnoreCase(dashboardSectionsResponses.get(i).getCategory().getId())){
                Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                    @Override
                    public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                        if (o1.getTitle() != null && o2.getTitle() != null) {
                            return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                        } else if (o1.getTitle() != null) {
                            return -1;
                        } else if (o2.getTitle() != null) {
                            return 1;
                        }
                        return 0;
                    }
                });
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();
                category = dashboardSectionsResponses.get(i).getCategory().getName();
                categoryId = dashboardSectionsResponses.get(i).getCategory().getId();
                DashboardSectionsResponse dynamicModel = dashboardSectionsResponses.get(i);
                if (dashboardSectionsResponses.get(i).isPublic()){
                    dynamicModel.setAuthentication(false);
                } else {
                    dynamicModel.setAuthentication(true);
                    if(dynamicModel.getPermissions() != null && dynamicModel.getPermissions().size() > 0) {
                        for (int index=0;index<dynamicModel.getPermissions().size();index++){
                            if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("CREATE")){
                                dynamicModel.setCitizenModule(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("UPDATE")){
                                dynamicModel.setCitizenUpdate(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("DELETE")){
                                dynamicModel.setCitizenDelete(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("VIEW")){
                                dynamicModel.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dynamicModel);
                // Closes the new group when the change happens on the last element.
                if(i == dashboardSectionsResponses.size()-1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                            if (o1.getTitle() != null && o2.getTitle() != null) {
                                return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                            } else if (o1.getTitle() != null) {
                                return -1;
                            } else if (o2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }
            else if (dashboardSectionsResponses.get(i).getCategory() != null && dashboardSectionsResponses.get(i).getCategory().getId() != null &&
                    categoryId.equalsIgnoreCase(dashboardSectionsResponses.get(i).getCategory().getId())){
                DashboardSectionsResponse dynamicModel = dashboardSectionsResponses.get(i);
                if (dashboardSectionsResponses.get(i).isPublic()){
                    dynamicModel.setAuthentication(false);
                } else {
                    dynamicModel.setAuthentication(true);
                    if(dynamicModel.getPermissions() != null && dynamicModel.getPermissions().size() > 0) {
                        for (int index=0;index<dynamicModel.getPermissions().size();index++){
                            if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("CREATE")){
                                dynamicModel.setCitizenModule(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("UPDATE")){
                                dynamicModel.setCitizenUpdate(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("DELETE")){
                                dynamicModel.setCitizenDelete(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("VIEW")){
                                dynamicModel.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dynamicModel);
                // The input ends inside a group, so that group is stored now.
                if(i == dashboardSectionsResponses.size()-1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                            if (o1.getTitle() != null && o2.getTitle() != null) {
                                return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                            } else if (o1.getTitle() != null) {
                                return -1;
                            } else if (o2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }
            else if (dashboardSectionsResponses.get(i).getCategory() == null && categoryId != null){
                Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                    @Override
                    public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                        if (o1.getTitle() != null && o2.getTitle() != null) {
                            return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                        } else if (o1.getTitle() != null) {
                            return -1;
                        } else if (o2.getTitle() != null) {
                            return 1;
                        }
                        return 0;
                    }
                });
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();
                DashboardSectionsResponse dynamicModel = dashboardSectionsResponses.get(i);
                if (dashboardSectionsResponses.get(i).isPublic()){
                    dynamicModel.setAuthentication(false);
                } else {
                    dynamicModel.setAuthentication(true);
                    if(dynamicModel.getPermissions() != null && dynamicModel.getPermissions().size() > 0) {
                        for (int index=0;index<dynamicModel.getPermissions().size();index++){
                            if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("CREATE")){
                                dynamicModel.setCitizenModule(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("UPDATE")){
                                dynamicModel.setCitizenUpdate(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("DELETE")){
                                dynamicModel.setCitizenDelete(true);
                            } else if (dynamicModel.getPermissions().get(index).equalsIgnoreCase("VIEW")){
                                dynamicModel.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dynamicModel);
                if(i == dashboardSectionsResponses.size()-1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                            if (o1.getTitle() != null && o2.getTitle() != null) {
                                return AdapterUtils.compareTitle(o2, o1.getTitle().toLowerCase());
                            } else if (o1.getTitle() != null) {
                                return -1;
                            } else if (o2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }
        }
    }

    /**
     * Copies a JSON object's key names into an array, in the object's key iteration order. Field
     * order on screen comes later, from the schema's "order" values.
     */
    private String[] getkeys(JSONObject jb) {
        Iterator<String> iter = jb.keys();
        ArrayList<String> result = new ArrayList<String>();
        while( iter.hasNext() ){
            result.add( iter.next() );
        }
        String[] keyArray = result.toArray( new String[result.size()]);
        return keyArray;
    }

    /**
     * Reads the field names from the first schema entry's format.schema. Any failure leaves
     * schemakeysArray as it was.
     */
    private void getschemaData() {
        try {
            schemakeysArray = getkeys(getSchemaJsonArray.getJSONObject(0).getJSONObject("format").getJSONObject("schema"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads item number index and the schema into the shared fields. A missing "data" object
     * becomes an empty one, so later lookups on dataObject fail per key instead of with a null
     * dereference. keysArray here is a field; addDatatoObject has a parameter of the same name
     * that hides it, so that method's loop walks the keys it was given.
     */
    private void getJsonData(JSONArray jsonArray, int index) {
        try{
            listItemJsonObject = (JSONObject) jsonArray.get(index);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = listItemJsonObject.optJSONObject("data");
            if (dataObject == null)
                dataObject = new JSONObject();
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one list of field objects per item in jsonArray, with one object per schema key that
     * yields a value. Each object takes description, order, required and type from the schema
     * entry, takes paging and id data from the item, and takes a value parsed according to the
     * field type. Lists are sorted by order, the first image file is moved to the front, and
     * non-empty lists are added to dynamicKeyOrderSchemaObjectsArrArrList. Any exception drops
     * only the key that caused it.
     */
    private void addDatatoObject(JSONArray jsonArray, String[] keysArray) {
        for (int i=0;i<jsonArray.length();i++) {
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            getJsonData(jsonArray, i);
            for (int j = 0; j < keysArray.length; j++) {
                try {
                    DynamicKeyOrderSchemaObject hashMap = new DynamicKeyOrderSchemaObject();
                    // Throws when a key has no schema entry, so such keys are dropped by the outer
                    // catch.
                    JSONObject schemaObject1 = (JSONObject) schemaObject.get(keysArray[j]);
                    hashMap.setKeyName(keysArray[j]);
                    hashMap.setDescription(schemaObject1.getString("description"));
                    hashMap.setOrder(schemaObject1.getInt("order"));
                    hashMap.setRequired(schemaObject1.getBoolean("required"));
                    hashMap.setType(schemaObject1.getString("type"));
                    ArrayList<String> _searchAfter = new ArrayList<>();
                    // If any "_search_after" element cannot be read as a string, the loop stops
                    // and this key is not added at all.
                    boolean caughtException = false;
                    if (listItemJsonObject.has("_search_after")) {
                        if (!listItemJsonObject.isNull("_search_after")) {
                            JSONArray _searchAfterJsonArr = listItemJsonObject.getJSONArray("_search_after");
                            for (int k = 0; _searchAfterJsonArr != null && k <= _searchAfterJsonArr.length() - 1; k++) {
                                try {
                                    _searchAfter.add(_searchAfterJsonArr.getString(k));
                                } catch (Exception e) {
                                    caughtException = true;
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }
                    if (!caughtException) {
                        hashMap.set_search_after(_searchAfter);
                        // "_total_count", "userId" and "id" are copied only when present. A null
                        // "_total_count" leaves the default.
                        if (listItemJsonObject.has("_total_count")) {
                            if (!listItemJsonObject.isNull("_total_count")) {
                                hashMap.set_total_count(listItemJsonObject.getInt("_total_count"));
                            }
                        }
                        if (listItemJsonObject != null && listItemJsonObject.has("userId")) {
                            hashMap.setUserId(listItemJsonObject.getString("userId"));
                        }
                        if (listItemJsonObject != null && listItemJsonObject.has("id")) {
                            hashMap.setId(listItemJsonObject.getString("id"));
                        }
                        hashMap.setElementKey(schemaObject1.getString("elementKey"));
                        boolean addToList = false;
                        // A "labelView" element shows its own key name as its value and is always
                        // kept, whatever the data holds.
                        if (schemaObject1.getString("elementKey").equalsIgnoreCase("labelView")) {
                            hashMap.setKeyValue(keysArray[j]);
                            addToList = true;
                        } else if (schemaObject1.getString("type").equalsIgnoreCase("location")
                                || schemaObject1.getString("type").equalsIgnoreCase("map")) {
                            try {
                                JSONObject mapObject = dataObject.getJSONObject(keysArray[j]);
                                hashMap.setLatitude(mapObject.getDouble("latitude"));
                                hashMap.setLongitude(mapObject.getDouble("longitude"));
                                addToList = true;
                            } catch (Exception exception) {
                                try {
                                    String lat_lng_Str = dataObject.getString(keysArray[j]);
                                    String[] lat_lng_Arr = lat_lng_Str.split(",");
                                    hashMap.setLatitude(Double.parseDouble(lat_lng_Arr[0]));
                                    hashMap.setLongitude(Double.parseDouble(lat_lng_Arr[1]));
                                    addToList = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (schemaObject1.getString("type").equalsIgnoreCase("select")) {
                            try {
                                JSONArray dataEnumArr, schemaEnumArr;
                                if (dataObject.has(keysArray[j])) {
                                    schemaEnumArr = schemaObject1.getJSONArray("enum");
                                    if (dataObject.get(keysArray[j]) instanceof JSONArray) {
                                        dataEnumArr = dataObject.getJSONArray(keysArray[j]);
                                        if (schemaEnumArr != null && schemaEnumArr.length() > 0 &&
                                                dataEnumArr != null && dataEnumArr.length() > 0) {
                                            ArrayList<com.peltalia.mycity.view.model.Enum> enumObjArrList = new ArrayList<>();
                                            for (int k = 0; k < schemaEnumArr.length(); k++) {
                                                JSONObject schemaEnumObj = schemaEnumArr.getJSONObject(k);
                                                String schemaEnumValue = schemaEnumObj.getString("value");
                                                String schemaEnumDesc = schemaEnumObj.getString("key");
                                                boolean isSelected = false;
                                                for (int l = 0; l < dataEnumArr.length(); l++) {
                                                    String dataEnumValue = dataEnumArr.getString(l);
                                                    if (dataEnumValue.equalsIgnoreCase(schemaEnumValue)) {
                                                        isSelected = true;
                                                        break;
                                                    }
                                                }
                                                com.peltalia.mycity.view.model.Enum enumObj = new com.peltalia.mycity.view.model.Enum();
                                                enumObj.setKey(schemaEnumDesc);
                                                enumObj.setValue(schemaEnumValue);
                                                enumObj.setSelected(isSelected);
                                                enumObjArrList.add(enumObj);
                                            }
                                            hashMap.setEnum(enumObjArrList);
                                            hashMap.setMultiple(true);
                                            addToList = true;
                                        }
                                    } else {
                                        String str = dataObject.getString(keysArray[j]);
                                        if (schemaEnumArr != null && schemaEnumArr.length() > 0 &&
                                                str != null && str.length() > 0) {
                                            ArrayList<com.peltalia.mycity.view.model.Enum> enumObjArrList = new ArrayList<>();
                                            for (int k = 0; k < schemaEnumArr.length(); k++) {
                                                JSONObject schemaEnumObj = schemaEnumArr.getJSONObject(k);
                                                String schemaEnumValue = schemaEnumObj.getString("value");
                                                String schemaEnumDesc = schemaEnumObj.getString("key");
                                                com.peltalia.mycity.view.model.Enum enumObj = new com.peltalia.mycity.view.model.Enum();
                                                enumObj.setKey(schemaEnumDesc);
                                                enumObj.setValue(schemaEnumValue);
                                                boolean isSelected = false;
                                                if (str.equalsIgnoreCase(schemaEnumValue)) {
                                                    isSelected = true;
                                                }
                                                enumObj.setSelected(isSelected);
                                                enumObjArrList.add(enumObj);
                                            }
                                            hashMap.setEnum(enumObjArrList);
                                            hashMap.setMultiple(false);
                                            addToList = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hashMap.setKeyValue(dataObject.getString(keysArray[j]));
                            }
                        } else if (schemaObject1.getString("type").equalsIgnoreCase("radio")) {
                            try {
                                JSONArray oneOfArr = schemaObject1.getJSONArray("oneOf");
                                String str = dataObject.getString(keysArray[j]);
                                if (oneOfArr != null && oneOfArr.length() > 0 &&
                                        str != null && str.length() > 0) {
                                    ArrayList<OneOf> oneOfObjectArrList = new ArrayList<>();
                                    for (int k = 0; k < oneOfArr.length(); k++) {
                                        JSONObject schemaOneOfObj = oneOfArr.getJSONObject(k);
                                        String id = schemaOneOfObj.getString("value");
                                        String name = schemaOneOfObj.getString("description");
                                        boolean isSelected = str.equalsIgnoreCase(id);
                                        OneOf oneOfObj = new OneOf();
                                        oneOfObj.setDescription(name);
                                        oneOfObj.setValue(id);
                                        oneOfObj.setSelected(isSelected);
                                        oneOfObjectArrList.add(oneOfObj);
                                    }
                                    hashMap.setOneOf(oneOfObjectArrList);
                                    addToList = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (schemaObject1.getString("type").equalsIgnoreCase("checkbox")) {
                            try {
                                hashMap.setKeyValue(dataObject.get(keysArray[j])+"");
                                addToList = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (schemaObject1.getString("type").equalsIgnoreCase("file") || schemaObject1.getString("type").equalsIgnoreCase("image")){
                            if(dataObject.has(keysArray[j]) && dataObject.get(keysArray[j]) != null && dataObject.get(keysArray[j]).toString() != null && !dataObject.get(keysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(keysArray[j]).toString().length() > 0){
                                hashMap.setKeyValue(dataObject.get(keysArray[j])+"");
                                addToList = true;
                            }
                            else{
                                hashMap.setKeyValue("");
                            }
                        } else {
                            try{
                                if(dataObject.has(keysArray[j]) && dataObject.get(keysArray[j]) != null && dataObject.get(keysArray[j]).toString() != null && !dataObject.get(keysArray[j]).toString().equalsIgnoreCase("null") && dataObject.get(keysArray[j]).toString().length() > 0){
                                    hashMap.setKeyValue(dataObject.get(keysArray[j])+"");
                                    addToList = true;
                                }
                                else{
                                    hashMap.setKeyValue("");
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                                hashMap.setKeyValue("");
                            }
                        }
                        // getString throws when the item has no "moduleType" or "moduleId", and
                        // the outer catch then drops this key. moduleId is set only when the
                        // schema's id equals the item's, ignoring case.
                        hashMap.setTitle(listItemJsonObject.getString("moduleType"));
                        if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId"))) {
                            hashMap.setModuleId(schemaJsonObject.getString("moduleId"));
                        }
                        if (addToList) {
                            dynamicKeyOrderSchemaObjectsList.add(hashMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ascending by schema "order". For the embedded news schema this gives Title (0),
            // Description (1), Download (2).
            if (dynamicKeyOrderSchemaObjectsList != null && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                Collections.sort(dynamicKeyOrderSchemaObjectsList, new Comparator<DynamicKeyOrderSchemaObject>() {
                    @Override
                    public int compare(DynamicKeyOrderSchemaObject o1, DynamicKeyOrderSchemaObject o2) {
                        return o1.getOrder().compareTo(o2.getOrder());
                    }
                });
                // move the first image attachment to the top
                for (int k = 0; k < dynamicKeyOrderSchemaObjectsList.size(); k++) {
                    // Only "file" fields are checked. The first one whose value contains one of
                    // the listed extensions, according to AdapterUtils.keyValueContains, moves to
                    // index 0. The loop stops there, so later image files stay where they are.
                    if (dynamicKeyOrderSchemaObjectsList.get(k).getType().equalsIgnoreCase("file")) {
                        if (AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".jpg") ||
                                AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".jpeg") ||
                                AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".png") ||
                                AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".svg") ||
                                AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".img") ||
                                AdapterUtils.keyValueContains(dynamicKeyOrderSchemaObjectsList.get(k), ".bmp")) {
                            DynamicKeyOrderSchemaObject tempArr = dynamicKeyOrderSchemaObjectsList.remove(k);
                            dynamicKeyOrderSchemaObjectsList.add(0, tempArr);
                            break;
                        }
                    }
                }
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
            }
        }
    }

    /**
     * Attaches every click, touch and refresh handler and sets the text of the profile panel. It
     * uses the fields found by initViews, so that must run first.
     */
    private void initUI() {


        layouts = new int[]{
                R.layout.welcome_slide5,
                R.layout.welcome_slide6,
                R.layout.welcome_slide7,
                R.layout.welcome_slide8};

        // The help button opens the SOS panel: it hides itself and shows the cancel button, the
        // panel and its backdrop. The cancel handler below does the reverse.
        tv_100help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHelp100View(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getCancelView(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                getSosLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                getSosBackground(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCancelView(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getSosLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getSosBackground(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getHelp100View(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
            }
        });


        // Sets the sign-in row's label and icon for the current login state each time the menu
        // opens, then slides the panel in. After 650 ms it shows the tap-away backdrop and decides
        // again whether to show the email.
        mOverFlowMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(getAppPreferences().isUserAlreadyLoggedIn(DynamicSectionHomeAppActivity.this)){
                    getSignInOutTV(DynamicSectionHomeAppActivity.this).setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.logout));
                    getSignInOutIV(DynamicSectionHomeAppActivity.this).setImageResource(R.mipmap.logout);
                }
                else{
                    getSignInOutTV(DynamicSectionHomeAppActivity.this).setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.sign_in));
                    getSignInOutIV(DynamicSectionHomeAppActivity.this).setImageResource(R.mipmap.nav_sign_in);
                }
                getProfileLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).startAnimation(getLeftToRightAnimation(DynamicSectionHomeAppActivity.this));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRestLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                        // The email is shown only when it is not "none" and does not contain the
                        // stored mobile number. An email built from the number is therefore
                        // hidden.
                        if (!getAppPreferences().getUDEmail(DynamicSectionHomeAppActivity.this).equalsIgnoreCase("none") && !getAppPreferences().getUDEmail(DynamicSectionHomeAppActivity.this).contains(getAppPreferences().getUDMobileNumber(DynamicSectionHomeAppActivity.this))) {
                            getEmailIdTV(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                            getEmailIdTV(DynamicSectionHomeAppActivity.this).setText(getAppPreferences().getUDEmail(DynamicSectionHomeAppActivity.this));
                        } else {
                            getEmailIdTV(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                        }
                    }
                }, 650L );
            }
        });

        // Hidden every time, although the click handler below is still attached.
        notificationsLL.setVisibility(View.GONE);

        // Announcements are offered only to a logged-in user.
        if (getAppPreferences().isUserAlreadyLoggedIn(this)) {
            singInOutTV.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.logout));
            announcementsPartLLID.setVisibility(View.VISIBLE);
        } else {
            singInOutTV.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.sign_in));
            announcementsPartLLID.setVisibility(View.GONE);
        }
        // Falls back to the guest label when the first name is null or "none".
        if (getAppPreferences().getUDFirstName(getApplicationContext()) != null &&
                !getAppPreferences().getUDFirstName(getApplicationContext()).equalsIgnoreCase("none"))
            title.setText(getAppPreferences().getUDFirstName(getApplicationContext()));
        else
            title.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.guest_camelcase));

        // When no number is stored, the text view is left as the layout defines it.
        if (getAppPreferences().getUDMobileNumber(getApplicationContext()) != null &&
                !getAppPreferences().getUDMobileNumber(getApplicationContext()).equalsIgnoreCase("none"))
            phoneNumber.setText(getAppPreferences().getUDMobileNumber(getApplicationContext()));


        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getRestLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).startAnimation(getRightToLeftAnimation(DynamicSectionHomeAppActivity.this));
            }
        });

        // Returns true, so every touch on the backdrop is consumed and closes the panel. Touches
        // do not reach the views beneath it.
        restlayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getRestLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).startAnimation(getRightToLeftAnimation(DynamicSectionHomeAppActivity.this));
                return true;
            }
        });

        signoutLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A logged-in user gets the logout dialog. A guest goes to login tagged
                // "from_home".
                if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
                    LogoutDialog();
                } else navigateToLogin(DynamicSectionHomeAppActivity.this, "from_home");
            }
        });
        chooseLanguageLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navigateToLanguageScreen(DynamicSectionHomeAppActivity.this);
            }
        });
        notificationsLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navigateToNotificationsScreen(DynamicSectionHomeAppActivity.this);
            }
        });
        announcementsPartLLID.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                navigateToAnnouncementScreen(DynamicSectionHomeAppActivity.this);
            }
        });
        // The citizen's name at the top of the panel opens their profile; the version row opens
        // the settings, which show the version.
        title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // For a guest, tapping the name does nothing.
                if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
                    startActivity(new Intent(DynamicSectionHomeAppActivity.this, ProfileAppActivity.class));
                }
            }
        });
        versionPartLL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(DynamicSectionHomeAppActivity.this, SettingsActivity.class));
            }
        });
        // Each of the six SOS rows sends its stored number together with the toast shown when that
        // number is not configured.
        sosPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getPolicePhnNum(getApplicationContext()), "Police Department phone number not configured!!");
            }
        });
        sosAmbulance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getAmbulancePhoneNum(getApplicationContext()), "Ambulance phone number not configured!!");
            }
        });
        sosFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getFirePhoneNum(getApplicationContext()), "Fire Department phone number not configured!!");
            }
        });
        sosAccident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getAccidentPhoneNum(getApplicationContext()), "Road Accident phone number not configured!!");
            }
        });
        sosHelpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getCovid(getApplicationContext()), "COVID-19 Helpline phone number not configured!!");
            }
        });
        sosWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPhonePermissions(getAppPreferences().getWomenPhoneNum(getApplicationContext()), "Women Help Line phone number not configured!!");
            }
        });
        // Pull-to-refresh reloads the sections and the news. setCacheData stops the spinner as
        // soon as the cached copy is drawn.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDashboardSections(DynamicSectionHomeAppActivity.this, true);
                getNewsData();
            }
        });
    }

    /**
     * Finds every view used later and sets the version label and the email line. onCreate calls it
     * before initUI and before the first fetch, which use these fields without null checks.
     */
    private void initViews() {
        allIssuesRecyclerView = findViewById(R.id.complaints_all_issues_recyler_view);
        mNoDataFoundTV = (TextView) findViewById(R.id.no_data_tv);
        mainLayout = findViewById(R.id.main_content);
        tv_100help = findViewById(R.id.tv_100help);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sos_bg = findViewById(R.id.bg_sos_layout);
        sos_layout = findViewById(R.id.sos_constraint);
        sosPolice = findViewById(R.id.sos_police);
        sosFire = findViewById(R.id.sos_fire);
        sosAccident = findViewById(R.id.sos_accident);
        sosHelpline = findViewById(R.id.sos_helpline);
        sosAmbulance = findViewById(R.id.sos_ambulance);
        sosWomen = findViewById(R.id.sos_women);
        mWelcomeText = findViewById(R.id.welcome_text);
        viewProductLayout = findViewById(R.id.customOptionLL);
        banner_view_pager = findViewById(R.id.banner_view_pager);
        news_view_pager = findViewById(R.id.news_view_pager);
        newsTextView = findViewById(R.id.news_text);
        pullToRefresh =  findViewById(R.id.swipe_refresh);
        mOverFlowMenuButton = findViewById(R.id.menu_button);
        mOverFlowMenuButton.setVisibility(View.VISIBLE);
        profileLayout = findViewById(R.id.profile_details_layyout);
        // A left swipe on the panel closes it the same way the close button does.
        profileLayout.setOnTouchListener(new OnSwipeTouchListener(this){

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                getRestLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                getProfileLayout(DynamicSectionHomeAppActivity.this).startAnimation(getRightToLeftAnimation(DynamicSectionHomeAppActivity.this));
            }
        });
        title = (TextView) findViewById(R.id.title);
        phoneNumber = (TextView) findViewById(R.id.mobile_number);
        close = (ImageView) findViewById(R.id.close_profile);
        signoutLL = (LinearLayout) findViewById(R.id.signInOutPartLLID);
        restlayout = findViewById(R.id.rest_layout);
        chooseLanguageLL = (LinearLayout) findViewById(R.id.chooseLanguageLLID);
        notificationsLL = (LinearLayout) findViewById(R.id.notificationsPartLLID);
        announcementsPartLLID = (LinearLayout) findViewById(R.id.announcementsPartLLID);
        versionPartLL = (LinearLayout) findViewById(R.id.versionPartLLID);
        versionTV = (TextView) findViewById(R.id.versionTVID);
        emailIdTV = (TextView) findViewById(R.id.email_id);
        singInOutTV = (TextView) findViewById(R.id.signInOutTVID);
        signInOutIV = (ImageView) findViewById(R.id.signInOutIVID);
        versionTV.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.version) + " 2.2.9.24");
        // Same email rule as the menu handler: hidden when it is "none" or contains the mobile
        // number.
        if (!getAppPreferences().getUDEmail(this).equalsIgnoreCase("none") && !getAppPreferences().getUDEmail(this).contains(getAppPreferences().getUDMobileNumber(this))) {
            emailIdTV.setVisibility(View.VISIBLE);
            emailIdTV.setText(getAppPreferences().getUDEmail(this));
        } else {
            emailIdTV.setVisibility(View.GONE);
        }

    }

    /**
     * Starts LocationIntervalService with the stored token under ACCESSTOKEN.
     */
    private void listenLocationInBackground() {
        Intent gpsTrackerIntent = new Intent(DynamicSectionHomeAppActivity.this, LocationIntervalService.class);
        gpsTrackerIntent.putExtra(ACCESSTOKEN, getAppPreferences().getToken(getApplicationContext()));
        startService(gpsTrackerIntent);
    }

    /**
     * Shows the notice dialog that follows the emergency call and SMS. "Next" sends a guest to the
     * sign-in prompt tagged "from_smspolice" and raises a panic for a logged-in user. Close only
     * dismisses.
     */
    private void notifyCitizenAfterSMS(String title, SpannableStringBuilder content) {
        getPeltaliaNotifyDialog().setUp(DynamicSectionHomeAppActivity.this, new NotifyDialogListener() {
            @Override
            public void onNextButtonClick() {
                getPeltaliaAlertDialog().dismiss();
                if (!getAppPreferences().isUserAlreadyLoggedIn(DynamicSectionHomeAppActivity.this)) {
                    showLoginDialog("from_smspolice");
                } else {
                    DynamicSectionHomeAppActivity.requestUserPanic(DynamicSectionHomeAppActivity.this);
                }
            }

            @Override
            public void onCloseButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        });
        getPeltaliaNotifyDialog().titleView.setText(title);
        getPeltaliaNotifyDialog().contentView.setText(content);
        getPeltaliaNotifyDialog().messageView.setText(getString(R.string.notify_citizen));
        getPeltaliaNotifyDialog().clickHereButton.setText(getString(R.string.click_here));
        getPeltaliaNotifyDialog().showDialog();
    }

    /**
     * When the cached list is non-empty, clears the grouping state, sorts the sections by category
     * order, regroups them and redraws the grids. Example: orders 2.0, 1.0 and a section with no
     * category sort to 1.0, 2.0, then the one with no category. In every case it stops the refresh
     * spinner and hides the shimmer, so an empty cache leaves the screen as it was.
     */
    private void setCacheData() {
        if(dashboardSectionsResponseList != null && !dashboardSectionsResponseList.isEmpty()){
            dashboardGridItems.clear();
            mBannerDashboar.clear();
            category = null;
            categoryId = null;
            // Sections with a category come before those without. Double.compare orders the
            // category order values.
            Collections.sort(dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                @Override
                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                    if(o1.getCategory() != null && o2.getCategory() != null) {
                        return Double.compare(o1.getCategory().getOrder(), o2.getCategory().getOrder());
                    }
                    else if(o1.getCategory() != null){
                        return -1;
                    }
                    else if(o2.getCategory() != null){
                        return 1;
                    }
                    return 0;
                }
            });
            getSectionsCategoryData(dashboardSectionsResponseList);
            viewProductLayout.removeAllViews();
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int) TextSizeConverter.convertDpToPixel(DynamicSectionHomeAppActivity.this,40.0f)));
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            gridSectionIndex = 0;
            for (int i=0;i<dashboardGridItems.size();i++){
                // Groups whose first section has no category get no grid.
                if(dashboardGridItems.get(i).get(0).getCategory() != null){
                    createDynamicGrid(dashboardGridItems.get(i), viewProductLayout, dashboardGridItems.get(i).get(0).getCategory().getName(),dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                }
            }
            if (dashboardGridItems == null || dashboardGridItems.size() <= 0){
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            } else {
                mNoDataFoundTV.setVisibility(View.GONE);
            }
        }
        // Runs even with an empty cache, so a pull-to-refresh spinner stops here before the
        // network replies.
        pullToRefresh.setRefreshing(false);
        try {
            allIssuesRecyclerView.stopShimmerAnimation();
            allIssuesRecyclerView.setVisibility(View.GONE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches news items from "cmscontent", newest first by lastUpdated, limited by
     * BuildConfig.API_LIMIT and filtered to one module id. With results, the headline shows all
     * titles joined and scrolling, and the items are parsed into field lists. With no results or
     * on an exception, both news views are hidden. A failure changes nothing.
     */
    public void getNewsData() {
        DynamicRecyclerRequest mRequest = new DynamicRecyclerRequest();
        mRequest.setOrder("lastUpdated DESC");
        mRequest.setLimit(BuildConfig.API_LIMIT);
        Where where = new Where();
        where.setModuleId("mPFrh3sBUAAODp3saxaF");
        mRequest.setWhere(where);
        DynamicRecyclerViewController apiController = new DynamicRecyclerViewController(DynamicSectionHomeAppActivity.this);
        apiController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray mObject, String moduleId) {
                try{
                    if (mObject != null && mObject.length() > 0){
                        getNewsTextView(DynamicSectionHomeAppActivity.this).setVisibility(View.VISIBLE);
                        // Clears the parse output before each refresh, so addDatatoObject appends
                        // only this response's items.
                        setDynamicKeyOrderSchemaObjectsList(DynamicSectionHomeAppActivity.this,new ArrayList<DynamicKeyOrderSchemaObject>());
                        setDynamicKeyOrderSchemaObjectsArrArrList(DynamicSectionHomeAppActivity.this,new ArrayList<ArrayList<DynamicKeyOrderSchemaObject>>());
                        // Embedded schema for the news module. It defines Title (string, order 0),
                        // Description (textarea, order 1) and Download (file, order 2).
                        getSchemaJsonArray = new JSONArray("[{\"moduleType\":\"Flash News\",\"moduleId\":\"mPFrh3sBUAAODp3saxaF\",\"format\":{\"schema\":{\"Description\":{\"cmpntId\":\"1630064597043\",\"elementKey\":\"Text Area\",\"allowedCharacters\":\".+\",\"minLength\":1,\"pattern\":\".+\",\"description\":\"Description\",\"type\":\"textarea\",\"required\":true,\"maxLength\":1000,\"key\":\"Description\",\"hideElement\":false,\"order\":1},\"Title\":{\"cmpntId\":\"1630064580046\",\"elementKey\":\"Text Input\",\"allowedCharacters\":\".+\",\"minLength\":1,\"pattern\":\".+\",\"description\":\"Title\",\"type\":\"string\",\"maxLength\":100,\"required\":true,\"key\":\"Title\",\"hideElement\":false,\"order\":0},\"Download\":{\"cmpntId\":\"1630064616327\",\"elementKey\":\"File Upload\",\"description\":\"Download\",\"maxFileSize\":10,\"resourceContainer\":\"CITIZEN\",\"type\":\"file\",\"required\":false,\"key\":\"Download\",\"hideElement\":false,\"order\":2}}},\"tenantId\":\"tenant.example\",\"schemaType\":\"WEB\",\"docType\":\"Schema\",\"id\":\"lIpsh3sBNcHUlry2UYu2\",\"_search_after\":[null],\"_total_count\":1,\"created\":\"2021-08-27T11:43:48.116Z\",\"lastUpdated\":\"2021-08-28T08:03:54.873Z\"}]");
                        String title = null;
                        for (int z=0;z<mObject.length();z++){
                            // Joins titles with " || ", for example "A", "B" gives "A || B". An
                            // item without a "data" object throws here, and the catch hides both
                            // news views.
                            if(title != null && title.length() >0){
                                title = title+" || "+mObject.optJSONObject(z).optJSONObject("data").optString("Title");
                            } else {
                                title = mObject.optJSONObject(z).optJSONObject("data").optString("Title");
                            }

                        }
                        getNewsTextView(DynamicSectionHomeAppActivity.this).setText(title);
                        // 7500 per item, so three items give 22500.
                        getNewsTextView(DynamicSectionHomeAppActivity.this).setRndDuration(mObject.length()*7500);
                        getNewsTextView(DynamicSectionHomeAppActivity.this).startScroll();
                        // Must run before the next line, which passes the schema keys this call
                        // fills in.
                        requestSchemaData(DynamicSectionHomeAppActivity.this);
                        addSchemaDataFromArray(DynamicSectionHomeAppActivity.this, mObject, getSchemaKeysArray(DynamicSectionHomeAppActivity.this));
                        getNewsTextView(DynamicSectionHomeAppActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Gson gson = new Gson();
                                // A fixed section descriptor, public with VIEW permission, that
                                // opens the full news list when the headline is tapped.
                                DashboardSectionsResponse sectionsResponse = gson.fromJson("{\"title\":\"Flash News\",\"description\":\"Metro Flash News\",\"iconUrl\":\"/containers/getfile/tenant.example/CITIZEN/news_1630064563999.png\",\"tenantId\":\"tenant.example\",\"uiType\":1,\"categoryId\":\"78e7yG0B3QDdy_jY1Wrp\",\"isAuthentication\":false,\"feedType\":\"Manual\",\"platformType\":\"Mobile & Web\",\"webUrl\":\"\",\"isCitizenCreate\":false,\"moduleLevel\":\"main\",\"parentModuleId\":\"\",\"markerIconUrl\":\"\",\"docType\":\"Module\",\"id\":\"mPFrh3sBUAAODp3saxaF\",\"isNotificationEnabled\":false,\"isPublic\":true,\"permissions\":[\"VIEW\"],\"_search_after\":[null],\"_total_count\":1,\"created\":\"2021-08-27T11:42:49.205Z\",\"lastUpdated\":\"2021-08-27T11:44:06.863Z\"}", DashboardSectionsResponse.class);
                                Intent listViewIntent = new Intent(DynamicSectionHomeAppActivity.this, DynamicRecyclerviewActivity.class);
                                listViewIntent.putExtra("DashboardSectionsResponse", sectionsResponse);
                                startActivity(listViewIntent);
                            }
                        });
                    }
                    else{
                        getNewsViewPager(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                        getNewsTextView(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    e.printStackTrace();

                    getNewsViewPager(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                    getNewsTextView(DynamicSectionHomeAppActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        },mRequest, "cmscontent");
    }

    private Handler viewPagerHandler = new Handler();
    /**
     * Moves the banner pager forward one page and wraps to 0 on the last page. It toggles the news
     * pager between pages 0 and 1. Both checks use getChildCount(), the number of page views
     * attached, rather than the adapter's count.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (getBannerViewPager(DynamicSectionHomeAppActivity.this) != null && getBannerViewPager(DynamicSectionHomeAppActivity.this).getChildCount() > 1) {
                if (getBannerViewPager(DynamicSectionHomeAppActivity.this).getCurrentItem() == getBannerViewPager(DynamicSectionHomeAppActivity.this).getChildCount() - 1) {
                    getBannerViewPager(DynamicSectionHomeAppActivity.this).setCurrentItem(0);
                } else {
                    getBannerViewPager(DynamicSectionHomeAppActivity.this).setCurrentItem(getBannerViewPager(DynamicSectionHomeAppActivity.this).getCurrentItem() + 1);
                }
            }
            if (getNewsViewPager(DynamicSectionHomeAppActivity.this) != null && getNewsViewPager(DynamicSectionHomeAppActivity.this).getChildCount() > 1) {
                if (getNewsViewPager(DynamicSectionHomeAppActivity.this).getCurrentItem() == 1) {
                    getNewsViewPager(DynamicSectionHomeAppActivity.this).setCurrentItem(0);
                } else {
                    getNewsViewPager(DynamicSectionHomeAppActivity.this).setCurrentItem(1);
                }
            }
        }
    };

    /**
     * Changes a TextView's marquee speed through reflection on its private mMarquee object. For an
     * AppCompatTextView the field is looked up on its superclass, because getDeclaredField only
     * sees fields declared by the class itself. The speed field is mPixelsPerSecond from API 21
     * and mScrollUnit before that. Any reflection failure is only printed.
     */
    public static void setMarqueeSpeed(TextView textView, float speed) {
        if (textView != null) {
            try {
                Field marqueeField = null;
                if (textView instanceof AppCompatTextView) {
                    Class textViewClass = textView.getClass();
                    Class superClass = textViewClass.getSuperclass();
                    marqueeField = superClass.getDeclaredField("mMarquee");
                } else {
                    marqueeField = textView.getClass().getDeclaredField("mMarquee");
                }
                if(marqueeField == null) {
                    Logger.error("Marquee", "mMarquee object is null.");
                    return;
                }
                marqueeField.setAccessible(true);
                Object objMarquee = marqueeField.get(textView);
                if (objMarquee != null) {
                    String speedFieldStr = "mScrollUnit";
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        speedFieldStr = "mPixelsPerSecond";
                    }
                    Field speedField = objMarquee.getClass().getDeclaredField(speedFieldStr);
                    speedField.setAccessible(true);
                    speedField.setFloat(objMarquee, speed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setNotificationCount(int size) {
        super.setNotificationCount(size);
    }

    /**
     * Order matters: the lists and mCacheHelper must exist before callDashboardSectionsAPI, and
     * initViews before initUI. The notification icon is offered only to a logged-in user. The
     * overlay service and location listener start here, and the guest push registration runs only
     * when online and no user id is stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_dymanic_sections);
        dashboardSectionsResponseList = new ArrayList<>();
        mBannerDashboar = new ArrayList<>();
        if(getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())){
            setToolBar(false, BuildConfig.SHOW_GROUP, BuildConfig.SHOW_NOTIFICATION, false, true, "fromHome");
        } else {
            setToolBar(false, BuildConfig.SHOW_GROUP, false, false, true, "fromHome");
        }
        dashboardGridItems = new ArrayList<>();

        // Loaded once and read by the panel's open and close handlers through the static getters.
        leftToRight = AnimationUtils.loadAnimation(this, com.gmda.citizen.R.anim.anim_left_to_right);
        rightToLeft = AnimationUtils.loadAnimation(this, com.gmda.citizen.R.anim.anim_right_to_left);
        mCacheHelper = new CacheHelper<>(this, List.class);

        Intent serviceIntent = new Intent(DynamicSectionHomeAppActivity.this, OverlayService.class);
        startService(serviceIntent);
        MyLocationUsingLocationAPI.install(this, DynamicSectionHomeAppActivity.this);
        initViews();
        initUI();
        checkLocationPermission();
        callDashboardSectionsAPI(true);
        callGetSOSAPI();
        getNewsData();
        if(Utilities.isOnline(DynamicSectionHomeAppActivity.this, mainLayout, this)) {
            if (getAppPreferences().getUDuserID(DynamicSectionHomeAppActivity.this).equalsIgnoreCase("none")) {
                createRegisterFCMNotiPayload();
            }
        }
    }

    /**
     * Only dismisses the progress dialog. Nothing else is reset.
     */
    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onLocationFailure(String message) {
        Utilities.showToast(this, message);
    }

    /**
     * Keeps the fix for the emergency flow. The latitude string is not used.
     */
    @Override
    public void onLocationSuccess(String latitude, Location latestLocation) {
        mLatestLocation = latestLocation;
    }

    @Override
    public void onRegFCMFailure(String errorMessage, String message) {
        Utilities.showToast(this, errorMessage);
    }

    @Override
    public void onSuccess(RegistrationTokenResponse dashboardSectionsResponseList, String message) {

    }

    /**
     * Copies the first entry's numbers into preferences and dismisses the progress dialog. The
     * police number receives the emergency value. A null or empty list keeps the previous numbers.
     */
    @Override
    public void onSuccessSOS(List<SOSResponse> mSOSResponsesList) {
        ProgressDialogUtils.dismissDialog();
        if(mSOSResponsesList != null && mSOSResponsesList.size() > 0) {
            getAppPreferences().setEmergencyContactNumber(this,mSOSResponsesList.get(0).getData().getEmergency());
            getAppPreferences().setFieldOfficerNumber(this,mSOSResponsesList.get(0).getData().getFieldOfficer());
            getAppPreferences().setCovid(this,mSOSResponsesList.get(0).getData().getCovid_helpline());
            getAppPreferences().setPolicePhnNum(this,mSOSResponsesList.get(0).getData().getEmergency());
            getAppPreferences().setWomenPhoneNum(this,mSOSResponsesList.get(0).getData().getWomen_helpline());
            getAppPreferences().setAccidentPhoneNum(this,mSOSResponsesList.get(0).getData().getRoad_accident());
            getAppPreferences().setFirePhoneNum(this,mSOSResponsesList.get(0).getData().getFire());
            getAppPreferences().setAmbulancePhoneNum(this,mSOSResponsesList.get(0).getData().getAmbulance());
        }

    }

    public boolean showCamera = false;

    /**
     * Reads permissions[0] before the switch, so an empty result from an interrupted request
     * throws and is only logged. Each denial shows its toast only when the rationale check returns
     * false after the refusal. For the camera, a grant sets showCamera to true.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case PERMISSIONS_CALLPHONE_REQUEST_CODE: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // user denied flagging NEVER ASK AGAIN
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_call_denied));
                        }
                    }
                    return;
                }
                case PERMISSIONS_READSMS_REQUEST_CODE: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // user denied flagging NEVER ASK AGAIN
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_sms_denied));
                        }
                    }
                    return;
                }
                case PERMISSIONS_LOCATIOn_REQUEST_CODE: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            // user denied flagging NEVER ASK AGAIN
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_location_denied));
                        }
                    }
                    return;
                }
                case PERMISSIONS_CAMERA_REQUEST_CODE: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                // user denied flagging NEVER ASK AGAIN
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                                showCamera = false;
                            }
                        } else {
                            showCamera = true;
                        }
                    }
                    return;
                }
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Each unregister has its own try, so a failure on the first does not skip the second.
     * Unregistering a receiver that was never registered throws, and here it is only logged.
     */
    @Override
    public void onDestroy() {
        try{
            unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            unregisterReceiver(broadcastReceiver1);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The receivers are registered on the first resume and unregistered in onDestroy. Each call
     * is wrapped and errors are only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isReceiverRegistered) {
            try{
                // The "sos" broadcast reloads the SOS numbers, and the "cms" broadcast reloads the
                // dashboard sections.
                registerReceiver(broadcastReceiver, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.sos"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                registerReceiver(broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.cms"));
            }catch (Exception e){
                e.printStackTrace();
            }
            isReceiverRegistered = true;
        }

    }

    @Override
    public void onStop() {
        // Stops the location updates that onCreate and the emergency flow start.
        MyLocationUsingLocationAPI.stopRequest();
        super.onStop();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestGetSos(DynamicSectionHomeAppActivity.this);
        }
    };
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestDashboardSections(DynamicSectionHomeAppActivity.this, false);
        }
    };

    /**
     * Stops the spinner, progress dialog and shimmer, and shows the no-data text even if cached
     * grids are already drawn.
     */
    @Override
    public void onSectionFailure(String message) {
        pullToRefresh.setRefreshing(false);
        ProgressDialogUtils.dismissDialog();
        allIssuesRecyclerView.setVisibility(View.GONE);
        allIssuesRecyclerView.stopShimmerAnimation();
        mNoDataFoundTV.setVisibility(View.VISIBLE);
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards every result to MyLocationUsingLocationAPI and nothing else.
        MyLocationUsingLocationAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter hides the field. The reply is cached and copied into the field's existing
     * list, which is then sorted by category order, grouped and redrawn, as setCacheData does. It
     * then loads a district-wise dataset and caches it. A null reply shows the no-data text.
     */
    @Override
    public void onSuccess(List<DashboardSectionsResponse> dashboardSectionsResponseList) {
        if (dashboardSectionsResponseList != null) {
            mCacheHelper.putObject("dashboard_sections_response_cache_key", dashboardSectionsResponseList);
            this.dashboardSectionsResponseList.clear();
            this.dashboardSectionsResponseList.addAll(dashboardSectionsResponseList);
            dashboardGridItems.clear();
            category = null;
            categoryId = null;
            Collections.sort(this.dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                @Override
                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                    if(o1.getCategory() != null && o2.getCategory() != null) {
                        return Double.compare(o1.getCategory().getOrder(), o2.getCategory().getOrder());
                    }
                    else if(o1.getCategory() != null){
                        return -1;
                    }
                    else if(o2.getCategory() != null){
                        return 1;
                    }
                    return 0;
                }
            });
            getSectionsCategoryData(this.dashboardSectionsResponseList);
            viewProductLayout.removeAllViews();
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int) TextSizeConverter.convertDpToPixel(DynamicSectionHomeAppActivity.this,40.0f)));
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            gridSectionIndex = 0;
            for (int i=0;i<dashboardGridItems.size();i++){
                if(dashboardGridItems.get(i).get(0).getCategory() != null){
                    createDynamicGrid(dashboardGridItems.get(i), viewProductLayout, dashboardGridItems.get(i).get(0).getCategory().getName(),dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                }
            }
            GetDataSetsContoller getDataSetsContoller = new GetDataSetsContoller(DynamicSectionHomeAppActivity.this);
            getDataSetsContoller.getDatasetData(new DataSetsResponseCallback() {
                @Override
                public void onSuccess(ResponseBody mObject) {
                    if (mObject != null) {
                        try {
                            JSONArray mArray = new JSONArray(mObject.string());
                            JSONObject jsonObject;
                            String title = null;
                            ArrayList<Object> mCoVidList = new ArrayList<>();
                            // Entries whose District contains "null" are removed in place. i is
                            // decremented because the next element moves into slot i and would
                            // otherwise be skipped. Entries without a District are kept.
                            for (int i=0;i<mArray.length();i++){
                                jsonObject = mArray.getJSONObject(i);
                                if(jsonObject.has("District") && !TextUtils.isEmpty(jsonObject.optString("District"))){
                                    title = jsonObject.getString("District");
                                    if(title != null && title.equalsIgnoreCase("Haryana")){
                                        try{
                                                mCoVidList.add(jsonObject.toString());
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    else if(title.contains("null")){
                                        try{
                                            // JSONArray.remove exists only from API 19, so on
                                            // older devices such entries stay.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                mArray.remove(i);
                                                i--;
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The filtered array is stored as text under "covid_dashboard_count".
                            cache.CacheStore.getInstance().putCachedValue(DynamicSectionHomeAppActivity.this, "covid_dashboard_count", mArray.toString());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String message) {

                }
            }, "COVID_COUNT_DISTRICT_WISE");
            if (dashboardGridItems == null || dashboardGridItems.isEmpty()){
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            } else {
                mNoDataFoundTV.setVisibility(View.GONE);
            }
        } else {
            mNoDataFoundTV.setVisibility(View.VISIBLE);
        }
        pullToRefresh.setRefreshing(false);
        try {
            allIssuesRecyclerView.stopShimmerAnimation();
            allIssuesRecyclerView.setVisibility(View.GONE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the new panic as a local chat row and opens that chat. The name is "Panic on <date>
     * from <user>", with the ISO creation time turned into "dd MMM, yy". A last-updated time that
     * cannot be parsed is logged and left unset. Coordinates come from getCurrentLocation, and
     * background listening starts after the chat opens. A null response only dismisses the
     * progress dialog.
     */
    @Override
    public void onSuccess(UsersPanicResponse usersPanicResponse) {
        ProgressDialogUtils.dismissDialog();
        if (usersPanicResponse != null){
            Chats chats = new Chats();
            chats.setGroup_chat_id(usersPanicResponse.getGroupId());
            chats.setChat_name("Panic on "+Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS","dd MMM, yy",usersPanicResponse.getCreated())+" from "+getAppPreferences().getName(getApplicationContext()));
            chats.setCreated_by_user_id(usersPanicResponse.getUserId());
            chats.setCreated_by_user_name(getAppPreferences().getName(getApplicationContext()));
            try{
                chats.setLast_updated_time(Utilities.getDateAsLong(usersPanicResponse.getLastUpdated()));
            } catch (ParseException e){
                Logger.error(TAG,e.getMessage());
            }
            chats.setPanic_latitude(getCurrentLocation(getApplicationContext()).latitude);
            chats.setPanic_longitude(getCurrentLocation(getApplicationContext()).longitude);
            chats.setPanic_id(usersPanicResponse.getPanicId());
            chats.setStatus_of_user("raised");
            BaseApplication
                    .getInstance()
                    .setUpDb()
                    .insertChats(this,chats);
            Intent intent = new Intent(DynamicSectionHomeAppActivity.this, ChatBoxAppActivity.class);
            intent.putExtra("latitude",getCurrentLocation(getApplicationContext()).latitude);
            intent.putExtra("longitude",getCurrentLocation(getApplicationContext()).longitude);
            intent.putExtra("isFromUser",true);
            intent.putExtra("groupId",usersPanicResponse.getGroupId());
            startActivity(intent);
            startListenBackgroundService(this);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void retry() {
        // Called through the retry listener handed to Utilities.isOnline. It repeats the full
        // cache-then-network load.
        callDashboardSectionsAPI(true);
    }

    /**
     * Static forwarders to the private instance methods. The timer, dialog listeners and receivers
     * call these instead of the private methods directly.
     */
    public static void requestGetSos(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        dynamicSectionHomeAppActivity.callGetSOSAPI();
    }

    public static void requestDashboardSections(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, boolean bool) {
        dynamicSectionHomeAppActivity.callDashboardSectionsAPI(bool);
    }

    public static void requestUserPanic(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        dynamicSectionHomeAppActivity.callUserPanicAPI();
    }

    public static void requestPoliceCall(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, String str, String callPolice) {
        dynamicSectionHomeAppActivity.callPolice(str, callPolice);
    }

    /**
     * Asks the user to sign in, then goes to login tagged with "from".
     */
    @Override
    public void showLoginDialog(String from) {
        // Reuses callString for the prompt text, replacing any countdown text left in it.
        callString = getString(com.peltalia.mycity.commonresources.R.string.login_dialog_popup);
        getPeltaliaAlertDialog().setup(DynamicSectionHomeAppActivity.this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();
                navigateToLogin(DynamicSectionHomeAppActivity.this, from);
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

        });
        getPeltaliaAlertDialog().setTitle(getString(com.peltalia.mycity.commonresources.R.string.need_signin_access));
        getPeltaliaAlertDialog().setContent(callString);
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel));
        getPeltaliaAlertDialog().setPositiveText(getString(com.peltalia.mycity.commonresources.R.string.login));
        getPeltaliaAlertDialog().show();
    }

    /**
     * Static forwarders and accessors for the private fields, used by the anonymous listener
     * classes above.
     */
    public static void addSchemaDataFromArray(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, JSONArray jsonArray, String[] keysArray) {
        dynamicSectionHomeAppActivity.addDatatoObject(jsonArray, keysArray);
    }

    public static String[] getSchemaKeysArray(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.schemakeysArray;
    }

    public static Animation getLeftToRightAnimation(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.leftToRight;
    }

    public static Animation getRightToLeftAnimation(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.rightToLeft;
    }

    public static TextView getEmailIdTV(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.emailIdTV;
    }

    public static TextView getSignInOutTV(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.singInOutTV;
    }

    public static ImageView getSignInOutIV(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.signInOutIV;
    }

    public static void setCallString(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, String string) {
        dynamicSectionHomeAppActivity.callString = string;
    }

    public static String getCallString(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.callString;
    }

    public static ViewPager getBannerViewPager(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.banner_view_pager;
    }

    public static void setDynamicKeyOrderSchemaObjectsList(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, ArrayList<DynamicKeyOrderSchemaObject> arrayList) {
        dynamicSectionHomeAppActivity.dynamicKeyOrderSchemaObjectsList = arrayList;
    }

    public static void setDynamicKeyOrderSchemaObjectsArrArrList(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity, ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> arrayList) {
        dynamicSectionHomeAppActivity.dynamicKeyOrderSchemaObjectsArrArrList = arrayList;
    }

    public static void requestSchemaData(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        dynamicSectionHomeAppActivity.getschemaData();
    }


    public static ViewPager getNewsViewPager(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.news_view_pager;
    }

    public static PeltaliaScrollTextView getNewsTextView(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.newsTextView;
    }

    public static LinearLayout getProfileLayout(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.profileLayout;
    }

    public static View getRestLayout(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.restlayout;
    }

    public static ImageView getHelp100View(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.tv_100help;
    }

    public static ImageView getCancelView(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.tv_cancel;
    }

    public static ConstraintLayout getSosLayout(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.sos_layout;
    }

    public static ImageView getSosBackground(DynamicSectionHomeAppActivity dynamicSectionHomeAppActivity) {
        return dynamicSectionHomeAppActivity.tv_sos_bg;
    }

    /**
     * Pager adapter that shows one count card per item. Each item's toString() must be JSON with
     * StateName, TotalRecovered, TotalConfirmed and TotalDeaths. Tapping the card or its link
     * opens the list/map activity with the section object given to the three-argument constructor;
     * the other constructors leave that object null.
     */
    public class TourViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private Context context;
        private List<Object> items;
        private DashboardSectionsResponse mDynamicSectionObject;

        public TourViewPagerAdapter() {
        }

        public TourViewPagerAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        public TourViewPagerAdapter(Context context, List<Object> items, DashboardSectionsResponse mDynamicSectionObject) {
            this.context = context;
            this.items = items;
            this.mDynamicSectionObject = mDynamicSectionObject;
        }

        public static DashboardSectionsResponse getDynamicSectionObject(TourViewPagerAdapter adapter) {
            return adapter.mDynamicSectionObject;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater comes from the outer activity's getSystemService, not from the stored
            // context.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dashboard_count_row_item, container, false);
            TextView knowMoreTV = view.findViewById(R.id.tvKnowMore);
            TextView titleTV = view.findViewById(R.id.tvTitle);
            TextView recoveredCountTV = view.findViewById(R.id.tvRecoveredCount);
            TextView deathsCountTV = view.findViewById(R.id.tvDeathsCount);
            TextView confirmedCountTV = view.findViewById(R.id.tvConfirmedCount);
            RelativeLayout mainLayoutCountRow = view.findViewById(R.id.mainLayoutCountROw);
            knowMoreTV.setTag(Integer.valueOf(position));
            mainLayoutCountRow.setTag(Integer.valueOf(position));
            mainLayoutCountRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DynamicSectionHomeAppActivity.this, GurugramDynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", TourViewPagerAdapter.getDynamicSectionObject(TourViewPagerAdapter.this));
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            knowMoreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DynamicSectionHomeAppActivity.this, GurugramDynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", TourViewPagerAdapter.getDynamicSectionObject(TourViewPagerAdapter.this));
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            try {
                // An item that cannot be parsed leaves the card's texts as the layout defines
                // them.
                JSONObject updateObject = new JSONObject(items.get(position).toString());
                titleTV.setText("COVID-19 " + updateObject.getString("StateName"));
                recoveredCountTV.setText("" + updateObject.getString("TotalRecovered"));
                confirmedCountTV.setText("" + updateObject.getString("TotalConfirmed"));
                deathsCountTV.setText("" + updateObject.getString("TotalDeaths"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page has to be added to the container before it is returned, because
            // isViewFromObject matches pages by identity with the returned view.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

}
