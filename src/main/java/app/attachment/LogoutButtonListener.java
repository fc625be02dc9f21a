/*
 * Click handler for a LogoutDialogHelper's buttons: it closes the helper's dialog and then calls
 * the callback's positive or negative method.
 */
package app.attachment;

import android.view.View;

public final class LogoutButtonListener implements View.OnClickListener {
    public final int kind;
    public final LogoutDialogHelper dialog;

    public LogoutButtonListener(LogoutDialogHelper logoutDialogHelper, int i) {
        kind = i;
        dialog = logoutDialogHelper;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 is the positive button, anything else the negative one
        switch (kind) {
            case 0: {
                // Needs setup to have run so that dialog and callback are set; dismissal comes
                // first, so the callback runs with the dialog already closed.
                LogoutDialogHelper dialogHelper = dialog;
                dialogHelper.dialog.dismiss();
                dialogHelper.callback.onPositivebuttonClick();
                break;
            }
            default: {
                LogoutDialogHelper dialogHelper = dialog;
                dialogHelper.dialog.dismiss();
                dialogHelper.callback.onNegativeButtonClick();
                break;
            }
        }
    }
}
