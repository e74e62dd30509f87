/*
 * Shows one hero's detail screen: a header with name, type, prices and image, and five tabs whose
 * content is a fragment built the first time its tab is picked and then hidden or shown. onCreate
 * shows a loading dialog and reads the role id and source from the intent extras on a background
 * thread. Back on the UI thread it fills the header, builds the tabs, selects a start tab chosen
 * by the source and wires the buttons. onResume reloads the user id and token and asks the server
 * whether the hero is a favorite, and the favorite button then sends add or remove requests that
 * update the favorited flag and the button background. Sharing is passed on to the data tab's
 * fragment.
 */
package com.evvenix.lol.ui.hero;

import android.os.AsyncTask;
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

import com.evvenix.app.AppContext;
import com.evvenix.app.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.model.FavRoleModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.BindStatus;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.frament.TabContentFactory;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.share.interfaces.ShareContentProvider;
import com.evvenix.share.interfaces.ShareActionListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.apache.http.Header;

public class HeroTabHostActivity extends BaseActivity implements ShareContentProvider, ShareActionListener {
    /**
     * Set in doInBackground from the 'roleid' extra. It is sent with every favorite request and
     * handed to the data fragment as an argument.
     */
    public String roleId;
    /**
     * userId and token are reread from the app's user info in each onResume, and both go with
     * every favorite request.
     */
    public String userId;
    public String token;
    /**
     * Looked up by roleId in bindHeroInfo. When the repository has no entry it stays null, the
     * header is left unfilled and the data fragment receives null.
     */
    public HeroDetailModel.HeroDetailMasterModel heroDetail;
    TabHost tabHost;
    private String duoName;
    /**
     * Value of the 'from' extra. It picks the start tab in setupTabs and is passed on to the
     * fragment behind the "周边" tab.
     */
    private String fromSource;
    /**
     * Holds the favorite state the server last reported. The favorite button reads it to choose
     * between the remove and add requests.
     */
    private boolean favorited = false;
    /**
     * Cleared when the favorite button is tapped, and set back to true when an add or remove
     * request returns, whether it succeeds or fails.
     */
    private boolean favoriteEnabled = true;
    /**
     * Shown only while the "数据" tab is selected. The tab listener hides it before every switch.
     */
    private View bannerAction;
    /**
     * Static, so each new instance's onPreExecute replaces the dialog that any earlier instance
     * stored here.
     */
    public static LoadingDialog loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_tabhost);

        bannerAction = findViewById(R.id.banner_action);

        // The dialog is created and shown in onPreExecute, on the UI thread, before the background
        // step starts. All view work waits for onPostExecute, which also runs on the UI thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingHelper = new LoadingDialog(HeroTabHostActivity.this);
                loadingHelper.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                Bundle bundle = getIntent().getExtras();
                // The intent must carry extras. 'roleid' is needed for the repository lookup,
                // while 'from' may be absent and then stays null.
                roleId = bundle.getString("roleid");
                fromSource = bundle.getString("from");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onDataLoaded(aVoid);
            }

            // Order matters here. bindHeroInfo sets heroDetail first because setupTabs selects a
            // start tab synchronously, and the data fragment is given heroDetail at that moment.
            protected void onDataLoaded(Void result) {
                bindHeroInfo();
                setupTabs();
                bindClickListeners();
                // The analytics event uses the activity's simple class name as its id and
                // 'nickname-name' as its label. It is skipped when no detail was found.
                if (heroDetail != null) {
                    MobclickAgent.onEvent(HeroTabHostActivity.this, HeroTabHostActivity.class.getSimpleName(),
                            heroDetail.getNickname() + "-" + heroDetail.getName());
                }
            }
        }.execute();
    }

    /**
     * Back closes the activity. The favorite button sends a request only when BindStatus reports
     * 1: remove if favorited is set, add otherwise.
     */
    private void bindClickListeners() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.hero_favorite).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                favoriteEnabled = false;
                if (BindStatus.getStatus(HeroTabHostActivity.this) == 1) {
                    if (favorited) {
                        removeFromFavorites();
                    } else {
                        addToFavorites();
                    }
                }
            }
        });
    }

    private void setBannerTitle(String title) {
        ((TextView) findViewById(R.id.banner_title)).setText(title);
    }

    private void bindHeroInfo() {
        heroDetail = HeroRepository.getHeroDetail(roleId);

        if (null != heroDetail) {
            duoName = heroDetail.getDuoname();
            ImageView heroImageView = (ImageView) findViewById(R.id.hero_img);
            TextView heroNameTextView = (TextView) findViewById(R.id.hero_name);
            TextView heroTypeTextView = (TextView) findViewById(R.id.hero_type);
            TextView heroPriceTextView = (TextView) findViewById(R.id.hero_price);
            TextView heroPointTextView = (TextView) findViewById(R.id.hero_point);

            // replaceAll takes a regex, but these two literals contain no special characters, so
            // each occurrence of either label followed by a space is removed and the rest becomes
            // the type text.
            String filter = heroDetail.getFilter();
            filter = filter.replaceAll("男性 ", "");
            filter = filter.replaceAll("女性 ", "");

            heroNameTextView.setText(heroDetail.getNickname() + "-" + heroDetail.getName());
            heroTypeTextView.setText(filter);
            // Money and point values are shown raw after their labels, with no number formatting.
            heroPriceTextView.setText("金币 " + heroDetail.getMoney());
            heroPointTextView.setText("点券 " + heroDetail.getPoint());

            ImageLoader.display(heroDetail.getPic_url(), heroImageView, PathConfig.HERO_IMAGE_OPTIONS);
        }
    }

    private void setupTabs() {
        tabHost = (TabHost) findViewById(R.id.hero_tabhost);
        tabHost.setup();
        // Each switch hides every fragment that already exists, then shows the chosen one or
        // creates and adds it with the tab id as its tag. Fragments are therefore built lazily and
        // kept afterwards. The tags must equal the names passed to addTab, since tabId is what
        // both findFragmentByTag and the branches below compare.
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                FragmentManager fm = getSupportFragmentManager();
                HeroIntroFragment introFragment = (HeroIntroFragment) fm.findFragmentByTag("介绍");
                HeroDataFragment dataFragment = (HeroDataFragment) fm.findFragmentByTag("数据");
                HeroPlayFragment playFragment = (HeroPlayFragment) fm.findFragmentByTag("玩法");
                HeroGuideFragment guideFragment = (HeroGuideFragment) fm.findFragmentByTag("攻略");
                HeroAroundFragment aroundFragment = (HeroAroundFragment) fm.findFragmentByTag("周边");
                FragmentTransaction ft = fm.beginTransaction();
                if (introFragment != null)
                    ft.hide(introFragment);
                if (playFragment != null)
                    ft.hide(playFragment);
                if (guideFragment != null)
                    ft.hide(guideFragment);
                if (aroundFragment != null)
                    ft.hide(aroundFragment);
                if (dataFragment != null)
                    ft.hide(dataFragment);
                // Reset on every switch, so only the "数据" branch turns it back on.
                bannerAction.setVisibility(View.GONE);

                if (tabId.equalsIgnoreCase("介绍")) {
                    setBannerTitle("英雄介绍");
                    if (introFragment == null) {
                        introFragment = new HeroIntroFragment();
                        ft.add(R.id.realtabcontent, introFragment, "介绍");
                    } else {
                        ft.show(introFragment);
                    }
                } else if (tabId.equalsIgnoreCase("数据")) {
                    bannerAction.setVisibility(View.VISIBLE);
                    setBannerTitle("英雄数据");
                    // The data fragment gets the role id as an argument and heroDetail through a
                    // setter. The setter is called again each time the tab is reshown.
                    if (dataFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("roleid", roleId);
                        dataFragment = new HeroDataFragment();
                        dataFragment.setHeroDetail(heroDetail);
                        dataFragment.setArguments(bundle);
                        ft.add(R.id.realtabcontent, dataFragment, "数据");
                    } else {
                        dataFragment.setHeroDetail(heroDetail);
                        ft.show(dataFragment);
                    }
                } else if (tabId.equalsIgnoreCase("玩法")) {
                    setBannerTitle("英雄玩法");
                    if (playFragment == null) {
                        playFragment = new HeroPlayFragment();
                        ft.add(R.id.realtabcontent, playFragment, "玩法");
                    } else {
                        ft.show(playFragment);
                    }
                } else if (tabId.equalsIgnoreCase("攻略")) {
                    setBannerTitle("英雄攻略");
                    if (guideFragment == null) {
                        guideFragment = new HeroGuideFragment();
                        ft.add(R.id.realtabcontent, guideFragment, "攻略");
                    } else {
                        ft.show(guideFragment);
                    }
                } else if (tabId.equalsIgnoreCase("周边")) {
                    setBannerTitle("英雄周边");
                    if (aroundFragment == null) {
                        aroundFragment = new HeroAroundFragment();
                        // Only this fragment receives the source, under 'from'. If the extra was
                        // absent, the argument is null.
                        Bundle fragmentArgs = new Bundle();
                        fragmentArgs.putString("from", fromSource);
                        aroundFragment.setArguments(fragmentArgs);
                        ft.add(R.id.realtabcontent, aroundFragment, "周边");
                    } else {
                        ft.show(aroundFragment);
                    }
                }
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, where a plain commit would throw. The commit is skipped once the activity
                // is destroyed (API 18 and up) or finishing (older versions), and any exception
                // from it is swallowed rather than propagated.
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

        tabHost.setOnTabChangedListener(tabChangeListener);

        // keep addTab from selecting the first tab on its own
        try {
            // getDeclaredField reads the private field of the runtime class. If the lookup or the
            // write fails, the trace is printed and setup continues without this step.
            Field f = tabHost.getClass().getDeclaredField("mCurrentTab");
            f.setAccessible(true);
            f.setInt(tabHost, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The five names serve as tab ids and fragment tags, and their order fixes the indexes 0
        // to 4 that setCurrentTab uses below.
        addTab("介绍");
        addTab("数据");
        addTab("玩法");
        addTab("攻略");
        addTab("周边");

        // reset mCurrentTab so that the following setCurrentTab fires the listener
        try {
            Field f = tabHost.getClass().getDeclaredField("mCurrentTab");
            f.setAccessible(true);
            f.set(tabHost, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or missing source selects index 0, 'discount' selects index 4 ("周边") and 'rank'
        // selects index 1 ("数据"). Any other non-empty source selects no tab here. For 'rank' the
        // tab moves from -1 to 1, so the listener fires once and creates only the "数据" fragment.
        if (TextUtils.isEmpty(fromSource)) {
            tabHost.setCurrentTab(0);
        }
        if ("discount".equals(fromSource)) {
            tabHost.setCurrentTab(4);
        } else if ("rank".equals(fromSource)) {
            tabHost.setCurrentTab(1);
        }
    }

    private void addTab(String name) {
        // Inflated against the tab widget to get its layout params but not attached, because
        // addTab attaches the indicator itself.
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        final ImageView imageView = (ImageView) indicator.findViewById(R.id.tab_image);

        // A name not listed here keeps whatever image the indicator layout defines.
        if (name.equals("介绍")) {
            imageView.setImageResource(R.drawable.hero_intro_selector);
        } else if (name.equals("数据")) {
            imageView.setImageResource(R.drawable.hero_data_selector);
        } else if (name.equals("玩法")) {
            imageView.setImageResource(R.drawable.hero_play_selector);
        } else if (name.equals("攻略")) {
            imageView.setImageResource(R.drawable.hero_guide_selector);
        } else if (name.equals("周边")) {
            imageView.setImageResource(R.drawable.hero_around_selector);
        }

        TabHost.TabSpec spec = tabHost.newTabSpec(name);
        spec.setIndicator(indicator);
        // TabHost needs a content source for each spec. The fragments themselves are added to
        // realtabcontent by the tab listener.
        spec.setContent(new TabContentFactory(getBaseContext()));

        tabHost.addTab(spec);
    }

    /**
     * Sends userid, token and roleid as a GET. A parsed true result sets favorited and the
     * favorited background. False shows a failure toast, and a body that cannot be parsed shows a
     * generic load-error toast. Only the true case changes the flag or the button.
     */
    private void addToFavorites() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("token", token);
        params.put("roleid", roleId);

        ApiClient.get(this, ApiClient.ADD_FAVORITE_URL,
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String jsonObject) {
                        favoriteEnabled = true;
                        FavRoleModel result = ApiClient.parseJson(jsonObject,
                                FavRoleModel.class);

                        if (result != null) {
                            if (result.getData()) {
                                ToastUtil.showToast("收藏成功");
                                favorited = true;
                                Button btn = (Button) findViewById(R.id.hero_favorite);
                                btn.setBackgroundResource(R.drawable.hero_fav);
                            } else {
                                ToastUtil.showToast("收藏失败");
                            }
                        } else {
                            ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        favoriteEnabled = true;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * Same parameters as addToFavorites, sent to the remove endpoint. Only a true result clears
     * favorited and restores the unfavorited background.
     */
    private void removeFromFavorites() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("token", token);
        params.put("roleid", roleId);
        ApiClient.get(this, ApiClient.REMOVE_FAVORITE_URL,
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String jsonObject) {
                        favoriteEnabled = true;
                        FavRoleModel result = ApiClient.parseJson(jsonObject,
                                FavRoleModel.class);
                        if (result != null) {
                            if (result.getData()) {
                                ToastUtil.showToast("取消收藏成功");
                                favorited = false;
                                Button btn = (Button) findViewById(R.id.hero_favorite);
                                btn.setBackgroundResource(R.drawable.hero_defav);
                            } else {
                                ToastUtil.showToast("取消收藏失败");
                            }
                        } else {
                            ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        favoriteEnabled = true;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * Uses POST, unlike the add/remove calls. A true result sets favorited and the favorited
     * background. A false one clears both, and failures or unparsable bodies change nothing.
     */
    private void refreshFavoriteState() {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("token", token);
        params.put("roleid", roleId);

        // Called from every onResume that has both a user id and a token, so the button shows the
        // server's answer each time the screen returns.
        ApiClient.post(this, ApiClient.CHECK_FAVORITE_URL,
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String jsonObject) {
                        FavRoleModel result = ApiClient.parseJson(jsonObject,
                                FavRoleModel.class);
                        if (result != null) {
                            if (result.getData()) {
                                favorited = true;
                                Button btn = (Button) findViewById(R.id.hero_favorite);
                                btn.setBackgroundResource(R.drawable.hero_fav);
                            } else {
                                favorited = false;
                                Button btn = (Button) findViewById(R.id.hero_favorite);
                                btn.setBackgroundResource(R.drawable.hero_defav);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    @Override
    protected void onResume() {
        // User info is reread on every resume, so a login or logout made on another screen takes
        // effect when the user comes back. Without an id or a token, the button gets the
        // unfavorited look and no request is sent, while favorited keeps its old value.
        userId = AppContext.getInstance().getUserInfo().getUserId();
        token = AppContext.getInstance().getUserInfo().getToken();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            Button btn = (Button) findViewById(R.id.hero_favorite);
            btn.setBackgroundResource(R.drawable.hero_defav);
        } else {
            refreshFavoriteState();
        }
        super.onResume();
        PageTracker.trackPageStart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel the requests that were started with this activity as their
        // context.
        ApiClient.cancelRequests(this, true);
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        // Both share callbacks find the data fragment by its "数据" tag, so they depend on that tab
        // having been opened at least once. Until then the lookup returns null.
        return ((HeroDataFragment) getSupportFragmentManager().findFragmentByTag("数据"))
                .getShareContent(type);
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        ((HeroDataFragment) getSupportFragmentManager().findFragmentByTag("数据")).handleShareAction(actionType, platformType);
    }

    /**
     * Null-checked because the dialog exists only after onPreExecute has run in some instance.
     */
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    public void showLoading() {
        if (loadingHelper != null) {
            loadingHelper.show();
        }
    }

}
