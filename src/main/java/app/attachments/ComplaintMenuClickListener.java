/*
 * Shows the per-complaint popup menu anchored on the tapped view; ComplaintMenuItemClickListener
 * handles the chosen item and reads back this listener's adapter and the row position fixed at
 * construction.
 */
package app.attachments;

import android.view.View;
import android.widget.PopupMenu;

import com.gmda.citizen.R;

public final class ComplaintMenuClickListener implements View.OnClickListener {
    public final ComplaintsAdapter adapter;
    public final int position;

    public ComplaintMenuClickListener(ComplaintsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, view);
        popup.getMenuInflater().inflate(R.menu.menu_issue_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new ComplaintMenuItemClickListener(this, popup));
        popup.show();
    }
}
