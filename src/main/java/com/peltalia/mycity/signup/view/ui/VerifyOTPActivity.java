/*
 * Runs the OTP step of signup and login. A PIN typed on a custom keypad, or delivered by an SMS
 * broadcast, is checked and then starts a chain of asynchronous requests in which each callback
 * starts the next one. The chain is token generation, then user details with an optional consent
 * update, then push-token registration, then a Firebase token, then an SWM citizen
 * validate-or-register call. It ends in navigateToHomeScreen, which routes by the loginintentkey
 * extra. The "fromsignup" extra picks the validate, resend and SWM variants, and results go to
 * AppPreferences for later steps to read back.
 */
package com.peltalia.mycity.signup.view.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaKeyPadView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.callback.SWMSignupCallback;
import com.peltalia.mycity.commonresources.constants.CFOGConstants;
import com.peltalia.mycity.commonresources.swm.SWMUserSignupLoginCallback;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.signup.service.firebasetoken.FirebaseTokenGeneration;
import com.peltalia.mycity.signup.service.firebasetoken.response.FirebaseTokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.CFOGLogin;
import com.peltalia.mycity.signup.service.usermanagement.GetConsents;
import com.peltalia.mycity.signup.service.usermanagement.GetUserDetails;
import com.peltalia.mycity.signup.service.usermanagement.LoginUser;
import com.peltalia.mycity.signup.service.usermanagement.LoginValidateAuthOTP;
import com.peltalia.mycity.signup.service.usermanagement.RegFCMDeviceToken;
import com.peltalia.mycity.signup.service.usermanagement.ResendOTP;
import com.peltalia.mycity.signup.service.usermanagement.SignupUser;
import com.peltalia.mycity.signup.service.usermanagement.SignupValidateOTP;
import com.peltalia.mycity.signup.service.usermanagement.TokenGeneration;
import com.peltalia.mycity.signup.service.usermanagement.UpdateUserConsent;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginValidateAuthOTPRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.ResendOTPRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.SignupUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.SignupValidateOTPRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.TokenGenerationRequest;
import com.peltalia.mycity.signup.service.usermanagement.request.UpdateConsentRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginValidateAuthOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupUserResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.SignupValidateOTPResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.TokenGenerationResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.ConsentsResponse;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.GeoHomeAddress;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.PhysicalHomeAddress;
import com.peltalia.mycity.signup.service.usermanagement.responses.userdetails.UserDetailsResponse;
import com.peltalia.mycity.signup.viewmodel.CFOGLoginCallback;
import com.peltalia.mycity.signup.viewmodel.FirebaseTokenRegistrationCallback;
import com.peltalia.mycity.signup.viewmodel.GetConsentApiCallback;
import com.peltalia.mycity.signup.viewmodel.LoginApiCallback;
import com.peltalia.mycity.signup.viewmodel.LoginValidateAuthOTPCallback;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.signup.viewmodel.ResendOTPCallback;
import com.peltalia.mycity.signup.viewmodel.SignupApiCallback;
import com.peltalia.mycity.signup.viewmodel.SignupVerifyOTPCallback;
import com.peltalia.mycity.signup.viewmodel.TokenApiCallback;
import com.peltalia.mycity.signup.viewmodel.UpdateUserConsentApiCallback;
import com.peltalia.mycity.signup.viewmodel.UserDetailsCallback;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.utils.helper.ServiceHelper;
import com.peltalia.mycity.view.ui.FeedbackActivity;
import com.peltalia.mycity.view.ui.GroupsAppActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.videocapture.VideoCaptureAppActivity;

import app.attachment.KeyPadClickListener;
import app.attachment.KeyPadListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Passes itself as the callback to each service wrapper, so the overloaded onSuccess methods are
 * told apart only by their parameter types. A new callback interface whose method has the same
 * signature as an existing one would share that method's body.
 */
public class VerifyOTPActivity extends BaseSignupModuleActivity
        implements GetConsentApiCallback, UpdateUserConsentApiCallback, SignupApiCallback, TokenApiCallback, RegFCMTokenApiCallback, UserDetailsCallback, FirebaseTokenRegistrationCallback, CFOGLoginCallback, SignupVerifyOTPCallback, LoginValidateAuthOTPCallback {
    /**
     * Holds the stored phone number with any leading +91 removed. It is set by
     * doSWMCitizenLoginSignup and read by both SWM request paths.
     */
    String mobileNumber;
    private PinView mPinView;
    private PeltaliaTextView mMobileSentTextMessage;
    private Button mResendButton;
    private Button mVerifyButton;
    private TextView sign_sign_up_another;
    /**
     * Latest resend label, built from the resend_otp_in_few_secs string with the whole seconds
     * left. It is written by the countdown ticks, the resend success paths and the signup success
     * callback.
     */
    private String callString;
    /**
     * Replaced by every call to setCountDownTimer. The resend paths cancel the old timer before
     * replacing it, and onPause and onStop cancel it, so a stale timer stops writing to the resend
     * button.
     */
    private CountDownTimer countDownTimer;
    private PeltaliaKeyPadView mPeltaliaKeyPadView;
    private GetConsents mGetConsetns;
    private UpdateUserConsent updateUserConsent;
    /**
     * Routing key taken from the loginintentkey extra. It stays null when that extra is absent,
     * and then navigateToHomeScreen falls through to the home screen.
     */
    private String loginKeyValue;
    /**
     * Current consent. On signup it is first taken from the "consent" extra, then replaced by the
     * first item of any non-empty consent list fetched at start. Its id is compared with the
     * user's consent id and sent in consent updates.
     */
    private ConsentsResponse consentsResponse;
    /**
     * False only when the intent has "fromsignup". It decides whether the SWM step validates an
     * existing citizen or registers a new one.
     */
    private boolean fromLogin = true;
    /**
     * Kept from the user-details response so that navigateToHomeScreen can pass its user id to the
     * terms screen.
     */
    private UserDetailsResponse userDetailsResponse;
    /**
     * The launching intent. The dynamicCOntent route reads its className extra and forwards all of
     * its extras.
     */
    private Intent loginIntent;
    /**
     * Refilled from each user-details response and then saved as the emergency-contacts
     * preference.
     */
    public List<String> jEmergencyContacts;
    /**
     * Copied into the home-address preferences only when non-null; the user-details callback reads
     * it but does not assign it.
     */
    public PhysicalHomeAddress jPhysicalHomeAddress;
    public GeoHomeAddress jGeoHomeAddress;
    /**
     * Set in the user-details callback. When true, navigateToHomeScreen sends the user to the
     * terms screen instead of the requested destination.
     */
    private boolean needToUpdateConsent = false;

    /**
     * Receives the broadcast registered in onResume for this screen's action. A non-null
     * "messagebody" extra is shown in the PIN view and used as the password of a token request,
     * which skips the validate-OTP request that manual entry goes through. Any exception is logged
     * and the screen is left as it was.
     */
    private BroadcastReceiver updateMessagesBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent intent) {
                    try {
                        if (intent.hasExtra("messagebody") && intent.getStringExtra("messagebody") != null) {
                            mPinView.setText(intent.getStringExtra("messagebody"));
                            createTokenGenerationPayload(getAppPreferences().getPhoneNum(VerifyOTPActivity.this), mPinView.getText().toString());
                        }
                    } catch (Exception e) {
                        Logger.error("BaseActivity", e.getLocalizedMessage());
                    }
                }
            };

    /**
     * The consent services are built and the views bound before getIntentData runs, because it
     * fetches consents and writes the switch-account and resend labels. The soft keyboard is
     * hidden because the PIN is entered on the custom keypad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        jEmergencyContacts = new ArrayList<>();
        updateUserConsent = new UpdateUserConsent(this);
        mGetConsetns = new GetConsents(this);
        initViews();
        getIntentData();
        Utilities.hideSoftKeyboard(this, mPinView);
    }

    /**
     * On signup, it starts the signup request at once and seeds consentsResponse from the extras.
     * On login, it sets a 30-second resend label. Both paths fetch the consent list, whose success
     * callback may replace consentsResponse.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("loginintentkey")) {
            loginKeyValue = getIntent().getStringExtra("loginintentkey");
        }
        loginIntent = getIntent();
        if (getIntent().hasExtra("fromsignup")) {
            // The "signupobject" extra must be a SignupUserRequest. The resend and signup-validate
            // paths read the same extra again later.
            callSignupAPI((SignupUserRequest) getIntent().getSerializableExtra("signupobject"));
            consentsResponse = (ConsentsResponse) getIntent().getSerializableExtra("consent");
            mGetConsetns.getConsentData(this);
            sign_sign_up_another.setText(" " + getString(com.peltalia.mycity.commonresources.R.string.signup_small) + " ");
            fromLogin = false;
        } else {
            fromLogin = true;
            sign_sign_up_another.setText(" " + getString(com.peltalia.mycity.commonresources.R.string.login_small) + " ");
            try {
                // The login label starts at 30 seconds to match the initial remainingTime, from
                // which onResume starts the countdown.
                callString = getString(com.peltalia.mycity.commonresources.R.string.resend_otp_in_few_secs, "" + "30");
                mResendButton.setText(callString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGetConsetns.getConsentData(this);
        }
    }

    /**
     * Binds every view before initClickListeners runs, since the listeners use those fields. It
     * also shows the stored phone number, spaced after the country prefix.
     */
    private void initViews() {
        mPeltaliaKeyPadView = findViewById(R.id.otp_keypad);
        mPinView = findViewById(R.id.otpPinView);
        mMobileSentTextMessage = findViewById(R.id.verification_number);
        sign_sign_up_another = findViewById(R.id.sign_sign_up_another);
        mResendButton = findViewById(R.id.resend_button);
        mVerifyButton = findViewById(R.id.verify_button);
        String OTPMobileNum = getAppPreferences().getPhoneNum(getApplicationContext());
        // For example, "+911234567890" is shown as "+91 1234567890"; a number without that prefix
        // is shown unchanged.
        if (OTPMobileNum.startsWith("+91")) {
            OTPMobileNum = OTPMobileNum.replaceFirst("\\+(91)", "+91 ");
            mMobileSentTextMessage.setText(OTPMobileNum);
        } else {
            mMobileSentTextMessage.setText(OTPMobileNum);
        }
        initClickListeners();
    }

    /**
     * Sends the signup request built from the SignupUserRequest extra. The reply arrives in
     * onSignupSuccess or onSignupFailure, and both dismiss the progress dialog shown here.
     */
    private void callSignupAPI(SignupUserRequest signupUserRequest) {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(signupUserRequest);
        SignupUser signupUser = new SignupUser(this);
        signupUser.createNewUser(gsonElements, this);
    }

    /**
     * Repeats the login request, which is how the login flow resends its OTP. On success the
     * countdown restarts and the resend button stays disabled until the timer's onFinish
     * re-enables it. On failure the server message is shown and the button keeps its state.
     */
    private void callLoginAPI(LoginUserRequest loginUserRequest) {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(loginUserRequest);
        LoginUser loginUser = new LoginUser(this);
        loginUser.login(gsonElements, new LoginApiCallback() {
            @Override
            public void onSuccess(LoginUserResponse loginUserResponse) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(VerifyOTPActivity.this, "" + loginUserResponse.getMessage());
                // Reset to 30000 ms so the label reads 30 seconds (30000 / 1000 = 30) before the
                // first tick arrives.
                remainingTime = 30000;
                callString = getString(com.peltalia.mycity.commonresources.R.string.resend_otp_in_few_secs, "" + remainingTime / 1000);
                mResendButton.setText("" + callString);
                mResendButton.setEnabled(false);
                // Cancelled first so that an older timer cannot keep overwriting the label
                // alongside the new one.
                if (countDownTimer != null) countDownTimer.cancel();
                setCountDownTimer(remainingTime);
                countDownTimer.start();
            }

            @Override
            public void onFailure(String message) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(VerifyOTPActivity.this, message);
            }
        });
    }

    /**
     * Registers the citizen with the SWM service using only the contact number; the other fields
     * go as empty strings. Success and failure both dismiss the dialog and go on to
     * navigateToHomeScreen, differing only in the SWM-validated preference they store.
     */
    private void callSWMSignUp(String mobileNumber) {
        SWMUserSignupLoginCallback swmUserSignupLoginCallback = new SWMUserSignupLoginCallback(this);
        JSONObject registerationBody = new JSONObject();
        try {
            registerationBody.put("UserName", "");
            registerationBody.put("ContactNo", mobileNumber);
            registerationBody.put("Password", "");
            registerationBody.put("Address", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonElement gsonElements = new Gson().fromJson(registerationBody.toString(), JsonElement.class);
        swmUserSignupLoginCallback.registerUser(gsonElements, new SWMSignupCallback() {
            @Override
            public void onSWMSignupSuccess(String swmRegResponse) {
                ProgressDialogUtils.dismissDialog();
                new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, true);
                navigateToHomeScreen(loginKeyValue);
            }

            @Override
            public void onSWMSignupFailure(String failureMessage) {
                ProgressDialogUtils.dismissDialog();
                new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, false);
                navigateToHomeScreen(loginKeyValue);
            }
        });
    }

    // Validates an existing SWM user on login (registering when not found), or registers directly on signup.
    private void doSWMCitizenLoginSignup() {
        // Read from preferences on each call so it reflects the number saved by signup or login.
        // For example, "+911234567890" is sent as "1234567890".
        mobileNumber = getAppPreferences().getPhoneNum(getApplicationContext());
        if (mobileNumber.startsWith("+91")) {
            mobileNumber = mobileNumber.replaceFirst("\\+(91)", "");
        }
        SWMUserSignupLoginCallback swmUserSignupLoginCallback = new SWMUserSignupLoginCallback(this);
        // One dialog covers the SWM step, and each callback below dismisses it before navigating
        // or registering.
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        if (fromLogin) {
            swmUserSignupLoginCallback.validateUser(mobileNumber, new SWMSignupCallback() {
                @Override
                public void onSWMSignupSuccess(String swmValidateResponse) {
                    ProgressDialogUtils.dismissDialog();
                    // The citizen counts as existing only when the response JSON has a non-null
                    // "Msg" equal, ignoring case, to the swm_user_success_msg string. A response
                    // that does not parse as JSON leaves this false, which leads to registration.
                    boolean isValidUser = false;
                    try {
                        JSONObject responseObject = new JSONObject(swmValidateResponse);
                        if (responseObject.has("Msg") && !responseObject.isNull("Msg")
                                && responseObject.optString("Msg").equalsIgnoreCase(getString(com.peltalia.mycity.commonresources.R.string.swm_user_success_msg))) {
                            isValidUser = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isValidUser) {
                        new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, true);
                        navigateToHomeScreen(loginKeyValue);
                    } else {
                        // An unmatched validation reply is treated as an unknown citizen, who is
                        // registered. callSWMSignUp then navigates whatever the outcome.
                        callSWMSignUp(mobileNumber);
                    }
                }

                @Override
                public void onSWMSignupFailure(String failureMessage) {
                    // A failed validation request does not block login. It records the user as not
                    // SWM-validated and continues to navigation.
                    ProgressDialogUtils.dismissDialog();
                    new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, false);
                    navigateToHomeScreen(loginKeyValue);
                }
            });
        } else {
            // Signup skips validation and registers straight away, with the same body that
            // callSWMSignUp builds.
            JSONObject registerationBody = new JSONObject();
            try {
                registerationBody.put("UserName", "");
                registerationBody.put("ContactNo", mobileNumber);
                registerationBody.put("Password", "");
                registerationBody.put("Address", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonElement gsonElements = new Gson().fromJson(registerationBody.toString(), JsonElement.class);
            swmUserSignupLoginCallback.registerUser(gsonElements, new SWMSignupCallback() {
                @Override
                public void onSWMSignupSuccess(String swmRegResponse) {
                    ProgressDialogUtils.dismissDialog();
                    new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, true);
                    navigateToHomeScreen(loginKeyValue);
                }

                @Override
                public void onSWMSignupFailure(String failureMessage) {
                    ProgressDialogUtils.dismissDialog();
                    new AppPreferences().setSWMUserValidated(VerifyOTPActivity.this, false);
                    navigateToHomeScreen(loginKeyValue);
                }
            });
        }
    }

    private void callcFogLoginApi(String email, String phone, String name) {
        CFOGLogin cfogLogin = new CFOGLogin(this);
        String cFogPassword = email + "@" + new CFOGConstants().cFOGSuffix;
        cfogLogin.checkAndLoginUser(this, email, phone, name, cFogPassword);
    }

    /**
     * The reply arrives in onSuccess(TokenGenerationResponse), which stores the tokens and then
     * asks for user details.
     */
    private void callTokenGenerationAPI(TokenGenerationRequest tokenGenerationRequest) {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(tokenGenerationRequest);
        TokenGeneration tokenGeneration = new TokenGeneration(this);
        tokenGeneration.generateToken(gsonElements, this);
    }

    /**
     * appID is passed to the service separately from the body: "CITIZEN" from
     * createRegisterFCMNotiPayload and "CFOG" from createCFOGFirebaseTokenPayload. Both a failure
     * and a non-null success lead on to generateFirebaseToken.
     */
    private void callRegFCMTokenAPI(RegistrationTokenRequest registerFCMTokenRequest, String appID) {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(registerFCMTokenRequest);
        RegFCMDeviceToken regFCMDeviceToken = new RegFCMDeviceToken(this);
        regFCMDeviceToken.createFCMToken(gsonElements, appID, this);
    }

    /**
     * Three entry points send the PIN: the verify button, the keypad's finish callback and the IME
     * Done action. Each locks the keypad submit button before sending, and the failure callbacks
     * unlock it again with enableSubmit.
     */
    private void initClickListeners() {
        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a tap does nothing and the keypad submit button is left as it was.
                // The request used depends on the "fromsignup" extra, as it does elsewhere on this
                // screen.
                if (Utilities.isOnline(VerifyOTPActivity.this)) {

                    mPeltaliaKeyPadView.submitButton.setEnabled(false);
                    mPeltaliaKeyPadView.submitButton.setClickable(false);

                    if (Utilities.isOnline(VerifyOTPActivity.this)) {
                        if (getIntent().hasExtra("fromsignup")) {
                            createvalidateOTPPayloadAndAPI(mPinView.getText().toString());
                        } else {
                            createLoginValidateAuthOTPPayloadAndAPI(mPinView.getText().toString());
                        }
                    }
                }
            }
        });

        sign_sign_up_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On signup the screen just closes. On login, LoginActivity is opened with
                // "fromAnotherNumber" and CLEAR_TOP, so activities above an existing LoginActivity
                // are removed.
                if (getIntent().hasExtra("fromsignup")) {
                    finish();
                } else {
                    Intent intent = new Intent(VerifyOTPActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromAnotherNumber", true);
                    startActivity(intent);
                    finish();
                }
            }
        });
        mResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signup resends through the ResendOTP service with the mobile, name and email
                // from the "signupobject" extra. Login resends by repeating the login request.
                if (Utilities.isOnline(VerifyOTPActivity.this)) {
                    if (getIntent().hasExtra("fromsignup")) {
                        ProgressDialogUtils.showDialog(VerifyOTPActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                        SignupUserRequest jsonObject = (SignupUserRequest) VerifyOTPActivity.this.getIntent().getSerializableExtra("signupobject");
                        ResendOTPRequest resendOTPRequest = new ResendOTPRequest();
                        resendOTPRequest.setApplicationId("CITIZEN");
                        resendOTPRequest.setMobile(jsonObject.getMobile());
                        resendOTPRequest.setFirstname(jsonObject.getFirstname());
                        resendOTPRequest.setLastname(jsonObject.getLastname());
                        resendOTPRequest.setEmail(jsonObject.getEmail());
                        resendOTPRequest.setTenantId("gurugram.com");
                        new ResendOTP(VerifyOTPActivity.this).ResendOTP("gurugram.com", new Gson().toJsonTree(resendOTPRequest), new ResendOTPCallback() {
                            @Override
                            public void onResendFailure(String errorMessage) {
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(VerifyOTPActivity.this, errorMessage);
                            }

                            @Override
                            public void onResendSuccess(Response<ResponseBody> otpResponse) {
                                ProgressDialogUtils.dismissDialog();
                                // For an unsuccessful HTTP reply, the toast shows the text
                                // ServiceHelper extracts from the error body. A fixed failure text
                                // is used when there is no body or reading it throws. The
                                // countdown is not restarted in this case.
                                if (!otpResponse.isSuccessful()) {
                                    if (otpResponse.errorBody() != null) {
                                        try {
                                            String errorBody = otpResponse.errorBody().string();
                                            Utilities.showToast(VerifyOTPActivity.this, ServiceHelper.handleServiceError(errorBody));
                                        } catch (Exception iE) {
                                            Utilities.showToast(VerifyOTPActivity.this, "Resend OTP Failure!");
                                            iE.printStackTrace();
                                        }
                                    } else {
                                        Utilities.showToast(VerifyOTPActivity.this, "Resend OTP Failure!");
                                    }
                                } else {
                                    // The toast uses the body's "message" field, falling back to a
                                    // fixed success text when the body is missing or is not JSON
                                    // with that field.
                                    if (otpResponse.body() != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(otpResponse.body().string());
                                            Utilities.showToast(VerifyOTPActivity.this, jsonObject.getString("message"));
                                        } catch (Exception iE) {
                                            Utilities.showToast(VerifyOTPActivity.this, "OTP sent successfully!");
                                        }
                                    } else {
                                        Utilities.showToast(VerifyOTPActivity.this, "OTP sent successfully!");
                                    }
                                    // Restarts the 30-second lock on the resend button and cancels
                                    // any running timer first, as the login resend path does.
                                    remainingTime = 30000;
                                    callString = getString(com.peltalia.mycity.commonresources.R.string.resend_otp_in_few_secs, "" + remainingTime / 1000);
                                    mResendButton.setText("" + callString);
                                    mResendButton.setEnabled(false);
                                    if (countDownTimer != null) countDownTimer.cancel();
                                    setCountDownTimer(remainingTime);
                                    countDownTimer.start();
                                }
                            }
                        });
                    } else {
                        String mobileNumber = getAppPreferences().getPhoneNum(getApplicationContext());
                        createLoginPayload(mobileNumber);
                    }
                }
            }
        });

        // keyClickFinished sends the PIN once it has at least four characters; otherwise it asks
        // for a valid OTP. keyValue receives "clear" to delete the last character, and any other
        // string is appended.
        mPeltaliaKeyPadView.listener = new KeyPadListener() {
            @Override
            public void keyClickFinished() {
                if (mPinView.getText().toString().length() >= 4) {
                    mVerifyButton.setEnabled(true);

                    mPeltaliaKeyPadView.submitButton.setEnabled(false);
                    mPeltaliaKeyPadView.submitButton.setClickable(false);

                    if (Utilities.isOnline(VerifyOTPActivity.this)) {
                        if (getIntent().hasExtra("fromsignup")) {
                            createvalidateOTPPayloadAndAPI(mPinView.getText().toString());
                        } else {
                            createLoginValidateAuthOTPPayloadAndAPI(mPinView.getText().toString());
                        }
                    }
                } else {
                    Utilities.showToast(VerifyOTPActivity.this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_otp));
                }
            }

            @Override
            public void keyValue(String value) {
                if ("clear".equals(value)) {
                    clearPinView();
                } else {
                    enterTextInPinView(value);
                }
            }
        };

        // Each key gets its own KeyPadClickListener on the keypad view with a distinct integer.
        // The integers do not follow digit order, so each button must stay paired with its own
        // value.
        mPeltaliaKeyPadView.buttonOne.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 5));

        mPeltaliaKeyPadView.buttonTwo.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 6));

        mPeltaliaKeyPadView.buttonThree.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 7));

        mPeltaliaKeyPadView.buttonFour.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 8));

        mPeltaliaKeyPadView.buttonFive.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 9));

        mPeltaliaKeyPadView.buttonSix.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 10));

        mPeltaliaKeyPadView.buttonSeven.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 11));

        mPeltaliaKeyPadView.buttonEight.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 12));

        mPeltaliaKeyPadView.buttonNine.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 0));

        mPeltaliaKeyPadView.buttonZero.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 1));

        mPeltaliaKeyPadView.clearButton.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 2));

        mPeltaliaKeyPadView.submitButton.setOnClickListener(
                new KeyPadClickListener(mPeltaliaKeyPadView, 3));


        // Tapping the PIN view hides the soft keyboard, which keeps input on the custom keypad.
        mPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.hideSoftKeyboard(VerifyOTPActivity.this, mPinView);
            }
        });

        mPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reaching four characters enables the verify button and locks the keypad submit
                // button, but sends nothing. Shorter text leaves both as they were.
                if (mPinView.getText().toString().length() >= 4) {
                    mVerifyButton.setEnabled(true);

                    mPeltaliaKeyPadView.submitButton.setEnabled(false);
                    mPeltaliaKeyPadView.submitButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEditorAction;
                // Done sends the PIN only with four or more characters, yet it is consumed
                // (returns true) even when the PIN is too short. Other actions return false, so
                // their default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mPinView.getText().toString().length() >= 4) {
                        mVerifyButton.setEnabled(true);

                        mPeltaliaKeyPadView.submitButton.setEnabled(false);
                        mPeltaliaKeyPadView.submitButton.setClickable(false);

                        if (Utilities.isOnline(VerifyOTPActivity.this)) {
                            if (getIntent().hasExtra("fromsignup")) {
                                createvalidateOTPPayloadAndAPI(mPinView.getText().toString());
                            } else {
                                createLoginValidateAuthOTPPayloadAndAPI(mPinView.getText().toString());
                            }
                        }
                    }
                    isEditorAction = true;
                } else {
                    isEditorAction = false;
                }
                return isEditorAction;
            }
        });
    }

    /**
     * Builds the login request used for resending: tenant "gurugram.com", the stored phone number
     * and application "CITIZEN".
     */
    private void createLoginPayload(String mobileUserName) {
        LoginUserRequest loginUserRequest = new LoginUserRequest();
        loginUserRequest.setTenantId("gurugram.com");
        loginUserRequest.setMobile(mobileUserName);
        loginUserRequest.setApplicationId("CITIZEN");
        callLoginAPI(loginUserRequest);
    }

    /**
     * Builds the signup OTP check. The mobile comes from preferences, where onSignupSuccess stored
     * the number returned by signup; the names and email come from the "signupobject" extra. The
     * reply arrives in onSignupverifyOTPSuccess or onSignupVerifyOTPFailure.
     */
    private void createvalidateOTPPayloadAndAPI(String jPin) {

        SignupValidateOTPRequest signupValidateOTPRequest = new SignupValidateOTPRequest();
        signupValidateOTPRequest.setApplicationId("CITIZEN");
        signupValidateOTPRequest.setTenantId("gurugram.com");

        String mobileNo = getAppPreferences().getPhoneNum(getApplicationContext());
        // With ENABLE_ENCRYPTION set, the value is sent as Base64 of its UTF-8 bytes with no line
        // breaks; for example, a PIN "1234" becomes "MTIzNA==". If encoding throws, the plain
        // value is sent. The PIN below and the login and token requests use the same scheme.
        if (!BuildConfig.ENABLE_ENCRYPTION) {
            signupValidateOTPRequest.setMobile(mobileNo);
        } else {
            try {
                byte[] data = mobileNo.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                signupValidateOTPRequest.setMobile(base64);
            } catch (Exception e) {
                signupValidateOTPRequest.setMobile(mobileNo);
            }
        }
        signupValidateOTPRequest.setFirstname(((SignupUserRequest) getIntent().getSerializableExtra("signupobject")).getFirstname());
        signupValidateOTPRequest.setLastname(((SignupUserRequest) getIntent().getSerializableExtra("signupobject")).getLastname());
        signupValidateOTPRequest.setEmail(((SignupUserRequest) getIntent().getSerializableExtra("signupobject")).getEmail());

        if (!BuildConfig.ENABLE_ENCRYPTION) {
            signupValidateOTPRequest.setPin(jPin);
        } else {
            try {
                byte[] data = jPin.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                signupValidateOTPRequest.setPin(base64);
            } catch (Exception e) {
                signupValidateOTPRequest.setPin(jPin);
            }
        }

        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(signupValidateOTPRequest);
        SignupValidateOTP signupValidateOTP = new SignupValidateOTP(this);
        signupValidateOTP.ValidateSignupOTP(gsonElements, this);
    }

    /**
     * Builds the login OTP check from the stored phone number and the PIN, both Base64-encoded
     * under ENABLE_ENCRYPTION. The reply arrives in onLoginValidateAuthOTPSuccess or
     * onLoginValidateAuthOTPFailure.
     */
    private void createLoginValidateAuthOTPPayloadAndAPI(String jPin) {
        LoginValidateAuthOTPRequest loginValidateAuthOTPRequest = new LoginValidateAuthOTPRequest();
        loginValidateAuthOTPRequest.setApplicationId("CITIZEN");

        String mobileNo = getAppPreferences().getPhoneNum(VerifyOTPActivity.this);
        if (!BuildConfig.ENABLE_ENCRYPTION) {
            loginValidateAuthOTPRequest.setMobile(mobileNo);
        } else {
            try {
                byte[] data = mobileNo.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                loginValidateAuthOTPRequest.setMobile(base64);
            } catch (Exception e) {
                loginValidateAuthOTPRequest.setMobile(mobileNo);
            }
        }

        if (!BuildConfig.ENABLE_ENCRYPTION) {
            loginValidateAuthOTPRequest.setOtp(jPin);
        } else {
            try {
                byte[] data = jPin.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                loginValidateAuthOTPRequest.setOtp(base64);
            } catch (Exception e) {
                loginValidateAuthOTPRequest.setOtp(jPin);
            }
        }

        loginValidateAuthOTPRequest.setTenantId("gurugram.com");
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        Gson gson = new Gson();
        JsonElement gsonElements = gson.toJsonTree(loginValidateAuthOTPRequest);
        LoginValidateAuthOTP loginValidateAuthOTP = new LoginValidateAuthOTP(this);
        loginValidateAuthOTP.LoginValidateAuthOTP(gsonElements, this);
    }


    /**
     * Requests access and refresh tokens with grant type "mobile", the stored phone number as
     * username and the OTP as password, Base64-encoded under ENABLE_ENCRYPTION. The username is
     * read from preferences rather than from getPhoneNum, so the number must already be stored
     * there.
     */
    private void createTokenGenerationPayload(String getPhoneNum, String Password) {
        TokenGenerationRequest tokenGenerationRequest = new TokenGenerationRequest();
        tokenGenerationRequest.setGrantType("mobile");
        tokenGenerationRequest.setUsername(getAppPreferences().getPhoneNum(this));
        if (!BuildConfig.ENABLE_ENCRYPTION) {
            tokenGenerationRequest.setPassword(Password);
        } else {
            try {
                byte[] data = Password.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                tokenGenerationRequest.setPassword(base64);
            } catch (Exception e) {
                tokenGenerationRequest.setPassword(Password);
            }
        }
        tokenGenerationRequest.setTenantId("gurugram.com");
        callTokenGenerationAPI(tokenGenerationRequest);
    }

    /**
     * Registers this device's push token for the citizen app. The user id is the one the
     * user-details callback has just stored, so this must run after that step.
     */
    private void createRegisterFCMNotiPayload() {
        RegistrationTokenRequest registerFCMTokenRequest = new RegistrationTokenRequest();
        registerFCMTokenRequest.setDeviceId(Utilities.getDeviceId(getApplicationContext()));
        registerFCMTokenRequest.setDeviceToken(getAppPreferences().getGCMID(getApplicationContext()));
        registerFCMTokenRequest.setUserId(getAppPreferences().getUDuserID(VerifyOTPActivity.this));
        registerFCMTokenRequest.setOsType("ANDROID");
        registerFCMTokenRequest.setAppId("CITIZEN");
        registerFCMTokenRequest.setTenantId("gurugram.com");
        callRegFCMTokenAPI(registerFCMTokenRequest, "CITIZEN");
    }

    /**
     * Registers the push token under the cFog app id for the given userID; onCFOGLoginSuccess
     * passes the stored mobile number.
     */
    private void createCFOGFirebaseTokenPayload(String userID, Context context, CFogResponse cFogResponse) {
        RegistrationTokenRequest registerFCMTokenRequest = new RegistrationTokenRequest();
        registerFCMTokenRequest.setDeviceId(Utilities.getDeviceId(context.getApplicationContext()));
        registerFCMTokenRequest.setDeviceToken(new AppPreferences().getGCMID(context.getApplicationContext()));
        registerFCMTokenRequest.setUserId(userID);
        registerFCMTokenRequest.setOsType("ANDROID");
        registerFCMTokenRequest.setAppId("CITIZEN-CFOG");
        registerFCMTokenRequest.setTenantId("gurugram.com");
        callRegFCMTokenAPI(registerFCMTokenRequest, "CFOG");
    }

    /**
     * Sends the access token saved by onSuccess(TokenGenerationResponse) as a Bearer header, so
     * this must come after token generation. The reply arrives in
     * onSuccess(FirebaseTokenGenerationResponse) or onFirebaseFailure.
     */
    private void generateFirebaseToken() {
        ProgressDialogUtils.showDialog(VerifyOTPActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        FirebaseTokenGeneration firebaseTokenGeneration = new FirebaseTokenGeneration(this);
        firebaseTokenGeneration.generateFirebaseToken("Bearer " + getAppPreferences().getToken(getApplicationContext()), this);
    }

    /**
     * The reply arrives in onSuccess(UserDetailsResponse), which stores the profile and continues
     * the chain.
     */
    private void getUserDetailsAPI() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        GetUserDetails getUserDetails = new GetUserDetails(this);
        getUserDetails.getUserData(this);
    }

    /**
     * Removes the last character, so "1234" becomes "123", and disables the verify button below
     * four characters. An empty PIN stays empty.
     */
    private void clearPinView() {
        if (mPinView != null) {
            String currentText = mPinView.getText().toString();
            currentText = replaceCharAt(currentText, mPinView.getText().length());
            mPinView.setText(currentText);
            if (currentText == null || currentText.length() < 4) {
                mVerifyButton.setEnabled(false);
            } else {
                mVerifyButton.setEnabled(true);
            }
        }
    }

    /**
     * Appends one keypad value; for example, "123" plus "4" gives "1234", which enables the verify
     * button. Nothing is sent here: sending waits for keyClickFinished, the verify button or Done.
     */
    private void enterTextInPinView(String value) {
        if (mPinView != null) {
            String currentText = mPinView.getText().toString();
            currentText = currentText.concat(value);
            mPinView.setText(currentText);

            if (currentText == null || currentText.length() < 4) {
                mVerifyButton.setEnabled(false);
            } else {
                mVerifyButton.setEnabled(true);
            }
        }
    }

    /**
     * Returns s cut just before index pos - 1, so callers pass the length to drop the last
     * character: ("1234", 4) gives "123". An empty s returns "" without calling substring, which
     * would throw for pos 0.
     */
    private String replaceCharAt(String s, int pos) {
        String temp = "";
        if (s.length() > 0) {
            temp = s.substring(0, pos - 1).concat("");
        }
        return temp;
    }

    /**
     * Opens TermsActivity with the user id and the current consent. putExtras copies every
     * incoming extra after the first four keys are set, so a same-named incoming extra replaces
     * them. loginintentkey is set after the copy, which keeps the routing key for the next screen.
     * REORDER_TO_FRONT brings an existing instance forward instead of creating another.
     */
    private void navigateToTermsScreen(String userid) {
        Intent intent = new Intent(VerifyOTPActivity.this, TermsActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("consent", consentsResponse);
        intent.putExtra("fromlogin", true);
        intent.putExtra("title", getIntent().getStringExtra("forward_type"));
        intent.putExtras(getIntent());
        intent.putExtra("loginintentkey", loginKeyValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Ends every SWM path. Unless the consent check diverts to the terms screen, it marks the user
     * as logged in and picks the destination from loginKeyValue, compared ignoring case; a null or
     * unknown key goes to the home screen. A ClassNotFoundException from a by-name route is only
     * printed, which leaves this screen open with the logged-in flag already set.
     */
    private void navigateToHomeScreen(String loginKeyValue) {
        // A citizen whose accepted consent is not the current one goes by the terms screen first.
        if (needToUpdateConsent && userDetailsResponse != null) {
            navigateToTermsScreen(userDetailsResponse.getUserId());
            return;
        }
        try {
//            Navigate to home screen
            getAppPreferences().setIsUserAlreadyLoggedIn(getApplicationContext(), true);
            if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_video_police")) {
                Intent intent = new Intent(VerifyOTPActivity.this, VideoCaptureAppActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_my_complaints")) {
                // A complaint route needs a real email. When the stored email is "none" or
                // contains the mobile number, the user goes to the home screen with the task
                // cleared; otherwise the complaint form opens with the forward_type title.
                if (getAppPreferences().getUDEmail(VerifyOTPActivity.this).equalsIgnoreCase("none")
                        || getAppPreferences().getUDEmail(VerifyOTPActivity.this).contains(getAppPreferences().getUDMobileNumber(VerifyOTPActivity.this))) {
                    Intent intent = new Intent(VerifyOTPActivity.this, DynamicSectionHomeAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishAffinity();
                } else {
                    Intent intent = new Intent(VerifyOTPActivity.this, CreateGurugramComplaintActivity.class);
                    intent.putExtra("isFromLogin", true);
                    intent.putExtra("title", getIntent().getStringExtra("forward_type"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_swm_complaints")) {
                Intent intent = new Intent(VerifyOTPActivity.this, SWMComplaintsActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.putExtra("title", getIntent().getStringExtra("forward_type"));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_add_complaints")) {
                if (getAppPreferences().getUDEmail(VerifyOTPActivity.this).equalsIgnoreCase("none")
                        || getAppPreferences().getUDEmail(VerifyOTPActivity.this).contains(getAppPreferences().getUDMobileNumber(VerifyOTPActivity.this))) {
                    Intent intent = new Intent(VerifyOTPActivity.this, DynamicSectionHomeAppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishAffinity();
                } else {
                    Intent intent = new Intent(VerifyOTPActivity.this, CreateGurugramComplaintActivity.class);
                    intent.putExtra("isFromLogin", true);
                    intent.putExtra("title", getIntent().getStringExtra("forward_type"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_feedback")) {
                Intent intent = new Intent(VerifyOTPActivity.this, FeedbackActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_transport")) {
                // The transport screen is looked up by class name at run time, so a build without
                // that class ends in the ClassNotFoundException handler.
                Intent intent = new Intent(VerifyOTPActivity.this, Class.forName("com.peltalia.mycity.transport.view.ui.TransportAppActivity"));
                intent.putExtra("isFromLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_group")) {
                Intent intent = new Intent(VerifyOTPActivity.this, GroupsAppActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_notification")) {
                Intent intent = new Intent(VerifyOTPActivity.this, NotificationsAppActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("from_cfog")) {
                Intent intent = new Intent(VerifyOTPActivity.this, cFogDashboardActivity.class);
                intent.putExtra("isFromLogin", true);
                intent.putExtra("type", getIntent().getStringExtra("forward_type"));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else if (loginKeyValue != null && loginKeyValue.equalsIgnoreCase("dynamicCOntent")) {
                // The destination class name comes from the className extra of the launching
                // intent, and every extra of that intent is forwarded to it.
                Intent intent = new Intent(VerifyOTPActivity.this, Class.forName(loginIntent.getStringExtra("className")));
                intent.putExtra("isFromLogin", true);
                intent.putExtras(loginIntent);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(VerifyOTPActivity.this, DynamicSectionHomeAppActivity.class);
                // NEW_TASK with CLEAR_TOP, together with finishAffinity, removes this sign-in
                // flow's activities from the task, so back does not return to the OTP screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, but does not start, a timer that ticks once a second from timeInMills; callers start
     * it. Each tick stores the milliseconds left in remainingTime and shows whole seconds, so
     * 29400 ms reads 29. onFinish re-enables the resend button and shows the plain resend text.
     */
    private void setCountDownTimer(long timeInMills) {
        countDownTimer = new CountDownTimer(timeInMills, 1000) {
            @Override
            public void onTick(long l) {
                remainingTime = l;
                callString = getString(com.peltalia.mycity.commonresources.R.string.resend_otp_in_few_secs, "" + remainingTime / 1000);
                mResendButton.setText("" + callString);
            }

            @Override
            public void onFinish() {
                mResendButton.setEnabled(true);
                mResendButton.setText(getString(com.peltalia.mycity.commonresources.R.string.resend_otp));
            }
        };
    }

    /**
     * Registers the OTP receiver, as not exported on API 33 and later, and restarts the countdown
     * from remainingTime, so a pause with 12 s left resumes at 12 s. This registration must stay
     * paired with the unregister in onPause, which throws if nothing is registered.
     */
    @Override
    public void onResume() {
        IntentFilter smsFilter = new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.VerifyOTPActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(updateMessagesBroadcastReceiver, smsFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(updateMessagesBroadcastReceiver, smsFilter);
        try {
            setCountDownTimer(remainingTime);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Unregisters the receiver added in onResume and cancels the timer. remainingTime keeps the
     * last tick so that onResume can continue from it.
     */
    @Override
    public void onPause() {
        unregisterReceiver(updateMessagesBroadcastReceiver);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onStop() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Only the first consent in the list is used. An empty or null list keeps any consent already
     * taken from the intent.
     */
    @Override
    public void onConsentSuccess(List<ConsentsResponse> consentsResponses) {
        if (consentsResponses != null && consentsResponses.size() > 0) {
            consentsResponse = consentsResponses.get(0);
        }
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onConsentFailure(String error) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, error);
    }

    /**
     * Stores the id of the consent just accepted and moves on to push-token registration; the
     * returned user details are not read.
     */
    @Override
    public void onUpdateUserConsentSuccess(UserDetailsResponse userDetailsResponse) {
        getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.gurugram.com.credetentials.consentid", consentsResponse.getId());
        createRegisterFCMNotiPayload();
    }

    /**
     * A failed consent update also moves on to push-token registration, so a consent error does
     * not stop the sign-in chain.
     */
    @Override
    public void onUpdateUserConsentFailure(String error) {
        createRegisterFCMNotiPayload();
    }

    /**
     * Stores the profile returned by signup. The mobile saved here is the one the signup OTP check
     * and the token request read later. The resend label is reset to 30 seconds.
     */
    @Override
    public void onSignupSuccess(SignupUserResponse signupUserResponse) {
        ProgressDialogUtils.dismissDialog();
        getAppPreferences().setPhoneNum(this, signupUserResponse.getMobile());
        getAppPreferences().setUDUserID(this, signupUserResponse.getUserId());
        getAppPreferences().setEmaile(this, signupUserResponse.getEmail());
        getAppPreferences().setName(this, signupUserResponse.getFirstname());
        getAppPreferences().setSignUpUserName(this, signupUserResponse.getUsername());
        try {
            callString = getString(com.peltalia.mycity.commonresources.R.string.resend_otp_in_few_secs, "" + "30");
            mResendButton.setText(callString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Known invalid-OTP messages become one fixed toast, and any other message is shown as
     * received. The keypad submit is unlocked and the screen then closes.
     */
    @Override
    public void onSignupFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        if (errorMessage != null && errorMessage.length() > 0 && errorMessage.contains("Provided Authorization Grant is invalid")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (errorMessage != null && errorMessage.length() > 0 && errorMessage.contains("Invalid OTP or No user found")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (errorMessage != null && errorMessage.length() > 0 && errorMessage.contains("Invalid OTP")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else {
            Utilities.showToast(this, errorMessage);
        }
        mPeltaliaKeyPadView.enableSubmit();
        finish();
    }

    /**
     * Saves the access and refresh tokens before asking for user details; generateFirebaseToken
     * later reads the access token back.
     */
    @Override
    public void onSuccess(TokenGenerationResponse loginTokenResponse) {
        ProgressDialogUtils.dismissDialog();
        getAppPreferences().setToken(getApplicationContext(), loginTokenResponse.getAccesstoken());
        getAppPreferences().setRefreshToken(getApplicationContext(), loginTokenResponse.getRefreshToken());
        getUserDetailsAPI();
    }

    /**
     * Unlike onSignupFailure, this keeps the screen open. A message mentioning an invalid grant,
     * or an invalid OTP with no user found, becomes the incorrect-OTP text, and the keypad submit
     * is unlocked for another try.
     */
    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        if (errorMessage != null && errorMessage.length() > 0 && errorMessage.contains("Provided Authorization Grant is invalid")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (errorMessage != null && errorMessage.length() > 0 && errorMessage.contains("Invalid OTP or No user found")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else {
            Utilities.showToast(this, errorMessage);
        }
        mPeltaliaKeyPadView.enableSubmit();
    }

    /**
     * Persists the profile for the rest of the app, including the entered PIN as the stored
     * password. It then decides whether consent must be updated and continues either through a
     * consent update or straight to push-token registration. A null response skips everything
     * except push-token registration.
     */
    @Override
    public void onSuccess(UserDetailsResponse userDetailsResponse) {
        ProgressDialogUtils.dismissDialog();
        if (userDetailsResponse != null) {
            this.userDetailsResponse = userDetailsResponse;
            // Cleared first so the contacts added below replace, rather than extend, those of an
            // earlier response.
            jEmergencyContacts.clear();
            getAppPreferences().setUDProfilePic(getApplicationContext(), userDetailsResponse.getProfilePic());
            getAppPreferences().setUDRole(getApplicationContext(), userDetailsResponse.getRoleId());
            getAppPreferences().setUDUserID(getApplicationContext(), userDetailsResponse.getUserId());
            getAppPreferences().setUDUserName(getApplicationContext(), userDetailsResponse.getUsername());
            getAppPreferences().setUDFirstName(getApplicationContext(), userDetailsResponse.getFirstname());
            getAppPreferences().setUDLastName(getApplicationContext(), userDetailsResponse.getLastname());
            getAppPreferences().setName(getApplicationContext(), userDetailsResponse.getFirstname().trim());
            getAppPreferences().setUDEmail(getApplicationContext(), userDetailsResponse.getEmail());
            getAppPreferences().setUDMobileNumber(getApplicationContext(), userDetailsResponse.getMobile());
            getAppPreferences().setUDUserPassword(getApplicationContext(), mPinView.getText().toString());
            // Copied only when non-null; this method itself does not assign jPhysicalHomeAddress.
            if (jPhysicalHomeAddress != null) {
                getAppPreferences().setUDHomeLocation(getApplicationContext(), jPhysicalHomeAddress.getLocation());
                getAppPreferences().setUDHomeLandmark(getApplicationContext(), jPhysicalHomeAddress.getLandmark());
                getAppPreferences().setUDHomePincode(getApplicationContext(), jPhysicalHomeAddress.getPincode());
                com.peltalia.mycity.utils.PhysicalHomeAddress PhysicalHomeAddress = new com.peltalia.mycity.utils.PhysicalHomeAddress();
                PhysicalHomeAddress.setLocation(jPhysicalHomeAddress.getLocation());
                PhysicalHomeAddress.setLandmark(jPhysicalHomeAddress.getLandmark());
                PhysicalHomeAddress.setPincode(jPhysicalHomeAddress.getPincode());
                getAppPreferences().setUDPhysicalHomeAddress(getApplicationContext(), PhysicalHomeAddress);
            }

            jGeoHomeAddress = userDetailsResponse.getGeoHomeAddress();

            // Coordinates are read in GeoJSON order, longitude then latitude: index 1 becomes the
            // latitude and index 0 the longitude.
            if (jGeoHomeAddress != null && jGeoHomeAddress.getCoordinates().size() > 0) {
                getAppPreferences().setUDHomeLatitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(1).toString());
                getAppPreferences().setUDHomeLongitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(0).toString());
            }

            // The address is saved as location;landmark;pincode, for example "Sector 1;Near
            // park;122001". The plain address field is used when there is no location.
            if (userDetailsResponse.getPhysicalHomeAddress() != null && userDetailsResponse.getPhysicalHomeAddress().getLocation() != null) {
                getAppPreferences().setUDAddress(getApplicationContext(), userDetailsResponse.getPhysicalHomeAddress().getLocation() + ";" + userDetailsResponse.getPhysicalHomeAddress().getLandmark() + ";" + userDetailsResponse.getPhysicalHomeAddress().getPincode());
            } else if (userDetailsResponse.getAddress() != null) {
                getAppPreferences().setUDAddress(getApplicationContext(), userDetailsResponse.getAddress());
            }

            // The geo home address wins over the general location. With neither, the latitude and
            // longitude preferences keep their earlier values.
            if (userDetailsResponse.getGeoHomeAddress() != null && userDetailsResponse.getGeoHomeAddress().getCoordinates() != null && userDetailsResponse.getGeoHomeAddress().getCoordinates().size() > 0) {
                getAppPreferences().setUDLatitude(getApplicationContext(), userDetailsResponse.getGeoHomeAddress().getCoordinates().get(1).toString());
                getAppPreferences().setUDLongitude(getApplicationContext(), userDetailsResponse.getGeoHomeAddress().getCoordinates().get(0).toString());
            } else if (userDetailsResponse.getLocation() != null && userDetailsResponse.getLocation().getCoordinates() != null && userDetailsResponse.getLocation().getCoordinates().size() > 0) {
                getAppPreferences().setUDLatitude(getApplicationContext(), userDetailsResponse.getLocation().getCoordinates().get(1).toString());
                getAppPreferences().setUDLongitude(getApplicationContext(), userDetailsResponse.getLocation().getCoordinates().get(0).toString());
            }
            if (userDetailsResponse.getEmergencyContacts() != null) {
                jEmergencyContacts.addAll(userDetailsResponse.getEmergencyContacts());
                getAppPreferences().setUDEmergencyContacts(getApplicationContext(), jEmergencyContacts);
            }
            // Records the consent the server holds for this user; onUpdateUserConsentSuccess
            // overwrites it when an update succeeds.
            getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.gurugram.com.credetentials.consentid", userDetailsResponse.getConsentId());
            // A login whose citizen has not accepted the current consent goes by the terms screen.
            needToUpdateConsent = !getIntent().hasExtra("fromsignup") && consentsResponse != null && !consentsResponse.getId().equals(userDetailsResponse.getConsentId());

            // Signup always sends the current consent. On login, an update is sent when the user
            // has no consent or its version differs from the current one. Otherwise, or when no
            // current consent is known, the flow goes straight to push-token registration.
            if (getIntent().hasExtra("fromsignup") && consentsResponse != null) {
                UpdateConsentRequest updateConsentRequest = new UpdateConsentRequest();
                updateConsentRequest.setConsentId(consentsResponse.getId());
                updateConsentRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
                updateConsentRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                // Most of these fields are read back from the preferences written above in this
                // method, so those writes must come before the request is built.
                updateConsentRequest.setAddress(getAppPreferences().getUDAddress(getApplicationContext()));
                updateConsentRequest.setFirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
                updateConsentRequest.setLastname(userDetailsResponse.getLastname());
                updateConsentRequest.setUsername(getAppPreferences().getUDuserName(getApplicationContext()));
                updateConsentRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
                updateConsentRequest.setMobile(getAppPreferences().getPhoneNum(getApplicationContext()));
                updateConsentRequest.setImageUrl("");
                updateUserConsent.getConsentData(VerifyOTPActivity.this, userDetailsResponse.getUserId(), updateConsentRequest);
            } else if (consentsResponse != null && ((userDetailsResponse.getConsent() != null && consentsResponse.getVersion() != userDetailsResponse.getConsent().getVersion()) || userDetailsResponse.getConsent() == null)) {
                UpdateConsentRequest updateConsentRequest = new UpdateConsentRequest();
                updateConsentRequest.setConsentId(consentsResponse.getId());
                updateConsentRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
                updateConsentRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                updateConsentRequest.setAddress(getAppPreferences().getUDAddress(getApplicationContext()));
                updateConsentRequest.setFirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
                updateConsentRequest.setLastname(userDetailsResponse.getLastname());
                updateConsentRequest.setUsername(getAppPreferences().getUDuserName(getApplicationContext()));
                updateConsentRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
                updateConsentRequest.setMobile(getAppPreferences().getPhoneNum(getApplicationContext()));
                updateConsentRequest.setImageUrl("");
                updateUserConsent.getConsentData(VerifyOTPActivity.this, userDetailsResponse.getUserId(), updateConsentRequest);
            } else {
                createRegisterFCMNotiPayload();
            }
        } else {
            createRegisterFCMNotiPayload();
        }
    }

    /**
     * Saves the Firebase token and moves on to the SWM step; a null response ends the chain here.
     */
    @Override
    public void onSuccess(FirebaseTokenGenerationResponse firebaseTokenGenerationResponse) {
        if (firebaseTokenGenerationResponse != null) {
            getAppPreferences().setFirebaseToken(getApplicationContext(), firebaseTokenGenerationResponse.getToken());
            doSWMCitizenLoginSignup();
        }
    }

    /**
     * A Firebase failure still continues to the SWM step, and the keypad submit is unlocked.
     */
    @Override
    public void onFirebaseFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        doSWMCitizenLoginSignup();
        mPeltaliaKeyPadView.enableSubmit();
    }

    /**
     * moduleType is not consulted. Any non-null response continues to the Firebase token request,
     * while a null one only shows a toast and ends the chain.
     */
    @Override
    public void onSuccess(RegistrationTokenResponse firebaseTokenGenerationResponse, String moduleType) {
        ProgressDialogUtils.dismissDialog();
        if (firebaseTokenGenerationResponse != null) {
            generateFirebaseToken();

        } else {
            Utilities.showToast(getApplicationContext(), "FCM Reg Token Failed");
        }
    }

    /**
     * A failed registration does not stop sign-in: the Firebase token is requested anyway.
     */
    @Override
    public void onRegFCMFailure(String message, String moduleType) {
        generateFirebaseToken();
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Each field is stored in its own try block, so a missing user or role object skips only that
     * field. The push token is then registered under the cFog app id, with the stored mobile
     * number as the user id. A null response does nothing.
     */
    @Override
    public void onCFOGLoginSuccess(CFogResponse cFogLoginResponse) {
        if (cFogLoginResponse != null) {
            getAppPreferences().setIscFogUserAlreadyLoggedIn(this, true);
            try {
                getAppPreferences().setcFogToken(this, cFogLoginResponse.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogEmail(this, cFogLoginResponse.getUser().getEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogID(this, cFogLoginResponse.getUser().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogName(this, cFogLoginResponse.getUser().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogPhone(this, cFogLoginResponse.getUser().getPhone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogRoleId(this, cFogLoginResponse.getRole().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAppPreferences().setcFogRoleName(this, cFogLoginResponse.getRole().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            createCFOGFirebaseTokenPayload(getAppPreferences().getUDMobileNumber(this), this, cFogLoginResponse);
        }
    }

    /**
     * Shows the message when there is one; no other state changes.
     */
    @Override
    public void onCFOGLoginFailure(String message) {
        if (message != null) {
            Utilities.showToast(this, message);
        }
    }

    /**
     * Saves the role and user id from the check and requests tokens with the entered PIN. A null
     * response only dismisses the dialog.
     */
    @Override
    public void onSignupverifyOTPSuccess(SignupValidateOTPResponse signupValidateOTPResponse) {
        if (signupValidateOTPResponse != null) {
            getAppPreferences().setRoleIdFromVOTP(this, signupValidateOTPResponse.getRoleId().toString());
            getAppPreferences().setUserIdFromVOTP(this, signupValidateOTPResponse.getUserId().toString());
            createTokenGenerationPayload(signupValidateOTPResponse.getMobile(), mPinView.getText().toString());
        } else {
            ProgressDialogUtils.dismissDialog();
        }
    }

    /**
     * Uses the same message mapping as onSignupFailure, but the screen stays open and the keypad
     * submit is unlocked for another try.
     */
    @Override
    public void onSignupVerifyOTPFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        if (message != null && message.length() > 0 && message.contains("Provided Authorization Grant is invalid")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (message != null && message.length() > 0 && message.contains("Invalid OTP or No user found")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (message != null && message.length() > 0 && message.contains("Invalid OTP")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else {
            Utilities.showToast(this, message);
        }
        mPeltaliaKeyPadView.enableSubmit();
    }

    /**
     * Requests tokens with the stored phone number and the entered PIN. A null response sends
     * nothing further.
     */
    @Override
    public void onLoginValidateAuthOTPSuccess(LoginValidateAuthOTPResponse loginValidateAuthOTPResponse) {
        if (loginValidateAuthOTPResponse != null) {
            createTokenGenerationPayload(getAppPreferences().getPhoneNum(VerifyOTPActivity.this), mPinView.getText().toString());
        }
    }

    /**
     * The first check compares the whole message ignoring case, while the others use
     * case-sensitive contains; each match shows the same incorrect-OTP text. The keypad submit is
     * then unlocked.
     */
    @Override
    public void onLoginValidateAuthOTPFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        if (message != null && message.length() > 0 && message.equalsIgnoreCase("Provided Authorization Grant is invalid")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (message != null && message.length() > 0 && message.contains("Invalid OTP or no user found")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else if (message != null && message.length() > 0 && message.contains("Invalid OTP")) {
            Utilities.showToast(VerifyOTPActivity.this, "Incorrect OTP!! Please enter valid OTP.");
        } else {
            Utilities.showToast(VerifyOTPActivity.this, message);
        }
        mPeltaliaKeyPadView.enableSubmit();
    }

    /**
     * Milliseconds left on the resend countdown. It is shared by the timer ticks, the resend paths
     * that reset it to 30000, and onResume, which restarts the timer from it.
     */
    long remainingTime = 30000;

    public void CheckPermissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {

            } else {
                CheckPermissions();

            }

        } else {
            int REQUEST_CODE_ASK_PERMISSIONS = 100;
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_MMS},
                    REQUEST_CODE_ASK_PERMISSIONS);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
