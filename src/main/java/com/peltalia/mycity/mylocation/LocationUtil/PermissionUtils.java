package com.peltalia.mycity.mylocation.LocationUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for a set of runtime permissions and tells the callback how the user answered: all granted,
 * some granted, denied, or denied for good ("never ask again").
 */
public class PermissionUtils {

    /**
     * The four outcomes of a permission request.
     */
    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }

    private final Context context;
    private final PermissionResultCallback permissionResultCallback;
    private int requestCode;

    public PermissionUtils(Context context, PermissionResultCallback permissionResultCallback) {
        this.context = context;
        this.permissionResultCallback = permissionResultCallback;
    }

    /**
     * Reports PermissionGranted at once when every permission is held. Otherwise asks for the
     * missing ones; when the user refused them before, the dialog text explains why first. A
     * context that is no Activity cannot ask, so that counts as denied.
     */
    public void check_permission(ArrayList<String> permissions, String dialogContent, final int requestCode) {
        this.requestCode = requestCode;
        ArrayList<String> pendingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !pendingPermissions.contains(permission)) {
                pendingPermissions.add(permission);
            }
        }
        if (pendingPermissions.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            permissionResultCallback.PermissionDenied(requestCode);
            return;
        }
        final Activity activity = (Activity) context;
        final String[] toRequest = pendingPermissions.toArray(new String[0]);
        boolean explain = false;
        for (String permission : toRequest) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain) {
            new AlertDialog.Builder(activity)
                    .setMessage(dialogContent)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, toRequest, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionResultCallback.PermissionDenied(requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, toRequest, requestCode);
        }
    }

    /**
     * Sorts the answer to the request made by check_permission; answers to other requests are
     * ignored, and a request the user cancelled (no permissions in the answer) counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (permissions.length == 0) {
            permissionResultCallback.PermissionDenied(requestCode);
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (context instanceof Activity
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                neverAskAgain = true;
            }
        }
        if (granted.size() == permissions.length) {
            permissionResultCallback.PermissionGranted(requestCode);
        } else if (neverAskAgain) {
            permissionResultCallback.NeverAskAgain(requestCode);
        } else if (!granted.isEmpty()) {
            permissionResultCallback.PartialPermissionGranted(requestCode, granted);
        } else {
            permissionResultCallback.PermissionDenied(requestCode);
        }
    }
}
