package app.upload;

/**
 * A file the file service stored: the address it is downloaded from.
 */
public class UploadResult {

    private final String downloadUrl;

    public UploadResult(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
