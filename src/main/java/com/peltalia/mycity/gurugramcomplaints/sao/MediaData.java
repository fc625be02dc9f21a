/*
 * Carries one media attachment between parts of the app, holding whichever forms a caller fills
 * in: a type label, a local flag, a video content Uri, a file path, an in-memory bitmap, a file
 * URL and an image Uri string. Each setter only stores its own value, so nothing keeps these forms
 * consistent with one another.
 */
package com.peltalia.mycity.gurugramcomplaints.sao;

import android.graphics.Bitmap;
import android.net.Uri;

public class MediaData {

    private String mediaType;
    /**
     * Starts false until setLocal is called.
     */
    private boolean isLocal;
    private Uri videoUri;
    private String mediaPath;
    private Bitmap bitmap;
    private String fileUrl;
    private String imageUri;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }
}
