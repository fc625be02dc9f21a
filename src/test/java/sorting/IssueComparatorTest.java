package sorting;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.comments.ComplaintRequest;
import app.comments.UserInfo;
import app.incident.Incident;

import org.junit.Test;

/**
 * The rules the complaint lists and requests carry: the dashboard's order, and the request values
 * that were never stored.
 */
public class IssueComparatorTest {

    private static Incident incident(String taskId, String lastUpdated) {
        String json = lastUpdated == null ? "{\"taskId\":\"" + taskId + "\"}"
                : "{\"taskId\":\"" + taskId + "\",\"lastUpdated\":\"" + lastUpdated + "\"}";
        return new Gson().fromJson(json, Incident.class);
    }

    @Test
    public void complaintsRunFromTheLastUpdatedWithUndatedOnesLast() {
        List<Object> issues = new ArrayList<>(Arrays.asList(
                incident("a", "2026-12-01T09:00:00.000Z"),
                incident("b", null),
                incident("c", "2026-12-03T08:00:00.000Z"),
                incident("d", "2026-12-01T10:30:00.000Z")));
        for (int kind : new int[]{2, 3}) {
            Collections.shuffle(issues);
            issues.sort(new IssueComparator(kind));
            StringBuilder order = new StringBuilder();
            for (Object issue : issues) {
                order.append(((Incident) issue).getTaskId());
            }
            assertEquals("cdab", order.toString());
        }
    }

    @Test
    public void missingPreferenceValuesAreLeftOutOfRequests() {
        UserInfo user = new UserInfo();
        user.setFirstName("Asha");
        user.setUserId("null");
        user.setRole("  ");
        user.validate();
        assertEquals("{\"firstName\":\"Asha\"}", new Gson().toJson(user));

        ComplaintRequest request = new ComplaintRequest();
        request.setMessage("Lights are off");
        request.setIssueId("t-1");
        request.setStatus("null");
        request.setUser(user);
        request.validate();
        assertEquals("{\"comment\":\"Lights are off\",\"issueId\":\"t-1\",\"user\":{\"firstName\":\"Asha\"}}",
                new Gson().toJson(request));
    }
}
