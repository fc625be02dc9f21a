package app.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import callbacks.LiveDataCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequesterTest {

    /** Notes the notices a screen would get, in order. */
    static class Screen implements LiveDataCallback {
        final List<String> notices = new ArrayList<>();

        @Override
        public void onJsonReceived(JSONObject result) {
            notices.add("object " + result.keys().next());
        }

        @Override
        public void onListRefreshed(List<Object> items) {
            notices.add("rows " + items);
        }

        @Override
        public void onNoData() {
            notices.add("no rows");
        }

        @Override
        public void onRequestCompleted() {
            notices.add("done");
        }

        @Override
        public void onErrorReceived(String message) {
            notices.add("error");
        }
    }

    @Test
    public void aSignedDatasetRequestReachesTheScreen() throws Exception {
        StandInServer.ensureStarted();
        Screen screen = new Screen();
        new ApiRequester(RuntimeEnvironment.getApplication()).fetchData(screen, "Citizen_App_Updates");
        for (int i = 0; i < 500 && !screen.notices.contains("done") && !screen.notices.contains("error"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("object AppVersion", "no rows", "done"), screen.notices);
    }

    @Test
    public void rowsComeFromAnArrayAnswerOrFromTheObjectsDataArray() throws Exception {
        Screen array = new Screen();
        ApiRequester.deliver(array, new JSONArray("[{\"id\":1},{\"id\":2}]"));
        assertEquals(Arrays.asList("rows [{\"id\":1}, {\"id\":2}]", "done"), array.notices);

        Screen object = new Screen();
        ApiRequester.deliver(object, new JSONObject("{\"data\":[3]}"));
        assertEquals(Arrays.asList("object data", "rows [3]", "done"), object.notices);

        Screen empty = new Screen();
        ApiRequester.deliver(empty, new JSONObject("{\"types\":[]}"));
        assertEquals(Arrays.asList("object types", "no rows", "done"), empty.notices);
    }
}
