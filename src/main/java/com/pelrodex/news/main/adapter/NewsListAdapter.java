/*
 * Feeds a RecyclerView with news feed entries built by a presenter. setDataSource stores the
 * presenter and calls reload. reload replaces the entry list, notifies the view, then starts an
 * asynchronous read-status load that runs on an io thread and delivers to consumers on the main
 * thread. getItemViewType maps each entry to a numeric code, and onCreateViewHolder maps that code
 * to a holder class and its layout. onBindViewHolder hands the entry to the holder, then applies
 * the entry's read state from the adapter's read map.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrodex.advert.adview.AdvertMultiView;
import com.pelrodex.news.R;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListBaseHolder> {

    private NewsHomePresenter dataSource;
    /**
     * Stays null until reload runs with a non-null data source; getItemCount and getItemViewType
     * treat null as an empty list.
     */
    List<NewsTypeBean> items;
    Activity activity;
    // 频道
    String channelId;
    // 记录已读记录
    HashMap<String, Boolean> readRecords;

    /**
     * Overwritten on every bind with the bound article's recommend time, so it holds the value
     * from whichever row was bound most recently, not necessarily the lowest row on screen.
     */
    private long lastRecommendTime;

    public NewsListAdapter(Activity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
        readRecords = new HashMap<>();
    }

    // 已读未读判断
    private boolean isRead(NewsTypeBean newsTypeBean) {
        // Returns true only when a non-empty article id maps to TRUE; an empty map, null bean,
        // null article, empty id or absent entry all count as unread.
        if (this.readRecords.isEmpty())
            return false;

        if (newsTypeBean == null)
            return false;


        NewsListBean article = newsTypeBean.getArticle();
        if (article == null)
            return false;


        final String id = article.getId();
        if (TextUtils.isEmpty(id))
            return false;

        // The map holds Boolean objects, so a missing entry must be caught here; unboxing a null
        // in the return would throw a NullPointerException.
        if (this.readRecords.get(id) == null)
            return false;

        return this.readRecords.get(id);
    }


    private void updateRecommendTime(NewsTypeBean newsTypeBean) {
        // A null bean or article leaves the previously recorded time unchanged.
        if (newsTypeBean == null)
            return;


        NewsListBean article = newsTypeBean.getArticle();
        if (article == null)
            return;


        this.lastRecommendTime = article.getRecommend_time();
    }

    private void loadReadRecords() {
        // A new container is made on every call and handed to both consumers together with the
        // adapter, so each reload starts its own independent load.
        final CompositeDisposable disposables = new CompositeDisposable();

        // BUFFER keeps every emitted status until it is consumed; the source runs on the io
        // scheduler and results arrive on the Android main thread, where the adapter may be
        // changed.
        Disposable disposable = Flowable.create(new CachedArticleStatusSource(this),
                BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotifyDataChangedConsumer(this, disposables),
                        new DisposeOnErrorConsumer(this, disposables));

        // The handle exists only once subscribe returns, so it is added to the container after
        // subscribing.
        disposables.add(disposable);
    }

    public void setDataSource(NewsHomePresenter dataSource) {
        this.dataSource = dataSource;
        // Setting a source triggers an immediate reload; a null source is stored, but reload then
        // returns without touching the current items.
        this.reload();

    }

    @Override
    public void onBindViewHolder(@NonNull NewsListBaseHolder holder, int position) {
        NewsTypeBean item = items.get(position);

        // Read state is computed before binding and applied after bindData, so it is the last
        // state set on the holder for this row.
        boolean isRead = this.isRead(item);
        holder.bindData(position, item);
        holder.onReadChanged(isRead);

        //记录推荐时间
        this.updateRecommendTime(item);
    }

    public void reload() {
        if (dataSource == null)
            return;

        // Order matters: items are replaced and the view notified first, then read records load
        // asynchronously.
        this.items = dataSource.buildTypeList();
        this.notifyDataSetChanged();
        loadReadRecords();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order: collection group, then vote, then article type 10, then banner
        // covers, then advert flag, else 1001; an entry with no article but a list ad event gets
        // 10011. For example, an article that has both a vote and banner covers yields 1005.
        if (items == null || items.size() == 0) {
            // The base adapter returns 0, which onCreateViewHolder sends to its default small
            // holder.
            return super.getItemViewType(position);
        }
        NewsTypeBean bean = items.get(position);
        if (bean == null) {
            return super.getItemViewType(position);
        }
        NewsListBean data = bean.getArticle();
        if (null != bean.getCollection_group()) {
            return 1004;
        }
        if (data != null) {
            if (null != data.getVote()) {
                return 1005;
            } else if (10 == data.getType()) {
                return 1003;
            } else {
                List<String> list = data.getRecommend_banner_covers();
                if (list != null && list.size() != 0) {
                    return 1002;
                } else {
                    if (data.isAdvert()) {
                        return 10010;
                    }
                    return 1001;
                }
            }
        }
        if (bean.getListAdEvent() != null) {
            return 10011;
        }
        return 1001;
    }

    @NonNull
    @Override
    public NewsListBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NewsListBaseHolder holder;
        // Each code from getItemViewType picks a layout and holder class; any unlisted code,
        // including the 0 fallback, gets the small holder.
        switch (viewType) {
            case 1002:
                holder = new NewsListBigHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_news_big, parent, false), activity);
                break;
            case 1003:
                holder = new NewsListMultiHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_news_multi, parent, false), activity);
                break;
            case 1004:
                holder = new NewsListAlbumHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.news_item_news_album, parent, false), activity);
                break;
            case 1005:
                NewsListVoteHolder voteHolder = new NewsListVoteHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.news_item_news_vote, parent, false), activity);
                // Only the vote holder receives the presenter, which serves as its vote callback.
                voteHolder.setVoteCallback(dataSource);
                holder = voteHolder;
                break;
            case 10010:
                // Advert rows use a view built in code rather than inflated against the parent, so
                // layout params are set here: full width, height wrapping content.
                FrameLayout frameLayout = new AdvertMultiView(activity);
                frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NewsListAdvertHolder(frameLayout, activity);
                break;
            case 10011:
                View inflate = LayoutInflater.from(activity).inflate(com.pelrodex.advert.R.layout.advert_list_item, parent, false);
                holder = new NewsListThreeAdvertHolder(inflate, activity);
                break;
            case 10012:
                View inflate2 = LayoutInflater.from(activity).inflate(com.pelrodex.advert.R.layout.advert_list_lunbo, parent, false);
                holder = new NewsListThreeAdvertLunboHolder(inflate2, activity);
                break;
            case 1001:
            default:
                holder = new NewsListSmallHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_news_small, parent, false), activity);
                break;
        }
        return holder;

    }
}
