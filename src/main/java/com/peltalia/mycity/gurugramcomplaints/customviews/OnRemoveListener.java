/*
 * Callback for a confirmed removal, with or without an extra string id.
 */
package com.peltalia.mycity.gurugramcomplaints.customviews;

public interface OnRemoveListener {
    public void onYes(int which, String questionId);

    public void onYes(int which);
}
