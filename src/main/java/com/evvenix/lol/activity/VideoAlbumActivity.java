/*
 * Shows the items of one album, either video or novel depending on the "cattype" extra, under a
 * header read from the local database. onCreate reads the extras, opens the database and fills the
 * header, then LoadAlbumTask shows cached rows at once and fetches the first page from ApiClient
 * in the background. Pull-to-refresh (RefreshTask) replaces albumItems with a fresh first page and
 * resets pageIndex, while load-more (LoadMoreTask) appends page pageIndex + 1. All three tasks
 * write the list back through dbHelper.saveInfos and share albumItems, readIds and the adapter
 * with the click handler, which marks items read. finish() closes the database, so each task's
 * onPostExecute returns early once the activity is finishing.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.lol.R;
import com.pelrodex.news.album.activity.AlbumDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.evvenix.lol.support.AlbumListAdapter;
import com.evvenix.lol.common.InfoDbHelper;
import com.evvenix.model.GameVideoModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnXListViewListener so the list calls onRefresh on pull-down and onLoadMore at the
 * end of the list, once setupListView has registered this activity as its listener.
 */
public class VideoAlbumActivity extends BaseActivity implements XListView.OnXListViewListener {
    private XListView listView;
    private AlbumListAdapter adapter;
    private InfoDbHelper dbHelper;

    /**
     * These three keep their empty defaults when the intent carries no extras, which the equals
     * checks below rely on.
     */
    private String catType = "";
    private String catId = "";
    private String catWordId = "";
    private Handler handler;
    /**
     * Static, so one loader is shared by every instance of this activity and handed to every
     * adapter it builds.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * Each map holds the keys ID, TITLE, DESC, PUBLISHED, PICURL and VIDEOURL, plus ISREAD once
     * clicked; the adapter is built over this same list, so the tasks change it in place rather
     * than replacing it.
     */
    public ArrayList<Map<String, Object>> albumItems = new ArrayList<Map<String, Object>>();
    /**
     * Filled with NAME, DESC and PICURL by loadAlbumInfo, and left empty when no album id was
     * passed.
     */
    private HashMap<String, String> albumInfo = new HashMap<String, String>();

    /**
     * Number of the last page shown; it starts at 1 because the first load fetches page one,
     * load-more asks for pageIndex + 1 and raises it only on a non-empty page, and refresh sets it
     * back to 1.
     */
    private int pageIndex = 1;
    /**
     * Ids of items already read, filled from the database by loadReadIds and by markItemRead, and
     * passed to every adapter.
     */
    private Set<String> readIds = new HashSet<String>();
    /**
     * Only created when there are no cached rows to show during the first load.
     */
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_page);
        listView = (XListView) findViewById(R.id.album_list);
        // Must run first: initDatabase needs catWordId to decide whether to load the header, and
        // setupViews needs catType to pick its labels.
        readIntentExtras();
        initDatabase();
        setupViews();
        // The analytics event carries the album name, which initDatabase has just loaded when an
        // album id was given.
        MobclickAgent.onEvent(this, "VideoAlbumActivity", albumInfo.get("NAME"));
        new LoadAlbumTask().execute();
    }

    public void setupViews() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the "video" type gets the offline manager button and video labels; any other type
        // gets the novel labels and hides that button.
        if (catType.equals("video")) {
            findViewById(R.id.offline_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.start(VideoAlbumActivity.this, OfflineManagerActivity.class);
                }
            });
            ((TextView) findViewById(R.id.cattype)).setText("专辑详情");
            ((TextView) findViewById(R.id.infolist_tv)).setText("专辑列表");
        } else {
            ((TextView) findViewById(R.id.cattype)).setText("小说详情");
            ((TextView) findViewById(R.id.infolist_tv)).setText("小说章节列表");
            // 隐藏下载视频的按钮
            findViewById(R.id.offline_list).setVisibility(View.GONE);
        }
        findViewById(R.id.alb_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro opens the album detail page only when an album id is known; otherwise
                // the click does nothing.
                if (!catWordId.equals("")) {
                    Bundle extras = new Bundle();
                    extras.putString("subId", catWordId);
                    ActivityNavigator.start(VideoAlbumActivity.this, AlbumDetailActivity.class, extras);
                }
            }
        });
    }

    /**
     * 初始化本地数据库
     */
    private void initDatabase() {
        Log.d("InfoDb", "set up databases");
        // Reuses an existing helper if one is set, otherwise creates one, so the helper is open
        // before any query below.
        if (dbHelper != null) {
            dbHelper.open();
        } else {
            dbHelper = new InfoDbHelper(this);
            dbHelper.open();
        }
        // Without an album id the header views keep whatever the layout shows.
        if (!catWordId.equals("")) {
            loadAlbumInfo();
            fillAlbumHeader();
        }
    }

    /**
     * 填充专辑的头部信息
     */
    private void fillAlbumHeader() {
        ImageView albImg = (ImageView) findViewById(R.id.alb_img);
        TextView albName = (TextView) findViewById(R.id.alb_name);
        TextView albDesc = (TextView) findViewById(R.id.alb_desc);
        // Any exception while filling the header is only logged, so the header can stay partly
        // filled.
        try {
            albName.setText(albumInfo.get("NAME"));
            albDesc.setText(albumInfo.get("DESC"));
            imageLoader.displayImage(albImg, albumInfo.get("PICURL"),
                    new DefaultImageCallback());
        } catch (Exception e) {
            Log.d("专辑有空字段信息", "专辑为空");
        }
    }

    private void loadAlbumInfo() {
        Cursor c = dbHelper.queryAlbum(catWordId);
        if (c != null) {
            // Every row overwrites the same three keys, so if the query returns several rows the
            // last one wins.
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex("name"));
                String desc = c.getString(c.getColumnIndex("desc"));
                String picurl = c.getString(c.getColumnIndex("picurl"));
                albumInfo.put("NAME", name);
                albumInfo.put("DESC", desc);
                albumInfo.put("PICURL", picurl);
            }
            c.close();
        } else {
            // A null cursor leaves albumInfo empty and only shows a toast.
            ToastUtil.showToast("数据为空");
        }
    }

    private void setupListView() {
        listView.setPullLoadEnable(true);
        // The adapter gets the same albumItems list and readIds set by reference, so later changes
        // show once it is notified or replaced. This method runs once when cached rows exist and
        // again after a successful first load, each time building a new adapter and listeners.
        adapter = new AlbumListAdapter(this, listView, albumItems, imageLoader, readIds);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The click position is one ahead of the list index, so position 1 maps to
                    // albumItems.get(0); any exception here, such as a position outside the list,
                    // is logged and the click is ignored.
                    Map<String, Object> selectedItem = albumItems.get(position - 1);
                    String infoId = selectedItem.get("ID").toString();
                    // The item is marked read before the detail page opens, so the read state is
                    // stored even if the user never returns.
                    markItemRead(selectedItem, infoId);

                    Bundle extras = new Bundle();
                    extras.putString("topic_id", infoId);
                    extras.putString("cattype", catType);
                    extras.putString("SNS_INTENT_TITLE",
                            (String) selectedItem.get("TITLE"));
                    extras.putString("SNS_INTENT_DESC",
                            (String) selectedItem.get("DESC"));
                    extras.putString("SNS_INTENT_PICURL",
                            (String) selectedItem.get("PICURL"));
                    extras.putString("SNS_INTENT_VIDEOURL",
                            (String) selectedItem.get("VIDEOURL"));
                    ActivityNavigator.start(VideoAlbumActivity.this, NewsDetailActivity.class,
                            extras);
                    // Hides the new marker on the clicked row right away, without waiting for the
                    // adapter to rebind it.
                    View isNewView = view.findViewById(R.id.item_new);
                    if (isNewView != null) {
                        isNewView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("XListView", "item id error!");
                }
            }
        });
        // onRefresh posts to this handler, and it can only be called after this method has
        // registered the listener, so the handler is set by then.
        handler = new Handler();
    }

    /**
     * 将item状态置为已读并写到数据库
     */
    protected void markItemRead(Map<String, Object> selectedItem, String infoId) {
        // A null map is tolerated, but the id is still written to the database and added to
        // readIds.
        if (selectedItem != null) {
            selectedItem.put("ISREAD", "1");
        }
        dbHelper.markRead(infoId);
        readIds.add(infoId);
    }

    private void readIntentExtras() {
        // With no intent or no extras the category fields keep their empty defaults.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        Bundle extras = getIntent().getExtras();
        catWordId = extras.getString("catwordid");
        catId = extras.getString("catid");
        catType = extras.getString("cattype");
    }

    private void finishLoading() {
        // Both pull indicators are stopped, so whichever gesture started the load stops spinning.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * First load of the album: shows the cache, then replaces it with the server's first page.
     */
    private class LoadAlbumTask extends BaseAsyncTask<Void, Void, Void> {
        private GameVideoModel result;

        @Override
        protected void onPreExecute() {
            // Being offline only shows a warning; the cache is still shown and the request still
            // runs.
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("未检测到网络连接");
            }
            // Cached rows go in first, so the list has content while the network call runs.
            loadCachedItems();
            if (albumItems.size() > 0) {
                setupListView();
                listView.startRefresh();
                // Loads stored read ids so cached rows can show as read.
                dbHelper.loadReadIds(readIds);
            } else {
                loadingDialog = new LoadingDialog(VideoAlbumActivity.this);
                loadingDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The category type picks the endpoint; both take the category id and the album id.
            if (catType.equals("video")) {
                result = ApiClient.getVideoAlbum(catId, catWordId);
            } else {
                result = ApiClient.getNovelAlbum(catId, catWordId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resultCode) {
            // finish() has closed the database, so a finished page takes no result.
            if (isFinishing()) return;
            // On success the list is rebuilt from server data, with each null text field stored as
            // an empty string so the adapter and the click extras never see null for them.
            if (result != null && result.getData() != null) {
                ArrayList<GameVideoModel.GameVideoMasterModel> datas = result.getData();
                albumItems.clear();
                for (int i = 0; i < datas.size(); i++) {
                    GameVideoModel.GameVideoMasterModel currentItem = datas.get(i);
                    Map<String, Object> currentMap = new HashMap<String, Object>();
                    currentMap.put("ID", currentItem.getItem_id());
                    if (currentItem.getTitle() != null) {
                        currentMap.put("TITLE", currentItem.getTitle());
                    } else {
                        currentMap.put("TITLE", "");
                    }
                    if (currentItem.getDesc() != null) {
                        currentMap.put("DESC", currentItem.getDesc());
                    } else {
                        currentMap.put("DESC", "");
                    }
                    if (currentItem.getPublished() != null) {
                        currentMap.put("PUBLISHED", currentItem.getPublished());
                    } else {
                        currentMap.put("PUBLISHED", "");
                    }
                    if (currentItem.getPic_url() != null) {
                        currentMap.put("PICURL", currentItem.getPic_url());
                    } else {
                        currentMap.put("PICURL", "");
                    }
                    if (currentItem.getVideo_url() != null) {
                        currentMap.put("VIDEOURL", currentItem.getVideo_url());
                    } else {
                        currentMap.put("VIDEOURL", "");
                    }
                    albumItems.add(currentMap);
                }
                // The fresh list is saved so the next open can show it from the cache.
                dbHelper.saveInfos(albumItems, catWordId, catType);
                setupListView();
            } else if (result != null && result.getData() != null
                    && result.getData().size() == 0) {
                ToastUtil.showToast("数据为空");
            } 
            // Whatever the result, the pull indicators stop and the dialog, if one was shown, is
            // dismissed.
            finishLoading();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void loadCachedItems() {
        // Called on the class rather than through dbHelper, and queried by album id and category
        // type.
        Cursor cursor = InfoDbHelper.queryInfos(catWordId, catType);
        if (cursor != null) {
            // Rows are appended without clearing the list; this runs once, before the first load,
            // while albumItems is still empty.
            while (cursor.moveToNext()) {
                String mId = cursor.getString(cursor.getColumnIndex("infoid"));
                String mTitle = cursor.getString(cursor.getColumnIndex("title"));
                String mPic = cursor.getString(cursor.getColumnIndex("picurl"));
                String mDesc = cursor.getString(cursor.getColumnIndex("desc"));
                String mPublished = cursor.getString(cursor
                        .getColumnIndex("publishtime"));
                String mVideourl = cursor.getString(cursor
                        .getColumnIndex("videourl"));
                Map<String, Object> currentMap = new HashMap<String, Object>();
                // Database columns are mapped to the same keys that the network tasks use, so the
                // adapter and click handler treat cached and fresh items alike.
                currentMap.put("ID", mId);
                currentMap.put("TITLE", mTitle);
                currentMap.put("PICURL", mPic);
                currentMap.put("DESC", mDesc);
                currentMap.put("PUBLISHED", mPublished);
                currentMap.put("VIDEOURL", mVideourl);
                albumItems.add(currentMap);
            }
            cursor.close();
        } else {
            // A null cursor shows a toast and leaves the list empty, which makes the first load
            // show the loading dialog.
            ToastUtil.showToast("数据为空");
        }
    }

    @Override
    public void onRefresh() {
        // Starts the refresh 500 ms after the pull, on the handler created in setupListView.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RefreshTask().execute();
            }
        }, 500);
    }

    private class RefreshTask extends BaseAsyncTask<Void, Void, Void> {
        private GameVideoModel result;

        @Override
        protected void onPreExecute() {
            if (!ApiClient.isNetworkAvailable()) {
                // When offline, the task is asked to cancel through cancelTask and the pull
                // indicator is stopped at once.
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");
                finishLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (catType.equals("video")) {
                result = ApiClient.getVideoAlbum(catId, catWordId);
            } else {
                result = ApiClient.getNovelAlbum(catId, catWordId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resultCode) {
            if (isFinishing()) return;
            // Only a non-empty page replaces the list; an empty or failed reply keeps the items
            // already shown.
            if (result != null && result.getData() != null && result.getData().size() != 0) {
                ArrayList<GameVideoModel.GameVideoMasterModel> datas = result.getData();
                albumItems.clear();
                for (int i = 0; i < datas.size(); i++) {
                    GameVideoModel.GameVideoMasterModel currentItem = datas.get(i);
                    Map<String, Object> currentMap = new HashMap<String, Object>();
                    currentMap.put("ID", currentItem.getItem_id());
                    if (currentItem.getTitle() != null) {
                        currentMap.put("TITLE", currentItem.getTitle());
                    } else {
                        currentMap.put("TITLE", "");
                    }
                    if (currentItem.getDesc() != null) {
                        currentMap.put("DESC", currentItem.getDesc());
                    } else {
                        currentMap.put("DESC", "");
                    }
                    if (currentItem.getPublished() != null) {
                        currentMap.put("PUBLISHED", currentItem.getPublished());
                    } else {
                        currentMap.put("PUBLISHED", "");
                    }
                    if (currentItem.getPic_url() != null) {
                        currentMap.put("PICURL", currentItem.getPic_url());
                    } else {
                        currentMap.put("PICURL", "");
                    }
                    if (currentItem.getVideo_url() != null) {
                        currentMap.put("VIDEOURL", currentItem.getVideo_url());
                    } else {
                        currentMap.put("VIDEOURL", "");
                    }
                    albumItems.add(currentMap);
                }
                dbHelper.saveInfos(albumItems, catWordId, catType);
                // Read ids are reloaded after saving so the new adapter shows the stored read
                // state.
                dbHelper.loadReadIds(readIds);
                // Resetting to 1 makes the next load-more ask for page 2.
                pageIndex = 1;
                // A new adapter is built over the same list and set on the view.
                adapter = new AlbumListAdapter(VideoAlbumActivity.this, listView, albumItems,
                        imageLoader, readIds);
                listView.setAdapter(adapter);
                finishLoading();
            } else if (result != null && result.getData() != null && result.getData().size() == 0) {
                // An empty page means nothing new, so the current list stays.
                ToastUtil.showToast("暂时没有更新");
                finishLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                finishLoading();
            }
        }
    }

    @Override
    public void onLoadMore() {
        new LoadMoreTask().execute();
    }

    private class LoadMoreTask extends BaseAsyncTask<Void, Void, Void> {
        private GameVideoModel result;

        @Override
        protected void onPreExecute() {
            // When offline, the task is asked to cancel and the pull indicator is stopped at once.
            if (!ApiClient.isNetworkAvailable()) {
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");
                finishLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (catType.equals("video")) {
                // Asks for the page after the last one shown, e.g. page 2 when pageIndex is 1.
                result = ApiClient.getVideoAlbumPage(catId, catWordId, pageIndex + 1);
            } else {
                result = ApiClient.getNovelAlbumPage(catId, catWordId, pageIndex + 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resultCode) {
            if (isFinishing()) return;
            // New items are appended after the pages already shown.
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                ArrayList<GameVideoModel.GameVideoMasterModel> datas = result.getData();
                for (int i = 0; i < datas.size(); i++) {
                    GameVideoModel.GameVideoMasterModel currentItem = datas.get(i);
                    Map<String, Object> currentMap = new HashMap<String, Object>();
                    currentMap.put("ID", currentItem.getItem_id());
                    if (currentItem.getTitle() != null) {
                        currentMap.put("TITLE", currentItem.getTitle());
                    } else {
                        currentMap.put("TITLE", "");
                    }
                    if (currentItem.getDesc() != null) {
                        currentMap.put("DESC", currentItem.getDesc());
                    } else {
                        currentMap.put("DESC", "");
                    }
                    if (currentItem.getPublished() != null) {
                        currentMap.put("PUBLISHED", currentItem.getPublished());
                    } else {
                        currentMap.put("PUBLISHED", "");
                    }
                    if (currentItem.getPic_url() != null) {
                        currentMap.put("PICURL", currentItem.getPic_url());
                    } else {
                        currentMap.put("PICURL", "");
                    }
                    if (currentItem.getVideo_url() != null) {
                        currentMap.put("VIDEOURL", currentItem.getVideo_url());
                    } else {
                        currentMap.put("VIDEOURL", "");
                    }
                    albumItems.add(currentMap);
                }
                // The whole list, earlier pages included, is saved again with the new items.
                dbHelper.saveInfos(albumItems, catWordId, catType);
                dbHelper.loadReadIds(readIds);
                // The existing adapter is notified; load-more can only be triggered after
                // setupListView has set one.
                adapter.notifyDataSetChanged();
                // The page count rises only after a page arrives, so a failed page is asked for
                // again next time.
                pageIndex++;
                finishLoading();
            } else if (result != null && result.getData() != null && result.getData().size() == 0) {
                // An empty page marks the end of the album, and pageIndex stays the same.
                ToastUtil.showToast("已经到最后咯");
                finishLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                finishLoading();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The database is closed whenever finish() is called, including from the banner's back
        // button.
        dbHelper.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking is paired with the call in onResume.
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
