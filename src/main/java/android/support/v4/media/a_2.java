package android.support.v4.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.lang.ref.WeakReference;

/** The handler a media browser's service answers on; b is the messenger those answers come through. */
public final class a_2 extends Handler {

    public WeakReference<Messenger> b = new WeakReference<>(null);

    public a_2() {
        super(Looper.getMainLooper());
    }
}
