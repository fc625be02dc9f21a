/*
 * Handles two kinds of click on the double-layer cameras screen, picked by mode. Mode 0 empties
 * the search field, and any other mode shows the cameras legend popup anchored at the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class DoubleLayerClickListener implements View.OnClickListener {

    public final DoubleLayerCamerasActivity activity;
    public final int mode;

    public DoubleLayerClickListener(DoubleLayerCamerasActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch(mode)
        {
            case 0: activity.searchEdit.setText("");
                break;

            default:LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The legend view is inflated with no parent, so its size comes from the popup's
                // WRAP_CONTENT values.
                View inflate = layoutInflater.inflate(R.layout.cameras_legends_layout, null);
                // Outside touch and focus let a tap elsewhere close the popup.
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // The offset is minus one and a half icon heights, truncated toward zero. Before
                // the icon is laid out its height is 0, which gives an offset of 0.
                AdapterUtils.showDropDown(popupWindow, -(int) (activity.infoIcon.getHeight() * 1.5f), activity.infoIcon, 0);
                break;
        }
    }


}
