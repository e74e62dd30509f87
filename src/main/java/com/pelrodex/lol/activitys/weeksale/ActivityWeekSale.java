/*
 * Screen that hosts a FreeHeroFragment in its content container below a back button. The activity
 * is itself the click listener and reacts only to that button's id.
 */
package com.pelrodex.lol.activitys.weeksale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evvenix.philer.activity.ActivityBase;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.fragment.FreeHeroFragment;

public class ActivityWeekSale extends ActivityBase implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack2) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeksale);

        findViewById(R.id.ivBack2).setOnClickListener(this);

        // On recreation the fragment manager restores the fragment added earlier. Adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FreeHeroFragment freeHeroFragment = new FreeHeroFragment();
        fragmentTransaction.add(R.id.flContent, freeHeroFragment);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
