/*
 * Lists articles for the user id passed in the arguments, with pull-to-refresh and manual
 * load-more, inside a header-scrolling container that reaches the list through getScrollableView.
 * onCreateView sets everything up once and keeps rootView for later calls. initPresenter shows
 * loading and requests the first page. requestList fetches in the background and hands the result
 * to ArticleResultConsumer or ArticleErrorConsumer; handleResult then merges the page into items
 * and sets the empty or no-more-data state.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyArticleAdapter;
import com.pelrodex.user.mine.entity.MyArticleBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyArticleFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    //region Variables

    /** User ID */
    private String userId;
    private View rootView;
    /**
     * Zero-based index of the last page applied; load-more asks for page + 1.
     */
    private int page = 0;

    private RecyclerView recyclerView;
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    List<MyArticleBean> items;
    private MyArticleAdapter adapter;
    private AnzoUiDialog7Fragment dialog;
    Activity hostActivity;
    private CompositeDisposable disposables;

    //endregion Variables

    //region Methods: View

    /**
     * @return The list view.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * position comes from the adapter and indexes items directly, so both must hold the same
     * entries.
     */
    private void openDetail(int position) {
        Bundle bundle = new Bundle();

        // Type "10" opens the image-list detail with news_type_image set, and any other type opens
        // the plain news detail. Both routes pass topic_id and game_alias.
        if ("10".equals(items.get(position).getType())) {
            bundle.putString("topic_id", items.get(position).getId());
            bundle.putString("game_alias", items.get(position).getGame_alias());
            bundle.putBoolean("news_type_image", true);
            RouterUtil.navigate(hostActivity, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else {
            bundle.putString("topic_id", items.get(position).getId());
            bundle.putString("game_alias", items.get(position).getGame_alias());
            RouterUtil.navigate(hostActivity, RouterConfig.routerHostNews, "/newsDetail", bundle);
        }
    }

    //endregion Methods: View

    //region Methods: Override

    /**
     * Method: Attach activity.
     * @param context Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host is not an Activity.
        hostActivity = (Activity) context;
    }

    /**
     * Prepare view.
     * @param inflater Inflater.
     * @param container Container.
     * @param savedInstanceState Bundle.
     * @return Parent Rootview.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the same rootView with its list
        // and page intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status, container, false);

            getBundleData();
            initViews();
            initPresenter();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops pending requests from delivering results after the fragment is
        // destroyed.
        disposables.dispose();
    }

    //endregion Methods: Override

    //region Methods: Self

    final void handleResult(Result<List<MyArticleBean>> result, boolean isFirstPage) {
        // A null data list counts as an empty page.
        List<MyArticleBean> list = result.getData() == null ? new ArrayList<>() : result.getData();
        // Only this method advances page, so a load-more that never reaches here leaves page
        // unchanged, and the next attempt asks for the same page. Example: after the first page,
        // page is 0; load-more requests page 1, and on success page becomes 1.
        if (isFirstPage) {
            page = 0;
            items.clear();
        } else {
            page++;
        }
        items.addAll(list);
        adapter.setNewData(items);

        // An empty list overall shows the empty state. Otherwise, an empty latest batch means
        // there are no more pages, for example a load-more that returns nothing after 20 items.
        if (items.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.user_empty_article));
            statusView.displayEmpty();
        } else {
            if (list.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    void requestList(boolean isFirstPage) {
        disposables.add(
                UserNetHelper.INSTANCE.getMyArticleList("", isFirstPage ? 0 : page + 1, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ArticleResultConsumer(this, isFirstPage), new ArticleErrorConsumer(this))
        );
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, getResources().getString(R.string.user_tougao_url));
        clipboard.setPrimaryClip(clipData);

        // The dialog is built once and reused on later copies.
        if (dialog == null) {
            dialog = new AnzoUiDialog7Fragment();
            dialog.setTitleMessage("复制成功");
            dialog.setContentMessage2("创作平台地址已复制到剪贴板，请使用电脑浏览器访问");
            dialog.setCloseButtonText("知道了");
        }
        dialog.showStyleDialog(getActivity());
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives ""; with no arguments at all, userId stays null.
            userId = bundle.getString("user_id", "");
        }
    }

    private void initPresenter() {
        // Also serves as the retry action, so a retry starts again from the first page.
        statusView.displayLoading();
        requestList(true);
    }

    private void initViews() {
        disposables = new CompositeDisposable();

        statusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams parameter = statusView.getLayoutParams();
        // The status view's height is the screen height minus the result of
        // ScreenUtil2.dpToPx(280.0f).
        parameter.height = ScreenUtil2.getScreenHeight(getActivity())
                - ScreenUtil2.dpToPx(280.0f, getActivity());
        statusView.setLayoutParams(parameter);
        statusView.setRetryClickListener(v -> initPresenter());
        statusView.setShowArticleClickListener(v -> copyLink());

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Auto load-more is off, and one listener handles both refresh and load-more.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new ArticleRefreshLoadMoreListener(this));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        items = new ArrayList<>();
        adapter = new MyArticleAdapter(R.layout.user_item_article, items, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> openDetail(position));
    }

    //endregion Methods: Self
}
