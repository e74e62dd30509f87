/*
 * Shows one topic's article list and lets the user open, refresh and page through it. The topic
 * header is built from intent extras, rows cached in the local database are shown first, and the
 * first network page then replaces them. items and readIds are handed to the adapter by reference,
 * so every task changes them in place and then notifies or rebuilds the adapter. Three async tasks
 * handle first load, pull-to-refresh and load-more, write results back to the cache and end the
 * list's loading indicators. finish closes the database, so each task's postExecute returns early
 * once the activity is finishing.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.adapter.AlbumListAdapter;
import com.evvenix.lol.adapter.InfoDbHelper;
import com.evvenix.model.InfoItemModel;
import com.evvenix.model.InfoItemModel.InfoItemMasterModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;
import com.evvenix.widget.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TopicDetailActivity extends BaseActivity implements IXListViewListener {
    /**
     * Static, so one loader is shared by every instance of this screen; it is handed to the
     * adapter and also fills the header image.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    /**
     * Comes from the topic_id extra in initHeader and keys both the cache query and every network
     * request, so initHeader must run before any load.
     */
    private String topicId;

    private InfoDbHelper database;

    public LoadingDialog loadingDialog;

    /**
     * Row maps keyed ID, TITLE, DESC, PUBLISHED, PICURL, VIDEOURL (plus ISREAD once clicked); the
     * same list object is given to the adapter, so it is cleared and refilled, never reassigned.
     */
    public ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private AlbumListAdapter adapter;
    private XListView listView;
    /**
     * Last page number shown: the first load and refresh fetch page 1, and load-more asks for page
     * + 1, advancing only when that page came back non-empty.
     */
    private int page = 1;

    /**
     * Created in initList, so onRefresh depends on initList having run first.
     */
    private Handler handler;

    /**
     * Ids of articles already opened, filled from the database and by markAsRead; the adapter
     * reads the same set to draw read state.
     */
    private Set<String> readIds = new HashSet<String>();

    /**
     * Fixed category key passed to the cache queries, the adapter and the detail screen.
     */
    private String categoryType = "topic";

    private String topicName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHeader runs before initList's setAdapter because list header views are added before
        // the adapter is set; it also sets topicId, which the load task needs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_page);
        listView = (XListView) findViewById(R.id.topic_detail_list);
        initHeader();
        initDatabase();
        initBackButton();
        new InitialLoadTask().executeTask();
        MobclickAgent.onEvent(this, "TopicDetailActivity", topicName);
    }

    public void initBackButton() {
        // Back button in the banner simply closes the screen, which also closes the database
        // through the finish override.
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDatabase() {
        Log.d("InfoDb", "set up databases");
        // Reuses an existing helper and only reopens it; otherwise creates one. Either way the
        // database is open before any task reads or writes it.
        if (database != null) {
            database.open();
        } else {
            database = new InfoDbHelper(this);
            database.open();
        }
    }

    private void initList() {
        // Builds a new adapter over the shared items and readIds each time it is called, so the
        // first load may call it both for cached rows and again after the network page arrives.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AlbumListAdapter(this, listView, items, imageLoader, readIds, categoryType);
        listView.setAdapter(adapter);
        // The footer stays hidden until the list itself shows it for load-more.
        listView.getFooterView().setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                try {
                    // the list has two header rows before the first item
                    pos -= 2;
                    // A click on a header row gives a negative index, and items.get throws; the
                    // catch below logs it and nothing is opened.
                    Map<String, Object> obj = items.get(pos);
                    String infoId = obj.get("ID").toString();
                    // Marked read before navigating, so the row shows as read when the user comes
                    // back.
                    markAsRead(obj, infoId);

                    Bundle bundle = new Bundle();
                    bundle.putString("info_id", infoId);
                    bundle.putString("cattype", categoryType);
                    // Title, description, picture and video URL travel as extras, so the detail
                    // screen can share the article without fetching it again.
                    bundle.putString("SNS_INTENT_TITLE", (String) obj.get("TITLE"));
                    bundle.putString("SNS_INTENT_DESC", (String) obj.get("DESC"));
                    bundle.putString("SNS_INTENT_PICURL", (String) obj.get("PICURL"));
                    bundle.putString("SNS_INTENT_VIDEOURL", (String) obj.get("VIDEOURL"));
                    ActivityNavigator.startActivity(TopicDetailActivity.this, InfoDetailActivity.class, bundle);
                    // Hides the row's new marker at once instead of waiting for the adapter to
                    // redraw.
                    View viewNew = v.findViewById(R.id.item_new);
                    if (viewNew != null) {
                        viewNew.setVisibility(View.INVISIBLE);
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
     * Records read state in three places: the row map, the database (so later loads restore it
     * through loadReadIds) and readIds (so the adapter sees it now). obj may be null; the database
     * and set are still updated.
     */
    protected void markAsRead(Map<String, Object> obj, String infoId) {
        if (obj != null) {
            obj.put("ISREAD", "1");
        }
        database.markRead(infoId);
        readIds.add(infoId);
    }

    private void initHeader() {
        ((TextView) findViewById(R.id.cattype)).setText("撸神专刊");
        // Without extras, topicId and topicName stay unset and no header view is added.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            topicId = bundle.getString("topic_id");
            topicName = bundle.getString("topic_name");
            String topicImage = bundle.getString("topic_pic");
            try {

                // Header is a relative layout: the topic image fills it, and a caption strip is
                // pinned to the bottom over the image.
                RelativeLayout relativeLayout = new RelativeLayout(this);
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.cdefault);
                // The image height is 200 raw pixels, while the caption strip below is converted
                // from 30 dip, so on a dense screen the strip takes a larger share of the header.
                relativeLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) 200));

                LinearLayout layout5 = new LinearLayout(this);
                // Semi-transparent black so the white topic name stays readable over any image.
                layout5.setBackgroundColor(Color.parseColor("#90000000"));
                TextView nameView = new TextView(this);
                nameView.setText(topicName);
                nameView.setTextColor(Color.WHITE);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                nameView.setPadding(5, 0, 0, 0);
                nameView.setGravity(LinearLayout.HORIZONTAL | Gravity.CENTER_VERTICAL);
                nameView.setMaxLines(1);
                layout5.addView(nameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ActivityNavigator.dipToPx(this, 30));
                lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                relativeLayout.addView(layout5, lp3);
                listView.addHeaderView(relativeLayout);

                // The image loads asynchronously into the view already in the header; the default
                // drawable set above shows until then.
                imageLoader.displayImage(imageView, topicImage, new DefaultImageCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever is active, and labels the last
     * refresh time.
     */
    private void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 加载已缓存的数据
     */
    public void loadCachedItems() {
        // Appends rather than replaces, so it is meant to run once on an empty list, before the
        // network result. Cached rows carry no ISREAD key; read state comes from readIds instead.
        Cursor cursor = InfoDbHelper.queryItems(topicId, categoryType);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String infoId = cursor.getString(cursor.getColumnIndex("infoid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String pic = cursor.getString(cursor.getColumnIndex("picurl"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                String published = cursor.getString(cursor.getColumnIndex("publishtime"));
                String videoUrl = cursor.getString(cursor.getColumnIndex("videourl"));

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ID", infoId);
                map.put("TITLE", title);
                map.put("PICURL", pic);
                map.put("DESC", desc);
                map.put("PUBLISHED", published);
                map.put("VIDEOURL", videoUrl);
                items.add(map);
            }
        } else {
            // A null cursor only shows a toast; an empty but valid cursor adds nothing and shows
            // no message.
            ToastUtil.showToast("数据为空");
        }
    }

    @Override
    public void onRefresh() {
        // Starts the refresh task after a 500 ms delay on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new RefreshTask().executeTask();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        new LoadMoreTask().executeTask();
    }

    /**
     * Fetches the page after the current one and appends it to items.
     */
    private class LoadMoreTask extends BaseAsyncTask<Void, Void, Void> {
        private InfoItemModel response;

        @Override
        protected void preExecute() {
            // With no network the task is cancelled and the pull-up indicator is ended at once, so
            // the list does not stay in its loading state.
            if (!ApiClient.isNetworkAvailable()) {
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");
                stopLoading();
            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // For example, with page 1 shown this asks for page 2; page itself advances only in
            // postExecute.
            response = ApiClient.getTopicItems(topicId, page + 1);
            return null;
        }

        @Override
        protected void postExecute(Void result) {
            // finish() has closed the database, so a finished page takes no result.
            if (isFinishing()) return;
            // Three outcomes: a non-empty page is appended, an empty page means the end was
            // reached, and a null response or null data counts as a failure. Only the first case
            // advances page, so an empty or failed load asks for the same page next time.
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                ArrayList<InfoItemMasterModel> list = response.getData();

                for (int i = 0; i < list.size(); i++) {
                    InfoItemMasterModel model = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", model.getId());
                    // Null fields become empty strings so the adapter and the click handler never
                    // read null text.
                    if (model.getTitle() != null)
                        map.put("TITLE", model.getTitle());
                    else
                        map.put("TITLE", "");

                    if (model.getDesc() != null)
                        map.put("DESC", model.getDesc());
                    else
                        map.put("DESC", "");

                    if (model.getPublished() != null)
                        map.put("PUBLISHED", model.getPublished());
                    else
                        map.put("PUBLISHED", "");

                    if (model.getPic_url() != null)
                        map.put("PICURL", model.getPic_url());
                    else
                        map.put("PICURL", "");

                    if (model.getVideo_url() != null)
                        map.put("VIDEOURL", model.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                // Saves the whole list, earlier pages included, under this topic and category.
                database.saveItems(items, topicId, categoryType);
                // 重点：将已读的条目标记为已读
                database.loadReadIds(readIds);
                adapter.notifyDataSetChanged();
                page++;
                stopLoading();
            } else if (response != null && response.getData() != null && response.getData().size() == 0) {
                ToastUtil.showToast("已经到最后咯");
                stopLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                stopLoading();
            }
        }

    }

    /**
     * First load: shows cached rows at once when there are any, then replaces them with page 1
     * from the network.
     */
    private class InitialLoadTask extends BaseAsyncTask<Void, Void, Void> {
        private InfoItemModel response;

        @Override
        protected void preExecute() {
            // Unlike the other tasks, this one keeps going without a network, so cached rows can
            // still be shown.
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("未检测到网络连接");
            }
            loadCachedItems();
            // With cached rows the list is shown straight away; with none, a loading dialog covers
            // the screen until postExecute dismisses it.
            if (items.size() > 0) {
                initList();
                //加载新闻列表中哪些条目已经被用户阅读过
                database.loadReadIds(readIds);
            } else {
                loadingDialog = new LoadingDialog(TopicDetailActivity.this);
                loadingDialog.show();
            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            response = ApiClient.getTopicItems(topicId, page);
            return null;
        }

        @Override
        protected void postExecute(Void result) {
            // Same guard as in LoadMoreTask: the database is closed once finish has run.
            if (isFinishing()) return;
            // Any non-null data, even an empty list, clears the cached rows and replaces them with
            // the network rows.
            if (response != null && response.getData() != null) {
                ArrayList<InfoItemMasterModel> list = response.getData();
                items.clear();

                for (int i = 0; i < list.size(); i++) {
                    InfoItemMasterModel model = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", model.getId());
                    if (model.getTitle() != null)
                        map.put("TITLE", model.getTitle());
                    else
                        map.put("TITLE", "");

                    if (model.getDesc() != null)
                        map.put("DESC", model.getDesc());
                    else
                        map.put("DESC", "");

                    if (model.getPublished() != null)
                        map.put("PUBLISHED", model.getPublished());
                    else
                        map.put("PUBLISHED", "");

                    if (model.getPic_url() != null)
                        map.put("PICURL", model.getPic_url());
                    else
                        map.put("PICURL", "");

                    if (model.getVideo_url() != null)
                        map.put("VIDEOURL", model.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                // initList rebuilds the adapter over the new rows, so notifyDataSetChanged is not
                // needed here.
                initList();
                // 缓存数据
                database.saveItems(items, topicId, categoryType);
            } else if (response != null && response.getData() != null && response.getData().size() == 0) {
                ToastUtil.showToast("数据为空");
            }
            // Runs whatever the response was, so the dialog and indicators are always cleared.
            stopLoading();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Pull-to-refresh: resets to page 1 and replaces items only when the server returns at least
     * one row.
     */
    private class RefreshTask extends BaseAsyncTask<Void, Void, Void> {
        private InfoItemModel response;

        @Override
        protected void preExecute() {
            if (!ApiClient.isNetworkAvailable()) {
                cancelTask();
                ToastUtil.showToast("未检测到网络连接");
                stopLoading();
            }
        }

        @Override
        protected Void runInBackground(Void... params) {
            // Resetting page here means a later load-more asks for page 2 again.
            page = 1;
            response = ApiClient.getTopicItems(topicId, page);
            return null;
        }

        @Override
        protected void postExecute(Void result) {
            if (isFinishing()) return;
            // An empty or failed refresh leaves the rows on screen untouched and only shows a
            // message.
            if (response != null && response.getData() != null && response.getData().size() != 0) {
                ArrayList<InfoItemMasterModel> list = response.getData();
                items.clear();

                for (int i = 0; i < list.size(); i++) {
                    InfoItemMasterModel model = list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ID", model.getId());
                    if (model.getTitle() != null)
                        map.put("TITLE", model.getTitle());
                    else
                        map.put("TITLE", "");

                    if (model.getDesc() != null)
                        map.put("DESC", model.getDesc());
                    else
                        map.put("DESC", "");

                    if (model.getPublished() != null)
                        map.put("PUBLISHED", model.getPublished());
                    else
                        map.put("PUBLISHED", "");

                    if (model.getPic_url() != null)
                        map.put("PICURL", model.getPic_url());
                    else
                        map.put("PICURL", "");

                    if (model.getVideo_url() != null)
                        map.put("VIDEOURL", model.getVideo_url());
                    else
                        map.put("VIDEOURL", "");

                    items.add(map);
                }
                // Cache is overwritten with the fresh first page.
                database.saveItems(items, topicId, categoryType);
                // 重点：将已读的条目标记为已读
                database.loadReadIds(readIds);
                adapter.notifyDataSetChanged();
                stopLoading();
            } else if (response != null && response.getData() != null && response.getData().size() == 0) {
                ToastUtil.showToast("暂时没有更新");
                stopLoading();
            } else {
                ToastUtil.showToast("数据加载失败，请重试");
                stopLoading();
            }
        }

    }

    @Override
    public void finish() {
        // The database is closed only after super.finish, and the isFinishing checks in each
        // task's postExecute keep late results from using it.
        super.finish();
        database.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking is paired: onResume starts it and onPause ends it, so each visible period
        // is counted once.
        PageTracker.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this);
    }
}
