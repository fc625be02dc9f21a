package clouddb;

/**
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database never cancels a
 * listener, so none is ever made.
 */
public final class DbError {

    private DbError() {
    }
}
