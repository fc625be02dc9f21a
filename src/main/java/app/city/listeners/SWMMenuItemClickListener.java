/*
 * Handles the solid-waste popup menu. It dismisses the menu, then switches the screen between two
 * modes: one shows the info icon and legend and sets mapVisible, the other hides them and clears
 * the flag. Either way the search is reset, and the hint changes to match the mode.
 */
package app.city.listeners;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;

public final class SWMMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final SWMActivity activity;
    public final PopupMenu menu;

    public SWMMenuItemClickListener(SWMActivity swmActivity, PopupMenu popupMenu) {
        activity = swmActivity;
        menu = popupMenu;

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The menu is dismissed before the item is examined, so it closes whichever item was
        // picked.
        menu.dismiss();
        if (item.getItemId() == R.id.action_prsevehicles) {
            activity.infoIcon.setVisibility(View.VISIBLE);
            activity.legendView.setVisibility(View.VISIBLE);
            activity.mapVisible = true;
            activity.clearSearch.setVisibility(View.GONE);
            // The search text is emptied after the clear button is hidden; any text watcher on the
            // field sees an empty term.
            activity.searchContacts.setText("");
            activity.searchContacts.setHint(activity.getString(com.peltalia.mycity.commonresources.R.string.search_with_location_provider_name));
            return true;
        } else if (item.getItemId() == R.id.action_cleaningvehicles) {
            activity.infoIcon.setVisibility(View.GONE);
            activity.legendView.setVisibility(View.GONE);
            activity.mapVisible = false;
            activity.clearSearch.setVisibility(View.GONE);
            activity.searchContacts.setText("");
            // This hint is a fixed English string, whereas the other branch takes its hint from
            // resources.
            activity.searchContacts.setHint("Search With Vehicle ID/Location");
            return true;
        }
        // Items other than the two known ones are also reported as handled, without changing
        // anything.
        return true;
    }

}
