package com.peltalia.grievances.activities;

import static com.peltalia.grievances.activities.ComplaintScreensTest.firstRow;
import static com.peltalia.grievances.activities.ComplaintScreensTest.layOut;
import static com.peltalia.grievances.activities.ComplaintScreensTest.raise;
import static com.peltalia.grievances.activities.ComplaintScreensTest.tasksOf;
import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.model.LatLng;
import com.peltalia.mycity.gurugrampayments.activity.PropertyTaxSearchActivity;
import com.peltalia.mycity.gurugrampayments.activity.WaterAndSewageTaxActivity;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicHomeJobsTest;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.SignedInCitizen;

import app.grievances.handlers.ComplaintsMapFragment;
import app.incident.Incident;
import network.ComplaintsApiClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import host.ShadowRetrofitPlatform;

/**
 * A citizen's complaints on the map, by search, in detail with images and comments,
 * edited, deleted and rated from their rows; the payment screens from their tiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class ComplaintJobsTest {

    private final AppPreferences preferences = new AppPreferences();
    private Application context;
    private String userId;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        userId = ComplaintScreensTest.newCitizen(context);
    }

    /** The dashboard once its list shows this many of the citizen's complaints. */
    private static ComplaintsMapFragment dashboardList(ComplaintsDashboardActivity dashboard, int count) {
        waitFor(() -> dashboard.allIssuesFragment != null && dashboard.allIssuesFragment.fragment.items.size() == count);
        return dashboard.allIssuesFragment.fragment;
    }

    private ComplaintsDashboardActivity raiseAndOpen(String... descriptions) throws Exception {
        for (String description : descriptions) {
            raise(userId, description);
        }
        ComplaintsDashboardActivity dashboard = Robolectric.buildActivity(ComplaintsDashboardActivity.class).setup().get();
        dashboardList(dashboard, descriptions.length);
        return dashboard;
    }

    @Test
    public void theMapShowsEachComplaintWhereItWasRaised() throws Exception {
        ComplaintsDashboardActivity dashboard = raiseAndOpen("Overflowing drain");
        ComplaintsMapFragment all = dashboard.allIssuesFragment.fragment;
        dashboard.mapListToggle.setChecked(false);
        LatLng position = all.googleMap.getMarkers().get(0).getPosition();
        assertEquals(28.45, position.latitude, 1e-9);
        assertEquals(77.07, position.longitude, 1e-9);
    }

    @Test
    public void theMapShownAgainKeepsOneMarkerPerComplaint() throws Exception {
        ComplaintsDashboardActivity dashboard = raiseAndOpen("Overflowing drain");
        ComplaintsMapFragment all = dashboard.allIssuesFragment.fragment;
        dashboard.mapListToggle.setChecked(false);
        dashboard.mapListToggle.setChecked(true);
        dashboard.mapListToggle.setChecked(false);
        assertEquals(1, all.googleMap.getMarkers().size());
    }

    @Test
    public void searchFindsAComplaintByItsDescription() throws Exception {
        ComplaintsDashboardActivity dashboard = raiseAndOpen("Overflowing drain", "Pothole on the main road");
        // The dashboard's menu with its search, as the activity makes it (its theme has no action bar).
        MenuBuilder menu = new MenuBuilder(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search_complaints).getActionView();
        search.setQuery("POTHOLE", false);
        ComplaintsMapFragment all = dashboard.allIssuesFragment.fragment;
        assertEquals(1, all.issuesList.getAdapter().getItemCount());
        assertEquals("Pothole on the main road", ((Incident) all.items.get(0)).getDescription());
        search.setQuery("", false);
        assertEquals(2, all.issuesList.getAdapter().getItemCount());
    }

    /** The details of the dashboard's first complaint, opened from its row. */
    private ComplaintDetails openDetails(ComplaintsDashboardActivity dashboard) {
        View row = firstRow(dashboard.allIssuesFragment.fragment.issuesList);
        assertEquals("Garbage not collected", ((TextView) row.findViewById(R.id.issue_type)).getText().toString());
        row.findViewById(R.id.issues).performClick();
        return Robolectric.buildActivity(ComplaintDetails.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @Test
    public void detailsShowTheDescriptionTypeAndImagesFullScreen() throws Exception {
        ComplaintDetails details = openDetails(raiseAndOpen("Overflowing drain at Sector 44"));
        assertEquals("Overflowing drain at Sector 44", details.issueDescription.getText().toString());
        assertEquals("Garbage not collected", details.eventName.getText().toString());

        layOut(details.attachmentsRecycler);
        details.attachmentsRecycler.getChildAt(0).findViewById(R.id.image_attach).performClick();
        ImageFullScreenActivity viewer = Robolectric.buildActivity(ImageFullScreenActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(1, viewer.imagePager.getAdapter().getCount());
        assertEquals(1, viewer.imagePager.getChildCount());
    }

    @Test
    public void aSentCommentIsListedAndStillThereWhenReopened() throws Exception {
        ComplaintDetails details = openDetails(raiseAndOpen("Overflowing drain"));
        details.eventLog.performClick();
        Intent history = shadowOf(details).getNextStartedActivity();
        ComplaintsCommentsActivity comments = Robolectric.buildActivity(ComplaintsCommentsActivity.class, history).setup().get();
        waitFor(() -> comments.commentLayout.getVisibility() == View.VISIBLE);
        comments.commentEdit.setText("Still overflowing this morning");
        comments.sendButton.performClick();
        waitFor(() -> comments.comments.size() == 1);

        ComplaintsCommentsActivity reopened = Robolectric.buildActivity(ComplaintsCommentsActivity.class, history).setup().get();
        waitFor(() -> reopened.comments.size() == 1);
        layOut(reopened.commentsList);
        assertEquals("Still overflowing this morning",
                ((TextView) reopened.commentsList.getChildAt(0).findViewById(R.id.comment)).getText().toString());
    }

    /** Picks an item of the first row's menu. */
    private static void pickFromRowMenu(ComplaintsDashboardActivity dashboard, int item) {
        View menu = firstRow(dashboard.allIssuesFragment.fragment.issuesList).findViewById(R.id.issue_options_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void theRowMenuEditsTheComplaintWithItsTypeKept() throws Exception {
        ComplaintsDashboardActivity dashboard = raiseAndOpen("Overflowing drain");
        pickFromRowMenu(dashboard, R.id.edit_issue);
        ShadowActivity.IntentForResult opened = shadowOf(dashboard).getNextStartedActivityForResult();
        PushEventActivity edit = Robolectric.buildActivity(PushEventActivity.class, opened.intent).setup().get();
        assertEquals("Overflowing drain", edit.descriptionEditText.getText().toString());
        assertEquals("Garbage not collected", edit.grievanceTypeValueTextView.getText().toString());

        edit.descriptionEditText.setText("Overflowing drain, now flooding the lane");
        edit.proceedButton.performClick();
        waitFor(edit::isFinishing);
        Incident saved = tasksOf(userId).get(0);
        assertEquals("Overflowing drain, now flooding the lane", saved.getDescription());
        assertEquals("Garbage not collected", saved.getEventName());

        shadowOf(dashboard).receiveResult(opened.intent, shadowOf(edit).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "Overflowing drain, now flooding the lane".equals(
                ((Incident) dashboard.allIssuesFragment.fragment.items.get(0)).getDescription()));
    }

    @Test
    public void theRowMenuDeletesTheComplaintAtTheBackend() throws Exception {
        ComplaintsDashboardActivity dashboard = raiseAndOpen("Overflowing drain", "Pothole on the main road");
        pickFromRowMenu(dashboard, R.id.delete_issue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            try {
                return tasksOf(userId).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Overflowing drain", tasksOf(userId).get(0).getDescription());
    }

    @Test
    public void aResolvedComplaintIsRatedFromItsRow() throws Exception {
        SignedInCitizen.signIn(context, String.format("98%08d", System.nanoTime() % 100000000L));
        // The citizen whose resolved complaint the stand-in holds.
        preferences.setUDUserID(context, "citizen-resolved");
        ComplaintsDashboardActivity dashboard = Robolectric.buildActivity(ComplaintsDashboardActivity.class).setup().get();
        View feedback = firstRow(dashboardList(dashboard, 1).issuesList).findViewById(R.id.feedback_layout);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog answers = (AlertDialog) ShadowDialog.getLatestDialog();
        answers.getListView().performItemClick(null, 1, 1);

        String token = "Bearer " + preferences.getToken(context);
        waitFor(() -> {
            try {
                return !ComplaintsApiClient.getApiService(context).getFeedbackList(token, "{\"where\":{\"taskId\":\"task-resolved-1\",\"rating\":3}}")
                        .execute().body().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    @Config(application = com.peltalia.mycity.BaseApplication.class)
    public void thePaymentAndPassTilesOpenTheirScreens() throws Exception {
        preferences.setIsUserAlreadyLoggedIn(context, true);
        DynamicSectionHomeAppActivity home = DynamicHomeJobsTest.openHome();
        String[][] routes = {
                {"Property Tax", PropertyTaxSearchActivity.class.getName()},
                {"Water and Sewage Tax", WaterAndSewageTaxActivity.class.getName()},
                {"Movement Pass", com.peltalia.mycity.gurugramcomplaints.activity.MomentPassDashboardActivity.class.getName()}};
        for (String[] route : routes) {
            DynamicHomeJobsTest.tile(home, route[0]).findViewById(com.peltalia.mycity.R.id.image_layout).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(route[0], route[1], opened.getComponent().getClassName());
            assertEquals(route[0], opened.getStringExtra("title"));
        }
    }
}
