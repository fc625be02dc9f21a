/*
 * Builds a non-cancelable alert dialog from a custom layout, gives setters for its title, body and
 * button texts, and forwards button presses to an AlertDialogListener. setup must run first with a
 * non-null activity: it inflates the view, finds the widgets and creates the dialog, and the
 * setters and show then act on those. Button clicks go through AlertButtonListener, which
 * dismisses the dialog before calling the listener.
 */
package app.attachment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;

import app.dialog.AlertDialogListener;

public final class AlertDialogHelper {

    public AlertDialog dialog;
    public AlertDialog.Builder builder;

    public AlertDialogListener callback;
    public PeltaliaButton positiveButton;
    public PeltaliaButton negativeButton;
    public PeltaliaTextView titleView;
    public PeltaliaTextView contentView;

    /**
     * Does nothing when setup has not created a dialog or the dialog is not showing, so it can be
     * called at any point.
     */
    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * The spanned variant keeps any styled ranges of the body text.
     */
    public final void setContentSpanned(SpannableStringBuilder spannableStringBuilder) {
        contentView.setText(spannableStringBuilder);
    }

    public final void setContent(String string) {
        contentView.setText(string);
    }

    public final void setNegativeText(String string) {
        negativeButton.setText(string);
    }

    public final void setPositiveText(String string) {
        positiveButton.setText(string);
    }

    public final void setTitle(String string) {
        titleView.setText(string);
    }

    public final void show() {
        // Each show reuses the dialog created in setup, building one from the builder only if none
        // exists, so builder must be set first.
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * With a null activity nothing is assigned, so the setters and show need setup to have been
     * given a live activity first.
     */
    public final void setup(Activity activity, AlertDialogListener callback) {
        if (activity != null) {
            this.callback = callback;
            builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.peltalia_alert_dialog, null);
            builder.setView(view);
            positiveButton = view.findViewById(R.id.positive_btn);
            negativeButton = view.findViewById(R.id.negative_btn);
            titleView = view.findViewById(R.id.dialog_title);
            contentView = view.findViewById(R.id.dialog_content);
            PeltaliaTextView secondaryView = view.findViewById(R.id.dialog_extra_content);
            // Buttons are wired to this helper rather than the dialog, so they dismiss whichever
            // dialog the helper currently holds.
            dialog = builder.create();
            dialog.setCancelable(false);
            // Kind 0 marks the positive button and 1 the negative one for AlertButtonListener.
            positiveButton.setOnClickListener(new AlertButtonListener(this, 0));
            negativeButton.setOnClickListener(new AlertButtonListener(this, 1));
        }
    }
}
