package player;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import shared.Checks;

public final class PlaceholderEntry {
    public static final Object lock;

    static {
        lock = new Object();
        List list = Collections.EMPTY_LIST;
        Map map = Collections.EMPTY_MAP;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        // Exact class match, so subclasses never compare equal.
        if(obj == null || PlaceholderEntry.class != obj.getClass()) {
            return false;
        }

        int version = Checks.sdkVersion;
        // Compares the shared lock with itself, so any two instances are equal.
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
