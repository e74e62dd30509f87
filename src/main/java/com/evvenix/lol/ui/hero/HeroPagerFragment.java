/*
 * Shows one tab of a hero grid, picking its data source from the "pos" argument: tab 0 reads the
 * local repository, tab 1 asks the server for a hero list and resolves it against local data, and
 * tab 3 fetches the logged-in user's favorites. onCreateView loads tab 0 at once, while other tabs
 * load the first time they become visible, and tab 3 reloads on every resume after that. search
 * runs HeroLoadTask off the main thread to filter and sort the loaded list, then swaps the grid
 * adapter. heroes is the shared state: null means not yet loaded, and every display path reads it
 * or filteredHeroes. Theme callbacks recolor the grid and refresh the adapter.
 */
package com.evvenix.lol.ui.hero;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evvenix.common.AppContext;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.R;
import com.evvenix.lol.manager.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.HeroModel.HeroMasterModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.TabHostActivity;
import com.evvenix.lol.ui.adapter.HeroGridAdapter2;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.widget.GestureGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 英雄主页
 */
public class HeroPagerFragment extends BaseFragment implements ThemeListener {
    private GestureGridView gridView;

    /**
     * Current list for this tab; stays null until the first load succeeds, which
     * setUserVisibleHint and onResume use as their "not loaded yet" test.
     */
    private List<HeroMasterModel> heroes;
    /**
     * Holds the last non-empty search result; each search assigns the task's own result list here
     * instead of copying it.
     */
    private List<HeroMasterModel> filteredHeroes = new ArrayList<HeroMasterModel>();
    public ScrollListener scrollListener;

    private LoadingDialog loadingDialog;
    private View rootView;
    private TabHostActivity tabActivity;

    // 过滤条件
    public int sortType = -1;
    /**
     * Substring looked for in each hero's getFilter() text; the empty string matches every hero
     * because indexOf("") returns 0.
     */
    private String keyword = "";
    private String roleTypes[] = new String[]{"刺客", "战士", "坦克", "辅助", "法师",
            "射手"};
    /**
     * Only the length (4) is read: it bounds sortType in filterAndSort, where indices 0 to 3
     * choose a sort key.
     */
    private String sortTypes[] = new String[]{"发布时间", "点券排序", "金币排序",
            "昵称排序"};

    /**
     * Page position taken from the "pos" argument, 0 when absent; loadForTab branches on it.
     */
    private int tabIndex = 0;
    private HeroGridAdapter2 adapter;

    public void setScrollListener(ScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.hero_list_grid_layout, container, false);
        gridView = (GestureGridView) rootView.findViewById(R.id.gridview);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when the user starts dragging the grid, not when scrolling stops.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                }
            }
        });

        // Tab 0 reads local data synchronously, so it can fill the grid as soon as the view
        // exists; the other tabs wait for setUserVisibleHint.
        if (tabIndex == 0) {
            loadForTab();
        }
        ThemeManager.register(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        tabActivity = (TabHostActivity) getActivity();
        if (arguments != null) {
            tabIndex = arguments.getInt("pos");
        }
    }

    private void loadLocalHeroes() {
        heroes = HeroRepository.loadHeroes();
        // PUBLISH sorts the larger publish value first, as traced in compareHeroes.
        Collections.sort(heroes, new HeroComparator("PUBLISH"));
        showHeroes();
    }

    private void loadFavorites() {
        fetchFavorites();
    }

    private void loadAllHeroes() {
        fetchHeroes();
    }

    private void showFilteredHeroes() {
        adapter = new HeroGridAdapter2(mActivity, filteredHeroes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The detail screen gets the role id when present, otherwise the hero id, under
                // the same "roleid" key.
                if (filteredHeroes.get(position).getRole_id() != null) {
                    bundle.putString("roleid", filteredHeroes.get(position)
                            .getRole_id());
                } else {
                    bundle.putString("roleid", filteredHeroes.get(position)
                            .getId());
                }
                ActivityNavigator.launch(mActivity, HeroTabHostActivity.class, bundle);
            }
        });
    }

    private void showHeroes() {
        adapter = new HeroGridAdapter2(getActivity(), heroes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                if (heroes.get(position).getRole_id() != null) {
                    bundle.putString("roleid", heroes.get(position).getRole_id());
                } else {
                    bundle.putString("roleid", heroes.get(position).getId());
                }

                ActivityNavigator.launch(mActivity, HeroTabHostActivity.class, bundle);
            }
        });
    }

    /**
     * Orders heroes by the key given to the constructor: MONEY and POINT ascending, PUBLISH
     * descending, and any other key by nickname pinyin, ignoring case.
     */
    public class HeroComparator implements Comparator {
        private String sortKey = "";

        public HeroComparator(String sortKey) {
            this.sortKey = sortKey;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareHeroes((HeroMasterModel) obj1,
                    (HeroMasterModel) obj2);
        }

        public int compareHeroes(HeroMasterModel hero1, HeroMasterModel hero2) {
            int resultInt = 0;
            try {
                if (sortKey.equals("MONEY")) {
                    resultInt = Integer.valueOf(hero1.getMoney()).intValue()
                            - Integer.valueOf(hero2.getMoney()).intValue();
                } else if (sortKey.equals("POINT")) {
                    resultInt = Integer.valueOf(hero1.getPoint()).intValue()
                            - Integer.valueOf(hero2.getPoint()).intValue();
                } else if (sortKey.equals("PUBLISH")) {
                    // Operands are swapped for descending order: publish values 5 and 3 give 3 - 5
                    // = -2, so the hero with 5 sorts first.
                    resultInt = Integer.valueOf(hero2.getPublish()).intValue()
                            - Integer.valueOf(hero1.getPublish()).intValue();
                } else {
                    String nickpinyin1 = hero1.getNickpinyin();
                    String nickpinyin2 = hero2.getNickpinyin();
                    // If either pinyin is null the pair stays equal (0).
                    if (null != nickpinyin1 && null != nickpinyin2) {
                        resultInt = nickpinyin1
                                .compareToIgnoreCase(nickpinyin2);
                    }
                }
            } catch (Exception e) {
                // Any exception from reading or parsing the values is printed, and the pair then
                // compares equal (0).
                e.printStackTrace();
            }
            return resultInt;
        }
    }

    /**
     * The server sends only hero ids; each id is looked up in the local hero map, and ids missing
     * there are dropped. The grid keeps the server's order. A failed request or an unparsable body
     * leaves the grid as it was.
     */
    private void fetchHeroes() {
        RequestParams params = new RequestParams();
        ApiClient.post(getActivity(), ApiClient.URL_HERO_LIST, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        HeroModel m = (HeroModel) ApiClient.parseJson(arg2, HeroModel.class);

                        if (m != null) {
                            ArrayList<HeroMasterModel> ids = m.getData();
                            heroes = new ArrayList<HeroMasterModel>();
                            HashMap<String, HeroMasterModel> map = HeroRepository.loadHeroMap();
                            for (int i = 0; i < ids.size(); i++) {
                                String id = ids.get(i).getId();
                                if (map.get(id) != null) {
                                    HeroMasterModel heroModel = map.get(id);
                                    heroes.add(heroModel);
                                }
                            }
                            showHeroes();
                        }
                    }

                });
    }

    /**
     * Sends the stored user id and token. When data comes back, the server's hero objects are
     * shown as they are, without the local map lookup that fetchHeroes does.
     */
    private void fetchFavorites() {
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUser().getUserId());
        params.put("token", AppContext.getInstance().getUser().getToken());

        ApiClient.post(getActivity(), ApiClient.URL_FAVORITES, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                HeroModel m = (HeroModel) ApiClient.parseJson(arg2, HeroModel.class);

                if (m != null && m.getData() != null) {
                    heroes = m.getData();
                    showHeroes();
                } else if (m != null && m.getData() != null && m.getData().size() == 0) {
                    ToastUtil.showToast("未收藏任何英雄");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads lazily on the first time a non-zero tab is shown; once heroes is set, later
        // visibility changes do not reload.
        if (isVisibleToUser && heroes == null && tabIndex != 0) {
            loadForTab();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the favorites tab refreshes on resume, and only after a first load, so favorites
        // changed on another screen show up.
        if (heroes != null) {
            if (tabIndex == 3) {
                loadForTab();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached on start and detached on stop, so the theme link only spans the visible
        // lifetime.
        ThemeManager.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.detach(this);
    }

    private void loadForTab() {
        if (tabIndex == 0) {
            loadLocalHeroes();
        } else if (tabIndex == 1) {
            loadAllHeroes();
        } else if (tabIndex == 3) {
            // Favorites need both a user id and a token; otherwise the user is asked to log in and
            // nothing loads. Tab 2 has no branch and loads nothing here.
            if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId()) && !TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())) {
                loadFavorites();
            } else {
                ToastUtil.showToast("请先登录");
            }
        }
    }

    public interface ScrollListener {
        void onScrollIdle();
    }

    @Override
    public void applyDayTheme() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Redraws the cells for the new theme and sets the grid background to match.
        gridView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
    }

    @Override
    public void applyNightTheme() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        gridView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
    }

    /**
     * Saves the criteria in fields that the task reads on its worker thread, then starts a new
     * task for each call.
     */
    public void search(int sortType, String keyword) {
        this.sortType = sortType;
        this.keyword = keyword;
        new HeroLoadTask().execute();
    }

    private class HeroLoadTask extends AsyncTask<Void, Void, Void> {
        private String sortKey = "";
        private List<HeroMasterModel> results = new ArrayList<HeroMasterModel>();

        @Override
        protected Void doInBackground(Void... params) {
            filterAndSort(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showResults(result);
        }

        @Override
        protected void onPreExecute() {
            // Reuses a single LoadingDialog across searches, creating it on the first one.
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = new LoadingDialog(mActivity);
                loadingDialog.show();
            }
        }

        /**
         * Filters by keyword, then sorts when sortType is below 4. For example -1, the default,
         * falls to the else branch and sorts by PUBLISH, while 4 or more skips sorting and keeps
         * repository order.
         */
        protected Void filterAndSort(Void... params) {
            results.clear();
            for (int i = 0; i < heroes.size(); i++) {
                if (heroes.get(i).getFilter().indexOf(keyword) != -1) {
                    results.add(heroes.get(i));
                }
            }

            if (sortType < sortTypes.length) {
                if (sortType == 0) {
                    sortKey = "PUBLISH";
                } else if (sortType == 1) {
                    sortKey = "POINT";
                } else if (sortType == 2) {
                    sortKey = "MONEY";
                } else if (sortType == 3) {
                    sortKey = "NICKPINYIN";
                } else {
                    sortKey = "PUBLISH";
                }

                // With an empty keyword the result is reset to the full list; it already matched
                // everything, so the content is the same.
                if (keyword.equals("")) {
                    results.clear();
                    results.addAll(heroes);
                }
                Collections.sort(results, new HeroComparator(sortKey));
            }
            return null;
        }

        protected void showResults(Void result) {
            // An empty result with a keyword shows a toast and leaves the grid unchanged; with no
            // keyword the full list is shown again.
            if (results == null || results.size() == 0) {
                if (!keyword.equals("")) {
                    ToastUtil.showToast("暂无符合要求的结果");
                } else if (keyword.equals("")) {
                    showHeroes();
                }
            } else {
                filteredHeroes = results;
                showFilteredHeroes();
            }
            // The dialog shown in onPreExecute is closed on every path.
            loadingDialog.dismiss();
        }
    }
}
