/*
 * Shows and hides one app-wide flower-style progress dialog held in a static field. showDialog
 * builds and shows a new non-cancelable dialog only when none exists or the stored one is hidden,
 * so repeated calls while it is visible do nothing. dismissDialog hides whichever dialog
 * showDialog last stored. Errors in either method are caught and passed to Logger.error rather
 * than thrown.
 */
package com.peltalia.mycity.utils;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * A class: ProgressDialogUtils used for handle Progress Dialog.
 */

public class ProgressDialogUtils {

    public static String TAG = "ProgressDialog";
    /**
     * Last dialog built by showDialog; it stays referenced after dismissal and is replaced on the
     * next show.
     */
    private static ACProgressFlower progressDialog;

    private static final float FLOAT_ONE = 1.0f;
    private static final float FLOAT_ZERO_POINT_ZERO = 0.0f;
    private static final float FLOAT_FIVE = 5.0f;
    private static final int FOUR = 4;
    private static final int EIGHT = 8;
    private static final int TEN = 10;
    private static final int THIRTY = 30;


    /**
     * method is used for showing a Progress Dialog.
     */
    public static void showDialog(Context context, int themeColor, int fadeColor) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                // A background alpha of 0 makes the dialog backdrop fully transparent, and the
                // petal count THIRTY / 2 gives 15 petals.
                progressDialog = new ACProgressFlower.Builder(context)
                        .direction(100)
                        .bgColor(android.R.color.black)
                        .bgAlpha(FLOAT_ZERO_POINT_ZERO)
                        .themeColor(themeColor)
                        .petalCount(THIRTY / 2)
                        .petalThickness(TEN)
                        .petalAlpha(FLOAT_ONE)
                        .bgCornerRadius(FLOAT_FIVE)
                        .fadeColor(fadeColor)
                        .build();

                try {
                    // Neither a back press nor an outside touch closes the dialog, so it stays up
                    // until dismissDialog is called.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * method is used for dismissing a Progress Dialog.
     */
    public static void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

}
