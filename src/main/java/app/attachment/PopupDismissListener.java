/*
 * Click handler that closes a popup window; which guard the close uses depends on the kind given
 * to the constructor.
 */
package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow window;
    public final int kind;

    public PopupDismissListener(PopupWindow popupWindow, int i) {
        this.kind = i;
        window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 skips a null window and prints, rather than throws, any exception from
                // dismiss.
                try {
                    if (window != null) {
                        window.dismiss();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            // Every other kind calls dismiss with no null check or catch, so the window must be
            // non-null.
            case 1:
                window.dismiss();
                break;
            default:
                window.dismiss();
                break;
        }
    }

    /**
     * Fixes the kind at 1 and keeps only the window.
     */
    public PopupDismissListener(PopupActionHelper popupActionHelper, PopupWindow window, Context context, Activity activity, boolean flag) {
        kind = 1;
        this.window = window;
    }
}
