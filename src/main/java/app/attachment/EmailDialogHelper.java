/*
 * Builds a non-cancelable dialog with an email text field from its own layout and wires its two
 * buttons: the positive one to ActionClickListener, which also receives this helper and the
 * activity, and the negative one to a listener that closes the dialog and reports to the callback.
 * setup creates the dialog but does not show it.
 */
package app.attachment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import app.citizen.ui.ActionClickListener;
import app.dialog.AlertDialogListener;

public final class EmailDialogHelper {

    public PeltaliaButton positiveButton;
    public PeltaliaButton negativeButton;
    public PeltaliaTextView titleView;
    public PeltaliaTextView contentView;
    public EditText emailInput;
    public AlertDialog dialog;
    public AlertDialogListener callback;
    public AlertDialog.Builder builder;

    public String emailAddress;

    /**
     * Each call makes a new builder, view and dialog and replaces the fields; a dialog from an
     * earlier call is not dismissed here.
     */
    public final void setup(BaseActivity baseActivity, AlertDialogListener callBack) {
        callback = callBack;
        builder = new AlertDialog.Builder(baseActivity);
        View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.peltalia_alert_dialog_email, null);
        builder.setView(dialogView);
        positiveButton = dialogView.findViewById(R.id.positive_btn);
        negativeButton = dialogView.findViewById(R.id.negative_btn);
        titleView = dialogView.findViewById(R.id.dialog_title);
        emailInput = dialogView.findViewById(R.id.dialogInput);
        contentView = dialogView.findViewById(R.id.dialog_content);
        dialog = builder.create();
        dialog.setCancelable(false);
        // The positive button's listener is the shared ActionClickListener, with its kind number.
        positiveButton.setOnClickListener(new ActionClickListener(this, baseActivity, 2));
        // The anonymous listener reads dialog and callback when clicked, closing the dialog before
        // the callback runs.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onNegativeButtonClick();
            }
        });
    }

    /**
     * Does nothing when setup has not run or the dialog is already hidden.
     */
    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
