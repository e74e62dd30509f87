/* Stand-in for the calsator ad SDK's base ad activity (not in the tree): a plain Activity. */
package com.calsator.libs.ui.activity;

import android.app.Activity;

public abstract class AdBaseActivity extends Activity {
}
