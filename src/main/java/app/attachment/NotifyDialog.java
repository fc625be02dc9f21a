/*
 * Builds a non-cancelable alert dialog from the notify layout and routes its two buttons to a
 * NotifyDialogListener. setUp must run first: it stores the callback, inflates the view, keeps
 * references to the button and text views, creates the dialog and attaches DialogButtonListener
 * ids 0 and 1. showDialog then displays that same dialog. The text view fields are public and are
 * not filled here.
 */
package app.attachment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;

import dialogs.NotifyDialogListener;

public final class NotifyDialog {

    public android.app.AlertDialog.Builder dialogBuilder;
    public NotifyDialogListener callback;
    public PeltaliaButton clickHereButton;
    public PeltaliaImageView closeButton;
    public PeltaliaTextView titleView;
    public PeltaliaTextView contentView;
    public PeltaliaTextView messageView;
    public AlertDialog alertDialog;

    public NotifyDialog() {
    }

    public final void setUp(BaseActivity activity, NotifyDialogListener callback) {
        this.callback = callback;
        dialogBuilder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.peltalia_dialog_notify, null);
        dialogBuilder.setView(view);
        clickHereButton = (PeltaliaButton) view.findViewById(R.id.click_here_btn);
        closeButton = (PeltaliaImageView) view.findViewById(R.id.close_dialog_button);
        titleView = (PeltaliaTextView) view.findViewById(R.id.dialog_title);
        contentView = (PeltaliaTextView) view.findViewById(R.id.dialog_content);
        messageView = (PeltaliaTextView) view.findViewById(R.id.dialog_message);
        alertDialog = dialogBuilder.create();
        // Back presses and outside touches do not dismiss the dialog. The two buttons are the only
        // way out, and each one also notifies the callback.
        alertDialog.setCancelable(false);
        // Id 0 leads to onNextButtonClick and id 1 to onCloseButtonClick.
        clickHereButton.setOnClickListener(new DialogButtonListener(this, 0));
        closeButton.setOnClickListener(new DialogButtonListener(this, 1));
    }

    public final void showDialog() {
        // The dialog built in setUp is reused, since its inflated view can only have one parent.
        if (alertDialog == null) {
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
        }
        // Failures from show are logged and swallowed, so callers get no sign that the dialog did
        // not appear.
        try {
            alertDialog.show();
        }  catch (Exception e) {
            Logger.error("Dialog",e.getMessage());
        }

    }
}
