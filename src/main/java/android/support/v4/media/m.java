package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Messenger;
import android.util.Log;

/**
 * A media browser's connection to its service: the service (b), the callback told of the
 * connection's changes (c), the handler its answers arrive on (e), the state (g: 0 disconnecting,
 * 1 disconnected, 2 connecting, 3 connected, 4 suspended), the service connection (h), the
 * service's messenger (i) and the one it answers through (j).
 */
public final class m {

    public final ComponentName b;
    public final MediaBrowserCompat.ConnectionCallback c;
    public final a_2 e = new a_2();
    public int g = 1;
    public ServiceConnection h;
    public Messenger i;
    public Messenger j;

    public m(ComponentName service, MediaBrowserCompat.ConnectionCallback callback) {
        b = service;
        c = callback;
    }

    /** Logs the connection's state. */
    public void e() {
        Log.d("MediaBrowserCompat", "MediaBrowser: service=" + b + " state=" + g + " serviceConnection=" + h
                + " serviceMessenger=" + i + " callbacksMessenger=" + j);
    }
}
