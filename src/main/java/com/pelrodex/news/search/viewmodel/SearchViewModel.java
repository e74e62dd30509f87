/*
 * Holds the state of a news search screen and exposes it as LiveData: article and circle results,
 * filter lists, keyword history, and separate statuses for the first search page, later pages and
 * the history. Network calls go through NewsNetModel on the io scheduler. Search and filter
 * results are delivered on the main thread. Every subscription is added to one lazily created
 * CompositeDisposable, which onCleared disposes. search resets the page counter and requests page
 * 0, and each response that carries data increments the counter, so searchLoadMore asks for the
 * next page. Keyword history lives in a SearchHistoryCache built with argument 5 and is
 * republished after each change.
 */
package com.pelrodex.news.search.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.evvenix.net.Result;
import com.evvenix.net.exception.NetException;
import com.evvenix.net.exception.PageStatus;
import com.pelrodex.news.detail.entity.FavoriteResultBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.news.search.SearchHistoryCache;
import com.pelrodex.news.search.entity.SearchFilterBean;
import com.pelrodex.news.search.entity.SearchResultBean;
import com.pelrodex.news.search.view.NewsSearchActivity;
import com.pelrodex.view.dynamic.entity.DynamicBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchViewModel extends ViewModel implements Serializable {

  /**
   * Created on first use by getDisposable; onCleared disposes it only when it exists and holds at
   * least one subscription.
   */
  private CompositeDisposable mCompositeDisposable;
  public MutableLiveData<List<String>> HistoryLiveData = new MutableLiveData<>();
  public MutableLiveData<List<SearchFilterBean>> filterLiveData = new MutableLiveData<>();
  public MutableLiveData<List<SearchResultBean.ArticleBean>> articleResultLiveData = new MutableLiveData<>();
  public MutableLiveData<List<DynamicBean>> dynamicResultLiveData = new MutableLiveData<>();
  /**
   * statusLiveData reports the first-page search and the filter request; moreStatusLiveData
   * reports only searchLoadMore.
   */
  public MutableLiveData<PageStatus> statusLiveData = new MutableLiveData<>();
  public MutableLiveData<PageStatus> moreStatusLiveData = new MutableLiveData<>();

  public MutableLiveData<PageStatus> historyStatusLiveData = new MutableLiveData<>();

  private SearchHistoryCache historyKeyCache;

  /**
   * This is the next page index to request. search sets it to 0, and it is incremented after each
   * response whose data is non-null, even when both lists in it are empty.
   */
  private int page;

  private boolean isFirstPage() {
    return page == 0;
  }

  private CompositeDisposable getDisposable() {
    if (mCompositeDisposable == null) {
      mCompositeDisposable = new CompositeDisposable();
    }
    return mCompositeDisposable;
  }

  /**
   * Sends the up/down action with the given topic and comment ids and "0" for both middle
   * arguments. Both the result and any error are ignored. There is no observeOn, so nothing here
   * touches LiveData.
   */
  public void commentUpAction(String topicId, final String commentId) {
    getDisposable().add(
        NewsNetModel.INSTANCE.doUpDownAction(topicId, "0", "0", commentId).subscribeOn(Schedulers.io())
            .subscribe(new Consumer<Result<FavoriteResultBean>>() {
              @Override
              public void accept(Result<FavoriteResultBean> baseResponseEntity) throws Exception {

              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable exception) throws Exception {

              }
            }));
  }

  /**
   * Clears the cache and then republishes. With an empty cache, updateHistoryKey sets NO_DATA and
   * leaves HistoryLiveData holding its previous list.
   */
  public void deleteHistory() {
    getHistoryKeyCache().clearAll();
    updateHistoryKey();
  }

  /**
   * The cache is built on the first call and the same instance is returned afterwards.
   */
  public SearchHistoryCache getHistoryKeyCache() {
    if (historyKeyCache == null) {
      historyKeyCache = new SearchHistoryCache(5);
    }
    return historyKeyCache;
  }

  /**
   * Disposing stops pending requests from setting LiveData after the ViewModel is cleared.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
      mCompositeDisposable.dispose();
    }
  }

  /**
   * Emits LOADING and starts again from page 0. For example, a successful first response moves
   * page to 1 for the next searchLoadMore.
   */
  public void search(String gameAlias, String categoryId, String keyword) {
    statusLiveData.setValue(PageStatus.LOADING);
    page = 0;
    if (isFirstPage()) {

    }
    Map<String, String> params = new HashMap<>();
    params.put("params[category_id]", categoryId);
    params.put("params[keyword]", keyword);
    params.put("params[game_aliases]", gameAlias);
    // The current page is sent; a new search always starts from the first page.
    params.put("params[page]", String.valueOf(page));
    params.put("api", "search.list");
    params.put("apiVersion", "v2");
    getDisposable().add(
        NewsNetModel.INSTANCE.search(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<SearchResultBean>>() {
              @Override
              public void accept(Result<SearchResultBean> baseResponseEntity) throws Exception {
                // A null response or null data gives NO_DATA without advancing page.
                if (baseResponseEntity != null && baseResponseEntity.getData() != null) {
                  page++;
                  // Articles take precedence: circle results are published only when the article
                  // list is null or empty, and NO_DATA is set only when both are.
                  if (baseResponseEntity.getData().getArticle() != null&&!baseResponseEntity.getData().getArticle().isEmpty()) {
                    articleResultLiveData.setValue(baseResponseEntity.getData().getArticle());
                    statusLiveData.setValue(PageStatus.COMPLETE);
                  } else if (baseResponseEntity.getData().getCircle() != null&&!baseResponseEntity.getData().getCircle().isEmpty()) {
                    dynamicResultLiveData.setValue(baseResponseEntity.getData().getCircle());
                    statusLiveData.setValue(PageStatus.COMPLETE);
                  } else {
                    statusLiveData.setValue(PageStatus.NO_DATA);
                  }
                } else {
                  statusLiveData.setValue(PageStatus.NO_DATA);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable exception) throws Exception {
                // A NetException maps to NO_NET; any other throwable maps to API_ERROR.
                if (exception instanceof NetException) {
                  statusLiveData.setValue(PageStatus.NO_NET);
                } else {
                  statusLiveData.setValue(PageStatus.API_ERROR);
                }
              }
            }));
  }

  /**
   * Shares statusLiveData with search, so a filter load and a search running at the same time
   * overwrite each other's status. A non-null list, even an empty one, counts as COMPLETE.
   */
  public void searchFilter(String gameAlias) {
    statusLiveData.setValue(PageStatus.LOADING);
    getDisposable().add(
        NewsNetModel.INSTANCE.searchFilter(gameAlias).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<List<SearchFilterBean>> >() {
              @Override
              public void accept(Result<List<SearchFilterBean>> responseEntity) throws Exception {
                if (responseEntity != null && responseEntity.getData() != null) {
                  filterLiveData.setValue(responseEntity.getData());
                  statusLiveData.setValue(PageStatus.COMPLETE);
                } else {
                  statusLiveData.setValue(PageStatus.NO_DATA);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable exception) throws Exception {
                if (exception instanceof NetException) {
                  statusLiveData.setValue(PageStatus.NO_NET);
                } else {
                  statusLiveData.setValue(PageStatus.API_ERROR);
                }
              }
            }));

  }

  /**
   * Requests the page left by the last response that carried data. For example, after search
   * received data, page is 1, so this call asks for 1 and moves to 2. The keyword comes from
   * NewsSearchActivity.prepareKeyword rather than a parameter. No LOADING status is emitted.
   */
  public void searchLoadMore(String gameAlias, String categoryId) {
    Map<String, String> params = new HashMap<>();
    params.put("params[category_id]", categoryId);
    params.put("params[keyword]", NewsSearchActivity.prepareKeyword());
    params.put("params[game_aliases]", gameAlias);
    params.put("params[page]", String.valueOf(page));
    params.put("api", "search.list");
    params.put("apiVersion", "v2");
    getDisposable().add(
        NewsNetModel.INSTANCE.search(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<SearchResultBean>>() {
              @Override
              public void accept(Result<SearchResultBean> baseResponseEntity) throws Exception {
                if (baseResponseEntity != null && baseResponseEntity.getData() != null) {
                  // The counter advances whenever data is non-null, including when NO_DATA follows
                  // below.
                  page++;
                  if (baseResponseEntity.getData().getArticle() != null&&!baseResponseEntity.getData().getArticle().isEmpty()) {
                    // setValue replaces the previous value, so observers receive only this page's
                    // articles, not a list accumulated across pages.
                    articleResultLiveData.setValue(baseResponseEntity.getData().getArticle());
                    moreStatusLiveData.setValue(PageStatus.COMPLETE);
                  } else if (baseResponseEntity.getData().getCircle() != null&&!baseResponseEntity.getData().getCircle().isEmpty()) {
                    dynamicResultLiveData.setValue(baseResponseEntity.getData().getCircle());
                    moreStatusLiveData.setValue(PageStatus.COMPLETE);
                  } else {
                    moreStatusLiveData.setValue(PageStatus.NO_DATA);
                  }
                } else {
                  moreStatusLiveData.setValue(PageStatus.NO_DATA);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable exception) throws Exception {
                if (exception instanceof NetException) {
                  moreStatusLiveData.setValue(PageStatus.NO_NET);
                } else {
                  moreStatusLiveData.setValue(PageStatus.API_ERROR);
                }
              }
            }));
  }

  /**
   * The status is set before the list, so observers of historyStatusLiveData see COMPLETE before
   * HistoryLiveData changes. Like every setValue caller here, this must run on the main thread.
   */
  public void updateHistoryKey() {
    List<String> list = getHistoryKeyCache().getKeywords();
    if (list != null && !list.isEmpty()) {
      historyStatusLiveData.setValue(PageStatus.COMPLETE);
      HistoryLiveData.setValue(list);
    } else {
      historyStatusLiveData.setValue(PageStatus.NO_DATA);
    }
  }

  /**
   * The keyword is stored as both key and value, and the refreshed history is then published.
   */
  public void updateHistoryLocal(String key) {
    getHistoryKeyCache().put(key, key);
    updateHistoryKey();
  }
}
