/*
 * Shows the current user's articles in a paged list with pull-to-refresh and load-more.
 * loadArticles asks UserNetHelper for a page on the io scheduler and hands the result to consumer
 * objects on the main thread. applyResult merges each returned page into the articles list, which
 * the adapter shares, and sets the status and no-more-data views. loadArticles only computes the
 * requested page number; applyResult is what changes currentPage. The header button opens the
 * creation center in a web view, the status view can copy the platform address to the clipboard,
 * and tapping an item routes to a detail screen chosen by its type.
 */
package com.pelrodex.user.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyArticleAdapter;
import com.pelrodex.user.mine.entity.MyArticleBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyArticleActivity extends BaseActivity {

    /**
     * Created in initViews and disposed in onDestroy; each page request's subscription is added
     * here so its callbacks stop once the activity is destroyed.
     */
    private CompositeDisposable compositeDisposable;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    List<MyArticleBean> articles;
    private MyArticleAdapter adapter;
    private AnzoUiDialog7Fragment dialog;

    private int counter = 0;
    /**
     * Read once when the activity object is built, so every page request made by this instance
     * uses that same id.
     */
    private String userId = AppStateUtil.getUserId();

    // 当前页码
    private int currentPage = 0;

    /**
     * The back arrow and the header function button share this listener, which tells them apart by
     * view id; the function button logs two analytics events before opening the creation center.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_func) {
            Analytics.onEvent(MyArticleActivity.this, "m_w_my_article_creative_center");
            Analytics.onEvent(MyArticleActivity.this, "c_fx_397");
            openCreationCenter();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_article);
        initViews();
        // initViews has to run first, because reload uses statusView and loadArticles adds to the
        // disposable container that initViews creates.
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * Shows the loading state and requests page 0, which replaces the shown list; it runs on first
     * open and from the status view's retry button.
     */
    private void reload() {
        statusView.displayLoading();
        loadArticles(true);
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("我的文章");

        rightButton = findViewById(R.id.tv_func);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(clickListener);

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(view -> {
            reload();
        });
        statusView.setShowArticleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCopyDialog();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, the next page is requested only when the user drags past the
        // end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MyArticleRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter receives this same list instance, and applyResult later changes it in place.
        articles = new ArrayList<>();
        adapter = new MyArticleAdapter(R.layout.user_item_article, articles, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // position indexes straight into articles, because that list holds exactly the items given
        // to the adapter.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            openDetail(position);
        });
    }

    /**
     * The address is copied on every tap, but the dialog is built only on the first tap and reused
     * after that.
     */
    private void showCopyDialog() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, getResources().getString(R.string.user_tougao_url));
        cmb.setPrimaryClip(clip);
        if (dialog == null) {
            dialog = new AnzoUiDialog7Fragment();
            dialog.setTitleMessage("复制成功");
            dialog.setContentMessage2("创作平台地址已复制到剪贴板，请使用电脑浏览器访问");
            dialog.setCloseButtonText("知道了");
        }
        dialog.showStyleDialog(this);
    }

    private void openCreationCenter() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "创作中心");
        bundle.putString("url", "http://subm.example/login");
        ActivityUtil.startActivity(this, WebViewActivity.class, bundle);
    }

    // 打开文章详情
    private void openDetail(int position) {
        // Items whose type is "10" open the image-list detail route and all other items open the
        // news detail route; both routes get the same topic_id and game_alias extras.
        Bundle bundle = new Bundle();
        if ("10".equals(articles.get(position).getType())) {
            bundle.putString("topic_id", articles.get(position).getId());
            bundle.putString("game_alias", articles.get(position).getGame_alias());
            RouterUtil.navigate(this, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else {
            bundle.putString("topic_id", articles.get(position).getId());
            bundle.putString("game_alias", articles.get(position).getGame_alias());
            RouterUtil.navigate(this, RouterConfig.routerHostNews, "/newsDetail", bundle);
        }

    }

    final void loadArticles(boolean initialize) {
        // currentPage stays unchanged until a result arrives, so a failed load-more leaves it as
        // it was and the next attempt asks for the same page; with currentPage 2, for example, a
        // load-more requests page 3.
        final int nextPage = initialize ? 0 : currentPage + 1;

        // The request runs on the io scheduler and delivers on the main thread, where the views
        // may be touched.
        Disposable ds = UserNetHelper.INSTANCE.getMyArticleList(userId, nextPage, UserSession.getInstance().getSessionToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyArticleResultConsumer(this, initialize), new MyArticleErrorConsumer(this));
        compositeDisposable.add(ds);
    }

    final void applyResult(Result<List<MyArticleBean>> result, boolean initialize) {
        List<MyArticleBean> newArticles = result.getData();
        // A missing data payload counts as an empty page, so the paging and empty-state logic
        // below still runs.
        if (newArticles == null) {
            newArticles = new ArrayList<>();
        }
        // A refresh resets paging to 0 and drops the old items; a load-more moves currentPage up
        // by one, for example from 2 to 3 once page 3 has arrived.
        if (initialize) {
            currentPage = 0;
            articles.clear();
        } else {
            currentPage++;
        }
        articles.addAll(newArticles);
        adapter.setNewData(articles);

        // An empty list overall shows the empty state. Otherwise an empty new page turns on
        // no-more-data, for example when 20 items are shown and page 3 returns none. A non-empty
        // page turns load-more back on.
        if (articles.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.user_empty_article));
            statusView.displayEmpty();
        } else if (newArticles.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }
}
