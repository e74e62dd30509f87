/*
 * Shows one hero's detail screen: a banner with the hero's name, prices, portrait and role tag,
 * and five tabs whose pages are fragments created the first time a tab is selected and only hidden
 * or shown after that. onCreate reads the hero id and entry source from the intent, fills the
 * banner from HeroParse, builds the tabs and picks the starting tab from the source. onResume then
 * refreshes the favourite state for a logged-in user. The favourite button, the share callbacks
 * and the theme change all work on state set up earlier: isFav, the fragments found by their
 * tab-name tags, and the static loading indicator.
 */
package com.evvenix.lol.ui.hero;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.core.controller.UserAccessController;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.FavRoleModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.frament.DummyTabContent;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the share callback target, and both share methods hand off to the data-tab
 * fragment.
 */
public class HeroTabHostActivityLol extends BaseActivity implements
        PlatformCallBack, ShareContentListener {

    /* 英雄介绍TabHost */
    TabHost tHost;

    /**
     * Static, so each onCreate replaces the indicator that any earlier instance of this activity
     * created. It is shown at once and stays up until onProgressHide is called.
     */
    public static LoadingProgressUtil lpUtil;

    /**
     * Parsed hero details for roleid. It stays null when HeroParse finds nothing; then the banner
     * keeps its layout defaults and no analytics event is sent.
     */
    public HeroDetailModel.HeroDetailMasterModel mHeroIntro;

    /*传递过来的英雄id*/
    public String roleid;

    /**
     * Read again on every onResume. Together with token it decides whether the favourite state is
     * queried from the server.
     */
    public String userid;

    public String token;

    /* 是否被收藏 */
    private boolean isFav = false;

    /**
     * Entry source from the intent extras. It picks the starting tab and is passed to the skin and
     * ringtone fragments.
     */
    private String from;

    /**
     * Action area in the banner. It is hidden on every tab switch and made visible only while the
     * data tab is shown.
     */
    private View mBarAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_tabhost);
        hiddenAcitonBar();
        mBarAction = findViewById(R.id.banner_action);
        lpUtil = new LoadingProgressUtil(this);
        lpUtil.show();
        // getExtras() is used without a null check, so the launching intent must carry extras with
        // roleid. The from extra may be absent.
        Bundle bundle = getIntent().getExtras();
        roleid = bundle.getString("roleid");
        from = bundle.getString("from");
        // initBanner must run before the analytics call below, because it is the step that sets
        // mHeroIntro.
        initBanner();
        initiView();
        setListeners();
        if (mHeroIntro != null)
            MobclickAgent.onEvent(this, HeroTabHostActivityLol.class.getSimpleName(), mHeroIntro.getNickname() + "-" + mHeroIntro.getName());
    }

    private void setListeners() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.hero_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the login check returns 1; otherwise the click does nothing here.
                // isFav picks which request is sent, so each successful click toggles the
                // server-side state.
                if (UserAccessController.requestUserLogin(HeroTabHostActivityLol.this) == 1) {
                    if (isFav) {
                        delFavRole();
                    } else {
                        sendFavRole();
                    }
                }
            }
        });
    }

    private void setActionBarTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.banner_title);
        tv.setText(title);
    }

    @SuppressWarnings("deprecation")
    private void initBanner() {
        // Looks up the hero synchronously through the local parser. Everything below depends on a
        // non-null result.
        mHeroIntro = HeroParse.getHeroDetail(roleid);

        if (mHeroIntro != null) {
            ImageView imageView = (ImageView) findViewById(R.id.hero_img);
            TextView hero_name = (TextView) findViewById(R.id.hero_name);
            TextView hero_type = (TextView) findViewById(R.id.hero_type);
            TextView hero_price = (TextView) findViewById(R.id.hero_price);
            TextView hero_point = (TextView) findViewById(R.id.hero_point);

            String filter = mHeroIntro.getFilter();
            // Removes a gender word and its trailing space so that only the role word is left. For
            // example, 男性 战士 becomes 战士, which matches the warrior case below.
            filter = filter.replaceAll("男性 ", "").replaceAll("女性 ", "");

            hero_name.setText(mHeroIntro.getNickname() + "-"
                    + mHeroIntro.getName());
            hero_price.setText("金币 " + mHeroIntro.getMoney());
            hero_point.setText("点券 " + mHeroIntro.getPoint());

            Utils.loadImageFromAsset(mHeroIntro.getPic_url(), imageView,
                    GlobalDefine.HeroIconPath);

            // Text is cleared first because the six known roles are shown as a background tag
            // image. Any other filter value is written out as plain text instead.
            hero_type.setText("");
            switch (filter) {
                case "刺客":
                    hero_type.setBackgroundResource(R.drawable.herotag_assassin);
                    break;
                case "法师":
                    hero_type.setBackgroundResource(R.drawable.herotag_mage);
                    break;
                case "战士":
                    hero_type.setBackgroundResource(R.drawable.herotag_warrior);
                    break;
                case "坦克":
                    hero_type.setBackgroundResource(R.drawable.herotag_tank);
                    break;
                case "射手":
                    hero_type.setBackgroundResource(R.drawable.herotag_archer);
                    break;
                case "辅助":
                    hero_type.setBackgroundResource(R.drawable.herotag_auxikiary);
                    break;
                default:
                    hero_type.setText(filter);
                    break;
            }
        }
    }

    private void initiView() {

        tHost = (TabHost) findViewById(R.id.hero_tabhost);
        // setup() must be called before tabs are added, because this TabHost is found by id rather
        // than hosted by a TabActivity.
        tHost.setup();

        // Each tab id is the name passed to initTabs, and the same string is used as the fragment
        // tag. A lookup by tag therefore finds the fragment created on an earlier visit to that
        // tab.
        TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                FragmentManager fm = getSupportFragmentManager();
                HeroIntroFragment introFragment = (HeroIntroFragment) fm.findFragmentByTag("介绍");
                HeroNewDataFragment dataFragment = (HeroNewDataFragment) fm.findFragmentByTag("数据");
                GuidePlayFragment guideFragment = (GuidePlayFragment) fm.findFragmentByTag("攻略");
                HeroSkinListFragment skinFragment = (HeroSkinListFragment) fm.findFragmentByTag("皮肤");
                HeroRingListFragment ringFragment = (HeroRingListFragment) fm.findFragmentByTag("铃声");

                // All existing fragments are hidden first, and then the chosen one is shown or, on
                // its first visit, added. This listener never removes a fragment, so each one
                // keeps its view state across switches.
                FragmentTransaction ft = fm.beginTransaction();

                if (introFragment != null)
                    ft.hide(introFragment);
                if (dataFragment != null)
                    ft.hide(dataFragment);
                if (guideFragment != null)
                    ft.hide(guideFragment);
                if (skinFragment != null)
                    ft.hide(skinFragment);
                if (ringFragment != null)
                    ft.hide(ringFragment);

                mBarAction.setVisibility(View.GONE);

                if (tabId.equalsIgnoreCase("介绍")) {
                    setActionBarTitle("英雄介绍");
                    if (introFragment == null) {
                        ft.add(R.id.realtabcontent, new HeroIntroFragment(), "介绍");
                    } else {
                        ft.show(introFragment);
                    }
                } else if (tabId.equalsIgnoreCase("数据")) {
                    mBarAction.setVisibility(View.VISIBLE);
                    setActionBarTitle("英雄数据");
                    if (dataFragment == null) {
                        // Only the data fragment receives roleid. The skin and ringtone fragments
                        // receive from, and the intro and guide fragments get no arguments.
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid", roleid);
                        HeroNewDataFragment fragment = new HeroNewDataFragment();
                        fragment.setArguments(bundle);
                        ft.add(R.id.realtabcontent, fragment, "数据");
                    } else {
                        ft.show(dataFragment);
                    }
                } else if (tabId.equalsIgnoreCase("攻略")) {
                    setActionBarTitle("英雄攻略");
                    if (guideFragment == null) {
                        ft.add(R.id.realtabcontent, new GuidePlayFragment(), "攻略");
                    } else {
                        ft.show(guideFragment);
                    }
                } else if (tabId.equalsIgnoreCase("皮肤")) {
                    setActionBarTitle("英雄皮肤");
                    if (skinFragment == null) {
                        HeroSkinListFragment fragment = new HeroSkinListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", from);
                        fragment.setArguments(bundle);
                        ft.add(R.id.realtabcontent, fragment, "皮肤");
                    } else {
                        ft.show(skinFragment);
                    }
                } else if (tabId.equalsIgnoreCase("铃声")) {
                    setActionBarTitle("英雄铃声");
                    if (ringFragment == null) {
                        HeroRingListFragment fragment = new HeroRingListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", from);
                        fragment.setArguments(bundle);
                        ft.add(R.id.realtabcontent, fragment, "铃声");
                    } else {
                        ft.show(ringFragment);
                    }
                }
                // The commit runs when the activity is not destroyed on API 18 and later, or when
                // it is not finishing. State loss is allowed so that a switch after
                // onSaveInstanceState does not throw, and any exception from the commit is
                // dropped.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDestroyed()) {
                        ft.commitAllowingStateLoss();
                    } else if (!isFinishing()) {
                        ft.commitAllowingStateLoss();
                    }
                } catch (Exception e) {

                }
            }
        };


        tHost.setOnTabChangedListener(listener);
        // 初始化一个参数，使其下次点击切换时能够触发

        try {
            // Writes TabHost's private mCurrentTab as 0 before any tab exists. TabHost selects tab
            // 0 on addTab only while mCurrentTab is -1, so this keeps setup from firing the
            // listener and adding a fragment early.
            Field field = tHost.getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            field.setInt(tHost, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //按照数据 介绍 攻略 皮肤 铃声
        initTabs("数据");
        // Because data is added first, the indices are 0 data, 1 intro, 2 guide, 3 skin and 4
        // ringtone, which the setCurrentTab calls below rely on.
        initTabs("介绍");
        initTabs("攻略");
        initTabs("皮肤");
        initTabs("铃声");
        try {
            //设置Tab
            Field field = tHost.getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            // Resets mCurrentTab to -1, its value before any selection, because setCurrentTab
            // ignores a request for the index that is already current. Left at 0, selecting tab 0
            // would not fire the listener and no fragment would be added.
            field.set(tHost, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    /*有限流传3
    段位排名传 0
    默认不传 */
        if (TextUtils.isEmpty(from)) {
            // An empty source and rank both open the data tab, and discount opens the skin tab.
            // Any other non-empty source selects no tab, so mCurrentTab stays -1 and the content
            // area stays empty.
            tHost.setCurrentTab(0);
        }
        if ("discount".equals(from)) {
            tHost.setCurrentTab(3);
        } else if ("rank".equals(from)) {
            tHost.setCurrentTab(0);
        }
        // The banner icon background follows the current day or night theme.
        showThemeView();
    }

    private void initTabs(String name) {
        // The indicator is inflated against the tab widget for its layout params but not attached,
        // because addTab attaches it.
        View view = LayoutInflater.from(this).inflate(
                R.layout.tab_indicator,
                tHost.getTabWidget(), false);
        TextView tv = (TextView) view.findViewById(R.id.tab_image_text);
        tv.setText(name);

        if (name.equals("介绍")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hero_intro_selector, 0, 0);
        } else if (name.equals("数据")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hero_data_selector, 0, 0);
        } else if (name.equals("攻略")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hero_guide_selector, 0, 0);
        } else if (name.equals("皮肤")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hero_tab_skin_selector, 0, 0);
        } else if (name.equals("铃声")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hero_tab_ring_selector, 0, 0);
        }
        // The tab tag equals the label, and that tag is what onTabChanged receives. The TabHost
        // content is a DummyTabContent, while the visible pages are the fragments added to
        // realtabcontent.
        TabHost.TabSpec tab = tHost.newTabSpec(name);
        tab.setIndicator(view);
        tab.setContent(new DummyTabContent(getBaseContext()));
        tHost.addTab(tab);
    }

    /**
     * 发送收藏英雄
     */
    private void sendFavRole() {
        // Uses the same itemId and itemType pair as the removal and query requests; only the URL
        // differs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[itemId]", roleid);
        params.put("params[itemType]", LolClientApi.HERO_FAV_API_TYPE);
        LolGameDao.post(this, LolClientApi.GET_FAVROLE_URL, params,
                new LolApiListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(String str) {
                        FavRoleModel result = (FavRoleModel) LolClientApi.parseJsonObject(str,
                                FavRoleModel.class);
                        // Only a parsed response whose data is true updates isFav and the button.
                        // A false result or an unparsable body only shows a toast, and network
                        // errors are ignored.
                        if (result != null) {
                            Button favButton = (Button) findViewById(R.id.hero_favorite);
                            if (result.getData()) {
                                ToastUtil.showToast("收藏成功");
                                isFav = true;
                                favButton.setBackgroundResource(R.drawable.hero_fav);
                            } else {
                                ToastUtil.showToast("收藏失败");
                            }
                        } else {
                            ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                });
    }

    /**
     * 取消收藏英雄
     */
    private void delFavRole() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[itemId]", roleid);
        params.put("params[itemType]", LolClientApi.HERO_FAV_API_TYPE);
        LolGameDao.post(this, LolClientApi.GET_DEFAVROLE_URL, params,
                new LolApiListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(String str) {
                        FavRoleModel result = (FavRoleModel) LolClientApi.parseJsonObject(str,
                                FavRoleModel.class);
                        // Mirrors sendFavRole: success clears isFav and shows the not-favourite
                        // image.
                        if (result != null) {
                            Button favButton = (Button) findViewById(R.id.hero_favorite);
                            if (result.getData()) {
                                ToastUtil.showToast("取消收藏成功");
                                isFav = false;
                                favButton.setBackgroundResource(R.drawable.hero_defav);
                            } else {
                                ToastUtil.showToast("取消收藏失败");
                            }
                        } else {
                            ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                });
    }

    /**
     * 是否收藏英雄
     */
    private void getIsFavRole() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[itemId]", roleid);
        params.put("params[itemType]", LolClientApi.HERO_FAV_API_TYPE);
        LolGameDao.post(this, LolClientApi.GET_ISFAVROLE_URL, params,

                new LolApiListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(String str) {
                        FavRoleModel result = (FavRoleModel) LolClientApi.parseJsonObject(str,
                                FavRoleModel.class);
                        // Sets isFav either way from the server answer and shows no toast. An
                        // unparsable body or a network error leaves isFav and the button as they
                        // were.
                        if (result != null) {
                            Button favButton = (Button) findViewById(R.id.hero_favorite);
                            if (result.getData()) {
                                isFav = true;
                                favButton.setBackgroundResource(R.drawable.hero_fav);
                            } else {
                                isFav = false;
                                favButton.setBackgroundResource(R.drawable.hero_defav);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                });
    }

    @Override
    protected void onResume() {
        // Read on each resume, so a change in login state since the last resume is picked up
        // before the favourite state is decided.
        userid = AppEngine.getInstance().getUserInfoHelper().getUserId();
        token = AppEngine.getInstance().getUserInfoHelper().getToken();
        // Without both a user id and a token, the button shows the not-favourite image, but isFav
        // keeps its earlier value.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token))
            getIsFavRole();
        else
            ((Button) findViewById(R.id.hero_favorite)).setBackgroundResource(R.drawable.hero_defav);
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects the data tab to have been opened, since its fragment is only created on first
     * selection. The share content comes entirely from that fragment.
     */
    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        FragmentManager fm = getSupportFragmentManager();
        HeroNewDataFragment dataFragment = (HeroNewDataFragment) fm.findFragmentByTag("数据");
        return dataFragment.getShareContent(type);
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType type) {
        FragmentManager fm = getSupportFragmentManager();
        HeroNewDataFragment dataFragment = (HeroNewDataFragment) fm.findFragmentByTag("数据");
        dataFragment.onPlatformAction(actionType, type);
    }

    /**
     * Hide and show act on the static indicator and are null-checked. They let other code end or
     * restart the loading state begun in onCreate.
     */
    public void onProgressHide() {
        if (HeroTabHostActivityLol.lpUtil != null) {
            HeroTabHostActivityLol.lpUtil.hide();
        }
    }

    public void onProgressShow() {
        if (HeroTabHostActivityLol.lpUtil != null) {
            HeroTabHostActivityLol.lpUtil.show();
        }
    }

    /**
     * The view with id left gets a night or day background shape. This runs during setup and again
     * on each theme change.
     */
    private void showThemeView() {
        if (ThemeUtil.isNight()) {
            findViewById(R.id.left).setBackgroundResource(R.drawable.hero_icon_bg_shape_t7_night);
        } else {
            findViewById(R.id.left).setBackgroundResource(R.drawable.hero_icon_bg_shape_t7);
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Recolours the tab strip and its bottom line from theme attributes, redraws the banner
        // icon background, then forwards the change to each tab fragment that has already been
        // created.
        ThemeUtil.setBackGroundColor(R.attr.b_13, tHost.getTabWidget());
        ThemeUtil.setBackGroundColor(R.attr.l_2, findViewById(R.id.hero_bottom_tab_line));
        showThemeView();
        FragmentManager fm = getSupportFragmentManager();
        HeroIntroFragment introFragment = (HeroIntroFragment) fm.findFragmentByTag("介绍");
        HeroNewDataFragment dataFragment = (HeroNewDataFragment) fm.findFragmentByTag("数据");
        GuidePlayFragment guideFragment = (GuidePlayFragment) fm.findFragmentByTag("攻略");
        HeroSkinListFragment skinFragment = (HeroSkinListFragment) fm.findFragmentByTag("皮肤");
        HeroRingListFragment ringFragment = (HeroRingListFragment) fm.findFragmentByTag("铃声");
        if (introFragment != null)
            introFragment.onThemeChange();
        if (dataFragment != null)
            dataFragment.onThemeChange();
        if (guideFragment != null)
            guideFragment.onThemeChange();
        if (skinFragment != null)
            skinFragment.onThemeChange();
        if (ringFragment != null)
            ringFragment.onThemeChange();
    }
}
