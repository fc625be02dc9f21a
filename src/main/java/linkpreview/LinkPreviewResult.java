package linkpreview;

import java.io.File;

/**
 * What a web page says about itself: its title, its description and its preview picture, saved
 * to a local file.
 */
public class LinkPreviewResult {

    public final String title;
    public final String description;
    public final File imageFile;

    public LinkPreviewResult(String title, String description, File imageFile) {
        this.title = title;
        this.description = description;
        this.imageFile = imageFile;
    }
}
