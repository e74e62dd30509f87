/*
 * Hosts a single HeroFragment and forwards events to it: results from two requests trigger
 * reloads, and theme changes are passed on. initFragment runs in onCreate and sets the field that
 * both handlers use.
 */
package com.evvenix.lol.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.ui.frament.HeroFragment;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

public class HeroActivity extends BaseActivity {
    HeroFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero);
        setTitle("英雄");
        setActionBar();
        initFragment();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 reloads with false only when the result carries bind set to true; a null
        // result Intent counts as not bound.
        if (requestCode == 102) {
            final boolean bind = data != null && data.getBooleanExtra("bind", false);
            if (bind) {
                fragment.reload(false);
            }
        } else if (requestCode == 101) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                fragment.reload(true);
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button goes back through ActivityUtils and consumes the event.
            case android.R.id.home:
                ActivityUtils.goBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Kept in a field so onActivityResult and onThemeChange reach the same instance that was
        // placed in the container.
        fragment = new HeroFragment();
        transaction.replace(R.id.hero_container, fragment);
        transaction.commit();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Covers a theme change that arrives before initFragment has set the field.
        if(fragment != null) {
            fragment.onThemeChange();
        }
    }
}
