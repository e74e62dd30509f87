/*
 * Flattens the news cards from a NewsHomePresenter into one list of entries and shows each entry
 * with a holder chosen by its card type. setDataSource, or a later rebuildItems call, reads the
 * cards and the last fetch time, rebuilds the list and refreshes the whole view. getItemViewType
 * maps each entry to a view type code, and onCreateViewHolder turns that code into a holder and
 * hands it the fetch time. onBindViewHolder then passes the entry to the holder's bind.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrodex.advert.adview.AdvertMultiView;
import com.pelrodex.news.R;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.main.entity.NewsCardBean;
import com.pelrodex.news.main.entity.NewsCardListBean;

import java.util.ArrayList;
import java.util.List;

public class NewsCardAdapter extends RecyclerView.Adapter<NewsCardBaseHolder> {


    private Activity activity;
    private List<NewsCardBean> beans;
    private List<NewsCardListBean> items;
    private NewsHomePresenter dataSource;
    /**
     * Last fetch time from the data source; holders use it as the reference day when they label
     * date headers.
     */
    private long serverTime;

    public NewsCardAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    public void setDataSource(NewsHomePresenter dataSource) {
        this.dataSource = dataSource;
        rebuildItems();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardBaseHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public void rebuildItems() {
        if(dataSource == null) {
            return;
        }
        beans = dataSource.getNewsCards();
        serverTime = dataSource.getLastFetchTime();
        // With no cards the old entries are kept and no refresh is sent, although serverTime has
        // already been updated above.
        if(beans == null || beans.isEmpty()) {
            return;
        }
        items.clear();
        for(int i = 0; i < beans.size(); i++) {
            NewsCardBean obj = beans.get(i);
            if(obj == null) {
                continue;
            }
            List<NewsCardListBean> list = obj.getTemplate_data();
            if(list == null || list.isEmpty()) {
                continue;
            }
            // The first entry of each card gets the card's timeline as its recommend date, and
            // holders show a date header when that value is above 0. For example, cards of 3 and 2
            // entries give 5 items, with dates on items 0 and 3.
            NewsCardListBean header = list.get(0);
            if(header == null) {
                header = new NewsCardListBean();
            }
            header.setRecommend_date(obj.getTimeline());
            items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsCardListBean bean = items.get(position);
        if(bean == null) {
            // Null entries get the default type; the attention holder built for that type returns
            // early from bind on null.
            return super.getItemViewType(position);
        }
        // Adverts are checked before the card type, so an advert entry always becomes type 10010.
        if(bean.isAdvert()) { // 广告
            return 10010;
        }
        // Card type 5 and any value not listed fall to the default type, which onCreateViewHolder
        // renders as an attention card.
        switch (bean.getCard_type()) {
            case "1":
                return 1001;
            case "2":
                return 1002;
            case "3":
                return 1003;
            case "4":
                return 1004;
            case "6":
                return 1005;
            case "7":
                return 1006;
            case "8":
                return 1007;
            case "9":
                return 1008;
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public NewsCardBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NewsCardBaseHolder holder;
        switch (viewType) {
            case 10010: {  // 广告
                AdvertMultiView advertView = new AdvertMultiView(activity);
                advertView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NewsCardAdvertHolder(advertView, activity);
                break;
            }
            case 1001:
            case 1002:
                // Card types 1 and 2 share the big picture layout; this holder also receives the
                // adapter's entry list and the view type.
                holder = new NewsCardBigPicHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_big_pic, parent, false), activity, items, viewType);
                break;
            case 1003:
                holder = new NewsCardAttentionHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_attention, parent, false), activity);
                break;
            case 1004:
                holder = new NewsCardColorHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_color, parent, false), activity);
                break;
            case 1005:
                holder = new NewsCardTimeHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_time, parent, false), activity);
                break;
            case 1006:
                holder = new NewsCardDiscountHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_discount, parent, false), activity);
                break;
            case 1007:
                holder = new NewsCardVoteHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_vote, parent, false), activity);
                break;
            case 1008:
                holder = new NewsCardMatchHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_match, parent, false), activity);
                break;
            // Type 0 from getItemViewType lands here and reuses the attention layout.
            default:
                holder = new NewsCardAttentionHolder(LayoutInflater.from(activity).inflate(R.layout.news_item_card_attention, parent, false), activity);
                break;
        }
        // The fetch time is set only when a holder is created, so a recycled holder keeps the
        // value that was current at its creation.
        holder.setServerTime(serverTime);
        return holder;
    }
}
