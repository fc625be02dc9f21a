/*
 * Runs a login screen that checks the username field as an email address and the password field as
 * non-empty, then passes both trimmed values to CFogLoginPresenter.loginTask. On success the
 * presenter calls saveUserDetailResponse, which writes the token, user and role details to app
 * preferences and then asks the presenter to open the dashboard, forwarding the launching intent's
 * "type" extra. initViews must run after setContentView, because it looks up the views and creates
 * the presenter that every listener and callback relies on. isPwdShown is the state shared between
 * the eye icon and the password field's masking.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaEditText;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogLoginContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogResponse;
import com.peltalia.mycity.cfog.presenter.CFogLoginPresenter;
import com.peltalia.mycity.cfog.router.CFogLoginRouter;
import com.peltalia.mycity.utils.Utilities;

public class cFogLoginActivity extends BaseCFogActivity implements CFogLoginContracts.View {

    private LinearLayout mSplashLayout;
    private ImageView imvEye;
    private PeltaliaButton btnLogin;
    private PeltaliaEditText etPhoneNumber, etPassword;
    private CFogLoginPresenter presenter;
    /**
     * Starts false, so the first tap on the eye icon removes the masking and shows the text.
     */
    boolean isPwdShown;

    private void initViews() {
        mSplashLayout = findViewById(R.id.gradient_layout);
        btnLogin = findViewById(R.id.buttonSubmit);
        imvEye = findViewById(R.id.imv_eye);
        etPhoneNumber = findViewById(R.id.editTextPhone);
        etPassword = findViewById(R.id.editTextPassword);
        presenter = new CFogLoginPresenter(this, new CFogLoginRouter());
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login button and the keyboard's Done action both lead to the same
                // validation.
                validateLoginFields(etPhoneNumber.getText().toString(), etPassword.getText().toString());
            }
        });

        imvEye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isPwdShown) {
                    etPassword.setTransformationMethod(null);
                    // Moves the cursor back to the end of the text after the transformation method
                    // changes.
                    etPassword.setSelection(etPassword.length());
                    isPwdShown = true;
                    imvEye.setImageDrawable(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.show_password));
                } else {
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    etPassword.setSelection(etPassword.length());
                    isPwdShown = false;
                    imvEye.setImageDrawable(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.hide_password));
                }
            }
        });

        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the Done action is handled here. Returning false for any other action
                // leaves it to the default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {

                    validateLoginFields(etPhoneNumber.getText().toString(), etPassword.getText().toString());
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });

        // hasExtra is checked first so a missing "type" extra falls to the else branch. A value
        // such as "monitor_my_farm" matches because case is ignored.
        if ((getIntent().hasExtra("type")) && (getIntent().getStringExtra("type").equalsIgnoreCase("MONITOR_MY_FARM"))) {
            mSplashLayout.setBackgroundResource(com.peltalia.mycity.commonresources.R.mipmap.dashboard_bg);
        } else {
            mSplashLayout.setBackgroundResource(R.mipmap.cfog_splash);
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_login);
        initViews();

    }

    @Override
    public void saveUserDetailResponse(CFogResponse cFogResponse) {
        // The id of the response itself is stored as the cFog token. The user's own id is stored
        // separately below.
        getAppPreferences().setIscFogUserAlreadyLoggedIn(cFogLoginActivity.this, true);
        getAppPreferences().setcFogToken(cFogLoginActivity.this, cFogResponse.getId());
        getAppPreferences().setcFogEmail(cFogLoginActivity.this,
                cFogResponse.getUser().getEmail());
        getAppPreferences().setcFogID(cFogLoginActivity.this, cFogResponse.getUser().getId());
        getAppPreferences().setcFogName(cFogLoginActivity.this, cFogResponse.getUser().getName());
        getAppPreferences().setcFogPhone(cFogLoginActivity.this,
                cFogResponse.getUser().getPhone());
        getAppPreferences().setcFogRoleId(cFogLoginActivity.this, cFogResponse.getRole().getId());
        getAppPreferences().setcFogRoleName(cFogLoginActivity.this,
                cFogResponse.getRole().getName());
        // Navigation runs only after every preference value above has been written.
        presenter.navigateToDashboard(this, getIntent().getStringExtra("type"));

    }

    @Override
    public void showMessage(String message) {
        Utilities.showToast(this, message);
    }

    /**
     * Checks run in order and stop at the first failure, setting an error on that field and
     * focusing it. Because input is trimmed first, "   " counts as empty. When all checks pass,
     * the text of both fields is read again, trimmed, and sent to the presenter.
     */
    public void validateLoginFields(String email, String password) {
        if (TextUtils.isEmpty(email.trim())) {
            etPhoneNumber.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_username));
            etPhoneNumber.requestFocus();
        } else if (!isValidEmail(email.trim())) {
            etPhoneNumber.setError(getString(com.peltalia.mycity.commonresources.R.string.valid_username));
            etPhoneNumber.requestFocus();

        } else if (TextUtils.isEmpty(password.trim())) {
            etPassword.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_password));
            etPassword.requestFocus();
        } else {

            presenter.loginTask(this, etPhoneNumber.getText().toString().trim(), etPassword.getText().toString().trim());
        }
    }
}
