package app.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.mycity.commonresources.R;

/**
 * A yes/no question; yes runs the callback for its position, no only closes the dialog.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    public static AlertDialog show(Context context, String title, String message, final ConfirmCallback callback) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onYes(callback.getPosition());
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
