/*
 * Click listener for the solid-waste screen. Mode 0 empties the search field, mode 1 opens the
 * activity's popup menu from the clicked view, and any other mode shows the solid-waste legend in
 * a popup above the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class SWMClickHandler implements View.OnClickListener {

    public final int mode;
    public final SWMActivity activity;

    public SWMClickHandler(SWMActivity swmActivity, int mode) {
        this.mode=mode;
        activity = swmActivity;

    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:{
                activity.searchContacts.setText("");
            }
            break;
            case 1 : {
                // The clicked view is passed on, presumably as the menu's anchor.
                activity.showPopupMenu(v);
            }
            break;
            default: {
                LayoutInflater layoutInflater
                        = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.swm_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
                // close it.
                popupWindow.setFocusable(true);
                int offsetX = 0;
                // This popup is lifted five icon heights rather than one and a half. For example,
                // a 40 px icon gives -200.
                int offsetY = -(int) (5.0F * activity.infoIcon.getHeight());
                AdapterUtils.showDropDown(popupWindow, offsetY, activity.infoIcon, offsetX);
            }
        }
    }
}
