package com.peltalia.gurugramsmartsolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.GoogleMap;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.LiveBusActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicHomeJobsTest;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The smart-city dashboards opened from their home tiles show the rows of their datasets in the
 * stand-in: lights, waste vehicles, water meters, buses, cameras and the fibre network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class)
public class SmartCityDashboardsJobTest {

    /** The screen that the home's tile of that title starts. */
    private static <T extends Activity> T open(String title, Class<T> screen) {
        StandInServer.ensureStarted();
        DynamicSectionHomeAppActivity home = DynamicHomeJobsTest.openHome();
        DynamicHomeJobsTest.tile(home, title).findViewById(R.id.image_layout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** Waits until the map is ready and shows that many markers. */
    private static void waitForMarkers(Supplier<GoogleMap> map, int markers) {
        MainLooper.waitFor(() -> map.get() != null && map.get().getMarkers().size() == markers);
    }

    private static String title(GoogleMap map, int index) {
        return map.getMarkers().get(index).getTitle();
    }

    @Test
    public void streetLightsShowTheirKpisMarkersAndList() {
        SmartLightingActivity lights = open("Street Lighting", SmartLightingActivity.class);
        waitForMarkers(() -> lights.googleMap, 2);
        MainLooper.waitFor(() -> lights.tvLightsTotal.getText().toString().equals("1250"));
        assertEquals("18", lights.tvLightFaultyValue.getText().toString());
        assertEquals("198 kW", lights.tvActivePowerValue.getText().toString());
        assertEquals("CCMS-101, Golf Course Road", title(lights.googleMap, 0));

        lights.mapListCheckBox.setChecked(false);
        assertEquals(View.VISIBLE, lights.busRecycler.getVisibility());
        assertEquals(2, lights.busRecycler.getAdapter().getItemCount());
        lights.searchEditText.setText("mg road");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, lights.busRecycler.getAdapter().getItemCount());
    }

    @Test
    public void wasteVehiclesOfBothSetsAreMarkedWithTheirKpisAndSearched() {
        SWMActivity swm = open("Waste Vehicles", SWMActivity.class);
        waitForMarkers(() -> swm.map, 2);
        MainLooper.waitFor(() -> swm.allBuses.size() == 1 && swm.totalVehicles.getText().toString().equals("86"));
        assertEquals("2310", swm.simpleValue.getText().toString());
        assertEquals(2, swm.liveBusRecycler.getAdapter().getItemCount());
        swm.searchContacts.setText("sohna");
        waitForMarkers(() -> swm.map, 1);
        assertEquals("Compactor HR55-2202", title(swm.map, 0));

        // the filter's menu picks the cleaning vehicles
        swm.filter.performClick();
        ListView menu = (ListView) shadowOf(swm.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Cleaning Vehicles", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        menu.performItemClick(null, 1, 1);
        waitForMarkers(() -> swm.map, 1);
        assertEquals("Sweeper HR55-3301", title(swm.map, 0));
    }

    @Test
    public void waterMetersAreListedMarkedAndSearched() {
        WaterFlowMeterActivity meters = open("Water Flow Meters", WaterFlowMeterActivity.class);
        waitForMarkers(() -> meters.googleMap, 3);
        assertEquals(3, meters.busRecycler.getAdapter().getItemCount());
        meters.searchEditText.setText("basai");
        waitForMarkers(() -> meters.googleMap, 1);
        assertEquals(1, meters.busRecycler.getAdapter().getItemCount());
    }

    @Test
    public void liveBusesAreMarkedListedAndSearched() {
        LiveBusActivity buses = open("Live Bus", LiveBusActivity.class);
        waitForMarkers(() -> buses.googleMap, 2);
        RecyclerView.Adapter rows = buses.busRecycler.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(buses.busRecycler, 0);
        rows.bindViewHolder(row, 1);
        assertEquals("Route 214: Sector 56 - Railway Station", ((TextView) row.itemView.findViewById(R.id.bus_route)).getText().toString());
        assertEquals("C-1307", ((TextView) row.itemView.findViewById(R.id.conductor_id)).getText().toString());
        buses.searchField.setText("hr55an1201");
        waitForMarkers(() -> buses.googleMap, 1);
        assertEquals("HR55AN1201", title(buses.googleMap, 0));
    }

    @Test
    public void camerasAreMarkedByPlaceCountedAndOpenTheirDetails() {
        DoubleLayerCamerasActivity cctv = open("CCTV Cameras", DoubleLayerCamerasActivity.class);
        waitForMarkers(() -> cctv.map, 2);
        assertEquals("3", cctv.totalCamerasText.getText().toString());
        assertEquals("1", cctv.offlineCamerasText.getText().toString());

        // the crossing's two cameras in one list; a camera opens its details and the way to it
        cctv.map.performMarkerClick(cctv.map.getMarkers().get(0));
        ListView cameras = cctv.locationDialog.findViewById(R.id.locations_list);
        assertEquals(2, cameras.getAdapter().getCount());
        cameras.performItemClick(null, 1, 1);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.name_value);
        assertEquals("IFFCO Chowk Bullet-2", name.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.directions).performClick();
        assertTrue(shadowOf(cctv).getNextStartedActivity().getData().toString().contains("28.472,77.072"));

        cctv.oldCamerasCheckBox.setChecked(false);
        waitForMarkers(() -> cctv.map, 1);
        assertEquals("2", cctv.totalCamerasText.getText().toString());
        cctv.searchEdit.setText("rajiv");
        cctv.oldCamerasCheckBox.setChecked(true);
        waitForMarkers(() -> cctv.map, 1);
        assertEquals("Rajiv Chowk", title(cctv.map, 0));

        // the one-layer cameras screen, as a CCTV sub-module opens it: its places and their search
        CamerasActivity places = Robolectric.buildActivity(CamerasActivity.class, new Intent(cctv, CamerasActivity.class)).setup().get();
        waitForMarkers(() -> places.googleMap, 2);
        places.searchEditText.setText("iffco");
        waitForMarkers(() -> places.googleMap, 1);
        places.googleMap.performMarkerClick(places.googleMap.getMarkers().get(0));
        assertEquals(2, ((ListView) places.locationDialog.findViewById(R.id.locations_list)).getAdapter().getCount());
    }

    @Test
    public void fibreNetworkPointsAreMarkedAndSearched() {
        OFCActivity ofc = open("Optical Fibre Network", OFCActivity.class);
        waitForMarkers(() -> ofc.googleMap, 3);
        ofc.searchField.setText("udyog");
        waitForMarkers(() -> ofc.googleMap, 1);
        assertEquals("OFC node, Udyog Vihar", title(ofc.googleMap, 0));
    }
}
