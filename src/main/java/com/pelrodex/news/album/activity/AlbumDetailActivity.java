/*
 * Shows one album: a header with cover image, name and update time above a list of entries, with
 * data loaded by AlbumPresenter. onCreate builds the listener objects first, then reads the album
 * id and game alias from the intent, binds views, registers the presenter callback and starts
 * loading. Presenter callbacks then drive the screen: header arrival picks a grid or linear layout
 * and builds the adapter, list arrival clears the status views, and load-more results toggle the
 * footer. Pulling the refresh header stretches the background image by the drag offset. Scrolling
 * shows a compact title bar once the header view reaches the top of the screen.
 */
package com.pelrodex.news.album.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.news.R;
import com.pelrodex.news.album.presenter.AlbumPresenter;
import com.pelrodex.news.album.adapter.AlbumDetailAdapter;
import com.pelrodex.news.album.entity.AlbumHeaderBean;
import com.pelrodex.news.album.entity.AlbumListBean;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

public class AlbumDetailActivity extends BaseActivity<AlbumPresenter> {

  private String albumId;
  private String gameAlias;
  private ImageView bgImage;
  View headerView;
  private ImageView headerImage;
  private TextView headerTitle;
  private TextView headerDate;
  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private AlbumDetailAdapter adapter;
  LinearLayout titleBar;
  private ImageView titleImage;
  private TextView titleNameView;
  RelativeLayout titleBarLayout;
  /**
   * Measured size of the background image, captured once after the first layout; resizeHeader adds
   * the pull offset to these, so they stay 0 until the posted runnable has run.
   */
  private int baseWidth;
  private int baseHeight;
  private AlbumPresenter.AlbumView presenterCallback;
  private BaseQuickAdapter.OnItemClickListener itemClickListener;
  private View.OnClickListener backClickListener;
  /**
   * Defaults to "1" and is overwritten by the header's list_column_count in bindHeader; "2"
   * selects a two-column grid, any other value (including null) a single-column list.
   */
  private String columnCount = "1";
  private LoadStatusView statusView;
  private RecyclerView.OnScrollListener scrollListener;
  private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener refreshListener;
  private OnMultiPurposeListener refreshStateListener;

  @Override
  protected Class<AlbumPresenter> getPresenterClass() {
    return AlbumPresenter.class;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.news_activity_album_detail);
    // Must run before initViews and setView, because those register the listener fields this
    // creates; in the other order they would register null.
    initListeners();
    // Runs before loadData, which refuses to request anything while albumId or gameAlias is empty.
    parseIntent();
    initViews();
    presenter.setView(presenterCallback);

    loadData();
  }

  // 下拉时按偏移量放大背景图
  void resizeHeader(int offset) {
    // The cast relies on bgImage sitting in a FrameLayout; e.g. a 1080x600 base pulled by 120 px
    // becomes 1200x720, and offset 0 restores the base size.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgImage.getLayoutParams();
    lp.width = baseWidth + offset;
    lp.height = baseHeight + offset;
    bgImage.setLayoutParams(lp);
  }

  /**
   * Precedence: a discovery bean with custom data wins outright, even if its JSON lacks a key;
   * otherwise the subId/game_alias extras are used, and the URI query is read only when both
   * extras are empty. If only one extra is present the other stays null, and loadData then shows
   * the empty view.
   */
  private void parseIntent() {
    // 获取页面需要展示的专辑ID
    Intent intent = this.getIntent();
    if (intent == null) {
      return;
    }
    GameTemplateBean.ModuleDetailBean moduleDetailBean = (GameTemplateBean.ModuleDetailBean) intent.getSerializableExtra("params_discovery_data");
    if (null != moduleDetailBean) {
      String customData = moduleDetailBean.getCustomData();
      if (null != customData) {
        // customData is expected to be a JSON object; album_id and game_alias are read from it and
        // may come back null.
        JSONObject jsonObject = JSON.parseObject(customData);
        gameAlias = jsonObject.getString("game_alias");
        albumId = jsonObject.getString("album_id");
        return;
      }
    }

    albumId = intent.getStringExtra("subId");
    gameAlias = intent.getStringExtra("game_alias");
    if (!TextUtils.isEmpty(albumId)) {
      return;
    }
    if (!TextUtils.isEmpty(gameAlias)) {
      return;
    }
    Uri data = intent.getData();
    if (null == data) {
      return;
    }
    albumId = data.getQueryParameter("subId");
    gameAlias = data.getQueryParameter("game_alias");
  }

  private void initViews() {
    statusView = findViewById(R.id.full_status_view);
    bgImage = findViewById(R.id.iv_bg);
    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView = findViewById(R.id.recyclerView);
    titleBar = findViewById(R.id.ll_title);
    headerView = LayoutInflater.from(this).inflate(R.layout.news_layout_album_detail_header, null);
    headerImage = headerView.findViewById(R.id.album_header);
    headerTitle = headerView.findViewById(R.id.album_header_title);
    headerDate = headerView.findViewById(R.id.album_header_date);
    titleImage = findViewById(R.id.title_image);
    titleNameView = findViewById(R.id.tv_title_name);
    titleBarLayout = findViewById(R.id.rl_title_view);

    // The footer starts in the no-more-data state so load-more cannot fire before the first page
    // arrives; onListLoaded turns it back on.
    refreshLayout.finishLoadMore(false);
    refreshLayout.setNoMoreData(true);
    refreshLayout.setOnLoadMoreListener(refreshListener);

    recyclerView.setNestedScrollingEnabled(false);

    // Posting defers the read until after layout, when the measured size is no longer 0.
    bgImage.post(() -> {
      baseWidth = bgImage.getMeasuredWidth();
      baseHeight = bgImage.getMeasuredHeight();
    });

    recyclerView.addOnScrollListener(scrollListener);

    refreshLayout.setOnMultiPurposeListener(refreshStateListener);

    findViewById(R.id.iv_back).setOnClickListener(backClickListener);

    statusView.setRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loadData();
      }
    });

    // Keeps the status view roughly one screen tall minus 200dp, e.g. 1920 px tall at density 3
    // gives 1920 - 600 = 1320 px.
    statusView.setMinimumHeight(ScreenUtil2.getScreenHeight(this) - ScreenUtil2.dpToPx(200f, this));
  }

  /**
   * Also used by the retry button. Network is checked before the ids so offline users see the
   * no-network view even with missing ids.
   */
  void loadData() {
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      statusView.displayNoNet();
      return;
    }
    if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(gameAlias)) {
      statusView.showEmpty();
      return;
    }
    // Header and list are requested independently; the adapter only comes into existence in
    // onHeaderLoaded, so the header result is what makes the list visible.
    presenter.loadHeader(albumId, gameAlias);
    presenter.loadAlbumList(albumId, gameAlias);
    statusView.showLoading();
  }

  /**
   * Also sets columnCount, so it has to run before onHeaderLoaded picks the layout manager.
   */
  private void bindHeader() {
    AlbumHeaderBean albumHeaderBean = presenter.getHeader();
    if (null == albumHeaderBean) {
      return;
    }
    String pic = albumHeaderBean.getPic();
    if (!TextUtils.isEmpty(pic)) {
      // 背景图角度不处理
      Glide.with(this).load(pic).into(bgImage);
      // 头图需要处理圆角
      Glide.with(this)
          .load(pic)
          .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(10)).diskCacheStrategy(DiskCacheStrategy.NONE))
          .into(headerImage);
      // 左上角图片处理圆角
      Glide.with(this)
          .load(pic)
          .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(4)).diskCacheStrategy(DiskCacheStrategy.NONE))
          .into(titleImage);
    }

    String name = albumHeaderBean.getName();
    if (null == name) {
      headerTitle.setText("");
      titleNameView.setText("");
    } else {
      headerTitle.setText(name);
      titleNameView.setText(name);
    }

    // update_time is turned into a string, shortened by DateUtils, then inserted into the
    // news_album_detail_time template via String.format.
    String timeStr = DateUtils.formatTimestampShort(String.valueOf(albumHeaderBean.getUpdate_time()));
    String formatTime = String.format(getResources().getString(R.string.news_album_detail_time), timeStr);
    headerDate.setText(formatTime);
    // May set columnCount to null; the "2".equals check in onHeaderLoaded treats that as one
    // column.
    columnCount = albumHeaderBean.getList_column_count();
  }

  private void initListeners() {
    backClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
          ActivityUtil.finishActivity(AlbumDetailActivity.this);
        }
      }
    };

    presenterCallback = new AlbumPresenter.AlbumView() {
      @Override
      public void onHeaderLoaded() {
        bindHeader();
        LinearLayoutManager layoutManager = null;
        // Two columns use the video item layout in a 2-span grid; everything else uses the text
        // item layout in a vertical list. Both adapters share the presenter's list object.
        if ("2".equals(columnCount)) {
          layoutManager = new GridLayoutManager(AlbumDetailActivity.this, 2);
          adapter = new AlbumDetailAdapter(AlbumDetailActivity.this, R.layout.news_item_album_detail_video, presenter.getAlbumList(), columnCount, gameAlias);
        } else {
          layoutManager = new LinearLayoutManager(AlbumDetailActivity.this);
          adapter = new AlbumDetailAdapter(AlbumDetailActivity.this, R.layout.news_item_album_detail_text, presenter.getAlbumList(), columnCount, gameAlias);
        }
        recyclerView.setLayoutManager(layoutManager);
        // A view can have only one parent, so the header is detached from the previous adapter's
        // container before addHeaderView; without this a second header load would throw
        // IllegalStateException.
        if (headerView.getParent() instanceof ViewGroup) {
          ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
      }

      @Override
      public void onListLoaded() {
        // Re-enables load-more now that a first page exists. The adapter is only notified when the
        // presenter already holds a header.
        statusView.removeStateViews();
        refreshLayout.setNoMoreData(false);
        AlbumHeaderBean bean = presenter.getHeader();
        if (null == bean) {
          return;
        }

        adapter.notifyDataSetChanged();
      }

      @Override
      public void onListEmpty() {
        statusView.showEmpty();
      }

      @Override
      public void onLoadError() {
        statusView.showFailedDefault();
      }

      @Override
      public void onMoreError() {
        ToastUtil.showToast(AlbumDetailActivity.this, getResources().getString(R.string.base_load_more_error));
      }

      @Override
      public void onMoreEmpty() {
        refreshLayout.setNoMoreData(true);
      }
    };

    itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // position is checked against the presenter's list before indexing; out-of-range or null
        // entries are ignored.
        List<AlbumListBean> albumListBeans = presenter.getAlbumList();
        if (null == albumListBeans || position < 0) {
          return;
        }
        if (position >= albumListBeans.size()) {
          return;
        }
        AlbumListBean bean = albumListBeans.get(position);
        if (null == bean) {
          return;
        }

        Bundle bundle = new Bundle();
        String id = bean.getId();
        // Type 10 opens ImageDetailActivity with news_type_image set; every other type opens
        // NewsDetailActivity. Both receive the entry id as topic_id plus the game alias.
        if (10 == bean.getType()) {
          bundle.putString("topic_id", id);
          bundle.putString("game_alias", gameAlias);
          bundle.putBoolean("news_type_image", true);
          ActivityUtil.startActivity(AlbumDetailActivity.this, ImageDetailActivity.class, bundle);
          return;
        } else {
          bundle.putString("topic_id", id);
          bundle.putString("game_alias", gameAlias);
          ActivityUtil.startActivity(AlbumDetailActivity.this, NewsDetailActivity.class, bundle);
        }
      }
    };

    scrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 根据头view的位置判断是否显示title
        if (null == headerView) {
          return;
        }
        // A y of 0 or less means the header's top has reached or passed the top of the screen. The
        // visibility checks below skip work when the bar is already in the wanted state, since
        // this runs on every scroll event.
        int[] position = new int[2];
        headerView.getLocationOnScreen(position);
        if (position[1] <= 0) {
          if (titleBar.getVisibility() == View.VISIBLE) {
            return;
          }
          titleBar.setVisibility(View.VISIBLE);
          titleBarLayout.setBackgroundColor(getResources().getColor(R.color.color_80000000));
        } else {
          if (titleBar.getVisibility() == View.GONE) {
            return;
          }
          titleBar.setVisibility(View.GONE);
          titleBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
      }
    };

    refreshListener = new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offline, the footer is closed at once. Otherwise more data is requested and the footer
        // animation is closed after 2000 ms regardless of outcome; results arrive via onMoreEmpty
        // or onMoreError.
        if (!NetworkUtil2.isNetworkAvailable(AlbumDetailActivity.this)) {
          AlbumDetailActivity.this.refreshLayout.finishLoadMore();
          return;
        }
        presenter.loadMore();
        AlbumDetailActivity.this.refreshLayout.finishLoadMore(2000);
      }
    };

    // Only the header pulling and releasing callbacks act; all others are empty.
    refreshStateListener = new OnMultiPurposeListener() {

      @Override
      public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

      }

      @Override
      public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

      }

      @Override
      public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

      }

      @Override
      public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

      }

      @Override
      public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

      }

      @Override
      public void onFooterFinish(RefreshFooter footer, boolean success) {

      }

      @Override
      public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

      }

      @Override
      public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

      }

      @Override
      public void onHeaderFinish(RefreshHeader header, boolean success) {

      }

      @Override
      public void onRefresh(RefreshLayout layout) {

      }

      @Override
      public void onLoadMore(RefreshLayout layout) {

      }

      @Override
      public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
        // Releasing reports a shrinking offset, so the image returns to its base size as the
        // header retracts to offset 0.
        resizeHeader(offset);
      }

      @Override
      public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
        resizeHeader(offset);
      }
    };
  }
}
