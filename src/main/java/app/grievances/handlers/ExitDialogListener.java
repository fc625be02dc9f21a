/*
 * Handles the two buttons of PushEventActivity's exit dialog: the positive button closes the
 * activity with a slide animation, and the negative button only dismisses the dialog.
 */
package app.grievances.handlers;

import android.app.Activity;

import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.commonresources.R;

import app.dialog.AlertDialogListener;

/**
 * Listener for the exit dialog in PushEventActivity
 */
public final class ExitDialogListener implements AlertDialogListener {
    public final PushEventActivity activity;

    public ExitDialogListener(PushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositivebuttonClick() {
        activity.finish();
        // The transition is overridden right after finish so that closing uses these left and
        // right slides.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onNegativeButtonClick() {
        activity.getPeltaliaAlertDialog().dismiss();
    }
}
