/*
 * Shows heroes fetched through LolNetHelper in a card fragment or a list fragment that share one
 * container, with only one of them visible at a time. showType selects the visible fragment and
 * currentFragment() returns it. Each fragment keeps its own filter fields, which DialogHeroFilter
 * writes and applyFilter reads to narrow heroes (or filteredHeroes in collect-only mode) before
 * passing the result to that fragment. Searches open HeroSearchActivity under request code 312,
 * and a hero picked there can be passed back to this activity's caller.
 */
package com.pelrodex.lol.activitys.hero;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.ui.LogUtils;

import com.evvenix.philer.activity.ActivityBase;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.hero.activity.HeroSearchActivity;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ActivityHero extends ActivityBase implements View.OnClickListener {

    LoadStatusView loadStatusView;

    public List<BeanHero> heroes;

    /**
     * 0 shows the card fragment and 1 the list fragment; onClick swaps them with 1 - showType.
     */
    public int showType = 0;
    private ImageView showTypeView;

    /**
     * Replaces heroes as the filter source when meCollectOnly is set; while this is null,
     * applyFilter requests it through loadHeroFilter instead of filtering.
     */
    List<BeanHero> filteredHeroes;

    FragmentHeroCardType cardFragment = new FragmentHeroCardType();
    FragmentHeroListType listFragment = new FragmentHeroListType();

    private void initViews() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        showTypeView = findViewById(R.id.ivShowType);
        showTypeView.setOnClickListener(this);
        loadStatusView = findViewById(R.id.loadView);
        loadStatusView.setRetryClickListener(new HeroClickListener(this));

        // Both fragments are added once and later only shown or hidden, so each keeps its filter
        // fields across view switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.flContent, cardFragment);
        ft.add(R.id.flContent, listFragment);
        ft.show(cardFragment);
        ft.hide(listFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Fetches on an io thread and delivers on the main thread to handler objects that receive this
     * activity.
     */
    final void loadHeroes() {
        loadStatusView.showLoading();

        LolNetHelper.INSTANCE.getHero().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeroListConsumer(this), new HeroErrorConsumer(this));
    }

    private void loadHeroFilter() {
        loadStatusView.showLoading();

        LolNetHelper.INSTANCE.getHeroFilter().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteFilterConsumer(this), new FilterErrorConsumer(this));
    }

    /**
     * rolePosition 0 asks for most_picked, so even the unfiltered choice drops a hero whose
     * most_picked is null.
     */
    private boolean matchesRolePosition(BeanHero hero) {
        return hero.getNowUse(currentFragment().rolePosition) != null;
    }

    /**
     * An empty or null lane passes every hero; otherwise the hero's filter text must contain the
     * chosen label.
     */
    private boolean matchesLaneFilter(BeanHero hero) {
        return !TextUtils.isEmpty(currentFragment().laneFilter) ?
                hero.getFilter().contains(currentFragment().laneFilter) : true;
    }

    /**
     * 0 passes all; 1 keeps rp below 2500, 2 keeps 2500 to 3000 inclusive, 3 keeps above 3000, and
     * other values reject. For example, rp "2800" passes 2 and fails 3. A null rp becomes "null",
     * and parseInt then throws NumberFormatException.
     */
    private boolean matchesPricePoints(BeanHero hero) {
        if (currentFragment().pricePointFilter != 0) {
            if (currentFragment().pricePointFilter == 1 && Integer.parseInt(hero.getRp() + "") < 2500) {
                return true;
            }
            if (currentFragment().pricePointFilter == 2) {
                int excessPrice = Integer.parseInt(hero.getRp() + "");
                if (excessPrice >= 2500 && excessPrice <= 3000) {
                    return true;
                }
            }
            if (currentFragment().pricePointFilter == 3 && Integer.parseInt(hero.getRp() + "") > 3000) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Same scheme on be with bounds 3150 and 4800; for example, be "6300" passes only option 3.
     */
    private boolean matchesGoldPrice(BeanHero hero) {
        if (currentFragment().goldPriceFilter != 0) {
            if (currentFragment().goldPriceFilter == 1 && Integer.parseInt(hero.getBe() + "") < 3150) {
                return true;
            }
            if (currentFragment().goldPriceFilter == 2) {
                int excessPrice = Integer.parseInt(hero.getBe() + "");
                if (excessPrice >= 3150 && excessPrice <= 4800) {
                    return true;
                }
            }
            if (currentFragment().goldPriceFilter == 3) {
                int excessPrice = Integer.parseInt(hero.getBe() + "");
                LogUtils.logInfo(hero.getNickname() + " 金币 : " + excessPrice);
                if (excessPrice > 4800) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void applyFilter() {
        if (heroes == null || heroes.size() == 0) return;
        List<BeanHero> source = heroes;
        if (currentFragment().meCollectOnly) {
            source = filteredHeroes;
            if (source == null) {
                loadHeroFilter();
                return;
            }
        }
        List<BeanHero> filteredHeros = new ArrayList<>();
        for (BeanHero hero : source) {
            // The checks short-circuit, so the gold check and its log run only for heroes that
            // pass the other three.
            if (!matchesLaneFilter(hero) || !matchesRolePosition(hero) || !matchesPricePoints(hero) || !matchesGoldPrice(hero)) {
                continue;
            }
            filteredHeros.add(hero);
        }
        // An empty result leaves loadStatusView's current state views in place.
        if (filteredHeros.size() != 0) {
            loadStatusView.removeStateViews();
        }
        // Only the visible fragment is updated; the other is refreshed when onClick shows it and
        // filters again.
        if (showType == 0) {
            cardFragment.applyHeroes(filteredHeros);
        } else {
            listFragment.applyHeroes(filteredHeros);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a hero picked in HeroSearchActivity back to this activity's caller, but only
        // while ActivityZhuangbeiMoni.awaitingHeroResult is set.
        if (ActivityZhuangbeiMoni.awaitingHeroResult && requestCode == 312 && resultCode == 200) {
            String heroId = data.getStringExtra("heroId");
            Intent intent = new Intent();
            intent.putExtra("heroId", heroId + "");
            setResult(200, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivSearch) {
            Intent intent = new Intent(this, HeroSearchActivity.class);
            intent.putExtra("type", showType);
            startActivityForResult(intent, 312);
        } else if (id == R.id.ivShowType) {
            showType = 1 - showType;

            FragmentTransaction ft;
            if (showType == 0) {
                showTypeView.setImageResource(R.drawable.hero_gongge_ic);
                ft = getSupportFragmentManager().beginTransaction();
                ft.show(cardFragment);
                ft.hide(listFragment);
            } else {
                showTypeView.setImageResource(R.drawable.hero_list_ic);
                ft = getSupportFragmentManager().beginTransaction();
                ft.hide(cardFragment);
                ft.show(listFragment);
            }
            ft.commitAllowingStateLoss();
            applyFilter();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero);

        // initViews must come first because loadHeroes uses loadStatusView.
        initViews();
        loadHeroes();
    }


    public FragmentHeroBase currentFragment() {
        return showType == 0 ? cardFragment : listFragment;
    }

    public void showFilterDialog() {
        // setActivity must come before show, since the dialog reads this activity while building
        // its view.
        DialogHeroFilter dialog = new DialogHeroFilter();
        dialog.setActivity(this);
        dialog.show(getSupportFragmentManager(), null);
    }

}
