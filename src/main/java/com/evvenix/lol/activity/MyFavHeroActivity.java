/*
 * Shows the signed-in user's favorited heroes in a grid. When a network is present it fetches them
 * from the API; otherwise it reads them from a local favorites store. onCreate reads the user id
 * and token, opens the favorites store, then starts LoadHeroTask. Offline, the task fills heroList
 * from the store; after a successful fetch, it converts the response with buildHeroMaps and writes
 * the rows back to the store. Both paths build maps with the keys ID, NAME, NICKNAME and PICURL,
 * so one grid adapter can show either source. The store stays open until finish closes it.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DatabaseHelper;
import com.evvenix.lol.data.FavoriteDatabase;
import com.evvenix.lol.data.HeroGridAdapter;
import com.evvenix.model.MyFavHeroModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.LOLGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My favorite heroes activity.
 */
public class MyFavHeroActivity extends BaseActivity {
    private DatabaseHelper userDb;
    /**
     * Opened in initDatabase and held open while the activity lives; loadHeroesFromDb queries it
     * through a static method and onPostRun saves into it.
     */
    private FavoriteDatabase favoriteStore;
    private String userId;
    private String token;
    /**
     * Static, so every instance of this activity hands the same loader to its grid adapter.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * Rows handed to the grid adapter, filled either from the local store or from the API
     * response.
     */
    private List<Map<String, Object>> heroList = new ArrayList<Map<String, Object>>();
    /**
     * Created only on the online path of LoadHeroTask.onPreRun and hidden again in onPostRun.
     */
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav_hero_page);

        /** Set title to "我收藏的英雄" */
        TextView titleView = (TextView) this.findViewById(R.id.cattype);
        titleView.setText("我收藏的英雄");

        /** Set up user and favorites databases */
        initDatabase();

        /** Fetch favorited heroes from api */
        new LoadHeroTask().start();

        /** Add click handler for back button */
        setupBackButton();

    }

    /**
     * Read the user credentials and open the favorites database.
     */
    private void initDatabase() {
        Log.d("HeroDb", "set up databases");

        /**
         * Initialize user database. Fetch user id and token if found.
         */
        userDb = new DatabaseHelper(this);
        // Both values are needed together; if either is missing, userId and token stay null,
        // loadHeroesFromDb skips its query and the API call receives nulls.
        if (DatabaseHelper.getValue("userid") != null
                && DatabaseHelper.getValue("token") != null) {
            userId = DatabaseHelper.getValue("userid");
            token = DatabaseHelper.getValue("token");
        }
        // Only the two string values are needed from the user database, so it is closed right
        // after reading them.
        userDb.close();

        /**
         * Initialize favorite database.
         */
        favoriteStore = new FavoriteDatabase(this);
        favoriteStore.openDatabase();
    }

    @Override
    public void finish() {
        super.finish();
        // The back button also ends up here, so the store opened in initDatabase is released on
        // that exit as well.
        favoriteStore.closeDatabase();
    }

    /**
     * Add onClick handler to the back button.
     */
    private void setupBackButton() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Append one map per hero model to the given list.
     * 
     * @param heroes hero models to convert
     * @param list list receiving the hero maps
     */
    public void buildHeroMaps(ArrayList<MyFavHeroModel.MyFavHeroMasterModel> heroes, List<Map<String, Object>> list) {
        // Converts API models into the same map shape that loadHeroesFromDb builds from cursor
        // rows; entries are appended, so rows already in the list are kept.
        for (int i = 0; i < heroes.size(); i++) {
            MyFavHeroModel.MyFavHeroMasterModel oneHeroModel = heroes.get(i);
            Map<String, Object> oneHeroMap = new HashMap<String, Object>();

            oneHeroMap.put("ID", oneHeroModel.getRole_id());

            // A null name or nickname gets a placeholder label and a null picture URL becomes an
            // empty string, so the adapter gets no null for these three keys.
            if (oneHeroModel.getName() != null) {
                oneHeroMap.put("NAME", oneHeroModel.getName());
            } else {
                oneHeroMap.put("NAME", "暂无");
            }
            if (oneHeroModel.getNickname() != null) {
                oneHeroMap.put("NICKNAME", oneHeroModel.getNickname());
            } else {
                oneHeroMap.put("NICKNAME", "暂无");
            }
            if (oneHeroModel.getPic_url() != null) {
                oneHeroMap.put("PICURL", oneHeroModel.getPic_url());
            } else {
                oneHeroMap.put("PICURL", "");
            }

            list.add(oneHeroMap);
        }

    }

    /**
     * Set up the grid view showing all the favorited heroes.
     */
    private void setupGridView() {
        /** Set up favorited heroes */
        LOLGridView gv = (LOLGridView) findViewById(R.id.myfav_hero);
        // The adapter receives the grid itself as well as the rows and the shared image loader.
        HeroGridAdapter adapter = new HeroGridAdapter(this, heroList, gv,
                imageLoader);
        gv.setAdapter(adapter);
    }

    /**
     * Retrieve favorited items from local database.
     */
    public void loadHeroesFromDb() {
        // Without a stored user id nothing is queried and the grid is set up with no rows.
        if (userId != null) {
            Cursor cursor = FavoriteDatabase.queryFavHeroes(userId);
            // An empty result only shows the empty-data toast and adds no rows.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each row's heroid, name, nickname and picurl columns go under the keys
                    // buildHeroMaps uses, so cached and fetched heroes look alike to the adapter.
                    String heroId = cursor.getString(cursor
                            .getColumnIndex("heroid"));
                    String name = cursor.getString(cursor
                            .getColumnIndex("name"));
                    String nickname = cursor.getString(cursor
                            .getColumnIndex("nickname"));
                    String picurl = cursor.getString(cursor
                            .getColumnIndex("picurl"));

                    Map<String, Object> oneItemMap = new HashMap<String, Object>();
                    oneItemMap.put("ID", heroId);
                    oneItemMap.put("NAME", name);
                    oneItemMap.put("NICKNAME", nickname);
                    oneItemMap.put("PICURL", picurl);
                    heroList.add(oneItemMap);
                }
                cursor.close();
            } else {
                ToastUtil.showToast("数据为空");
            }
        }
    }

    /**
     * Loads heroes on start: onPreRun picks the online or offline path on the UI thread,
     * runInBackground performs the API call, and onPostRun consumes the stored response.
     */
    private class LoadHeroTask extends
            BaseAsyncTask<Void, Void, Void> {
        /**
         * Written by runInBackground and read by onPostRun.
         */
        private MyFavHeroModel response;

        @Override
        protected void onPreRun() {
            /**
             * If no network connection is detected, fall back to local db.
             */
            if (!ApiClient.isNetworkConnected()) {
                // Offline: cancels the network call, then fills and shows the grid from the local
                // store right away.
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");

                /** Fallback to local database */
                loadHeroesFromDb();

                /** Set up grid view with cached data */
                setupGridView();
            } else {
                /** Show loading dialog */
                loadingDialog = new LoadingDialog(MyFavHeroActivity.this);
                loadingDialog.showLoading();
            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // Uses the credentials read in initDatabase, which are null when none were stored.
            response = ApiClient.getFavHeroes(userId, token);
            return null;
        }

        @Override
        protected void onPostRun(Void result) {
            /**
             * Successfully loaded in background
             */
            if (response != null && response.getData() != null
                    && response.getData().size() != 0) {
                // Only a non-empty list is converted, saved and shown; an empty list shows a
                // toast, and a null response or null data changes nothing but hiding the dialog.
                ArrayList<MyFavHeroModel.MyFavHeroMasterModel> data = response.getData();
                buildHeroMaps(data, heroList);
                /** Update local database */
                favoriteStore.saveFavHeroes(heroList, userId);
                // The grid is built only after heroList has been filled and saved.
                setupGridView();
            } else if (response != null && response.getData() != null
                    && response.getData().size() == 0) {
                ToastUtil.showToast("数据为空");
            }

            /** Remove loading dialog */
            loadingDialog.hideLoading();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: resume is reported here and pause in onPause.
        PageTracker.onPageResume(MyFavHeroActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(MyFavHeroActivity.this);
    }

}
