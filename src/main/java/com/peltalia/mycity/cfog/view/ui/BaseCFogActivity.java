/*
 * Base activity for this module's screens. onCreate records the display height and paints the
 * status bar with the module's primary colour; subclasses can repaint it afterwards through
 * setStatusBarColor(int). The logout dialog it supplies clears the module's stored preferences and
 * finishes this activity on confirm.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import app.dialog.AlertDialogListener;

public class BaseCFogActivity extends BaseActivity {

    /**
     * Height of the display in pixels, set in onCreate; the details screen sizes its map from it.
     */
    protected int screenHeight;

    @Override
    public void LogoutDialog() {
        // On confirm, this dismisses the dialog, clears the module preferences, then finishes only
        // this activity. Cancel just dismisses.
        getPeltaliaAlertLogoutDialog().setup(this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();
                getAppPreferences().clearCfogPreferences(getApplicationContext());
                finish();
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        }, getString(R.string.logout), getString(R.string.logout_confirmation_message));
        // The labels are assigned after setup, so they replace any text that setup puts on the
        // buttons.
        getPeltaliaAlertLogoutDialog().positiveButton.setText(getString(R.string.ok));
        getPeltaliaAlertLogoutDialog().negativeButton.setText(getString(R.string.cancel));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Every subclass starts with the module colour. A subclass that calls the int overload
        // after super.onCreate replaces it.
        setStatusBarColor();
    }

    @Override
    public void setStatusBarColor() {
        Window window = this.getWindow();
        // From Lollipop on, the window must draw system bar backgrounds and drop translucent
        // status for setStatusBarColor to show. Older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            try {
                window.setStatusBarColor(getResources().getColor(R.color.cfog_colorPrimary));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                window.setStatusBarColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
