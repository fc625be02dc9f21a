/*
 * Shows a server-fetched list of consent items, requires every item to be selected before
 * accepting, and then sends the user onward. onCreate builds the three consent services and calls
 * initUI and then initVIews. initVIews wires the buttons and starts the fetch, whose answer
 * arrives at onConsentSuccess or onConsentFailure. The "fromlogin" extra sets the mode. With it,
 * accept posts an UpdateConsentRequest and routes by "loginintentkey", and decline asks for
 * confirmation before a decline call that clears stored preferences. Without it, accept forwards
 * the signup object to VerifyOTPActivity and decline only finishes. isButtonClicked is shared with
 * onDestroy, which wipes stored preferences unless an accept path set it.
 */
package com.peltalia.mycity.signup.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.DeclineUserConsent;
import com.peltalia.mycity.signup.service.usermanagement.GetConsents;
import com.peltalia.mycity.signup.service.usermanagement.UpdateUserConsent;
import com.peltalia.mycity.signup.service.usermanagement.request.SignupUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.UpdateConsentRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.UpdateConsentResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.view.ui.adapter.ConsentsAdapter;
import com.peltalia.mycity.signup.viewmodel.DeclineConsentApiCallback;
import com.peltalia.mycity.signup.viewmodel.GetConsentApiCallback;
import com.peltalia.mycity.signup.viewmodel.UpdateUserConsentApiCallback;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.FeedbackActivity;
import com.peltalia.mycity.view.ui.GroupsAppActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoCaptureAppActivity;

import java.util.HashMap;
import java.util.List;

import app.dialog.AlertDialogListener;

public class TermsActivity extends BaseSignupModuleActivity implements GetConsentApiCallback,
        UpdateUserConsentApiCallback, DeclineConsentApiCallback {
    /**
     * Selected items keyed by caller-given keys. Accept proceeds only when the size of this map
     * equals the number of consent items, so adding a duplicate key counts once.
     */
    private HashMap<String, String> mSelectedPolicies;
    /**
     * Checked state per key, read only by isChecked. It is kept apart from mSelectedPolicies and
     * does not gate the accept button.
     */
    private HashMap<String, Boolean> mCheckedPosition;
    private TextView acceptButton, declineButton;
    private RecyclerView tncRL;
    private SlidingSquareLoaderView slidingSuareView;
    private GetConsents mGetConsetns;
    private UpdateUserConsent updateUserConsent;
    private DeclineUserConsent declineUserConsent;
    /**
     * First consent set from a successful fetch, or null until onConsentSuccess finds data. The
     * accept listener, setmSelectedPolicies and both consent-update callbacks read it.
     */
    private ConsentsResponse consentsResponse;
    /**
     * Set to true just before an accept path leaves the screen, so onDestroy keeps stored
     * preferences. It stays false for cancel, decline and back.
     */
    private boolean isButtonClicked = false;

    /**
     * Must run after setContentView and before initVIews, because initVIews uses every view looked
     * up here.
     */
    private void initUI() {
        slidingSuareView = (SlidingSquareLoaderView) findViewById(R.id.sliding_view);
        slidingSuareView.setDuration(200);
        slidingSuareView.setDelay(15);
        slidingSuareView.setColor(Color.parseColor("#80000000"));
        acceptButton = (TextView) findViewById(R.id.accept_button);
        declineButton = findViewById(R.id.decline_button);
        tncRL = (RecyclerView) findViewById(R.id.consent_view);
    }

    /**
     * Needs the services from onCreate, since the consent fetch is started at the end of this
     * method.
     */
    private void initVIews() {
        acceptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From login, decline needs a confirmed server call. Otherwise the screen just
                // closes, and because isButtonClicked is still false, onDestroy clears stored
                // preferences.
                if (getIntent().hasExtra("fromlogin"))
                    showDeclineDialog();
                else
                    TermsActivity.this.finish();

            }
        });
        if (getIntent().hasExtra("fromlogin")) {
            declineButton.setText(getString(com.peltalia.mycity.commonresources.R.string.decline));
        } else {
            declineButton.setText(getString(com.peltalia.mycity.commonresources.R.string.cancel));

        }
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three consent items, accept proceeds only after three distinct
                // keys are selected. With two selected, the toast below is shown instead.
                if (mSelectedPolicies != null && mSelectedPolicies.size() == consentsResponse.getData().size()) {
                    if (getIntent().hasExtra("fromlogin")) {
                        // update user consent
                        if (Utilities.isOnline(TermsActivity.this)) {
                            // Set before the request is sent, so destroying the screen after a
                            // successful route keeps the stored user data.
                            isButtonClicked = true;
                            UpdateConsentRequest updateConsentRequest = new UpdateConsentRequest();
                            // The consent id comes from the fetched set and the user fields from
                            // stored preferences. The image url is empty and emergency contacts
                            // and geo address are null.
                            updateConsentRequest.setConsentId(consentsResponse.getId());
                            updateConsentRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
                            updateConsentRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                            updateConsentRequest.setAddress(getAppPreferences().getUDAddress(getApplicationContext()));
                            updateConsentRequest.setFirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
                            updateConsentRequest.setLastname(getAppPreferences().getUDLastName(getApplicationContext()));
                            updateConsentRequest.setUsername(getAppPreferences().getUDuserName(getApplicationContext()));
                            updateConsentRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
                            updateConsentRequest.setMobile(getAppPreferences().getPhoneNum(getApplicationContext()));
                            updateConsentRequest.setImageUrl("");
                            updateConsentRequest.setEmergencyContacts(null);
                            updateConsentRequest.setGeoHomeAddress(null);

                            slidingSuareView.playAnimation();
                            slidingSuareView.setVisibility(View.VISIBLE);
                            // Sent for the user id in the "userid" extra. The result arrives at
                            // onUpdateUserConsentSuccess or onUpdateUserConsentFailure.
                            updateUserConsent.getConsentData(TermsActivity.this, getIntent().getStringExtra("userid"), updateConsentRequest);
                        }
                    } else {
                        // This is set only when navigating, so a later destroy without navigation
                        // still clears preferences.
                        if (Utilities.isOnline(TermsActivity.this)) {
                            isButtonClicked = true;
                            // Passes on the signup object received in this screen's extras,
                            // together with the fetched consent set.
                            navigateToOTPScreen((SignupUserRequest) getIntent().getSerializableExtra("signupobject"), consentsResponse);
                        }
                    }
                } else {
                    Utilities.showToast(TermsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.accept_policies));
                }
            }
        });
        // Stays disabled until setmSelectedPolicies sees every item selected.
        acceptButton.setEnabled(false);
        tncRL.setLayoutManager(new LinearLayoutManager(this));
        // When offline at start, no fetch is made, the loader stays hidden and the list stays
        // empty.
        if (Utilities.isOnline(this)) {
            slidingSuareView.playAnimation();
            slidingSuareView.setVisibility(View.VISIBLE);
            mGetConsetns.getConsentData(this);
        }
    }

    private void navigateToDashboard() {
        try {
            getAppPreferences().clearPreferences(this);
            Intent intent = new Intent(this, DynamicSectionHomeAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the user as logged in, then picks a target by the key compared ignoring case. Named
     * targets get "isFromLogin" and are brought to front while this screen finishes. A null or
     * unknown key goes home and finishes the whole affinity.
     */
    private void navigateToHomeScreen(String loginFromIntentKey) {
        try {
            getAppPreferences().setIsUserAlreadyLoggedIn(getApplicationContext(), true);
            if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_video_police")) {
                Intent videoCaptureIntent = new Intent(this, VideoCaptureAppActivity.class);
                videoCaptureIntent.putExtra("isFromLogin", true);
                videoCaptureIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(videoCaptureIntent);
                finish();

            } else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_my_complaints")) {

                // Example: if the stored email is "none", or contains the stored mobile number,
                // the user goes home instead of to the complaint form.
                if (getAppPreferences().getUDEmail(this).equalsIgnoreCase("none") || (getAppPreferences().getUDEmail(this).contains(getAppPreferences().getUDMobileNumber(this)))) {
                    Intent intent = new Intent(this, DynamicSectionHomeAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishAffinity();
                    return;
                }
                Intent intent = new Intent(this, CreateGurugramComplaintActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.putExtra("title", getIntent().getStringExtra("forward_type"));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_add_complaints")) {
                if (getAppPreferences().getUDEmail(this).equalsIgnoreCase("none") || (getAppPreferences().getUDEmail(this).contains(getAppPreferences().getUDMobileNumber(this)))) {
                    Intent intent = new Intent(this, DynamicSectionHomeAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finishAffinity();
                    return;
                }
                Intent intent = new Intent(this, CreateGurugramComplaintActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.putExtra("title", getIntent().getStringExtra("forward_type"));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();

            }
            else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_transport")) {
                // The activity is loaded by name. If the class is absent, the
                // ClassNotFoundException is caught and logged, and this screen stays open.
                Class transportClass = Class.forName("com.peltalia.mycity.transport.view.ui.TransportAppActivity");
                Intent homeIntent = new Intent(this, transportClass);
                homeIntent.putExtra("isFromLogin", true);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(homeIntent);
                finish();
            } else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_feedback")) {


                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                feedbackIntent.putExtra("isFromLogin", true);
                feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(feedbackIntent);
                finish();
                // Suppresses the transition animation for this switch.
                overridePendingTransition(0, 0);
            } else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_group")) {
                Intent groupIntent = new Intent(this, GroupsAppActivity.class);
                groupIntent.putExtra("isFromLogin", true);
                groupIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(groupIntent);
                finish();

            } else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("from_notification")) {
                Intent groupIntent = new Intent(this, NotificationsAppActivity.class);
                groupIntent.putExtra("isFromLogin", true);
                groupIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(groupIntent);
                finish();

            }  else if (loginFromIntentKey != null && loginFromIntentKey.equalsIgnoreCase("dynamicCOntent")) {
                Intent intent = getIntent();
                // The target class name comes from the "className" extra, and every extra of this
                // screen's intent is copied onto the new intent.
                Intent homeIntent = new Intent(this, Class.forName(intent.getStringExtra("className")));
                homeIntent.putExtra("isFromLogin", true);
                homeIntent.putExtras(intent);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(homeIntent);
                finish();

            } else {
                Intent intentSplash = new Intent(this, DynamicSectionHomeAppActivity.class);
                intentSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentSplash);
                finishAffinity();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the launch with "fromsignup". onConsentSuccess calls this with two nulls when no
     * consent items came back.
     */
    private void navigateToOTPScreen(SignupUserRequest signupUserRequest, ConsentsResponse consentsResponse) {
        Intent intent = new Intent(this, VerifyOTPActivity.class);
        intent.putExtra("signupobject", signupUserRequest);
        intent.putExtra("consent", consentsResponse);
        intent.putExtra("fromsignup", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    private void setWebViewSettings(WebView view, String url, ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }

            // A certificate error cancels the load. The handler must receive exactly one call,
            // and each button cancels.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TermsActivity.this);
                builder.setMessage("SSL Certificate error.");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        view.loadUrl(url);
    }

    /**
     * True only when the key was put through setCSelectedPolicies and not removed. The stored
     * value is ignored, so a key saved with false still reports true.
     */
    public boolean isChecked(String key) {
        return mCheckedPosition != null && mCheckedPosition.size() > 0 && mCheckedPosition.containsKey(key);
    }

    @Override
    public void onConsentFailure(String message) {
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        Utilities.showToast(this, message);
    }

    @Override
    public void onConsentSuccess(List<ConsentsResponse> consentsResponses) {
        // Only the first response is used, and it needs a non-empty data list. Otherwise an online
        // user goes straight to the OTP screen. isButtonClicked stays false on that path, so
        // onDestroy clears stored preferences.
        if (consentsResponses != null && consentsResponses.size() > 0 && consentsResponses.get(0).getData() != null && consentsResponses.get(0).getData().size() > 0) {
            consentsResponse = consentsResponses.get(0);
            tncRL.setAdapter(new ConsentsAdapter(this, consentsResponses.get(0).getData()));
        } else {
            if (Utilities.isOnline(this))
                navigateToOTPScreen(null, null);
        }
        // The loader is hidden on both branches.
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foterms);
        // The maps and services must exist before initVIews, which starts the fetch and installs
        // listeners that use them.
        mSelectedPolicies = new HashMap<>();
        mCheckedPosition = new HashMap<>();
        mGetConsetns = new GetConsents(this);
        updateUserConsent = new UpdateUserConsent(this);
        declineUserConsent = new DeclineUserConsent(this);
        initUI();
        initVIews();
    }

    @Override
    public void onDeclineUserConsentFailure(String message) {
        // The decline failed, so the screen stays open for another try.
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        Utilities.showToast(this, message);
    }

    @Override
    public void onDeclineUserConsentSuccess(UpdateConsentResponse response) {
        // Both preference stores are cleared before going to login with "from_home".
        Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.decline_consent_message_success));
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        getAppPreferences().clearCfogPreferences(getApplicationContext());
        getAppPreferences().clearPreferences(getApplicationContext());
        navigateToLogin(this, "from_home");

    }

    @Override
    public void onDestroy() {
        try {
            // Example: cancel, decline or finishing for any other reason leaves the flag false, so
            // both stores are wiped. Exceptions are only logged, so super.onDestroy still runs.
            if (!isButtonClicked) {
                getAppPreferences().clearPreferences(getApplicationContext());
                getAppPreferences().clearCfogPreferences(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }



    @Override
    public void onUpdateUserConsentFailure(String message) {
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        Utilities.showToast(this, message);
        getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.gurugram.com.credetentials.consentid", consentsResponse.getId());

        navigateToHomeScreen(getIntent().getStringExtra("loginintentkey"));
    }

    @Override
    public void onUpdateUserConsentSuccess(UserDetailsResponse userDetailsResponse) {
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);

        // Stores the accepted consent id before routing by the "loginintentkey" extra.
        getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.gurugram.com.credetentials.consentid", consentsResponse.getId());
        navigateToHomeScreen(getIntent().getStringExtra("loginintentkey"));
    }

    /**
     * Clearing an unknown key is a no-op.
     */
    public void removeCPolicies(String key) {
        if (mCheckedPosition.containsKey(key)) {
            mCheckedPosition.remove(key);
        }
    }

    /**
     * Any removal of a present key drops below the full count, so accept is disabled and its
     * colour reset.
     */
    public void removePolicies(String key) {
        if (mSelectedPolicies.containsKey(key)) {
            mSelectedPolicies.remove(key);
            acceptButton.setEnabled(false);
            acceptButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public void setCSelectedPolicies(String key, boolean isChecked) {
        mCheckedPosition.put(key, isChecked);
    }

    /**
     * Example: with two items, the first key gives size 1 and accept stays disabled. The second
     * key gives size 2, which enables accept and sets the primary colour. Putting an existing key
     * again leaves the size unchanged.
     */
    public void setmSelectedPolicies(String key, String value) {
        mSelectedPolicies.put(key, value);
        if (mSelectedPolicies.size() == consentsResponse.getData().size()) {
            acceptButton.setEnabled(true);
            acceptButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            acceptButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Asks for confirmation first. Only the positive button shows the loader and sends the decline
     * call, whose answer reaches onDeclineUserConsentSuccess or onDeclineUserConsentFailure.
     */
    public void showDeclineDialog() {

        getPeltaliaAlertLogoutDialog().setup(TermsActivity.this, new AlertDialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();

                slidingSuareView.playAnimation();
                slidingSuareView.setVisibility(View.VISIBLE);
                declineUserConsent.getConsentData(TermsActivity.this);

            }
        }, getString(com.peltalia.mycity.commonresources.R.string.decline_consent), getString(com.peltalia.mycity.commonresources.R.string.decline_consent_message));
        // The button labels are set after setup, replacing whatever labels setup applied.
        getPeltaliaAlertLogoutDialog().positiveButton.setText(getString(com.peltalia.mycity.commonresources.R.string.ok));
        getPeltaliaAlertLogoutDialog().negativeButton.setText(getString(com.peltalia.mycity.commonresources.R.string.cancel));
    }
}
