/*
 * Shows an attachment chooser popup and starts the matching camera, gallery or video-capture
 * activity. It then turns the activity result into a file or intent for a MediaPickerCallback.
 * launchSource starts requests with codes 103, 104 and 101, and onActivityResult dispatches on
 * those codes plus 102 for audio. Camera thumbnails are written as PNG under the folder's
 * Compressed directory, and gallery images are copied to the cache and then through
 * copyAndCompress. Videos are length-checked before VideoCompressTask gets them, and audio results
 * go straight to the callback.
 */
package app.attachment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gmda.citizen.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PopupActionHelper {

    /**
     * Inflated once in the constructor from the older options layout. showAttachmentOptions builds
     * its popup from a separate layout that it inflates on each call.
     */
    public final View optionsView;
    /**
     * Subfolder name placed between /.mycity/ and /Compressed/ in every path this helper writes
     * to.
     */
    public final String folderName;
    /**
     * Null until onActivityResult first runs, since that method assigns it on every call. The
     * gallery and audio paths call through it.
     */
    public MediaPickerCallback listener;

    public PopupActionHelper(Context context, String imageFolderName) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.folderName = imageFolderName;
        this.optionsView = layoutInflater.inflate(R.layout.attachment_options_old, null, false);
    }

    /**
     * Resolves a content URI to a filesystem path by querying its DATA column and reading the
     * first row. Returns null when the resolver gives no cursor. Any failure, including an empty
     * cursor whose getString throws, shows a toast and also returns null. The cursor is closed in
     * finally before the value leaves the method.
     */
    public static String getPathFromUri(Uri uri, BaseActivity activity) {
        try {
            Cursor cursor;
            String[] projection = new String[]{MediaStore.MediaColumns.DATA};
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Utilities.showToast(activity,
                    "Can't attach this file");
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes an image scaled down by a power of two, based on how its longer side compares with
     * 120 pixels. The first pass reads only the bounds. The stream is reopened for the second pass
     * because the first pass has consumed it.
     */
    public static Bitmap decodeScaledBitmap(Uri selectedImage, BaseActivity activity) throws IOException {
        int THUMBNAIL_SIZE = 120;
        InputStream imageStream = activity.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(imageStream, null, onlyBoundsOptions);
        imageStream.close();

        // outWidth and outHeight stay -1 when the stream cannot be read as an image, so null is
        // returned before any full decode.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // Integer division truncates before the value becomes a double. A 1000-pixel side gives
        // 1000 / 120 = 8, while 239 pixels gives 1, which means no scaling.
        double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        int power = (int) Math.floor(ratio);

        // highestOneBit rounds the ratio down to a power of two, the form inSampleSize works in.
        // For example, 700 pixels gives 5, rounded to 4, which decodes a 175-pixel side; 1000
        // gives 8 and a 125-pixel side.
        int computedPower = Integer.highestOneBit(power);
        bitmapOptions.inSampleSize = computedPower == 0 ? 1 : computedPower;

        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fresh stream is needed because the bounds pass has already read and closed the first
        // one.
        imageStream = activity.getContentResolver().openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, bitmapOptions);
        imageStream.close();

        return bitmap;
    }

    /**
     * Dismisses the options popup and then starts the activity for the chosen source: 1 is camera,
     * 2 is gallery and 4 is video capture. Source 3 and any other value start nothing. The camera
     * and gallery branches only check permissions and show a toast when they are missing; they
     * never request them. Request codes 103, 104 and 101 match the branches of onActivityResult.
     */
    public static void launchSource(final int source, final Activity activity,
                                    final Context context, PopupWindow optionsWindow, final PopupActionHelper variant, boolean v_size) {
        optionsWindow.dismiss();
        if (source == 1) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // No output location is set, so the camera app returns only a small thumbnail
                // bitmap in the result extras, which the 103 branch reads.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(takePictureIntent, 103);
            } else {
                Utilities.showToast(context, "Please allow camera permissions");
            }
        } else if (source == 2) {
            // Either storage permission is enough to open the picker.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                Intent galleryIntent = (v_size) ? new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI) : new Intent();
                String type = "image/*";

                if (v_size) {
                    galleryIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                    galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                    type = "*/*";
                }

                galleryIntent.setType(type);
                // 10485760 bytes is 10 × 1024 × 1024, a 10 MB cap passed to the picker app.
                galleryIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760);
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 104);

            } else {
                Utilities.showToast(context, "Please allow storage permissions");
            }
        } else if (source == 3) {
            // this option launches nothing
        } else if (source == 4) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks for high quality. The 10 MB and 30-second limits match the gallery
            // picker and the 30-second check in handleVideo.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760);
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            takeVideoIntent.putExtra("height", 720);
            takeVideoIntent.putExtra("width", 1280);
            // The intent is also started when the resolve check fails; if no app can handle it,
            // a toast is shown instead.
            if (takeVideoIntent.resolveActivity(context.getPackageManager()) != null) {
                activity.startActivityForResult(takeVideoIntent, 101);
            } else {
                try {
                    activity.startActivityForResult(takeVideoIntent, 101);
                } catch (ActivityNotFoundException e) {
                    Utilities.showToast(context, "No app found to record video");
                }
            }
        }
    }

    /**
     * Copies the file into the Compressed folder under the helper's folder name and compresses it
     * there at quality 50; the original file is returned if the copy failed.
     */
    public final File copyAndCompress(File file, BaseActivity activity) {

        File myDir;

        // From KITKAT on, files go under the public Documents directory; older versions use the
        // external storage root.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            myDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                            + "/.mycity/" + folderName + "/Compressed/");
        } else {
            myDir = new File(
                    Environment.getExternalStorageDirectory() + "/.mycity/" + folderName + "/Compressed/");
        }

        // mkdirs creates every missing parent, and its result is not checked. If the copy below
        // fails, the original file is returned.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // A .nomedia file keeps the media scanner from indexing this folder. Failing to create it
        // is only logged and does not stop the copy.
        File nomedia = new File(myDir.getAbsolutePath(), ".nomedia");

        try {
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The copy keeps the source file's name inside the Compressed folder.
        File newFile = new File(myDir, file.getName());

        boolean copySuccessful = new BitmapUtils().copyFile(activity, file.getAbsolutePath(),
                newFile.getAbsolutePath());
        // Compression works on the copy's path, and its outcome does not change what is returned.
        if (copySuccessful) {
            new BitmapUtils().compressAndSaveImage(activity, newFile.getAbsolutePath(), 50);
        }
        return copySuccessful ? newFile : file;
    }

    /**
     * Builds and shows a full-screen options popup at the bottom of parentView's window. Camera
     * and gallery rows are always shown, and audio and cancel rows are always hidden. The video
     * row appears only when isVideoAttach is true. maxFileSize is only written into the hint text
     * and is not enforced here.
     */
    public final void showAttachmentOptions(View parentView, final Context context, final Activity activity,
                                            boolean isVideoAttach, int maxFileSize) {

        final PopupWindow popupWindow = new PopupWindow(context);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated on each call, so every popup gets its own views and listeners.
        View layout = inflater.inflate(R.layout.attachment_options, null);
        popupWindow.setContentView(layout);

        LinearLayout camera = (LinearLayout) layout.findViewById(R.id.camera_selection);
        LinearLayout gallery = (LinearLayout) layout.findViewById(R.id.gallery_selection);
        TextView galleryMessage = (TextView) layout.findViewById(R.id.gallery_message);
        TextView videoMessage = (TextView) layout.findViewById(R.id.video_message);
        LinearLayout audio = (LinearLayout) layout.findViewById(R.id.audio_selection);
        LinearLayout video = (LinearLayout) layout.findViewById(R.id.video);
        LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.cancel);
        LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.main_layout);
        View galleryDivider = layout.findViewById(R.id.gallery_divider);
        View audioDivider = layout.findViewById(R.id.audio_divider);
        View videoDivider = layout.findViewById(R.id.video_divider);
        View cancelDivider = layout.findViewById(R.id.cancel_divider);

        camera.setVisibility(View.VISIBLE);
        gallery.setVisibility(View.VISIBLE);
        galleryDivider.setVisibility(View.VISIBLE);
        galleryMessage.setText("(Max. File Size:" + maxFileSize + "MB)");
        audio.setVisibility(View.GONE);
        audioDivider.setVisibility(View.GONE);


        // With isVideoAttach true and maxFileSize 10, both hints read "(Max. File Size:10MB or
        // Video of 30 Seconds)".
        if (isVideoAttach) {
            video.setVisibility(View.VISIBLE);
            videoDivider.setVisibility(View.VISIBLE);
            videoMessage.setText("(Max. File Size:" + maxFileSize + "MB or Video of 30 Seconds)");
            galleryMessage.setText("(Max. File Size:" + maxFileSize + "MB or Video of 30 Seconds)");
        } else {
            video.setVisibility(View.GONE);
            videoDivider.setVisibility(View.GONE);
        }
        cancel.setVisibility(View.GONE);
        cancelDivider.setVisibility(View.GONE);
        // Set size
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Make clickable out side touch
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // The ids distinguish the rows. PopupActionListener gets 0 for camera, 1 for video and 2
        // for gallery, along with this helper and the popup. PopupDismissListener gets 0 for the
        // main layout and 2 for cancel.
        mainLayout.setOnClickListener(new PopupDismissListener(popupWindow, 0));
        camera.setOnClickListener(new PopupActionListener(0, activity, context, popupWindow, this, isVideoAttach));
        video.setOnClickListener(new PopupActionListener(1, activity, context, popupWindow, this, isVideoAttach));
        gallery.setOnClickListener(new PopupActionListener(2, activity, context, popupWindow, this, isVideoAttach));
        // The hidden audio row still gets a listener, through a PopupDismissListener constructor
        // that takes this helper.
        audio.setOnClickListener(new PopupDismissListener(this, popupWindow, context, activity, isVideoAttach));
        cancel.setOnClickListener(new PopupDismissListener(popupWindow, 2));

        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies a picked gallery image byte for byte into the app cache, runs it through
     * copyAndCompress and passes the result to listener.onGallery.
     */
    public final void handleGalleryImage(Uri selectedImage, BaseActivity activity) {

        InputStream in = null;
        try {
            try {
                // The scaled bitmap is discarded. An IOException from opening the URI here skips
                // the copy and reaches the outermost catch, which logs without a toast.
                decodeScaledBitmap(selectedImage, activity);
                in = activity.getContentResolver().openInputStream(
                        selectedImage);
                // The file is named after the current time in milliseconds with a .png extension,
                // though the bytes are copied unchanged whatever the source format.
                File file = new File(activity.getCacheDir(),
                        System.currentTimeMillis() + ".png");//Create a new file, specify the path, and the filename which we want to save the file as.
                FileOutputStream outputStream = new FileOutputStream(file); //Write the bytes to the file
                boolean copied = false;
                try {
                    try {
                        byte[] buffer = new byte[4 * 1024];
                        // openInputStream may return null. The loop is then skipped and the cache
                        // file stays empty.
                        if (in != null) {
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                        outputStream.flush();
                        copied = true;
                    } finally {
                        // the copied file is compressed and handed on only if reading completed
                        try {
                            outputStream.close();
                            // Only a fully copied file is compressed and passed to the listener;
                            // listener must be set beforehand.
                            if (copied) {
                                File compressedFile = copyAndCompress(file, activity);
                                listener.onGallery(compressedFile);
                            }
                            in.close();
                        } catch (Exception e) {
                            Logger.error("AttachmentView", e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    Logger.error("AttachmentView", e.getMessage());
                    Utilities.showToast(activity, "Can't attach this file");
                }
            } finally {
                // Closes the input stream on every exit path, including one where an earlier step
                // failed before its own close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.error("AttachmentView", e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("AttachmentView", e.getMessage());
        }

    }

    /**
     * Checks a picked or recorded video and starts compression only when its file exists and it
     * runs for 30 seconds or less.
     */
    public final void handleVideo(Intent data, BaseActivity activity) {
        Uri videoUri = data.getData();
        String path = getPathFromUri(videoUri, activity);
        int time = 0;
        // A URI that resolves to no path, or to a path with no file behind it, stops here with a
        // toast.
        if (path == null || !new File(path).exists()) {
            Utilities.showToast(activity, "Video compression failed!");
            return;
        }
        try {
            MediaPlayer mp = new MediaPlayer();
            // The path is looked up again through a second query rather than by reusing path.
            mp.setDataSource(getPathFromUri(data.getData(), activity));
            mp.prepare();
            int timeDurationInMilliSeconds = mp.getDuration();
            // Integer division truncates: 30,999 ms gives 30 seconds and passes, while 31,000 ms
            // gives 31 and is rejected.
            int timeDurationInSeconds = timeDurationInMilliSeconds / 1000;
            time = timeDurationInSeconds;
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If MediaPlayer fails, time stays 0, so the video still passes this check and goes on to
        // compression.
        if (time <= 30) {
            // VideoCompressTask receives this helper, the activity, the resolved path and the
            // original URI, and is started with execute().
            new VideoCompressTask(this, activity, path, videoUri).execute();
        } else {
            Utilities.showToast(activity,
                    "Please select a video file less than 30 secs!!");
        }
    }

    /**
     * Dispatches a result by request code and acts only on RESULT_OK: 102 is audio, 103 a camera
     * thumbnail, 101 a recorded video and 104 a gallery pick. Unmatched codes and cancelled
     * results do nothing.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data,
                                       BaseActivity activity, MediaPickerCallback listener) {
        // Stored first so that handleGalleryImage and the audio branches below can use
        // this.listener.
        this.listener = listener;

        // Unlike the other branches, the audio result is passed on even when data is null.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            listener.onAudio(data);
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            try {
                File myLocalDir;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    myLocalDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOCUMENTS)
                                    + "/.mycity/" + folderName + "/Compressed/");
                } else {
                    myLocalDir = new File(
                            Environment.getExternalStorageDirectory() + "/.mycity/" + folderName + "/Compressed/");
                }
                // myLocalDir is the Compressed directory, while myDir is the image file inside it.
                // Its name is IMG_ plus the current time as yyyyMMdd_HHmmss plus .png, so two
                // captures in the same second share a name and the later one overwrites the
                // earlier.
                File myDir;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    String imageFileName = "IMG_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date()) + ".png";
                    myDir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOCUMENTS)
                                    + "/.mycity/" + folderName + "/Compressed/" + imageFileName);
                } else {
                    String imageFileName = "IMG_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date()) + ".png";
                    myDir = new File(
                            Environment.getExternalStorageDirectory() + "/.mycity/" + folderName + "/Compressed/" + imageFileName);
                }
                // The directory must exist before createNewFile below. Otherwise that call throws
                // IOException, which ends in the toast.
                if (!myLocalDir.exists()) {
                    myLocalDir.mkdirs();
                }
                if (!myDir.exists()) {
                    myDir.createNewFile();
                }
                File nomedia = new File(myLocalDir.getAbsolutePath(), ".nomedia");
                try {
                    if (!nomedia.exists()) {
                        nomedia.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // FileOutputStream truncates the file. PNG is lossless, so the quality value of
                // 100 has no effect.
                FileOutputStream fileOutputStream = new FileOutputStream(myDir);
                try {
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                            fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
                // The callback gets the file only after the stream has been closed in finally.
                listener.onCamera(myDir);
            } catch (IOException e) {
                e.printStackTrace();
                Utilities.showToast(activity, "Can't attach this file");
            }
        } else if (requestCode == 101
                && resultCode == Activity.RESULT_OK
                && data != null) {
            handleVideo(data, activity);
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            // The text of the picked URI decides the handler: image markers are checked first,
            // then video markers. For example, a MediaStore images URI contains "image" and goes
            // to handleGalleryImage. The checks are case-sensitive apart from image/Image.
            Uri selectedImage = data.getData();
            String tempURI = selectedImage.toString();
            String strType = "audio";
            if (tempURI.contains("image") || tempURI.contains("Image") || tempURI.contains(".jpg") || tempURI.contains(".jpeg") || tempURI.contains(".png")) {
                handleGalleryImage(data.getData(), activity);
            } else if (tempURI.contains("video") || tempURI.contains(".mp4") || tempURI.contains(".mov")
                    || tempURI.contains(".avi") || tempURI.contains(".wmv") || tempURI.contains(".flv")) {

                handleVideo(data, activity);
            } else {
                // Otherwise the MIME type is guessed from the URI's file extension. Only an audio
                // type is forwarded; any other or unknown type is dropped without a message.
                String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(selectedImage.toString());
                String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType != null && mimeType.contains(strType)) {
                    this.listener.onAudio(data);
                }
            }
        }
    }
}
