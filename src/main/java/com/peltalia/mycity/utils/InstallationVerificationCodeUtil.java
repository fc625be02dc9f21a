package com.peltalia.mycity.utils;

import android.content.Context;

/**
 * A class: InstallationVerificationCodeUtil are used for checking whether the app was installed via Google Play or Amazon App Store.
 */
public class InstallationVerificationCodeUtil {

    /**
     * method checks whether the app was installed from a verified store
     */
    public boolean isAppInstalledFromVerifiedResource(Context context, String packageName) {
        // Google Play is checked first; if it does not match, the Amazon check runs and may show a
        // second toast.
        return isInstalledFromGooglePlay(context, packageName) || isInstalledFromAmazonStore(context, packageName);
    }

    /**
     * method for Google Play verification
     */
    private boolean isInstalledFromGooglePlay(Context context, String packageName) {
        // A null installer name, as for sideloaded installs, returns false with no toast.
        if (context.getPackageManager().getInstallerPackageName(packageName) != null) {
            if (context.getPackageManager().getInstallerPackageName(packageName).equalsIgnoreCase("com.android.vending")) {
                return true;
            } else {
                // Shows the actual installer name before returning false.
                Utilities.showToast(context, context.getPackageManager().getInstallerPackageName(packageName) + "");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * method for Amazon App Store verification
     */
    private boolean isInstalledFromAmazonStore(Context context, String packageName) {
        if (context.getPackageManager().getInstallerPackageName(packageName) != null) {
            if (context.getPackageManager().getInstallerPackageName(packageName).equalsIgnoreCase("com.amazon.venezia")) {
                return true;
            } else {
                // A toast also appears here for every non-Amazon installer, including Google Play
                // when this method is called on its own.
                Utilities.showToast(context, context.getPackageManager().getInstallerPackageName(packageName) + "");
                return false;
            }
        } else {
            return false;
        }
    }
}
