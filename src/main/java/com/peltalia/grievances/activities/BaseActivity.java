/*
 * Local base type for grievance screens; it adds the screen height to the common BaseActivity it
 * extends.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;

public class BaseActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {

    /**
     * Height of the display in pixels, set in onCreate; the farm grievance screen sizes its map
     * from it.
     */
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }
}
