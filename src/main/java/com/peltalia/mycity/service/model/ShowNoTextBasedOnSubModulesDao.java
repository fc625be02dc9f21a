/*
 * Pairs an Android LinearLayout with a showNoTest flag. Both are stored and returned unchanged,
 * and each instance keeps a reference to the view for as long as the instance itself is held.
 */
package com.peltalia.mycity.service.model;

import android.widget.LinearLayout;

public class ShowNoTextBasedOnSubModulesDao {

    private LinearLayout viewProductLayout;

    private boolean showNoTest;

    public LinearLayout getViewProductLayout() {
        return viewProductLayout;
    }

    public boolean isShowNoTest() {
        return showNoTest;
    }

    public void setShowNoTest(boolean showNoTest) {
        this.showNoTest = showNoTest;
    }

    public void setViewProductLayout(LinearLayout viewProductLayout) {
        this.viewProductLayout = viewProductLayout;
    }
}
