/*
 * Carries the position of the item to remove. Both onYes overloads do nothing, so callers subclass
 * it, and DialogHelper passes getPosition() back to onYes(int).
 */
package com.peltalia.mycity.gurugramcomplaints.customviews;

/**
 * OnYes listener used to perform remove action
 */
public class ConfirmationListener implements OnRemoveListener{
    private int position;

    public ConfirmationListener(int position) {
        this.position = position;
    }

    @Override
    public void onYes(int which, String questionId) { }

    @Override
    public void onYes(int which) { }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
