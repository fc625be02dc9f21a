package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

import java.lang.ref.WeakReference;

public final class l_2 implements ServiceConnection {
    public final m a;

    public l_2(m owner) {
        a = owner;
    }

    public final boolean a() {
        m owner = a;
        if (owner.h == this) {
            int state = owner.g;
            if (state != 0 && state != 1) {
                return true;
            }
        }
        int state = owner.g;
        if (state != 0 && state != 1) {
            ComponentName componentName = owner.b;
            if (componentName != null) {
                componentName.toString();
            }
        }
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Runnable connectedTask = () -> {
            m owner = a;
            if (!a()) {
                return;
            }
            // The service is reached through its messenger; its answers come through ours.
            owner.i = new Messenger(binder);
            owner.j = new Messenger(owner.e);
            owner.e.b = new WeakReference<>(owner.j);
            owner.g = 2;
        };
        Thread thread = Thread.currentThread();
        Handler handler = a.e;
        // Run directly on the owner's handler thread, otherwise post to it.
        if (thread == handler.getLooper().getThread()) {
            connectedTask.run();
            return;
        }
        handler.post(connectedTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        k_2 disconnectedTask = new k_2(this, name, 0);
        Thread thread = Thread.currentThread();
        Handler handler = a.e;
        if (thread == handler.getLooper().getThread()) {
            disconnectedTask.run();
            return;
        }
        handler.post(disconnectedTask);
    }
}
