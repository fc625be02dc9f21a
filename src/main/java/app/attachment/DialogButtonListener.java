/*
 * Handles clicks for the two NotifyDialog buttons. Id 0 dismisses the dialog and then calls
 * onNextButtonClick. Any other id dismisses it and then calls onCloseButtonClick. Dismissal always
 * runs before the callback.
 */
package app.attachment;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final int clickId;
    public final NotifyDialog dialog;
    public DialogButtonListener(NotifyDialog notifyDialog, int i) {
        clickId = i;
        this.dialog = notifyDialog;
    }

    public final void onClick(View view) {
        switch (clickId) {
            case 0:
                dialog.alertDialog.dismiss();
                dialog.callback.onNextButtonClick();
                break;
            default:
                dialog.alertDialog.dismiss();
                dialog.callback.onCloseButtonClick();
                break;
        }

    }
}
