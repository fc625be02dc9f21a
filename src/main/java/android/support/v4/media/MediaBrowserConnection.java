package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Messenger;
import android.util.Log;

/**
 * A media browser's connection to its service: the service, the callback told of the
 * connection's changes, the handler its answers arrive on, the state (0 disconnecting,
 * 1 disconnected, 2 connecting, 3 connected, 4 suspended), the service connection, the
 * service's messenger and the one it answers through.
 */
public final class MediaBrowserConnection {

    public final ComponentName serviceComponent;
    public final MediaBrowserCompat.ConnectionCallback callback;
    public final CallbackHandler handler = new CallbackHandler();
    public int state = 1;
    public ServiceConnection serviceConnection;
    public Messenger serviceMessenger;
    public Messenger callbacksMessenger;

    public MediaBrowserConnection(ComponentName service, MediaBrowserCompat.ConnectionCallback callback) {
        serviceComponent = service;
        this.callback = callback;
    }

    /** Logs the connection's state. */
    public void dump() {
        Log.d("MediaBrowserCompat", "MediaBrowser: service=" + serviceComponent + " state=" + state + " serviceConnection=" + serviceConnection
                + " serviceMessenger=" + serviceMessenger + " callbacksMessenger=" + callbacksMessenger);
    }
}
