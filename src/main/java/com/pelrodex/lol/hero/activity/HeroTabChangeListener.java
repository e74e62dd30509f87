/*
 * Switches the hero screen between five fragments in R.id.realtabcontent, each found by a tag
 * equal to its tab id. On every tab change it hides whichever fragments already exist. It then
 * adds the chosen fragment if it is new, with the hero id in its arguments, or shows the existing
 * instance, so each fragment keeps its state across switches. It also updates the banner title,
 * heroTitle and the banner action's visibility, and logs two analytics events per tab.
 */
package com.pelrodex.lol.hero.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import app.device.Analytics;

import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.fragment.HeroDataFragment;
import com.pelrodex.lol.hero.fragment.HeroIntroFragment;
import com.pelrodex.lol.hero.fragment.HeroRingFragment;
import com.pelrodex.lol.hero.fragment.HeroSkinFragment;
import com.pelrodex.lol.hero.fragment.HeroStrategyFragment;

class HeroTabChangeListener implements TabHost.OnTabChangeListener {
    final HeroTabHostActivity activity;

    HeroTabChangeListener(HeroTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Fragments are looked up by tag on each change instead of being cached in fields, so
        // instances the FragmentManager already holds are reused.
        FragmentManager fm = activity.getSupportFragmentManager();
        HeroDataFragment dataFragment = (HeroDataFragment) fm.findFragmentByTag("数据");
        HeroIntroFragment introFragment = (HeroIntroFragment) fm.findFragmentByTag("介绍");
        HeroStrategyFragment strategyFragment = (HeroStrategyFragment) fm.findFragmentByTag("攻略");
        HeroSkinFragment skinFragment = (HeroSkinFragment) fm.findFragmentByTag("皮肤");
        HeroRingFragment ringFragment = (HeroRingFragment) fm.findFragmentByTag("铃声");
        // The hides and the single add or show all go into one transaction, so after the commit
        // only the chosen fragment is visible.
        FragmentTransaction ft = fm.beginTransaction();
        if (dataFragment != null) {
            ft.hide(dataFragment);
        }
        if (introFragment != null) {
            ft.hide(introFragment);
        }
        if (strategyFragment != null) {
            ft.hide(strategyFragment);
        }
        if (skinFragment != null) {
            ft.hide(skinFragment);
        }
        if (ringFragment != null) {
            ft.hide(ringFragment);
        }
        // The banner action is hidden by default; only the data tab turns it back on below.
        activity.bannerAction.setVisibility(View.GONE);
        activity.heroTitle = tabId;
        // A tabId that matches no branch leaves every fragment hidden, adds nothing, and keeps the
        // previous banner title.
        if (tabId.equalsIgnoreCase("介绍")) {
            activity.setBannerTitle("英雄介绍");
            if (introFragment == null) {
                Bundle bundle = new Bundle();
                // The intro and data fragments receive the hero id under "roleid", while the
                // strategy, skin and ring fragments use "params_id"; each key must match what its
                // fragment reads.
                bundle.putString("roleid", activity.heroId);
                introFragment = new HeroIntroFragment();
                introFragment.setArguments(bundle);
                // The tag given here must equal the string used in findFragmentByTag, or the next
                // switch would find nothing and add a second instance.
                ft.add(R.id.realtabcontent, introFragment, "介绍");
            } else {
                ft.show(introFragment);
            }
            // Each tab logs a fixed event id and also an event named by a string resource.
            Analytics.onEvent(activity, "c_fx_lol_alone_hero_introduce");
            Analytics.onEvent(activity, activity.getResources().getString(R.string.lol_hero_info_intro));
        } else if (tabId.equalsIgnoreCase("数据")) {
            // The data tab is the only one that shows the banner action.
            activity.bannerAction.setVisibility(View.VISIBLE);
            activity.setBannerTitle("英雄数据");
            if (dataFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("roleid", activity.heroId);
                dataFragment = new HeroDataFragment();
                dataFragment.setArguments(bundle);
                ft.add(R.id.realtabcontent, dataFragment, "数据");
            } else {
                ft.show(dataFragment);
            }
            Analytics.onEvent(activity, "c_fx_lol_alone_hero_data");
            Analytics.onEvent(activity, activity.getResources().getString(R.string.lol_hero_info_data));
        } else if (tabId.equalsIgnoreCase("攻略")) {
            activity.setBannerTitle("英雄攻略");
            if (strategyFragment == null) {
                Bundle bundle = new Bundle();
                // The strategy, skin and ring fragments take the hero id under "params_id" instead
                // of "roleid".
                bundle.putString("params_id", activity.heroId);
                strategyFragment = new HeroStrategyFragment();
                strategyFragment.setArguments(bundle);
                ft.add(R.id.realtabcontent, strategyFragment, "攻略");
            } else {
                ft.show(strategyFragment);
            }
            Analytics.onEvent(activity, "c_fx_lol_alone_hero_strategy");
            Analytics.onEvent(activity, activity.getResources().getString(R.string.lol_hero_info_strategy));
        } else if (tabId.equalsIgnoreCase("皮肤")) {
            activity.setBannerTitle("英雄皮肤");
            if (skinFragment == null) {
                skinFragment = new HeroSkinFragment();
                Bundle bundle = new Bundle();
                bundle.putString("params_id", activity.heroId);
                skinFragment.setArguments(bundle);
                ft.add(R.id.realtabcontent, skinFragment, "皮肤");
            } else {
                ft.show(skinFragment);
            }
            Analytics.onEvent(activity, "c_fx_lol_alone_hero_skin");
            Analytics.onEvent(activity, activity.getResources().getString(R.string.lol_hero_info_skin));
        } else if (tabId.equalsIgnoreCase("铃声")) {
            activity.setBannerTitle("英雄铃声");
            if (ringFragment == null) {
                ringFragment = new HeroRingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("params_id", activity.heroId);
                ringFragment.setArguments(bundle);
                ft.add(R.id.realtabcontent, ringFragment, "铃声");
            } else {
                ft.show(ringFragment);
            }
            Analytics.onEvent(activity, "c_fx_lol_alone_hero_rings");
            Analytics.onEvent(activity, activity.getResources().getString(R.string.lol_hero_info_rings));
        }
        try {
            // The commit runs only when this combined condition on the API level and the destroyed
            // and finishing flags holds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !activity.isDestroyed() || !activity.isFinishing()) {
                // commitAllowingStateLoss does not throw if the activity has already saved its
                // state, but this transaction is then not kept in that saved state.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

}
