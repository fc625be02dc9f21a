package listeners;

/**
 * A list whose row actions (feedback) run requests: it shows why one failed.
 */
public interface RowActionListener {

    void showError(String message);
}
