package app.attachment;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;

/**
 * Prepares a picked video (at most 30 seconds) for upload off the main thread: the video is copied
 * into the app's cache as it is, and handed to the picker's listener with a thumbnail.
 */
public final class VideoCompressTask extends AsyncTask<Void, Void, File> {

    private final PopupActionHelper helper;
    private final BaseActivity activity;
    private final String path;
    private final Uri videoUri;

    public VideoCompressTask(PopupActionHelper helper, BaseActivity activity, String path, Uri videoUri) {
        this.helper = helper;
        this.activity = activity;
        this.path = path;
        this.videoUri = videoUri;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File target = new File(activity.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        return new BitmapUtils().copyFile(activity, path, target.getAbsolutePath()) ? target : null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Utilities.showToast(activity, "Video compression failed!");
            return;
        }
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        helper.listener.onVideo(file, thumbnail);
    }
}
