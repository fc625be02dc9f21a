package runnable;

import com.google.firebase.auth.FirebaseAuth;

/** Tells FirebaseAuth's auth-state listeners (kind 7) that the signed-in user changed. */
public class NotifyRunnable implements Runnable {

    public static final int AUTH_STATE = 7;

    /** Told that the signed-in user changed; the user is auth.currentUser. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private final FirebaseAuth auth;
    private final int kind;

    public NotifyRunnable(FirebaseAuth auth, int kind) {
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == AUTH_STATE) {
            for (Object listener : auth.authStateListeners) {
                ((AuthStateListener) listener).onAuthStateChanged(auth);
            }
        }
    }
}
