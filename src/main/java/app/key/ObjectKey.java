/*
 * Glide cache key wrapping any non-null object: disk keys hash the bytes of the object's toString,
 * while in-memory equality and hashing use the object's own equals and hashCode.
 */
package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null object fails here, so the later methods never see a null.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two unequal objects with the same toString text give the same disk digest.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            return object.equals(otherKey.object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
