/*
 * Shows a paged list of guide articles for the hero whose id comes from the hosting
 * HeroUniteActivity. Cached rows from InfoDbHelper fill the shared items list first, so the list
 * can appear before the network replies; InitialLoadTask then fetches the first page from
 * ApiClient, replaces items, saves them and builds the adapter. Pull-to-refresh runs RefreshTask
 * after a 500 ms delay and resets pageIndex to 1, while load-more runs LoadMoreTask to append the
 * next page. Each network path writes items back to the database and passes readIds to
 * loadReadIds, and the same set goes to every adapter. Clicking a row marks it read and opens
 * InfoDetailActivity.
 */
package com.evvenix.lol.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.evvenix.lol.activity.InfoDetailActivity;
import com.evvenix.lol.common.AlbumListAdapter;
import com.evvenix.lol.common.InfoDbHelper;
import com.evvenix.model.InfoItemModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 英雄指南
 */
public class HeroGuideFragment extends Fragment implements XListView.OnXListViewListener {

    /**
     * Static, so every instance of this fragment shares one loader; it is handed to each
     * AlbumListAdapter built here.
     */
    public static ImageLoader loaderHelper = new ImageLoader();
    public LoadingDialog loadingDialog;

    private XListView listView;
    private AlbumListAdapter adapter;
    private Handler handler;
    private HeroUniteActivity activity;
    private InfoDbHelper dbHelper;
    private String heroId;
    /**
     * The same set object goes to every AlbumListAdapter, so markAsRead and loadReadIds change it
     * in place, and the adapter needs no new reference.
     */
    private Set<String> readIds = new HashSet<String>();

    /**
     * Sent with every ApiClient request and saveInfoList call, and passed to the detail screen as
     * "cattype".
     */
    public String category = "guide";
    /**
     * Each map uses the keys ID, TITLE, DESC, PUBLISHED, PICURL and VIDEOURL, plus ISREAD once
     * clicked; network rows turn null strings into "", but cached rows keep the cursor values as
     * read.
     */
    public ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /**
     * Last page number loaded. Load-more asks for pageIndex + 1, so after a refresh (1) it
     * requests page 2 and, on success, stores 2.
     */
    private int pageIndex = 1;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView so onActivityCreated can look up the list after the view exists.
        rootView = inflater.inflate(R.layout.hero_guide, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the object returned by q() to be a HeroUniteActivity; anything else
        // throws ClassCastException.
        activity = (HeroUniteActivity) q();
        listView = (XListView) rootView.findViewById(R.id.guide_list);

        // Order matters: heroId must be set and the database open before InitialLoadTask runs,
        // because its onPreExecute reads the cache by heroId and its onPostExecute saves through
        // dbHelper.
        loadHeroId();
        initDatabase();
        new InitialLoadTask().executeTask();

        MobclickAgent.onEvent(activity, "HeroAllFragment", "英雄攻略");
    }

    /**
     * Reuses an existing helper so a second call reopens it instead of creating another; the
     * refresh and load-more tasks call this again when no network is found.
     */
    private void initDatabase() {
        Log.d("InfoDb", "set up databases");
        if (dbHelper != null) {
            dbHelper.open();
        } else {
            dbHelper = new InfoDbHelper(activity);
            dbHelper.open();
        }
    }

    @Override
    public void I() {
        super.I();
        // Checks isOpen first so a helper that is already closed is not closed again.
        if (dbHelper.isOpen()) {
            dbHelper.close();
        }
    }

    /**
     * May run twice in one initial load, once with cached rows and again after the network reply,
     * and each run builds a new adapter and Handler. onRefresh needs the handler created here.
     */
    private void setupListView() {
        listView.setPullLoadEnable(true);
        adapter = new AlbumListAdapter(activity, listView, items, loaderHelper, readIds);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any failure, such as a bad position or a row with no ID, which makes toString
                // throw, is logged, and the click is ignored.
                try {
                    // position is one ahead of items: a click at position 1 reads items.get(0).
                    Map<String, Object> item = items.get(position - 1);
                    String info_id = item.get("ID").toString();
                    // The row is marked read before the detail screen starts, so the map, database
                    // and readIds agree when the user returns.
                    markAsRead(item, info_id);

                    Bundle bundle = new Bundle();
                    bundle.putString("info_id", info_id);
                    bundle.putString("cattype", category);
                    bundle.putString("SNS_INTENT_TITLE", (String) item.get("TITLE"));
                    bundle.putString("SNS_INTENT_DESC", (String) item.get("DESC"));
                    bundle.putString("SNS_INTENT_PICURL", (String) item.get("PICURL"));
                    bundle.putString("SNS_INTENT_VIDEOURL", (String) item.get("VIDEOURL"));
                    ActivityNavigator.startActivity(activity, InfoDetailActivity.class, bundle);
                    // Hides the new badge on the clicked view directly, so it updates at once
                    // without notifying the adapter.
                    View newFlag = view.findViewById(R.id.item_new);
                    if (newFlag != null) {
                        newFlag.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("XListView", "item id error!");
                }
            }
        });
        handler = new Handler();
    }

    /**
     * Updates three places: the row map (ISREAD "1"), the database and readIds. A null item skips
     * only the map; the database and set are still updated.
     */
    protected void markAsRead(Map<String, Object> item, String info_id) {
        if (item != null) {
            item.put("ISREAD", "1");
        }
        dbHelper.markRead(info_id);
        readIds.add(info_id);

    }

    private void loadHeroId() {
        heroId = activity.getRoleId();
    }

    /**
     * Stops both the refresh and load-more indicators, whichever is running, and sets the refresh
     * label to "刚刚" ("just now").
     */
    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Appends one map per cached row without clearing items first, and closes the cursor
     * afterwards. The query filters by heroId alone. A null cursor only shows the "数据为空" toast.
     */
    public void loadFromCache() {
        Cursor cursor = InfoDbHelper.queryInfoList(heroId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("infoid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String url = cursor.getString(cursor.getColumnIndex("picurl"));
                String description = cursor.getString(cursor.getColumnIndex("desc"));
                String publishtime = cursor.getString(cursor.getColumnIndex("publishtime"));
                String videourl = cursor.getString(cursor.getColumnIndex("videourl"));

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ID", id);
                map.put("TITLE", title);
                map.put("PICURL", url);
                map.put("DESC", description);
                map.put("PUBLISHED", publishtime);
                map.put("VIDEOURL", videourl);
                items.add(map);
            }
            cursor.close();
        } else {
            ToastUtil.showToast("数据为空");
        }
    }

    // 刷新
    private class RefreshTask extends BaseAsyncTask<Void, Void, Void> {

        /**
         * Written by doInBackground and read by onPostExecute.
         */
        private InfoItemModel result;

        @Override
        protected void onPreExecute() {
            // With no network it reopens the database, shows a toast and stops the indicator;
            // nothing here cancels the task.
            if (!ApiClient.isNetworkAvailable()) {
                initDatabase();

                ToastUtil.showToast("未检测到网络连接");
                stopListLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            result = ApiClient.getInfoList(category, heroId);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // Three outcomes: a non-empty page replaces items, saves them, reloads read ids,
            // resets pageIndex and rebuilds the adapter. An empty list keeps the current rows and
            // shows "暂时没有更新". A null result or null data shows the failure toast.
            if (result != null && result.getData() != null && result.getData().size() != 0) {
                ArrayList<InfoItemModel.InfoItemMasterModel> list = result.getData();
                items.clear();
                for (int i = 0; i < list.size(); i++) {
                    InfoItemModel.InfoItemMasterModel item = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", item.getId());
                    if (item.getTitle() != null)
                        map.put("TITLE", item.getTitle());
                    else
                        map.put("TITLE", "");
                    if (item.getDesc() != null)
                        map.put("DESC", item.getDesc());
                    else
                        map.put("DESC", "");
                    if (item.getPublished() != null)
                        map.put("PUBLISHED", item.getPublished());
                    else
                        map.put("PUBLISHED", "");
                    if (item.getPic_url() != null)
                        map.put("PICURL", item.getPic_url());
                    else
                        map.put("PICURL", "");
                    if (item.getVideo_url() != null)
                        map.put("VIDEOURL", item.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                // Saves the whole new list under heroId and category, so the next cold start reads
                // these rows from cache.
                dbHelper.saveInfoList(items, heroId, category);
                dbHelper.loadReadIds(readIds);
                pageIndex = 1;

                // A fresh adapter is built instead of notifying the old one, so the list is
                // rebuilt from the replaced items.
                adapter = new AlbumListAdapter(activity, listView, items,
                        loaderHelper, readIds);
                listView.setAdapter(adapter);
                stopListLoading();
            } else if (result != null && result.getData() != null && result.getData().size() == 0) {
                ToastUtil.showToast("暂时没有更新");
                stopListLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                stopListLoading();
            }
        }

    }

    // 加载更多
    private class LoadMoreTask extends BaseAsyncTask<Void, Void, Void> {

        private InfoItemModel result;

        @Override
        protected void onPreExecute() {
            if (!ApiClient.isNetworkAvailable()) {
                initDatabase();
                ToastUtil.showToast("未检测到网络连接");
                stopListLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Requests the page after the last loaded one; pageIndex itself changes only in
            // onPostExecute.
            result = ApiClient.getMoreInfoList(category, heroId, pageIndex + 1);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                ArrayList<InfoItemModel.InfoItemMasterModel> list = result.getData();
                for (int i = 0; i < list.size(); i++) {
                    InfoItemModel.InfoItemMasterModel item = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", item.getId());
                    if (item.getTitle() != null)
                        map.put("TITLE", item.getTitle());
                    else
                        map.put("TITLE", "");
                    if (item.getDesc() != null)
                        map.put("DESC", item.getDesc());
                    else
                        map.put("DESC", "");
                    if (item.getPublished() != null)
                        map.put("PUBLISHED", item.getPublished());
                    else
                        map.put("PUBLISHED", "");
                    if (item.getPic_url() != null)
                        map.put("PICURL", item.getPic_url());
                    else
                        map.put("PICURL", "");
                    if (item.getVideo_url() != null)
                        map.put("VIDEOURL", item.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                // Saves all of items, including earlier pages, not just the page appended now.
                dbHelper.saveInfoList(items, heroId, category);
                dbHelper.loadReadIds(readIds);
                adapter.notifyDataSetChanged();
                // Incremented only after a non-empty page, so an empty or failed request is
                // retried with the same page number.
                pageIndex++;
                stopListLoading();
            } else if (result != null && result.getData() != null && result.getData().size() == 0) {
                ToastUtil.showToast("已经到最后咯");
                stopListLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                stopListLoading();
            }
        }
    }

    // 下啦刷新
    @Override
    public void onRefresh() {
        // Waits 500 ms before starting RefreshTask; handler is null until setupListView has run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RefreshTask().executeTask();
            }
        }, 500);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        new LoadMoreTask().executeTask();
    }

    // 初次进来
    private class InitialLoadTask extends BaseAsyncTask<Void, Void, Void> {

        private InfoItemModel result;

        @Override
        protected void onPreExecute() {
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("未检测到网络连接");
            }
            // The cache is read on the calling thread before the fetch. With cached rows the list
            // shows at once with its refresh indicator; otherwise a loading dialog covers the
            // wait.
            loadFromCache();
            if (items.size() > 0) {
                setupListView();
                listView.startRefresh();
                dbHelper.loadReadIds(readIds);
            } else {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.showLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            result = ApiClient.getInfoList(category, heroId);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // An empty data list passes this test too, so it clears items and still sets up the
            // list. A null result or null data keeps any cached rows and skips setupListView here.
            if (result != null && result.getData() != null) {
                ArrayList<InfoItemModel.InfoItemMasterModel> list = result.getData();
                items.clear();
                for (int i = 0; i < list.size(); i++) {
                    InfoItemModel.InfoItemMasterModel item = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", item.getId());
                    if (item.getTitle() != null)
                        map.put("TITLE", item.getTitle());
                    else
                        map.put("TITLE", "");
                    if (item.getDesc() != null)
                        map.put("DESC", item.getDesc());
                    else
                        map.put("DESC", "");
                    if (item.getPublished() != null)
                        map.put("PUBLISHED", item.getPublished());
                    else
                        map.put("PUBLISHED", "");
                    if (item.getPic_url() != null)
                        map.put("PICURL", item.getPic_url());
                    else
                        map.put("PICURL", "");
                    if (item.getVideo_url() != null)
                        map.put("VIDEOURL", item.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                dbHelper.saveInfoList(items, heroId, category);
                setupListView();
            } else if (result != null && result.getData() != null && result.getData().size() == 0) {
                ToastUtil.showToast("数据为空");
            }
            // Runs on every outcome, so the indicators stop and the dialog closes if one was
            // shown.
            stopListLoading();
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        }
    }

    @Override
    public void G() {
        super.G();
        // Calls PageTracker.onPageStart with this fragment after the superclass call.
        PageTracker.onPageStart(this);
    }

    @Override
    public void H() {
        super.H();
        // Calls PageTracker.onPageEnd with this fragment after the superclass call.
        PageTracker.onPageEnd(this);
    }

}
