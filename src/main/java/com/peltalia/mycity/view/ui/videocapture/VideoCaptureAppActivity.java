/*
 * Records a video with the system camera app and hands a copy to VideoPreviewAppActivity. onCreate
 * checks camera and storage permissions; once they are granted, at once or in
 * onRequestPermissionsResult, startRecording launches ACTION_VIDEO_CAPTURE. onActivityResult
 * copies the returned content through a temp file into a timestamped .mp4 in the video directory
 * and passes its absolute path as the "filePath" extra; cancelling returns to the home screen.
 */
package com.peltalia.mycity.view.ui.videocapture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.constants.StaticConstants;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class VideoCaptureAppActivity extends BaseAppActivity {

    /**
     * Links the request made in askPermissions to its answer in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 212;

    private void askPermissions() {
        // Recording starts at once only when all three permissions are already held; otherwise it
        // waits for the permission result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            ActivityCompat.requestPermissions(VideoCaptureAppActivity.this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns the display name for content URIs or the last path segment for file URIs, and null
     * for a null URI, any other scheme, or a query with no rows.
     */
    private static String getFileNameFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String filename = null;
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            filename = file.getName();
        } else if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String columnName = android.provider.OpenableColumns.DISPLAY_NAME;
                int columnIndex = cursor.getColumnIndex(columnName);
                filename = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return filename;
    }

    /**
     * The root folder is created before the video folder inside it, and the video folder is
     * returned.
     */
    public static File getVideoFilesDirectory() {
        final File folderMycityRoot = StaticConstants.VIDEO_ROOT_FILE;
        if (!folderMycityRoot.exists()) {
            folderMycityRoot.mkdirs();
        }
        final File folderMycity = StaticConstants.VIDEO_FILES_DIRECTORY;
        if (!folderMycity.exists()) {
            folderMycity.mkdirs();
        }
        return folderMycity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 105 is the request code set in startRecording.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            File fileDirectory = getVideoFilesDirectory();
            // Named by the current time in milliseconds, so recordings do not overwrite each other
            // unless two land in the same millisecond.
            File output = new File(fileDirectory + File.separator + System.currentTimeMillis() + ".mp4");
            InputStream inputStream = null;
            FileOutputStream out = null;
            Uri uri = data.getData();
            String fileName = getFileNameFromUri(VideoCaptureAppActivity.this, uri);
            // The name only supplies the temp file's base name and extension; without one, nothing
            // is copied and just an error is logged.
            if (!TextUtils.isEmpty(fileName)) {
                try {
                    // File.createTempFile needs a prefix of at least three characters; a shorter
                    // base name throws IllegalArgumentException, which the catch below only logs.
                    File tempFile = File.createTempFile(FilenameUtils.getBaseName(fileName),
                            "." + FilenameUtils.getExtension(fileName),
                            FileUtils.getTempDirectory());
                    tempFile.deleteOnExit();
                    inputStream = getContentResolver().openInputStream(uri);
                    out = new FileOutputStream(tempFile);
                    IOUtils.copy(inputStream, out);
                    inputStream.close();
                    out.close();
                    // The preview opens and this activity finishes only after both copies succeed:
                    // stream to temp file, then temp file to output.
                    FileUtils.copyFile(tempFile, output);
                    tempFile.delete();
                    startActivity(new Intent(VideoCaptureAppActivity.this, VideoPreviewAppActivity.class).putExtra("filePath", output.getAbsolutePath()));
                    finish();
                } catch (Exception e) {
                    Logger.error("VideoCaptureAppActivity", e.getMessage());
                } finally {
                    // Closes the stream again if an exception skipped the earlier close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            Logger.error("VideoCaptureAppActivity", e.getMessage());
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            Logger.error("VideoCaptureAppActivity", e.getMessage());
                        }
                    }
                }
            } else {
                Logger.error("", "Unable able to get file name from uri");
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancel from any request goes home; other results, including OK for a different
            // request code, reach the last branch and only show a toast.
            Utilities.showToast(this, "Video recording cancelled.");
            startActivity(new Intent(this, DynamicSectionHomeAppActivity.class));
            finish();
        } else {
            Utilities.showToast(this, "Failed to record video");
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from login, back leads to the dashboard instead of the previous screen.
        if (getIntent().hasExtra("isFromLogin")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_capture);
        askPermissions();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Results are empty when the permission request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only grantResults[0] is checked, which is CAMERA given the request order, so
                    // recording can start even with storage denied.
                    startRecording();
                } else {
                    Utilities.showToast(this, "Permission denied");
                    finish();
                }
        }
    }

    public void startRecording() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, 105);
    }
}
