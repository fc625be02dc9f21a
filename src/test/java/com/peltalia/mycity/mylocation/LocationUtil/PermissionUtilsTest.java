package com.peltalia.mycity.mylocation.LocationUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity activity;
    private final List<String> outcomes = new ArrayList<>();
    private PermissionUtils permissionUtils;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        permissionUtils = new PermissionUtils(activity, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void PermissionGranted(int request_code) {
                outcomes.add("granted " + request_code);
            }

            @Override
            public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
                outcomes.add("partial " + request_code + " " + granted_permissions);
            }

            @Override
            public void PermissionDenied(int request_code) {
                outcomes.add("denied " + request_code);
            }

            @Override
            public void NeverAskAgain(int request_code) {
                outcomes.add("never " + request_code);
            }
        });
    }

    private ArrayList<String> location() {
        return new ArrayList<>(Arrays.asList(FINE, COARSE));
    }

    @Test
    public void asksOnlyForWhatIsMissingAndReportsHeldPermissionsAtOnce() {
        shadowOf(activity.getApplication()).grantPermissions(FINE);
        permissionUtils.check_permission(location(), "why", 1);
        assertArrayEquals(new String[]{COARSE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, outcomes.size());

        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        permissionUtils.check_permission(location(), "why", 2);
        assertEquals(Arrays.asList("granted 2"), outcomes);
    }

    @Test
    public void explainsFirstWhenTheUserRefusedBefore() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        permissionUtils.check_permission(location(), "Need GPS permission", 1);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Need GPS permission", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{FINE, COARSE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void sortsTheAnswer() {
        permissionUtils.check_permission(location(), "why", 1);
        String[] asked = {FINE, COARSE};

        permissionUtils.onRequestPermissionsResult(1, asked, new int[]{GRANTED, GRANTED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        permissionUtils.onRequestPermissionsResult(1, asked, new int[]{GRANTED, DENIED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        permissionUtils.onRequestPermissionsResult(1, asked, new int[]{DENIED, DENIED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, false);
        permissionUtils.onRequestPermissionsResult(1, asked, new int[]{DENIED, GRANTED});
        permissionUtils.onRequestPermissionsResult(1, new String[0], new int[0]);
        permissionUtils.onRequestPermissionsResult(7, asked, new int[]{GRANTED, GRANTED});

        assertEquals(Arrays.asList("granted 1", "partial 1 [" + FINE + "]", "denied 1", "never 1", "denied 1"), outcomes);
    }
}
