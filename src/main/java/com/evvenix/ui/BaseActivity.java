package com.evvenix.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.lang.ref.WeakReference;

/**
 * Parent of the old screens: remembers the screen in front and shows or hides its title bar.
 */
public class BaseActivity extends FragmentActivity {

    private static WeakReference<Activity> current;

    public static Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = new WeakReference<Activity>(this);
    }

    /**
     * Shows the title bar with a back arrow that closes the screen.
     */
    protected void setActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void hiddenAcitonBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    /**
     * Restyles the screen for day or night; screens with themed views override it.
     */
    public void onThemeChange() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
