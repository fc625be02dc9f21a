package handlers;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;

import java.io.File;
import java.util.Collections;

import app.attachment.MediaPickerCallback;
import app.callback.ImagePickerListener;
import app.callbacks.SendMessageCallback;
import app.comments.ComplaintRequest;
import app.comments.UserInfo;
import app.incident.Attachment;
import app.upload.UploadResult;
import network.ComplaintsApiClient;

/**
 * A comment's attachment: the picked file is uploaded with the comment typed so far; once the
 * file service holds it, the comment is filed in the complaint's history with the file as its
 * media (typed "image" when its address names a picture).
 */
public final class AttachmentResultListener implements MediaPickerCallback, ImagePickerListener {

    public final ComplaintsCommentsActivity activity;
    public final String comment;

    public AttachmentResultListener(ComplaintsCommentsActivity activity) {
        this(activity, null);
    }

    public AttachmentResultListener(ComplaintsCommentsActivity activity, String comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onGallery(File file) {
        activity.uploadAttachment(file, activity.commentEdit.getText().toString());
    }

    @Override
    public void onCamera(File file) {
        activity.uploadAttachment(file, activity.commentEdit.getText().toString());
    }

    @Override
    public void onAudio(Intent intent) {
        String path = intent.getStringExtra("audio_record_path");
        if (path != null) {
            activity.uploadAttachment(new File(path), activity.commentEdit.getText().toString());
        }
    }

    @Override
    public void onVideo(File file, Bitmap bitmap) {
        activity.uploadAttachment(file, activity.commentEdit.getText().toString());
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        Attachment attachment = new Attachment();
        attachment.setUrl(uploadResult.getDownloadUrl());
        if (uploadResult.getDownloadUrl().matches("(?i).*\\.(jpe?g|png|gif|bmp|webp)$")) {
            attachment.setImageType();
        }
        ComplaintRequest request = new ComplaintRequest();
        request.setMessage(comment);
        request.setMedia(Collections.singletonList(attachment));
        request.setIssueId(activity.issueResponse.getTaskId());
        request.setCreatedAt(activity.issueResponse.getCreated());
        request.setStatus(activity.issueResponse.getState());
        UserInfo user = new UserInfo();
        user.setFirstName("" + activity.getAppPreferences().getUDFirstName(activity.getApplicationContext()));
        user.setUserId("" + activity.getAppPreferences().getUDuserID(activity.getApplicationContext()));
        user.setRole("" + activity.getAppPreferences().getUDRole(activity.getApplicationContext()));
        user.validate();
        request.setUser(user);
        request.validate();
        SendMessageCallback callback = new SendMessageCallback(activity);
        callback.listener = activity;
        ComplaintsApiClient.getApiService(activity).sendAttachmentInTaskHistory("tenant.example", new Gson().toJsonTree(request)).enqueue(callback);
    }

    @Override
    public void onFailure(String message) {
        activity.onFailure(message);
    }
}
