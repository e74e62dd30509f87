/*
 * Shows one news tab as a pull-to-refresh list made of a banner section, an optional discover
 * section and the article list, paged by the id of the last loaded article. Creating the view
 * registers for EventBus and shows the loading state. It then requests the cached first page and
 * the network first page, and handleResult applies both as a reset. Refresh, retry and load-more
 * all go through loadData, which also asks AdvertLoader for banner and list ads. Ad events on the
 * bus are matched by tag and make the message adapter re-insert its ads, and onDestroy undoes the
 * registration.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageItem;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.BeanFragmentMessageTab;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageAdvert;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageAlbum;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageBig;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageMuli;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageNormalSmall;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterMessageVote;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterNotDel;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterZixunDiscover;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters.AdapterZixunFixedTitle;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import app.device.UcmConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentMessageItem extends Fragment implements com.scwang.smartrefresh.layout.listener.OnRefreshListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.lzy.widget.HeaderScrollHelper.ScrollableContainer, Runnable {

    /**
     * The page size goes to the ad list request only; the article request does not take it.
     */
    static public int PAGE_SIZE = 10;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AdapterMessageItem messageAdapter;
    private AdapterZixunDiscover discoverAdapter;
    private View rootView;
    private LinearLayoutManager layoutManager;
    AdapterZixunFixedTitle fixedTitleAdapter;
    private BeanFragmentMessageTab tab;
    /**
     * Holds the article id of the last loaded page, the cursor for load-more; reset requests use
     * "0" instead.
     */
    private String lastId;
    LoadStatusView loadStatusView;
    /**
     * Set when a load happens while the tab is hidden, so the ad list request is made once the tab
     * becomes visible.
     */
    private boolean pendingLoad;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and setup run once per fragment instance; later calls return the same root, so
        // EventBus registration and the first load are not repeated.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentt_message_itemtab, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    private void initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadStatusView.displayLoading();
        // Both requests end in handleResult with reset true, so whichever answers last sets the
        // rows shown.
        loadTabListCache();
        loadData(true);
    }

    @Subscribe
    public void adLoaded(ADOneBean adOneBean) {
        // This tag must match the advertTag given to the message adapter and the list ad request
        // in loadData, all built as "zixun_" plus the tab id.
        if (("zixun_" + tab.getId()).equals(adOneBean.tag)) {
            messageAdapter.ignoreSameTag = true;
            messageAdapter.refresh();
        }

    }

    private void initViews() {
        // The "bean" argument must be set before the view is created, since every request uses
        // this tab's id and game alias.
        tab = (BeanFragmentMessageTab) getArguments().getSerializable("bean");
        loadStatusView = rootView.findViewById(R.id.viewLoad);
        loadStatusView.setRetryClickListener(new RetryClickListener(this));
        refreshLayout = rootView.findViewById(R.id.viewSmartRefresh);
        recyclerView = rootView.findViewById(R.id.viewRecycler);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapterContainer());
        UcmConfig.getInstance().isFeatureEnabled("f_switch_zixun_advert_refresh");
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private AdapterContainer createAdapterContainer() {
        // Sections appear in the order their adapters are added: banner title, then discover when
        // the tab shows banners, then articles.
        AdapterContainer adapterContainer = new AdapterContainer();
        fixedTitleAdapter = new AdapterZixunFixedTitle("zixun_banner_" + tab.getId(), getActivity(), recyclerView);
        adapterContainer.addAdapter(fixedTitleAdapter);
        if (tab.isShowBanner) {
            discoverAdapter = new AdapterZixunDiscover(getActivity(), recyclerView);
            adapterContainer.addAdapter(discoverAdapter);
        }

        messageAdapter = new AdapterMessageItem(getActivity(), tab.getGame_alias(), "zixun_" + tab.getId());
        adapterContainer.addAdapter(messageAdapter);
        messageAdapter.clickable = false;
        messageAdapter.addType(new AdapterMessageAlbum(getActivity()));
        messageAdapter.addType(new AdapterMessageBig(getActivity()));
        messageAdapter.addType(new AdapterMessageNormalSmall(getActivity()));
        messageAdapter.addType(new AdapterMessageVote(getActivity()));
        messageAdapter.addType(new AdapterMessageAdvert(getActivity(), "zixun_" + tab.getId()));
        messageAdapter.addType(new AdapterMessageMuli(getActivity()));
        messageAdapter.addType(new AdapterNotDel(getActivity()));
        for (AdapterMultyType.AdapterType type : messageAdapter.types) {
            type.clickable = false;
        }
        return adapterContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    void loadData(boolean reset) {
        // A reset starts from id "0" and reloads banners; a load-more continues after lastId.
        String id = "0";
        if (!reset) {
            id = lastId;
        }
        if (fixedTitleAdapter != null) {
            if (reset) {
                loadBanner();
                AdvertLoader.getInstance().loadFlashBoxBanner(getActivity(), "zixun_banner_" + tab.getId());
            }
        }
        if (getUserVisibleHint()) {
            // The ad offset is 0 on reset; otherwise it is the adapter's row count, which after
            // insertAds includes ad rows. While the tab is hidden only this request is deferred,
            // and the article request below is still sent.
            AdvertLoader.getInstance().loadConsultList(getActivity(), reset ? 0 : messageAdapter.items.size(), PAGE_SIZE, "zixun_" + tab.getId());
        } else {
            pendingLoad = true;

        }
        // TabListConsumer keeps the reset flag, so the response replaces or appends as requested.
        HomeNetHelper.INSTANCE.getMessageItemTabList(tab.getId(), id, tab.getGame_alias())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TabListConsumer(this,reset),new TabListErrorConsumer(this));


    }

    private void loadBanner() {
        if (fixedTitleAdapter == null) {
            return;
        }
        // The banner request does not depend on the tab, but it runs only when the fixed-title
        // adapter exists.
        NewsNetModel.INSTANCE.getNewsBanner("news_top", "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new BannerConsumer(this), new BannerErrorConsumer(this));

    }

    private void loadTabListCache() {
        HomeNetHelper.INSTANCE.getMessageItemTabListCache(tab.getId(), "0", tab.getGame_alias())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TabListCacheConsumer(this), new TabListCacheErrorConsumer(this));
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadData(false);
    }


    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadData(true);
    }

   /**
    * Stops both the refresh and load-more indicators and clears the loading or failure view. On
    * reset it also clears the no-more-data flag so paging can resume. Any exception inside is
    * printed and otherwise ignored.
    */
   final void handleResult(Result<List<BeanFragmentMessageItem>> result,boolean reset){
       try {
           refreshLayout.finishRefresh();
           refreshLayout.finishLoadMore();
           loadStatusView.removeStateViews();
           if (reset) {
               refreshLayout.setNoMoreData(false);
           }
           // A null result or null data marks the end of the list; an empty but non-null list is
           // applied as an empty page.
           if (result == null || result.getData() == null) {
               refreshLayout.finishLoadMoreWithNoMoreData();
           } else {
               List<NewsTypeBean> newsTypes = new ArrayList<>();

               List<BeanFragmentMessageItem> items = result.getData();
               // Scans from the end for the last item with an article: with items [article 5,
               // group, article 9, group], lastId becomes 9. If no item has an article, lastId
               // keeps its previous value.
               for (int i = items.size() - 1; i >= 0; i--) {
                   NewsListBean newsListBean = items.get(i).getArticle();
                   if (newsListBean != null) {
                       lastId = newsListBean.getId();
                       break;
                   }
               }
               // Each item becomes one row carrying its article and collection group, so
               // group-only items are kept too.
               for (BeanFragmentMessageItem item : items) {
                   NewsTypeBean typeBean = new NewsTypeBean();
                   typeBean.setArticle(item.getArticle());
                   typeBean.setCollection_group(item.getCollection_group());
                   newsTypes.add(typeBean);
               }
               if (reset) {
                   messageAdapter.setItems(newsTypes);
               } else {
                   messageAdapter.addItems(newsTypes);
                   // After appending, the list is moved down by 100 dp after 777 ms.
                   recyclerView.postDelayed(new ScrollToTopRunnable(this), 777);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    @Override
    public void run() {
        // Jumps to the first row and starts the layout's refresh, which goes through onRefresh to
        // reload from the first page.
        int index = 0;
        recyclerView.scrollToPosition(index);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a deferred load is replayed, and always from offset 0 with PAGE_SIZE.
        if (isVisibleToUser) {
            if (pendingLoad) {
                pendingLoad = false;
                AdvertLoader.getInstance().loadConsultList(getActivity(), 0, PAGE_SIZE, "zixun_" + tab.getId());

            }
        }
    }
}
