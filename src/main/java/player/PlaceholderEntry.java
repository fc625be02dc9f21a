/*
 * Entry with no state of its own. equals accepts any object of exactly this class, because its
 * remaining checks compare the shared static lock with itself and null with null. hashCode returns
 * the lock's hash, so all instances hash alike within one process.
 */
package player;

import shared.Checks;

public final class PlaceholderEntry {
    public static final Object lock;

    static {
        lock = new Object();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(obj == null || PlaceholderEntry.class != obj.getClass()) {
            return false;
        }

        if(!PlaceholderEntry.lock.equals(PlaceholderEntry.lock)) {
            return false;
        }

        if(!Checks.equal(null, null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return PlaceholderEntry.lock.hashCode();
    }
}
