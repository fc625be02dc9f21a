package app.common;

/**
 * What a confirmation dialog runs when the user says yes, for the item at the position given at
 * construction. onYes(int) is the plain confirmation; it hands on to onYes(int, String) with no
 * remark.
 */
public abstract class ConfirmCallback {

    private final int position;

    public ConfirmCallback(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void onYes(int position) {
        onYes(position, null);
    }

    public abstract void onYes(int position, String remark);
}
