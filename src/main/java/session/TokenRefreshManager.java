package session;

import android.app.Application;

import app.FirebaseApp;

import com.google.android.gms.common.api.internal.BackgroundDetector;

/**
 * Keeps the token refresh scheduled while the app has id-token listeners and is in the foreground.
 */
public final class TokenRefreshManager implements FirebaseApp.ListenerCountCallback {

    public final TokenRefreshWorker refresher;
    public volatile int listenerCount;
    public volatile boolean paused;

    public TokenRefreshManager(FirebaseApp app) {
        refresher = new TokenRefreshWorker(app);
        BackgroundDetector.initialize((Application) app.applicationContext);
        BackgroundDetector.getInstance().addListener(background -> {
            paused = background;
            if (background) {
                refresher.cancel();
            } else if (listenerCount > 0) {
                refresher.schedule();
            }
        });
    }

    @Override
    public void onCountChanged(int count) {
        if (count > 0 && listenerCount == 0 && !paused) {
            refresher.schedule();
        } else if (count == 0 && listenerCount > 0) {
            refresher.cancel();
        }
        listenerCount = count;
    }
}
