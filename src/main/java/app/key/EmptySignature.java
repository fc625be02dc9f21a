package app.key;

import java.security.MessageDigest;

import app.cache.CacheKey;

/**
 * A key that adds nothing to the digest, so it leaves any combined cache key unchanged.
 */
public final class EmptySignature implements CacheKey {

    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
