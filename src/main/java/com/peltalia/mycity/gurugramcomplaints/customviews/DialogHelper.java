/*
 * Builds the app's yes/no confirmation dialog from the custom_signout layout and reports a yes
 * through a ConfirmationListener.
 */
package com.peltalia.mycity.gurugramcomplaints.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.mycity.gurugramcomplaints.R;

public class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Both public entry points show the same dialog.
     */
    public static void deleteConfirmation(Context ctx, String title, String msg, ConfirmationListener listener) {
        yesOrNoDialog(ctx, title, msg, listener);
    }

    public static void deleteDialogConfirm(Context ctx, String title, String msg, ConfirmationListener listener) {
        yesOrNoDialog(ctx, title, msg, listener);
    }

    private static void yesOrNoDialog(Context ctx, String title, String msg, final ConfirmationListener confirmationListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View v= inflater.inflate(R.layout.custom_signout,null);
        builder.setView(v);
        TextView txt=v.findViewById(R.id.dialog_content);
        TextView txt_title=v.findViewById(R.id.dialog_title);
        Button yes=v.findViewById(R.id.yes_btn);
        Button no=v.findViewById(R.id.no_btn);
        txt_title.setText(title);
        txt.setText(msg);
        final AlertDialog dialog =builder.create();
        // Not cancelable, so back or an outside tap does not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the one-argument onYes is called, with the position the listener was built
                // with. The dialog is dismissed after the callback returns.
                OnRemoveListener listener = confirmationListener;
                listener.onYes(confirmationListener.getPosition());
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog, and the listener is not told.
                dialog.dismiss();
            }
        });
    }



}
