package clouddb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory
 * CloudDatabase.
 */
public class DbReference {

    private static final AtomicLong lastPushTime = new AtomicLong();

    private final CloudDatabase database;
    private final List<String> segments;

    DbReference(CloudDatabase database, List<String> segments) {
        this.database = database;
        this.segments = segments;
    }

    /** The last segment of the path; null at the root. */
    public String getKey() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public DbReference child(String path) {
        List<String> childSegments = new ArrayList<>(segments);
        childSegments.addAll(CloudDatabase.split(path));
        return new DbReference(database, childSegments);
    }

    /** A child under a new key; keys made later sort after earlier ones. */
    public DbReference push() {
        long time = System.currentTimeMillis();
        long key = lastPushTime.updateAndGet(last -> Math.max(last + 1, time));
        return child(String.format("-%016x", key));
    }

    /** Replaces the value at this path; null removes it. */
    public void setValue(Object value) {
        database.set(segments, value);
    }

    /** Sets each given child (keys may be paths below this one) and keeps the others. */
    public void updateChildren(Map<String, Object> children) {
        database.update(segments, children);
    }

    /** Reports the current children as added, then every later change to them. */
    public ChildListener addChildEventListener(ChildListener listener) {
        database.addListener(segments, listener, this);
        return listener;
    }
}
