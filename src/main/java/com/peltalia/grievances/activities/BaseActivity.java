/*
 * Local base type for grievance screens; it adds nothing to the common BaseActivity it extends.
 */
package com.peltalia.grievances.activities;

public class BaseActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {

}
