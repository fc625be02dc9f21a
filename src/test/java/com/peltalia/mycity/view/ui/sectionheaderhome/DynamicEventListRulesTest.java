package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Event lists (UI type 12): an event whose end date has passed is left out, the others are
 * ordered by their start date. Both list screens follow this rule.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicEventListRulesTest {

    @Rule
    public final MainThreadCallbacks callbacks = new MainThreadCallbacks();

    private static void addEvent(SignedInCitizen citizen, String name, String start, String end) throws Exception {
        SignedInCitizen.post(new OkHttpClient(), "cms/1.0.0/cms-contents/gurugram.com",
                ("{'moduleId':'mod-events','moduleType':'City Events','data':{'Name':'" + name + "','Description':'" + name + "',"
                        + "'startDate':'" + start + "','endDate':'" + end + "','Venue':'v'}}").replace('\'', '"'),
                "Bearer " + citizen.token);
    }

    /** The descriptions the rows show (an event row shows its text area there), top to bottom. */
    private static List<String> listedEvents(Class<? extends Activity> screen) throws InterruptedException {
        DashboardSectionsResponse events = new Gson().fromJson(
                "{\"id\":\"mod-events\",\"title\":\"City Events\",\"description\":\"d\",\"uiType\":12,\"isCitizenView\":true}",
                DashboardSectionsResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DashboardSectionsResponse", events);
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        final RecyclerView rows = list.findViewById(R.id.dynamic_list_rv);
        MainThreadCallbacks.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 4);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_event_address)).getText().toString());
        }
        return names;
    }

    @Test
    public void endedEventsAreLeftOutAndTheRestOrderedByStart() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        SignedInCitizen citizen = SignedInCitizen.signIn(context, "9812300088");
        addEvent(citizen, "Old Fair", "2020-01-01T04:30:00.000Z", "2020-01-02T12:30:00.000Z");
        addEvent(citizen, "Long Exhibition", "2026-01-01T04:30:00.000Z", "2099-01-01T12:30:00.000Z");

        for (Class<? extends Activity> screen : List.of(DynamicRecyclerviewActivity.class, DynamicCityContactsActivity.class)) {
            List<String> names = listedEvents(screen);
            assertFalse(screen.getSimpleName() + " " + names, names.contains("Old Fair"));
            assertEquals(screen.getSimpleName() + " " + names, "Long Exhibition", names.get(0));
            int raahgiri = names.indexOf("Car-free Sunday morning on the city's streets.");
            int flowerShow = names.indexOf("Annual flower show of the city's gardens.");
            assertTrue(screen.getSimpleName() + " " + names, 0 < raahgiri && raahgiri < flowerShow);
        }
    }
}
