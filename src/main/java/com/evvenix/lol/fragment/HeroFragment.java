/*
 * Shows the hero catalogue as a four-tab ViewPager: a filterable, sortable grid of all heroes, a
 * grid of weekly free heroes, a WebView with a discount page, and a grid of the signed-in user's
 * favourites. loadHeroes reads rows from HeroDatabase into string maps, and pageData maps each tab
 * index to the list its grid adapter shows. onActivityCreated opens the databases and posts a
 * delayed message whose handler runs refreshPages, which loads the lists and only then builds the
 * tabs and pages. When a tab settles after a swipe, HeroLoadTask fetches that tab's data through
 * ApiClient and rebinds the page, while the filter panel's buttons set filterTag and sortIndex and
 * run HeroFilterTask to rebuild the first grid.
 */
package com.evvenix.lol.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.DatabaseHelper;
import com.evvenix.lol.common.FavoriteDatabase;
import com.evvenix.lol.common.GridPagerAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.lol.common.HeroGridAdapter2;
import com.evvenix.lol.activity.HeroSearchActivity;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.evvenix.model.DiscountHeroModel;
import com.evvenix.model.HeroModel;
import com.evvenix.model.MyFavHeroModel;
import com.evvenix.net.ApiClient;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most work runs on the main thread; only HeroLoadTask.loadInBackground runs off it, and it writes
 * heroDb and result fields that applyResult reads after it finishes.
 */
public class HeroFragment extends BaseFragment {
    /**
     * Static, so it outlives this instance: records whether the side menu may be swiped open for
     * the current tab (true only on tab 0) and is reapplied when the fragment is shown again.
     */
    private static boolean menuEnabled = true;
    /**
     * Static flag that lets the first onResume in the process skip showFilter, since refreshPages
     * shows the filter itself after the delayed start; once cleared it stays false for later
     * instances too.
     */
    private static boolean firstResume = true;
    /**
     * Constructed before and closed after each read of the stored userid and token.
     */
    protected DatabaseHelper sessionStore;
    /**
     * filterTag holds the selected label from filterNames, or empty for no filter; userId and
     * token stay null until both values are stored.
     */
    private String filterTag = "", userId, token;
    /**
     * Role labels for the filter grid; each is matched as a substring of a hero's FILTER value.
     */
    private String[] filterNames = new String[] { "刺客", "战士", "坦克", "辅助", "法师", "射手" };
    /**
     * Sort labels whose positions 0 to 3 map to the PUBLISH, POINT, MONEY and NICKPINYIN keys in
     * HeroFilterTask.
     */
    private String[] orderNames = new String[] { "发布时间", "点券排序", "金币排序", "昵称排序" };
    /**
     * Tab labels; their count fixes the number of tabs and pages, and index 3 is treated as the
     * favourites tab throughout.
     */
    private String[] menuNames = new String[] { "全部", "周免", "折扣", "收藏" };
    /**
     * Page views in tab order, created by setupPager: GridViews at indexes 0, 1 and 3 and the
     * inflated webview layout at index 2.
     */
    private List<View> pageViews;
    private LinearLayout filterLayout;
    private GridView orderGrid;
    private WebView webView;
    private HorizontalScrollView menuScroll;
    private ViewPager pager;
    /**
     * Tab TextViews in order, restyled on each page change so only the current one uses the
     * selected drawable.
     */
    private ArrayList<TextView> menuTabs = new ArrayList<TextView>();
    /**
     * One flag per tab, filled by buildMenuTabs with true only for tab 0; tabs 1 and 2 set theirs
     * when their first HeroLoadTask starts.
     */
    private ArrayList<Boolean> pageLoaded = new ArrayList<Boolean>();
    /**
     * Index of the page last selected in the pager; it also decides which data a newly created
     * HeroLoadTask loads.
     */
    private int currentPage = 0;
    public LoadingDialog loadingDialog;
    /**
     * Backs tab 3: fillFavorites or loadFavorites fill it with favourites, so it does not hold the
     * full catalogue.
     */
    private List<Map<String, Object>> allHeroes = new ArrayList<Map<String, Object>>();
    /**
     * Heroes whose free column equals 1; these are the same map objects that heroes holds.
     */
    private List<Map<String, Object>> freeHeroes = new ArrayList<Map<String, Object>>();
    /**
     * Result of the last filter and sort, shown on tab 0 by showAllHeroes.
     */
    private List<Map<String, Object>> filteredHeroes = new ArrayList<Map<String, Object>>();
    /**
     * Full local catalogue as rebuilt by loadHeroes, kept sorted by PUBLISH descending.
     */
    private List<Map<String, Object>> heroes = new ArrayList<Map<String, Object>>();
    /**
     * Indexed by tab: heroes, freeHeroes, allHeroes, allHeroes. Entry 2 is never read by
     * loadPageView because that tab is a WebView.
     */
    private ArrayList<List<Map<String, Object>>> pageData = new ArrayList<List<Map<String, Object>>>();
    /**
     * Set once a favourites request returns a list, empty or not; while false, settling on tab 3
     * with a stored user starts another load.
     */
    private boolean favoritesLoaded = false;
    /**
     * Selected position in orderNames, or -1 for none; HeroFilterTask sorts by PUBLISH when it is
     * -1.
     */
    public int sortIndex = -1;
    private HeroDatabase heroDb;
    private FavoriteDatabase favoriteDb;
    /**
     * Discount page address, empty until a tab 2 HeroLoadTask stores the URL from the server.
     */
    private String webUrl = "";
    /**
     * Static, so every instance and grid adapter here share one image loader.
     */
    public static ImageLoader imageLoader = new ImageLoader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is set before delegating, because the value returned comes from BaseFragment's
        // onCreateView and onActivityCreated reads rootView later.
        rootView = inflater.inflate(R.layout.hero_list_page, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Any message, whatever its what value, runs refreshPages on this handler's thread; the only
     * message is posted from onActivityCreated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            refreshPages();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        menuScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizonMenu);
        pager = (ViewPager) rootView.findViewById(R.id.hero_vPager);

        TextView tv_cattype = (TextView) rootView.findViewById(R.id.cattype);
        tv_cattype.setText("英雄列表");

        // Databases must be open before refreshPages queries them, and the listeners need
        // rootView, so these run before the delayed page build.
        initDatabases();
        bindClickListeners();
        findFilterLayout();

        // Tabs and pages stay empty until this message arrives 300 ms later and refreshPages runs.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the swipe state saved for the current tab, because while hidden the
            // fragment forced swiping on.
            activity.getSideMenu().setSwipeEnabled(menuEnabled, false);

            // load favorites label
            sessionStore = new DatabaseHelper(activity);
            // Credentials are copied only when both userid and token are stored; otherwise the
            // fields keep their earlier values.
            if ((DatabaseHelper.getValue("userid") == null)
                    || (DatabaseHelper.getValue("token") == null)) {
            } else {
                // With credentials present and the favourites tab open but not yet loaded, showing
                // the fragment starts a favourites request.
                userId = DatabaseHelper.getValue("userid");
                token = DatabaseHelper.getValue("token");

                // refresh favorites if needed - do not bother loading up
                // database if label not viewed yet.
                if ((!favoritesLoaded) && (currentPage == 3))
                    new HeroLoadTask().execute();

            }
            // Closes the helper whether or not credentials were found.
            sessionStore.close();

            // The filter panel belongs only to tab 0.
            if (currentPage == 0) // show filter section
                showFilter();
        } else {
            // While hidden, swiping the side menu is enabled regardless of the tab.
            activity.getSideMenu().setSwipeEnabled(true, false);
        }
    }

    /**
     * Builds the fragment's content when the delayed handler message arrives. pageData must be
     * filled in tab order before the page setup, because loadPageView looks up each tab's list by
     * index.
     */
    protected void refreshPages() {
        // initialize global page data arrays
        pageData.add(heroes);
        pageData.add(freeHeroes);
        pageData.add(allHeroes);
        pageData.add(allHeroes);

        // Refills heroes and freeHeroes in place, so the list objects already stored in pageData
        // see the new rows.
        loadHeroes();

        // Tabs and pages are built only when the local catalogue has rows; with an empty database
        // pageViews stays null.
        if (heroes.size() > 0) {
            buildMenuTabs();
            setupPager();
        }
        showFilter();

        // Free heroes are a subset of heroes, so pages exist whenever this runs; it shows the
        // locally stored free list before tab 1 is fetched from the server.
        if (freeHeroes.size() > 0)
            loadPageView(1);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Later resumes on tab 0 reopen the panel; the first resume skips it because refreshPages
        // calls showFilter, and a resume on any other tab also clears the flag.
        if ((currentPage == 0) && (!firstResume)) {
            // show filter section
            showFilter();
        } else {
            firstResume = false;
        }

        // load favorites label
        sessionStore = new DatabaseHelper(activity);
        // Same credential refresh as onHiddenChanged, so stored sign-in values are picked up each
        // time the fragment resumes.
        if ((DatabaseHelper.getValue("userid") == null)
                || (DatabaseHelper.getValue("token") == null)) {
        } else {
            userId = DatabaseHelper.getValue("userid");
            token = DatabaseHelper.getValue("token");

            // refresh favorites if needed - updates in background
            // do not bother updating DB if tab is not yet viewed.
            if ((!favoritesLoaded) && (currentPage == 3))
                new HeroLoadTask().execute();
        }
        sessionStore.close();

        // onPause closes both databases, so they are reopened here before any task or cursor query
        // uses them.
        if (!heroDb.isOpen()) {
            heroDb.open();
        }
        if (!favoriteDb.isOpen()) {
            favoriteDb.open();
        }
        // Paired with PageTracker.pageEnd in onStop.
        PageTracker.pageStart(this);
    }

    /**
     * Opened once here; afterwards onPause and onResume close and reopen these same instances.
     */
    private void initDatabases() {
        Log.d("HeroDb", "set up databases");
        heroDb = new HeroDatabase(activity);
        heroDb.open();

        favoriteDb = new FavoriteDatabase(activity);
        favoriteDb.open();
    }

    @Override
    public void onPause() {
        super.onPause();
        heroDb.close();
        favoriteDb.close();
    }

    /**
     * The panel is looked up in the activity's view tree, not rootView; showFilter does nothing
     * while it is null.
     */
    private void findFilterLayout() {
        filterLayout = (LinearLayout) activity.findViewById(R.id.hero_filter);
    }

    private void bindClickListeners() {
        // attach listener to filter button

        rootView.findViewById(R.id.filiter_btn).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The button toggles the panel: hiding restores the normal drawable,
                        // showing goes through showFilter, which rebuilds both button grids and
                        // sets the pressed drawable.
                        if (filterLayout.getVisibility() == View.VISIBLE) {
                            filterLayout.setVisibility(View.GONE);
                            rootView.findViewById(R.id.filiter_btn)
                                    .setBackgroundResource(
                                            R.drawable.filter_normal);
                        } else
                            showFilter();
                    }
                });

        // attach listener to search banner
        rootView.findViewById(R.id.banner_search).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.start(activity, HeroSearchActivity.class);
                    }
                });
    }

    /**
     * Binds one tab's view to its data. For grid tabs it creates a new HeroGridAdapter2 over
     * pageData's list on each call, so calling again after a list changes redraws it; for tab 2 it
     * configures the WebView and loads webUrl, which stays empty until the discount request
     * succeeds.
     */
    private void loadPageView(final int pageIndex) {
        if (pageIndex != 2) {
            GridView gridView = (GridView) pageViews.get(pageIndex);
            gridView.setAdapter(new HeroGridAdapter2(activity, pageData
                    .get(pageIndex), gridView, imageLoader));
            gridView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view,
                                        int position, long id) {
                    // A tap while the side menu is open only closes the menu; otherwise the hero's
                    // ID goes to HeroUniteActivity under the key roleid.
                    if (activity.getSideMenu().isShowing()) {
                        activity.closeSideMenu();
                    } else {
                        // The list is read at tap time, so position indexes its current contents.
                        List<Map<String, Object>> list = pageData.get(pageIndex);
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid", list.get(position).get("ID")
                                .toString());

                        ActivityNavigator.startWithExtras(activity, HeroUniteActivity.class, bundle);
                    }
                }
            });
        } else {
            // Looked up through the activity, so the inflated webview page must already be
            // attached to the pager when this runs.
            webView = (WebView) activity.findViewById(R.id.webview);
            webView.setBackgroundColor(getResources().getColor(R.color.main_bg));
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // JavaScript is needed for the page to call JavaScriptInterface, which it reaches as
            // the object named android.
            webView.getSettings().setJavaScriptEnabled(true);
            // interface to the item detail page
            webView.addJavascriptInterface(new JavaScriptInterface(activity),
                    "android");
            // disable images while loading
            webView.getSettings().setBlockNetworkImage(true);
            // Network images stay blocked until HeroWebViewClient.onPageFinished enables them;
            // page console messages go to the log and are marked handled.
            webView.setWebChromeClient(new WebChromeClient() {// debug
                        public boolean onConsoleMessage(ConsoleMessage cm) {
                            Log.d("ChromeClient",
                                    cm.message() + " -- From line "
                                            + cm.lineNumber() + " of "
                                            + cm.sourceId());
                            return true;
                        }
                    });
            webView.setWebViewClient(new HeroWebViewClient());
            webView.loadUrl(webUrl);
        }
    }

    /**
     * Tab label click: selects page index unless the side menu is open, in which case the tap only
     * closes the menu; the selection then flows through PageChangeListener.
     */
    public class PageTabClickListener implements OnClickListener {

        private int index = 0;

        public PageTabClickListener(int i) {

            index = i;

        }

        public void onClick(View v) {

            if (activity.getSideMenu().isShowing()) {
                activity.closeSideMenu();
            } else {
                pager.setCurrentItem(index);
            }

        }

    }

    /**
     * Replaces tab 0's adapter with one over filteredHeroes, so tab 0 shows the filter result
     * until loadPageView(0) rebinds it to heroes; the click handler reads filteredHeroes at tap
     * time.
     */
    public void showAllHeroes() {
        GridView gridView = (GridView) pageViews.get(0);
        gridView.setAdapter(new HeroGridAdapter2(activity, filteredHeroes,
                gridView, imageLoader));
        gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position,
                                    long id) {

                if (activity.getSideMenu().isShowing()) {
                    activity.closeSideMenu();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("roleid", filteredHeroes.get(position).get(
                            "ID").toString());

                    ActivityNavigator.startWithExtras(activity, HeroUniteActivity.class, bundle);
                }
            }
        });

    }

    /**
     * Opens the filter panel and recreates the filter and order adapters on each call, so their
     * highlights are rebuilt from filterTag and sortIndex.
     */
    protected void showFilter() {
        if (filterLayout != null) {
            filterLayout.setVisibility(View.VISIBLE);
            GridView gridView = (GridView) activity
                    .findViewById(R.id.hero_grid_filiter);

            // The order grid is set up only when the filter grid is found.
            if (gridView != null) {
                gridView.setSelector(new ColorDrawable(0));
                FilterButtonAdapter filterAdapter = new FilterButtonAdapter(
                        activity, filterNames);
                gridView.setAdapter(filterAdapter);

                rootView.findViewById(R.id.filiter_btn).setBackgroundResource(
                        R.drawable.filter_press);

                // initialize sort button grid
                orderGrid = (GridView) activity
                        .findViewById(R.id.hero_grid_order);
                gridView.setSelector(new ColorDrawable(0));
                final OrderButtonAdapter orderAdapter = new OrderButtonAdapter(
                        activity, orderNames);
                // orderGrid is kept in a field because OrderButtonAdapter finds the previously
                // selected button through it.
                orderGrid.setAdapter(orderAdapter);

            }

        }
    }

    /**
     * Adds one TextView per menu label to the tab strip and one pageLoaded flag per tab, true only
     * for tab 0, whose data comes from the local database. Tab 0 starts with the selected
     * drawable; the others get theirs on the first page change.
     */
    private void buildMenuTabs() {

        LinearLayout linearLayout = (LinearLayout) rootView
                .findViewById(R.id.linearLayoutMenu);

        for (int i = 0; i < menuNames.length; i++) {
            boolean enabled = false;

            TextView textView = new TextView(activity);
            textView.setText(menuNames[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(activity.getResources().getColor(
                    R.color.tv_8));

            // Width is a fifth of the screen, the same step PageChangeListener scrolls the strip
            // by.
            LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                    getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            textView.setLayoutParams(paras);

            // Place text in center of TextView
            textView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);

            menuTabs.add(textView);
            linearLayout.addView(textView);

            if (i == 0) {
                enabled = true;
                textView.setBackgroundResource(R.drawable.buttona);
            }

            // Each listener carries its own tab index for the pager.
            textView.setOnClickListener(new PageTabClickListener(i));
            pageLoaded.add(enabled);
        }
    }

    /**
     * Creates one page per menu label: the inflated webview layout for tab 2 and a four-column
     * GridView for the others. Only tab 0 is bound here; tab 1 is bound by refreshPages when free
     * heroes exist locally or else after its HeroLoadTask, and tabs 2 and 3 after theirs.
     */
    private void setupPager() {
        // initialize pageviews list and add views for each tab
        pageViews = new ArrayList<View>();

        for (int i = 0; i < menuNames.length; i++) {
            if (i == 2) { // inflate webview for discount pane
                activity.getLayoutInflater();
                View v = LayoutInflater.from(activity).inflate(R.layout.webview,
                        null);
                pageViews.add(v);
            } else { // grid views for others
                GridView gridview = new GridView(activity);
                gridview.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                gridview.setCacheColorHint(0);
                gridview.setNumColumns(4);
                pageViews.add(gridview);
            }
        }

        // Tab 0 shows the local catalogue held in heroes.
        loadPageView(0); // initialize first page

        pager.setAdapter(new GridPagerAdapter(pageViews));
        pager.setCurrentItem(0);
        // Attached after setCurrentItem(0), so that initial selection does not reach
        // onPageSelected.
        pager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Keeps currentPage, side menu swipe, filter button, tab strip scroll and tab highlight in
     * step with the pager; data loading waits for the scroll to go idle.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // previousPage decides which way the tab strip scrolls below.
            int previousPage = currentPage;
            currentPage = position;

            // Only the first tab allows swiping the side menu open; the choice is saved in the
            // static menuEnabled for onHiddenChanged.
            if (isFirstPage()) {
                activity.getSideMenu().setSwipeEnabled(true, false);
                menuEnabled = true;
            } else if (isLastPage()) {
                activity.getSideMenu().setSwipeEnabled(false, false);
                menuEnabled = false;
            } else {
                activity.getSideMenu().setSwipeEnabled(false, false);
                menuEnabled = false;
            }

            // The filter button appears only on tab 0, and any page change closes an open filter
            // panel.
            if (position != 0) {
                rootView.findViewById(R.id.filiter_btn).setVisibility(
                        View.INVISIBLE);
            } else {
                rootView.findViewById(R.id.filiter_btn).setVisibility(
                        View.VISIBLE);
            }

            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.filiter_btn).setBackgroundResource(
                        R.drawable.filter_normal);
            }

            // Scrolls the tab strip one tab width toward the new tab; on a 1080-pixel-wide screen
            // that is 216 pixels, however many tabs were skipped.
            if (position > previousPage) {
                int width = getTabWidth();
                menuScroll.smoothScrollBy(width, 0);
            } else if (position < previousPage) {
                int width = getTabWidth();
                menuScroll.smoothScrollBy(-width, 0);
            }

            // Exactly one tab ends up with the selected drawable.
            for (int i = 0; i < menuTabs.size(); i++) {
                if (position != i)
                    menuTabs.get(i).setBackgroundResource(R.drawable.buttonb);
                else
                    menuTabs.get(i).setBackgroundResource(R.drawable.buttona);

            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Loads only once a swipe has settled, using currentPage from onPageSelected. Tabs 1 and 2
         * load once: their flag is set as soon as the task starts, so later visits start no
         * request whatever the first outcome. Tab 3 loads on each settle until favoritesLoaded,
         * and a signed-out user gets a login prompt instead.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("k", "onPageScrollStateChanged - " + state);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if ((currentPage != 0) && (currentPage != 3)
                        && (!pageLoaded.get(currentPage))) {
                    new HeroLoadTask().execute();
                    pageLoaded.set(currentPage, true);
                } else if ((currentPage == 3) && (userId != null)
                        && (!favoritesLoaded)) {
                    new HeroLoadTask().execute();
                } else if ((currentPage == 3) && (userId == null)) { // prompt login if needed
                    ToastUtil.showToast("请先登录");
                }
            }
        }
    }

    /**
     * One fifth of the display width in pixels, recomputed on each call; 720 pixels gives 144.
     */
    public int getTabWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels / 5;
    }

    /**
     * Reads the pager itself rather than currentPage.
     */
    public boolean isFirstPage() {
        return (pager.getCurrentItem() == 0);
    }

    public boolean isLastPage() {
        return (pager.getCurrentItem() == menuNames.length - 1);
    }

    /**
     * Refilters and re-sorts the catalogue for tab 0. doInBackground does nothing; all the work
     * runs in onPostExecute on the main thread, so the dialog shown in onPreExecute covers the
     * whole step and the lists are touched only on that thread.
     */
    private class HeroFilterTask extends AsyncTask<Void, Void, Void> {

        private String sortKey = "";

        /**
         * Reuses the fragment's single LoadingDialog, creating it on first use; applyFilter
         * dismisses it.
         */
        protected void onPreExecute() {
            if (loadingDialog != null)
                loadingDialog.show();
            else {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        }

        /**
         * Keeps heroes whose FILTER contains filterTag, then sorts them. sortIndex is always -1 to
         * 3, so the sort always runs, and -1 falls to PUBLISH; with a tag set and sortIndex 2 the
         * matching heroes come out by MONEY ascending.
         */
        protected Void filterAndSort(Void... arg0) {

            filteredHeroes.clear();
            for (int i = 0; i < heroes.size(); i++) {

                // indexOf of an empty filterTag returns 0, so with no tag every hero is kept.
                if (heroes.get(i).get("FILTER").toString().indexOf(filterTag) != -1) {

                    filteredHeroes.add(heroes.get(i));

                }

            }

            if (sortIndex < orderNames.length) {
                if (sortIndex == 0) {
                    sortKey = "PUBLISH";
                } else if (sortIndex == 1) {
                    sortKey = "POINT";
                } else if (sortIndex == 2) {
                    sortKey = "MONEY";
                } else if (sortIndex == 3) {
                    sortKey = "NICKPINYIN";
                } else {
                    sortKey = "PUBLISH";
                }

                // reset to full listing if no filtering specified.
                if (filterTag.equals("")) {
                    // With no tag the list is rebuilt from heroes, giving the full catalogue
                    // before the sort.
                    filteredHeroes.clear();
                    filteredHeroes.addAll(heroes);
                }

                // Sorts filteredHeroes in place; heroes keeps its PUBLISH order.
                Collections.sort(filteredHeroes, new HeroComparator(
                        sortKey));

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Filtering runs here, before applyFilter, because doInBackground is empty.
            filterAndSort();
            applyFilter(result);

        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        /**
         * An empty result while filterTag is set shows a no-results toast and leaves tab 0 as it
         * was; an empty result with no tag rebinds tab 0 to heroes; any other result is shown
         * through showAllHeroes.
         */
        protected void applyFilter(Void result) {
            if (filteredHeroes == null || filteredHeroes.size() == 0) // filter returned no result
            {
                if (!filterTag.equals("")) { // only a filter specified
                    ToastUtil.showToast("暂无符合要求的结果");
                } else if (filterTag.equals("")) { // no filter or sort specified
                    // - reset to show all
                    loadPageView(0);
                }
            } else {
                showAllHeroes();
            }

            // onPreExecute always sets loadingDialog, so it is dismissed here without a check.
            loadingDialog.dismiss();

        }

    }

    /**
     * Fetches one tab's data from ApiClient on a worker thread and applies it on the main thread.
     * The tab is fixed from currentPage at construction, so a later page change does not redirect
     * a running task.
     */
    private class HeroLoadTask extends AsyncTask<Void, Void, Void> {
        private HeroModel heroResult;
        private DiscountHeroModel discountResult;
        private MyFavHeroModel favResult;

        private int pageType;
        /**
         * Non-null hero IDs from the server list, passed to heroDb.updateHeroes.
         */
        private List<String> heroIds = new ArrayList<String>();

        protected HeroLoadTask() {
            pageType = currentPage;

        }

        protected void onPreExecute() {
            if (loadingDialog != null)
                loadingDialog.show();
            else {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }

        }

        /**
         * Worker thread: tab 1 fetches the hero list and updates the local database from its IDs,
         * tab 2 fetches the discount record, and tab 3 fetches favourites only when both
         * credentials are present, otherwise favResult stays null.
         */
        protected Void loadInBackground(Void... arg0) {

            if (pageType == 1) {
                heroResult = ApiClient.getHeroes();
                if (heroResult != null) {
                    ArrayList<HeroModel.HeroMasterModel> hero_list = heroResult
                            .getData();
                    for (int i = 0; i < hero_list.size(); i++) {
                        if (hero_list.get(i).getId() != null) {
                            heroIds.add(hero_list.get(i).getId());
                        }
                    }

                    // Writes the database on this worker thread; loadHeroes reads the rows back in
                    // applyResult.
                    heroDb.updateHeroes(heroIds);
                }
            } else if (pageType == 2) {
                discountResult = ApiClient.getDiscountHero();
            } else if (pageType == 3) {
                if ((userId != null) && (token != null)) {
                    favResult = ApiClient.getFavoriteHeroes(userId, token);
                }

            }
            return null;
        }

        /**
         * Runs on the main thread after loadInBackground returns.
         */
        protected void applyResult(Void result) {

            // A non-empty favourites list replaces allHeroes and an empty one shows a toast;
            // either marks favourites loaded. With no response the locally stored favourites are
            // used and the flag stays false, so the next visit asks the server again; a response
            // whose data is null changes nothing.
            if (pageType == 3) {
                if ((favResult != null) && (favResult.getData()) != null
                        && (favResult.getData()).size() != 0) {
                    ArrayList<MyFavHeroModel.MyFavHeroMasterModel> fav_heroes = favResult
                            .getData();
                    fillFavorites(fav_heroes, allHeroes);
                    favoritesLoaded = true;
                } else if ((favResult != null) && (favResult.getData() != null)
                        && (favResult.getData()).size() == 0) {
                    ToastUtil.showToast("未收藏任何英雄");
                    favoritesLoaded = true;
                } else if (favResult == null) {
                    loadFavorites();
                }
            } else if (pageType == 2) {
                // Stores the discount page URL for loadPageView(2); without data a no-connection
                // toast shows and webUrl keeps its earlier value.
                if (discountResult != null && discountResult.getData() != null) {
                    DiscountHeroModel.DiscountHeroMasterModel discount_hero = discountResult
                            .getData();
                    webUrl = discount_hero.getUrl();
                } else {
                    ToastUtil.showToast("未检测到网络连接");
                }
            }

            // Rebuilds heroes and freeHeroes from the database the worker just updated.
            if (pageType == 1) {
                loadHeroes();
            }
            // Rebinds the tab: a new grid adapter for tabs 1 and 3, a WebView load of webUrl for
            // tab 2.
            loadPageView(pageType);

            if (loadingDialog != null)
                loadingDialog.dismiss();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return loadInBackground(arg0);
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

    }

    /**
     * Fallback for tab 3 when the favourites request returns nothing: rebuilds allHeroes from the
     * favourites stored locally for userId. allHeroes is cleared only when rows exist, so an empty
     * result keeps the earlier list and shows a toast; items carry only ID, NAME, NICKNAME and
     * PICURL.
     */
    public void loadFavorites() {
        if (userId != null) {
            Cursor favoriteCursor = FavoriteDatabase.queryFavorites(userId);
            if (favoriteCursor.getCount() > 0) {
                allHeroes.clear();

                while (favoriteCursor.moveToNext()) {
                    String heroId = favoriteCursor.getString(favoriteCursor
                            .getColumnIndex("heroid"));
                    String heroName = favoriteCursor.getString(favoriteCursor
                            .getColumnIndex("name"));
                    String heroNickName = favoriteCursor
                            .getString(favoriteCursor
                                    .getColumnIndex("nickname"));
                    String heroPicUrl = favoriteCursor.getString(favoriteCursor
                            .getColumnIndex("picurl"));

                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("ID", heroId);
                    item.put("NAME", heroName);
                    item.put("NICKNAME", heroNickName);
                    item.put("PICURL", heroPicUrl);

                    allHeroes.add(item);
                }
                favoriteCursor.close();
            } else {
                ToastUtil.showToast("数据为空");
            }
        }
    }

    /**
     * Rebuilds the favourites list from server models. The field is cleared through
     * HeroFragment.this while items go to the parameter, so the caller must pass the field itself,
     * as applyResult does. A missing name or nickname becomes a placeholder label, a missing
     * picture URL becomes empty, and the ID is copied as given.
     */
    public void fillFavorites(
            ArrayList<MyFavHeroModel.MyFavHeroMasterModel> fav_heroes,
            List<Map<String, Object>> allHeroes) {
        HeroFragment.this.allHeroes.clear();
        for (int i = 0; i < fav_heroes.size(); i++) {

            MyFavHeroModel.MyFavHeroMasterModel hero = fav_heroes.get(i);
            Map<String, Object> item = new HashMap<String, Object>();

            item.put("ID", hero.getRole_id());

            if (hero.getName() != null) {
                item.put("NAME", hero.getName());
            } else {
                item.put("NAME", "暂无");
            }

            if (hero.getNickname() != null) {
                item.put("NICKNAME", hero.getNickname());
            } else {
                item.put("NICKNAME", "暂无");
            }

            if (hero.getPic_url() != null) {
                item.put("PICURL", hero.getPic_url());
            } else {
                item.put("PICURL", "");
            }

            allHeroes.add(item);
        }

    }

    /**
     * Writes the in-memory catalogue back through heroDb.
     */
    public void saveHeroes() {
        heroDb.saveHeroes(heroes);
    }

    /**
     * Clears and refills heroes and freeHeroes in place, so pageData and adapters holding these
     * lists see the new contents. Each row becomes a map keyed by the upper-case names the
     * adapters, filter and comparator read, with string values; a null cursor leaves both lists
     * empty.
     */
    public void loadHeroes() {
        heroes.clear();
        freeHeroes.clear();
        Cursor heroCursor = HeroDatabase.queryHeroes();
        if (heroCursor != null) {
            while (heroCursor.moveToNext()) {
                String heroId = heroCursor.getString(heroCursor
                        .getColumnIndex("hero_id"));
                String heroName = heroCursor.getString(heroCursor
                        .getColumnIndex("name"));
                String heroNickName = heroCursor.getString(heroCursor
                        .getColumnIndex("nickname"));
                String heroPicUrl = heroCursor.getString(heroCursor
                        .getColumnIndex("pic_url"));
                String heroFilter = heroCursor.getString(heroCursor
                        .getColumnIndex("filter"));
                String heroFree = heroCursor.getString(heroCursor
                        .getColumnIndex("free"));
                String heroMoney = heroCursor.getString(heroCursor
                        .getColumnIndex("money"));
                String heroPoint = heroCursor.getString(heroCursor
                        .getColumnIndex("point"));
                String heroPublish = heroCursor.getString(heroCursor
                        .getColumnIndex("publish"));
                String heroNickPinyin = heroCursor.getString(heroCursor
                        .getColumnIndex("nickpinyin"));

                Map<String, Object> item = new HashMap<String, Object>();
                item.put("ID", heroId);
                item.put("NAME", heroName);
                item.put("NICKNAME", heroNickName);
                item.put("PICURL", heroPicUrl);
                item.put("FILTER", heroFilter);
                item.put("FREE", heroFree);
                item.put("MONEY", heroMoney);
                item.put("POINT", heroPoint);
                item.put("PUBLISH", heroPublish);
                item.put("NICKPINYIN", heroNickPinyin);

                // weekly free heroes also go to their own page
                if (heroFree.equals("1")) {
                    // A row whose free value is 1 goes into both lists as the same map.
                    freeHeroes.add(item);
                }
                heroes.add(item);
            }
            // default order: by publish value, descending
            Collections.sort(heroes, new HeroComparator("PUBLISH"));
            // freeHeroes keeps cursor order, since only heroes is sorted.
            heroCursor.close();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PageTracker.pageEnd(this);
    }

    /**
     * Orders hero maps by one key: MONEY and POINT as integers ascending, PUBLISH as integers
     * descending, anything else as case-insensitive strings. PUBLISH values 20 and 15 give 15 - 20
     * = -5, so the hero with 20 comes first; MONEY values 4800 and 6300 give -1500, so 4800 comes
     * first.
     */
    public class HeroComparator implements Comparator {

        private String sortKey = "";

        public HeroComparator(String key) {
            sortKey = key;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareMaps((Map<String, Object>) lhs, (Map<String, Object>) rhs);
        }

        public int compareMaps(Map<String, Object> lhs, Map<String, Object> rhs) {
            // A missing or non-numeric value throws inside the try; the exception is printed and
            // the pair counts as equal, as does a string pair with a null side.
            try {
                if (sortKey.equals("MONEY") || sortKey.equals("POINT")) {

                    int a_val = Integer.valueOf((String) lhs.get(sortKey));
                    int b_val = Integer.valueOf((String) rhs.get(sortKey));

                    return (a_val - b_val);
                } else if (sortKey.equals("PUBLISH")) {
                    int a_val = Integer.valueOf((String) lhs.get(sortKey));
                    int b_val = Integer.valueOf((String) rhs.get(sortKey));

                    return (b_val - a_val);
                } else {

                    String string_a = (String) lhs.get(sortKey);
                    String string_b = (String) rhs.get(sortKey);
                    if (string_a != null && string_b != null) {
                        return string_a.compareToIgnoreCase(string_b);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return 0;

        }
    }

    public class JavaScriptInterface {
        private Context ctx;

        public JavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHeroDetail(String heroId) {
            Bundle bundle = new Bundle();
            bundle.putString("roleid", heroId);
            ActivityNavigator.startWithExtras(activity, HeroUniteActivity.class, bundle);
        }
    }

    private class HeroWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // On a load error the page is replaced by the bundled error.html asset.
            view.stopLoading();
            view.clearView();
            view.loadUrl("file:///android_asset/error.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links not containing tel: are loaded in this same WebView; returning true for every
            // link means tel: links are neither opened here nor handed to another app.
            if (!url.contains("tel:"))
                view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables network images after the page loads; loadPageView blocks them before each
            // load.
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Builds the role filter buttons. Selection lives in the fragment's filterTag, so a rebuilt
     * adapter keeps the highlight, and buttonMap keeps one TextView per label so resetButtons can
     * restyle them all.
     */
    private class FilterButtonAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] filterNames;
        private HashMap<String, TextView> buttonMap = new HashMap<String, TextView>();

        public FilterButtonAdapter(Context context, String[] filterNames) {
            this.filterNames = filterNames;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.filterNames.length;
        }

        @Override
        public Object getItem(int position) {
            return this.filterNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filitercell, null);
            }

            final TextView button = (TextView) convertView
                    .findViewById(R.id.btn);
            button.setText(this.filterNames[position]);
            final String name = this.filterNames[position];

            // Highlights the button of the active tag when its view is bound.
            if (filterTag.equals(name)) {
                button.setBackgroundColor(activity.getResources().getColor(
                        R.color.bg_15));
                button.setTextColor(0xffffffff);
            }
            // Only the first TextView bound for a name is registered.
            if (buttonMap.get(name) == null) {
                buttonMap.put(name, button);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a new label makes it the only highlighted button and refilters;
                    // tapping the active label clears the tag, restyles it unselected and
                    // refilters, which brings back the full list.
                    if (!filterTag.equals(name)) {
                        filterTag = name;
                        resetButtons();
                        button.setBackgroundColor(activity.getResources()
                                .getColor(R.color.bg_15));
                        button.setTextColor(0xffffffff);

                        new HeroFilterTask().execute();
                    } else {
                        filterTag = "";
                        resetButtons();
                        button.setBackgroundColor(0x0067a1dc);
                        button.setTextColor(0xffa4adc3);

                        new HeroFilterTask().execute();
                    }

                }
            });

            return convertView;
        }


        /**
         * Restores the unselected colours on every registered button.
         */
        protected void resetButtons() {
            for (Map.Entry<String, TextView> entry : buttonMap.entrySet()) {
                TextView textView = (TextView) entry.getValue();
                if (textView != null) {
                    textView.setBackgroundColor(activity.getResources().getColor(
                            R.color.bg_16));
                    textView.setTextColor(0xffa4adc3);

                }
            }
        }


    }

    /**
     * Builds the sort buttons; selection lives in sortIndex, and each button is tagged with its
     * boxed position so the previous selection can be found in orderGrid.
     */
    private class OrderButtonAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] orderNames;
        private Context context;

        public OrderButtonAdapter(Context context, String[] orderNames) {
            this.orderNames = orderNames;
            inflater = LayoutInflater.from(context);
            this.context = context;

        }

        @Override
        public int getCount() {
            return orderNames.length;
        }

        @Override
        public Object getItem(int position) {
            return orderNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filitercell, null);
            }

            final TextView button = (TextView) convertView
                    .findViewById(R.id.btn);
            button.setText(orderNames[position]);

            if (sortIndex == position) {
                button.setBackgroundColor(activity.getResources().getColor(
                        R.color.bg_15));
                button.setTextColor(0xffffffff);
            }
            button.setTag(Integer.valueOf(position));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the active sort clears sortIndex and restyles only this button; no
                    // filter task runs, so tab 0 keeps its current order until the next filter or
                    // sort.
                    if ((sortIndex == position) && (sortIndex != -1)) // turn off sort
                    {
                        sortIndex = -1;
                        view.setBackgroundColor(activity.getResources()
                                .getColor(R.color.bg_16));
                        ((TextView) view).setTextColor(0xffa4adc3);
                    } else {

                        // findViewWithTag compares tags with equals, so the boxed sortIndex
                        // matches the Integer tag set above; with sortIndex -1 no button matches.
                        TextView button_toUnselect = (TextView) orderGrid
                                .findViewWithTag(sortIndex);
                        if (button_toUnselect != null) {
                            button_toUnselect.setBackgroundColor(0x0067a1dc);
                            button_toUnselect.setTextColor(0xffa4adc3);
                        }

                        // Stored before the task runs because filterAndSort reads sortIndex;
                        // tapping position 1 sorts by POINT ascending.
                        sortIndex = position;
                        button.setBackgroundColor(activity.getResources()
                                .getColor(R.color.bg_15));
                        button.setTextColor(0xffffffff);

                        new HeroFilterTask().execute();

                    }
                }
            });
            return convertView;
        }


    }
}
