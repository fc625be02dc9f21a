/*
 * Carries one progress snapshot from the download thread to the main thread: the dispatcher posts
 * it to a main-looper handler, and run() hands the captured counts to the UI listener.
 */
package com.peltalia.mycity.groupchat.utils;

class ProgressNotifier implements Runnable {
    final ImageUtils.ProgressAppGlideModule.UIonProgressListener listener;
    final long bytesRead;
    /**
     * Passed through unchanged, so it is -1 when the response gave no length.
     */
    final long contentLength;

    public ProgressNotifier(ImageUtils.ProgressAppGlideModule.UIonProgressListener listener, long bytesRead, long contentLength) {
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        listener.onProgress(bytesRead, contentLength);
    }
}
