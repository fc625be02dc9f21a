/*
 * Handles the signed-in chat user through the FirebaseAuth instance. addProfile sends a new
 * display name and photo URL to the auth service. On success it saves a User record under the
 * user's account node and passes that User back. getCurrentUser builds a User from the signed-in
 * account without a network call. The profile update is put together by hand as an
 * UpdateProfileOperation wrapped in a TokenRequest and sent through the auth instance's API
 * client. The completion of the resulting Task drives the callback.
 */
package com.peltalia.mycity.groupchat;

import android.net.Uri;

import androidx.annotation.NonNull;

import api.ApiClient;
import api.ErrorMapper;
import api.TokenRequest;

import app.FirebaseApp;

import callback.TokenCallback;

import cloudauth.UpdateProfileOperation;

import clouddb.CloudDatabase;
import clouddb.DbReference;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.users.User;

public class ChatUserManagement {

    /**
     * Reassigned from FirebaseAuth.getInstance() in each method, so it keeps no state between
     * calls.
     */
    private FirebaseAuth mFirebaseAuth;
    private static final String TAG = "ChatUserManagement";

    public void register(final String email, final ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
    }

    public void addProfile(String name, String departmentId, String url, final ChatCallback callback) {
        final FirebaseUser firebaseUser = (mFirebaseAuth = FirebaseAuth.getInstance()).currentUser;
        // The department id goes into the display name after an ampersand, so name "Ops" with
        // department "7" gives "Ops&7".
        String displayName = name + "&" + departmentId;
        // String concatenation never yields null, so noDisplayName is always false and the name is
        // always part of the request.
        boolean noDisplayName = displayName == null ? true : false;
        Uri parse = Uri.parse((url));
        final UserProfileChangeRequest request = new UserProfileChangeRequest(displayName,
                parse == null ? null : parse.toString(), noDisplayName, parse == null ? true : false);
        // If no user is signed in, getClass on the null user throws NullPointerException here.
        // That error goes to the caller and the callback is never called.
        firebaseUser.getClass();
        Preconditions.checkNotNull(request);
        final FirebaseAuth auth = FirebaseAuth.getInstance(firebaseUser.w());
        auth.getClass();
        Preconditions.checkNotNull(firebaseUser);
        Preconditions.checkNotNull(request);
        ApiClient apiClient = auth.apiClient;
        FirebaseApp app = auth.firebaseApp;
        // The same TokenCallback is set as both the success and the failure callback of the
        // operation.
        TokenCallback userCallback = new TokenCallback(auth);
        apiClient.getClass();
        UpdateProfileOperation operation = new UpdateProfileOperation(request);
        operation.app = Preconditions.checkNotNull(app, "firebaseApp cannot be null");
        operation.user = Preconditions.checkNotNull(firebaseUser, "firebaseUser cannot be null");
        operation.callback = Preconditions.checkNotNull(userCallback, "external callback cannot be null");
        operation.failureCallback = Preconditions.checkNotNull(userCallback, "external failure callback cannot be null");
        TokenRequest apiCall = new TokenRequest(operation, "updateProfile");
        // If no API instance is available, the task fails at once with ERROR_INTERNAL_ERROR, and the
        // failure reaches the callback through the else branch below.
        GoogleApi googleApi = apiClient.getApi(apiCall);
        (googleApi == null ? Tasks.<Void>forException(ErrorMapper.toException(new Status(FirebaseError.ERROR_INTERNAL_ERROR,
                "Unable to connect to GoogleApi instance - Google Play Services may be unavailable")))
                : googleApi.doWrite(apiCall))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull final Task<Void> task) {
                            // On failure the callback gets only the exception's localized message,
                            // such as the internal-error text when no API instance was found.
                            if (task.isSuccessful()) {
                                User user = new User();
                                user.setDisplayName(firebaseUser.getDisplayName());
                                user.setEmail(firebaseUser.getEmail());
                                user.setPhotoURL(firebaseUser.getPhotoUrl().toString());
                                user.setUid(firebaseUser.f());
                                // The department comes from the method argument, not from the
                                // combined display name.
                                user.setDepartmentId(departmentId);
                                // Device clock in milliseconds, taken when the update completes.
                                user.setTime(System.currentTimeMillis());
                                CloudDatabase dbRef = CloudDatabase.getInstance();
                                // The record's path uses the same value that is stored as the
                                // User's uid, for example /frGroups/Accounts/<uid>/.
                                String groups = "/frGroups/Accounts/" + firebaseUser.f() + "/";
                                DbReference dRef = dbRef.getReference(groups);
                                dRef.setValue(user);
                                // The callback gets the User as soon as the database write is
                                // started, without waiting for that write to finish.
                                callback.onSuccess(user);
                            } else
                                callback.onFailure(task.getException().getLocalizedMessage());
                    }
                });
    }

    /**
     * Without a signed-in user the callback receives a failure, and a missing photo URL is left null.
     * The department is not filled in here, unlike addProfile.
     */
    public void getCurrentUser(ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = mFirebaseAuth.currentUser;
        if (firebaseUser == null) {
            callback.onFailure("No signed-in user");
            return;
        }
        User user = new User();
        user.setUid(firebaseUser.f());
        Uri photoUrl = firebaseUser.getPhotoUrl();
        user.setPhotoURL(photoUrl == null ? null : photoUrl.toString());
        user.setEmail(firebaseUser.getEmail());
        user.setDisplayName(firebaseUser.getDisplayName());
        callback.onSuccess(user);
    }
}
