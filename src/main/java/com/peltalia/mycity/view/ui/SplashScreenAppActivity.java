/*
 * Decides where the app goes at launch. onCreate fixes the saved language and applies its locale.
 * onStart then checks the install source and does one of three things: it exits with a dialog,
 * sends a first-time user to the tour, or shows the splash layout and asks PlayStoreUpdate for the
 * current version. The answer returns through upgradeRequired, which either opens the store
 * listing or continues to navigateToNextScreen. That method posts runnable with a delay, and
 * onStop removes it again.
 */
package com.peltalia.mycity.view.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.InstallationVerificationCodeUtil;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.callback.PlayStoreCallback;
import com.peltalia.mycity.view.utils.PlayStoreUpdate;

import java.util.Locale;

/**
 * This Component is responsible for showing loading the splash screen.
 * Take care of end users first launch.
 */
public class SplashScreenAppActivity extends BaseAppActivity implements PlayStoreCallback {
    public static final int DEFAULT_STATE = 0;

    // Navigates to the dashboard once the splash delay has passed.
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            navigateToDashboard(SplashScreenAppActivity.this);
        }
    };

    /**
     * Delay in milliseconds, as postDelayed takes it, so the splash stays up for three seconds
     * before runnable runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private Configuration config;

    /**
     * Shows the tour on the first launch; otherwise shows the splash screen
     * and navigates to the dashboard after a delay.
     */
    private void navigateToNextScreen() {
        // Reached from upgradeRequired only after onStart found this flag false, so normally the
        // else branch runs.
        if (getAppPreferences().getIsFirstTimeLaunch(this)) {
            getAppPreferences().setIsFirstTimeLaunch(this, false);
            navigateToTourScreen(this);
            finish();
        } else {
            getNotificationHelperData(this, getIntent());
            // Show SplashScreen
            setContentView(R.layout.activity_splash);
            //Navigate to next activity
            handler.postDelayed(runnable, SPLASH_TIME_OUT);
        }
    }

    /**
     * Method which sets sets the required language on launch.
     */
    private void setLocale() {
        // equalsIgnoreCase is called on the stored value directly, which relies on onCreate having
        // replaced a null language first. Only the two exact names switch locale; any other value,
        // English included, reapplies the current resources locale.
        if (getAppPreferences().getSelectedLanguage(SplashScreenAppActivity.this).equalsIgnoreCase("Malayalam (India)")) {
            Locale locale = new Locale("ml");
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else if (getAppPreferences().getSelectedLanguage(SplashScreenAppActivity.this).equalsIgnoreCase("Hindi")) {
            Locale locale = new Locale("hi");
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } else {
            Locale loc = getResources().getConfiguration().locale;
            Locale.setDefault(loc);
            config = new Configuration();
            config.locale = loc;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lang = getAppPreferences().getSelectedLanguage(this);
        // A missing or "none" language is stored as English, so setLocale receives a non-null
        // name.
        if (lang == null || lang.equalsIgnoreCase("none")) {
            getAppPreferences().setSelectedLanguage(this, "English");
        }
        setLocale();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen repeats the install-source check and
        // the version lookup.
        if (new InstallationVerificationCodeUtil().isAppInstalledFromVerifiedResource(this, "com.gmda.citizen")) {
            if (getAppPreferences().getIsFirstTimeLaunch(this)) {
                getAppPreferences().setIsFirstTimeLaunch(this, false);
                navigateToTourScreen(this);
                finish();
            } else {
                try {
                    setContentView(R.layout.activity_splash);
                    PlayStoreUpdate playStoreUpdate = PlayStoreUpdate.newInstance();
                    playStoreUpdate.addListener(SplashScreenAppActivity.this);
                    // The result arrives through upgradeRequired on this activity, registered as
                    // listener just above.
                    playStoreUpdate.getCurrentVersion(SplashScreenAppActivity.this);
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        } else {
            showAlertDialogAndExitApp("You cannot use this App as you have not installed the app from verified sources.");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Removing the pending runnable stops a delayed navigateToDashboard from firing after
            // the screen has been left.
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void upgradeRequired(boolean is_upgrade) {
        if (is_upgrade) {
            // Opens the store listing through the market scheme. finishAffinity then closes this
            // activity and those below it in the task.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gmda.citizen")));
            finish();
            finishAffinity();
        } else {
            navigateToNextScreen();
        }
    }

}
