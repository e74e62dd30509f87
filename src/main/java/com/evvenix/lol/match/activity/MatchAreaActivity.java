/*
 * Shows one match area as three swipeable pages under a tab bar with custom tab views: an info
 * overview, picks and bans, and match history. The user can share a screenshot of the current
 * page. onCreate gives every page fragment the same intent extras and sets the title from the
 * param_arg2 extra. It also wires a ShareManager to two listeners built in createListener. When
 * sharing, the content listener renders the tab bar plus the current page's screenshot view into
 * one bitmap, and the result callback turns each share outcome into a toast. The share menu item
 * is hidden on the history page.
 */
package com.evvenix.lol.match.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.FragmentUpdateAdapter;
import com.evvenix.lol.R;
import com.evvenix.lol.match.fragment.MatchAreaBpFragment;
import com.evvenix.lol.match.fragment.MatchAreaInfoFragment;
import com.evvenix.lol.match.fragment.TournamentHistoryFragment;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum.ActionType;
import com.evvenix.share.interfaces.ShareEnum.PlatformType;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchAreaActivity extends BaseActivity {
    private ShareManager mShareManager;
    private MenuItem mShareMenu;
    private ViewPager mViewPager;
    private TabLayout mTabView;
    private List<Fragment> mFragmentList;
    private MatchAreaInfoFragment mInfoFragment;
    private MatchAreaBpFragment mBpFragment;
    private TournamentHistoryFragment mHistoryFragment;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_area);
        setActionBar();
        // createListener must run before the ShareManager is set up below, because it assigns the
        // two listener fields passed to it.
        createListener();
        Intent intent = this.getIntent();
        mInfoFragment = new MatchAreaInfoFragment();
        mBpFragment = new MatchAreaBpFragment();
        mHistoryFragment = new TournamentHistoryFragment();
        if (null != intent) {
            mTitle = intent.getStringExtra("param_arg2");
            Bundle args = intent.getExtras();
            // Each fragment receives all of the activity's extras as its arguments. Without an
            // intent they get no arguments, and the title falls back to the default.
            mInfoFragment.setArguments(args);
            mBpFragment.setArguments(args);
            mHistoryFragment.setArguments(args);
        }
        // List order fixes the page positions: 0 is info, 1 is picks and bans, 2 is history. The
        // labels in initTabItem, the switch in getShareBitmap and the tab listener's check for
        // position 2 all rely on this order.
        mFragmentList = new ArrayList();
        mFragmentList.add(mInfoFragment);
        mFragmentList.add(mBpFragment);
        mFragmentList.add(mHistoryFragment);
        if (TextUtils.isEmpty(mTitle)) {
            setTitle("赛区详情");
        } else {
            setTitle(mTitle);
        }
        mShareManager = new ShareManager(this);
        mShareManager.setShareContentListener(mShareContentListener);
        mShareManager.setPlatformCallBack(mShareResultListener);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match_area, menu);
        // The tab listener shows or hides this item, so the item is only usable after the menu has
        // been created.
        mShareMenu = menu.findItem(R.id.menu_screenshot);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_screenshot) {
            // Starts sharing; the content is built on demand by mShareContentListener, not here.
            mShareManager.show(true);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.match_area_view_pager);
        mTabView = (TabLayout) findViewById(R.id.match_area_tab_layout);
        FragmentUpdateAdapter fragmentPagerAdapter = new FragmentUpdateAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) mFragmentList);

        mViewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from page 0 both pages 1 and 2 are within reach, so switching tabs never discards a
        // fragment's views.
        mViewPager.setOffscreenPageLimit(2);
        mTabView.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per page, so initTabItem has to run after it to find
        // the tabs it customises.
        mTabView.setupWithViewPager(mViewPager);
        mTabView.addOnTabSelectedListener(mTabListener);
        initTabItem();
    }

    private void initTabItem() {
        // One label per page. The loop indexes this array by tab count, so adding a page needs a
        // label here too.
        String[] tabStr = {"信息概览", "出场/被禁", "比赛记录"};
        int count = mTabView.getTabCount();
        for (int i = 0; i < count; ++i) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_h44dp, null);
            final TextView tv = (TextView) view.findViewById(R.id.tab_tv);
            final ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
            // The first tab starts with the selected color and a visible indicator, matching the
            // pager's starting page.
            if (0 == i) {
                ThemeUtil.setTextColor(R.attr.t_7, tv);
                iv.setVisibility(View.VISIBLE);
            } else {
                ThemeUtil.setTextColor(R.attr.t_1, tv);
                iv.setVisibility(View.GONE);
            }
            tv.setText(tabStr[i]);
            final TabLayout.Tab tab = mTabView.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(view);
            }
        }
    }

    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (null != view) {
                final TextView tv = (TextView) view.findViewById(R.id.tab_tv);
                final ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
                iv.setVisibility(View.VISIBLE);
                ThemeUtil.setTextColor(R.attr.t_7, tv);
            }
            // The history page at position 2 has no screenshot view, so sharing is hidden there
            // and shown on the other two pages.
            if (2 == tab.getPosition()) {
                mShareMenu.setVisible(false);
            } else {
                mShareMenu.setVisible(true);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (null != view) {
                final TextView tv = (TextView) view.findViewById(R.id.tab_tv);
                final ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
                // INVISIBLE keeps the image's space, unlike the GONE used for unselected tabs at
                // setup.
                iv.setVisibility(View.INVISIBLE);
                ThemeUtil.setTextColor(R.attr.t_1, tv);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Builds the share image from the tab bar followed by the current page's screenshot view, in
     * list order. On the history page, or when a fragment returns null, the image holds only the
     * tab bar.
     */
    private Bitmap getShareBitmap() {
        ArrayList<View> views = new ArrayList<>();
        views.add(mTabView);
        int currentItem = mViewPager.getCurrentItem();
        View view = null;
        switch (currentItem) {
            case 0:
                view = mInfoFragment.getScreenShotView();
                break;
            case 1:
                view = mBpFragment.getScreenShotView();
                break;
            default:
                break;
        }
        if (null != view) {
            views.add(view);
        }
        return AndroidApiUtils.getBitmapByViews(views, null);
    }

    /**
     * Both are assigned in createListener, which onCreate calls before handing them to the
     * ShareManager.
     */
    private ShareContentListener mShareContentListener;
    private PlatformCallBack mShareResultListener;

    private void createListener() {
        mShareContentListener = new ShareContentListener() {
            @Override
            public ShareContentModel getShareContent(PlatformType platformType) {
                ShareContentModel model = new ShareContentModel();
                model.setShareType(2);
                model.setSite("LOL助手");
                model.setSiteUrl("http://www.game-helper.example");
                Bitmap bitmap = getShareBitmap();
                //如果是保存图片
                if (platformType == PlatformType.SAVE_PIC) {
                    model.setShareBitmap(AndroidApiUtils.scaleBimap(bitmap));
                } else {
                    model.setImagePath(AndroidApiUtils.saveBitmapFile(bitmap));
                }
                // Only SINA_WEIBO and MORE get text. That text is the match_area_share string with
                // the area title filled in, or a generic label when the title is empty.
                if (platformType == PlatformType.SINA_WEIBO || platformType == PlatformType.MORE) {
                    if (TextUtils.isEmpty(mTitle)) {
                        model.setText("赛事数据");

                    } else {
                        model.setText(String.format(MatchAreaActivity.this.getResources().getString(R.string.match_area_share), mTitle));

                    }
                }
                return model;
            }

        };
        mShareResultListener = new PlatformCallBack() {
            @Override
            public void onPlatformAction(ActionType actionType, PlatformType platformType) {
                switch (actionType) {
                    case START:
                        ToastUtil.showToast(MatchAreaActivity.this, getString(R.string.share_start));
                        break;
                    case COMPLETE:
                        // Completion on MORE or SAVE_PIC shows no success toast; every other
                        // platform gets one.
                        if (platformType == PlatformType.MORE || platformType == PlatformType.SAVE_PIC) {
                            break;
                        }
                        ToastUtil.showToast(MatchAreaActivity.this, getString(R.string.share_success));
                        break;
                    case ERROR:
                        // Failures use the long toast, except the missing-client cases, which use
                        // the short one.
                        ToastUtil.showToastLong(MatchAreaActivity.this, getString(R.string.share_error));
                        break;
                    case ERROR_EMPTY_SHARE_DATA:
                        ToastUtil.showToastLong(MatchAreaActivity.this, getString(R.string.share_empty_data));
                        break;
                    case ERROR_EMPYT_PLATFORM:
                        ToastUtil.showToastLong(MatchAreaActivity.this, getString(R.string.share_empty_platform));
                        break;
                    case ERROR_NO_WX_CLIENT:
                        ToastUtil.showToast(MatchAreaActivity.this, getString(R.string.share_error_no_wx_client));
                        break;
                    case ERROR_NO_QZONE_CLIENT:
                        ToastUtil.showToast(MatchAreaActivity.this, getString(R.string.share_error_no_qzone_client));
                        break;

                    default:
                        break;
                }
            }
        };
    }
}
