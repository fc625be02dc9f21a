package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    @Test
    public void storedReportIsFreshForOneHourAfterItsTimeMarker() {
        Context context = RuntimeEnvironment.getApplication();
        CacheStore store = CacheStore.getInstance();
        AppPreferences preferences = new AppPreferences();
        long now = System.currentTimeMillis();

        assertNull(store.getCachedValue(context, "GraphReport_Cache"));
        store.putCachedValue(context, "GraphReport_Cache", "{\"covidCases\":[]}");
        assertEquals("{\"covidCases\":[]}", store.getCachedValue(context, "GraphReport_Cache"));

        // no marker yet
        assertTrue(store.isCacheExpired(context, "GraphData_Cache_Time"));
        preferences.setLongValue(context, "GraphData_Cache_Time", now - 59 * 60 * 1000L);
        assertFalse(store.isCacheExpired(context, "GraphData_Cache_Time"));
        preferences.setLongValue(context, "GraphData_Cache_Time", now - 61 * 60 * 1000L);
        assertTrue(store.isCacheExpired(context, "GraphData_Cache_Time"));
        // a marker from the future (clock changed) does not count as fresh
        preferences.setLongValue(context, "GraphData_Cache_Time", now + 60 * 1000L);
        assertTrue(store.isCacheExpired(context, "GraphData_Cache_Time"));
    }
}
