package com.peltalia.grievances.activities;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.grievances.handlers.ComplaintsMapFragment;
import app.incident.Incident;
import app.query.IssueRequest;
import app.query.RequestField;
import app.query.RequestWrapper;
import network.ComplaintsApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The citizen's complaints through their screens against the stand-in backend: raising one with
 * its type and a photo, the list and map, the details with images and history, feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class ComplaintScreensTest {

    private final AppPreferences preferences = new AppPreferences();
    private Application context;
    private String userId;

    /** A new citizen, signed in on this phone at the city's centre, with the stand-in running; their id. */
    static String newCitizen(Application context) {
        StandInServer.ensureStarted();
        String userId = "citizen-" + System.nanoTime();
        new AppPreferences().setUDUserID(context, userId);
        new AppPreferences().setCurrentLocationLatitude(context, "28.4595");
        new AppPreferences().setCurrentLocationLongitude(context, "77.0266");
        return userId;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        userId = newCitizen(context);
        preferences.setUDFirstName(context, "Asha");
    }

    /** A photo from the camera, through the screen's attachment options. */
    public static void photoFromCamera(Activity screen, View attachments) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachments.performClick();
        shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.camera_selection).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aComplaintIsRaisedWithItsTypeAndAPhotoAndListedAsItsTask() throws Exception {
        PushEventActivity push = Robolectric.buildActivity(PushEventActivity.class,
                new Intent(context, PushEventActivity.class).putExtra("title", "Complaint")).setup().get();
        ShadowActivity shadow = shadowOf(push);

        push.proceedButton.performClick();
        assertTrue(push.descriptionEditText.getError() == null);

        // The type comes from the picker, which lists the citizen-related event types.
        push.grievanceTypeValueTextView.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        SelectComplaintSpinnerItemsActivity select = Robolectric.buildActivity(SelectComplaintSpinnerItemsActivity.class, pick.intent).setup().get();
        waitFor(() -> !select.filteredItems.isEmpty());
        rowNamed(select.itemsRecyclerView, R.id.titleTVID, "Streetlight not working").performClick();
        shadow.receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Streetlight not working", push.grievanceTypeValueTextView.getText().toString());

        photoFromCamera(push, push.attachmentsLayout);
        assertEquals(1, push.mediaItems.size());

        push.descriptionEditText.setText("Short");
        push.proceedButton.performClick();
        assertTrue(push.descriptionEditText.getError() != null);

        push.descriptionEditText.setText("The lamp at the corner of Sector 44 is dark");
        push.proceedButton.performClick();
        waitFor(push::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        List<Incident> tasks = tasksOf(userId);
        assertEquals(1, tasks.size());
        Incident task = tasks.get(0);
        assertEquals("The lamp at the corner of Sector 44 is dark", task.getDescription());
        assertEquals("STREETLIGHT", task.getEventType());
        assertEquals("Streetlight not working", task.getEventName());
        assertEquals("OPEN", task.getState());
        assertEquals("image", task.getAttachments().get(0).getType());
        assertTrue(task.getAttachments().get(0).getUrl().endsWith(".png"));
    }

    @Test
    public void theCitizensComplaintsAreListedPageByPageAndShownOnTheMap() throws Exception {
        for (int i = 1; i <= 21; i++) {
            raise(userId, "Overflowing drain number " + i);
        }
        ComplaintsDashboardActivity dashboard = Robolectric.buildActivity(ComplaintsDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> dashboard.allIssuesFragment != null && dashboard.allIssuesFragment.fragment.items.size() == 20);
        ComplaintsMapFragment all = dashboard.allIssuesFragment.fragment;
        assertEquals(View.VISIBLE, all.issuesList.getVisibility());
        assertEquals(21, all.totalCount);
        assertEquals("Overflowing drain number 21", ((Incident) all.items.get(0)).getDescription());
        View row = firstRow(all.issuesList);
        assertEquals(dashboard.getString(com.peltalia.mycity.commonresources.R.string.issue_raised),
                ((TextView) row.findViewById(R.id.issue_priority)).getText().toString());

        // Scrolled to its end, the list asks for the page after its last complaint.
        all.issuesList.scrollToPosition(19);
        layOut(all.issuesList);
        waitFor(() -> all.items.size() == 21);
        assertEquals("Overflowing drain number 1", ((Incident) all.items.get(20)).getDescription());

        // Unticked, the list switch shows the complaints as markers; a marker opens its details.
        dashboard.mapListToggle.setChecked(false);
        assertEquals(View.VISIBLE, all.mapContainer.getVisibility());
        assertEquals(21, all.googleMap.getMarkers().size());
        all.googleMap.performMarkerClick(all.googleMap.getMarkers().get(0));
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ComplaintDetails.class.getName(), details.getComponent().getClassName());
    }

    /** A complaint of this citizen at Sector 44 with a photo, pushed to the backend directly as the app pushes it. */
    static void raise(String userId, String description) throws Exception {
        String json = "{\"eventType\":\"GARBAGE\",\"eventMessage\":\"" + description + "\",\"owner\":{\"userId\":\"" + userId
                + "\"},\"address\":{\"geoAddress\":{\"coordinates\":[77.07,28.45]}},\"media\":[\"/afs/1.0.0/containers/helper/download/portal.example/CITIZEN/services.png\"]}";
        assertTrue(ComplaintsApiClient.getApiService(RuntimeEnvironment.getApplication()).pushEvent("city.example", "ee", "1.0.0",
                JsonParser.parseString(json)).execute().isSuccessful());
    }

    /** The citizen's tasks as the complaints list asks for them. */
    static List<Incident> tasksOf(String userId) throws Exception {
        IssueRequest request = new IssueRequest();
        request.setDefaultInclude();
        request.setLimit(20);
        request.setDefaultOrder();
        request.setSearchafter(new ArrayList<>());
        RequestField user = new RequestField();
        user.setSourceId(userId);
        ArrayList<RequestField> fields = new ArrayList<>();
        fields.add(user);
        RequestWrapper where = new RequestWrapper();
        where.setAnd(fields);
        request.setWhere(where);
        return ComplaintsApiClient.getApiService(RuntimeEnvironment.getApplication())
                .getAllPushedEvents("gurugram.com", "ee", "1.0.0", new Gson().toJsonTree(request)).execute().body();
    }

    private static View rowNamed(RecyclerView list, int textId, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View firstRow(RecyclerView list) {
        layOut(list);
        return list.getChildAt(0);
    }

    static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
    }
}
