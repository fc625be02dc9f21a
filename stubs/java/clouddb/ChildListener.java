package clouddb;

/** Stand-in for Firebase Realtime Database's ChildEventListener. */
public interface ChildListener {

    void onChildAdded(Snapshot snapshot, String previousChildName);

    void onChildChanged(Snapshot snapshot, String previousChildName);

    void onChildRemoved(Snapshot snapshot);

    void onChildMoved(Snapshot snapshot, String previousChildName);

    void onCancelled(DbError error);
}
