/*
 * Shows a splash screen for three seconds. It then opens the cFog dashboard if preferences mark
 * the user as logged in, and the login screen otherwise, forwarding the intent's "type" extra
 * either way. The background is chosen like the login screen's, by whether "type" equals
 * MONITOR_MY_FARM ignoring case. The delayed runnable is kept in a field so onDestroy can cancel
 * it if the activity closes before the delay ends.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.router.CFogSplashRouter;

public class cFogSplashActivity extends BaseCFogActivity {
    /**
     * Delay in milliseconds before the runnable fires.
     */
    private static int SPLASH_TIME_OUT = 3000;
    public static final int DEFAULT_STATE = 0;
    private RelativeLayout mSplashLayout;
    private CFogSplashRouter cFogSplashRouter;
    private final Handler mSplashHandler = new Handler();
    private Runnable mSplashRunnable;

    private void navigateToNextScreen() {
        mSplashRunnable = new Runnable() {
            @Override
            public void run() {
                // Login state is read when the runnable fires, not when it is posted.
                if (getAppPreferences().iscFogUserAlreadyLoggedIn(getApplicationContext())) {
                    cFogSplashRouter.navigateToCFogDashboard(cFogSplashActivity.this, getIntent().getStringExtra("type"));
                } else {
                    cFogSplashRouter.navigateToCFogLogin(cFogSplashActivity.this, getIntent().getStringExtra("type"));
                }
            }
        };
        mSplashHandler.postDelayed(mSplashRunnable, SPLASH_TIME_OUT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_splash);
        mSplashLayout = findViewById(R.id.splash_layout);
        if ((getIntent().hasExtra("type")) && (getIntent().getStringExtra("type").equalsIgnoreCase("MONITOR_MY_FARM"))) {
            mSplashLayout.setBackgroundResource(com.peltalia.mycity.commonresources.R.mipmap.dashboard_bg);
        } else {
            mSplashLayout.setBackgroundResource(R.mipmap.cfog_splash);
        }
        cFogSplashRouter = new CFogSplashRouter();
        navigateToNextScreen();

    }

    @Override
    public void onDestroy() {
        if (mSplashRunnable != null) {
            mSplashHandler.removeCallbacks(mSplashRunnable);
        }
        super.onDestroy();
    }
}
