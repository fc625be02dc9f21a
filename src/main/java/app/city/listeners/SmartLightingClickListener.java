/*
 * Handles two kinds of click on the smart lighting screen, picked by mode. Mode 0 stops the
 * pending refresh and empties the search field, and any other mode opens the lighting legend in a
 * popup anchored at the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class SmartLightingClickListener implements View.OnClickListener {

    public final SmartLightingActivity activity;
    public final int mode;

    public SmartLightingClickListener(SmartLightingActivity smartLightingActivity, int mode) {
        this.mode = mode;
        this.activity = smartLightingActivity;
    }


    @Override
    public final void onClick(View view) {
        switch(mode)
        {
            case 0:
                // Pending posts of refreshTask are removed first, so none queued before the clear
                // runs after it.
                activity.handler.removeCallbacks(activity.refreshTask);
                activity.searchEditText.setText("");
                break;
            default:
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflate = layoutInflater.inflate(R.layout.lighting_legends_layout, null);
                // The popup is sized by the legend layout.
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside touch together with focus lets a tap elsewhere dismiss the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The offset is minus one and a half icon heights, truncated toward zero: a 30 px
                // icon gives -45.
                AdapterUtils.showDropDown(popupWindow, -(int) (activity.infoIcon.getHeight() * 1.5f), activity.infoIcon, 0);
                break;
        }


    }
}
