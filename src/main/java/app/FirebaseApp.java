package app;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's Firebase application: its name, context and options, the FirebaseAuth made for it, and
 * the listeners of its id token. initialize makes the default one, once Firebase itself starts
 * from the options in the resources.
 */
public class FirebaseApp {

    /** Told how many id-token listeners the app has whenever that number changes. */
    public interface ListenerCountCallback {
        void onCountChanged(int count);
    }

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> instances = new HashMap<>();

    public final String name;
    public final Context applicationContext;
    public final FirebaseOptions options;
    public final List<TokenChangeListener> tokenListeners = new CopyOnWriteArrayList<>();
    public ListenerCountCallback listenerCountCallback;
    private FirebaseAuth auth;

    private FirebaseApp(String name, Context applicationContext, FirebaseOptions options) {
        this.name = name;
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /**
     * Starts Firebase and makes the default app from the same options; null when the resources
     * hold no Firebase options.
     */
    public static synchronized FirebaseApp initialize(Context context) {
        com.google.firebase.FirebaseApp firebase = com.google.firebase.FirebaseApp.initializeApp(context);
        if (firebase == null) {
            return null;
        }
        FirebaseApp app = instances.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(DEFAULT_APP_NAME, context.getApplicationContext(), firebase.getOptions());
            instances.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = instances.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp " + name + " is not initialized");
        }
        return app;
    }

    public void checkNotDeleted() {
        synchronized (FirebaseApp.class) {
            Preconditions.checkState(instances.get(name) == this, "FirebaseApp was deleted");
        }
    }

    /** The app's FirebaseAuth, made on first use. */
    public synchronized Object get(Class<?> type) {
        if (type != FirebaseAuth.class) {
            throw new IllegalArgumentException("No component " + type.getName() + " in FirebaseApp " + name);
        }
        if (auth == null) {
            auth = new FirebaseAuth(this);
        }
        return auth;
    }
}
