/*
 * Receives picker and upload results for the event creation screen. Camera and gallery images go
 * through the activity's addImageAttachment. Audio and video are wrapped here as local
 * AttachmentItems and added to both the attachments and attachmentPaths lists before the images
 * adapter is refreshed. Each successful upload adds its download URL, and once the URL count
 * equals the attachment count, the dialog closes and the grievance is submitted.
 */
package app.grievances.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;

import app.attachment.MediaPickerCallback;
import app.callback.ImagePickerListener;
import app.common.AttachmentItem;
import app.upload.UploadResult;

public final class PushEventAttachmentListener implements ImagePickerListener, MediaPickerCallback {

    public final CFOGPushEventActivity activity;

    public PushEventAttachmentListener(CFOGPushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        // The uploaded file's address goes with the grievance (its image URLs).
        activity.uploadedImageUrls.add(uploadResult.getDownloadUrl());
        // Submission waits for the last upload. With two attachments, the first success leaves 1
        // of 2 URLs and nothing happens; the second makes 2 equal 2 and submits.
        if (activity.uploadedImageUrls.size() == activity.attachments.size()) {
            ProgressDialogUtils.dismissDialog();
            activity.submitGrievance();
        }
    }

    @Override
    public void onFailure(String error) {
        // A failed upload closes the dialog and toasts the error, and the grievance is not
        // submitted.
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(activity,error);
    }

    @Override
    public void onCamera(File file) {
        CFOGPushEventActivity.addImageAttachment(activity, file);
    }

    @Override
    public void onGallery(File file) {
        CFOGPushEventActivity.addImageAttachment(activity, file);
    }

    @Override
    public void onAudio(Intent intent) {
        AttachmentItem audioPath = new AttachmentItem();
        audioPath.isLocal = true;
        audioPath.type = "audio";

        // The recording's path comes from the "audio_record_path" extra. If that extra is absent,
        // a null path goes into both lists.
        String value = intent.getStringExtra("audio_record_path");
        audioPath.path = value;

        activity.attachments.add(audioPath);
        activity.attachmentPaths.add(value);

        activity.imagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideo(File file, Bitmap bitmap) {
        Uri selectedMediaUri = Uri.fromFile(file);

        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.isLocal = true;
        attachmentItem.type = "video";
        // The video's bitmap is kept on the item, and its path is the file's absolute path.
        attachmentItem.bitmap = bitmap;
        attachmentItem.path = file.getAbsolutePath();

        activity.attachments.add(attachmentItem);
        activity.attachmentPaths.add(attachmentItem.path);
        activity.imagesAdapter.notifyDataSetChanged();

    }


}
