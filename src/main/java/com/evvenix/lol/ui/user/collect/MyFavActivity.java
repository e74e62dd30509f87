/*
 * Lists one category of the user's favorites, picked by the integer "type" extra: 0 for
 * real-person shows, 1 for companions, anything else for articles. onCreate sets the title, opens
 * the local FavoriteStore for the article case and builds the adapter in setupListView. It then
 * either fills dataList from the database (articles while offline) or calls loadPage(1). loadPage
 * posts the user id, token, item type and page number; its success handler parses the reply by
 * type, replaces dataList on page 1 or appends on later pages, and records the page in the
 * inherited pageNum so the last-item listener can request pageNum + 1. For type 2, each first page
 * is also written to the store, which is closed in onDestroy.
 */
package com.evvenix.lol.ui.user.collect;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.FavoriteStore;
import com.evvenix.lol.model.GameFriendListModel;
import com.evvenix.lol.model.GameFriendModel;
import com.evvenix.lol.model.MyFavItemModel;
import com.evvenix.lol.model.UserShowListModel;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.UserShowAdapter2;
import com.evvenix.lol.ui.adapter.MyFavAdapter;
import com.evvenix.lol.ui.adapter.GameFriendAdapter;
import com.evvenix.lol.ui.community.FindGameFriendDetailActivity;
import com.evvenix.lol.ui.community.UserShowDetailActivity;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 我的收藏界面
 */
public class MyFavActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RetryListener {

    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context.
     */
    private MyFavActivity context;
    private int type;
    /**
     * The element type depends on type: UserShowModel for 0, GameFriendModel for 1, and
     * Map<String, String> with keys ID, TITLE, DESC, PUBLISHED, PICURL, VIDEOURL, web_url and
     * live_url for articles; onItemClick casts by the same rule, so the list must only ever hold
     * elements of the current type.
     */
    public ArrayList dataList = new ArrayList();
    private BaseAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Stays null for types 0 and 1, which is why every use below sits behind a type == 2 check.
     */
    private FavoriteStore favoriteStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_community);

        // A missing extra gives 0, the show list.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("我收藏的真人show", this);
        } else if (type == 1) {
            setTitle("我收藏的战友", this);
        } else {
        	((View)findViewById(R.id.wrap)).setBackgroundResource(R.color.white);	
            setTitle("我收藏的文章", this);
            
            //创建数据存储类对象，准备打开数据库
            favoriteStore = new FavoriteStore(this);
            favoriteStore.open();
        }

        setupListView();

        // The offline fallback exists only for articles, because only they are saved locally;
        // other types always go to the network, and a failed request leaves them on the retry
        // view.
        if (type == 2 && !ApiClient.isNetworkAvailable()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            loadFromDatabase();
            if (dataList.isEmpty()) {
                if (type == 0) {
                    listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8, "真人SHOW列表为空，去收藏一些吧！",
                            -10788236));
                } else if (type == 1) {
                    listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8, "您的战友列表为空，收藏点您的战友吧！",
                            -10788236));
                } else if (type == 2) {
                    listView.setEmptyView(getEmptyView(R.drawable.empty_icon_2, "你的收藏列表为空，赶快收藏吧！"));
                }

            }else{
            	// With cached rows present, load-more is turned off because the cache holds only a
            	// saved first page and nothing further can be fetched offline.
            	listView.disableLoadMore();
            }
            // loadFromDatabase only appends to dataList, so the adapter must be told afterwards.
            adapter.notifyDataSetChanged();
        } else {
            loadPage(1);
        }
    }

    /**
     * Picks the adapter from type, wires pull-down refresh to reload page 1, and wires reaching
     * the last item to request the next page; the adapter shares dataList, so later loads only
     * need notifyDataSetChanged.
     */
    private void setupListView() {
        if (type == 0) {
            adapter = new UserShowAdapter2(this, dataList);
        } else if (type == 1) {
            adapter = new GameFriendAdapter(this, dataList);
        } else {
            adapter = new MyFavAdapter(this, dataList);
        }

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Labels the pull header with the current date and time, abbreviated, as the last
                // update time.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadPage(1);
            }

            // Pull-up does nothing; PULL_FROM_START below only allows pulling down, and further
            // pages come from the last-item listener instead.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.enableLoadMore(context);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // pageNum is set at the end of each successful load, so after page 1 succeeds this
                // asks for page 2; a failed load leaves it unchanged and the next scroll asks for
                // the same page again.
                loadPage(pageNum + 1);
            }
        });
    }

    /**
     * Requests one page of favorites; page 1 replaces the list and later pages append, so callers
     * pass 1 for a refresh and pageNum + 1 for more.
     */
    private void loadPage(final int page) {
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getSession().getUserId());
        params.put("token", AppContext.getInstance().getSession().getToken());

        // 0 是真人秀，1 是战友，其他是文章
        if (this.type == 0) {
            params.put("itemtype", "user_show");
        } else if (this.type == 1) {
            params.put("itemtype", "companion");
        }

        params.put("page", page);
        ApiClient.request(context, ApiClient.URL_MY_FAV, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The retry view is given the page that failed, but onRequestRetry below reloads
                // page 1 whichever page this was.
                listView.showRetryView(mRetryView, MyFavActivity.this, page);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Passes pageNum, the last page loaded, not the page now being requested.
                listView.showLoadingView(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Stays null only on the early returns below; every path that continues assigns
                // it.
                ArrayList retlist = null;
                if (MyFavActivity.this.type == 0) {
                    UserShowListModel usmodel = (UserShowListModel) parseJsonObject(responseString,
                            UserShowListModel.class);
                    // A body that fails to parse or lacks data shows the retry view and leaves
                    // dataList unchanged.
                    if (usmodel == null || usmodel.getData() == null) {
                        listView.showRetryView(mRetryView, MyFavActivity.this, page);
                        return;
                    }
                    retlist = usmodel.getData();
                } else if (MyFavActivity.this.type == 1) {
                    GameFriendListModel gfmodel = (GameFriendListModel) parseJsonObject(responseString,
                            GameFriendListModel.class);
                    if (gfmodel == null || gfmodel.getData() == null) {
                        listView.showRetryView(mRetryView, MyFavActivity.this, page);
                        return;
                    }
                    retlist = gfmodel.getData();
                } else {
                    MyFavItemModel itemModel = (MyFavItemModel) ApiClient.parseJson(responseString,
                            MyFavItemModel.class);
                    if (itemModel == null || itemModel.getData() == null) {
                        listView.showRetryView(mRetryView, MyFavActivity.this, page);
                        return;
                    }
                    // Flattens each article model into a string map with the same keys
                    // loadFromDatabase uses, so cached and fetched rows look alike to MyFavAdapter
                    // and onItemClick.
                    ArrayList<MyFavItemModel.MyFavItemMasterModel> list = itemModel.getData();
                    retlist = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        MyFavItemModel.MyFavItemMasterModel model = list.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("ID", model.getItem_id());
                        // Null fields become empty strings, so every key but ID holds a non-null
                        // value; the two URL fields below use TextUtils.isEmpty, so both null and
                        // "" end up as "".
                        if (model.getTitle() != null) {
                            map.put("TITLE", model.getTitle());
                        } else {
                            map.put("TITLE", "");
                        }
                        if (model.getDesc() != null) {
                            map.put("DESC", model.getDesc());
                        } else {
                            map.put("DESC", "");
                        }
                        if (model.getCreated() != null) {
                            map.put("PUBLISHED", model.getCreated());
                        } else {
                            map.put("PUBLISHED", "");
                        }
                        if (model.getPic_url() != null) {
                            map.put("PICURL", model.getPic_url());
                        } else {
                            map.put("PICURL", "");
                        }
                        if (model.getVideo_url() != null) {
                            map.put("VIDEOURL", model.getVideo_url());
                        } else {
                            map.put("VIDEOURL", "");
                        }
                        if (!TextUtils.isEmpty(model.getWeb_url())) {
                            map.put("web_url", model.getWeb_url());
                        } else {
                            map.put("web_url", "");
                        }
                        if (!TextUtils.isEmpty(model.getLive_url())) {
                            map.put("live_url", model.getLive_url());
                        } else {
                            map.put("live_url", "");
                        }
                        retlist.add(map);
                    }
                }

                // A refresh clears first so page 1 replaces the earlier rows rather than
                // duplicating them.
                if (page == 1) {
                    dataList.clear();
                }
                // An empty later page means the end was reached; an empty page 1 instead falls
                // through to the empty view below.
                if (retlist.isEmpty() && page > 1) {
                    ToastUtil.showToast("没有更多内容了");
                }

                // Fewer than 15 rows is taken as the last page: 15 rows keep load-more on and the
                // next scroll asks for page + 1, while 9 rows turn it off.
                if (retlist.size() < 15) {
                    listView.disableLoadMore();
                } else {
                    listView.enableLoadMore(MyFavActivity.this);
                }
                dataList.addAll(retlist);
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                // setEmptyView is called only when nothing at all is loaded, so a non-empty list
                // is shown directly.
                if (dataList.isEmpty()) {
                    if (type == 0) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8, "真人SHOW列表为空，去收藏一些吧！",
                                -10788236));
                    } else if (type == 1) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8, "您的战友列表为空，收藏点您的战友吧！",
                                -10788236));
                    } else if (type == 2) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_2, "你的收藏列表为空，赶快收藏吧！"));
                    }

                }

                // 保存到本地
                if (type == 2 && page == 1) {
                    favoriteStore.saveFavorites((List) dataList, AppContext.getInstance().getSession().getUserId());
                }

                // Recorded last, after a fully successful load, so early returns and failures keep
                // the previous page number.
                pageNum = page;
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.banner_back:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending requests before the store is closed below.
        ApiClient.cancelRequests(this, true);
        
        //关闭数据存储类对象，资源回收
        if (type == 2) {
            // Closed only for type 2, matching the guarded uses above.
            favoriteStore.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onRequestRetry() {
        // Any retry, whichever page failed, starts again from page 1.
        loadPage(1);

    }

    @Override
    public void onRequestLoadMoreRetry() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // 减去列表头部的一项
        int position = pos - 1;
        // pos is offset by one for the list header, so position indexes dataList; a tap on the
        // header gives -1 and is ignored.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        // Each element is cast by type, matching what loadPage or loadFromDatabase put into
        // dataList.
        if (type == 0) {
            Bundle bundleShow = new Bundle();
            bundleShow.putString("id", ((UserShowModel) dataList.get(position)).getId());
            ActivityNavigator.open(this, UserShowDetailActivity.class, bundleShow);

        } else if (type == 1) {
            Bundle friendBundle = new Bundle();
            friendBundle.putString("id", ((GameFriendModel) dataList.get(position)).getId());
            ActivityNavigator.open(this, FindGameFriendDetailActivity.class, friendBundle);
        } else {
            Map<String, String> map = (Map<String, String>) dataList.get(position);
            String infoId = map.get("ID");
            Bundle bundle1 = new Bundle();
            // An article with a web_url opens in the web player with only its URL and title;
            // otherwise the details screen gets every map field, plus live_url when present, with
            // cattype "fav" and FROM "FAV".
            if (!TextUtils.isEmpty(map.get("web_url"))) {
                bundle1.putString("url", map.get("web_url"));
                bundle1.putString("title", map.get("TITLE"));
                ActivityNavigator.open(this, WebPlayActivity.class, bundle1);
            } else {
                if (!TextUtils.isEmpty(map.get("live_url"))) {
                    bundle1.putString("live_url", map.get("live_url"));
                }
                bundle1.putString("info_id", infoId);
                bundle1.putString("cattype", "fav");
                bundle1.putString("SNS_INTENT_TITLE", map.get("TITLE"));
                bundle1.putString("SNS_INTENT_DESC", map.get("DESC"));
                bundle1.putString("SNS_INTENT_PICURL", map.get("PICURL"));
                bundle1.putString("SNS_INTENT_VIDEOURL", map.get("VIDEOURL"));

                bundle1.putString("TITLE", map.get("TITLE"));
                bundle1.putString("DESC", map.get("DESC"));
                bundle1.putString("PUBLISHED", map.get("PUBLISHED"));
                bundle1.putString("PICURL", map.get("PICURL"));
                bundle1.putString("VIDEOURL", map.get("VIDEOURL"));

                bundle1.putString("FROM", "FAV");

                ActivityNavigator.open(this, NewsDetailActivity.class, bundle1);
            }
        }

    }

    /**
     * 读取数据库中的数据并显示（文章的收藏）
     */
    public void loadFromDatabase() {
        // Appends cached articles for the current user to dataList without clearing it; with no
        // user id nothing is read.
        String userId = AppContext.getInstance().getSession().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            //通过创建好的Cursor对象来获取所有收藏数据的集合
            Cursor cursor = favoriteStore.queryFavorites(AppContext.getInstance().getSession().getUserId());
            //判断当前Cursor对象中封装的数据量是否大于0， 若大于0， 表示其中有收藏数据
            if (cursor.getCount() > 0) {
                // Each row becomes the same map shape loadPage builds, but column values are
                // stored as read, so keys may hold null here where the network path would store
                // "".
                while(cursor.moveToNext())
                {
                    String infoId = cursor.getString(cursor.getColumnIndex("infoid"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String picurl = cursor.getString(cursor.getColumnIndex("picurl"));
                    String desc = cursor.getString(cursor.getColumnIndex("desc"));
                    String publishtime = cursor.getString(cursor.getColumnIndex("publishtime"));
                    String videourl = cursor.getString(cursor.getColumnIndex("videourl"));
                    String webUrl = cursor.getString(cursor.getColumnIndex("web_url"));
                    String liveUrl = cursor.getString(cursor.getColumnIndex("live_url"));

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ID", infoId);
                    map.put("TITLE", title);
                    map.put("PICURL", picurl);
                    map.put("DESC", desc);
                    map.put("PUBLISHED", publishtime);
                    map.put("VIDEOURL", videourl);
                    map.put("web_url", webUrl);
                    map.put("live_url", liveUrl);
                    dataList.add(map);
                }
                //关闭Cursor
                cursor.close();
            }
        }
    }
}
