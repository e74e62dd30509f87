/*
 * Shows a paged list of user show posts that can be filtered by region, ranking order and sex, and
 * starts the flow for publishing a new post. onCreate builds the views, reads the region names,
 * builds three filter tabs and loads the first page. Pulling down, reaching the end of the list,
 * picking a filter or tapping retry all call loadPage, which shares the area, sex, orderKind and
 * pageNum fields with the filter handlers. The publish button opens an image picker with request
 * code 11, and onActivityResult passes the chosen image to the publish screen.
 */
package com.evvenix.lol.ui.community;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.BindStatus;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.R;
import com.evvenix.lol.model.UserShowListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.PopupFilterAdapter;
import com.evvenix.lol.ui.adapter.UserShowAdapter;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class UserShowActivity extends BaseActivity implements IPullToRefreshRetryListener {

    /**
     * Name of the preferences file that records whether the tips popup has been dismissed.
     */
    public static final String TAG_PREFS = "USERSHOW_TAG";
    /**
     * Preference key set to true by the dismiss button; while it is false, the tips popup is shown
     * on every start.
     */
    public static final String KEY_NOTICE = "USERSHOW_NOTICE";

    protected PullToRefreshListView pullRefreshListView;
    private UserShowAdapter adapter;
    /**
     * Request code passed to BindStatus.checkLogin; onActivityResult uses it to reopen the image
     * picker once the user is logged in.
     */
    public static final int REQUEST_LOGIN = 101;

    /**
     * Static, so it keeps whatever loadAreaList last built; it stays empty if the region JSON is
     * missing or fails to parse, and index 0 is always the "all regions" entry when it is filled.
     */
    public static String[] areaNames = new String[0];

    public static String[] sexNames = {"全部", "男", "女"};

    public static String[] orderNames = {"最新", "日榜", "周榜", "总榜",};


    /**
     * An empty string sends no region filter; it is reset to empty when the first region entry is
     * picked.
     */
    private String area = "";
    /**
     * Starts empty and becomes the picked index as a string ("0", "1" or "2") once the sex filter
     * is used.
     */
    private String sex = "";

    private int orderKind = 0; // 0:最新  4:日榜  2:周榜  3:总榜
    private UserShowListModel listModel;

    private LoadingDialog loadingDialog;

    private Drawable arrowDownNormal;

    private LinearLayout filterContainer;
    private ColumnHorizontalScrollView columnScrollView;
    private RelativeLayout columnContainer;
    private RelativeLayout filterLayout;
    private GridView popupGrid;
    private PopupFilterAdapter areaAdapter;
    private PopupFilterAdapter sexAdapter;
    private PopupFilterAdapter orderAdapter;
    private RelativeLayout popupLayout;

    private Drawable arrowDownSelected;

    private int screenWidth = 0;
    private int columnWidth = 0;

    /**
     * Number of filter tabs; the screen width is split evenly among them.
     */
    private final int columnCount = 3;
    private int pageIndex = 0;

    private String logTag = "UserShowActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_user_show);

        // The views must exist before the region list and tabs are built, because initColumnTabs
        // adds the tabs to filterContainer.
        initViews();

        // Runs before initColumnTabs so that the first tab can take its label from areaNames[0].
        loadAreaList();
        initColumnTabs();

        // The first load passes refresh=true, so it uses the long cache time and later puts the
        // list into the refreshing state; no loading dialog is shown.
        loadPage(pageNum, true, false);
    }

    public void initViews() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setBackgroundColor(getResources().getColor(R.color.bg_black_3c4049));

        TextView title = (TextView) findViewById(R.id.banner_title);
        title.setText("真人秀");
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send_user_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when checkLogin returns 1; otherwise the login flow gets
                // REQUEST_LOGIN, and onActivityResult opens the picker after a successful login.
                if (BindStatus.checkLogin(UserShowActivity.this, REQUEST_LOGIN) == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("max", 1);
                    bundle.putBoolean("filter", true);
                    ImagePickerHelper.init();
                    // Request code 11 is handled in onActivityResult, which turns the picked image
                    // into a publish request.
                    ActivityNavigator.startActivityForResult(UserShowActivity.this,
                            ImageGridActivity.class, bundle, 11);
                    MobclickAgent.onEvent(UserShowActivity.this, logTag, "真人秀发布");
                }
            }
        });
        // Only pull-down is enabled and the pull-up handler is empty; more pages are loaded by the
        // last-item-visible listener instead.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(UserShowActivity.this,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // Reloads from page 1, with no cache and no
                        // loading dialog.
                        pageNum = 1;
                        loadPage(pageNum, false, false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }
                });
        mPullToRefreshListView.addFooter(this);
        mPullToRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Each time the last row becomes visible the next page is requested, e.g.
                        // after page 1 is shown, scrolling to the end loads page 2 and appends it.
                        pageNum++;
                        loadPage(pageNum, false, false);
                    }
                });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a row also closes any open filter panel and resets all tab arrows
                // further down.
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                }

                // List positions are offset by one from the data, so position 0 and any position
                // past the data size are ignored; with 10 items, positions 1 to 10 map to data
                // indexes 0 to 9.
                if ((position > 0) && (position < listModel.getData().size() + 1)) {
                    Intent intent = new Intent(UserShowActivity.this,
                            UserShowDetailActivity.class);
                    intent.putExtra("id", listModel.getData().get(position - 1).getId());
                    startActivity(intent);
                    MobclickAgent.onEvent(UserShowActivity.this, logTag, "进入真人秀详情");
                }

                for (int i = 0; i < filterContainer.getChildCount(); i++) {
                    View view1 = filterContainer.getChildAt(i);
                    view1.setSelected(false);
                    ((TextView) ((RelativeLayout) view1).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                }

            }
        });
        // Shown with a retry icon when the adapter has no rows.
        mPullToRefreshListView.setEmptyView(
                getEmptyView(R.drawable.global_retry_icon, "这里暂时没有真人秀，快去发一张吧~")
        );
        screenWidth = DensityUtil.getScreenWidth(this);

        columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        columnContainer = (RelativeLayout) findViewById(R.id.rl_column);
        filterContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        filterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        popupGrid = (GridView) findViewById(R.id.popup_gridview);

        ((ImageView) findViewById(R.id.tips)).setImageResource(R.drawable.community_user_show_tips);
        popupLayout = (RelativeLayout) findViewById(R.id.popup_main);
        // If the popup has no tips image view, the resulting exception is swallowed and the popup
        // still works without the image.
        try {
            ((ImageView) popupLayout.findViewById(R.id.tips)).setImageResource(R.drawable.album_tips);
        } catch (Throwable e) {
            //ignor
        }

        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag keeps the popup hidden on later starts as well.
                getSharedPreferences(TAG_PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NOTICE, true).commit();
                popupLayout.setVisibility(View.GONE);
            }
        });

        // The popup is shown until the user has dismissed it once.
        if (!getSharedPreferences(TAG_PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOTICE, false)) {
            popupLayout.setVisibility(View.VISIBLE);
        } else {
            popupLayout.setVisibility(View.GONE);
        }
    }

    public void loadPage(final int page, final boolean refresh,
                         final boolean showLoading1) {
        // Only refresh requests pass the long cache time to ApiClient; pages loaded by scrolling,
        // filters, pull-down or retry pass 0.
        int cacheTime = refresh ? 2592000 : 0;
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("area", area);
        params.put("sex", sex);
        params.put("order_kind", orderKind);
        // All four query values come from fields, so a filter change must update its field before
        // calling this method.
        ApiClient.request(this, ApiClient.USER_SHOW_LIST_URL, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created lazily and reused; every outcome below dismisses it and
                // clears the field so that the next call builds a new one.
                if (showLoading1) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(UserShowActivity.this);
                    }
                    loadingDialog.show();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                UserShowListModel model = ApiClient.parseJson(responseBody, UserShowListModel.class);
                // An unparsable or empty response only closes the dialog; the list keeps its
                // current rows.
                if (model == null || model.getData() == null) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    return;
                }
                // An empty page means the end of the results: the refresh finishes and the
                // load-more footer is removed.
                if (model.getData().isEmpty()) {
                    ToastUtil.showToast("没有更多内容了");
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.removeFooter();
                    // On page 1, an empty result must clear the rows left by an earlier filter,
                    // because otherwise the old results would stay visible under the new filter.
                    if (page == 1) {
                        // the adapter does not exist yet when the very first page is empty
                        if (adapter != null) {
                            adapter.getUserShowListModel().getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                } else {
                    // Page 1 (or the first successful load) replaces the model and builds a new
                    // adapter; later pages are appended to the adapter's model and the list is
                    // notified.
                    if (listModel == null || page == 1) {
                        listModel = model;
                        adapter = new UserShowAdapter(UserShowActivity.this, listModel);
                        mPullToRefreshListView.setAdapter(adapter);
                    } else {
                        adapter.getUserShowListModel().getData().addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    mPullToRefreshListView.onRefreshComplete();

                    // After a cached refresh load, the list is put back into its refreshing state.
                    if (refresh) {
                        mPullToRefreshListView.setRefreshing(true);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // The failed page number is passed to the retry view, and the retry callbacks
                // reload the current pageNum.
                mPullToRefreshListView.showRetry(mRetryView, UserShowActivity.this, page);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

            }
        }, cacheTime);

    }

    /**
     * 初始化顶部tab的大小
     */
    private void initColumnTabs() {
        // Clearing first lets the tabs be rebuilt without leaving duplicates.
        filterContainer.removeAllViews();

        columnScrollView.setParam(UserShowActivity.this, screenWidth, filterContainer,
                columnContainer);

        // Integer division, e.g. a 1080-pixel screen gives three tabs 360 pixels wide.
        columnWidth = screenWidth / columnCount;
        for (int i = 0; i < columnCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(UserShowActivity.this).inflate(
                    R.layout.community_horizontal_item, null);
            TextView textView = (TextView) view
                    .findViewById(R.id.name);
            // Each tab's text view is given an id from 0 to 2.
            textView.setId(i);

            // Tab 0 filters by region, tab 1 by order and tab 2 by sex; child index plus one is
            // the popup kind passed to showFilterPopup.
            switch (i) {
                case 0:
                    textView.setText(areaNames.length > 0 ? areaNames[0] : "全部大区");
                    break;
                case 1:
                    textView.setText(orderNames[0]);
                    break;
                case 2:
                    textView.setText("性别");
                    break;
            }
            textView
                    .setTextColor(getResources()
                            .getColorStateList(
                                    R.color.top_category_scroll_text_color_day));

            Resources resources = getResources();
            arrowDownSelected = resources.getDrawable(R.drawable.community_arrow_down_p);
            arrowDownNormal = resources.getDrawable(R.drawable.community_arrow_down_d);
            arrowDownSelected.setBounds(0, 0, arrowDownSelected.getMinimumWidth(), arrowDownSelected.getMinimumHeight());
            // Both arrows take the selected arrow's minimum size, so switching between them does
            // not change the tab's layout.
            arrowDownNormal.setBounds(0, 0, arrowDownSelected.getMinimumWidth(), arrowDownSelected.getMinimumHeight());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop index here is the child index, so the clicked tab at index i opens
                    // popup kind i+1 (1 region, 2 order, 3 sex).
                    for (int i = 0; i < filterContainer.getChildCount(); i++) {
                        View view = filterContainer.getChildAt(i);
                        if (view != v) {
                            view.setSelected(false);
                            ((TextView) ((RelativeLayout) view).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                        } else {
                            ((TextView) ((RelativeLayout) view).getChildAt(0)).setCompoundDrawables(null, null, arrowDownSelected, null);
                            // If the panel is hidden, the clicked tab opens it.
                            if (filterLayout.getVisibility() == View.GONE) {
                                filterLayout.setVisibility(View.VISIBLE);
                                showFilterPopup(view, i + 1);
                                view.setSelected(true);
                            } else {
                                // If the panel is open for another tab, the panel switches to the
                                // clicked tab; a second click on the selected tab closes the panel
                                // and restores the normal arrow.
                                if (!view.isSelected()) {
                                    filterLayout.setVisibility(View.VISIBLE);
                                    showFilterPopup(view, i + 1);
                                    view.setSelected(true);
                                } else {
                                    view.setSelected(false);
                                    ((TextView) ((RelativeLayout) view).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                                    filterLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
            filterContainer.addView(view, i, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPause(this);
    }

    /**
     * A single shared grid is reused: each call sets its column count, adapter and click listener
     * for the chosen filter, and each adapter is created once and then reused.
     */
    private void showFilterPopup(final View anchor, int i) {

        if (filterLayout == null) {
            return;
        }

        if (i == 1) {//显示区域筛选
            popupGrid.setNumColumns(3);
            if (areaAdapter == null) {
                areaAdapter = new PopupFilterAdapter(UserShowActivity.this, areaNames);
            }
            popupGrid.setAdapter(areaAdapter);
            popupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Any pick resets paging to page 1 and reloads with the loading dialog and no
                    // cache; clicks outside the range still close the panel.
                    if (position1 >= 0 && position1 < areaNames.length) {

                        // Entry 0 is the "all regions" label added by loadAreaList and maps to an
                        // empty area, so no region filter is sent.
                        if (position1 == 0) {
                            area = "";
                        } else {
                            area = areaNames[position1];
                        }

                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setText(areaNames[position1]);
                        anchor.setSelected(false);
                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                        areaAdapter.setSelectName(areaNames[position1]);

                        pageNum = 1;
                        loadPage(pageNum, false, true);
                    }
                    filterLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(UserShowActivity.this, logTag, "真人秀筛选大区");
                }
            });
        } else if (i == 2) {//显示排序
            popupGrid.setNumColumns(4);
            if (orderAdapter == null) {
                orderAdapter = new PopupFilterAdapter(UserShowActivity.this, orderNames);
            }
            popupGrid.setAdapter(orderAdapter);
            popupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (position1 >= 0 && position1 < orderNames.length) {
                        // Grid positions map to server order kinds as follows: 0 to 0, 1 to 4, 2
                        // to 2 and 3 to 3, so picking the daily ranking at position 1 sends
                        // order_kind 4.
                        switch (position1) {
                            case 0:
                                orderKind = 0;
                                break;
                            case 1:
                                orderKind = 4;
                                break;
                            case 2:
                                orderKind = 2;
                                break;
                            case 3:
                                orderKind = 3;
                                break;
                        }
                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setText(orderNames[position1]);
                        anchor.setSelected(false);
                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                        orderAdapter.setSelectName(orderNames[position1]);

                        pageNum = 1;
                        loadPage(pageNum, false, true);
                    }
                    filterLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(UserShowActivity.this, logTag, "真人秀筛选排序");
                }
            });
        } else if (i == 3) {//显示性别
            popupGrid.setNumColumns(3);
            if (sexAdapter == null) {
                sexAdapter = new PopupFilterAdapter(UserShowActivity.this, sexNames);
            }
            popupGrid.setAdapter(sexAdapter);
            popupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (position1 >= 0 && position1 < sexNames.length) {
                        // The position itself is sent as the value, e.g. the third entry sends sex
                        // "2".
                        sex = "" + position1;
                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setText(sexNames[position1]);
                        anchor.setSelected(false);
                        ((TextView) ((RelativeLayout) anchor).getChildAt(0)).setCompoundDrawables(null, null, arrowDownNormal, null);
                        sexAdapter.setSelectName(sexNames[position1]);

                        pageNum = 1;
                        loadPage(pageNum, false, true);
                    }
                    filterLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(UserShowActivity.this, logTag, "真人秀筛选性别");
                }
            });
        }
    }

    /**
     * Builds the region names from the cached JSON array, taking the "fn" string of each object
     * after a leading "all regions" entry; on any parse error areaNames keeps its previous value.
     */
    private void loadAreaList() {
        try {
            String allJsonString = EquipmentCache.getAreaJson();
            if (allJsonString != null) {
                JSONArray allJsonArray = new JSONArray(allJsonString);
                List<String> areas = new ArrayList<String>();
                areas.add("全部大区");
                for (int i = 0; i < allJsonArray.length(); i++) {
                    areas.add(allJsonArray.getJSONObject(i).getString("fn"));
                }
                // When the passed array is too small, toArray allocates a new array of the list's
                // size, so the empty initial array still gives the full list.
                areaNames = areas.toArray(areaNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 11 is the image picker started by the publish button or after login; each of the
        // three accepted result codes opens the publish screen with the image as its data URI.
        if (requestCode == 11) {
            if (resultCode == 1) {
                if (data != null) {
                    Uri mUri = data.getData();
                    // If the result has no data URI, the URI is read from the "filter_image_uri"
                    // extra instead.
                    if (mUri == null) {
                        mUri = (Uri) data
                                .getParcelableExtra("filter_image_uri");
                    }
                    Intent i = new Intent(this, UserShowPublishActivity.class);
                    i.setData(mUri);
                    startActivity(i);
                }
            } else if (resultCode == 3 || resultCode == ImageGridActivity.RESULT_ITEMS) {
                // Result code 3 carries a file path extra; RESULT_ITEMS carries a list of picked
                // items, and only the first item is used.
                String filePath = resultCode == 3 ? data.getStringExtra("image_path")
                        : ((List<com.pelrodex.view.imagepicker.bean.ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT)).get(0).path;
                Intent i = new Intent(this, UserShowPublishActivity.class);
                i.setData(Uri.fromFile(new File(filePath)));
                startActivity(i);
            }
        } else if (requestCode == REQUEST_LOGIN) {
            // After the login screen returns, the picker opens only if the login status is now 1;
            // unlike the button path, this bundle does not set the "filter" flag.
            if (1 == BindStatus.getLoginStatus(this)) {
                Bundle bundle = new Bundle();
                bundle.putInt("max", 1);
                ImagePickerHelper.init();
                ActivityNavigator.startActivityForResult(this,
                        ImageGridActivity.class, bundle, 11);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestRetry() {
        // Both retry callbacks reload the current page with no cache and no dialog.
        loadPage(pageNum, false, false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        loadPage(pageNum, false, false);
    }

}
