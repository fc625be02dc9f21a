/*
 * Click listener for the drainage screen: mode 0 empties the search field, and every other mode
 * shows the drainage legend in a popup anchored to the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class DrainageClickHandler implements View.OnClickListener {

    public final int mode;
    public final DrainageActivity activity;

    public DrainageClickHandler(DrainageActivity drainageActivity, int mode) {
        this.mode=mode;
        activity = drainageActivity;

    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:{
                // setText notifies any text watchers on the field, just as if the user had deleted
                // the text.
                activity.searchEdit.setText("");
            }
            break;
            default: {
                LayoutInflater layoutInflater
                        = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.drainage_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // A focusable, outside-touchable popup closes on a tap outside it or on the back
                // key.
                popupWindow.setFocusable(true);
                int offsetX = 0;
                // The negative offset lifts the popup above its drop-down position by one and a
                // half icon heights. For example, a 40 px icon gives -60, and a 41 px icon gives
                // -61 because the cast truncates 61.5.
                int offsetY = -(int) (1.5F * activity.infoIcon.getHeight());
                AdapterUtils.showDropDown(popupWindow, offsetY, activity.infoIcon, offsetX);
            }
        }
    }
}
