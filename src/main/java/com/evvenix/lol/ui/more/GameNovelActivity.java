/*
 * Requests the novel category list once on create and shows it in a pull-to-refresh list, then
 * chains a second request for update times that are pushed into the adapter. Tapping a row passes
 * ids, the name, the description and the picture URL from the first category's catword_id list to
 * VideoAndNovelAlbumListActivity. The list view, loading and retry views, pageNum and mIsLoadMore
 * are inherited from BaseActivity. Both retry callbacks rerun the whole list request.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.NovelListModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtils;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.NovelListAdapter;
import com.evvenix.lol.ui.video.VideoAndNovelAlbumListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @ClassName: GameNovelActivity
 * @Description: 游戏小说列表
 */
public class GameNovelActivity extends BaseActivity implements IPullToRefreshRetryListener {

    private NovelListModel     mNovelListModel;
    private NovelListAdapter   mNovelListAdapter;
    /**
     * "novel" is sent as the cattype parameter in both requests and also forwarded to the album
     * screen.
     */
    private String             cattype = "novel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_novel_list);
        initView();
        initNovelList();
        MobclickAgent.onEvent(this, GameNovelActivity.class.getSimpleName(), "游戏小说");
    }

    private void initView() {
        ((TextView) findViewById(R.id.banner_title)).setText("小说");
        findViewById(R.id.operate).setVisibility(View.GONE);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are disabled, so data loads only on create and through the retry
        // callbacks.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The loading view serves as the empty view, so it shows until the adapter has rows.
        mPullToRefreshListView.setEmptyView(mLoadingView);
        // Registering this activity routes retry taps to onRequestRetry and
        // onRequestLoadMoreRetry.
        mPullToRefreshListView.setRetryListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                Bundle bundle = new Bundle();
                // The tapped position is shifted down by one before indexing; for example,
                // position 3 reads catword entry 2.
                int index = position - 1;
                // Only the first category's catword_id list is used. An empty data list, or an
                // index past that list's last entry, makes the tap do nothing.
                if (mNovelListModel.getData().size() > 0
                        && index <= mNovelListModel.getData().get(0).getCatword_id().size() - 1) {
                    bundle.putString("catwordid", mNovelListModel.getData().get(0).getCatword_id().get(index).getId());
                    bundle.putString("catid", mNovelListModel.getData().get(0).getId());
                    bundle.putString("cattype", cattype);
                    bundle.putString("name", mNovelListModel.getData().get(0).getCatword_id().get(index).getName());
                    bundle.putString("desc", mNovelListModel.getData().get(0).getCatword_id().get(index).getDesc());
                    bundle.putString("url", mNovelListModel.getData().get(0).getCatword_id().get(index).getPic_url());
                    // The bundle keys catwordid, catid, cattype, name, desc and url are what the
                    // album screen receives.
                    ActivityUtils.startActivity(GameNovelActivity.this, VideoAndNovelAlbumListActivity.class, bundle);
                    MobclickAgent.onEvent(GameNovelActivity.this, GameNovelActivity.class.getSimpleName(), "游戏小说-"
                            + mNovelListModel.getData().get(0).getCatword_id().get(index).getName());
                }
            }
        });
    }

    public void initNovelList() {
        RequestParams params = new RequestParams();
        params.put("cattype", cattype);
        ApiClient.get(this, ApiClient.NOVEL_LIST_URL, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, the retry view replaces the loading view, and a retry tap runs this
                // request again.
                mPullToRefreshListView.showRetry(mRetryView, GameNovelActivity.this, pageNum);
            }

            @Override
            public void onStart() {
                super.onStart();
                mPullToRefreshListView.showLoading(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                NovelListModel novelListModel = ApiClient.parseJson(responseString, NovelListModel.class);
                // A failed parse or a null data list becomes an empty list, so the next check
                // treats both as no novels.
                if (novelListModel == null || novelListModel.getData() == null) {
                    novelListModel = new NovelListModel();
                    novelListModel.setData(new ArrayList<NovelListModel.NovelAlbumModel>());
                }
                // With no entries, a toast is shown, load-more is turned off and the loading state
                // ends, but no adapter is set.
                if (novelListModel.getData().isEmpty()) {
                    ToastUtils.show("已经没有小说了");
                    mIsLoadMore = false;
                    mPullToRefreshListView.onLoadComplete();
                } else {
                    // The model and adapter are replaced only on the first load or when pageNum is
                    // 1; otherwise the existing adapter is kept and this response is dropped.
                    if (mNovelListModel == null || pageNum == 1) {
                        mNovelListModel = novelListModel;
                        mNovelListAdapter = new NovelListAdapter(GameNovelActivity.this, mNovelListModel);
                        mPullToRefreshListView.setAdapter(mNovelListAdapter);
                    }
                    // Update times are requested only after an adapter exists, so the null check
                    // in that callback passes on this path.
                    initNovelListUpdateTime();
                    mPullToRefreshListView.hideLoading();
                    mPullToRefreshListView.onLoadComplete();
                }

            }
        }, 43200);
    }

    public void initNovelListUpdateTime() {
        RequestParams params = new RequestParams();
        params.put("cattype", cattype);
        ApiClient.get(this, ApiClient.NOVEL_UPDATE_TIME_URL, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure here also shows the retry view, and retrying reruns the full list
                // request rather than only this one.
                mPullToRefreshListView.showRetry(mRetryView, GameNovelActivity.this, pageNum);
            }

            @Override
            public void onStart() {
                super.onStart();
                mPullToRefreshListView.showLoading(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                VideoUpdateModel videoUpdateModel = ApiClient.parseJson(responseString, VideoUpdateModel.class);
                // The parsed model is passed on unchecked, so the adapter may receive null when
                // parsing fails.
                if (mNovelListAdapter != null) {
                    mNovelListAdapter.updateVideoTime(videoUpdateModel);
                }
            }
        }, 900);
    }

    @Override
    public void onRequestRetry() {
        // A retry reloads the list from the start, which in turn requests update times again.
        initNovelList();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Load-more retry does the same full reload as onRequestRetry.
        initNovelList();
    }
}
