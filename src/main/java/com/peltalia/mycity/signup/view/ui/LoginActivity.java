/*
 * Lets a user request a login OTP for a +91 mobile number and moves on to the OTP screen when the
 * server accepts the request. The number comes in through the Login button or the keyboard Done
 * action. Both go through validateLoginFields, then createLoginPayload, then callLoginAPI, which
 * hands the JSON to LoginUser with this activity as the LoginApiCallback. onSuccess and onFailure
 * hide the loader that callLoginAPI showed. The launching intent is kept in loginIntent so its
 * extras can be forwarded to VerifyOTPActivity, and the entered number is stored in
 * AppPreferences, which a later launch with "fromAnotherNumber" reads to prefill the field.
 */
package com.peltalia.mycity.signup.view.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaEditText;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.LoginUser;
import com.peltalia.mycity.signup.service.usermanagement.request.LoginUserRequest;
import com.peltalia.mycity.signup.service.usermanagement.responses.LoginUserResponse;
import com.peltalia.mycity.signup.viewmodel.LoginApiCallback;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

public class LoginActivity extends BaseSignupModuleActivity implements LoginApiCallback {

    private PeltaliaTextView tvUserCountry, tvSignup;
    private PeltaliaEditText etPhoneNumber;
    private PeltaliaButton btnLogin;
    /**
     * Launching intent, kept so navigateToOTPScreen can copy all of its extras forward.
     */
    private Intent loginIntent;
    private ImageView back_button;
    /**
     * Value of the "loginintentkey" extra; stays null when the launching intent lacks it, and is
     * forwarded to the OTP screen.
     */
    private String loginKeyValue;
    private RelativeLayout mMainRelativeLayout;
    private SlidingSquareLoaderView slidingSuareView;

    /**
     * Shows the loader before the request starts; within this activity, onSuccess and onFailure
     * are the only places that hide it again.
     */
    private void callLoginAPI(LoginUserRequest payload) {
        slidingSuareView.playAnimation();
        slidingSuareView.setVisibility(View.VISIBLE);
        // Gson turns the request bean into a JSON tree, the form LoginUser.login takes, and this
        // activity is passed as the callback.
        JsonElement jsonObject = new Gson().toJsonTree(payload);
        LoginUser mLoginUser = new LoginUser(this);
        mLoginUser.login(jsonObject, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run first because the later steps use the views it looks up;
        // getIntentData may then prefill the phone field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initUI();
        getIntentData();
        submit();
    }

    @Override
    public void onBackPressed() {
        // Calls navigateToDashboard instead of the default back behaviour.
        navigateToDashboard(this);
    }

    @Override
    public void onSuccess(LoginUserResponse loginResponse) {
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        Utilities.showToast(this, loginResponse.getMessage());
        // The server's message is shown, then the OTP screen opens and this activity finishes.
        navigateToOTPScreen(loginKeyValue);
    }

    @Override
    public void onFailure(String errorMessage) {
        slidingSuareView.stopAnimation();
        slidingSuareView.setVisibility(View.GONE);
        // errorMessage must be non-null here. These three server messages, matched ignoring case,
        // are answered with the sign-up prompt; any other text is shown as received.
        if(errorMessage.equalsIgnoreCase("Invalid mobile") ||
        errorMessage.equalsIgnoreCase("no Sms Config / user is found") ||
        errorMessage.equalsIgnoreCase("No application signup found")){
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_signup));
        } else {
            Utilities.showToast(this, errorMessage);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1000 is the request code getPermissionToReadSMS uses. A grant needs exactly one result
        // equal to PERMISSION_GRANTED, and the granted branch does nothing further.
        switch (requestCode) {
            case 1000:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted

                } else {
                    // Permission denied
                    Toast.makeText(LoginActivity.this, "Read SMS permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    private void initViews() {

        tvUserCountry = findViewById(R.id.tvUserCountry);
        btnLogin = findViewById(R.id.buttonLogin);
        tvSignup = findViewById(R.id.tvSignUp);
        etPhoneNumber = findViewById(R.id.editTextPhone);
        mMainRelativeLayout = findViewById(R.id.main_layout);
        back_button = findViewById(R.id.back_button);
        slidingSuareView = findViewById(R.id.sliding_view);
        // Loader timing and colour are set once here; the colour is ARGB black with alpha 0x80, so
        // it is semi-transparent.
        slidingSuareView.setDuration(200);
        slidingSuareView.setDelay(15);
        int loaderColor=Color.parseColor("#80000000");
        slidingSuareView.setColor(loaderColor);
    }

    private void initUI() {

        // The country code is shown as a fixed label; createLoginPayload adds the same +91 prefix,
        // so the field holds only the local digits.
        tvUserCountry.setText("+91");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is what gets validated and sent.
                String phoneNo = etPhoneNumber.getText().toString();
                validateLoginFields(phoneNo);
            }
        });

        tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToSignupScreen();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDashboard(LoginActivity.this);

            }
        });

    }

    public void getPermissionToReadSMS() {
        // Below API 23 (M) nothing is requested. From M on, a rationale toast may show first, but
        // the request is made either way with code 1000.
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                    Toast.makeText(this, "Please allow permission!", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_SMS}, 1000
                );
            }
        }
    }


    private void getIntentData() {
        loginIntent = getIntent();
        // Each extra is checked separately; a missing "loginintentkey" leaves loginKeyValue null.
        if (getIntent() != null && getIntent().hasExtra("loginintentkey")) {
            loginKeyValue = getIntent().getStringExtra("loginintentkey");
        }
        if (getIntent() != null && getIntent().hasExtra("fromAnotherNumber")) {
            AppPreferences mAppPreferences = new AppPreferences();
            // The stored value is the +91-prefixed number createLoginPayload saved:
            // "+919876543210" becomes "9876543210". Because startsWith was checked, replaceFirst
            // removes only the leading prefix. getPhoneNum must not return null here.
            String phonenum=mAppPreferences.getPhoneNum((getApplicationContext()));
            if (phonenum.startsWith("+91"))
                phonenum = phonenum.replaceFirst("\\+(91)", "");
            //remove prefix code 91 from phoneNum
            etPhoneNumber.setText(phonenum + "");
            // Puts the cursor after the prefilled digits.
            etPhoneNumber.setSelection(etPhoneNumber.getText().toString().length());
        }
    }

    private void submit() {
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed by returning true; other actions return false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Utilities.hideSoftKeyboard(LoginActivity.this, etPhoneNumber);
                    String phoneNo = etPhoneNumber.getText().toString();
                    validateLoginFields(phoneNo);
                    return true;
                }
                return false;
            }
        });
    }

    private void validateLoginFields(String phoneNo) {
        // Logs the trimmed length, while the checks below use the untrimmed text.
        Logger.error("Flavor: metroonprem", "PhoneNumberLength: "+phoneNo.trim().length());
        if (TextUtils.isEmpty(phoneNo)) {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_phone_number));
        } else {
            // Accepts 9 to 15 characters inclusive: "98765432" (8) is rejected and "9876543210"
            // (10) passes. When offline, no payload is built and nothing more happens here.
            if (!(phoneNo.length() >= 9) || !(phoneNo.length() <= 15)) {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.enter_phone_valid_number));
            } else {
                if(Utilities.isOnline(this)) {
                    createLoginPayload(phoneNo);
                }
            }
        }
    }

    private void createLoginPayload(String number) {
        LoginUserRequest loginUser = new LoginUserRequest();
        loginUser.setTenantId("gurugram.com");
        String phoneNum="+91"+number;
        // With ENABLE_ENCRYPTION the mobile is the Base64 of its UTF-8 bytes, and NO_WRAP keeps it
        // on one line. If encoding throws, the plain number is sent instead.
        if(!BuildConfig.ENABLE_ENCRYPTION)
            loginUser.setMobile(phoneNum);
        else {
            try {
                String base64Number = android.util.Base64.encodeToString(phoneNum.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
                loginUser.setMobile(base64Number);
            } catch (Exception e) {
                loginUser.setMobile(phoneNum);
            }
        }
        loginUser.setApplicationId("CITIZEN");
        AppPreferences mAppPreferences=getAppPreferences();
        // The plain +91 number is saved whatever the encoding, and it is this value that
        // getIntentData later reads back.
        mAppPreferences.setPhoneNum(this , "+91"+number);
        callLoginAPI(loginUser);
    }



    private void navigateToOTPScreen(String fromScreen) {
        Intent otpIntent = new Intent(this, VerifyOTPActivity.class);
        // The two extras put here are overwritten by any same-named extras of the launching
        // intent, because putExtras(loginIntent) runs after them.
        otpIntent.putExtra("loginintentkey", loginKeyValue);
        otpIntent.putExtra("forward_type", getIntent().getStringExtra("forward_type"));
        otpIntent.putExtras(loginIntent);
        otpIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(otpIntent);
        // finish removes the login screen from the back stack once the OTP step begins.
        finish();
    }

    private void navigateToSignupScreen() {
        Intent signupIntent = new Intent(this, SignupActivity.class);
        // REORDER_TO_FRONT brings an existing SignupActivity forward instead of stacking a new
        // one; this screen stays open beneath it.
        signupIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(signupIntent);
    }

}
