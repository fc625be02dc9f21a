package com.peltalia.mycity.gurugrampayments.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

/**
 * Base class for the payment Activities. It extends from BaseActivity which has the basic
 * common functionality.
 */
public class BasePaymentsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
