package com.google.firebase.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.FirebaseApp;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import session.TokenRefreshManager;
import session.TokenRefreshWorker;

import java.util.Collections;

import token.TokenResult;

@RunWith(RobolectricTestRunner.class)
// The app class needs the whole app; auth needs only a plain application.
@Config(application = Application.class)
public class FirebaseAuthTest {

    private FirebaseApp app;

    @Before
    public void setUp() {
        app = FirebaseApp.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSavedUserAndTokenAreRestoredAndServeTheTokenUntilItExpires() throws Exception {
        FirebaseAuth auth = new FirebaseAuth(app);
        final TokenResult[] heard = new TokenResult[1];
        app.tokenListeners.add(tokenResult -> heard[0] = tokenResult);
        zzao token = new zzao("refresh-1", "access-1", 3600L, System.currentTimeMillis());
        auth.updateCurrentUser(signedIn("uid-1", token), token, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("access-1", heard[0].getToken());

        FirebaseAuth restarted = new FirebaseAuth(app);
        assertEquals("uid-1", restarted.currentUser.getUid());
        assertEquals("Asha", restarted.currentUser.getDisplayName());
        Task valid = restarted.getAccessToken(false);
        assertEquals("access-1", ((TokenResult) valid.getResult()).getToken());
        // a forced refresh needs the sign-in service, which this build does not have
        Task forced = restarted.getAccessToken(true);
        assertEquals(17499, ((ApiException) forced.getException()).getStatusCode());

        restarted.signOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(heard[0].getToken());
        assertNull(new FirebaseAuth(app).currentUser);
        Task signedOut = restarted.getAccessToken(false);
        assertEquals(17495, ((ApiException) signedOut.getException()).getStatusCode());
    }

    @Test
    public void aSavedUserOfAnotherTypeOrNotJsonStartsSignedOut() throws Exception {
        FirebaseAuth auth = new FirebaseAuth(app);
        zzao token = new zzao("refresh-2", "access-2", 3600L, System.currentTimeMillis());
        auth.updateCurrentUser(signedIn("uid-2", token), token, true);
        String saved = auth.userStorage.preferences.getString("com.google.firebase.auth.FIREBASE_USER", null);
        assertTrue(new FirebaseAuth(app).currentUser != null);

        JSONObject otherType = new JSONObject(saved).put("type", "com.example.OtherUser");
        auth.userStorage.preferences.edit().putString("com.google.firebase.auth.FIREBASE_USER", otherType.toString()).commit();
        assertNull(new FirebaseAuth(app).currentUser);

        auth.userStorage.preferences.edit().putString("com.google.firebase.auth.FIREBASE_USER", "{not json").commit();
        assertNull(new FirebaseAuth(app).currentUser);

        JSONObject noInfos = new JSONObject(saved);
        noInfos.remove("userInfos");
        auth.userStorage.preferences.edit().putString("com.google.firebase.auth.FIREBASE_USER", noInfos.toString()).commit();
        assertNull(new FirebaseAuth(app).currentUser);
        assertFalse(auth.userStorage.preferences.getString("com.google.firebase.auth.FIREBASE_USER", "").isEmpty());
    }

    @Test
    public void theTokenRefreshRunsOnlyWhileListenedAndBacksOffAfterFailures() {
        TokenRefreshManager manager = new TokenRefreshManager(app);
        TokenRefreshWorker refresher = manager.refresher;
        refresher.refreshTime = System.currentTimeMillis() + 3600000L;
        manager.onCountChanged(1);
        assertTrue(refresher.handler.hasCallbacks(refresher.refreshRunnable));
        manager.onCountChanged(0);
        assertFalse(refresher.handler.hasCallbacks(refresher.refreshRunnable));

        long[] delays = new long[7];
        for (int failure = 0; failure < delays.length; failure++) {
            refresher.retry();
            delays[failure] = refresher.retryDelay;
        }
        assertArrayEquals(new long[] {30, 60, 120, 240, 480, 960, 960}, delays);
        refresher.cancel();
    }

    /** A user as the sign-in service hands it over: with its token. */
    private static zzl signedIn(String uid, zzao token) throws Exception {
        zzh info = new zzh(new JSONObject().put("userId", uid).put("providerId", "firebase")
                .put("displayName", "Asha").put("email", "asha@example.com"));
        zzl user = new zzl("[DEFAULT]", Collections.singletonList(info), false, new zzn(2L, 1L));
        user.u(token);
        return user;
    }
}
