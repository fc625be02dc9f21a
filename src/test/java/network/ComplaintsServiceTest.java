package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.grievances.retrofitlibrary.services.GetDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.comments.ComplaintRequest;
import app.comments.UserInfo;
import app.event.model.EventAddress;
import app.event.model.EventLocation;
import app.event.model.PushEventRequest;
import app.eventtypes.EventType;
import app.incident.Incident;
import app.query.IssueRequest;
import app.query.RequestField;
import app.query.RequestWrapper;
import models.TaskComment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import requests.FeedbackRequest;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The complaint jobs through the app's complaints client (ComplaintsApiClient / GetDataService) and its
 * request and answer models, against the stand-in backend: a complaint is raised and listed back
 * as its task, a comment is filed in its history, feedback is given on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComplaintsServiceTest {

    private GetDataService service;

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
        service = ComplaintsApiClient.getApiService(RuntimeEnvironment.getApplication());
    }

    /** The dashboard's list request (ComplaintsDashboardActivity.loadEvents), for one citizen. */
    private static IssueRequest dashboardRequest(String userId) {
        IssueRequest request = new IssueRequest();
        request.setDefaultInclude();
        request.setLimit(20);
        request.setDefaultOrder();
        request.setSearchafter(new ArrayList<>());
        RequestField user = new RequestField();
        user.setSourceId(userId);
        RequestField task = new RequestField();
        task.setDefaultName();
        ArrayList<RequestField> fields = new ArrayList<>();
        fields.add(user);
        fields.add(task);
        fields.add(user);
        RequestWrapper where = new RequestWrapper();
        where.setAnd(fields);
        request.setWhere(where);
        return request;
    }

    /** A complaint as PushEventActivity.submitPushEvent builds it, with one uploaded photo. */
    private static PushEventRequest complaint(String userId, String description) {
        PushEventRequest event = new PushEventRequest();
        event.setMedia(new ArrayList<>(Collections.singletonList("https://smartcity.example/afs/1.0.0/containers/gurugram.com/download/pit.jpg")));
        EventLocation location = new EventLocation();
        location.setCoordinates(new ArrayList<>(List.of(77.03, 28.46)));
        location.setDefaultType();
        EventAddress address = new EventAddress();
        address.setGeoAddress(location);
        address.setPhysicalAddress("Sector 44, Gurugram");
        address.setDefaultType();
        event.setAddress(address);
        event.setEntityId(new ArrayList<>(Collections.singletonList("entityId1")));
        event.setEntityType("Collection");
        event.setDomain("Sanitation");
        event.applyDefaults();
        event.setEventType("GARBAGE");
        event.setEventMessage(description);
        event.setEventProperties(new ArrayList<>());
        event.setAttachments(new ArrayList<>());
        event.applyDefaultMetadata();
        UserInfo owner = new UserInfo();
        owner.setFirstName("Asha");
        owner.setUserId(userId);
        owner.setRole("null");
        owner.validate();
        event.setOwner(owner);
        return event;
    }

    private static Incident listed(List<Incident> tasks, String description) {
        for (Incident task : tasks) {
            if (description.equals(task.getDescription())) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void raisedComplaintIsListedAsItsTaskAndTakesComments() throws Exception {
        String userId = "citizen-" + System.nanoTime();
        Gson gson = new Gson();
        assertTrue(service.pushEvent("city.example", "ee", "1.0.0", gson.toJsonTree(complaint(userId, "Garbage piled at the corner")))
                .execute().isSuccessful());

        Response<List<Incident>> answer = service.getAllPushedEvents("gurugram.com", "ee", "1.0.0",
                gson.toJsonTree(dashboardRequest(userId))).execute();
        assertTrue(answer.isSuccessful());
        assertEquals(1, answer.body().size());
        Incident task = listed(answer.body(), "Garbage piled at the corner");
        assertNotNull(task);
        assertEquals("OPEN", task.getState());
        assertEquals("GARBAGE", task.getEventType());
        assertEquals(1, task.getTotalCount());
        assertEquals("image", task.getAttachments().get(0).getType());
        // The task comes with the complaint's event and address, as pushed.
        assertNotNull(task.getEvent());
        assertTrue(task.getEvent().getAttachments().isEmpty());

        // A comment, as ComplaintsCommentsClickListener sends it, is listed in the task's history.
        ComplaintRequest comment = new ComplaintRequest();
        comment.setMessage("Still not collected");
        comment.setIssueId(task.getTaskId());
        comment.setCreatedAt(task.getCreated());
        comment.setStatus(task.getState());
        UserInfo writer = new UserInfo();
        writer.setFirstName("Asha");
        writer.setUserId(userId);
        writer.setRole("null");
        writer.validate();
        comment.setUser(writer);
        comment.validate();
        Response<TaskComment> sent = service.sendMessageInTaskHistory("tenant.example", gson.toJsonTree(comment)).execute();
        assertTrue(sent.isSuccessful());
        assertEquals("Still not collected", sent.body().getComment());

        String query = "{\"order\":\"lastUpdated DESC\",\"where\":{\"eventId\":\"" + task.getEventId() + "\"},\"limit\":20}";
        List<TaskComment> history = service.getExecutionLog("gurugram.com", query).execute().body();
        assertEquals(1, history.size());
        assertEquals("Still not collected", history.get(0).getComment());
        assertNotNull(history.get(0).getTime());
    }

    @Test
    public void feedbackOnAComplaintIsKeptForTheCitizen() throws Exception {
        String mobile = "98" + String.valueOf(System.nanoTime()).substring(0, 8);
        String[] session = signIn(mobile);
        String bearer = "Bearer " + session[0];

        assertTrue(service.sendFeedback(bearer, session[1], new Gson().toJsonTree(new FeedbackRequest(1, "task-1"))).execute().isSuccessful());

        List<Object> feedback = service.getFeedbackList(bearer, "{\"where\":{\"citizenId\":\"" + session[1] + "\"}}").execute().body();
        assertEquals(1, feedback.size());
        assertEquals(1.0, ((java.util.Map<?, ?>) feedback.get(0)).get("rating"));
        // Without the citizen's session the service refuses it.
        assertFalse(service.sendFeedback("Bearer none", session[1], new Gson().toJsonTree(new FeedbackRequest(1, "task-1"))).execute().isSuccessful());
    }

    @Test
    public void eventTypesCarryTheirPaging() throws Exception {
        String first = "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":2,\"order\":\"name ASC\"}";
        List<EventType> page = service.getAllEventTypes("city.example", "ee", "1.0.0", first).execute().body();
        assertEquals(2, page.size());
        assertEquals("Garbage not collected", page.get(0).getName());
        assertEquals(3, page.get(1).getPage());
        String after = page.get(1).getSearchAfter().get(0);

        String next = "{\"where\":{\"isCitizenRelated\":\"true\"},\"limit\":2,\"order\":\"name ASC\",\"searchafter\":[\"" + after + "\"]}";
        List<EventType> rest = service.getAllEventTypes("city.example", "ee", "1.0.0", next).execute().body();
        assertEquals(1, rest.size());
        assertEquals("Streetlight not working", rest.get(0).getName());
    }

    /** Signs a new citizen up with the SMS one-time password; the access token and user id. */
    private static String[] signIn(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        JsonObject user = post(client, "citizen/1.0.0/tentative-users/gurugram.com/signup-mobile",
                "{\"mobile\":\"" + mobile + "\",\"firstname\":\"Asha\",\"applicationId\":\"CITIZEN\"}");
        post(client, "citizen/1.0.0/tentative-otp/gurugram.com/validate-otp",
                "{\"mobile\":\"" + mobile + "\",\"pin\":\"" + StandInServer.lastOtp(mobile) + "\"}");
        JsonObject token = post(client, "ds/1.0.0/public/token", "{\"grantType\":\"mobile\",\"username\":\"" + mobile
                + "\",\"password\":\"" + StandInServer.lastOtp(mobile) + "\",\"tenantId\":\"gurugram.com\"}");
        return new String[]{token.get("accesstoken").getAsString(), user.get("userId").getAsString()};
    }

    private static JsonObject post(OkHttpClient client, String path, String json) throws Exception {
        Request request = new Request.Builder().url("https://smartcity.example/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            assertTrue(path, response.isSuccessful());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
