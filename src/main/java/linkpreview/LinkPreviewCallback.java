package linkpreview;

/**
 * Receives the preview of a web link, or the reason none could be made. Called on a background
 * thread.
 */
public interface LinkPreviewCallback {

    void onSuccess(LinkPreviewResult result);

    void onFailed(Exception e);
}
