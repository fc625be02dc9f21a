/*
 * Empty subclass that gives this app package its own name for the shared common BaseActivity.
 */
package com.peltalia.gurugramsmartsolutions;

public class BaseActivity extends com.peltalia.mycity.commonresources.activities.BaseActivity {

}
