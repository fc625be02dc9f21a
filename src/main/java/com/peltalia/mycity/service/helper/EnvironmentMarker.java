/*
 * Inflates the smart-environment marker layout and keeps handles to its frame and value text. It
 * also carries an availability flag that is separate from the views. invoke must run before the
 * view getters, which return null until then.
 */
package com.peltalia.mycity.service.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;

public class EnvironmentMarker {

    private FrameLayout fl;
    private TextView valueTxt;
    private View rootView;

    public FrameLayout getFl() {
        return fl;
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getValueTxt() {
        return valueTxt;
    }

    /**
     * Defaults to false and is changed only through setAvailable. invoke leaves it untouched.
     */
    private boolean isAvailable;

    public EnvironmentMarker invoke(Context context) {
        // Inflated with a null parent, so the view is not attached anywhere. The layout's root
        // layout parameters are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.marker_smart_env, null);

        fl = (FrameLayout) rootView.findViewById(R.id.frame_ll);
        valueTxt = (TextView) rootView.findViewById(R.id.value_txt);
        return this;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }
}
