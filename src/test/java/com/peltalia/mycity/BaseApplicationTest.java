package com.peltalia.mycity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application the manifest names starts, and what its onCreate set up is there. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsThroughTheManifestWithItsConfigurationDatabaseAndClients() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertTrue(app.isAppOpened());
        assertNotNull(app.getAtlantisChat());
        assertTrue(app.getBaseConfiguartion().getJSONObject("complaints").getBoolean("my_issues"));
        assertNotNull(app.setUpDb().getDaoSession());
        assertNotNull(app.getRestClient());
        assertNotNull(app.getFCMClient());
    }
}
