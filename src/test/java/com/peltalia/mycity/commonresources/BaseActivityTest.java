package com.peltalia.mycity.commonresources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.viewpager.MyViewPager;
import com.peltalia.mycity.commonresources.viewpager.ViewUtils;
import com.peltalia.mycity.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; these rules need only a plain application.
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    public static class Pond {
        @SerializedName("name")
        String name;
        @SerializedName("level")
        int level;

        Pond(String name, int level) {
            this.name = name;
            this.level = level;
        }
    }

    @Test
    public void emailAddressesAreChecked() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(activity.isEmailValid("citizen@city.example"));
        assertTrue(activity.isEmailValid(" citizen.name@city.example "));
        assertFalse(activity.isEmailValid("citizen@"));
        assertFalse(activity.isEmailValid("citizen city.example"));
        assertFalse(activity.isEmailValid(null));
    }

    @Test
    public void aCallAsksForThePermissionFirstAndDialsOnceGranted() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.checkCallPhonePermissionDetails("112");
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertFalse("no call before the permission",
                Intent.ACTION_CALL.equals(shadow.getNextStartedActivity().getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:112", call.getDataString());

        activity.checkCallPhonePermissionDetails("101");
        assertEquals("tel:101", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void theLoginPromptOpensLoginWithTheScreenToReturnTo() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Intent next = new Intent().putExtra("className", "com.example.FormActivity").putExtra("moduleId", "42");

        activity.showLoginDialog("dynamicCOntent", next);
        activity.getPeltaliaAlertDialog().positiveButton.performClick();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseActivity.LOGIN_ACTIVITY, login.getComponent().getClassName());
        assertEquals("dynamicCOntent", login.getStringExtra("loginintentkey"));
        assertEquals("com.example.FormActivity", login.getStringExtra("className"));
        assertEquals("42", login.getStringExtra("moduleId"));
    }

    @Test
    public void offlineRequestsOfferARetry() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        final int[] retries = {0};

        assertFalse(Utilities.isOnline(activity));
        assertEquals(activity.getString(R.string.please_check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(Utilities.isOnline(activity, content, () -> retries[0]++));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void cachedListsComeBackAsTheSameObjects() {
        Application context = RuntimeEnvironment.getApplication();
        CacheHelper<List> listCache = new CacheHelper<>(context, List.class);
        listCache.putObject("ponds", Arrays.asList(new Pond("North", 3), new Pond("South", 5)));

        List<Pond> ponds = new CacheHelper<List>(context, List.class).getObject("ponds");
        assertEquals(2, ponds.size());
        assertEquals("South", ponds.get(1).name);
        assertEquals(5, ponds.get(1).level);

        CacheHelper<Pond> pondCache = new CacheHelper<>(context, Pond.class);
        pondCache.putObject("pond", new Pond("East", 2));
        assertEquals("East", pondCache.getObject("pond").name);
        assertNull(pondCache.getObject("missing"));
        pondCache.putObject("pond", null);
        assertNull(pondCache.getObject("pond"));
        assertNotNull(listCache.getObject("ponds"));
    }

    /** An auto-scrolling pager's timer stops once the activity showing it is destroyed. */
    @Test
    public void anAutoScrollingPagerStopsWithItsActivity() throws InterruptedException {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        LinearLayout layout = new LinearLayout(controller.get());
        controller.get().setContentView(layout);
        ViewUtils first = new ViewUtils();
        first.setType("web");
        ViewUtils second = new ViewUtils();
        second.setType("web");
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        new MyViewPager(controller.get(), Arrays.asList(first, second), false, true, "Gallery", layout).init();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timer = thread;
            }
        }
        assertNotNull(timer);

        controller.destroy();

        timer.join(3000);
        assertFalse("the pager's timer outlives its activity", timer.isAlive());
    }
}
