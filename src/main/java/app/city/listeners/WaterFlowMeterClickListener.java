/*
 * Handles two kinds of click on the water flow meter screen, picked by mode. Mode 0 empties the
 * search field, and any other mode opens the meter legend in a popup anchored at the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class WaterFlowMeterClickListener implements View.OnClickListener {


    public final WaterFlowMeterActivity activity;
    public final int mode;

    public WaterFlowMeterClickListener(WaterFlowMeterActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {

        switch(mode)
        {
            case 0:activity.searchEditText.setText("");
                break;
            default:LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflate = layoutInflater.inflate(R.layout.wfm_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside touch together with focus lets a tap elsewhere dismiss the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The offset is minus one and a half icon heights, truncated toward zero: a 25 px
                // icon gives 37.5, so the offset is -37.
                AdapterUtils.showDropDown(popupWindow, -(int) (activity.infoIcon.getHeight() * 1.5f), activity.infoIcon, 0);
                break;

        }
    }
}
