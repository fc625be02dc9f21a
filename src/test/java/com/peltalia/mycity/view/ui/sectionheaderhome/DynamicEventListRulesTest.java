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
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * Event lists (UI type 12): an event whose end date has passed is left out, the others are
 * ordered by their start date. Both list screens follow this rule. The next page still starts
 * after the last event the server sent, not after the last row shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class DynamicEventListRulesTest {

    /** Adds an event as the citizen; its id. */
    private static String addEvent(SignedInCitizen citizen, String name, String start, String end) throws Exception {
        return SignedInCitizen.post(new OkHttpClient(), "cms/1.0.0/cms-contents/gurugram.com",
                ("{'moduleId':'mod-events','moduleType':'City Events','data':{'Name':'" + name + "','Description':'" + name + "',"
                        + "'startDate':'" + start + "','endDate':'" + end + "','Venue':'v'}}").replace('\'', '"'),
                "Bearer " + citizen.token).get("id").getAsString();
    }

    /** Deletes the citizen's event: the stand-in serves the whole run, and other cases list these events. */
    private static void removeEvent(SignedInCitizen citizen, String id) throws Exception {
        Request request = new Request.Builder().url("https://citizen-portal.example/cms/1.0.0/cms-contents/gurugram.com/" + id)
                .header("Authorization", "Bearer " + citizen.token).delete().build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(id + " " + response.code(), response.isSuccessful());
        }
    }

    /** The screen opened on the events module as a UI type 12 section, once it shows this many rows. */
    private static RecyclerView openEvents(Class<? extends Activity> screen, int rowsAtLeast) {
        DashboardSectionsResponse events = new Gson().fromJson(
                "{\"id\":\"mod-events\",\"title\":\"City Events\",\"description\":\"d\",\"uiType\":12,\"isCitizenView\":true}",
                DashboardSectionsResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DashboardSectionsResponse", events);
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        final RecyclerView rows = list.findViewById(R.id.dynamic_list_rv);
        MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= rowsAtLeast);
        return rows;
    }

    /** The descriptions the rows show (an event row shows its text area there), top to bottom. */
    private static List<String> shownEvents(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_event_address)).getText().toString());
        }
        return names;
    }

    private static List<String> listedEvents(Class<? extends Activity> screen) {
        return shownEvents(openEvents(screen, 3));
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

    @Test
    public void theNextPageStartsAfterTheLastEventSentSoNoneRepeatsOrIsSkipped() throws Exception {
        StandInServer.ensureStarted();
        SignedInCitizen citizen = SignedInCitizen.signIn(RuntimeEnvironment.getApplication(), "9812300189");
        // More than a page. The server sends the last added first; each starts a day after the one
        // added before it, so the rows show a page the other way round.
        List<String> added = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        try {
            for (int i = 1; i <= APIConstants.API_LIMIT + 4; i++) {
                added.add(String.format("Weekly Market %02d", i));
                ids.add(addEvent(citizen, added.get(i - 1), String.format("2098-03-%02dT04:30:00.000Z", i), "2099-01-01T12:30:00.000Z"));
            }
            RecyclerView rows = openEvents(DynamicRecyclerviewActivity.class, APIConstants.API_LIMIT);
            // Scrolled to the end, the last row shows and the next page is requested.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            shownEvents(rows);
            MainLooper.waitFor(() -> rows.getAdapter().getItemCount() > APIConstants.API_LIMIT + 1);
            MainLooper.settle();

            List<String> names = shownEvents(rows);
            for (String name : added) {
                assertEquals(name + " " + names, 1, Collections.frequency(names, name));
            }
            assertEquals(names.toString(), new HashSet<>(names).size(), names.size());
            assertTrue(names.toString(), names.contains("Annual flower show of the city's gardens."));
        } finally {
            for (String id : ids) {
                removeEvent(citizen, id);
            }
        }
    }
}
