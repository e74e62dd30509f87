/*
 * Holds one in-memory list of ad beans behind a singleton. Callers add and remove beans, then read
 * the beans of one tag grouped by position_list. notifyAd hands a bean to EventBus subscribers
 * without touching the list.
 */
package com.pelrodex.advertnew;

import app.collections.KeyValueList;
import app.ui.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdListManager {

    List<ADOneBean> adList = new ArrayList<>();

    private AdListManager() {

    }

    private final static AdListManager instance = new AdListManager();

    public static AdListManager getInstance() {
        return instance;
    }

    private void sortAds() {
        Collections.sort(adList, new AdOrderComparator(AdListManager.this));
    }


    public void notifyAd(ADOneBean adOneBean) {
        LogUtils.logInfo("notifyAd : " + adOneBean.tag);
        EventBus.getDefault().post(adOneBean);
    }


    public void removeTagAds(String tag) {
        // Matches are gathered first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<ADOneBean> removes = new ArrayList<>();
        for (ADOneBean adOneBean : adList) {
            if (tag.equals(adOneBean.tag)) {
                removes.add(adOneBean);
            }
        }
        for (ADOneBean adOneBean : removes) {
            adList.remove(adOneBean);
        }
    }

    // Ads of the given tag, grouped by their list position
    public KeyValueList<Integer, List<ADOneBean>> getTagAds(String tag) {
        LogUtils.logInfo("getTagAds : " + tag);
        // Sorting by tag, then position_list, then position_banner puts each group's beans in
        // banner order. For example, banners 1 and 0 at position 2 give key 2 → [0, 1]. The groups
        // hold the same bean objects, not copies.
        sortAds();
        KeyValueList<Integer, List<ADOneBean>> list = new KeyValueList<>();
        for (ADOneBean adOneBean : adList) {


            if (!tag.equals(adOneBean.tag)) continue;
            Integer key = adOneBean.position_list;
            List<ADOneBean> ads = list.get(key);
            if (ads == null) {
                ads = new ArrayList<>();
                list.put(key, ads);
            }
            ads.add(adOneBean);

        }

        return list;
    }


    public void addAd(ADOneBean adOneBean) {

        adList.add(adOneBean);
    }

    public void removeAd(ADOneBean adOneBean) {
        for (ADOneBean adOneBean1 : adList) {
            // Matches by identity and stops at the first hit, so a bean added twice needs two
            // calls.
            if (adOneBean1 == adOneBean) {
                adList.remove(adOneBean1);
                break;
            }
        }
    }
}
