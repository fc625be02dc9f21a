package dialogs;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * When a dialog that closes itself after a delay is closed earlier, drops the pending close.
 */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {

    public final Handler handler;
    public final Runnable pending;

    public DialogDismissHandler(Handler handler, Runnable pending) {
        this.handler = handler;
        this.pending = pending;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacks(pending);
    }
}
