/*
 * Builds and immediately shows a non-cancelable confirmation dialog from its own layout, fills in
 * the given title and message, and routes both buttons through LogoutButtonListener to the
 * AlertDialogListener. All the work happens in setup; the class has no separate show or dismiss
 * method.
 */
package app.attachment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.gmda.citizen.R;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import app.dialog.AlertDialogListener;

public final class LogoutDialogHelper {

    public AlertDialog dialog;
    public AlertDialog.Builder builder;

    public AlertDialogListener callback;
    public PeltaliaButton positiveButton;
    public PeltaliaButton negativeButton;
    public PeltaliaTextView titleView;
    public PeltaliaTextView contentView;

    public final void setup(BaseActivity baseActivity, AlertDialogListener callBack, String title, String content) {
        callback = callBack;
        builder = new AlertDialog.Builder(baseActivity);
        View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.peltalia_alert_dialog_logout, null);
        builder.setView(dialogView);

        positiveButton = dialogView.findViewById(R.id.positive_btn);
        negativeButton = dialogView.findViewById(R.id.negative_btn);

        titleView = dialogView.findViewById(R.id.dialog_title);
        contentView = dialogView.findViewById(R.id.dialog_content);

        dialog = builder.create();
        dialog.setCancelable(false);
        // The dialog is shown before the texts are set; the views already belong to it, so the new
        // title and message appear in the open dialog.
        dialog.show();

        titleView.setText(title);

        contentView.setText(content);

        // 0 selects the positive path and 1 the negative one.
        positiveButton.setOnClickListener(new LogoutButtonListener(this, 0));
        negativeButton.setOnClickListener(new LogoutButtonListener(this, 1));
    }
}
