package com.peltalia.mycity.view.adapter;

import android.view.View;

/**
 * Base of the list row holders of AbstractBaseAdapter: keeps the inflated row view.
 */
public abstract class AbstractViewHolder {

    private final View rootView;

    public AbstractViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
