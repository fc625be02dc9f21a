/*
 * Click handler for the two buttons of an AlertDialogHelper: it closes the helper's dialog, then
 * reports the press to the helper's callback.
 */
package app.attachment;

import android.view.View;

public final class AlertButtonListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialogHelper helper;

    public AlertButtonListener(AlertDialogHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 is the positive button, anything else the negative one
        switch (kind) {
            case 0: {
                // The helper's fields are read at click time, so its dialog and callback must
                // already be set, as setup does; the dialog closes before the callback runs.
                AlertDialogHelper dialogHelper = helper;
                dialogHelper.dialog.dismiss();
                dialogHelper.callback.onPositivebuttonClick();
                break;
            }
            default: {
                AlertDialogHelper dialogHelper = helper;
                dialogHelper.dialog.dismiss();
                dialogHelper.callback.onNegativeButtonClick();
                break;
            }
        }
    }
}
