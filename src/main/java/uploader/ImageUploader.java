package uploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.helper.ServiceHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import app.callback.ImagePickerListener;
import app.upload.UploadResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture or video to the city's file service (a multipart "file" part, sent with the
 * user's authorization) and reports the stored file's download address, or the service's error
 * message, to the listener on the main thread.
 */
public class ImageUploader {

    static final String FILES_URL = "https://smartcity.example/afs/1.0.0/";
    static final String CONTAINER = "gurugram.com";

    private static OkHttpClient client;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageUploader(Context context) {
        this.context = context;
    }

    public void uploadImage(String filePath, String authorization, ImagePickerListener listener) {
        upload(filePath, authorization, listener);
    }

    public void upload(String filePath, String authorization, final ImagePickerListener listener) {
        File file = new File(filePath);
        if (!file.isFile()) {
            listener.onFailure(context.getString(R.string.some_thing_went_wrong));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                .build();
        Request request = new Request.Builder()
                .url(FILES_URL + "containers/" + CONTAINER + "/upload")
                .header("Authorization", authorization)
                .post(body)
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, context.getString(R.string.some_thing_went_wrong));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String answer = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(listener, null, ServiceHelper.handleServiceError(answer));
                    return;
                }
                String url = downloadUrl(answer);
                if (url == null) {
                    deliver(listener, null, context.getString(R.string.some_thing_went_wrong));
                } else {
                    deliver(listener, new UploadResult(url), null);
                }
            }
        });
    }

    /**
     * The download address of the first file in the service's answer
     * {"result":{"files":{"file":[{"container":..,"name":..}]}}}; null when it names none.
     */
    static String downloadUrl(String answer) {
        try {
            JsonArray files = JsonParser.parseString(answer).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("files").getAsJsonArray("file");
            JsonObject file = files.get(0).getAsJsonObject();
            String container = file.has("container") ? file.get("container").getAsString() : CONTAINER;
            return FILES_URL + "containers/" + container + "/download/" + file.get("name").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void deliver(final ImagePickerListener listener, final UploadResult result, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(100L, TimeUnit.SECONDS)
                    .readTimeout(100L, TimeUnit.SECONDS)
                    .writeTimeout(100L, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
