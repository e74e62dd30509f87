/*
 * Loads the data for the news home screen: banners, news cards, per-topic article pages,
 * hot-search data, entry-tool configuration and votes. Each request runs on the io scheduler, is
 * observed on the Android main thread and is passed to a small consumer class that receives this
 * presenter. The package-private fields (newsTypes, newsCards, banners, hotSearchLoading, view and
 * others) and final helpers such as collectBannerAssets, updateLastArticleId and saveHotSearch are
 * open to those consumers. Topic id "0" takes the card-and-banner path; any other topic loads a
 * banner plus an article list. Article paging is driven by lastArticleId.
 */
package com.pelrodex.news.feed.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.base.util.AssetJsonUtil;
import com.pelrodex.eventbus.StatsEvent;
import com.pelrodex.news.presenter.BaseDisposablePresenter;
import com.pelrodex.news.main.entity.BannerBean;
import com.pelrodex.news.main.entity.EnterConfigBaseBean;
import com.pelrodex.news.main.entity.EnterConfigBean;
import com.pelrodex.news.main.entity.NewsCardBean;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;
import com.pelrodex.news.net.NewsNetModel;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NewsHomePresenter extends BaseDisposablePresenter {
    /**
     * Article entries for the current topic. Each fresh load sets this to null, and
     * updateLastArticleId, buildTypeList and updateVoteState scan it.
     */
    List<NewsTypeBean> newsTypes;
    /**
     * Category id for card requests. loadCardsAndBanners and loadCardList set it to "0", and
     * reloadCards reuses whatever value it holds.
     */
    String cardCategoryId;
    List<NewsCardBean> newsCards;
    List<BannerBean> banners;
    private String topicId;
    private String region;
    /**
     * Paging cursor sent with article requests. An empty string asks for the first page.
     */
    private String lastArticleId;
    private boolean hasMore;
    /**
     * Set while a hot-search request is in flight so that repeated requestHotSearch calls are
     * dropped.
     */
    boolean hotSearchLoading;
    long lastFetchTime;
    /**
     * Memoized by getEnterConfigs. A null or empty list is not treated as cached and is recomputed
     * on the next call.
     */
    private List<EnterConfigBean> enterConfigs;

    Activity activity;

    /**
     * Filled by collectBannerAssets from banners that have a parseable colour, independently of
     * imageUrls. Index i here therefore need not match index i of imageUrls or banners.
     */
    private List<Integer> bannerColors;
    private List<String> imageUrls;

    /**
     * Set through setView. Most callers here check it for null, but dispatchLoadEvent calls it
     * directly.
     */
    NewsHomeView view;
    boolean bannerLoading;
    //广告位置
    private SparseArray<List<AdvertDetailBean>> advertSlots = new SparseArray<>();
    private boolean delayed;
    SparseArray<AdvertDetailBean> advertByPosition;
    SparseArray<Integer> advertCounts = new SparseArray<>();
    private SparseArray<List<AdvertDetailBean>> advertSlotCache;


    public void onTabRefreshed(int index, boolean hasMore, boolean firstLoad) {

    }

    /**
     * Resets bannerLoading, then fetches the "topic_top" banner for the given topic. Results go to
     * BannerAdvertConsumer and failures to BannerErrorConsumer.
     */
    public void loadBanner(String topicId) {
        bannerLoading = false;
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(NewsNetModel.INSTANCE
                .getNewsBanner("topic_top", topicId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerAdvertConsumer(this), new BannerErrorConsumer(this)));
    }

    //调用后会回调onTabRefreshed
    public void refreshTab(int index, boolean firstLoad) {
        onTabRefreshed(index, firstLoad, false);
    }

    private void onTabSelected(int index) {
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }
    //帖子
    public void loadTopic(String topicId) {
        // The field is stored before branching because both loaders read it rather than a
        // parameter.
        this.topicId = topicId;
        if ("0".equals(this.topicId)) {
            loadCardsAndBanners();
        } else {
            loadTopicData();
        }
    }

    /**
     * Zips the cached banner with the first article page of topicId, so the consumer runs only
     * when both have arrived. zip emits one value per pair, and an error in either source ends the
     * stream in BannerLoadErrorConsumer.
     */
    private void loadTopicData() {
        // With no topic there is nothing to request, so the view is told there is no content and
        // no subscription is made.
        if (TextUtils.isEmpty(topicId)) {
            if (view != null) {
                view.setHasContent(false);
            }
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Clearing the list and the cursor makes this a first-page load whose result starts a new
        // list.
        newsTypes = null;
        lastArticleId = "";

        Observable responseBanners = NewsNetModel.INSTANCE.getNewsBannerCache("topic_top", topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable responseNews = NewsNetModel.INSTANCE.getNewsListCache(topicId, lastArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observable zippedNews = Observable.zip(responseBanners,
                responseNews,
                new BannerTypeZipFunction(this));
        // Each inner source already has its own subscribeOn, so they still run on io. The outer
        // observeOn delivers the zipped value on the main thread.
        disposables.add(zippedNews.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanResultConsumer(this),
                        new BannerLoadErrorConsumer(this))
        );
    }

    /**
     * Same zip pattern as loadTopicData, but pairs the cached banner with the cached card list of
     * category "0".
     */
    private void loadCardsAndBanners() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        cardCategoryId = "0";
        // The banner request is given "" instead of a null topic id.
        if (topicId == null) {
            topicId = "";
        }
        Observable resultCard = NewsNetModel.INSTANCE.getNewsCardListCache(cardCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observable responseBanner = NewsNetModel.INSTANCE.getNewsBannerCache("topic_top", topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observable cat = Observable.zip(
                responseBanner,
                resultCard,
                new BannerCardZipFunction(this));
        disposables.add(cat.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanCallbackConsumer(this),
                        new BannerLoadErrorFallbackConsumer(this)));

    }

    /**
     * Fetches entry configuration for the region only. topicId and region go to
     * EnterConfigCacheConsumer. Unlike loadBanner, this adds to disposables without creating it,
     * so disposables must already be non-null; the same holds for the other request methods
     * without that check.
     */
    public void loadEnterConfig(String topicId, String region) {
        disposables.add(NewsNetModel.INSTANCE.getEnterConfig(region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EnterConfigCacheConsumer(this, topicId, region), new IgnoredErrorConsumer(this)));
    }

    /**
     * Returns the first available source, in this order: the memoized non-empty list; JSON stored
     * under topicId_region, parsed with Gson; null when no JSON is stored but the flag
     * tool_config_<topic>_<region> is true; otherwise the asset news/json/<topicId>. For example,
     * topicId "12" and region "eu" read key "12_eu", then flag "tool_config_12_eu", then asset
     * "news/json/12". The result is stored in enterConfigs even when it is empty.
     */
    public List<EnterConfigBean> getEnterConfigs(Context context, String topicId, String region) {
        if (enterConfigs != null && !enterConfigs.isEmpty()) {
            return enterConfigs;
        }
        String configJson = PreferenceStore.getString("news_enter_tool_config", topicId + "_" + region);
        if (TextUtils.isEmpty(configJson)) {
            boolean consumerConfig = PreferenceStore.getBoolean("tool_config_" + topicId + "_" + region, false);
            if (consumerConfig) {
                return null;
            } else {
                EnterConfigBaseBean enterConfigBean = AssetJsonUtil.parseAssetJson(context, "news/json/" + topicId, EnterConfigBaseBean.class);
                // A missing or unparseable asset gives null and leaves enterConfigs unchanged.
                if (enterConfigBean == null) {
                    return null;
                }
                enterConfigs = enterConfigBean.getData();
            }
        } else {
            enterConfigs = GsonProvider.getGson().fromJson(configJson, new TypeToken<List<EnterConfigBean>>() {}.getType());
        }

        return enterConfigs;
    }

    /**
     * Switches the current topic to navId and clears the list and cursor, so the request is for
     * the first page of the new topic.
     */
    public void loadNewsList(String navId) {
        newsTypes = null;
        topicId = navId;
        lastArticleId = "";
        disposables.add(NewsNetModel.INSTANCE.getNewsList(navId, lastArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsTypeReplaceConsumer(this),
                        new NewsTypeErrorConsumer(this)));

    }

    public void requestHotSearch() {
        // Only one hot-search request runs at a time. Success handling is left to
        // HotSearchCallback.
        if (hotSearchLoading) {
            return;
        }
        hotSearchLoading = true;
        disposables.add(
                NewsNetModel.INSTANCE.getHotSearchData(topicId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HotSearchCallback(this),
                                new HotSearchErrorConsumer(this)));
    }

    /**
     * Re-requests cards for the last cardCategoryId, which stays null until loadCardsAndBanners or
     * loadCardList sets it.
     */
    public void reloadCards() {
        disposables.add(NewsNetModel.INSTANCE.getNewsCardList(cardCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsCardAppendConsumer(this),
                        new NewsCardFallbackErrorConsumer(this)));
    }

    /**
     * Always uses category "0". isReload is passed to NewsCardReplaceConsumer.
     */
    public void loadCardList(boolean isReload) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        cardCategoryId = "0";
        disposables.add(NewsNetModel.INSTANCE
                .getNewsCardList(cardCategoryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NewsCardReplaceConsumer(this, isReload),
                        new NewsCardReplaceErrorConsumer(this)));
    }

    /**
     * Asks for the page after lastArticleId. The cursor advances only when updateLastArticleId has
     * run on the previous page.
     */
    public void loadMoreNews() {
        disposables.add(NewsNetModel.INSTANCE.getNewsList(topicId, lastArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsTypeAppendConsumer(this),
                        new NewsTypeAppendErrorConsumer(this)));
    }

    /**
     * Restarts paging from the first page but keeps newsTypes until the consumer handles the
     * response.
     */
    public void refreshNewsList() {
        lastArticleId = "";
        disposables.add(NewsNetModel.INSTANCE.getNewsList(topicId, lastArticleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsTypeReplaceWithFlagConsumer(this),
                        new NewsTypeRetryErrorConsumer(this)));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Walks newsTypes from the end and takes the id of the last entry that has an article,
     * skipping null entries and entries without one. For example, [A, null, B-without-article]
     * yields A's id. If no entry qualifies, lastArticleId keeps its old value. newsTypes must be
     * non-null.
     */
    final void updateLastArticleId() {
        for (int index = newsTypes.size() - 1; index >= 0; index--) {
            NewsTypeBean typeBean = newsTypes.get(index);
            if (typeBean == null) {
                continue;
            }
            NewsListBean listBean = typeBean.getArticle();
            if (listBean == null) {
                continue;
            }
            lastArticleId = listBean.getId();
            break;
        }
    }

    /**
     * The response goes to NoopBooleanResultConsumer and any error to SilentErrorConsumer.
     */
    public void commitVote(String voteId, String index, String from_screen_id, String click_position) {
        disposables.add(
                NewsNetModel.INSTANCE.commitNewsVote(voteId, index,
                        from_screen_id, click_position)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoopBooleanResultConsumer(this),
                                new SilentErrorConsumer(this)));
    }

    public List<NewsCardBean> getNewsCards() {
        return newsCards;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<Integer> getBannerColors() {
        return bannerColors;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * The key joins region and topic, so region "eu" and topic "12" give "hot_search_eu_12". A
     * null region becomes the text "null" in the key through Java string concatenation.
     */
    final void saveHotSearch(String hotSearchData) {
        PreferenceStore.putString("search_history", "hot_search_" + region + "_" + this.topicId, hotSearchData);
    }

    /**
     * Rebuilds image URLs and colours from banners. The existing lists are cleared rather than
     * replaced, so references already handed out by getImageUrls and getBannerColors see the new
     * contents.
     */
    final void collectBannerAssets() {
        if (imageUrls == null) {
            this.imageUrls = new ArrayList<>();
        } else {
            this.imageUrls.clear();
        }
        if (bannerColors == null) {
            bannerColors = new ArrayList<>();
        } else {
            bannerColors.clear();
        }
        // With no banners, both lists end up empty rather than null.
        if (banners == null) {
            return;
        }
        for (BannerBean bannerBean : banners) {
            if (bannerBean == null) {
                continue;
            }
            String color = bannerBean.getBackground_color_code();
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000. It
                    // throws IllegalArgumentException on anything else; that banner then simply
                    // contributes no colour.
                    int colorInt = Color.parseColor(color);
                    bannerColors.add(colorInt);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String url = bannerBean.getImage_url();
            // A banner without an image URL is skipped here, after its colour has already been
            // taken.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            imageUrls.add(url);
        }

    }

    /**
     * Returns a new list: a copy of newsTypes with one extra entry inserted for each advertSlots
     * key. SparseArray keys are visited in ascending order, and each insertion shifts later items.
     * A key therefore counts positions in the list as built so far, and a key beyond its current
     * size is dropped. Example: 3 articles with keys 1 and 10 give an ad at index 1 (size 4), and
     * key 10 is skipped.
     */
    public List<NewsTypeBean> buildTypeList() {
        List<NewsTypeBean> list = new ArrayList<>();
        if (newsTypes == null) {
            return list;
        }
        for (NewsTypeBean typeBean : newsTypes) {
            list.add(typeBean);
        }
        for (int i = 0; i < advertSlots.size(); i++) {
            int position = advertSlots.keyAt(i);
            List<AdvertDetailBean> contentAdvertList = advertSlots.get(position);
            // Lists whose first item has ad position "three", the placeholders built by
            // onListAdEvent, become a stats entry. Anything else, including a null or empty list,
            // becomes an article flagged as an advert that carries the list.
            if (contentAdvertList == null || contentAdvertList.size() < 1 ||
                    !"three".equals(contentAdvertList.get(0).getAd_position())) {
                NewsTypeBean typeBean = new NewsTypeBean();

                NewsListBean adData = new NewsListBean();
                typeBean.setArticle(adData);
                adData.setAdvertListBean(contentAdvertList);
                adData.setAdvert(true);
                // A key equal to the current size appends to the end.
                if (list.size() == position) {
                    list.add(typeBean);
                } else if (list.size() > position) {
                    list.add(position, typeBean);
                }
            } else {
                NewsTypeBean typeBean = new NewsTypeBean();
                StatsEvent statsEvent = new StatsEvent();
                // The stats entry carries only the number of placeholders.
                statsEvent.total = contentAdvertList.size();
                typeBean.setListAdEvent(statsEvent);
                if (list.size() == position) {
                    list.add(typeBean);
                } else if (list.size() > position) {
                    list.add(position, typeBean);
                }
            }
        }
        return list;
    }

    /**
     * Records the user's choice on the first article whose vote id matches and adds one vote to
     * the side (blue, red or both) whose option id equals optionId, for example blue 5 to 6. It
     * returns that article's index in newsTypes. This index does not count ads inserted by
     * buildTypeList. Blank arguments, no list or no match give -1.
     */
    public int updateVoteState(String voteId, String optionId) {
        if (TextUtils.isEmpty(voteId) || TextUtils.isEmpty(optionId)) {
            return -1;
        }
        if (newsTypes == null || newsTypes.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < newsTypes.size(); i++) {
            NewsTypeBean typeBean = newsTypes.get(i);
            if (typeBean == null) {
                continue;
            }
            NewsListBean listBean = typeBean.getArticle();
            if (listBean == null) {
                continue;
            }
            NewsListBean.NewsListBothVoteBean bothVoteBean = listBean.getVote();
            if (bothVoteBean == null) {
                continue;
            }
            if (!voteId.equals(bothVoteBean.getVote_id())) {
                continue;
            }
            bothVoteBean.setUser_option_id(optionId);
            NewsListBean.NewsListVoteBean blueBean = bothVoteBean.getBlue();
            if (optionId.equals(blueBean.getVote_option_id())) {
                blueBean.setVotes(blueBean.getVotes() + 1);
            }
            NewsListBean.NewsListVoteBean redBean = bothVoteBean.getRed();
            if (optionId.equals(redBean.getVote_option_id())) {
                redBean.setVotes(redBean.getVotes() + 1);
            }
            return i;
        }
        return -1;
    }

    /**
     * For each key in statsEvent.counts, builds that many placeholder ads with ad position "three"
     * and stores them under the key, replacing any earlier list. For example, {4: 2} makes
     * buildTypeList insert one stats entry with total 2 at index 4.
     */
    public void onListAdEvent(StatsEvent statsEvent) {
        Map<Integer, Integer> positionMap = statsEvent.counts;
        for (Integer key : positionMap.keySet()) {
            Integer count = positionMap.get(key);
            List<AdvertDetailBean> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                AdvertDetailBean advertBean = new AdvertDetailBean();
                advertBean.setAd_position("three");
                list.add(advertBean);
            }
            advertSlots.put(key, list);
        }
    }

    public void onDataChanged(int tabCount, String ssid) {
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void onCardsUpdated(List<NewsCardBean> result) {
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public void onTopicChanged(String topicId, String newsId) {

    }

    public void setView(NewsHomeView view) {
        this.view = view;
    }

    /**
     * Uses only the first material, and only if its type is "img", then takes the first image's
     * URL. Without a non-empty URL it returns null, so callers must handle null.
     */
    BannerBean buildAdvertBanner(AdvertDetailBean result) {
        BannerBean bannerBean = new BannerBean();
        String imageUrl = null;
        List<MaterialsDetailBean> materialsDetailBeans = result.getMaterials();
        if (materialsDetailBeans != null && !materialsDetailBeans.isEmpty()) {
            MaterialsDetailBean detailBean = materialsDetailBeans.get(0);
            if ("img".equals(detailBean.getType())) {
                List<ImageDetailBean> detailBeans = detailBean.getImg();
                if (detailBeans != null && !detailBeans.isEmpty()) {
                    ImageDetailBean imgBean = detailBeans.get(0);
                    if (imgBean != null) {
                        imageUrl = imgBean.getUrl();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            bannerBean.setImage_url(imageUrl);
            bannerBean.setAdvert(true);
            bannerBean.setAdvertDetailBean(result);
            return bannerBean;
        } else {
            return null;
        }
    }

    /**
     * When delayed is false the event is handled at once. Otherwise it is handled on the main
     * thread after AdvertConstant.NEWS_DELAY_TIME milliseconds, through a timer that is added to
     * disposables.
     */
    private void dispatchLoadEventDelayed(int state) {
        if (!delayed) {

            dispatchLoadEvent(state);
        } else {
            disposables.add(io.reactivex.Observable
                    .timer(AdvertConstant.NEWS_DELAY_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aLong -> dispatchLoadEvent(state)));
        }
    }

    boolean hasTemplateData(List<NewsCardBean> cards, boolean hotSearch) {
        if (advertSlotCache == null) {
            return false;
        }
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).getTemplate_data().size();
        }
        return false;
    }

    /**
     * Maps state codes to view calls: 1 selects tab 1 and shows the list, 2 stops and 4 starts the
     * refresh indicator, 3 hides loading, 11 shows the list, and any other code is ignored. view
     * must be non-null for the handled codes.
     */
    void dispatchLoadEvent(int state) {
        switch (state) {
            case 1:
                onTabSelected(1);
                view.showNewsList();
                break;
            case 2:
                view.setRefreshing(false);
                break;
            case 3:
                view.hideLoading();

                break;
            case 4:
                view.setRefreshing(true);
                break;
            case 11:
                view.showNewsList();
                break;
            default:
                break;
        }
    }

}
