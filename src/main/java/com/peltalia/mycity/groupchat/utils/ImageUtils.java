/*
 * Loads chat images and video thumbnails into views, and reports image download progress. A Glide
 * module replaces Glide's HTTP loader with an OkHttp client whose network interceptor wraps every
 * response body in ProgressResponseBody. Each read on that body reports the running byte count to
 * a DispatchingProgressListener. The dispatcher looks up the UI listener registered for the URL
 * through expect(), throttles updates by that listener's granularity and posts them to the main
 * thread as ProgressNotifier tasks. updateImage looks for the file on the device first, at the
 * given path or in a per-id folder under external storage, and loads over the network through
 * GlideImageLoader only when neither exists.
 */
package com.peltalia.mycity.groupchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peltalia.mycity.groupchat.R;
import com.peltalia.mycity.groupchat.chatuihelper.FileMessage;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;

import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ImageUtils {

    /**
     * Callback that receives a local file once one has been found; updateImage calls it only on
     * the branch where the file exists.
     */
    public interface ImageDownloadListener {
        void onDownlaoded(File file);
    }

    public interface ProgressListener {
        void update(long byesRead, long contentLength, boolean done);

        void set(ProgressBar progressBar);
    }

    /**
     * Passes content type and length straight through from the wrapped body and only intercepts
     * reads. It keeps the originating request so the dispatcher can key progress by its URL.
     */
    public static class ProgressResponseBody extends ResponseBody {

        private Request url;
        private ResponseBody responseBody;
        private ProgressAppGlideModule.ResponseProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(Request url, ResponseBody responseBody, ProgressAppGlideModule.ResponseProgressListener progressListener) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }


        @Override
        public com.squareup.okhttp.MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() throws IOException {
            // Built lazily and cached, so every caller of source() shares one stream and one
            // running byte total; wrapping again would restart the count at zero over the same
            // underlying source.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Cumulative count across all reads of this body; it only grows and is never
                // reset.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Reported on every read, including the final -1 read, so the listener sees
                    // the final total once more at end of stream; contentLength is -1 when the
                    // response gives no length.
                    progressListener.update(url, totalBytesRead, responseBody.contentLength());
                    return bytesRead;
                }
            };
        }
    }

    @GlideModule
    public static class ProgressAppGlideModule extends AppGlideModule {

        /**
         * Register before starting the Glide load for that URL; reads that happen before
         * registration find no listener and are dropped.
         */
        public static void expect(String url, UIonProgressListener listener) {
            DispatchingProgressListener.expect(url, listener);
        }

        public static void forget(String url) {
            DispatchingProgressListener.forget(url);
        }


        public static class DispatchingProgressListener implements ResponseProgressListener {
            /**
             * Static and keyed by URL string because the interceptor creates a fresh dispatcher
             * for each response, so all dispatchers must share these maps. As weak-keyed maps,
             * their entries can disappear once nothing else holds the key string; every access to
             * them is guarded by the class monitor.
             */
            private static final WeakHashMap<String, UIonProgressListener> LISTENERS = new WeakHashMap<>();
            private static final WeakHashMap<String, Long> PROGRESSES = new WeakHashMap<>();

            /**
             * Bound to the main looper, so onProgress always runs on the UI thread.
             */
            private final Handler handler;

            public DispatchingProgressListener() {
                this.handler = new Handler(Looper.getMainLooper());
            }

            public static synchronized void forget(String url) {
                LISTENERS.remove(url);
                PROGRESSES.remove(url);
            }

            public static synchronized void expect(String url, UIonProgressListener listener) {
                LISTENERS.put(url, listener);
            }

            @Override
            public void update(Request url, long bytesRead, long contentLength) {

                // The lookup key is the request's URL string. It must match the string passed to
                // expect() exactly.
                String key = url.urlString();
                UIonProgressListener listener;
                synchronized (DispatchingProgressListener.class) {
                    // Only the lookup is done under the lock; dispatching happens after it is
                    // released.
                    listener = LISTENERS.get(key);
                }
                // No one expects this URL, so nothing is computed or recorded for it.
                if (listener == null) {
                    return;
                }

                // Once a known length has been reached, both entries are dropped so a later
                // download of the same URL starts fresh; the listener already fetched above still
                // gets this final update.
                if (contentLength != -1 && contentLength <= bytesRead) {
                    forget(key);
                }

                if (needsDispatch(key, bytesRead, contentLength, listener.getGranualityPercentage())) {
                    // A snapshot of the numbers is posted, so the UI callback never runs on the
                    // network thread.
                    handler.post(new ProgressNotifier(listener, bytesRead, contentLength));

                }
            }

            private boolean needsDispatch(String key, long current, long total, float granularity) {
                // Zero granularity means report every update; the first count and completion are
                // always reported, so the UI sees both the start and the end.
                if (granularity == 0 || current == 0 || total == current) {

                    return true;
                }
                // Progress is bucketed into steps of the granularity percentage, and only a change
                // of bucket is dispatched. With total 2000 and granularity 10: 500 gives 25% and
                // bucket 2; 560 gives 28%, still bucket 2, so nothing is posted; 700 gives 35% and
                // bucket 3, which is posted.
                float percent = 100f * current / total;
                long currentProgress = (long) (percent / granularity);
                synchronized (DispatchingProgressListener.class) {
                    Long lastProgress = PROGRESSES.get(key);
                    // A missing entry, on the first read or after forget(), always dispatches and
                    // seeds the bucket.
                    if (lastProgress == null || currentProgress != lastProgress) {
                        PROGRESSES.put(key, currentProgress);
                        return true;
                    }
                    return false;
                }
            }
        }


        /**
         * getGranualityPercentage gives the step, in percent, between reported updates; zero asks
         * for every update.
         */
        public interface UIonProgressListener {
            float getGranualityPercentage();

            void onProgress(long bytesRead, long expectedLength);
        }

        /**
         * Implemented by the dispatcher and called by ProgressResponseBody on each read; the
         * request's URL string is the lookup key.
         */
        public interface ResponseProgressListener {
            void update(Request key, long bytesRead, long contentLength);
        }

        public void registerComponents(Context context, Glide glide, Registry registry) {
            // A dedicated client, so the interceptor affects only the loads Glide makes through
            // it.
            OkHttpClient client = new OkHttpClient();
            // Wraps each response body so that download progress is reported
            client.networkInterceptors().add(new Interceptor() {
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    // The wrapped body is the one Glide reads, so progress follows Glide's
                    // consumption of the stream.
                    return response.newBuilder()
                            .body(new ProgressResponseBody(request, response.body(), new DispatchingProgressListener()))
                            .build();

                }
            });
            // replace drops Glide's default loaders for GlideUrl to InputStream, so every URL load
            // goes through the client above.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

        }
    }


    private void getImageHeightAndWidth(final Context context, final File filePath, final ImageView imageView, ProgressBar progressBar) {
        oldImageProcess(context, filePath, imageView, progressBar);
    }



    /**
     * Sizes the image view before anything is loaded, using only the image's own bounds.
     */
    private static void oldImageProcess(final Context context, final File filePath, final ImageView imageView, ProgressBar progressBar) {
        // Target width is two thirds of the display width
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // For example, on a display 1080 pixels wide the target width is 720.
        int targetW = display.getWidth() * 2 / 3;
        int targetH = 0;
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled in; no pixels are decoded and no bitmap is
        // allocated.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath.getAbsolutePath(), bmOptions);
        int photoH = bmOptions.outHeight;
        int photoW = bmOptions.outWidth;
        float imgRatio = (float) photoW / (float) targetW;
        // A portrait image gets a square box, 720 by 720 in that example, and is center-cropped to
        // fill it.
        if (photoH > photoW) {
            targetH = display.getWidth() * 2 / 3;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {

            // Landscape and square images keep their aspect ratio: a 1600 by 1200 photo gives a
            // ratio of 1600/720 ≈ 2.22 and a height of 1200/2.22 = 540.
            targetH = (int) ((float) photoH / imgRatio);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetW, targetH);
        // Margins are in raw pixels, not density-independent units.
        layoutParams.setMargins(5, 5, 5, 5);
        imageView.setLayoutParams(layoutParams);

    }

   /**
    * Fetches one video frame on a background thread and shows it in the view, with the progress
    * bar visible while the work runs; only the first parameter, the video path or URL, is used.
    */
   public static class ImageDownloader extends AsyncTask<String, Bitmap, Bitmap> {
        private ImageView loadImage;
        private ProgressBar progressBar;

        public ImageDownloader(ImageView loadImage, ProgressBar progressBar) {
            this.loadImage = loadImage;
            this.progressBar = progressBar;
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            try {
               return retriveVideoFrameFromVideo(params[0]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bmap) {

            progressBar.setVisibility(View.GONE);
            if (null != bmap)
                loadImage.setImageBitmap(bmap);
        }
    }

    /**
     * Returns the frame that getFrameAtTime() picks when given no time, which can be null. Any
     * exception is rethrown as a plain Throwable carrying the original message. The retriever is
     * released in the finally block whenever it was created.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            Map<String, String> map = new HashMap<>();
            //headerMap

            mediaMetadataRetriever.setDataSource(videoPath, map);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Convenience overload whose callback shows a file found on the device in the view.
     */
    public void updateImage(final Context context, final FileMessage fileMessage, final String id, final ImageView imageView, final ProgressBar progressBar) {
        updateImage(context, imageView, fileMessage, id, progressBar, new ImageDownloadListener() {
            @Override
            public void onDownlaoded(File file) {
                Glide.with(context).load(file).into(imageView);
            }
        });
    }
    /**
     * Same as the overload above, but takes a plain path or URL string instead of a FileMessage.
     */
    public void updateImage(final Context context, final String imagePath
            , final String id, final ImageView imageView, final ProgressBar progressBar) {
        updateImage(context, imageView, imagePath, id, progressBar, new ImageDownloadListener() {
            @Override
            public void onDownlaoded(File file) {
                Glide.with(context).load(file).into(imageView);
            }
        });
    }
    public void updateImage(final Context context, final ImageView imageView, final FileMessage fileMessage, final String id,
                            final ProgressBar progressBar, ImageDownloadListener imageDownloaded) {
        // The URL is tried first as a local path; if nothing is there, only its last segment is
        // kept to build the fallback location.
        File file = new File(fileMessage.getUrl());

        if (!file.exists()) {
            // On KitKat and newer the fallback is under the public Documents folder, otherwise
            // under the external storage root, in a folder per id. For example, a URL ending in
            // b.jpg with id 42 resolves to .mycity/42/b.jpg beneath that root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS) + "/.mycity/"+id+"/" + file.getName() );
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "/.mycity/" + id + "/" + file.getName());
            }

        }

        // Only this branch calls the callback; on the network branch the view is handed to
        // GlideImageLoader and the callback is never called.
        if (file.exists()) {
            imageDownloaded.onDownlaoded(file);
        } else {

            // The same drawable is used as both placeholder and error image.
            RequestOptions imageOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.background_chattimestamp)
                    .error(R.drawable.background_chattimestamp)
                    .priority(Priority.HIGH);

            // The original URL, not the fallback path, is what gets loaded.
            new GlideImageLoader(imageView, progressBar).load(fileMessage.getUrl(),imageOptions);

        }


    }
    /**
     * Mirrors the FileMessage version but takes the path or URL directly.
     */
    public void updateImage(final Context context, final ImageView imageView, final String fileMessage, final String id,
                            final ProgressBar progressBar, ImageDownloadListener imageDownloaded) {
        File file = new File(fileMessage);

        if (!file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS) + "/.mycity/"+id+"/" + file.getName() );
            } else {
                file = new File(Environment.getExternalStorageDirectory() + "/.mycity/" + id + "/" + file.getName());
            }

        }

        if (file.exists()) {
            imageDownloaded.onDownlaoded(file);
        } else {

            RequestOptions imageOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.background_chattimestamp)
                    .error(R.drawable.background_chattimestamp)
                    .priority(Priority.HIGH);

            new GlideImageLoader(imageView, progressBar).load(fileMessage,imageOptions);

        }


    }
}
