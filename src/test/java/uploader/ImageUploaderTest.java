package uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.ImagePickerListener;
import app.upload.UploadResult;
import standin.StandInServer;

/**
 * A picture attached to a sign-up, a chat or a police report goes to the city's file service;
 * the listener hears where it can be downloaded, or why it could not be stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploaderTest {

    @Before
    public void startBackend() {
        StandInServer.ensureStarted();
    }

    @Test
    public void anUploadedPictureIsServedAtTheReportedAddress() throws Exception {
        byte[] picture = "not really a png".getBytes(StandardCharsets.UTF_8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }

        Answer answer = upload(file.getPath());

        assertNull(answer.error);
        String url = answer.result.getDownloadUrl();
        assertTrue(url, url.startsWith("https://smartcity.example/afs/1.0.0/containers/gurugram.com/download/"));
        assertTrue(url, url.endsWith("photo.png"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void aMissingFileOrAnAnswerWithoutFilesIsAFailure() throws Exception {
        Answer answer = upload(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        assertNull(answer.result);
        assertEquals("Something went wrong, please try again", answer.error);

        assertNull(ImageUploader.downloadUrl("{\"result\":{\"files\":{\"file\":[]}}}"));
        assertNull(ImageUploader.downloadUrl("<html>busy</html>"));
        assertEquals(ImageUploader.FILES_URL + "containers/media/download/a.jpg",
                ImageUploader.downloadUrl("{\"result\":{\"files\":{\"file\":[{\"container\":\"media\",\"name\":\"a.jpg\"}]}}}"));
    }

    private static Answer upload(String path) throws InterruptedException {
        final Answer answer = new Answer();
        new ImageUploader(RuntimeEnvironment.getApplication()).upload(path, "Bearer none", new ImagePickerListener() {
            @Override
            public void onSuccess(UploadResult uploadResult) {
                answer.result = uploadResult;
                answer.done = true;
            }

            @Override
            public void onFailure(String string) {
                answer.error = string;
                answer.done = true;
            }
        });
        long end = System.currentTimeMillis() + 60_000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    private static final class Answer {
        volatile boolean done;
        volatile UploadResult result;
        volatile String error;
    }
}
