/*
 * Common parent for the complaint screens; it adds no behaviour beyond BaseActivity and only
 * forwards the persistable-state onCreate to its superclass.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

public class BaseGurugramComplaintsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
