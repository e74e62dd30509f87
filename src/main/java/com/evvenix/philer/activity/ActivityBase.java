/*
 * Adds no members and gives activities a shared subclass of BaseActivity.
 */
package com.evvenix.philer.activity;

import com.pelrodex.base.BaseActivity;

public class ActivityBase extends BaseActivity {

}
