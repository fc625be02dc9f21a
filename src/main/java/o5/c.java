package o5;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one disposable; disposing goes through the helper that acts on the stored reference.
 */
public final class c extends AtomicReference<l5.c> implements l5.c {

    public final boolean a() {
        return a_2.isDisposed((l5.c) get());
    }

    @Override
    public final void dispose() {
        a_2.dispose(this);
    }
}
