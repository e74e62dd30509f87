/*
 * Shows a video home screen whose category tabs and pages are built from a server response. After
 * the activity is created, loadCategories requests the category list. On success,
 * buildCategoryTabs adds one text tab per category, setupPages adds one VideoPagerFragment per
 * category, and loadVideoUpdates sends the update data to every page. Tab clicks move the
 * ViewPager, and pageChangeListener then marks and scrolls the matching tab, so both stay in step
 * through the shared index. Theme callbacks restyle the banner, pager and tabs while the fragment
 * is between onStart and onStop.
 */
package com.evvenix.lol.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.component.ui.activity.VideoDownloadManagerFolderActivity;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.VideoCategroyListModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.adapter.FragmentListAdapter;
import com.evvenix.lol.ui.video.VideoPagerFragment;
import com.evvenix.lol.widget.ColumnHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 视屏首页
 *
 */
public class VideoFragment extends TabBaseFragment implements OnClickListener, ThemeListener {

    private Button leftMenuButton;
    private ImageButton rightMenuButton;
    private RelativeLayout columnLayout;
    private ViewPager viewPager;

    /**
     * Holds the last parsed category list; its data size sets both the tab count and the page
     * count.
     */
    private VideoCategroyListModel categoryModel;
    private LinearLayout tabContainer;
    private ColumnHorizontalScrollView columnScrollView;
    /**
     * Intent action broadcast when the left menu button is tapped.
     */
    private final String tabHostAction = "com.evvenix.lol.ui.TabHostActivity";
    private int screenWidth = 0;
    /**
     * Width given to each tab, the screen width split evenly across the categories; it stays 0
     * until the tabs are built.
     */
    private int tabWidth = 0;
    private RelativeLayout loadingView;
    private RelativeLayout retryLayout;

    /**
     * Index of the highlighted tab; buildCategoryTabs reads it, so rebuilt tabs keep the last
     * selection.
     */
    private int selectedIndex = 0;
    /**
     * Pages handed to the pager adapter; setupPages fills it only with VideoPagerFragment
     * instances, which the cast in loadVideoUpdates depends on.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    private View bannerView;
    /**
     * Position from the last onPageSelected call, exposed through getCurrentPage.
     */
    private int currentPage = 0;

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_layout, container, false);
        initViews(view);
        // The new_tips view is shown or hidden on every view creation, according to SeasonUtil.
        if (SeasonUtil.shouldShowNewTips()) {
            view.findViewById(R.id.new_tips).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.new_tips).setVisibility(View.GONE);
        }
        // Runs after initViews, because the theme methods dereference bannerView and viewPager; no
        // tabs exist yet, so only the banner and pager are styled here.
        ThemeManager.applyCurrentTheme(this);
        return view;
    }

    private void initViews(View view) {
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        columnScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        columnLayout = (RelativeLayout) view.findViewById(R.id.rl_column);
        tabContainer = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        leftMenuButton = (Button) view.findViewById(R.id.left_menu);
        rightMenuButton = (ImageButton) view.findViewById(R.id.right_menu);
        leftMenuButton.setOnClickListener(this);
        rightMenuButton.setOnClickListener(this);
        // The listener is set here and again in setupPages after the adapter is attached.
        viewPager.setOnPageChangeListener(pageChangeListener);
        rightMenuButton.setBackgroundResource(R.drawable.global_btn_video_download);
        loadingView = (RelativeLayout) view.findViewById(R.id.global_loading);
        // The loading and retry overlays start hidden; the request callbacks toggle them.
        loadingView.setVisibility(View.GONE);
        retryLayout = (RelativeLayout) view.findViewById(R.id.global_retry_loading);
        retryLayout.setVisibility(View.GONE);
        TextView cattype = (TextView) view.findViewById(R.id.cattype);
        cattype.setText("游戏视频");
        bannerView = view.findViewById(R.id.game_banner);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCategories();
    }

    /**
     * Fetches the "video" categories through the cached request path, passing 43200 as the last
     * argument, and drives the loading and retry overlays. On success with a non-empty list it
     * builds the tabs, then the pages, then asks for updates. A null or empty list hides both
     * overlays and builds nothing.
     */
    public void loadCategories() {
        RequestParams params = new RequestParams();
        params.put("cattype", "video");
        ApiClient.requestWithCache(getActivity(), ApiClient.API_VIDEO_CATEGORY, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        loadingView.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.VISIBLE);
                        // Tapping the retry overlay calls loadCategories again, and onStart hides
                        // the overlay once more.
                        retryLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                loadCategories();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString) {
                        loadingView.setVisibility(View.GONE);
                        retryLayout.setVisibility(View.GONE);
                        categoryModel = ApiClient.parseJson(responseString,
                                VideoCategroyListModel.class);
                        // Guards against a null model, null data or an empty list before anything
                        // indexes into getData().
                        if (categoryModel != null && categoryModel.getData() != null
                                && !categoryModel.getData().isEmpty()) {
                            // The order matters: tabs first, then pages, and updates only last,
                            // because loadVideoUpdates walks pageFragments, which setupPages
                            // fills.
                            buildCategoryTabs();
                            setupPages(responseString);
                            loadVideoUpdates();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingView.setVisibility(View.VISIBLE);
                        retryLayout.setVisibility(View.GONE);
                    }
                }, 43200);
    }

    /**
     * Requests the video update data without caching and passes the parsed model to each page
     * fragment. A failure is ignored, so the pages keep whatever they had.
     */
    public void loadVideoUpdates() {
        RequestParams params = new RequestParams();
        params.put("cattype", "video");
        ApiClient.request(getActivity(), ApiClient.API_VIDEO_UPDATE, params,
                new JsonResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseString) {
                        VideoUpdateModel model = ApiClient.parseJson(responseString,
                                VideoUpdateModel.class);
                        for (int i = 0; i < pageFragments.size(); i++) {
                            // Safe to cast because setupPages adds only VideoPagerFragment
                            // objects.
                            VideoPagerFragment fragment = (VideoPagerFragment) pageFragments.get(i);
                            fragment.applyVideoUpdate(model);
                        }
                    }
                });
    }

    /**
     * Rebuilds the tab strip from categoryModel, clearing old children first so a reload doesn't
     * double the tabs. Each tab gets its index as view id, an equal share of the screen width, and
     * day or night colours chosen here, because theme callbacks that fired earlier found no tabs
     * to restyle.
     */
    private void buildCategoryTabs() {
        tabContainer.removeAllViews();
        int count = categoryModel.getData().size();
        columnScrollView.setup(getActivity(), screenWidth, tabContainer, columnLayout);
        if (count > 0) {
            // The count > 0 check keeps this from dividing by zero. For example, a 1080 px screen
            // with 4 categories gives 270 px per tab.
            tabWidth = screenWidth / count;
        }
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tabView = new TextView(getActivity());
            tabView.setTextAppearance(getActivity(),
                    R.style.top_category_scroll_view_item_text);
            tabView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
            tabView.setGravity(Gravity.CENTER);
            // The id is the tab's index (0 to count-1), so it doesn't collide with the R.id cases
            // handled in onClick; tab taps go to their own listener below.
            tabView.setId(i);
            tabView.setText(categoryModel.getData().get(i).getName());
            if (ThemeManager.isNightMode()) {
                tabView.setBackgroundResource(R.drawable.night_global_horizontal_item_bg);
                tabView.setTextColor(getResources()
                        .getColorStateList(R.color.night_top_category_scroll_text_color_day));
            } else {
                tabView.setBackgroundResource(R.drawable.global_horizontal_item_bg);
                tabView.setTextColor(getResources()
                        .getColorStateList(R.color.top_category_scroll_text_color_day));
            }
            // Restores the highlight for the previous selection when the tabs are rebuilt.
            if (selectedIndex == i) {
                tabView.setSelected(true);
            }
            // On a tap, marks only the tapped child as selected and moves the pager to its index;
            // the pager's onPageSelected then calls selectTab to scroll and re-mark.
            tabView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View childView = tabContainer.getChildAt(i);
                        if (childView != v) {
                            childView.setSelected(false);
                        } else {
                            childView.setSelected(true);
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            });

            tabContainer.addView(tabView, i, params);
        }
    }

    public boolean isFirstPage() {
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * Compares against the page list size; with no pages loaded, the size minus one is -1.
     */
    public boolean isLastPage() {
        return viewPager.getCurrentItem() == pageFragments.size() - 1;
    }

    /**
     * Records the index, scrolls the strip so the chosen tab is centred, and marks only that tab
     * as selected.
     */
    private void selectTab(int tab_position) {
        selectedIndex = tab_position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View checkView = tabContainer.getChildAt(tab_position);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // The offset puts the tab's centre at the screen's centre. For example, a tab at left
            // 540 with width 270 on a 1080 px screen gives 540 + 135 - 540 = 135.
            int i2 = l + k / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(i2, 0);
        }

        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            View checkView = tabContainer.getChildAt(j);
            boolean ischeck;
            if (j == tab_position) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * Creates one page per category; each page receives its index under "pos" and the whole raw
     * category response under "response".
     */
    private void setupPages(String data) {
        pageFragments.clear();
        int count = categoryModel.getData().size();
        for (int i = 0; i < count; i++) {
            Bundle mbundle = new Bundle();
            mbundle.putInt("pos", i);
            mbundle.putString("response", data);
            Fragment videofragment = new VideoPagerFragment();
            videofragment.setArguments(mbundle);
            pageFragments.add(videofragment);
        }
        FragmentListAdapter adapter = new FragmentListAdapter(
                getChildFragmentManager(), pageFragments);
        // The offscreen limit equals the page count, so every page is kept alive and each one can
        // receive updates from loadVideoUpdates.
        viewPager.setOffscreenPageLimit(count);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Keeps currentPage, the tab strip and selectedIndex in step with the pager, then logs an
        // analytics event. Only positions 0, 1 and 2 have labels; any other position logs nothing.
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            viewPager.setCurrentItem(position);
            selectTab(position);
            if (isFirstPage()) {
            }
            switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "VideoFragment", "娱乐");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "VideoFragment", "解说");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "VideoFragment", "赛事");
                break;
            }
        }
    };

    /**
     * Handles only the two banner buttons: the right one opens the download folder screen and logs
     * an event, the left one broadcasts tabHostAction.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.right_menu:
            ActivityNavigator.start(getActivity(), VideoDownloadManagerFolderActivity.class);
            MobclickAgent.onEvent(getActivity(), "VideoFragment", "离线下载");
            break;
        case R.id.left_menu:
            Intent intent = new Intent(tabHostAction);
            getActivity().sendBroadcast(intent);
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end tracking use the same "VideoFrament" name in onResume and onPause, so
        // the two calls pair up.
        MobclickAgent.onPageStart("VideoFrament"); //统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoFrament");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added here and removed in onStop, so theme changes reach this fragment
        // only while it is started.
        ThemeManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.removeListener(this);
    }

    /**
     * Restyles the banner and pager, then every tab that has already been built; with no tabs yet,
     * only the banner and pager change.
     */
    @Override
    public void onDayMode() {
        applyDayTheme();
        if (tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setBackgroundResource(R.drawable.global_horizontal_item_bg);
                ((TextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(
                        R.color.top_category_scroll_text_color_day));
            }
        }
    }

    /**
     * Applies the day drawables and colours to the banner, its two menu buttons, the title text
     * and the pager background.
     */
    private void applyDayTheme() {
        bannerView.setBackgroundResource(R.drawable.title_bg);
        bannerView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.global_btn_person_center);
        ((TextView) bannerView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(R.color.tv_white_ffffff));
        bannerView.findViewById(R.id.right_menu).setBackgroundResource(R.drawable.global_btn_video_download);
        viewPager.setBackgroundColor(getResources().getColor(R.color.tv_white_ffffff));
    }

    /**
     * The night counterpart of onDayMode, with the same two steps: banner and pager first, then
     * any built tabs.
     */
    @Override
    public void onNightMode() {
        applyNightTheme();
        if (tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setBackgroundResource(R.drawable.night_global_horizontal_item_bg);
                ((TextView) tabContainer.getChildAt(i)).setTextColor(getResources().getColor(
                        R.color.night_top_category_scroll_text_color_day));
            }
        }
    }

    /**
     * Applies the night drawables and colours to the same views that applyDayTheme styles.
     */
    private void applyNightTheme() {
        bannerView.setBackgroundResource(R.drawable.night_title_bg);
        bannerView.findViewById(R.id.left_menu).setBackgroundResource(R.drawable.night_global_btn_person_center);
        ((TextView) bannerView.findViewById(R.id.cattype)).setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
        bannerView.findViewById(R.id.right_menu).setBackgroundResource(R.drawable.night_global_btn_video_download);
        viewPager.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
    }
}
