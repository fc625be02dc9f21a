package clouddb;

/** Stand-in for Firebase Realtime Database's DataSnapshot: one child's key and value. */
public class Snapshot {

    public final DbReference reference;
    private final Object value;

    Snapshot(DbReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    /** HashMap for an object, ArrayList, String, Long, Double or Boolean for the rest. */
    public Object getValue() {
        return CloudDatabase.copy(value);
    }
}
