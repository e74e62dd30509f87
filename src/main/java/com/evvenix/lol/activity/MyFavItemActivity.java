/*
 * Shows the user's favorited articles in a pull-to-refresh, load-more list. Articles come from the
 * API page by page and are copied into a local favorites store for offline use. onCreate sets the
 * title, reads credentials, opens the store and starts LoadFavItemsTask, which fills itemList from
 * the network or, when offline, from the store, and then builds the list view. The list's listener
 * then drives two tasks: RefreshItemsTask replaces itemList and resets paging, and
 * LoadMoreItemsTask appends the next page. All three tasks share itemList, page and the adapter,
 * and each turns network results into maps keyed ID, TITLE, DESC, PUBLISHED, PICURL and VIDEOURL.
 * Tapping a row opens the detail screen with that row's id and share fields.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.AlbumListAdapter;
import com.evvenix.lol.data.DatabaseHelper;
import com.evvenix.lol.data.FavoriteDatabase;
import com.evvenix.model.MyFavItemModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * My Favorite Item Activity
 */
public class MyFavItemActivity extends BaseActivity implements
        XListView.IXListViewListener {
    /**
     * Assigned in setupListView, which runs only after a non-empty first load or the offline
     * fallback; finishListLoading and the refresh and load-more tasks rely on it.
     */
    private XListView listView;
    private AlbumListAdapter adapter;
    /**
     * Created at the end of setupListView and used by onRefresh to delay the refresh task.
     */
    private Handler handler;
    /**
     * Last page loaded from the API. LoadMoreItemsTask asks for page + 1 and advances page only on
     * a non-empty result, and RefreshItemsTask resets it to 1.
     */
    private int page = 1;
    private String userId;
    private String token;
    private DatabaseHelper userDb;
    private FavoriteDatabase favoriteStore;
    /**
     * Passed to the detail screen as its cattype extra for every tapped row.
     */
    private String category = "fav";
    /**
     * Backing rows shared by the three tasks, the adapter and the click handler; click positions
     * index into this list.
     */
    public ArrayList<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
    public LoadingDialog loadingDialog;
    /**
     * Static, so all instances of this activity share one loader for the list adapter.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav_list_page);

        /** Setup title for the page */
        setupTitle();

        /** Set up user and favorites databases */
        initDatabase();

        /**
         * Add click handler for back button
         */
        setupBackButton();

        /** Fetch favorite items from API */
        new LoadFavItemsTask().start();
    }

    /**
     * Prepare sqlite databases by getting user id and token from user database
     * and opening the favorites database.
     */
    private void initDatabase() {
        Log.d("HeroDb", "set up databases");

        /**
         * Initialize user database. Fetch user id and token if found.
         */
        userDb = new DatabaseHelper(this);
        // Both values must be present, otherwise userId and token stay null; loadItemsFromDb then
        // reads nothing and the API calls receive nulls.
        if (DatabaseHelper.getValue("userid") != null
                && DatabaseHelper.getValue("token") != null) {
            userId = DatabaseHelper.getValue("userid");
            token = DatabaseHelper.getValue("token");
        }
        // Closed as soon as the two values are read, since only they are needed from it.
        userDb.close();

        /**
         * Initialize favorite database.
         */
        favoriteStore = new FavoriteDatabase(this);
        // Stays open until finish; the load tasks save into it and loadItemsFromDb reads through
        // it.
        favoriteStore.openDatabase();
    }

    @Override
    public void finish() {
        super.finish();
        // The back button calls finish too, so the store opened in initDatabase is released on
        // that exit as well.
        favoriteStore.closeDatabase();
    }

    /**
     * Setup list view in load-more/refresh style
     */
    private void setupListView() {

        /**
         * Set up ListView for load/refresh style
         */
        listView = (XListView) findViewById(R.id.fav_list);
        // Pull-to-load is enabled so reaching the end calls onLoadMore; the listener set below
        // also receives onRefresh.
        listView.setPullLoadEnable(true);

        // Built over itemList itself, which LoadMoreItemsTask later appends to before calling
        // notifyDataSetChanged on this adapter.
        adapter = new AlbumListAdapter(this, listView, itemList, imageLoader);
        listView.setAdapter(adapter);

        /** Set refresh/load-more listener */
        listView.setXListViewListener(this);
        /** Set on list item click event handler */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {

                // Example: the first data row arrives as position 1 and reads itemList index 0;
                // position 0 would give index -1, which throws and is caught below, so a bad tap
                // only logs.
                try {

                    /**
                     * List positions start one past the data index
                     */
                    Map<String, Object> item = itemList.get(arg2 - 1);
                    // The ID is stored as an Object (from the cursor or from getItem_id), so
                    // toString turns it into the string extra; a null ID throws into the catch.
                    String infoId = item.get("ID").toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("info_id", infoId);
                    bundle.putString("cattype", category);
                    /** The following is for sharing */
                    bundle.putString("SNS_INTENT_TITLE",
                            (String) item.get("TITLE"));
                    // Share extras are cast to String; the network tasks put empty strings for
                    // missing fields, while cached rows carry what the store returned.
                    bundle.putString("SNS_INTENT_DESC",
                            (String) item.get("DESC"));
                    bundle.putString("SNS_INTENT_PICURL",
                            (String) item.get("PICURL"));
                    bundle.putString("SNS_INTENT_VIDEOURL",
                            (String) item.get("VIDEOURL"));

                    ActivityNavigator.startActivity(MyFavItemActivity.this,
                            InfoDetailActivity.class, bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("XListView", "item id error!");
                }
            }
        });

        // Created here, right after the listener is attached, so it exists before any
        // pull-to-refresh can call onRefresh.
        handler = new Handler();

    }

    /**
     * Add onClick event handler to the back button
     */
    public void setupBackButton() {
        findViewById(R.id.banner_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
    }

    /**
     * Set title to "我收藏的文章"
     */
    private void setupTitle() {
        TextView textView = (TextView) findViewById(R.id.cattype);
        textView.setText("我收藏的文章");
    }

    /**
     * Stop refresh/load on load-more/pull-to-refresh list
     */
    private void finishListLoading() {
        // Called after every refresh or load-more outcome, including offline cancels, to stop the
        // header and footer progress and update the refresh time label.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // The refresh task starts 500 ms after the pull, posted on the handler made in
        // setupListView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RefreshItemsTask().start();
            }
        }, 500L);
    }

    @Override
    public void onLoadMore() {
        // Starts at once, with no delay, unlike onRefresh.
        new LoadMoreItemsTask().start();
    }

    /**
     * Retrieve all the favorited items from sqlite
     */
    public void loadItemsFromDb() {
        // Reads the infoid, title, picurl, desc, publishtime and videourl columns into the keys
        // the network tasks use; without a user id nothing is read.
        if (userId != null) {
            Cursor cursor = FavoriteDatabase.queryFavItems(userId);
            // An empty result only shows the empty-data toast and leaves itemList empty.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String infoId = cursor.getString(cursor
                            .getColumnIndex("infoid"));
                    String title = cursor.getString(cursor
                            .getColumnIndex("title"));
                    String picurl = cursor.getString(cursor
                            .getColumnIndex("picurl"));
                    String desc = cursor.getString(cursor
                            .getColumnIndex("desc"));
                    String publishedTime = cursor.getString(cursor
                            .getColumnIndex("publishtime"));
                    String videourl = cursor.getString(cursor
                            .getColumnIndex("videourl"));

                    Map<String, Object> oneFavItemMap = new HashMap<String, Object>();
                    oneFavItemMap.put("ID", infoId);
                    oneFavItemMap.put("TITLE", title);
                    oneFavItemMap.put("PICURL", picurl);
                    oneFavItemMap.put("DESC", desc);
                    oneFavItemMap.put("PUBLISHED", publishedTime);
                    oneFavItemMap.put("VIDEOURL", videourl);

                    itemList.add(oneFavItemMap);
                }
                cursor.close();
            } else {
                ToastUtil.showToast("数据为空");
            }
        }
    }

    /**
     * First load: onPreRun picks online or offline on the UI thread, runInBackground fetches the
     * first unpaged result, and onPostRun turns it into rows and builds the list view.
     */
    private class LoadFavItemsTask extends
            BaseAsyncTask<Void, Void, Void> {
        private MyFavItemModel response;

        @Override
        protected void onPreRun() {
            /**
             * If no network connection is detected, fall back to local db.
             */
            if (!ApiClient.isNetworkConnected()) {
                // Offline: cancels the network call, fills itemList from the store and builds the
                // list view over the cached rows.
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");

                /** Fall back to local database */
                loadItemsFromDb();

                /** Setup and optionally use cache data */
                setupListView();
            } else {
                /** Show loading dialog */
                loadingDialog = new LoadingDialog(MyFavItemActivity.this);
                // Shown only on the online path; onPostRun hides it.
                loadingDialog.showLoading();
            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // Fetches without a page number; page starts at 1, so the first load-more asks for
            // page 2.
            response = ApiClient.getFavItems(userId, token);
            return null;
        }

        @Override
        protected void onPostRun(Void result) {
            /**
             * Successfully loaded in background
             */
            if (response != null && response.getData() != null
                    && response.getData().size() > 0) {
                // Each model becomes one map, and null text fields become empty strings, so the
                // adapter and the share extras get no null for those five keys.
                ArrayList<MyFavItemModel.MyFavItemMasterModel> data = response.getData();
                for (int i = 0; i < data.size(); i++) {

                    MyFavItemModel.MyFavItemMasterModel oneFavItemModel = data.get(i);

                    Map<String, Object> oneFavItemMap = new HashMap<String, Object>();

                    oneFavItemMap.put("ID", oneFavItemModel.getItem_id());

                    if (oneFavItemModel.getTitle() != null) {
                        oneFavItemMap.put("TITLE", oneFavItemModel.getTitle());
                    } else {
                        oneFavItemMap.put("TITLE", "");
                    }

                    if (oneFavItemModel.getDesc() != null) {
                        oneFavItemMap.put("DESC", oneFavItemModel.getDesc());
                    } else {
                        oneFavItemMap.put("DESC", "");
                    }

                    if (oneFavItemModel.getCreated() != null) {
                        oneFavItemMap.put("PUBLISHED",
                                oneFavItemModel.getCreated());
                    } else {
                        oneFavItemMap.put("PUBLISHED", "");
                    }

                    if (oneFavItemModel.getPic_url() != null) {
                        oneFavItemMap.put("PICURL",
                                oneFavItemModel.getPic_url());
                    } else {
                        oneFavItemMap.put("PICURL", "");
                    }
                    
                    if (oneFavItemModel.getVideo_url() != null) {
                        oneFavItemMap.put("VIDEOURL",
                                oneFavItemModel.getVideo_url());
                    } else {
                        oneFavItemMap.put("VIDEOURL", "");
                    }
 
                    itemList.add(oneFavItemMap);
                }

                // The list view is built here only on the non-empty path; the empty branch shows a
                // toast and leaves it unbuilt.
                setupListView();
                /** Store fetched items in local sqlite */
                favoriteStore.saveFavItems(itemList, userId);
            } else if (response != null && response.getData() != null
                    && response.getData().size() == 0) {
                ToastUtil.showToast("数据为空");
            }
            /** Remove loading dialog */
            loadingDialog.hideLoading();

        }
    }

    /**
     * Appends the next page when the list's footer asks for more.
     */
    private class LoadMoreItemsTask extends
            BaseAsyncTask<Void, Void, Void> {
        private MyFavItemModel response;

        @Override
        protected void onPreRun() {
            /**
             * If no network connection is detected, stop loading.
             */
            if (!ApiClient.isNetworkConnected()) {
                // Offline: cancels and resets the list's loading state so the footer progress
                // ends.
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");

                /** Stop the list's loading state */
                finishListLoading();

            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // Example: with page at 1 this asks for page 2; page becomes 2 only if that page has
            // items, so an empty or failed request asks for the same number next time.
            response = ApiClient.getFavItemsPage(userId, token, page + 1);
            return null;
        }

        @Override
        protected void onPostRun(Void result) {

            if (response != null && response.getData() != null
                    && response.getData().size() > 0) {
                ArrayList<MyFavItemModel.MyFavItemMasterModel> data = response.getData();
                for (int i = 0; i < data.size(); i++) {

                    MyFavItemModel.MyFavItemMasterModel oneFavItemModel = data.get(i);

                    Map<String, Object> oneFavItemMap = new HashMap<String, Object>();

                    oneFavItemMap.put("ID", oneFavItemModel.getItem_id());

                    if (oneFavItemModel.getTitle() != null) {
                        oneFavItemMap.put("TITLE", oneFavItemModel.getTitle());
                    } else {
                        oneFavItemMap.put("TITLE", "");
                    }

                    if (oneFavItemModel.getDesc() != null) {
                        oneFavItemMap.put("DESC", oneFavItemModel.getDesc());
                    } else {
                        oneFavItemMap.put("DESC", "");
                    }

                    if (oneFavItemModel.getCreated() != null) {
                        oneFavItemMap.put("PUBLISHED",
                                oneFavItemModel.getCreated());
                    } else {
                        oneFavItemMap.put("PUBLISHED", "");
                    }

                    if (oneFavItemModel.getPic_url() != null) {
                        oneFavItemMap.put("PICURL",
                                oneFavItemModel.getPic_url());
                    } else {
                        oneFavItemMap.put("PICURL", "");
                    }

                    if (oneFavItemModel.getVideo_url() != null) {
                        oneFavItemMap.put("VIDEOURL",
                                oneFavItemModel.getVideo_url());
                    } else {
                        oneFavItemMap.put("VIDEOURL", "");
                    }
                    
                    itemList.add(oneFavItemMap);
                }

                // The adapter already holds itemList, so notifying it shows the appended rows.
                adapter.notifyDataSetChanged();
                // Advanced after the append, so page always equals the last page that returned
                // items.
                page++;
                // Loading state is reset first; the save below then writes the whole accumulated
                // itemList, earlier pages included, not only this page.
                finishListLoading();

                /** Store fetched items in local sqlite */
                favoriteStore.saveFavItems(itemList, userId);

            } else if (response != null && response.getData() != null
                    && response.getData().size() == 0) {
                // An empty page shows an end-of-list toast; a null response or null data falls to
                // the failure branch instead.
                ToastUtil.showToast("已经到最后咯");
                finishListLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                finishListLoading();
            }
        }
    }

    /**
     * Pull-to-refresh: fetches the unpaged first result again and replaces itemList with it.
     */
    private class RefreshItemsTask extends
            BaseAsyncTask<Void, Void, Void> {
        private MyFavItemModel response;

        @Override
        protected void onPreRun() {
            /**
             * If no network connection is detected, stop refreshing.
             */
            if (!ApiClient.isNetworkConnected()) {
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");

                /** Stop the list's loading state */
                finishListLoading();

            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // Same unpaged call as the first load, so the result takes the place of page 1.
            response = ApiClient.getFavItems(userId, token);
            return null;
        }

        @Override
        protected void onPostRun(Void result) {
            if (response != null && response.getData() != null
                    && response.getData().size() != 0) {
                ArrayList<MyFavItemModel.MyFavItemMasterModel> data = response.getData();
                // Cleared only once non-empty data has arrived, so an empty or failed refresh
                // keeps the current rows.
                itemList.clear();
                for (int i = 0; i < data.size(); i++) {

                    MyFavItemModel.MyFavItemMasterModel oneFavItemModel = data.get(i);

                    Map<String, Object> oneFavItemMap = new HashMap<String, Object>();

                    oneFavItemMap.put("ID", oneFavItemModel.getItem_id());

                    if (oneFavItemModel.getTitle() != null) {
                        oneFavItemMap.put("TITLE", oneFavItemModel.getTitle());
                    } else {
                        oneFavItemMap.put("TITLE", "");
                    }

                    if (oneFavItemModel.getDesc() != null) {
                        oneFavItemMap.put("DESC", oneFavItemModel.getDesc());
                    } else {
                        oneFavItemMap.put("DESC", "");
                    }

                    if (oneFavItemModel.getCreated() != null) {
                        oneFavItemMap.put("PUBLISHED",
                                oneFavItemModel.getCreated());
                    } else {
                        oneFavItemMap.put("PUBLISHED", "");
                    }

                    if (oneFavItemModel.getPic_url() != null) {
                        oneFavItemMap.put("PICURL",
                                oneFavItemModel.getPic_url());
                    } else {
                        oneFavItemMap.put("PICURL", "");
                    }

                    if (oneFavItemModel.getVideo_url() != null) {
                        oneFavItemMap.put("VIDEOURL",
                                oneFavItemModel.getVideo_url());
                    } else {
                        oneFavItemMap.put("VIDEOURL", "");
                    }
                    
                    itemList.add(oneFavItemMap);
                }

                // Paging restarts so the next load-more asks for page 2 again.
                page = 1;
                // The list gets a new adapter over the refilled itemList; refreshed rows are not
                // written to the store in this task.
                adapter = new AlbumListAdapter(MyFavItemActivity.this, listView,
                        itemList, imageLoader);
                listView.setAdapter(adapter);
                finishListLoading();
            } else if (response != null && response.getData() != null
                    && response.getData().size() == 0) {
                // Empty data on refresh shows a no-updates toast and keeps the rows already shown.
                ToastUtil.showToast("暂时没有更新");
                finishListLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                finishListLoading();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking pairs this resume call with the pause call in onPause.
        PageTracker.onPageResume(MyFavItemActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(MyFavItemActivity.this);
    }
}
