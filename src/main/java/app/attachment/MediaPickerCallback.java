/*
 * Callback for a picked media result: files for images and video, an Intent for audio.
 */
package app.attachment;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

public interface MediaPickerCallback {
    void onGallery(File file);

    void onCamera(File file);

    void onAudio(Intent intent);

    void onVideo(File file, Bitmap bitmap);
}
