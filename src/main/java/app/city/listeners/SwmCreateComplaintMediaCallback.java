/*
 * Serves the complaint-creation screen both as the receiver of picked media and as the callback of
 * the submit request. Camera and gallery photos go through the activity's addMedia. Videos and
 * audio recordings are built here as local attachment items; each is added to mediaItems, with its
 * path added to mediaPaths, before the media adapter is refreshed. A successful submit returns
 * result code 1000 and closes the screen.
 */
package app.city.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;

import app.common.AttachmentItem;
import app.attachment.MediaPickerCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SwmCreateComplaintMediaCallback implements Callback, MediaPickerCallback {
    public final SWMCreateComplaintActivity activity;

    public SwmCreateComplaintMediaCallback(SWMCreateComplaintActivity swMCreateComplaintActivity) {
        this.activity = swMCreateComplaintActivity;
    }

    @Override
    public void onCamera(File photo) {
        // Camera and gallery photos are handled alike here; both are handed to addMedia.
        SWMCreateComplaintActivity.addMedia(activity, photo);
    }

    /**
     * A failed submit leaves the screen open and says so.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(activity, activity.getString(R.string.some_thing_went_wrong));
    }

    @Override
    public void onGallery(File photo) {
        SWMCreateComplaintActivity.addMedia(activity, photo);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ProgressDialogUtils.dismissDialog();
        if (response.isSuccessful()) {
            // Result code 1000 reaches the screen that started this one for a result, such as the
            // complaints list using request code 100.
            activity.setResult(1000);
            activity.finish();
        } else {
            // A refused complaint (e.g. of a citizen the waste service does not know) keeps the
            // screen open.
            Utilities.showToast(activity, activity.getString(R.string.some_thing_went_wrong));
        }
    }

    @Override
    public void onVideo(File video, Bitmap bitmap) {
        Uri fromFile = Uri.fromFile(video);
        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.isLocal = true;
        attachmentItem.type = "video";
        attachmentItem.bitmap = bitmap;
        attachmentItem.path = video.getAbsolutePath();
        // mediaItems and mediaPaths are appended together so that their positions stay paired.
        this.activity.mediaItems.add(attachmentItem);
        this.activity.mediaPaths.add(attachmentItem.path);
        this.activity.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAudio(Intent data) {
        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.isLocal = true;
        attachmentItem.type = "audio";
        // The recording path comes from the "audio_record_path" extra; if that extra is absent, a
        // null path is added to both lists.
        String audioPath = data.getStringExtra("audio_record_path");
        attachmentItem.path = audioPath;
        this.activity.mediaItems.add(attachmentItem);
        this.activity.mediaPaths.add(audioPath);
        this.activity.mediaAdapter.notifyDataSetChanged();
    }
}
