package com.peltalia.mycity.view.ui.sectionheaderhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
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
 * The home screen and what a tap on its grid opens, with the city's CMS configuration served by
 * the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class DynamicHomeJobsTest {

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    public static DynamicSectionHomeAppActivity openHome() {
        DynamicSectionHomeAppActivity home = Robolectric.buildActivity(DynamicSectionHomeAppActivity.class).setup().get();
        final ViewGroup sections = home.findViewById(R.id.customOptionLL);
        MainLooper.waitFor(() -> sections.getChildCount() > 0);
        return home;
    }

    /** The tile of the module with this title, as its grid makes it. */
    public static View tile(DynamicSectionHomeAppActivity home, String title) {
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof GridView) {
                GridView grid = (GridView) sections.getChildAt(i);
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    View tile = grid.getAdapter().getView(j, null, grid);
                    if (title.equals(((TextView) tile.findViewById(R.id.texts)).getText().toString())) {
                        return tile;
                    }
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The section headers the home shows, or with tiles true the titles of each section's tiles. */
    static List<Object> shownSections(DynamicSectionHomeAppActivity home, boolean tiles) {
        ViewGroup sections = home.findViewById(R.id.customOptionLL);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            View child = sections.getChildAt(i);
            if (child instanceof GridView && tiles) {
                GridView grid = (GridView) child;
                List<String> titles = new ArrayList<>();
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    titles.add(((TextView) grid.getAdapter().getView(j, null, grid).findViewById(R.id.texts)).getText().toString());
                }
                shown.add(titles);
            } else if (!(child instanceof GridView) && !tiles && child.findViewById(R.id.title) != null) {
                shown.add(((TextView) child.findViewById(R.id.title)).getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void homeShowsTheModulesGroupedByCategory() throws Exception {
        DynamicSectionHomeAppActivity home = openHome();
        // Categories in their order; a category's modules by title.
        assertEquals(List.of("City Services", "City Information", "Emergency"), shownSections(home, false));
        assertEquals(List.of(List.of("Air Quality", "CCTV Cameras", "City Bus Pass", "City Portal", "Drainage", "GMDA Grievances", "Live Bus",
                        "Monitor My Farm", "Monitor My Pond", "Movement Pass", "Optical Fibre Network", "Parking Occupancy", "Points of Interest",
                        "Property Tax", "Public Toilets", "Sewage Plants", "Street Lighting", "Urban Planning", "Ward Offices", "Waste Complaints",
                        "Waste Vehicles", "Water and Sewage Tax", "Water Flow Meters"),
                List.of("Announcements", "City Events", "City WiFi", "Flash News", "Imphal Air Quality", "News Updates", "Parks", "Public Address System",
                        "Traffic Signals", "Variable Message Displays", "Weather"),
                List.of("Emergency Call Boxes", "Hospitals", "Safe Zones")), shownSections(home, true));
    }

    @Test
    public void aTapOpensTheScreenOfTheModulesUiTypeAndTheListShowsItsContents() throws Exception {
        new AppPreferences().setIsUserAlreadyLoggedIn(RuntimeEnvironment.getApplication(), true);
        DynamicSectionHomeAppActivity home = openHome();

        String[][] routes = {
                {"City Portal", DynamicWebViewAppActivity.class.getName()},
                {"City Events", DynamicCityContactsActivity.class.getName()},
                {"Hospitals", DynamicMapViewActivity.class.getName()},
                {"Public Toilets", DynamicRecyclerviewActivity.class.getName()}};
        Intent opened = null;
        for (String[] route : routes) {
            tile(home, route[0]).findViewById(R.id.image_layout).performClick();
            opened = shadowOf(home).getNextStartedActivity();
            assertNotNull(route[0], opened);
            assertEquals(route[0], route[1], opened.getComponent().getClassName());
        }

        DynamicRecyclerviewActivity list = Robolectric.buildActivity(DynamicRecyclerviewActivity.class, opened).setup().get();
        final RecyclerView rows = list.findViewById(R.id.dynamic_list_rv);
        MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("PUBLIC TOILETS", ((TextView) list.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aQueryPastedIntoTheEmptySearchFiltersTheList() throws Exception {
        new AppPreferences().setIsUserAlreadyLoggedIn(RuntimeEnvironment.getApplication(), true);
        DynamicSectionHomeAppActivity home = openHome();
        tile(home, "Public Toilets").findViewById(R.id.image_layout).performClick();
        DynamicRecyclerviewActivity list = Robolectric.buildActivity(DynamicRecyclerviewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView rows = list.findViewById(R.id.dynamic_list_rv);
        MainLooper.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        list.searchText.setText("Sohna");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
