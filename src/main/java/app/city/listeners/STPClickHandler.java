/*
 * Click listener for the sewage-treatment screen: mode 0 empties the search field, and every other
 * mode shows the legend layout in a focusable popup above the info icon.
 */
package app.city.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public final class STPClickHandler implements View.OnClickListener {

    public final int mode;
    public final STPActivity activity;

    public STPClickHandler(STPActivity stpActivity, int mode) {
        this.mode=mode;
        activity = stpActivity;

    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:{
                // setText notifies any text watchers on the field, so the search reacts as if the
                // user had cleared it.
                activity.searchEditText.setText("");
            }
            break;
            default: {
                LayoutInflater layoutInflater
                        = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.stp_legends_layout, null);
                PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Focusable plus outside-touchable lets a tap outside the popup, or the back key,
                // close it.
                popupWindow.setFocusable(true);
                int offsetX = 0;
                // The offset lifts the popup by one and a half icon heights. For example, a 30 px
                // icon gives -45.
                int offsetY = -(int) (1.5F * activity.infoIcon.getHeight());
                AdapterUtils.showDropDown(popupWindow, offsetY, activity.infoIcon, offsetX);
            }
        }
    }
}
