package com.peltalia.mycity.utils.constants;

import android.os.Environment;

import java.io.File;

/**
 * Folders for recorded videos: the app's hidden ".mycity" folder under the shared documents
 * folder (as the attachment picker uses), and its "Videos" folder.
 */
public class StaticConstants {
    public static final File VIDEO_ROOT_FILE = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".mycity");
    public static final File VIDEO_FILES_DIRECTORY = new File(VIDEO_ROOT_FILE, "Videos");
}
