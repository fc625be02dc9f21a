/*
 * Passes Android's service bind callbacks to the media browser owner and makes sure the owner's
 * state changes on the owner's handler thread. On connect it stores a messenger to the service and
 * one for callbacks, then sets state 2; on disconnect it runs DispatchRunnable kind 0, which
 * clears both and sets state 4. Each step checks isCurrent first, so a replaced connection changes
 * nothing.
 */
package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import java.lang.ref.WeakReference;

public final class MediaServiceConnection implements ServiceConnection {
    public final MediaBrowserConnection owner;

    public MediaServiceConnection(MediaBrowserConnection owner) {
        this.owner = owner;
    }

    /**
     * True only when this object is the owner's registered connection and state is neither 0 nor
     * 1; the tasks re-check it when they run, because state may change between post and run.
     */
    public final boolean isCurrent() {
        if (owner.serviceConnection == this) {
            int state = owner.state;
            if (state != 0 && state != 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Runnable connectedTask = () -> {
            if (!isCurrent()) {
                return;
            }
            // The service is reached through its messenger; its answers come through ours.
            owner.serviceMessenger = new Messenger(binder);
            owner.callbacksMessenger = new Messenger(owner.handler);
            // The handler holds the callbacks messenger only weakly.
            owner.handler.callbacksMessenger = new WeakReference<>(owner.callbacksMessenger);
            owner.state = 2;
        };
        Thread thread = Thread.currentThread();
        Handler handler = owner.handler;
        // Run directly on the owner's handler thread, otherwise post to it.
        if (thread == handler.getLooper().getThread()) {
            connectedTask.run();
            return;
        }
        handler.post(connectedTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Disconnect work is the kind 0 task; name is stored as its argument, but that case reads
        // only the target.
        DispatchRunnable disconnectedTask = new DispatchRunnable(this, name, 0);
        Thread thread = Thread.currentThread();
        Handler handler = owner.handler;
        if (thread == handler.getLooper().getThread()) {
            disconnectedTask.run();
            return;
        }
        handler.post(disconnectedTask);
    }
}
