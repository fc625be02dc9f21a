package session;

import com.google.android.gms.tasks.Task;

/** The id token of the signed-in user, for the app's other Firebase parts. */
public interface InternalAuthProvider {
    Task getAccessToken(boolean forceRefresh);
}
