package app.common;

import android.graphics.Bitmap;

/**
 * A picture, video or audio clip in a media grid: either a file picked on this device and not yet
 * uploaded (isLocal, shown by its bitmap, sent from path) or a file the service already holds.
 * type is "image", "video" or "audio".
 */
public final class AttachmentItem {

    public boolean isLocal;
    public String type;
    public Bitmap bitmap;
    public String path;
}
