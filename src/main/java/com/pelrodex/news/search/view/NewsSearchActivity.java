/*
 * Specialises the shared search activity for news. start packs a game tag id and alias into
 * extras. onCreate reads them back, builds the hot-search key from them and loads hot-search data
 * into the hint and the history fragment. The parent gets its fragments from createHistoryFragment
 * and createSearchFragment, and the search fragment receives the launch extras as arguments. The
 * last searched keyword sits in a static field that prepareKeyword reads and onDestroy resets.
 */
package com.pelrodex.news.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.view.search.HistoryFragment;
import com.pelrodex.view.search.HotSearchBean;
import com.pelrodex.view.search.SearchFragment;

import java.util.List;

public class NewsSearchActivity extends com.pelrodex.view.search.SearchActivity {

    private String gameTagId;
    private String gameAlias;
    private String historyKey;

    private boolean hasHotHistory;

    private NewsHistoryFragment newsHistoryFragment;

    /**
     * Static, so it is shared by every instance: destroying any one of them clears it for all.
     */
    private static String currentKeyword;

    public static void start(Activity activity, String gameTagId, String gameAlias) {
        Bundle bundle = new Bundle();
        bundle.putString("game_tag_id", gameTagId);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, NewsSearchActivity.class, bundle);
    }

    public static String prepareKeyword(){
        return currentKeyword;
    }

    private void initListeners() {
        String findDesc;
        // An empty value means no hot-search data, so the default hint stays and hasHotHistory
        // stays false.
        String json = PreferenceStore.getString("search_history", historyKey);//json字符串
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<HotSearchBean> hotSearchBeans = GsonProvider.getGson().fromJson(json, new HotSearchTypeToken(this).getType());
        if (hotSearchBeans == null || hotSearchBeans.isEmpty()) {
            return;
        }
        List<HotSearchBean.HotSearchDetailBean> hot_list = null;
        findDesc = null;
        // Only the first non-null entry of type "home_page" is used; its bar text becomes the hint
        // and its hot list goes to the history fragment.
        for (HotSearchBean hotSearchBean : hotSearchBeans) {
            if (hotSearchBean!= null &&"home_page".equals(hotSearchBean.getType())) {
                findDesc = hotSearchBean.getBar_content().getContent();
                hot_list = hotSearchBean.getHot_list();
                break;
            }
        }
        if (!TextUtils.isEmpty(findDesc)) {
            setHint(findDesc);
            hasHotHistory = true;
        }
        // Relies on newsHistoryFragment having been set by createHistoryFragment or
        // onAttachFragment before onCreate reaches here.
        if (hot_list != null && !hot_list.isEmpty()) {
            newsHistoryFragment.setHotList(hot_list);
        }
    }

    @Override
    protected void onSearch(String keyword) {
        super.onSearch(keyword);
        currentKeyword = keyword;
    }

    @Override
    protected boolean hasDefaultKeyword() {
        return hasHotHistory;
    }


    @Override
    protected HistoryFragment createHistoryFragment() {
        newsHistoryFragment = new NewsHistoryFragment();
        return newsHistoryFragment;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // After recreation the restored history fragment is kept, so createHistoryFragment is not called.
        if (fragment instanceof NewsHistoryFragment) {
            newsHistoryFragment = (NewsHistoryFragment) fragment;
        }
    }

    @Override
    protected boolean shouldSkipEmptyCheck() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            gameAlias = intent.getStringExtra("game_alias");
            gameTagId = intent.getStringExtra("game_tag_id");
        }
        // Missing extras become "null" in the key: alias "a" with id "7" gives "hot_search_a_7",
        // and no alias gives "hot_search_null_7".
        historyKey = "hot_search_" + gameAlias + "_" + gameTagId;
        // Set before initListeners so a hot-search hint, when found, replaces this default.
        setHint("请输入关键字进行搜索");
        initListeners();
    }

    @Override
    protected void onDestroy() {
        currentKeyword = null;
        super.onDestroy();
    }

    @Override
    protected SearchFragment createSearchFragment() {
        SearchArticleTabFragment searchArticleTabFragment = new SearchArticleTabFragment();
        Intent intent = getIntent();
        if (intent != null) {
            searchArticleTabFragment.setArguments(intent.getExtras());
        }
        return searchArticleTabFragment;
    }
}
