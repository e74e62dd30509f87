/*
 * Shows an entertainment menu of three entries, each reachable from two views, that open web pages
 * through the app's external-page helper. onClick maps a view id to a title and an address, and
 * gotoWebView packs them into a Bundle for AppEngine's topic helper. One address is fixed here;
 * the other two are fetched from UserManager on each click. Opening the screen logs an analytics
 * event, and onResume and onPause report the page to UMengAgent.
 */
package com.evvenix.lol.ui.more;

import android.os.Bundle;
import android.view.View;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.pelrodex.user.account.UserManager;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class EntertainmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fixed address for the picture-guessing entry, the only one not looked up at click time.
     */
    private static final String LOL_GUESS_PIC_URL = "http://guess.example/test/index?id=1&v=2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);
        setActionBar();
        setTitle(R.string.entertainment);
        findViewById(R.id.game_guss).setOnClickListener(this);
        findViewById(R.id.action_guss).setOnClickListener(this);

        findViewById(R.id.game_divination).setOnClickListener(this);
        findViewById(R.id.action_game_divination).setOnClickListener(this);

        findViewById(R.id.gmame_card).setOnClickListener(this);
        findViewById(R.id.action_gmame_card).setOnClickListener(this);
        // Counts each creation of this screen, using the class's simple name as event id and the
        // entertainment string as its label.
        MobclickAgent.onEvent(this, EntertainmentActivity.class.getSimpleName(),
                getResources().getString(R.string.entertainment));
    }

    @Override
    public void onClick(View v) {
        // Each entry's two views share one case, so either opens the same page; ids not listed do
        // nothing.
        switch (v.getId()) {
            case R.id.game_guss:
            case R.id.action_guss:
                gotoWebView("LOL看图猜英雄", LOL_GUESS_PIC_URL, false);
                break;
            case R.id.game_divination:
            case R.id.action_game_divination:
                // Looked up on every click, so a changed value in UserManager takes effect without
                // reopening the screen; the result is passed on as it is.
                String guessUrl = UserManager.getExtraInfo("show_divi_url");
                gotoWebView("占卜", guessUrl, false);
                break;
            case R.id.gmame_card:
            case R.id.action_gmame_card:
                String cardUrl = UserManager.getExtraInfo("lol_greeting_card_url");
                gotoWebView("贺卡", cardUrl, false);
                break;
            default:
                break;
        }
    }

    private void gotoWebView(String titleString, String url, boolean isOnlyShareUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", titleString);
        // isOnlyShareUrl is false for all three entries in this class.
        bundle.putBoolean("isOnlyShareUrl", isOnlyShareUrl);
        // 2 opens the external web view page
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, 2, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics session covers only the time this screen is
        // in front.
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

}
