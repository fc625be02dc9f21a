/*
 * Receives media picked for PushEventActivity and the upload results for it. Audio goes straight
 * into the activity's media and path lists, while camera, gallery and video files go through
 * PushEventActivity.addMediaFile with a type. Each successful upload adds its download URL to
 * selectedItemIds, and once the counts match, the progress dialog closes and the event is
 * submitted.
 */
package app.grievances.handlers;

import android.content.Intent;
import android.graphics.Bitmap;

import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;

import app.attachment.MediaPickerCallback;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;
import app.common.AttachmentItem;

/**
 * Callback handler for push event media picking and upload results
 */
public final class PushEventCallbacks implements MediaPickerCallback, ImagePickerListener {
    public final PushEventActivity activity;

    public PushEventCallbacks(PushEventActivity activity) {
        this.activity = activity;
    }

    public PushEventCallbacks(PushEventActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onAudio(Intent audiosData) {
        AttachmentItem item = new AttachmentItem();
        // Audio is listed as a local item without going through addMediaFile, and its path also
        // goes into mediaPaths.
        item.isLocal = true;
        item.type = "audio";
        item.path = audiosData.getStringExtra("audio_record_path");
        activity.mediaItems.add(item);
        activity.mediaPaths.add(item.path);
        activity.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCamera(File mFileTemp) {
        PushEventActivity.addMediaFile(activity, mFileTemp, "image");
    }

    @Override
    public void onFailure(String errorMsg) {
        // Errors also close the progress dialog, so a failed upload does not leave it open.
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(activity, errorMsg);
    }

    @Override
    public void onGallery(File mFileTemp) {
        // The path is matched by substring anywhere, not by suffix: /pics/a.png is an image, while
        // a path with none of these strings, such as /clips/b.mp4, is treated as a video.
        if (mFileTemp.getAbsolutePath().contains(".jpg") ||
                mFileTemp.getAbsolutePath().contains(".jpeg") ||
                mFileTemp.getAbsolutePath().contains(".png") ||
                mFileTemp.getAbsolutePath().contains(".svg") ||
                mFileTemp.getAbsolutePath().contains(".img") ||
                mFileTemp.getAbsolutePath().contains(".bmp")) {
            PushEventActivity.addMediaFile(activity, mFileTemp, "image");
        } else {
            PushEventActivity.addMediaFile(activity, mFileTemp, "video");
        }
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        // The uploaded file's address goes with the complaint (as its media).
        activity.selectedItemIds.add(uploadResult.getDownloadUrl());
        // Submission starts when either pendingUploads or the collected URLs reach the media
        // count; with 3 media items, the third success submits.
        if (activity.pendingUploads.size() == activity.mediaItems.size() ||
                activity.selectedItemIds.size() == activity.mediaItems.size()) {
            ProgressDialogUtils.dismissDialog();
            activity.submitPushEvent();
        }
    }

    @Override
    public void onVideo(File file, Bitmap thumbBitmap) {
        PushEventActivity.addMediaFile(activity, file, "video");
    }
}
