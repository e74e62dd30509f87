package com.evvenix.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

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

    /** Hides the soft keyboard of the focused view, if any. */
    public void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
