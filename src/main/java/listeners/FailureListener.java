package listeners;

/**
 * A screen that shows why a request for it failed.
 */
public interface FailureListener {

    void onFailure(String message);
}
