/*
 * Click handler that turns a popup option into a PopupActionHelper.launchSource call, passing on
 * the activity, context, popup window, helper and flag it was built with.
 */
package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupActionListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final PopupWindow window;

    public final PopupActionHelper helper;
    public final boolean flag;
    public final int kind;

    public PopupActionListener(int kind, Activity activity, Context context, PopupWindow window, PopupActionHelper helper, boolean flag) {
        this.kind = kind;
        this.helper = helper;
        this.window = window;
        this.context = context;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        // Maps its kind to a source code: kind 0 sends 1, kind 1 sends 4, and any other kind sends
        // 2; for example a listener built with kind 5 calls launchSource(2, ...).
        switch (this.kind) {
            case 0:
                PopupActionHelper.launchSource(1, this.activity, this.context, this.window, this.helper, this.flag);
                return;
            case 1:
                PopupActionHelper.launchSource(4, this.activity, this.context, this.window, this.helper, this.flag);
                return;
            default:
                PopupActionHelper.launchSource(2, this.activity, this.context, this.window, this.helper, this.flag);
                return;
        }
    }
}
