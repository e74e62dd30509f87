/*
 * Searches news by keyword and shows paged results in a list. The search button calls
 * performSearch, which checks the keyword, resets paging for a new keyword and asks
 * loadSearchResults for a page; the first page with data creates newsList and the adapter, and
 * later pages append to the adapter's list. Reaching the last visible row loads the next page
 * while hasMoreData holds, and the retry callbacks re-request pageNum. A text watcher and the
 * static SearchHandler cut input that reaches the field's length limit. Tapping a row opens a web
 * page, a match detail, a match schedule or a news detail, depending on the item's fields.
 */
package com.evvenix.lol.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.support.component.common.ActivityNavigator;
import com.evvenix.lol.support.component.common.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.NewsListAdapter;
import com.evvenix.lol.ui.more.MatchScheduleActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class NewsSearchActivity extends BaseActivity implements ThemeListener, RetryListener {
    private EditText keywordInput;
    private LoadingDialog loadingDialog;
    private NewsListAdapter newsAdapter;

    /**
     * Passed by performSearch for each new keyword; it is not changed anywhere in this class, so a
     * new keyword starts from page one.
     */
    private int currentPage = 1;
    private String contentType = "news";
    private List<Map<String, Object>> resultItems = new ArrayList<Map<String, Object>>();
    /**
     * Model of the first page that returned data; null means no result list has been bound yet,
     * and the search button resets it so the next first page builds a fresh adapter.
     */
    private NewsListModel newsList;
    /**
     * The last keyword actually searched; trimmed input is compared with it to decide whether a
     * click starts a new search.
     */
    private String keyword = "";
    /**
     * Static and replaced on every onCreate; the handler itself reaches the activity only through
     * a weak reference.
     */
    private static SearchHandler searchHandler;
    /**
     * Cleared when a page brings fewer than 10 items and set back to true for each new keyword;
     * while false the last-item listener only shows a toast.
     */
    private boolean hasMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        setContentView(R.layout.news_search);
        initViews();
        searchHandler = new SearchHandler(NewsSearchActivity.this);
        keywordInput.requestFocus();
        ThemeManager.applyTheme((ThemeListener) this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.banner_title)).setText("搜索");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are off, so more pages load only through the last-item listener below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 每条listitem的点击响应
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions above 0 are shifted down by one: tapping position 3 opens data
                    // item 2, while positions 0 and 1 both open item 0.
                    int index = position;
                    if (position > 0) {
                        index = position - 1;
                    }
                    NewsListModel.NewsModel newsItem = (NewsListModel.NewsModel) newsList.getData().get(index);

                    Bundle bundle = new Bundle();
                    // Routing order: a web URL wins, then type "match", then type "matchlist", and
                    // anything else opens the news detail screen.
                    if (!TextUtils.isEmpty(newsItem.getWeb_url())) {
                        bundle.putString("url", newsItem.getWeb_url());
                        bundle.putString("title", newsItem.getTitle());
                        ActivityNavigator.startActivity(NewsSearchActivity.this, WebPlayActivity.class, bundle);
                    } else if (!TextUtils.isEmpty(newsItem.getType()) && newsItem.getType().equals("match")) {
                        String matchId = newsItem.getMatch_id();
                        // A match item without a match id does nothing on tap.
                        if (!TextUtils.isEmpty(matchId)) {
                            Bundle bundleExtra = new Bundle();
                            bundleExtra.putString("match_id", matchId);
                            ActivityNavigator.startActivity(NewsSearchActivity.this, MatchScheduleDetailActivity.class, bundleExtra);
                        }
                    }
                    else if (!TextUtils.isEmpty(newsItem.getType()) && newsItem.getType().equals("matchlist")) {
                        String matchCataId = newsItem.getComp_param().getCompid();
                        newsItem.getComp_param().getWords();
                        if (!TextUtils.isEmpty(matchCataId)) {
                            Bundle bundleExtra = new Bundle();
                            bundleExtra.putString("matchcataid", matchCataId);
                            ActivityNavigator.startActivity(NewsSearchActivity.this, MatchScheduleActivity.class, bundleExtra);
                        } else {
                            ToastUtil.showToast("未找到相关赛事");
                        }

                    } else {
                        if (!TextUtils.isEmpty(newsItem.getLive_url())) {
                            bundle.putString("live_url", newsItem.getLive_url());
                        }
                        // The detail screen gets the id plus title, description, picture and video
                        // URL for sharing; live_url is added only when present.
                        bundle.putString("info_id", newsItem.getId());
                        bundle.putString("SNS_INTENT_TITLE", newsItem.getTitle());
                        bundle.putString("SNS_INTENT_DESC", newsItem.getDesc());
                        bundle.putString("SNS_INTENT_PICURL", newsItem.getPic_url());
                        bundle.putString("SNS_INTENT_VIDEOURL", newsItem.getVideo_url());

                        ActivityNavigator.startActivityForResult(NewsSearchActivity.this, NewsDetailActivity.class, bundle, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("XListView", "item id error!");
                }
            }
        });
        // 加载更多search data
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMoreData) {
                    // pageNum is raised before the request, so a retry after failure asks for the
                    // same page again.
                    pageNum++;
                    loadSearchResults(keyword, pageNum);
                } else {
                    ToastUtil.showToast("没有更多内容了");
                }

            }
        });
        mPullToRefreshListView.setRetryListener(this);
        keywordInput = (EditText) findViewById(R.id.keyword);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every keyboard action, so the IME action key does not
                // start a search; only the button does.
                return true;
            }
        });
        keywordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int keywordLengthLimit = SeasonUtil.getMaxLength(keywordInput);
                // Once the text reaches the limit, the handler replaces it with its first limit-1
                // characters: with a limit of 20 and 20 characters typed, 19 are kept, and that
                // shorter text does not trigger this branch again.
                if (s.length() >= keywordLengthLimit) {
                    Message msg = searchHandler.obtainMessage();
                    msg.obj = s.subSequence(0, keywordLengthLimit - 1);
                    msg.sendToTarget();
                }
            }
        });
        ((Button) findViewById(R.id.keyword_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only input that differs from the last keyword causes a search; old results are
                // cleared from the adapter and newsList is dropped before searching.
                if (!keyword.equals(keywordInput.getText().toString().trim())) {
                    if (newsList != null) {
                        newsList.getData().clear();
                        newsAdapter.notifyDataSetChanged();
                        newsList = null;
                    }
                    performSearch();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager.applyTheme((ThemeListener) this);
        PageTracker.onPageResume(this);
    }

    @Override
    public void finish() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
        super.finish();
    }

    private void performSearch() {
        String keywordBeforeTrim = keywordInput.getText().toString().trim();
        // Rejects input that is empty after trimming; the minimum of 2 is measured on the
        // untrimmed text, so surrounding spaces count toward it.
        if (keywordBeforeTrim.equals("") || keywordInput.getText().length() < 2) {
            ToastUtil.showToast("字数小于2");
            return;
        }
        if (!keyword.equals(keywordBeforeTrim)) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
            keyword = keywordBeforeTrim;
            resultItems.clear();
            // A new keyword restarts paging from page one and re-enables loading more.
            pageNum = 1;
            hasMoreData = true;
            mPullToRefreshListView.setRetryListener(this);
            loadSearchResults(keyword, currentPage);
        }
    }

    /**
     * Loads one page of search results for the keyword.
     * 
     * @param keyword
     * @param page
     */
    public void loadSearchResults(String keyword, final int page) {
        // Sends the keyword and the page number as a decimal string.
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        ApiClient.request(NewsSearchActivity.this, ApiClient.NEWS_SEARCH_URL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                NewsListModel newsListModel = (NewsListModel) ApiClient.parseJson(content, NewsListModel.class);
                // Only a parsed reply with at least one item takes the data branch; everything
                // else is handled as an empty page.
                if (newsListModel != null && !newsListModel.getData().isEmpty()) {
                    if (newsList == null) {
                        newsList = newsListModel;
                        newsAdapter = new NewsListAdapter(NewsSearchActivity.this, newsList);
                        mPullToRefreshListView.setAdapter(newsAdapter);
                        // A first page with fewer than 10 items means there is nothing more to
                        // load: with 7 results, the next time the last row shows, a toast appears
                        // instead of a request.
                        if (newsList.getData().size() < 10) {
                            hasMoreData = false;
                            mPullToRefreshListView.setNoMoreData();
                        }
                    } else {
                        // Later pages are appended to the list the adapter holds, and the adapter
                        // is then told to redraw.
                        newsAdapter.getNewsList().getData().addAll(newsListModel.getData());
                        newsAdapter.notifyDataSetChanged();
                        // A later page ends paging when it brings fewer than 10 items.
                        if (newsListModel.getData().size() < 10) {
                            if (page > 1) {
                                hasMoreData = false;
                                ToastUtil.showToast("没有更多内容了");
                                mPullToRefreshListView.setNoMoreData();
                            }
                        }
                    }
                    mPullToRefreshListView.onRefreshComplete();
                } else {
                    // An empty page 1 clears any rows still shown from an earlier search before
                    // the empty view is set.
                    if (newsAdapter != null) {
                        if (page == 1) {
                            newsAdapter.getNewsList().getData().clear();
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                    if (page == 1) {
                        mPullToRefreshListView.setEmptyView(getEmptyView(R.drawable.news_search_empty_icon,"没有搜索到你想要的内容"));
                    } else if (page > 1) {
                        // For a later empty page the toast appears only when the reply could not
                        // be parsed or its code is not "200".
                        if (newsListModel == null || !"200".equals(newsListModel.getCode())) {
                            ToastUtil.showToast("没有更多内容了");
                        }
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    // Every empty reply also marks the list view as having no more data.
                    mPullToRefreshListView.setNoMoreData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
                // Shows the retry view for this page, with this activity as the listener whose
                // retry methods reload pageNum.
                mPullToRefreshListView.showRetryView(mRetryView, NewsSearchActivity.this, page);

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows a loading view for this page while the request runs.
                mPullToRefreshListView.showLoadingView(mLoadingView, page);

            }
        });
    }

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity alive; each
     * message checks that the activity still exists before touching its views.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<NewsSearchActivity> activityRef;

        private SearchHandler(NewsSearchActivity activity) {
            activityRef = new WeakReference<NewsSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj != null) {
                if (activityRef.get() != null) {
                    // Replaces the text, moves the cursor to its end, then warns that the keyword
                    // is too long.
                    activityRef.get().keywordInput.setText(msg.obj.toString());
                    activityRef.get().keywordInput.setSelection(msg.obj.toString().length());
                    ToastUtil.showToast("您输入的关键字过长，请缩短字数");
                }
            }
        }
    }

    @Override
    public void onRequestRetry() {
        loadSearchResults(keyword, pageNum);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadSearchResults(keyword, pageNum);
    }

    @Override
    public void applyDayTheme() {
    }

    /**
     * Recolors the banner, search bar, button and list for night mode; applyDayTheme leaves the
     * inflated day colors as they are.
     */
    @Override
    public void applyNightTheme() {
        findViewById(R.id.game_banner).setBackgroundResource(R.drawable.night_title_bg);
        findViewById(R.id.banner_back).setBackgroundResource(R.drawable.night_button_banner_back);
        ((TextView) findViewById(R.id.banner_title)).setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
        findViewById(R.id.edit_search_layout).setBackgroundColor(getResources().getColor(R.color.night_bg_black_222329));
        findViewById(R.id.keyword_search).setBackgroundResource(R.drawable.night_btn_blue_selector);
        ((Button) findViewById(R.id.keyword_search)).setTextColor(getResources().getColor(R.color.night_tv_gray_646773));

        // The list view may not exist yet if this runs before initViews.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
            ((ListView) mPullToRefreshListView.getRefreshableView()).setSelector(R.drawable.night_global_listview_selector);
        }
        // Rebinds the visible rows so they are redrawn after the theme change.
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
    }
}
