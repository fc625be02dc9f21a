package session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import app.FirebaseApp;

import com.google.android.gms.common.logging.Logger;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Refreshes the signed-in user's id token on its own thread, five minutes before it expires, and
 * retries a failed refresh after 30 s, doubling up to 16 minutes.
 */
public final class TokenRefreshWorker {

    public static final Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");

    private static final long REFRESH_MARGIN_MILLIS = 300000L;
    private static final long FIRST_RETRY_SECONDS = 30L;
    private static final long LAST_RETRY_SECONDS = 960L;

    public final Handler handler;
    public final Runnable refreshRunnable;
    /** When the token expires, in milliseconds. */
    public volatile long refreshTime;
    /** The wait before the next retry in seconds; -1 when no refresh has failed. */
    public volatile long retryDelay = -1L;
    private final FirebaseApp app;

    public TokenRefreshWorker(FirebaseApp app) {
        this.app = app;
        HandlerThread thread = new HandlerThread("TokenRefresher", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
        refreshRunnable = this::refresh;
    }

    public void schedule() {
        cancel();
        long delay = Math.max(refreshTime - System.currentTimeMillis() - REFRESH_MARGIN_MILLIS, 0L);
        handler.postDelayed(refreshRunnable, delay);
    }

    public void cancel() {
        handler.removeCallbacks(refreshRunnable);
    }

    private void refresh() {
        FirebaseAuth auth = FirebaseAuth.getInstance(app);
        if (auth.currentUser != null) {
            logger.v("Token refreshing started");
            auth.getAccessToken(true).addOnFailureListener(e -> retry());
        }
    }

    public void retry() {
        retryDelay = retryDelay == -1L ? FIRST_RETRY_SECONDS : Math.min(retryDelay * 2, LAST_RETRY_SECONDS);
        refreshTime = System.currentTimeMillis() + retryDelay * 1000L + REFRESH_MARGIN_MILLIS;
        schedule();
    }
}
