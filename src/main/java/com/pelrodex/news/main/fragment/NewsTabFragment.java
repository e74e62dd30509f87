/*
 * Runs the news screen's tab strip and a ViewPager of NewsListFragment pages, one page per
 * selected game tab supplied by SelectGamePresenter. onCreate builds the listeners and registers
 * the presenter view and EventBus. onViewCreated wires the adapter and listeners, then asks the
 * presenter for tabs; its answer arrives through dataListener, which builds or reconciles the
 * pages, rebuilds the tabs and recolours the header. Scroll events from this pager and from the
 * current page's inner pager cross-fade two stacked arc views between page colours. The page's
 * list-scroll callback fades the whole header between a light and a dark look, with
 * currentPosition and alphaProgress as the main shared state.
 */
package com.pelrodex.news.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import app.device.Analytics;
import app.device.PreferenceStore;
import com.pelrodex.news.R;
import com.pelrodex.news.event.NewsTabEvent;
import com.pelrodex.news.games.activity.EditGamesActivity;
import com.pelrodex.news.feed.callback.OnTabIndexListener;
import com.pelrodex.news.feed.callback.OnSelectedGamesListener;
import com.pelrodex.news.feed.callback.SelectGamePresenter;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.news.main.view.ArcDownwardView;
import com.pelrodex.news.main.view.ScrollTabLayout;
import com.pelrodex.news.search.view.NewsSearchActivity;
import com.pelrodex.router.event.LoginEvent;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsTabFragment extends BaseFragment<SelectGamePresenter> {
  private ViewPager viewPager;
  private ScrollTabLayout tabLayout;
  private ImageView moreImage;
  private View tabTipsView;
  private FragmentUpdateAdapter adapter;
  private ArcDownwardView backArcView;
  private ArcDownwardView frontArcView;
  private int screenWidth;
  private TextView titleView;
  private ImageView searchImage;
  private FrameLayout fullLayout;

  /**
   * Pages in pager order, one per tab bean with a non-empty id; the adapter is built over this
   * same list, so it is cleared and refilled in place rather than replaced.
   */
  private List<NewsListFragment> fragments;
  /**
   * Latest result of presenter.getSelectedTabs(), indexed by tab and page position.
   */
  List<NewsTabBean> tabs;

  /**
   * Colour returned by the current page's initPresenter(); leftColor and rightColor hold the
   * neighbouring pages' colours for the back arc.
   */
  private int currentColor;
  private int rightColor;
  private int leftColor;

  /**
   * Baseline pixel offset for the current scroll position; -1 means no baseline yet, and the next
   * scroll event only sets it to 0 or screenWidth.
   */
  private float lastOffset = -1.0f;
  /**
   * True while the back arc shows rightColor and false while it shows leftColor, so the colour is
   * set once per direction change and not on every scroll event.
   */
  private boolean backColorChanged;
  /**
   * Position seen by the last scroll event; reset to -1 on idle so the next drag takes a fresh
   * baseline.
   */
  private int lastPosition = -1;
  int currentPosition = -1;
  /**
   * -1 until the first list-scroll callback; 1 means list at top (light header), 0 means scrolled
   * past scrollThreshold (dark header), and values in between mean the header is fading.
   */
  private float alphaProgress = -1.0f;

  /**
   * 30dp converted to pixels; the list scroll distance over which the header fades from 1 to 0.
   */
  private float scrollThreshold;
  /**
   * Set once a drag or settle has refreshed header colours, so a settle that follows a drag does
   * not refresh them again.
   */
  private boolean pageScrolling;
  /**
   * Tab id to reselect when the tabs are rebuilt; also claimed by the first bean flagged selected
   * when empty.
   */
  private String selectedTabId;
  /**
   * Screen x of tabTipsView, measured on first use; 0 means not yet measured.
   */
  private int tipsLeftX;
  /**
   * The tab_tips view of a tab whose bean has a red dot, or null when none does.
   */
  private View redDotView;


  private TabLayout.OnTabSelectedListener tabSelectedListener;
  private ScrollTabLayout.ScrollListener tabScrollListener;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private ViewPager.SimpleOnPageChangeListener simplePageListener;
  private OnTabIndexListener fragmentListener;
  private View.OnClickListener clickListener;
  private OnSelectedGamesListener dataListener;

  @Override
  protected Class getPresenterClass() {
    return SelectGamePresenter.class;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.news_fragment_tab, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewPager = view.findViewById(R.id.news_viewpager);
    tabLayout = view.findViewById(R.id.news_tab);
    moreImage = view.findViewById(R.id.news_tab_more);
    tabTipsView = view.findViewById(R.id.news_tab_tips);
    backArcView = view.findViewById(R.id.news_back_view);
    frontArcView = view.findViewById(R.id.news_front_view);
    searchImage = view.findViewById(R.id.search_action);
    titleView = view.findViewById(R.id.news_tab_title);
    fullLayout = view.findViewById(R.id.news_full_layout);

    // The adapter holds the same list object as fragments, so later mutations plus
    // notifyDataSetChanged() update the pager.
    adapter = new FragmentUpdateAdapter(getChildFragmentManager(), fragments);

    viewPager.setAdapter(adapter);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    // Passing false for autoRefresh stops TabLayout from refilling tabs from the adapter;
    // buildTabs adds the custom tab views itself.
    tabLayout.setupWithViewPager(viewPager, false);
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
    tabLayout.setTabLayoutScrollListener(tabScrollListener);
    viewPager.addOnPageChangeListener(pageChangeListener);
    searchImage.setOnClickListener(clickListener);
    view.findViewById(R.id.news_tab_more_layout).setOnClickListener(clickListener);
    // The result comes back through dataListener, registered in onCreate.
    presenter.loadGameTabs(true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setView, otherwise a null dataListener would be passed. The
    // other listeners must also exist before onViewCreated attaches them.
    initListeners();
    // The presenter reports loaded tabs to this listener via onHasSelectedGames.
    presenter.setView(dataListener);
    EventBus.getDefault().register(this);
    screenWidth = ScreenUtil2.getScreenWidth(activity);
    fragments = new ArrayList<>();
    // For example, at a density of 3 this gives 90px, the dy at which the header is fully faded.
    scrollThreshold = ScreenUtil2.dpToPx(30.0F, activity);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (null == fragments) {
      return;
    }
    // Only the page currently shown receives the forwarded result.
    if (fragments.size() <= currentPosition) {
      return;
    }
    NewsListFragment f = fragments.get(currentPosition);
    if (null == f) {
      return;
    }
    f.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    // Removes the "first_start_game" preference when the presenter reports a first start.
    if (presenter.getFirstStartGame()) {
      PreferenceStore.remove("first_start_game");
    }
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent evt) {
    if (null == evt) {
      return;
    }
    if (!evt.isSuccess()) {
      return;
    }
    if (null == presenter) {
      return;
    }
    // A successful login reloads the tab list with false; the result again arrives in
    // dataListener.
    presenter.loadGameTabs(false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTabChanged(NewsTabEvent evt) {
    if (null == evt) {
      return;
    }
    selectedTabId = evt.getSelectedTabId();
    // A selection request only moves to an existing tab and skips rebuilding.
    if (!TextUtils.isEmpty(selectedTabId)) {
      selectTabById(selectedTabId);
      return;
    }
    List<NewsTabBean> add = evt.getAddTabList();
    if (null == add) {
      return;
    }
    if (add.isEmpty()) {
      return;
    }
    // Remembers the tab shown now so buildTabs can reselect it after the list changes.
    if (null != tabs && currentPosition >= 0) {
      selectedTabId = tabs.get(currentPosition).getId();
    }
    // The presenter must hold the new list first, because reloadFragments and buildTabs both read
    // it from getSelectedTabs().
    presenter.setTabs(add);
    reloadFragments();
    buildTabs();
  }

  private void loadFragments() {
    fragments.clear();
    // Beans that are null or have an empty id get no page.
    tabs = presenter.getSelectedTabs();
    if (null == tabs) {
      return;
    }
    if (tabs.size() == 0) {
      return;
    }
    for (NewsTabBean bean : tabs) {
      if (null == bean) {
        continue;
      }
      String id = bean.getId();
      String alias = bean.getGame_aliases();
      if (TextUtils.isEmpty(id)) {
        continue;
      }
      NewsListFragment fragment = new NewsListFragment();
      Bundle bundle = new Bundle();
      bundle.putString("param_id", id);
      bundle.putString("param_game_alias", alias);
      fragment.setArguments(bundle);
      // The go-top callback is fragmentListener, which drives the header fade from list scrolling.
      fragment.setGoTopCallback(fragmentListener);
      fragments.add(fragment);
    }
    // adapter is null if this runs before onViewCreated has created it.
    if (null != adapter) {
      adapter.notifyDataSetChanged();
    }
    // The limit equals the page count, so every page stays attached rather than being rebuilt when
    // off screen.
    viewPager.setOffscreenPageLimit(fragments.size());
  }

  /**
   * Only acts on a tab that still has its red dot, so commitRedDot is sent once per tab. Afterwards
   * redDotView is picked again from beans still flagged selected, and the last match wins.
   */
  private void markTabRead(int position) {
    if (null == tabs) {
      return;
    }
    if (position >= tabs.size()) {
      return;
    }
    NewsTabBean bean = tabs.get(position);
    if (null == bean) {
      return;
    }
    if (!bean.isIs_reddot()) {
      return;
    }
    bean.setIs_reddot(false);
    presenter.commitRedDot(bean.getId());
    redDotView = null;
    for (int i = 0; i < tabs.size(); i++) {
      NewsTabBean b = tabs.get(i);
      if (null == b) {
        continue;
      }
      if (!b.isIs_selected()) {
        continue;
      }
      // Stops once the index runs past the strip's child views.
      if (i >= tabLayout.getChildCount()) {
        break;
      }
      View tab = tabLayout.getChildAt(i);
      redDotView = tab.findViewById(R.id.tab_tips);
    }
    // The strip-level tip is updated against whichever redDotView the loop left, hidden when it is
    // null.
    updateRedDotVisibility();
  }

  private void updateTabColors(int textColor, int textSelectedColor, int image) {
    // The selected tab gets textSelectedColor, every other tab textColor, and all tabs get the
    // same indicator image.
    int position = tabLayout.getSelectedTabPosition();
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (null != tab) {
        // Custom views come from buildTabs, which gives each tab one holding tab_tv and tab_img.
        View custom = tab.getCustomView();
        TextView tv = custom.findViewById(R.id.tab_tv);
        ImageView img = custom.findViewById(R.id.tab_img);
        img.setImageResource(image);
        if (i == position) {
          tv.setTextColor(textSelectedColor);
        } else {
          tv.setTextColor(textColor);
        }
      }
    }
  }

  /**
   * 更新顶部弧形背景颜色
   * @param force 为 true 时左右颜色取自当前列表页，否则取自相邻列表页
   */
  private void updateHeaderColors(boolean force) {
    if (currentPosition < 0) {
      return;
    }
    NewsListFragment fragment = fragments.get(currentPosition);
    // The value returned by initPresenter() is used as this page's header colour.
    currentColor = fragment.initPresenter();
    // Mid-fade the front arc keeps the fade alpha; otherwise it is drawn fully opaque.
    if (alphaProgress >= 0 && alphaProgress < 1) {
      frontArcView.setAlpha(alphaProgress);
    } else {
      frontArcView.setAlpha(1);
    }
    frontArcView.setChangeBackColor(currentColor);
    // Without force the neighbours' colours come straight from the adjacent pages; with force they
    // come from the current page's own next and previous tab colours, which is the case for its
    // inner pager.
    if (!force) {
      int next = currentPosition + 1;
      if (next < fragments.size()) {
        NewsListFragment rightFragment = fragments.get(next);
        rightColor = rightFragment.initPresenter();
      }
      int pre = currentPosition - 1;
      if (pre >= 0) {
        NewsListFragment preFragment = fragments.get(pre);
        leftColor = preFragment.initPresenter();
      }
    } else {
      rightColor = fragment.getNextTabColor();
      leftColor = fragment.getPreviousTabColor();
    }
    // Outside a fade the back arc is hidden (alpha 0) until a drag cross-fades it in.
    if (alphaProgress >= 0 && alphaProgress < 1) {
      backArcView.setAlpha(alphaProgress);
    } else {
      backArcView.setAlpha(0);
    }
    backArcView.setChangeBackColor(rightColor);
    // Marks the back arc as showing rightColor, which updateScrollColor checks before switching
    // sides.
    backColorChanged = true;
  }

  /**
   * 根据滑动方向切换背景弧形颜色，并做前后两层的透明度过渡
   */
  private synchronized void updateScrollColor(int position, float positionOffset, float positionOffsetPixels) {

    // A new position discards the old baseline.
    if (lastPosition != position) {
      lastOffset = -1f;
      lastPosition = position;
    }
    // The first event only sets the baseline: with screenWidth 1080, an offset of 700px gives 1080
    // and 300px gives 0, and no colours change.
    if (lastOffset < 0) {
      if (positionOffsetPixels > screenWidth / 2) {
        lastOffset = screenWidth;
      } else {
        lastOffset = 0f;
      }
      return;
    }

    // lastOffset is not updated after the baseline, so direction is measured from where this
    // position's scroll started; a growing offset means moving toward the right page.
    if (lastOffset < positionOffsetPixels) {
      if (!backColorChanged) {
        backArcView.setChangeBackColor(rightColor);
        backColorChanged = true;
      }
      if (alphaProgress >= 0 && alphaProgress < 1) { //头部正随列表滚动渐变时不处理
        return;
      }
      // Cross-fade: at offset 0.25 the front arc gets alpha 0.75 and the back arc 0.25.
      if (positionOffset < 1 && positionOffset > 0) {
        frontArcView.setAlpha(1 - positionOffset);
        backArcView.setAlpha(positionOffset);
      }
    } else if (lastOffset > positionOffsetPixels) {
      if (backColorChanged) {
        backArcView.setChangeBackColor(leftColor);
        backColorChanged = false;
      }

      if (alphaProgress >= 0 && alphaProgress < 1) { //头部正随列表滚动渐变时不处理
        return;
      }
      if (positionOffset < 1 && positionOffset > 0) {
        frontArcView.setAlpha(positionOffset);
        backArcView.setAlpha(1 - positionOffset);
      }
    }
  }

  /**
   * 重新加载资讯列表
   */
  private void reloadFragments() {
    tabs = presenter.getSelectedTabs();
    List<NewsListFragment> _fs = new ArrayList<>();
    for (int i = 0; i < tabs.size(); i++) {
      NewsTabBean b = tabs.get(i);
      if (null == b) {
        continue;
      }
      String id = b.getId();
      String alias = b.getGame_aliases();
      if (TextUtils.isEmpty(id)) {
        continue;
      }
      // A page whose param_id matches is reused, keeping its state; otherwise a new page is
      // created with the same arguments loadFragments uses.
      boolean finded = false;
      for (NewsListFragment f : fragments) {
        Bundle bundle = f.getArguments();
        if (null == bundle) {
          continue;
        }
        if (id.equals(bundle.getString("param_id"))) {
          _fs.add(f);
          finded = true;
          break;
        }
      }
      if (!finded) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_id", id);
        bundle.putString("param_game_alias", alias);
        fragment.setArguments(bundle);
        fragment.setGoTopCallback(fragmentListener);
        _fs.add(fragment);
      }
    }
    // Replaced in place because the adapter holds this exact list.
    fragments.clear();
    fragments.addAll(_fs);
    adapter.notifyDataSetChanged();
    viewPager.setOffscreenPageLimit(fragments.size());
  }

  private void setFragmentUserVisible(int position, boolean visible) {
    if (null == fragments) {
      return;
    }
    int cc = fragments.size();
    if (position >= cc) {
      return;
    }
    NewsListFragment f = fragments.get(position);
    // Autoplay is enabled only on the target page when visible, and the two neighbours are
    // switched off.
    f.setAutoPlay(visible);
    if (position + 1 < cc) {
      fragments.get(position + 1).setAutoPlay(false);
    }
    if (position - 1 >= 0) {
      fragments.get(position - 1).setAutoPlay(false);
    }
  }

  private void selectTabById(String id) {
    if (null == tabs) {
      return;
    }
    if (tabs.isEmpty()) {
      return;
    }
    for (int i = 0; i < tabs.size(); i++) {
      NewsTabBean bb = tabs.get(i);
      if (null == bb) {
        continue;
      }
      if (id.equals(bb.getId())) {
        // Selecting the current tab again does nothing.
        if (i == currentPosition) {
          return;
        }
        currentPosition = i;
        // Jumps without animation, then refreshes the page as onPageSelected would.
        viewPager.setCurrentItem(currentPosition, false);
        refreshCurrentFragment();
        return;
      }
    }
  }

  /**
   * 上报统计点击事件
   */
  private void reportTabClick(int position) {
    if (null == tabs) {
      return;
    }
    if (position >= tabs.size()) {
      return;
    }
    NewsTabBean bean = tabs.get(position);
    if (null == bean) {
      return;
    }
    // Only the tab with id "0" is reported, using the localized recommend-tab string as the event
    // name.
    if ("0".equals(bean.getId())) {
      String text = getResources().getString(R.string.news_list_recommend_tab);
      Analytics.onEvent(activity, text);
    }
  }
  private void buildTabs() {
    tabs = presenter.getSelectedTabs();
    if (null == tabs) {
      return;
    }
    if (tabs.size() == 0) {
      return;
    }
    int p = 0; //默认选择页，"推荐"优先显示，除"推荐"外选第一个
    int cc = tabs.size();
    if ("0".equals(tabs.get(0).getId())) { //第一个是推荐
      if (tabs.size() > 1) {
        p = 1;
      }
    }

    // All tabs are removed and rebuilt; redDotView is recomputed during the loop.
    tabLayout.removeAllTabs();
    redDotView = null;
    for (int i = 0; i < cc; i++) {
      NewsTabBean b = tabs.get(i);
      if (null == b) {
        continue;
      }
      String id = b.getId();
      if (TextUtils.isEmpty(id)) {
        continue;
      }
      View view = LayoutInflater.from(activity).inflate(R.layout.news_item_tab, null);
      TextView textView = view.findViewById(R.id.tab_tv);
      ImageView imageView = view.findViewById(R.id.tab_img);
      View tipsView = view.findViewById(R.id.tab_tips);
      String txt = b.getName();
      if (TextUtils.isEmpty(txt)) {
        txt = "--";
      }
      textView.setText(txt);

      TextPaint tp = textView.getPaint();
      // The first bean flagged selected claims selection only when no selectedTabId is set, and
      // its flag is cleared so it is used once.
      if (b.isIs_selected() && TextUtils.isEmpty(selectedTabId)) {
        selectedTabId = id;
        b.setIs_selected(false);
        tp.setFakeBoldText(true);
        imageView.setVisibility(View.VISIBLE);
        // When alphaProgress is strictly between or at 1 (neither 0 nor -1) the header is light,
        // so white text and bar are used; otherwise dark ones.
        if (alphaProgress != 0 && alphaProgress != -1) {
          textView.setTextColor(getResources().getColor(R.color.t_4));
          imageView.setImageResource(R.drawable.tab_item_bar_white);
        } else {
          textView.setTextColor(getResources().getColor(R.color.t_3));
          imageView.setImageResource(R.drawable.tab_item_bar_black);
        }
      } else {
        tp.setFakeBoldText(false);
        imageView.setVisibility(View.INVISIBLE);
        if (alphaProgress != 0 && alphaProgress != -1) {
          textView.setTextColor(getResources().getColor(R.color.t_4));
        } else {
          textView.setTextColor(getResources().getColor(R.color.t_6));
        }
      }
      // A tab matching selectedTabId overrides the default p; p is the index in tabs.
      if (id.equals(selectedTabId)) {
        p = i;
      }
      // When several tabs have red dots, redDotView ends as the last of them.
      if (b.isIs_reddot()) {
        tipsView.setVisibility(View.VISIBLE);
        redDotView = tipsView;
      } else {
        tipsView.setVisibility(View.GONE);
      }

      TabLayout.Tab tab = tabLayout.newTab();
      tab.setCustomView(view);
      tabLayout.addTab(tab);
    }
    // currentPosition is set before refreshCurrentFragment, which reads it.
    currentPosition = p;
    viewPager.setCurrentItem(p, false);
    refreshCurrentFragment();
    updateRedDotVisibility();
  }

  void updateRedDotVisibility() {
    // With no red-dot tab, or one not shown, the strip-level tip is hidden.
    if (null == redDotView) {
      tabTipsView.setVisibility(View.GONE);
      return;
    }
    if (redDotView.getVisibility() != View.VISIBLE) {
      tabTipsView.setVisibility(View.GONE);
      return;
    }
    // The first call only measures the tip's screen x and shows it.
    if (tipsLeftX == 0) {
      int[] location = new int[2];
      tabTipsView.getLocationOnScreen(location);
      tipsLeftX = location[0];
      tabTipsView.setVisibility(View.VISIBLE);
      return;
    }
    int[] location = new int[2];
    redDotView.getLocationOnScreen(location);
    // With tipsLeftX 900, a red dot at x 400 hides the tip and one at x 950 shows it.
    if (location[0] < tipsLeftX) {
      tabTipsView.setVisibility(View.GONE);
    } else {
      tabTipsView.setVisibility(View.VISIBLE);
    }
  }

  private void refreshCurrentFragment() {
    if (null == fragments) {
      return;
    }
    if (currentPosition < 0) {
      return;
    }
    if (currentPosition >= fragments.size()) {
      return;
    }
    NewsListFragment f = fragments.get(currentPosition);
    // The current page gets simplePageListener, so its inner pager also drives header colours,
    // with force true.
    f.setPageChangeListener(simplePageListener);
    f.setGoTopCallback(fragmentListener);
    f.onTabVisible();
    // The tab with id "0" gets a different page background from the others.
    if ("0".equals(f.getTabId())) {
      fullLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
    } else {
      fullLayout.setBackgroundColor(getResources().getColor(R.color.b_2));
    }
  }

  private void initListeners() {
    clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int id = view.getId();
        String text;
        if (R.id.news_tab_more_layout == id) {
          text = getResources().getString(R.string.news_edit_game);
          Analytics.onEvent(activity, text);
          ActivityUtil.startActivity(activity, EditGamesActivity.class);
        } else if (R.id.search_action == id) {
          text = activity.getResources().getString(R.string.news_search_action);
          Analytics.onEvent(activity, text);
          // Search opens in the current tab's context when there is one, otherwise without it.
          NewsTabBean tabBean = (null == tabs || currentPosition < 0 || currentPosition >= tabs.size()) ? null : tabs.get(currentPosition);
          if (null == tabBean) {
            ActivityUtil.startActivity(activity, NewsSearchActivity.class);
          } else {
            NewsSearchActivity.start(getActivity(), tabBean.getId(), tabBean.getGame_aliases());
          }
        }
      }
    };

    tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (null != view) {
          TextView tabText = view.findViewById(R.id.tab_tv);
          ImageView tabImg = view.findViewById(R.id.tab_img);
          tabImg.setVisibility(View.VISIBLE);
          View tipsView = view.findViewById(R.id.tab_tips);
          tipsView.setVisibility(View.GONE);
          TextPaint tp = tabText.getPaint();
          tp.setFakeBoldText(true);
          // Text colour is changed only while the header is dark (alphaProgress 0 or -1); in the
          // light state all tabs keep white text.
          if (alphaProgress == 0 || alphaProgress == -1) {
            tabText.setTextColor(getResources().getColor(R.color.t_3));
          }
        }
        int position = tab.getPosition();
        // Clears the tab's red dot if it has one, then reports the click.
        markTabRead(position);
        reportTabClick(position);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (null != view) {
          TextView tabText = view.findViewById(R.id.tab_tv);
          ImageView tabImg = view.findViewById(R.id.tab_img);
          tabImg.setVisibility(View.INVISIBLE);
          TextPaint tp = tabText.getPaint();
          tp.setFakeBoldText(false);
          if (alphaProgress == 0 || alphaProgress == -1) {
            tabText.setTextColor(getResources().getColor(R.color.t_6));
          }
        }
        int position = tab.getPosition();
        // The page being left stops autoplay.
        setFragmentUserVisible(position, false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    };

    tabScrollListener = new ScrollTabLayout.ScrollListener() {
      @Override
      public void onScrolled(int xStart, int yStart, int x, int y) {
        // Scrolling the tab strip moves the red dot, so the tip's visibility is checked again.
        updateRedDotVisibility();
      }
    };

    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateScrollColor(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        currentPosition = position;
        // Hooks the new page's listeners and background as soon as it is selected.
        refreshCurrentFragment();
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        int position = viewPager.getCurrentItem();
        // On idle the shown page may autoplay, neighbour colours are refreshed from adjacent
        // pages, and lastPosition resets so the next drag takes a new baseline.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          setFragmentUserVisible(position, true);
          updateHeaderColors(false);
          lastPosition = -1;
          pageScrolling = false;
        } else {
          setFragmentUserVisible(position, false);
          if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            updateHeaderColors(false);
            pageScrolling = true;
          } else if (ViewPager.SCROLL_STATE_SETTLING == state) {
            // A settle with no drag before it refreshes colours once.
            if (!pageScrolling) {
              updateHeaderColors(false);
              pageScrolling = true;
            }
          }
        }
      }
    };

    simplePageListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        updateScrollColor(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        int position = viewPager.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          // Same flow as pageChangeListener, but colours come from the current page's own
          // neighbour colours (force true) and autoplay is untouched.
          updateHeaderColors(true);
          lastPosition = -1;
          pageScrolling = false;
        } else if (ViewPager.SCROLL_STATE_DRAGGING == state) {
          updateHeaderColors(true);
          pageScrolling = true;
        } else if (ViewPager.SCROLL_STATE_SETTLING == state) {
          if (!pageScrolling) {
            updateHeaderColors(true);
            pageScrolling = true;
          }
        }
      }
    };

    fragmentListener = new OnTabIndexListener() {
      @Override
      public void onTabIndexChanged(int dy) {
        // With scrollThreshold 90px, dy 0 gives 1, dy 45 gives 0.5 and dy 90 or more gives 0 or
        // less.
        float progress = 1 - (float)dy / scrollThreshold;
        // At the top with no colour yet, the header colours are loaded first.
        if (progress == 1 && currentColor == 0) {
          updateHeaderColors(true);
        }
        // Mid-fade both arcs follow progress, and the light or dark switch below is skipped.
        if (progress > 0 && progress < 1) {
          backArcView.setAlpha(progress);
          frontArcView.setAlpha(progress);
          alphaProgress = progress;
          return;
        }
        if (progress <= 0) {
          // The dark look is applied once; repeated callbacks at or past the threshold return
          // early.
          if (alphaProgress == 0) {
            return;
          }
          alphaProgress = 0;
          titleView.setTextColor(getResources().getColor(R.color.t_11));
          updateTabColors(getResources().getColor(R.color.t_6), getResources().getColor(R.color.t_3), R.drawable.tab_item_bar_black);
          moreImage.setImageResource(R.drawable.news_screen_p);
          searchImage.setImageResource(R.drawable.news_search_ic);
          backArcView.setAlpha(0);
          frontArcView.setAlpha(0);
        } else if (progress >= 1) {
          // The light look is likewise applied once on reaching the top.
          if (alphaProgress == 1) {
            return;
          }
          alphaProgress = 1;
          titleView.setTextColor(getResources().getColor(R.color.t_4));
          updateTabColors(getResources().getColor(R.color.t_4), getResources().getColor(R.color.t_4), R.drawable.tab_item_bar_white);
          moreImage.setImageResource(R.drawable.news_screen_d);
          searchImage.setImageResource(R.drawable.news_search_white);
          backArcView.setAlpha(1);
          frontArcView.setAlpha(1);
        }
      }
    };

    dataListener = new OnSelectedGamesListener() {
      @Override
      public void onHasSelectedGames(boolean hasData) {
        if (!hasData) {
          return;
        }
        // The first result builds pages from scratch; later results reconcile by id so existing
        // pages are kept.
        if (null == fragments || fragments.size() == 0) {
          loadFragments();
        } else {
          reloadFragments();
        }
        buildTabs();
        // Runs after buildTabs has set currentPosition, which updateHeaderColors needs to be
        // non-negative.
        updateHeaderColors(false);
      }
    };
  }
}
