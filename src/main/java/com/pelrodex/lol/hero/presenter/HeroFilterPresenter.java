/*
 * Builds the hero list for a filter page from the full hero list, the filter options read from
 * string resources and, in collected mode, the user's collected heroes. applyFilters is the entry
 * point: with no heroes loaded it fetches them, mode 0 filters by price, mode 1 goes through
 * refreshOrFetch, and any other mode filters by type and price. The result lands in
 * filteredHeroes, is sorted, and the view gets onSuccess or onComplete. loadFilterOptions has to
 * run first whenever a filter reads filterTypes or priceOptions.
 */
package com.pelrodex.lol.hero.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.helper.BaseLolPresenter;
import com.pelrodex.lol.hero.entity.AllHeroBean;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* 英雄列表筛选的数据类 */
public class HeroFilterPresenter extends BaseLolPresenter {
    //价格选项中按 point 与按 money 筛选的分隔下标
    private int splitIndex = 8;
    int pageIndex;
    int pageSize;
    /**
     * Receives onSuccess or onComplete. applyFilters calls onSuccess in modes other than 1 without
     * a null check, so setView must be called before it there.
     */
    RequestCallback2 view;
    //所有英雄
    List<AllHeroBean> allHeroes;
    //已搜藏或选中的英雄
    private List<AllHeroBean> selectedHeroes;
    //已筛选的英雄
    List<AllHeroBean> filteredHeroes;
    /**
     * Package-private flag read by refreshOrFetch and selectHero. Within this class, only
     * fetchCollectedHeroes writes it, setting it to false.
     */
    boolean loading;
    //已经选中的英雄id
    List<String> selectedIds;
    //筛选类型
    private String[] filterTypes;
    //筛选价格选项
    private String[] priceOptions;
    //排序选项
    private String[] sortOptions;
    /**
     * Index into priceOptions. With splitIndex 8, index 0 means no price filter, 1 to 7 match a
     * hero's point, and 8 and above match its money.
     */
    private int selectedIndex;
    private int defaultSortType = 1;
    //显示模式 0为按价格 1为已收藏 其他为按类型
    private int listMode;

    public HeroFilterPresenter() {
    }

    /**
     * 是否是收藏类型
     *
     * @return
     */
    public boolean isCollectedMode() {
        return listMode == 1;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置显示模式
     *
     * @param listMode
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * 设置选中项对应的下标
     *
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 设置回调到view中
     *
     * @param callback
     */
    public void setView(RequestCallback2 callback) {
        this.view = callback;
    }

    public int getPageSize() {
        return pageSize;
    }


    //已收藏类型的下标
    public int getCollectTypeIndex() {
        return 1;
    }

    public int getListMode() {
        return listMode;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getDefaultSortType() {
        return defaultSortType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String[] getPriceOptions() {
        return priceOptions;
    }

    public String[] getFilterTypes() {
        return filterTypes;
    }

    public String[] getSortOptions() {
        return sortOptions;
    }

    public List<AllHeroBean> getFilteredHeroes() {
        return filteredHeroes;
    }

    /**
     * 筛选类型和价格
     *
     * @return
     */
    private List<AllHeroBean> filterByTypeAndPrice() {
        // Returns an empty, mutable list rather than null when nothing is loaded, so sortHeroes
        // and the view always receive a list.
        List<AllHeroBean> filterList = new ArrayList<>();

        if(allHeroes == null) return filterList;

        if (selectedIndex == 0) {
            for (AllHeroBean hero : allHeroes) {
                String heroFilter = hero.getFilter();
                if(TextUtils.isEmpty(heroFilter)) continue;

                // A hero matches when its filter string contains filterTypes[listMode], so
                // listMode doubles as an index into the type array.
                if(heroFilter.contains(filterTypes[listMode])) {
                    filterList.add(hero);
                }
            }
        } else {
            // Example: selectedIndex 3 compares getPoint with priceOptions[3], and selectedIndex 9
            // compares getMoney with priceOptions[9]. The price must equal the option text
            // exactly.
            if(selectedIndex < splitIndex) {
                for (AllHeroBean hero : allHeroes) {
                    String heroFilter = hero.getFilter();
                    if(TextUtils.isEmpty(heroFilter)) continue;

                    if(heroFilter.contains(filterTypes[listMode])){
                        String money = hero.getPoint();
                        if(TextUtils.isEmpty(money)) continue;
                        if(money.equals(priceOptions[selectedIndex])) {
                            filterList.add(hero);
                        }
                    }
                }
            } else {
                for (AllHeroBean hero : allHeroes) {
                    String heroFilter = hero.getFilter();
                    if(TextUtils.isEmpty(heroFilter)) continue;

                    if(heroFilter.contains(filterTypes[listMode])){
                        String money = hero.getMoney();
                        if(TextUtils.isEmpty(money)) continue;
                        if(money.equals(priceOptions[selectedIndex])) {
                            filterList.add(hero);
                        }
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * 把收藏的英雄放到收藏的列表中
     *
     * @param ids
     */
    void loadSelectedHeroes(List<String> ids) {
        // Rebuilds selectedHeroes in the order of ids, keeping for each non-empty id the first
        // hero in allHeroes with that id; a duplicate id adds the same hero twice. It expects ids
        // and allHeroes to be non-null, then publishes the result.
        selectedHeroes = new ArrayList<>();

        for(int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            if(!TextUtils.isEmpty(id)) {
                for(AllHeroBean hero : allHeroes) {
                    if(id.equals(hero.getId())) {
                        selectedHeroes.add(hero);
                        break;
                    }
                }
            }
        }

        publishResults();
    }

    /**
     * 筛选价格
     *
     * @return
     */
    private List<AllHeroBean> filterByPrice() {
        List<AllHeroBean> filterList = new ArrayList<>();

        if (allHeroes == null) return filterList;

        // Index 0 copies every hero. Other indexes compare point or money with the selected
        // option, as in filterByTypeAndPrice. Null heroes are skipped, and because the option is
        // the receiver of equals, a hero with no price never matches.
        if (selectedIndex == 0) {
            filterList.addAll(allHeroes);
            return filterList;
        } else {
            if(selectedIndex < splitIndex) {
                for (int i = 0; i < allHeroes.size(); i++) {
                    AllHeroBean hero = allHeroes.get(i);
                    if (hero != null && priceOptions[selectedIndex].equals(hero.getPoint())) {
                        filterList.add(hero);
                    }
                }
            } else {
                for (int i = 0; i < allHeroes.size(); i++) {
                    AllHeroBean hero = allHeroes.get(i);
                    if (hero != null && priceOptions[selectedIndex].equals(hero.getMoney())) {
                        filterList.add(hero);
                    }
                }
            }
        }

        return filterList;
    }

    /**
     * 对英雄列表按照选择的排序方式排序
     *
     * @param heroes
     */
    public void sortHeroes(List<AllHeroBean> heroes) {
        // Sorts in place with a HeroSortComparator built on this presenter; a null or empty list
        // is left untouched.
        if (heroes == null || heroes.size() == 0) return;
        Collections.sort(heroes, new HeroSortComparator(this));
    }

    /**
     * 判断是直接发布结果、直接结束，还是重新拉取已搜藏的英雄列表
     */
    private void refreshOrFetch() {
        // When collected heroes are already known, they are published directly. Otherwise, if
        // loading is set, the view is told the list is empty; if not, the collected ids are
        // requested again.
        if(selectedHeroes != null && selectedHeroes.size() != 0) {
            publishResults();
        } else {
            if(loading) {
                if(view != null) {
                    filteredHeroes.clear();
                    view.onComplete();
                }
                return;
            }
            fetchCollectedHeroes();
        }
    }

    /**
     * 获取收藏的英雄
     */
    private void fetchCollectedHeroes() {
        // loading is cleared before the request starts. HeroIdsConsumer and HeroIdsErrorConsumer
        // handle the outcome on the main thread.
        loading = false;
        disposables.add(LolNetHelper.INSTANCE.getCollectedHeroList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HeroIdsConsumer(this), new HeroIdsErrorConsumer(this)));
    }

    /**
     * 获取所有英雄的接口
     */
    public void fetchAllHeroes() {
        // Runs on the io scheduler and delivers the outcome to AllHeroLoadConsumer or
        // AllHeroErrorConsumer on the Android main thread. The subscription is kept in
        // disposables.
        disposables.add(LolNetHelper.INSTANCE.getAllHeroList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AllHeroLoadConsumer(this), new AllHeroErrorConsumer(this)));
    }

    /**
     * 根据筛选条件，过滤英雄列表
     */
    public void applyFilters() {
        // A missing or empty hero list starts a fetch and returns without calling the view.
        if(allHeroes == null || allHeroes.size() == 0) {
            fetchAllHeroes();
            return;
        }

        switch (listMode) {
            // Collected mode returns here because refreshOrFetch and publishResults sort the list
            // and notify the view themselves.
            case 1:
                refreshOrFetch();
                return;
            case 0:
                filteredHeroes = filterByPrice();
                break;
            default:
                filteredHeroes = filterByTypeAndPrice();
                break;
        }

        sortHeroes(filteredHeroes);
        view.onSuccess();
    }

    /**
     * 用于已收藏模式，搜藏英雄本地保存
     *
     * @param heroId
     */
    public void selectHero(String heroId) {
        if(allHeroes == null || allHeroes.size() == 0) return;
        // While no id is selected yet, a hero can be added only when loading is true.
        if (selectedIds == null || selectedIds.size() == 0) {
            if(!loading) return;
        }
        if(TextUtils.isEmpty(heroId)) return;

        if(selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        // Ids already present are ignored, so this path records each id once in selectedIds and
        // its hero once in selectedHeroes.
        if(selectedIds.contains(heroId)) return;

        // Only ids found in allHeroes are recorded; an unknown id changes nothing.
        for(AllHeroBean hero : allHeroes) {
            if(hero == null) continue;
            if(heroId.equals(hero.getId())) {
                if(selectedHeroes == null) {
                    selectedHeroes = new ArrayList<>();
                }
                selectedHeroes.add(hero);
                selectedIds.add(heroId);
                break;
            }
        }
    }

    /**
     * 用于已收藏模式，取消搜藏的英雄本地保存
     *
     * @param heroId
     */
    public void deselectHero(String heroId) {
        // Removes the first selected hero with this id and removes the id from selectedIds in the
        // same step. remove(Object) drops only the first copy of the id.
        if(TextUtils.isEmpty(heroId)) return;
        if(selectedIds == null || selectedIds.size() == 0) return;

        if(selectedHeroes == null || selectedHeroes.size() == 0) return;
        for(int i = 0; i < selectedHeroes.size(); i++) {
            AllHeroBean hero = selectedHeroes.get(i);
            if(hero == null) continue;
            if(heroId.equals(hero.getId())) {
                selectedHeroes.remove(i);
                selectedIds.remove(heroId);
                break;
            }
        }
    }

    /**
     * 发布筛选结果
     */
    private void publishResults() {
        // Callers reach this with selectedHeroes already set: refreshOrFetch checks that it is
        // non-empty, and loadSelectedHeroes builds it first.
        if(allHeroes == null) {
            if(view != null) {
                view.onComplete();
            }
            return;
        }
        // Clears the list in place, so a reference obtained earlier from getFilteredHeroes sees
        // the new contents. A list still shared with allHeroes (as AllHeroLoadConsumer leaves it
        // when collected mode comes first) is replaced first, so the full list is not emptied.
        if(filteredHeroes == null || filteredHeroes == allHeroes) {
            filteredHeroes = new ArrayList<>();
        }
        filteredHeroes.clear();
        // Index 0 applies no price filter: every collected hero is copied, sorted and published.
        if(selectedIndex == 0) {
            filteredHeroes.addAll(selectedHeroes);
            sortHeroes(filteredHeroes);
            if(view != null) {
                view.onSuccess();
            }
            return;
        }

        if(selectedIndex < splitIndex) {
            for (int i = 0; i < selectedHeroes.size(); i++) {
                AllHeroBean hero = selectedHeroes.get(i);
                if (hero != null && priceOptions[selectedIndex].equals(hero.getPoint())) {
                    filteredHeroes.add(hero);
                }
            }

            sortHeroes(filteredHeroes);
            if (view != null) {
                view.onSuccess();
            }
        } else {
            for (int i = 0; i < selectedHeroes.size(); i++) {
                AllHeroBean hero = selectedHeroes.get(i);
                if (hero != null && priceOptions[selectedIndex].equals(hero.getMoney())) {
                    filteredHeroes.add(hero);
                }
            }
            sortHeroes(filteredHeroes);
            // Only the money path turns an empty result into onComplete. Index 0 and the point
            // path call onSuccess even when nothing matched.
            if(filteredHeroes.isEmpty()) {
                if(view != null) {
                    view.onComplete();
                }
                return;
            }
            if (view != null) {
                view.onSuccess();
            }
        }
    }

    /**
     * 加载筛选项
     *
     * @param context
     */
    public void loadFilterOptions(Context context) {
        // The order of these three arrays fixes the meaning of listMode and selectedIndex, which
        // are used directly as indexes into them.
        filterTypes = context.getResources().getStringArray(R.array.lol_hero_filter_type);
        priceOptions = context.getResources().getStringArray(R.array.lol_hero_filter_price);
        sortOptions = context.getResources().getStringArray(R.array.lol_hero_filter_sort);
    }
}
