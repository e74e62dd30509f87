/*
 * Shows a game's album groups in a three-column grid where group rows span the full width and
 * child rows take one column each. onCreate reads the game alias and an optional preselected album
 * id, logs an analytics event for two aliases, sets up the grid and adapter, registers the
 * callback, and asks MainAlbumPresenter to load. When data arrives the adapter is rebound to the
 * presenter's items and the group matching the preselected id is expanded, falling back to the
 * first group.
 */
package com.pelrodex.news.album.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.common.entity.GameTemplateBean;
import app.device.Analytics;
import com.pelrodex.news.R;
import com.pelrodex.news.album.presenter.MainAlbumView;
import com.pelrodex.news.album.presenter.MainAlbumPresenter;
import com.pelrodex.news.album.adapter.MainAlbumAdapter;
import com.pelrodex.news.album.entity.MainAlbumBean;
import com.pelrodex.view.adapter.SecondaryListAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

public class MainAlbumActivity extends BaseActivity<MainAlbumPresenter> {

  private String gameAlias;
  MainAlbumAdapter adapter;
  private RecyclerView recyclerView;
  private MainAlbumView presenterCallback;
  private View.OnClickListener backClickListener;
  private LoadStatusView statusView;
  /**
   * Taken verbatim from the discovery bean's custom data and compared with group ids in
   * findSelectedIndex; stays null when no bean is passed.
   */
  private String selectedAlbumId;

  @Override
  protected Class<MainAlbumPresenter> getPresenterClass() {
    return MainAlbumPresenter.class;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.news_activity_main_album);
    initListeners();
    parseIntent();
    // Case-insensitive, so "LOL" also logs; any other alias logs no event.
    if ("lol".equalsIgnoreCase(gameAlias)) {
      Analytics.onEvent(this, getResources().getString(R.string.news_main_album_lol));
    } else if ("lscs".equalsIgnoreCase(gameAlias)) {
      Analytics.onEvent(this, getResources().getString(R.string.news_main_album_lscs));
    }

    statusView = findViewById(R.id.full_status_view);
    recyclerView = findViewById(R.id.main_album_recycler_view);
    TextView title = findViewById(R.id.activity_title);
    title.setText("全部专辑");
    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    // View type 0 is a group row and spans all 3 columns; every other row takes 1 span, so
    // children sit three per line.
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // 一级条目占满一行
        if (adapter.getItemViewType(position) == 0) {
          return 3;
        } else {
          return 1;
        }
      }
    });
    recyclerView.setLayoutManager(layoutManager);
    adapter = new MainAlbumAdapter(this);
    // Binds the presenter's list before the request completes. onDataLoaded binds it again and
    // refreshes.
    adapter.fillExpandedFlags(presenter.getItems());
    recyclerView.setAdapter(adapter);

    presenter.setView(presenterCallback);

    findViewById(R.id.activity_back).setOnClickListener(backClickListener);

    statusView.setRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loadData();
      }
    });

    loadData();
  }

  /**
   * Returns the index of the first group whose key id equals selectedAlbumId, e.g. ids [a, b, c]
   * with b selected gives 1. A null list or no match gives 0, so the first group opens by default.
   */
  private int findSelectedIndex() {
    List<SecondaryListAdapter.Group2<MainAlbumBean, MainAlbumBean.AlbumCollectionBean>> list = presenter.getItems();
    if (null == list) {
      return 0;
    }
    for (int i = 0; i < list.size(); i++) {
      MainAlbumBean album = list.get(i).getKey();
      if (album.getId().equals(selectedAlbumId)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * gameAlias precedence: the game_alias extra, then the URI query parameter (kept even if null),
   * and only when there is no URI the value from AppStateUtil.getSignature.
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
      selectedAlbumId = customData;
    }

    gameAlias = intent.getStringExtra("game_alias");
    if (!TextUtils.isEmpty(gameAlias)) {
      return;
    }
    Uri data = intent.getData();
    if (data != null) {
      gameAlias = data.getQueryParameter("game_alias");
      return;
    }
    if (TextUtils.isEmpty(gameAlias)) {
      gameAlias = AppStateUtil.getSignature();
    }
  }

  /**
   * Also used by the retry button; the loading view is shown after the request is issued.
   */
  void loadData() {
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      statusView.displayNoNet();
      return;
    }
    if (TextUtils.isEmpty(gameAlias)) {
      statusView.showEmpty();
      return;
    }
    presenter.loadAlbums(gameAlias);
    statusView.showLoading();
  }

  private void initListeners() {
    backClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (view.getId() == R.id.activity_back) {
          ActivityUtil.finishActivity(MainAlbumActivity.this);
        }
      }
    };

    presenterCallback = new MainAlbumView() {
      @Override
      public void onDataLoaded() {
        statusView.removeStateViews();
        // The adapter is rebound before expanding, so the group index refers to the freshly loaded
        // list; notifyDataSetChanged then redraws everything.
        adapter.fillExpandedFlags(presenter.getItems());
        adapter.expandGroup(findSelectedIndex());
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onLoadEmpty() {
        statusView.showEmpty();
      }

      @Override
      public void onLoadError() {
        statusView.showFailedDefault();
      }
    };
  }
}
