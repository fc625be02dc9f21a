/*
 * Keeps the signed-in user for one FirebaseApp and the token response that goes with it. The
 * constructor builds a storage namespace from the app name and application ID, restores any stored
 * user and token from SharedPreferences, and passes them to updateCurrentUser. updateCurrentUser
 * is the main path: it merges the incoming user, can persist the user JSON and the token response,
 * notifies ID-token and auth-state listeners only when something changed, and schedules a refresh
 * through a TokenRefreshManager created on first use. getAccessToken returns the cached token or
 * sends a refresh request through ApiClient. signOut clears both stored keys, notifies listeners
 * with null and cancels any pending refresh.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzv;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseError;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzn;

import app.FirebaseApp;
import app.TokenChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.TokenCallback;

import api.ApiClient;
import api.ApiClientBase;
import api.ClientConfig;
import api.ErrorMapper;
import api.TokenOperation;
import api.TokenRequest;

import runnable.NotifyRunnable;

import session.InternalAuthProvider;
import session.UserStorage;
import session.TokenRefreshManager;
import session.TokenRefreshWorker;
import session.TaskExecutor;
import session.TokenResults;

import token.TokenResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth implements InternalAuthProvider {

  public final UserStorage userStorage;
  public FirebaseUser currentUser;
  public final FirebaseApp firebaseApp;
  public final ApiClient apiClient;
  /**
   * Null until the first updateCurrentUser call or setTokenRefreshManager; signOut checks for null
   * before cancelling a refresh.
   */
  public TokenRefreshManager tokenRefreshManager;
  /**
   * Copy-on-write lists let iteration run without locking while other threads add or remove
   * entries.
   */
  public final CopyOnWriteArrayList authStateListeners;
  public final CopyOnWriteArrayList idTokenListeners;
  public final CopyOnWriteArrayList internalListeners;
  public final TaskExecutor executor;

  /**
   * checkNotEmpty throws when the app options carry no API key, so construction fails before any
   * storage is touched.
   */
  public FirebaseAuth(FirebaseApp size) {
    size.checkNotDeleted();
    FirebaseOptions options = size.options;
    String apiKey = Preconditions.checkNotEmpty(options.getApiKey());
    ClientConfig config = new ClientConfig(apiKey);
    size.checkNotDeleted();
    Context context = size.applicationContext;
    ApiClient client = new ApiClient(context, config);
    size.checkNotDeleted();
    size.checkNotDeleted();
    String encodedName = Base64Utils.encodeUrlSafeNoPadding(size.name.getBytes());
    size.checkNotDeleted();
    // The namespace joins the URL-safe, unpadded Base64 of the app name and of the application ID
    // with "+", so each app and ID pair gets its own preferences.
    String apiKeyId = encodedName + "+" + Base64Utils.encodeUrlSafeNoPadding(options.getApplicationId().getBytes());
    UserStorage storage = new UserStorage(context, apiKeyId);
    this.firebaseApp = Preconditions.checkNotNull(size);
    this.apiClient = Preconditions.checkNotNull(client);
    this.userStorage = Preconditions.checkNotNull(storage);
    this.authStateListeners = new CopyOnWriteArrayList<>();
    this.idTokenListeners = new CopyOnWriteArrayList<>();
    this.internalListeners = new CopyOnWriteArrayList<>();
    this.executor = TaskExecutor.INSTANCE;

    // restore the persisted user, if any
    SharedPreferences preferences = this.userStorage.preferences;
    zzao token = null;
    String json = preferences.getString("com.google.firebase.auth.FIREBASE_USER", null);
    zzl storedUser;
    if (!TextUtils.isEmpty(json)) {
      try {
        JSONObject object = new JSONObject(json);
        // Only JSON whose type matches DefaultFirebaseUser, ignoring case, is parsed. Another
        // type, malformed JSON or a parse exception leaves no restored user instead of failing
        // construction.
        if (object.has("type") && "com.google.firebase.auth.internal.DefaultFirebaseUser"
          .equalsIgnoreCase(object.optString("type"))) {
          storedUser = this.userStorage.parseUser(object);
        } else {
          storedUser = null;
        }
      } catch (Exception e) {
        storedUser = null;
      }
    } else {
      storedUser = null;
    }
    // currentUser is set before the token lookup, so updateCurrentUser below compares the stored
    // user with itself; sameUser is true and auth-state listeners are not notified for a restore.
    this.currentUser = storedUser;

    if (storedUser != null) {
      UserStorage userStore = this.userStorage;
      Preconditions.checkNotNull(storedUser);
      // The token response is read under the fixed prefix followed by storedUser.h.a.
      String tokenJson = userStore.preferences.getString(
        "com.google.firebase.auth.GET_TOKEN_RESPONSE." + storedUser.h.a, null);
      if (tokenJson != null) {
        token = zzao.zzs(tokenJson);
      }

      if (token != null) {
        // persist is false because both values were just read from storage and need no rewrite.
        this.updateCurrentUser(this.currentUser, token, false);
      }
    }
  }

  @Keep
  public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
    // Fetches the FirebaseAuth component registered in the given app's container; @Keep stops code
    // shrinkers from removing this reflective entry point.
    return (FirebaseAuth) app.get(FirebaseAuth.class);
  }

  @Keep
  public static FirebaseAuth getInstance() {
    return (FirebaseAuth) FirebaseApp.getInstance().get(FirebaseAuth.class);
  }

  public final Task getAccessToken(boolean forceRefresh) {
    FirebaseUser user = this.currentUser;
    if (user == null) {
      // With no signed-in user the task fails with ERROR_NO_SIGNED_IN_USER and no request is made.
      return Tasks.forException(ErrorMapper.toException(new Status(FirebaseError.ERROR_NO_SIGNED_IN_USER)));
    }

    zzao tokenResponse = user.x();
    // The cached token is reused only when it reports valid and no refresh was forced; otherwise
    // its refresh token drives a network request.
    if (tokenResponse.isValid() && !forceRefresh) {
      return Tasks.forResult(TokenResults.fromToken(tokenResponse.zzaw()));
    }

    String refreshToken = tokenResponse.zzap();
    TokenCallback callback = new TokenCallback(this);
    ApiClientBase client = this.apiClient;
    TokenOperation operation = new TokenOperation(refreshToken);
    // Each required operation field is null-checked with a message, so a missing one throws
    // NullPointerException here rather than later during execution. The same TokenCallback handles
    // both success and failure.
    operation.app = Preconditions.checkNotNull(this.firebaseApp, "firebaseApp cannot be null");
    operation.user = Preconditions.checkNotNull(user, "firebaseUser cannot be null");
    operation.callback = Preconditions.checkNotNull(callback, "external callback cannot be null");
    operation.failureCallback = Preconditions.checkNotNull(callback, "external failure callback cannot be null");
    TokenRequest request = new TokenRequest(operation, "getAccessToken");
    GoogleApi api = client.getApi(request);
    // A null API means the request is never sent, and the caller gets a failed task with status
    // ERROR_INTERNAL_ERROR.
    if (api == null) {
      return Tasks.forException(ErrorMapper.toException(new Status(FirebaseError.ERROR_INTERNAL_ERROR,
        "Unable to connect to GoogleApi instance - Google Play Services may be unavailable")));
    }
    return api.doRead(request);
  }

  /**
   * The token key is built from getUid() before currentUser is cleared. The user key is removed
   * and listeners get null even when nobody was signed in.
   */
  public final void signOut() {
    FirebaseUser user = this.currentUser;
    UserStorage storage = this.userStorage;
    if (user != null) {
      Preconditions.checkNotNull(user);
      String key = "com.google.firebase.auth.GET_TOKEN_RESPONSE." + user.getUid();
      storage.preferences.edit().remove(key).apply();
      this.currentUser = null;
    }

    storage.preferences.edit().remove("com.google.firebase.auth.FIREBASE_USER").apply();
    this.notifyIdTokenListeners(null);
    this.notifyAuthStateListeners(null);
    TokenRefreshManager manager = this.tokenRefreshManager;
    if (manager != null) {
      TokenRefreshWorker worker = manager.refresher;
      // Only the worker's pending refresh runnable is removed from its handler; the manager itself
      // stays installed for the next sign-in.
      worker.handler.removeCallbacks(worker.refreshRunnable);
    }
  }

  /**
   * Both flags are computed before any mutation. No current user sets both true; same uid with a
   * different token changes only the token; a different uid changes both; same uid and same token
   * changes neither.
   */
  public final void updateCurrentUser(FirebaseUser user, zzao tokenResponse, boolean persist) {
    Preconditions.checkNotNull(user);
    Preconditions.checkNotNull(tokenResponse);
    FirebaseUser current = this.currentUser;
    boolean userChanged = true;
    boolean tokenChanged;
    if (current == null) {
      tokenChanged = true;
    } else {
      boolean sameToken = current.x().zzaw().equals(tokenResponse.zzaw());
      boolean sameUser = this.currentUser.getUid().equals(user.getUid());
      tokenChanged = !(sameUser && sameToken);
      if (sameUser) {
        userChanged = false;
      }
    }

    Preconditions.checkNotNull(user);
    // An existing current user object is kept rather than replaced, so the incoming user is
    // applied to it through t and v.
    current = this.currentUser;
    if (current == null) {
      this.currentUser = user;
    } else {
      current.t(user.b());
      if (!user.s()) {
        this.currentUser.v();
      }
    }

    if (persist) {
      UserStorage storage = this.userStorage;
      FirebaseUser savedUser = this.currentUser;
      Preconditions.checkNotNull(savedUser);
      JSONObject object = new JSONObject();
      String serialized;
      // Only zzl instances are serialized. Any other FirebaseUser yields null, and the empty check
      // below then skips the write.
      if (zzl.class.isAssignableFrom(savedUser.getClass())) {
        zzl internalUser = (zzl) savedUser;

        try {
          object.put("cachedTokenState", internalUser.a.toJson());
          // The stored applicationName comes from the FirebaseApp looked up by internalUser.i,
          // which must not be deleted.
          FirebaseApp app = FirebaseApp.getInstance(internalUser.i);
          app.checkNotDeleted();
          object.put("applicationName", app.name);
          object.put("type", "com.google.firebase.auth.internal.DefaultFirebaseUser");
          if (internalUser.k != null) {
            JSONArray userInfos = new JSONArray();
            List infoList = internalUser.k;

            for (int index = 0; index < infoList.size(); ++index) {
              userInfos.put(((zzh) infoList.get(index)).toJson());
            }

            object.put("userInfos", userInfos);
          }

          object.put("anonymous", internalUser.s());
          object.put("version", "2");
          zzn metadata = internalUser.o;
          if (metadata != null) {
            JSONObject metadataJson = new JSONObject();

            // A failure while filling the metadata is ignored, so the user record is still saved.
            try {
              metadataJson.put("lastSignInTimestamp", metadata.a);
              metadataJson.put("creationTimestamp", metadata.h);
            } catch (JSONException ignored) {
            }

            object.put("userMetadata", metadataJson);
          }

          serialized = object.toString();
        } catch (Exception e) {
          storage.logger.wtf("Failed to turn object into JSON", e);
          // Any other serialization failure is logged and rethrown as zzv. This aborts the update
          // before listeners run or the token response is stored.
          throw new zzv(e);
        }
      } else {
        serialized = null;
      }

      if (!TextUtils.isEmpty(serialized)) {
        storage.preferences.edit().putString("com.google.firebase.auth.FIREBASE_USER", serialized).apply();
      }
    }

    if (tokenChanged) {
      FirebaseUser updated = this.currentUser;
      if (updated != null) {
        // The new token response is attached only when the token changed, and the ID-token
        // listeners then see the updated user.
        updated.u(tokenResponse);
      }

      this.notifyIdTokenListeners(this.currentUser);
    }

    if (userChanged) {
      this.notifyAuthStateListeners(this.currentUser);
    }

    // The token response is stored under the incoming user's uid, after listeners have been
    // notified.
    if (persist) {
      UserStorage storage = this.userStorage;
      Preconditions.checkNotNull(user);
      Preconditions.checkNotNull(tokenResponse);
      storage.preferences.edit()
        .putString("com.google.firebase.auth.GET_TOKEN_RESPONSE." + user.getUid(),
          tokenResponse.toJson()).apply();
    }

    TokenRefreshManager manager;
    // The lock makes concurrent calls create and install at most one manager.
    synchronized (this) {
      if (this.tokenRefreshManager == null) {
        this.setTokenRefreshManager(new TokenRefreshManager(this.firebaseApp));
      }

      manager = this.tokenRefreshManager;
    }

    zzao currentToken = this.currentUser.x();
    if (currentToken != null) {
      // expiry in seconds (one hour if unknown) converted to millis past the issue time
      long expiresIn = currentToken.zzaq();
      // For example, zzaq() of 0 gives 3600 × 1000 = 3,600,000 ms added to zzay(), and 1800 gives
      // 1,800,000 ms.
      long refreshAt = (expiresIn <= 0L ? 3600L : expiresIn) * 1000L + currentToken.zzay();
      TokenRefreshWorker worker = manager.refresher;
      worker.refreshTime = refreshAt;
      // Setting retryDelay to -1 resets any earlier retry state for the new schedule.
      worker.retryDelay = -1L;
      // A refresh is scheduled only when token listeners exist and the manager is not paused;
      // otherwise refreshTime is just stored.
      if (manager.listenerCount > 0 && !manager.paused) {
        manager.refresher.schedule();
      }
    }
  }

  /**
   * Installs the manager as the app's listener-count callback and reports the current
   * token-listener count right away, so listenerCount is correct before updateCurrentUser checks
   * it.
   */
  public final synchronized void setTokenRefreshManager(TokenRefreshManager manager) {
    this.tokenRefreshManager = manager;
    FirebaseApp app = this.firebaseApp;
    (app.listenerCountCallback = Preconditions.checkNotNull(manager)).onCountChanged(app.tokenListeners.size());
  }

  public final void notifyIdTokenListeners(FirebaseUser user) {
    String idToken;
    if (user != null) {
      idToken = user.z();
    } else {
      idToken = null;
    }

    // A null user yields a TokenResult holding a null token, which is what signOut sends.
    TokenResult tokenValue = new TokenResult(idToken);
    Runnable task = () -> {
      // The app's tokenListeners are read when the task runs on the executor, not when it is
      // submitted.
      for (TokenChangeListener listener : firebaseApp.tokenListeners) {
        listener.onIdTokenChanged(tokenValue);
      }
    };
    this.executor.execute(task);
  }

  public final void notifyAuthStateListeners(FirebaseUser user) {
    // The runnable gets this instance and 7 and runs on the shared executor like the ID-token
    // notification.
    NotifyRunnable task = new NotifyRunnable(this, 7);
    this.executor.execute(task);
  }
}
