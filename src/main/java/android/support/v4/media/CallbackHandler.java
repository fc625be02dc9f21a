package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.lang.ref.WeakReference;

/** The handler a media browser's service answers on; callbacksMessenger is the messenger those answers come through. */
public final class CallbackHandler extends Handler {

    public WeakReference<Messenger> callbacksMessenger = new WeakReference<>(null);

    public CallbackHandler() {
        super(Looper.getMainLooper());
    }
}
