/*
 * Base activity for the signup module's screens; its onCreate only forwards to BaseActivity and
 * adds nothing of its own.
 */
package com.peltalia.mycity.signup.view.ui;

import android.os.Bundle;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

public class BaseSignupModuleActivity extends BaseActivity {

    @Override
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
}
