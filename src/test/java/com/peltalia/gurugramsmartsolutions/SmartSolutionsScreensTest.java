package com.peltalia.gurugramsmartsolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.paa.Paa;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.OccupancySearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.MainLooper;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The smart-city screens against the stand-in backend: points of interest on the map, the
 * environment sensors coloured by their readings' bands, the waste complaints listed, searched
 * and made, the parking occupancy searched, the public address speakers on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class SmartSolutionsScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.putExtra("title", "Screen")).setup().get();
    }

    private static int icon(Marker marker) {
        return marker.getIcon().getResourceId();
    }

    @Test
    public void pointsOfTheCheckedTypeAreMarkedAndSearched() {
        POIActivity poi = open(POIActivity.class, new Intent(context, POIActivity.class));
        MainLooper.waitFor(() -> poi.typesArray != null);
        RadioGroup types = poi.radioGroupLayout.findViewById(R.id.buttons_layout);
        assertEquals(3, types.getChildCount());

        RadioButton police = (RadioButton) types.getChildAt(2);
        assertEquals("Police Station", police.getText().toString());
        police.setChecked(true);
        MainLooper.waitFor(() -> poi.googleMap.getMarkers().size() == 2);
        Marker first = poi.googleMap.getMarkers().get(0);
        assertEquals("Object Id: 301", first.getTitle());
        assertEquals("Name: Police Station Sector 29\nCategory: Police Station", first.getSnippet());
        assertEquals(R.mipmap.police, icon(first));
        assertEquals(28.466, first.getPosition().latitude, 1e-9);

        poi.searchEditText.setText("dlf");
        MainLooper.waitFor(() -> poi.googleMap.getMarkers().size() == 1);
        assertEquals("Object Id: 302", poi.googleMap.getMarkers().get(0).getTitle());
        assertEquals(View.VISIBLE, poi.clearSearchIcon.getVisibility());
        poi.clearSearchIcon.performClick();
        MainLooper.waitFor(() -> poi.googleMap.getMarkers().size() == 2);
    }

    @Test
    public void sensorsAreAveragedAndColouredByTheBandOfTheChosenReading() {
        EnvironmentActivity environment = open(EnvironmentActivity.class, new Intent(context, EnvironmentActivity.class));
        MainLooper.waitFor(() -> environment.googleMap != null && environment.googleMap.getMarkers().size() == 3);
        assertEquals("3", environment.totalSensorsValueView.getText().toString());
        assertEquals("2", environment.onlineValueView.getText().toString());
        assertEquals("1", environment.offlineValueView.getText().toString());
        assertEquals("215", environment.aqiValueView.getText().toString());
        // only two sensors report PM1: (15 + 70) / 2
        assertEquals("43", environment.pm1ValueView.getText().toString());

        List<Marker> aqi = environment.googleMap.getMarkers();
        assertEquals(R.drawable.very_good_legend_circle_shape, icon(aqi.get(0)));
        assertEquals(R.drawable.moderate_legend_circle_shape, icon(aqi.get(1)));
        // the offline sensor is grey whatever it read
        assertEquals(R.drawable.grey_light_legend_circle_shape, icon(aqi.get(2)));

        environment.pm25ButtonView.performClick();
        assertEquals(2, environment.selectedIndex);
        List<Marker> pm25 = environment.googleMap.getMarkers();
        assertEquals(R.drawable.very_good_legend_circle_shape, icon(pm25.get(0)));
        assertEquals(R.drawable.poor_legend_circle_shape, icon(pm25.get(1)));
        assertEquals(3, environment.liveBusRecycler.getAdapter().getItemCount());

        environment.searchContactsField.setText("vikas");
        assertEquals(1, environment.googleMap.getMarkers().size());
        assertEquals("Vikas Sadan", environment.googleMap.getMarkers().get(0).getTitle());
    }

    @Test
    public void drainagePointsAreMarkedCountedAndSearched() {
        DrainageActivity drainage = open(DrainageActivity.class, new Intent(context, DrainageActivity.class));
        MainLooper.waitFor(() -> drainage.map != null && drainage.map.getMarkers().size() == 3);
        assertEquals("3", drainage.totalDrainageText.getText().toString());
        assertEquals("1", drainage.onDrainageText.getText().toString());
        assertEquals("1", drainage.offDrainageText.getText().toString());
        assertEquals("1", drainage.errorDrainageText.getText().toString());
        assertEquals("Error", drainage.map.getMarkers().get(2).getSnippet());

        drainage.searchEdit.setText("SOHNA");
        MainLooper.waitFor(() -> drainage.map.getMarkers().size() == 1);
        assertEquals("Drain pump, Sohna Road", drainage.map.getMarkers().get(0).getTitle());
    }

    @Test
    public void cityWasteComplaintsAreListedAndSearched() {
        SWMComplaintsActivity complaints = open(SWMComplaintsActivity.class, new Intent(context, SWMComplaintsActivity.class));
        MainLooper.waitFor(() -> complaints.complaints.size() == 2);
        assertEquals(2, complaints.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, complaints.searchLayout.getVisibility());

        complaints.searchEditText.setText("BUS STOP");
        assertEquals(1, complaints.recyclerView.getAdapter().getItemCount());
        complaints.searchEditText.setText("nothing like it");
        assertEquals(View.GONE, complaints.recyclerView.getVisibility());
        assertEquals(context.getString(R.string.no_search_results_found), complaints.noComplaints.getText().toString());
        complaints.searchEditText.setText("");
        assertEquals(2, complaints.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aCitizensWasteComplaintIsMadeThenListedAndSearched() throws Exception {
        String mobile = "9876500077";
        JsonObject citizen = new JsonObject();
        citizen.addProperty("UserName", "Asha");
        citizen.addProperty("ContactNo", mobile);
        citizen.addProperty("Address", "Sector 44");
        assertTrue(SWMRepository.getSWMClient(context).swmSignupUser(citizen).execute().isSuccessful());
        AppPreferences preferences = new AppPreferences();
        preferences.setUDMobileNumber(context, "+91" + mobile);
        preferences.setCurrentLocationLatitude(context, "28.4595");
        preferences.setCurrentLocationLongitude(context, "77.0266");

        SWMCreateComplaintActivity create = open(SWMCreateComplaintActivity.class, new Intent(context, SWMCreateComplaintActivity.class));
        MainLooper.waitFor(() -> create.categoryList.size() == 3 && create.currentLatLng != null);
        // a complaint needs a category and ten characters of description
        create.proceedButton.performClick();
        assertFalse(create.isFinishing());
        create.selectedCategory = (SWMCategory) create.categoryList.get(2);
        create.descriptionEdit.setText("Too short");
        create.proceedButton.performClick();
        assertTrue(create.descriptionEdit.getError() != null);
        create.descriptionEdit.setText("Bins overflowing near the school gate");
        create.proceedButton.performClick();
        MainLooper.waitFor(create::isFinishing);
        assertEquals(1000, shadowOf(create).getResultCode());

        SWMComplaintsImphalActivity mine = open(SWMComplaintsImphalActivity.class, new Intent(context, SWMComplaintsImphalActivity.class));
        MainLooper.waitFor(() -> mine.complaints.size() == 1);
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        mine.searchEditText.setText("school");
        assertEquals(1, mine.complaints.size());
        mine.searchEditText.setText("market");
        assertEquals(View.VISIBLE, mine.noComplaints.getVisibility());
    }

    @Test
    public void parkingSitesAreSearchedWithTheirFreeSpaces() {
        OccupancySearchActivity parking = open(OccupancySearchActivity.class, new Intent(context, OccupancySearchActivity.class));
        MainLooper.waitFor(() -> parking.sites.size() == 3);
        ListView list = parking.findViewById(R.id.occupancy_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Sector 29 Market (Sector 29): 30 of 120 occupied, 90 free", list.getAdapter().getItem(0));

        EditText search = parking.searchEditText;
        search.setText("sector 29");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("airport");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((TextView) parking.findViewById(R.id.no_results_found)).getVisibility());
    }

    @Test
    public void speakersAreMarkedByTheirState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        ImphalPAAActivity speakers = open(ImphalPAAActivity.class, new Intent(context, ImphalPAAActivity.class));
        MainLooper.settle();
        List<Paa> answer = new Gson().fromJson("["
                + "{\"geometry\":{\"coordinates\":[93.94,24.81]},\"properties\":{\"DeviceId\":{\"val\":\"PA-1\"},\"Status\":{\"val\":\"Active\"},\"Location\":{\"val\":\"Kangla\"}}},"
                + "{\"geometry\":{\"coordinates\":[93.95,24.80]},\"properties\":{\"DeviceId\":{\"val\":\"PA-2\"},\"Status\":{\"val\":\"INACTIVE\"}}},"
                + "{\"geometry\":{\"coordinates\":[93.96,24.79]},\"properties\":{\"DeviceId\":{\"val\":\"PA-3\"},\"Status\":{\"val\":\"Maintenance\"}}},"
                + "{\"geometry\":{\"coordinates\":[]},\"properties\":{\"Status\":{\"val\":\"Active\"}}}]",
                new TypeToken<ArrayList<Paa>>() { }.getType());
        MainLooper.waitFor(() -> speakers.googleMap != null);
        speakers.showSpeakers(answer);
        List<Marker> markers = speakers.googleMap.getMarkers();
        assertEquals(3, markers.size());
        // GeoJSON order: longitude first
        assertEquals(24.81, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(R.mipmap.paa_green, icon(markers.get(0)));
        assertEquals(R.mipmap.paa_red, icon(markers.get(1)));
        assertEquals(R.mipmap.paa_grey, icon(markers.get(2)));
        assertTrue(markers.get(1).getTitle().endsWith(": -"));
    }
}
