/*
 * Handles clicks on the cameras screen in one of two ways, picked by mode. Mode 0 empties the
 * activity's search field, and any other mode opens the cameras legend in a popup anchored at the
 * activity's info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class CamerasClickListener implements View.OnClickListener {

    public final CamerasActivity activity;


    public final int mode;


    public CamerasClickListener(CamerasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {

        switch(mode)
        {
            case 0:
                activity.searchEditText.setText("");
                break;
            default:
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflate = layoutInflater.inflate(R.layout.cameras_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside touch together with focus lets a tap elsewhere close the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The vertical offset is minus one and a half icon heights, cut toward zero: a 41
                // px icon gives 61.5, so the offset is -61.
                AdapterUtils.showDropDown(popupWindow, -(int) (activity.infoIcon.getHeight() * 1.5f), activity.infoIcon, 0);
                break;
        }

    }
}
