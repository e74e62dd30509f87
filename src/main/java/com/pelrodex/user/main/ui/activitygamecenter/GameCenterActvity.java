/*
 * Hosts a two-tab game center in which each tab is a GameCenterFragment showing a web page in the
 * shared frame_layout container. onCreate builds a query string that depends on the login state
 * and picks each tab's base URL from remote config or a built-in default. It then calls initViews,
 * which simulates a click on the left tab, so the first fragment exists before onCreate returns.
 * Tab clicks create each fragment only once and afterwards just show or hide it, so each page
 * keeps its own history. currentFragment names the visible tab and receives back presses, results
 * and header-button actions, while the shared listener toggles the close button after page loads.
 */
package com.pelrodex.user.main.ui.activitygamecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.AppStateUtil;
import app.device.Analytics;
import app.device.UcmConfig;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.user.R;

public class GameCenterActvity extends BaseActivity implements View.OnClickListener {

    /**
     * Built-in base URLs for the left and right tabs; onCreate falls back to them when the
     * matching remote config value is empty or only whitespace.
     */
    public static String handGameUrl = "http://game.example/hand/game";
    public static String h5IndexUrl = "http://game.example/h5/index";

    private TextView leftButton;
    private TextView rightButton;
    private ImageView backButton;
    TextView closeButton;
    private GameCenterFragment leftFragment;
    private GameCenterFragment rightFragment;

    /**
     * Suffix appended to both tab URLs. It is computed once in onCreate, so a later login or
     * logout is not reflected until the activity is created again.
     */
    private String query;
    /**
     * The tab fragment now shown. Every tab click sets it, first through the simulated left click
     * in initViews, so it is non-null once onCreate returns. It is package-private so
     * HeaderVisibilityListener can compare against it.
     */
    GameCenterFragment currentFragment;
    private String leftUrl;
    private String rightUrl;

    /**
     * One listener instance is shared by both fragments and holds this activity to reach
     * closeButton and currentFragment.
     */
    private FragmentVisibilityListener fragmentListener = new HeaderVisibilityListener(this);

    /**
     * A logged-in user with id 42 gives "?game=<signature>&platform=1&user_id=42&token=<token>",
     * and a logged-out user gives only the game and platform parts. The leading "?" assumes the
     * base URLs carry no query of their own.
     */
    public static String buildQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("?game=");
        builder.append(AppStateUtil.getSignature());
        builder.append("&platform=1");
        if (UserSession.getInstance().isLoggedIn()) {
            builder.append("&user_id=");
            builder.append("" + UserSession.getInstance().getUserId());
            builder.append("&token=");
            builder.append(UserSession.getInstance().getSessionToken());
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the visible tab; the hidden fragment never sees them.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A back press moves through the visible page's history first and leaves the activity only
        // when there is none.
        if ((currentFragment instanceof GameCenterFragment) ?
                currentFragment.canGoBack() : currentFragment.canGoBack()) {
            currentFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.center_close == id) {
            finish();
        } else if (R.id.center_back == id) {
            // handleBackPress either goes back in the page history or finishes the activity.
            currentFragment.handleBackPress();
        } else {
            FragmentTransaction useTransaction;
            if (R.id.left_btn == id) {
                useTransaction = getSupportFragmentManager().beginTransaction();
                // The fragment is created and added only on the first click of this tab, and later
                // clicks just show it again, so its WebView and history survive tab switches.
                if (leftFragment == null) {
                    leftFragment = new GameCenterFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", leftUrl + query);
                    leftFragment.setArguments(bundle);
                    leftFragment.setFragmentListener(fragmentListener);
                    useTransaction.add(R.id.frame_layout, leftFragment, "left");
                }
                leftButton.setSelected(true);
                rightButton.setSelected(false);
                currentFragment = leftFragment;
                // The close button follows the new tab's history. On the first left click the
                // fragment's WebView is not bound yet, so canGoBack returns false and the button
                // starts hidden.
                if (currentFragment.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                useTransaction.show(leftFragment);
                if (rightFragment != null) {
                    useTransaction.hide(rightFragment);
                }
            } else if (R.id.right_btn == id) {
                useTransaction = getSupportFragmentManager().beginTransaction();
                if (null == rightFragment) {

                    final Bundle bundle = new Bundle();

                    bundle.putString("url", rightUrl + query);
                    rightFragment = new GameCenterFragment();
                    rightFragment.setArguments(bundle);
                    rightFragment.setFragmentListener(fragmentListener);
                    useTransaction.add(R.id.frame_layout, rightFragment, "right");
                }
                leftButton.setSelected(false);
                rightButton.setSelected(true);
                currentFragment = rightFragment;
                if (currentFragment.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                useTransaction.show(rightFragment);
                if (null != leftFragment) {
                    useTransaction.hide(leftFragment);
                }
            } else {
                // Any other id returns here, so no transaction is begun or committed.
                return;
            }
            // commitAllowingStateLoss lets a tab switch commit even after the activity's state has
            // been saved.
            useTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_center);
        Intent intent = getIntent();
        if (null != intent) {
            String page = intent.getStringExtra("VIEWTEMPLET_TYPE_UMENG");
            Analytics.onEvent(this, "f_gamecenter_a", "游戏大厅-推荐入口");
        }

        // The query and both URLs must be set before initViews, because its simulated click builds
        // the left fragment's URL from them.
        query = buildQuery();
        String defaultleftUrl = handGameUrl;
        String defaultrightUrl = h5IndexUrl;

        String mobileUrl = UcmConfig.getInstance().getValue("f_game_center_mobile");
        // A config value of "  " trims to empty, so the built-in default is kept; any other
        // non-empty value replaces it unchanged.
        if (!TextUtils.isEmpty(mobileUrl) && !TextUtils.isEmpty(mobileUrl.trim())) {
            defaultleftUrl = mobileUrl;
        }
        String webpageUrl = UcmConfig.getInstance().getValue("f_game_center_webpage");
        if (!TextUtils.isEmpty(webpageUrl) && !TextUtils.isEmpty(webpageUrl.trim())) {
            defaultrightUrl = webpageUrl;
        }

        leftUrl = defaultleftUrl;
        rightUrl = defaultrightUrl;
        // initViews runs last, since it clicks the left tab and so needs the views, the URLs and
        // the query ready.
        initViews();
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.center_back);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);
        closeButton = (TextView) findViewById(R.id.center_close);
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // This goes through onClick, which creates, shows and commits the left tab as the initial
        // page.
        leftButton.performClick();
    }

    /**
     * A fragment calls this after each finished page, passing whether its WebView can go back.
     */
    public interface FragmentVisibilityListener {
        void onVisibilityChanged(boolean visibility, BaseFragment fragment);
    }
}
