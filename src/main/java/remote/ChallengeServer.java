package remote;

import android.util.Log;

import java.security.SecureRandom;

/**
 * Hands its payload to each peer that proves it knows the shared secret: the peer gets a random
 * challenge and must answer with the SHA digest of the secret and the challenge
 * (android.support.v4.media.DispatchRunnable, kind 1, serves one connection).
 */
public class ChallengeServer {

    public static final SecureRandom random = new SecureRandom();
    public static final WarningLog logger = new WarningLog();

    public final byte[] secret;
    public final Object payload;

    public ChallengeServer(byte[] secret, Object payload) {
        this.secret = secret;
        this.payload = payload;
    }

    /** Logs a connection that failed. */
    public static final class WarningLog {
        public void warn(String message, Exception e) {
            Log.w("ChallengeServer", message, e);
        }
    }
}
