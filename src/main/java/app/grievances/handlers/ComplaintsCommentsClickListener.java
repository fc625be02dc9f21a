/*
 * Click handler for the comments screen, switched by an action code: 0 opens the attachment
 * picker, and every other code sends the typed message to the task's history. Sending builds a
 * ComplaintRequest from the text, the issue's task id, creation time and state, plus the stored
 * user's first name, id and role. It then posts the request as JSON through the complaints API,
 * with a SendMessageCallback that reports back to the activity. When the device is offline,
 * neither the request nor the picker is started.
 */
package app.grievances.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.utils.Utilities;

import app.callbacks.SendMessageCallback;
import app.comments.ComplaintRequest;
import app.comments.UserInfo;
import network.ComplaintsApiClient;

public final  class ComplaintsCommentsClickListener implements View.OnClickListener {
    public final int action;
    public final ComplaintsCommentsActivity activity;
    public ComplaintsCommentsClickListener(ComplaintsCommentsActivity activity,int i){
        this.action = i;
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch(action){
            default:
                // The trimmed text must be non-empty, so an all-blank message gets the field error
                // instead. The message actually sent is the untrimmed text.
                if (activity.commentEdit.getText().toString().trim() != null && activity.commentEdit.getText().toString().trim().length() > 0) {
                    if (Utilities.isOnline(activity)) {
                        activity.loaderView.setVisibility(View.VISIBLE);
                        activity.loaderView.playAnimation();

                        activity.commentLayout.setVisibility(View.GONE);
                        activity.hideSoftKeyboard();
                        ComplaintRequest request = new ComplaintRequest();
                        request.setMessage(activity.commentEdit.getText().toString());
                        request.setIssueId(activity.issueResponse.getTaskId());
                        request.setCreatedAt(activity.issueResponse.getCreated());
                        request.setStatus(activity.issueResponse.getState());
                        UserInfo user = new UserInfo();
                        // Each preference value is concatenated onto an empty string, so a missing
                        // value is sent as the text "null" rather than as a null field.
                        user.setFirstName("" + activity.getAppPreferences().getUDFirstName(activity.getApplicationContext()));
                        user.setUserId("" + activity.getAppPreferences().getUDuserID(activity.getApplicationContext()));
                        user.setRole("" + activity.getAppPreferences().getUDRole(activity.getApplicationContext()));
                        // The user is validated before being attached, and the request once all of
                        // its fields are set.
                        user.validate();
                        request.setUser(user);
                        request.validate();

                        SendMessageCallback callback = new SendMessageCallback(activity);
                        // Setting the activity as listener is how the outcome of the send reaches
                        // the screen.
                        callback.listener = activity;
                        JsonElement requestJson = new Gson().toJsonTree(request);
                        ComplaintsApiClient.getApiService(callback.context).sendMessageInTaskHistory("gurugram.com", requestJson).enqueue(callback);
                    }
                } else {
                    activity.commentEdit.setError("Please enter a message to send");
                }
                break;
            case 0:


                // Focus is cleared even when offline, before anything else happens.
                activity.commentEdit.clearFocus();
                String domainName="tenant.example";
                if (Utilities.isOnline(activity)) {
                    // Both permissions are checked first. If either is still missing, only the
                    // first missing one (storage before camera) is checked again, and the picker
                    // does not open on this click.
                    activity.checkCameraPermission();
                    activity.checkStoragePermission();

                    if (!(activity.storagePermissionGranted && activity.cameraPermissionGranted)) {
                        if (!activity.storagePermissionGranted)
                            activity.checkStoragePermission();
                        else if (!activity.cameraPermissionGranted)
                            activity.checkCameraPermission();
                    } else {
                        // The keyboard is hidden so the attachment options are not covered by it.
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(activity.attachmentButton.getWindowToken(), 0);

                        // The push event screen calls the same method with false in place of true,
                        // and the same limit of 10.
                        activity.getPeltaliaAattachmentView(activity, domainName).showAttachmentOptions(activity.mainLayout, activity, activity, true, 10);

                    }
                }
                break;
        }

    }
}
