/*
 * Action mode callback that does nothing. Returning false from onCreateActionMode makes the
 * platform cancel the action mode, and the other methods report nothing handled.
 */
package app.attachment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class EmptyActionModeCallback implements ActionMode.Callback {

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public final void onDestroyActionMode(ActionMode mode) {
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
