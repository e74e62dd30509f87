/*
 * Hosts a three-page match area screen (info, pick/ban, match history) in a ViewPager with a
 * custom tab bar, and offers a screenshot-and-share flow. onCreate builds the three fragments with
 * the launching intent's extras, then setupViews wires the toolbar, pager and tabs. Tapping the
 * function icon checks storage permissions, then generateScreenshot runs
 * MatchAreaShareImageGenerator on an io thread and passes its result to MatchAreaShareConsumer on
 * the main thread. The activity shares compositeDisposable and shareImage with those helpers, and
 * onDestroy disposes the one and recycles the other's bitmap.
 */
package com.pelrodex.lol.match.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;
import app.device.StoragePermissionUtil;

import com.evvenix.share.OnSharePlatformClickListener;
import com.evvenix.share.SharePlatformDialog;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.fragment.MatchAreaBpFragment;
import com.pelrodex.lol.match.fragment.MatchAreaInfoFragment;
import com.pelrodex.lol.match.fragment.TournamentHistoryFragment;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchAreaActivity extends BaseActivity {
  private MatchAreaInfoFragment infoFragment;
  private MatchAreaBpFragment bpFragment;
  private TournamentHistoryFragment historyFragment;
  private List<Fragment> fragmentList;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  private TabLayout.OnTabSelectedListener tabSelectedListener;
  String title;
  String tournamentId;
  private TextView titleView;
  private CompositeDisposable compositeDisposable;
  private ImageView backView;
  private SharePlatformDialog shareDialog;
  ImageView funcButton;
  LoadingDialog loadingDialog;
  ShareImagePathBean shareImage = new ShareImagePathBean();
  /**
   * One listener serves both toolbar icons and dispatches on the clicked view's id; any other id
   * is ignored.
   */
  private View.OnClickListener onClickListener = view -> {
    if (view.getId() == R.id.iv_back) {
      finish();
    } else if (view.getId() == R.id.iv_func) {
      onScreenshotClick();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lol_activity_match_area);
    // Created before any click can reach generateScreenshot, which adds its subscription here.
    compositeDisposable = new CompositeDisposable();
    loadingDialog = new LoadingDialog(this);
    initTabSelectedListener();
    Intent intent = getIntent();
    infoFragment = new MatchAreaInfoFragment();
    bpFragment = new MatchAreaBpFragment();
    historyFragment = new TournamentHistoryFragment();
    // All three fragments receive the same extras Bundle. When the intent is null they get no
    // arguments and title stays null, so the title view is set to null text.
    if (intent != null) {
      title = intent.getStringExtra("param_arg2");
      tournamentId = intent.getStringExtra("param_arg1");
      Bundle bundle = intent.getExtras();
      infoFragment.setArguments(bundle);
      bpFragment.setArguments(bundle);
      historyFragment.setArguments(bundle);
    }
    // The list order fixes the page indexes 0, 1 and 2, which captureScreenshotBitmap's switch and
    // setupTabs' name array both depend on.
    fragmentList = new ArrayList<>();
    fragmentList.add(infoFragment);
    fragmentList.add(bpFragment);
    fragmentList.add(historyFragment);
    // Must run after the listener is created and the list is filled, because setupViews registers
    // tabSelectedListener and hands fragmentList to the adapter.
    setupViews();
  }

  // Screenshots need storage access; ask for it first when not yet granted.
  private void onScreenshotClick() {
    String[] permission =
        {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    // The screenshot starts only when both permissions are already granted. Otherwise the dialog's
    // accept button receives the same permission array, and the analytics event is logged only on
    // the granted path.
    if (!StoragePermissionUtil.checkPermissions(this, permission)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage("截图功能需请求本地存储权限");
      builder.setPositiveButton("同意", new ScreenshotPermissionListener(this, permission));
      builder.setNegativeButton("不允许", new MatchAreaNoPermissionListener(this));
      builder.show();
    } else {
      MatchAreaActivity.this.generateScreenshot();
      Analytics.onEvent(this, "c_fx_lol_alone_match_details_page_screenshots");
    }
  }

  private void initTabSelectedListener() {
    tabSelectedListener = new MatchAreaTabListener(this);
  }

  /**
   * Package-private so the helper classes in this package can start a capture.
   */
  final void generateScreenshot() {
    loadingDialog.setMessage("生成截图中");
    loadingDialog.show();
    // The loading dialog is shown before subscribing and is not dismissed here.
    compositeDisposable.add(Observable.create(new MatchAreaShareImageGenerator(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MatchAreaShareConsumer(this), new MatchAreaErrorConsumer(this)));
  }

  private void setupTabs() {
    String[] tabNames = { "信息概览", "出场/被禁", "比赛记录" };
    // After setupWithViewPager this equals the adapter's page count, three here, matching the
    // three entries in tabNames. A fourth tab would index past the array.
    int tabCount = tabLayout.getTabCount();

    for (int i = 0; i < tabCount; i++) {
        View tabView = LayoutInflater.from(MatchAreaActivity.this).inflate(R.layout.lol_tab_item_h44dp, null);
        TextView tab_tv = tabView.findViewById(R.id.tab_tv);
        ImageView tab_img = tabView.findViewById(R.id.tab_img);
        // Tab 0 starts selected, so it alone gets the t_7 colour and a visible indicator image.
        // The other tabs get t_1 with the image hidden.
        if (i == 0) {
            ThemeUtils.setTextThemeColor(R.attr.t_7, tab_tv);
            tab_img.setVisibility(View.VISIBLE);
        } else {
            ThemeUtils.setTextThemeColor(R.attr.t_1, tab_tv);
            tab_img.setVisibility(View.GONE);
        }
        tab_tv.setText(tabNames[i]);//设置tab名称
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        ((View) tab.view).setBackgroundColor(ContextCompat.getColor(MatchAreaActivity.this, R.color.transparent));
        if (tab != null) {
            tab.setCustomView(tabView);//设置自定义View
        }
    }
  }

  private void setupViews() {
    backView = findViewById(R.id.iv_back);
    backView.setOnClickListener(onClickListener);
    titleView = findViewById(R.id.tv_title);
    titleView.setText(title);
    funcButton = findViewById(R.id.iv_func);
    funcButton.setVisibility(View.VISIBLE);
    funcButton.setImageResource(R.drawable.lol_sc_screenshot_ic);
    funcButton.setOnClickListener(onClickListener);
    viewPager = findViewById(R.id.match_area_view_pager);
    tabLayout = findViewById(R.id.match_area_tab_layout);
    // The adapter receives the same list instance built in onCreate.
    FragmentUpdateAdapter adapter = new FragmentUpdateAdapter(getSupportFragmentManager(),(ArrayList)fragmentList);
    viewPager.setAdapter(adapter);
    // With three pages, a limit of 2 keeps every page's fragment alive from any position. This
    // keeps the fragment views available when a screenshot is taken.
    viewPager.setOffscreenPageLimit(2);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    // Creates the default tabs from the adapter, so setupTabs has to run afterwards to replace
    // them with custom views.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
    setupTabs();
  }

  final void showShareDialog() {
    // Built on first use and reused afterwards. It holds a single save-image entry.
    if (shareDialog == null) {
      List<PlatformDetailBean> platformDetailBeanList = new ArrayList<>();
      PlatformDetailBean platformDetailBean_saveImage = new PlatformDetailBean();
      platformDetailBean_saveImage.setNameCh("保存图片");
      platformDetailBean_saveImage.setPlatformIcon(R.drawable.lol_bcjt_ic);
      platformDetailBeanList.add(platformDetailBean_saveImage);
      shareDialog = new SharePlatformDialog(this);
      shareDialog.setPlatformList(platformDetailBeanList);
      shareDialog.setOnPlatformClickListener(shareItemListener);
    }
    shareDialog.show();
  }

  private OnSharePlatformClickListener shareItemListener = new ShareItemClickListener(this);

  // Combines the tab bar and the current page's view into one watermarked bitmap.
  final Bitmap captureScreenshotBitmap() {
    // The tab bar is always the first view captured. Page 0 adds the info fragment's visible view
    // and page 1 adds the pick/ban content view. On page 2 (history), or when a fragment returns
    // null, the bitmap holds only the tab bar.
    View fstScreenView = null;
    List<View> fstScreenViewList = new ArrayList<>();
    fstScreenViewList.add(tabLayout);
    int position = viewPager.getCurrentItem();
    switch (position) {
      case 0:
        fstScreenView = infoFragment.getVisibleView();
        break;
      case 1:
        fstScreenView = bpFragment.getContentView();
        break;
      default:
        break;
    }
    if (fstScreenView != null) {
      fstScreenViewList.add(fstScreenView);
    }
    // The watermark is decoded from resources again on every capture.
    Bitmap bitmap = SystemUtil2.captureViewsToBitmap(fstScreenViewList, BitmapFactory.decodeResource(getResources(), R.drawable.watermark));
    return bitmap;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing stops delivery of a screenshot still in progress, so the consumers are not called
    // after destruction.
    compositeDisposable.dispose();
    // Guards against recycling a bitmap twice.
    if (shareImage.getBitmap() != null && !shareImage.getBitmap().isRecycled()) {
      shareImage.getBitmap().recycle();
    }
  }
}
