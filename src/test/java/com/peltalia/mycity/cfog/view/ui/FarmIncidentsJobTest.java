package com.peltalia.mycity.cfog.view.ui;

import static com.peltalia.mycity.cfog.view.ui.CFogScreensTest.next;
import static com.peltalia.mycity.cfog.view.ui.CFogScreensTest.row;
import static com.peltalia.mycity.cfog.view.ui.CFogScreensTest.text;
import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltalia.grievances.activities.CFOGAdvisoriesActivity;
import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.grievances.activities.ComplaintScreensTest;
import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.UrbanPlanningGraphActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import app.incident.Incident;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The farmer's incidents (opened from the pond dashboard), their details and advisories, the farm
 * token refresh, and the urban planning charts, against the stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class FarmIncidentsJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedInCitizen() {
        StandInServer.ensureStarted();
        new AppPreferences().setUDMobileNumber(context, "+919876500031");
    }

    /** The incidents list, opened from the farmer's picture on the pond dashboard, with this many rows. */
    private CFOGComplaintsActivity openIncidents(int count) {
        Intent pondTile = new Intent(context, cFogDashboardActivity.class).putExtra("type", "MONITOR_MY_POND");
        cFogDashboardActivity dashboard = Robolectric.buildActivity(cFogDashboardActivity.class, pondTile).setup().get();
        dashboard.findViewById(R.id.profile_image).performClick();
        CFOGComplaintsActivity incidents = next(dashboard, CFOGComplaintsActivity.class);
        RecyclerView list = incidents.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getItemCount());
        return incidents;
    }

    @Test
    public void theFarmersIncidentsAreListedNewestFirstAndOpenTheirDetails() {
        CFOGComplaintsActivity incidents = openIncidents(2);
        View incident = row(incidents.findViewById(R.id.recyclerView), 0);
        assertEquals("White spots on shrimp", text(incident, R.id.issue_type));
        assertEquals("OPEN", text(incident, R.id.issue_priority));
        assertEquals("Pond 1, Farooqnagar", text(incident, R.id.author));
        assertEquals("16/12/2026", text(incident, R.id.issue_time));

        incident.findViewById(R.id.issues).performClick();
        View details = next(incidents, CfogComplaintDetails.class).getWindow().getDecorView();
        assertEquals("INCIDENT DETAILS", text(details, R.id.title));
        assertEquals("OPEN", text(details, R.id.issue_status));
        assertEquals("Event name : White spots on shrimp", text(details, R.id.event_name));
        assertEquals("Pond Name : Pond 1, Farooqnagar", text(details, R.id.pond_name));
    }

    @Test
    public void anIncidentWithFivePhotosShowsItsStatusAndPond() {
        JsonObject row = new Gson().fromJson("{\"taskId\":\"INC-1003\",\"label\":\"Fish gasping at the surface\","
                + "\"pondName\":\"Pond 1, Farooqnagar\",\"state\":\"Open\",\"SLA\":60}", JsonObject.class);
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("type", "image");
            photo.addProperty("url", "photo" + i + ".jpg");
            photos.add(photo);
        }
        row.add("attachments", photos);
        Incident incident = new Gson().fromJson(row, Incident.class);
        // The extras of the incidents list's row (CompactComplaintsAdapter)
        Intent open = new Intent(context, CfogComplaintDetails.class).putExtra("issueId", incident.getTaskId())
                .putExtra("allissueresponse", incident).putExtra("maplisttype", false).putExtra("title", "Incidents");
        View details = Robolectric.buildActivity(CfogComplaintDetails.class, open).setup().get().getWindow().getDecorView();
        assertEquals("OPEN", text(details, R.id.issue_status));
        assertEquals("Pond Name : Pond 1, Farooqnagar", text(details, R.id.pond_name));
    }

    @Test
    public void anIncidentReportedAtThePondIsListedByItsName() throws Exception {
        SignedInCitizen.signIn(context, "+919876500031");
        cFogDetailsActivity pond = CFogScreensTest.openPond();
        pond.findViewById(R.id.complaintIconIVID).performClick();
        CFOGPushEventActivity report = next(pond, CFOGPushEventActivity.class);
        report.titleEditText.setText("Fish gasping at the surface");
        report.descriptionEditText.setText("Many fish gasping near the inlet since the morning.");
        ComplaintScreensTest.photoFromCamera(report, report.attachmentsButton);
        report.proceedButton.performClick();
        waitFor(report::isFinishing);

        RecyclerView list = openIncidents(3).findViewById(R.id.recyclerView);
        assertEquals("Fish gasping at the surface", text(row(list, 0), R.id.issue_type));
        assertEquals("OPEN", text(row(list, 0), R.id.issue_priority));
    }

    @Test
    public void anIncidentsAdvisoriesAreListed() {
        CFOGComplaintsActivity incidents = openIncidents(2);
        row(incidents.findViewById(R.id.recyclerView), 1).findViewById(R.id.advisories_layout).performClick();
        CFOGAdvisoriesActivity advisories = next(incidents, CFOGAdvisoriesActivity.class);
        RecyclerView list = advisories.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getItemCount());
        View advisory = row(list, 0);
        assertEquals("Run the backup aerator", text(advisory, R.id.advisories_title));
        assertEquals("Equipment", text(advisory, R.id.advisories_message_type));
        assertEquals("Keep dissolved oxygen above 4 mg/L until the paddle aerator is mended.", text(advisory, R.id.advisories_message));
        assertEquals("12/12/2026", text(advisory, R.id.time));
    }

    @Test
    public void anExpiredFarmSessionIsRefreshedAndGoesOn() {
        new CFogScreensTest().logIn();
        String expired = new AppPreferences().getcFogToken(context);
        StandInServer.expireFarmTokens();

        Intent open = new Intent(context, CFogNotificationsActivity.class).putExtra("type", "MONITOR_MY_POND");
        CFogNotificationsActivity alerts = Robolectric.buildActivity(CFogNotificationsActivity.class, open).setup().get();
        RecyclerView list = alerts.findViewById(com.peltalia.mycity.cfog.R.id.ponds_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotEquals(expired, new AppPreferences().getcFogToken(context));
    }

    @Test
    public void urbanPlanningChartsItsThreeReports() {
        Intent tile = new Intent(context, UrbanPlanningGraphActivity.class).putExtra("title", "Urban Planning");
        UrbanPlanningGraphActivity planning = Robolectric.buildActivity(UrbanPlanningGraphActivity.class, tile).setup().get();
        ListView charts = planning.findViewById(com.peltalia.mycity.R.id.listView1);
        waitFor(() -> charts.getAdapter() != null);
        assertEquals(3, charts.getAdapter().getCount());
    }
}
