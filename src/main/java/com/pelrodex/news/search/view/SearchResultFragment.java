/*
 * Runs one search for its alias and category id and shows the results, which arrive either as
 * articles or as dynamic posts. onCreateView builds the views, gets a fragment-scoped
 * SearchViewModel, reads the arguments, attaches the observers and starts the search. The first
 * result of each kind creates its adapter, and later pages are fed into that adapter. Load-more
 * and retry go back through the view model. The main status drives the full-page status view, and
 * the load-more status drives the refresh footer. Topic deletions arrive through EventBus, which
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.pelrodex.news.search.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.exception.PageStatus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.search.viewmodel.SearchViewModel;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment {

    private String alias;
    private String categoryId;
    private SearchViewModel viewModel;
    private LoadStatusView statusView;
    private RecyclerView recyclerView;
    private SearchResultAdapter articleAdapter;
    /**
     * Null until the first dynamic result arrives. openImagePreview and openTopicDetail read it
     * and assume it has been created.
     */
    DynamicAdapter dynamicAdapter;
    private SmartRefreshLayout refreshLayout;
    private DynamicAdapter.OnClickCallBackListener clickCallBackListener;

    /**
     * Both values are stored as arguments under the keys that readArguments reads back.
     */
    public static SearchResultFragment newInstance(String alias, String categoryId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alias", alias);
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 图片预览
     * @param topicPosition
     * @param imagePosition
     * @param targetView
     */
    final void openImagePreview(int topicPosition, int imagePosition, View targetView) {
        // topicPosition indexes the adapter's data, and imagePosition indexes that topic's
        // resource list. Each resource adds its image_url in order, and the URL at imagePosition
        // is passed to the preview along with targetView.
        List<DynamicBean.ResourceBean> imagesList = dynamicAdapter.getData().get(topicPosition).getResource_list();
        List<String> imagesListStr = new ArrayList();
        for (DynamicBean.ResourceBean resource : imagesList) {
            String originUrl = resource.getImage_url();
            imagesListStr.add(originUrl);
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", (ArrayList<String>) imagesListStr);
        bundle.putBoolean("is_image_transition", true);
        bundle.putInt("pic_current_position", imagePosition);
        // The starting index is written to both preference keys, so either key reads the same
        // position when the preview opens.
        PrefsUtils.putPreference("image_transition_sp", "start_position", imagePosition);
        PrefsUtils.putPreference("image_transition_sp", "current_position", imagePosition);

        RouterUtil.openImagePreview(getActivity(), targetView, bundle, imagesListStr.get(imagePosition));
    }

    /**
     * 查看话题详情
     * @param position
     */
    void openTopicDetail(int position, boolean needShowKeyboard) {
        // needShowKeyboard is forwarded as show_keyboard, and the topic screen is reached through
        // the moments router host.
        Bundle bundle = new Bundle();
        DynamicBean topicDetail = dynamicAdapter.getData().get(position);
        bundle.putString("topic_id", topicDetail.getId());
        bundle.putString("game_alias", topicDetail.getGame_alias());
        bundle.putBoolean("show_keyboard", needShowKeyboard);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/topicDetail", bundle);
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_view);
        statusView = view.findViewById(R.id.status_view);
        recyclerView = view.findViewById(R.id.search_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Sets LOADING on moreStatusLiveData and then requests the next page. The moreStatus
        // observer finishes the footer once a terminal status arrives.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            viewModel.moreStatusLiveData.setValue(PageStatus.LOADING);
            viewModel.searchLoadMore(alias, categoryId);
        });
        // Retry also sets moreStatusLiveData to LOADING, then runs the search again.
        statusView.setRetryClickListener(loadStatusView -> {
            viewModel.moreStatusLiveData.setValue(PageStatus.LOADING);
            search();
        });
        statusView.setEmptyAttention(R.drawable.no_search_ic, "没有搜索到相关内容哦");
    }

    private void initPresenter() {
        // Created only when the first dynamic result arrives, just before it is attached to the
        // adapter.
        clickCallBackListener = new SearchResultClickListener(this);
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, alias and categoryId stay null and are passed on as null.
        if (args != null) {
            alias = args.getString("alias");
            categoryId = args.getString("category_id");
        }
    }

    private void observeData() {
        // The observer's owner is this fragment, so it stays registered until the fragment is
        // destroyed.
        viewModel.articleResultLiveData.observe( this, list -> {
            // The first article page creates the adapter and attaches it; later pages are appended
            // to the same adapter.
            if (articleAdapter == null) {
                articleAdapter = new SearchResultAdapter(getActivity());
                recyclerView.setAdapter(articleAdapter);
            }
            articleAdapter.addList(list);
        });
        viewModel.dynamicResultLiveData.observe( this, list -> {
            // Posts use the same lazy set-up. initPresenter must run before setCallBackListener,
            // because it creates the listener passed there.
            if (dynamicAdapter == null) {
                dynamicAdapter = new DynamicAdapter(R.layout.dynamic_item_list, new ArrayList<>(), getActivity());
                initPresenter();
                dynamicAdapter.setCallBackListener(clickCallBackListener);
                recyclerView.setAdapter(dynamicAdapter);
            }
            dynamicAdapter.addData(list);
        });
        viewModel.moreStatusLiveData.observe(this, pageStatus -> {
            // Each terminal status calls finishLoadMore, and NO_DATA also calls
            // setNoMoreData(true). LOADING is not handled here.
            switch (pageStatus) {
                case COMPLETE:
                    refreshLayout.finishLoadMore();
                    break;
                case NO_DATA:
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    break;
                case NO_NET:
                    refreshLayout.finishLoadMore();
                    NetworkUtil2.showNetworkError(getActivity());
                    break;
                case API_ERROR:
                    refreshLayout.finishLoadMore();
                    ToastUtil.showLoadFailToast(getActivity());
                    break;
            }
        });
        // Maps each full-page status to a status view state. Unlike the load-more observer, this
        // one shows the loading view for LOADING.
        viewModel.statusLiveData.observe( this, pageStatus -> {
            switch (pageStatus) {
                case NO_NET:{
                    statusView.displayNoNet();
                    break;
                }
                case API_ERROR:{
                    statusView.showFailedDefault();
                    break;
                }
                case NO_DATA:{
                    statusView.displayEmpty();
                    break;
                }
                case COMPLETE:{
                    statusView.removeStateViews();
                    break;
                }
                case LOADING:{
                    statusView.displayLoading();
                    break;
                }
            }
        });
    }

    private void search() {
        // The keyword is fetched from NewsSearchActivity on every call rather than stored.
        viewModel.search(alias, categoryId, NewsSearchActivity.prepareKeyword());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the whole
        // fragment lifetime, including while its view is torn down.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_search_result, container, false);
        // initViews runs before the view model is obtained, because its listeners use viewModel
        // only when they are invoked later. The arguments must be read before search(), which
        // passes alias and categoryId, and the observers are attached before the search starts.
        initViews(view);
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        readArguments();
        observeData();
        search();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent deleteTopicEvent) {
        List<DynamicBean> list = viewModel.dynamicResultLiveData.getValue();
        if (list == null || list.size() == 0) {
            return;
        }
        if (deleteTopicEvent == null) {
            return;
        }
        String deleteTopicId = deleteTopicEvent.getTopicId();
        if (TextUtils.isEmpty(deleteTopicId)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DynamicBean dynamicBean = list.get(i);
            if (dynamicBean != null) {
                String topicId = dynamicBean.getId();
                if (deleteTopicId.equals(topicId)) {
                    // The loop breaks right after the removal, so the shifted indexes are never
                    // visited.
                    list.remove(i);
                    dynamicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
