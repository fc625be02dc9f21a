package com.peltalia.mycity.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.callback.PlayStoreCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The update check of the start screen: the store page's version and the city's update settings
 * against the installed version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayStoreUpdateTest {

    @Test
    public void theInstalledVersionNeedsNoUpgradeAndTheHelpdeskContactsAreKept() throws Exception {
        StandInServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] upgrade = new Boolean[1];
        PlayStoreUpdate update = PlayStoreUpdate.newInstance();
        update.addListener(new PlayStoreCallback() {
            @Override
            public void upgradeRequired(boolean isUpgrade) {
                upgrade[0] = isUpgrade;
            }
        });

        update.getCurrentVersion(activity);
        long end = System.currentTimeMillis() + 60_000;
        while (upgrade[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Boolean.FALSE, upgrade[0]);
        JSONObject helpdesk = new JSONObject(new AppPreferences().getString(activity, "gurugramComplaintInfo"));
        assertEquals("1800-180-1817", helpdesk.getString("phoneNumbers"));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        PlayStoreUpdate update = PlayStoreUpdate.newInstance();
        assertEquals(0, update.compareVersions("2.2.9.24", "2.2.9.24"));
        assertEquals(1, update.compareVersions("2.2.10", "2.2.9.24"));
        assertEquals(-1, update.compareVersions("2.2.9.3", "2.2.9.24"));
        assertEquals(1, update.compareVersions("3", "2.2.9.24"));
        assertTrue("a longer version with the same start is newer", update.compareVersions("2.2.9.24.1", "2.2.9.24") > 0);
        assertTrue(update.compareVersions("2.2.9", "2.2.9.24") < 0);
    }
}
