package cache;

import android.content.Context;

import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import linkpreview.LinkPreviewCallback;
import linkpreview.LinkPreviewResult;

/**
 * Keeps the last server answers of the report screens: the answers in the app's answer cache
 * (CacheHelper), their age through the time marker each screen saves in AppPreferences when it
 * stores a fresh answer. Also makes and keeps the previews of web links that the content screens
 * show.
 */
public final class CacheStore {

    /** How long a stored answer counts as fresh: one hour. */
    static final long VALIDITY_MILLIS = 60L * 60L * 1000L;

    private static final CacheStore INSTANCE = new CacheStore();

    private final Map<String, LinkPreviewResult> previews = new HashMap<>();
    private final ExecutorService previewLoader = Executors.newSingleThreadExecutor();

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    /** The answer last stored under key, or null when there is none. */
    public Object getCachedValue(Context context, String key) {
        return new CacheHelper<String>(context, String.class).getObject(key);
    }

    public void putCachedValue(Context context, String key, Object value) {
        new CacheHelper<String>(context, String.class).putObject(key, value == null ? null : value.toString());
    }

    /**
     * True when the time marker saved under timeKey is missing, lies in the future, or is older
     * than VALIDITY_MILLIS.
     */
    public boolean isCacheExpired(Context context, String timeKey) {
        long savedAt = new AppPreferences().getLongValue(context, timeKey);
        long age = System.currentTimeMillis() - savedAt;
        return savedAt == 0 || age < 0 || age > VALIDITY_MILLIS;
    }

    /**
     * Hands the callback, on a background thread, the preview of the page at url: its og:title,
     * og:description and og:image (else the page title and its description meta tag), the
     * picture saved under the app's cache folder (null when the page names none). A preview is
     * made once per address and then handed back from memory.
     */
    public void loadPreview(final Context context, final String url, final LinkPreviewCallback callback) {
        final File folder = new File(context.getCacheDir(), "link_previews");
        previewLoader.execute(new Runnable() {
            @Override
            public void run() {
                LinkPreviewResult result;
                synchronized (previews) {
                    result = previews.get(url);
                }
                if (result == null) {
                    try {
                        result = fetchPreview(url, folder);
                    } catch (IOException e) {
                        callback.onFailed(e);
                        return;
                    }
                    synchronized (previews) {
                        previews.put(url, result);
                    }
                }
                callback.onSuccess(result);
            }
        });
    }

    private static LinkPreviewResult fetchPreview(String url, File folder) throws IOException {
        Document page = Jsoup.connect(url).followRedirects(true).get();
        String title = meta(page, "meta[property=og:title]");
        String description = meta(page, "meta[property=og:description]");
        if (description == null) {
            description = meta(page, "meta[name=description]");
        }
        Element image = page.selectFirst("meta[property=og:image]");
        File imageFile = null;
        if (image != null && !image.absUrl("content").isEmpty()) {
            Connection.Response picture = Jsoup.connect(image.absUrl("content")).ignoreContentType(true).execute();
            folder.mkdirs();
            imageFile = new File(folder, Integer.toHexString(url.hashCode()) + ".img");
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                out.write(picture.bodyAsBytes());
            }
        }
        return new LinkPreviewResult(title != null ? title : page.title(), description, imageFile);
    }

    private static String meta(Document page, String query) {
        Element element = page.selectFirst(query);
        return element == null ? null : element.attr("content");
    }
}
