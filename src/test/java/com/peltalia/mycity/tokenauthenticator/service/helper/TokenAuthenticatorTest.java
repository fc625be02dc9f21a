package com.peltalia.mycity.tokenauthenticator.service.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peltalia.mycity.utils.helper.AppPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.StandInServer;

/**
 * The session job behind every signed-in call: a refused call gets a fresh token pair from the
 * token endpoint and is sent again; a refused refresh, or another refusal, ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenAuthenticatorTest {

    private Application context;
    private final AppPreferences preferences = new AppPreferences();

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        context = RuntimeEnvironment.getApplication();
    }

    private static void post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder()
                .url("https://city-portal.example/" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(path + " " + response.code(), response.isSuccessful());
        }
    }

    /** Signs the number up on the stand-in and keeps what the OTP screen keeps: number and OTP. */
    private String signedUp(String mobile) throws Exception {
        post("citizen/1.0.0/tentative-users/gurugram.com/signup-mobile",
                new JSONObject().put("mobile", mobile).put("firstname", "Asha").put("applicationId", "CITIZEN"));
        String otp = StandInServer.lastOtp(mobile);
        post("citizen/1.0.0/tentative-otp/gurugram.com/validate-otp", new JSONObject().put("mobile", mobile).put("pin", otp));
        preferences.setUDMobileNumber(context, mobile);
        preferences.setUDUserPassword(context, otp);
        preferences.setToken(context, "expired");
        return otp;
    }

    private static Response refused(int code) {
        Request request = new Request.Builder()
                .url("https://citizen-portal.example/citizen/1.0.0/users/gurugram.com/getdetails")
                .header("Authorization", "Bearer expired")
                .build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("refused").build();
    }

    private boolean sessionOutSent() {
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            if ("SEESION_OUT".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRefusedCallIsSentAgainWithAFreshToken() throws Exception {
        signedUp("9000000101");

        Request retry = new TokenAuthenticator(context).authenticate(null, refused(401));

        String token = preferences.getToken(context);
        assertNotEquals("expired", token);
        assertEquals(Collections.singletonList("Bearer " + token), retry.headers("Authorization"));
        assertNotEquals("none", preferences.getRefreshToken(context));
        assertEquals(false, sessionOutSent());
    }

    @Test
    public void aRetryThatIsRefusedAgainIsNotRetriedOnceMore() throws Exception {
        signedUp("9000000104");
        Response again = refused(401).newBuilder().priorResponse(refused(401)).build();

        assertNull(new TokenAuthenticator(context).authenticate(null, again));
        assertEquals("expired", preferences.getToken(context));
    }

    @Test
    public void aRefusedRefreshOrAnotherRefusalEndsTheSession() throws Exception {
        String otp = signedUp("9000000102");
        preferences.setUDUserPassword(context, otp + "9");

        assertNull(new TokenAuthenticator(context).authenticate(null, refused(401)));
        assertTrue(sessionOutSent());
        assertEquals("none", preferences.getUDMobileNumber(context));

        shadowOf(context).clearBroadcastIntents();
        signedUp("9000000103");
        assertNull(new TokenAuthenticator(context).authenticate(null, refused(407)));
        assertTrue(sessionOutSent());
        assertEquals("none", preferences.getUDMobileNumber(context));
    }
}
