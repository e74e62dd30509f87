/*
 * Shows search results for one keyword, either as a four-column card grid or as a titled vertical
 * list, depending on the type argument. Nothing loads on creation. A caller passes the keyword to
 * search, which stores it and calls loadData, and results come back through dataCallback into the
 * chosen adapter. clearResults empties that adapter. The title row hides itself whenever the
 * results adapter has no items.
 */
package com.pelrodex.lol.hero.fragment;

import android.app.Activity;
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

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterItem;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.hero.FragmentHeroCardType;
import com.pelrodex.lol.activitys.hero.FragmentHeroListType;
import com.pelrodex.lol.hero.presenter.HeroSearchPresenter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

/**
 * 搜索Fragment，用于展示单独的搜索结果
 */
public class HeroSearchFragment extends BaseFragment<HeroSearchPresenter> {

    private RecyclerView recyclerView;
    /**
     * Holds the results adapter that onViewCreated chose. setItems, clearResults and the title
     * row's count all go through it.
     */
    private AdapterBase adapter;
    private LoadStatusView statusView;
    //关键词
    private String keyword;

    private RequestCallback2 dataCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_search_hero,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataCallback();
    }

    /**
     * 初始化数据回调
     */
    private void initDataCallback() {
        dataCallback = new RequestCallback2() {
            @Override
            public void onSuccess() {
                statusView.removeStateViews();
                adapter.setItems(mPresenter.getMatchedHeroes());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // The no-match text is set each time, just before the empty view shows.
                statusView.setEmptyAttention(0,"没有查找到相关内容");
                statusView.showEmpty();
            }

            @Override
            public void onError() {
                statusView.showFailedDefault();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.full_status_layout);
        recyclerView = view.findViewById(R.id.hero_search_recycler_view);
        // Type 0, also the default when the key is absent, picks the card grid. Any other value
        // picks the list.
        int type = getArguments().getInt("type", 0);
        if (type == 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            adapter = new FragmentHeroCardType.AdapterHeroCard(mActivity);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // In list mode the container holds the title item first and the results adapter after
            // it, so the title sits above the results. The recycler gets the container, while the
            // adapter field keeps only the inner results adapter.
            AdapterContainer container = new AdapterContainer();
            container.addAdapter(new TitleItem(mActivity));
            //设置适配器
            adapter = new FragmentHeroListType.AdapterHeroList(mActivity);
            container.addAdapter(adapter);
            recyclerView.setAdapter(container);
        }
        //状态事件
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // loadData is not called here, so the page stays blank until search is called.
        mPresenter.setView(dataCallback);
    }

    /**
     * 加载数据
     */
    void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(mActivity)) {
            statusView.displayNoNet();
            return;
        }
        // Uses the last keyword stored by search, so a retry repeats that search.
        mPresenter.search(keyword);
        statusView.showLoading();
    }

    @Override
    protected Class getPresenterClass() {
        return HeroSearchPresenter.class;
    }

    /**
     * 清空当前的搜索结果
     */
    public void clearResults() {
        // Empties the adapter's item list directly. The keyword is kept, so a later retry searches
        // for it again.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 搜索对应的结果
     *
     * @param value 关键词
     */
    public void search(String value) {
        // Empty or null input shows a toast and keeps the previous keyword and results.
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast(getActivity(),"请输入搜索关键词");
            return;
        }
        keyword = value;
        loadData();
    }

    /**
     * 搜索标题头
     */
    private class TitleItem extends AdapterItem {

        /**
         * Inflated once and returned from every createView call.
         */
        View titleView;

        public TitleItem(Activity activity) {
            super(activity);
            // Built in onViewCreated after recyclerView is set. recyclerView supplies only the
            // layout params, because the view is not attached to it.
            titleView = LayoutInflater.from(activity).inflate(R.layout.item_herolist_ttitle, recyclerView, false);
        }

        @Override
        public View createView(ViewGroup parent) {
            return titleView;
        }

        @Override
        public int getItemCount() {
            //没有结果时不显示标题
            if (adapter.getItemCount() == 0) {
                return 0;
            } else {
                return super.getItemCount();
            }
        }
    }
}
