package app.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.mycity.commonresources.R;

/**
 * A yes/no question; yes runs the callback for its position, no only closes the dialog. The
 * feedback form asks instead how the item was handled (good, average or bad) and hands the chosen
 * answer to the callback.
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

    public static AlertDialog show(Context context, final ConfirmCallback callback) {
        final String[] answers = {context.getString(R.string.good), context.getString(R.string.average),
                context.getString(R.string.bad)};
        return new AlertDialog.Builder(context)
                .setTitle(R.string.feedback)
                .setItems(answers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onYes(callback.getPosition(), answers[which]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
